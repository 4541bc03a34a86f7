/*
 * Lets a user pick an XML file and enter a line number, then shows that line's text with the
 * RefDesc of the TaxInvoice block containing it. cariError scans the file line by line, tracking
 * whether it is inside a block and the last RefDesc seen there, and returns whether the user asked
 * for another line; prosesLine then prompts again for the same file until the user cancels, enters
 * nothing or closes the result.
 */
package ralvitro.net.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class CekErrorCoretax {

    public static void main(String[] args) {
        // Menjalankan GUI menggunakan JFileChooser
        SwingUtilities.invokeLater(CekErrorCoretax::pilihFileDanLine);
    }

    private static void pilihFileDanLine() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Pilih File XML");
        FileNameExtensionFilter filter = new FileNameExtensionFilter("File XML (*.xml)", "xml");
        chooser.setFileFilter(filter);

        int result = chooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            File xmlFile = chooser.getSelectedFile();
            prosesLine(xmlFile);
        }
    }

    /**
     * Recursive: each retry, from the result dialog or after a bad number, adds a call level, and
     * a cancelled or blank input ends the chain.
     */
    private static void prosesLine(File xmlFile) {
        // Input nomor line error
        String input = JOptionPane.showInputDialog(null, "Masukkan nomor baris error dari Coretax:", "Input Line Error", JOptionPane.QUESTION_MESSAGE);
        if (input == null || input.trim().isEmpty()) {
            return;
        }

        try {
            int targetLine = Integer.parseInt(input.trim());
            boolean ulang = cariError(xmlFile, targetLine);

            if (ulang) {
                // jika user klik "Pilih Line Lagi"
                prosesLine(xmlFile);
            }

        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Nomor baris tidak valid!", "Error", JOptionPane.ERROR_MESSAGE);
            prosesLine(xmlFile);
        }
    }

    /**
     * Lines count from 1; a number below 1 or past the end of file, or a target line that is blank
     * after trimming, leaves errorLineContent empty and is reported as not found.
     */
    public static boolean cariError(File file, int targetLine) {
        String currentRefDesc = "";
        String errorLineContent = "";
        boolean insideTaxInvoice = false;
        boolean ulang = false;

        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            int lineNumber = 0;

            while ((line = br.readLine()) != null) {
                lineNumber++;

                if (line.contains("<TaxInvoice>")) {
                    insideTaxInvoice = true;
                    currentRefDesc = "";
                }

                if (insideTaxInvoice && line.contains("<RefDesc>")) {
                    // The regex keeps the text between the tags only when both are on this line,
                    // e.g. "  <RefDesc>INV-7</RefDesc>" gives "INV-7"; otherwise the whole trimmed
                    // line is kept.
                    currentRefDesc = line.replaceAll(".*<RefDesc>(.*?)</RefDesc>.*", "$1").trim();
                }

                if (lineNumber == targetLine) {
                    errorLineContent = line.trim();
                    // A target outside any TaxInvoice block has no RefDesc, so scanning stops here
                    // with an empty one.
                    if (!insideTaxInvoice) {
                        currentRefDesc = "";
                        break;
                    }
                }

                // Tested after the target check, so a target on the closing line still counts as
                // inside its block, and scanning on to this tag lets a RefDesc placed after the
                // target line be picked up.
                if (line.contains("</TaxInvoice>")) {
                    // stop at the end of the invoice block that holds the target line
                    if (!errorLineContent.isEmpty()) {
                        break;
                    }
                    insideTaxInvoice = false;
                }
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Gagal membaca file: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!errorLineContent.isEmpty()) {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

            panel.add(new JLabel("Baris " + targetLine + ":"));
            panel.add(new JLabel(errorLineContent));

            panel.add(Box.createVerticalStrut(10));
            panel.add(new JLabel("RefDesc:"));

            JTextField refField = new JTextField(currentRefDesc);
            refField.setEditable(false);
            panel.add(refField);

            Object[] options = {"Pilih Line Lagi", "Tutup"};
            int pilih = JOptionPane.showOptionDialog(null, panel, "Hasil Pencarian",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    null, options, options[0]);

            // Closing the dialog without a button gives CLOSED_OPTION (-1), which counts as Tutup.
            ulang = (pilih == 0); // index 0 = pilih line lagi
        } else {
            JOptionPane.showMessageDialog(null, "Tidak ditemukan data untuk baris " + targetLine,
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
        return ulang;
    }
}
