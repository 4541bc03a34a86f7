/*
 * Turns PDF pages into PNG files and reads barcodes from those images. generateImage renders every
 * page of each PDF in a folder to a PNG beside it. tableModelDirektoryEfaktur then decodes each
 * PNG in a folder and lists only the barcode texts that contain a fixed validation URL fragment.
 * The two folder methods share no state, so the PNGs must exist before the table is built.
 */
package ralvitro.net.model;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Appender;
import org.apache.log4j.Logger;

public class BacaBarcode {

    /**
     * ImageIO loads the image, HybridBinarizer turns it into a bit matrix, and MultiFormatReader
     * tries the formats it supports, using the hints in hintMap. A NotFoundException means no
     * barcode was decoded.
     */
    public static String readQRCode(String filePath, String charset, Map hintMap)
            throws FileNotFoundException, IOException, NotFoundException {

        BinaryBitmap binaryBitmap;
        // The stream is closed once the image is in memory, before decoding starts.
        try (FileInputStream in = new FileInputStream(filePath)) {
            binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
                    ImageIO.read(in))));
        }
        Result qrCodeResult = new MultiFormatReader().decode(binaryBitmap, hintMap);
        return qrCodeResult.getText();
    }

    /**
     * Renders at the page bounding box size truncated to whole pixels, so a 595.3 by 841.9 page
     * becomes 595 by 841 pixels.
     */
    public static void createImage(PDFPage page, String destination) throws IOException {

        Rectangle rect = new Rectangle(0, 0, (int) page.getBBox().getWidth(), (int) page.getBBox().getHeight());

        BufferedImage bufferedImage = new BufferedImage(rect.width, rect.height, BufferedImage.TYPE_INT_RGB);
        Image image = page.getImage(rect.width, rect.height, rect, null, true, true);
        Graphics2D bufImageGraphics = bufferedImage.createGraphics();

        // The page is drawn onto an RGB buffer before writing, so the PNG has no alpha channel.
        bufImageGraphics.drawImage(image, 0, 0, null);
        ImageIO.write(bufferedImage, "PNG", new File(destination));
    }

    /**
     * Only regular files with a pdf extension, in any case, are processed, and subfolders are not
     * entered.
     */
    public static void generateImage(File folder) throws IOException {
        Logger logger = Logger.getLogger("MyLog");

        Appender fh = null;
        
        SimpleDateFormat dtfm = new SimpleDateFormat("YYYY-M-d_HH-mm-ss");
        
        File[] listOfFilesPdf = folder.listFiles();

        String str = "";

        int counter = 1;

        for (File file : listOfFilesPdf) {
            if (file.isFile() && FilenameUtils.getExtension(file.getPath()).equalsIgnoreCase("pdf")) {

                RandomAccessFile raf = new RandomAccessFile(file, "r");
                ByteBuffer buf;
                try {
                    FileChannel channel = raf.getChannel();
                    // The file is mapped read-only. Closing the RandomAccessFile right after
                    // mapping is allowed because a mapping stays valid after its channel closes.
                    buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                } finally {
                    raf.close();
                }
                PDFFile pdf = new PDFFile(buf);

                String namaFile = null;

                // remove the extension of the file
                if (file.getName().indexOf(".") > 0) {
                    namaFile = file.getName().substring(0, file.getName().lastIndexOf("."));
                }

                // A PDF with no pages triggers a modal dialog, a console line and a log entry. No
                // PNG is written for it.
                if (pdf.getNumPages() < 1) {

                    JOptionPane.showMessageDialog(null, file.getName() + " Format Salah, Ada File PDF Hasil Scan");
                    System.out.println(file.getName() + " Format Salah, Ada File PDF Hasil Scan");
                    logger.info(file.getName() + " Format Salah, Ada File PDF Hasil Scan");

                } else {
                    // buat file PNG sebanyak halaman file PDF
                    for (int i = 1; i <= pdf.getNumPages(); i++) {

                        // Output names are the base name, an underscore, the page number and .png.
                        // For example, faktur.pdf with two pages gives faktur_1.png and
                        // faktur_2.png in the same folder, and existing files are overwritten.
                        createImage(pdf.getPage(i), folder.getAbsolutePath() + File.separator + namaFile + "_" + i + ".png");
                    }
                }
                counter++;
            }
        }
    }

    /**
     * Builds a three-column table with a row number, the barcode text and a check value. Only PNG
     * files whose decoded text contains the validation fragment get a row.
     */
    public static TableModel tableModelDirektoryEfaktur(File folder) {

        Logger logger = Logger.getLogger("MyLog");

        String str = "";
        String filePath = "";
        String charset = "UTF-8";

        Map hintMap = new HashMap();
        // The TRY_HARDER hint tells ZXing to spend more time searching each image.
        hintMap.put(DecodeHintType.TRY_HARDER, ErrorCorrectionLevel.L);

        DefaultTableModel model = new DefaultTableModel() {

            // Declaring Boolean for the third column lets a JTable show it as a checkbox.
            Class[] types = {String.class, String.class, Boolean.class};

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }
        };
        String[] judul = {"No", "Link efaktur", "Check"};
        model.setColumnIdentifiers(judul);

        File[] listOfFiles = folder.listFiles();

        int counter = 0;

        for (File file : listOfFiles) {

            if (file.isFile() && FilenameUtils.getExtension(file.getPath()).equalsIgnoreCase("png")) {
                try {

                    try {
                        str = readQRCode(file.getAbsolutePath(), charset, hintMap);
                        // The match is made on the lowercased text, so upper-case URLs still
                        // match. The counter rises only on a match, so the numbers stay
                        // consecutive even when non-matching images are skipped.
                        if (str.toLowerCase().contains("svc.efaktur.pajak.go.id/validasi/faktur")) {
                            counter++;
                            Object isi[] = {counter, str, Boolean.TRUE};
                            model.addRow(isi);
                            System.out.println("OK -->" + str);
                        } else {
                             System.out.println("TIDAK OK -->" + str);
                        }

                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                        logger.info(file.getName() + " Tidak Ada Barcode Atau Barcode Tidak Terbaca ");
                    } catch (NotFoundException ex) {
                        ex.printStackTrace();
                        logger.info(file.getName() + " Tidak Ada Barcode Atau Barcode Tidak Terbaca ");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return model;
    }
}
