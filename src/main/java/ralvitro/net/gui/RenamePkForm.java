/*
 * Lets the user pick PDF tax invoices, pulls their text with PDFBox, parses the header, totals,
 * date, reference and product lines with regular expressions, and stores one temp row per file
 * through daotrans, which then fills tblDatapdf. The static extractors each scan the whole page
 * text and return fixed-position String arrays with "-" defaults, and extractInvoiceDataPM maps
 * those positions onto a TempPdfpm, keeping the file name and folder apart so that a later rename
 * can rebuild the file's path. The rename button works from the temp rows on a background thread
 * and deletes the row of each file it renames. The delete button removes temp data, and both
 * handlers reload the table afterwards. setMDI must run before cekFaktur or simpanFakturPdf,
 * because those read mdi.profil, while the constructor already loads the table and the profile
 * used by simpanFakturPdf.
 */
package ralvitro.net.gui;

import ralvitro.net.model.DAOLinkFaktur;
import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.DAOTransaksi;
import ralvitro.net.model.FileTypeFilter;
import ralvitro.net.model.ItemTransaksi;
import ralvitro.net.model.Profil;
import ralvitro.net.model.TempPdf;
import ralvitro.net.model.TempPdfpm;
import ralvitro.net.model.Transaksi;
import ralvitro.net.model.ZDAOTransaksi;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONArray;
import org.json.JSONObject;

public class RenamePkForm extends javax.swing.JInternalFrame {

    DAOLinkFaktur daolink = null;
    DAOTransaksi daotrans = null;
    private MDIForm mdi = null;
    /**
     * Static, so one chooser and its filters are shared by every instance of this form; the PDF
     * import button builds its own chooser instead of using this one.
     */
    private static JFileChooser fileChooser = new JFileChooser();
    private int waktu = 0;
    private Timer time;
    /**
     * Set while the PDF import loop runs and swapped back for defaultCursor once it has finished.
     */
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private boolean prosesDownload = false;
    /**
     * log4j logger looked up by name, so every instance gets the same logger object; the
     * constructor attaches a new file appender to it each time a form is built.
     */
    Logger logger = Logger.getLogger("MyLog");
    Appender fh = null;
    /**
     * Used for the error log file name: month and day are not zero-padded and time parts are
     * joined by hyphens, so the name holds no colons.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d_HH-mm-ss");

    /**
     * Static, so it holds the working directory seen by the most recently constructed form; the
     * constructor sets it before building the log path from it.
     */
    public static String PATH_APP = "";
    /**
     * Loaded once in the constructor from DAOProfil; simpanFakturPdf copies its name, address and
     * NPWP into the buyer-side fields of every transaction, while labels and the PPN rate come
     * from mdi.profil instead.
     */
    public Profil profil = null;
    ZDAOTransaksi daotrsk = null;
    static JDialog jd;

    /**
     * initComponents must run first, because the later steps replace the tab set and the table
     * model of components it creates; daotrans must exist before selectallTemp loads the table.
     */
    public RenamePkForm() {
        initComponents();
        DAOProfil daopro = new DAOProfil();
        profil = daopro.getProfilUser();
        daolink = new DAOLinkFaktur();
        daotrans = new DAOTransaksi();
        daotrsk = new ZDAOTransaksi();
        initFileChooser();
        
        System.out.println("TES");
       initTableFakturBaru();
       
       // An empty-path File resolves against the JVM working directory, so the log folder sits
       // under wherever the program was started.
       PATH_APP=new File("").getAbsolutePath();
        try {
            // The appender writes to Error_Log under PATH_APP with a time-stamped name; if it
            // cannot be opened, the IOException is swallowed and the form still opens, with no
            // appender added by this construction.
            fh=new FileAppender(new SimpleLayout(), PATH_APP+"/Error_Log/" + format.format(Calendar.getInstance().getTime()) + "_Error.log");

            logger.addAppender(fh);
        } catch (IOException e) {
        }
        // Clears whatever tabs initComponents added and re-adds the PDF panel alone under this
        // title.
        jTabbedPane1.removeAll();
        jTabbedPane1.add("Input From Pdf", panelFakturPdf);
       
         // kondisikanTableTemp sets widths for columns 0 to 12, so the model returned by
         // selectallTemp must have at least 13 columns or getColumn throws.
         tblDatapdf.setModel(daotrans.selectallTemp());
        kondisikanTableTemp();

    }

    /**
     * Builds a read-only three-column model whose third column is typed Boolean, which JTable
     * draws as a check box; the model is a local variable and is not set on any table here.
     */
    public void initTableFakturBaru() {
        DefaultTableModel model = new javax.swing.table.DefaultTableModel() {
            //Read Only

            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false; //Disallow the editing of any cell
            }
            Class[] types = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.Boolean.class};

            @Override
            public Class getColumnClass(int columnIndex) {
                // Indexes types by column number, so a model given a fourth column would throw
                // ArrayIndexOutOfBoundsException when asked for its class.
                return types[columnIndex];
            }
        };
        String[] judul = {"No", "Link efaktur", "Check"};
        model.setColumnIdentifiers(judul);

        kondisikanTableEfakturForm();
    }

    /**
     * Keeps the parent frame, whose profil is read later by cekFaktur and simpanFakturPdf, and
     * fills the header labels from it; a ParseException from the mask is passed to the caller.
     */
    public void setMDI(MDIForm mdi) throws ParseException {
        this.mdi = mdi;

        MaskFormatter mf = new MaskFormatter("##.###.###.#-###.###");
        mf.setValueContainsLiteralCharacters(false);
        // A value that does not fit the mask, such as one with letters or punctuation, makes
        // valueToString throw instead of showing a partial number.
        lblNPWP.setText(mf.valueToString(this.mdi.profil.getNpwp()));
        lblPerusahaan.setText(this.mdi.profil.getNama());
    }

    /**
     * Adds spreadsheet and CSV filters to the shared static chooser; since the chooser outlives
     * each form, every construction adds another set of filter objects to it.
     */
    public void initFileChooser() {
        javax.swing.filechooser.FileFilter ff = new javax.swing.filechooser.FileNameExtensionFilter("My Files", "xls", "xlsx", "csv");
        fileChooser.addChoosableFileFilter(ff);
        // skip this if you want it as default
        fileChooser.setCurrentDirectory(new java.io.File("C:\\Documents and Settings"));
        FileFilter xlssFilter = new FileTypeFilter(".xlsx", "Microsoft Excel Documents");
        FileFilter xlsFilter = new FileTypeFilter(".xls", "Microsoft Excel Documents");
        FileFilter csvFilter = new FileTypeFilter(".csv", "CSV Files");
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Files", "xls", "xlsx", "csv"));
        fileChooser.addChoosableFileFilter(xlsFilter);
        fileChooser.addChoosableFileFilter(xlssFilter);
        fileChooser.addChoosableFileFilter(csvFilter);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelFakturPdf = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        tblDatapdf = new javax.swing.JTable();
        pb1 = new javax.swing.JProgressBar();
        jButton2 = new javax.swing.JButton();
        btnUploadPdf2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jmlData = new javax.swing.JLabel();
        lblNoNpwp = new javax.swing.JLabel();
        lblNamaPerusahaan = new javax.swing.JLabel();
        lblPerusahaan = new javax.swing.JLabel();
        lblNPWP = new javax.swing.JLabel();

        jTabbedPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jTabbedPane1.setFont(new java.awt.Font("Arial Unicode MS", 0, 11)); // NOI18N

        panelFakturPdf.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        tblDatapdf.setFont(new java.awt.Font("Arial Unicode MS", 0, 11)); // NOI18N
        // Placeholder model from the form editor; the constructor replaces it with the temp-table
        // model before the frame is shown.
        tblDatapdf.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane5.setViewportView(tblDatapdf);

        pb1.setStringPainted(true);

        jButton2.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        // getResource yields null when the icon is missing from the classpath, and ImageIcon then
        // throws, so these image files must ship with the program for the form to build.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png"))); // NOI18N
        jButton2.setText("Hapus Data");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        btnUploadPdf2.setFont(new java.awt.Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnUploadPdf2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ralvitro/net/image/pdf.png"))); // NOI18N
        btnUploadPdf2.setText("OPEN PDF");
        btnUploadPdf2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUploadPdf2btnProsesFakturActionPerformed(evt);
            }
        });

        jButton1.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ralvitro/net/image/slip gaji.png"))); // NOI18N
        jButton1.setText("RENAME FILE PK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Jumlah Data");

        jmlData.setText("-");

        javax.swing.GroupLayout panelFakturPdfLayout = new javax.swing.GroupLayout(panelFakturPdf);
        panelFakturPdf.setLayout(panelFakturPdfLayout);
        panelFakturPdfLayout.setHorizontalGroup(
            panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pb1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(panelFakturPdfLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 834, Short.MAX_VALUE)
                    .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addComponent(btnUploadPdf2, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(65, 65, 65)
                        .addComponent(jLabel2)
                        .addGap(18, 18, 18)
                        .addComponent(jmlData, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 159, Short.MAX_VALUE)
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)
                        .addGap(50, 50, 50)))
                .addContainerGap())
        );
        panelFakturPdfLayout.setVerticalGroup(
            panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelFakturPdfLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                .addGroup(panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addGap(60, 60, 60)
                        .addGroup(panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(jmlData))
                        .addGap(18, 18, 18))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelFakturPdfLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(btnUploadPdf2, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(pb1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // This title is replaced, because the constructor removes all tabs and re-adds this panel
        // as "Input From Pdf".
        jTabbedPane1.addTab("Input From PDF", panelFakturPdf);

        lblNoNpwp.setFont(new java.awt.Font("Arial Unicode MS", 0, 14)); // NOI18N
        lblNoNpwp.setText("NPWP : ");

        lblNamaPerusahaan.setFont(new java.awt.Font("Arial Unicode MS", 0, 14)); // NOI18N
        lblNamaPerusahaan.setText("NAMA PERUSAHAAN : ");

        lblPerusahaan.setFont(new java.awt.Font("Arial Unicode MS", 0, 14)); // NOI18N
        lblPerusahaan.setText("jLabel3");

        lblNPWP.setFont(new java.awt.Font("Arial Unicode MS", 0, 14)); // NOI18N
        lblNPWP.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(lblNoNpwp)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblNPWP, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblNamaPerusahaan)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblPerusahaan, javax.swing.GroupLayout.PREFERRED_SIZE, 467, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNoNpwp)
                    .addComponent(lblNamaPerusahaan)
                    .addComponent(lblPerusahaan)
                    .addComponent(lblNPWP))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layout above; the later model swap does
        // not resize it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Renames every PDF listed in the temp table to "<invoice>#FP.pdf" in its own folder. The
     * renaming runs on a separate thread so the file work stays off the event thread; when it is
     * done the message shows and the table reloads with the rows whose file was not renamed.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
         // The dialog is modal, so the temp rows are read only after the user has dismissed it.
         JOptionPane.showMessageDialog(this.rootPane, "Memulai proses rename file");
        // Read once; each row is removed from the table when its file is renamed.
        List<TempPdfpm> ls = daotrans.loadTempdfAll();
        // Each click starts a fresh thread over a freshly read list; th keeps a reference to the
        // most recent one only.
        th = new Thread() {

            @Override
            public void run() {
                try {
                    // The folder used for renaming comes from each row's stored path rather than
                    // from this directory.
                    String appDir = System.getProperty("user.dir");
                    String pdfDir = appDir + File.separator + "pdf";

                    for (TempPdfpm obj : ls) {
                        System.out.println("ID: " + obj.getId());
                        System.out.println("Nama File: " + obj.getNamafile());
                        System.out.println("Customer: " + obj.getCustomer());
                        System.out.println("NPWP: " + obj.getNpwp());
                        System.out.println("No Invoice: " + obj.getNo_invoice());
                        System.out.println("Tanggal Invoice: " + obj.getTgl_invoice());
                        System.out.println("Barang/Jasa: " + obj.getBarangJasa());
                        System.out.println("===================================");
                        // getPathfilepdf holds the folder the file was imported from, so the new
                        // name is created in that same folder and the file is not moved.
                        String pdfDirdb = obj.getPathfilepdf() + "/";
                        File oldFile = new File(pdfDirdb, obj.getNamafile());
                        String namaPdf = obj.getCustomer();
                        // Characters not allowed in Windows file names become underscores, so an
                        // invoice "INV/07:A" gives "INV_07_A#FP.pdf"; an invoice stored as "-"
                        // because no reference was found gives "-#FP.pdf", which a second such row
                        // then finds already taken.
                        String invoice = obj.getNo_invoice().replaceAll("[\\\\/:*?\"<>|]", "_");
                        File newFile = new File(pdfDirdb, invoice + "#FP.pdf");
                        System.out.println("Old file: " + oldFile.getAbsolutePath());
                        System.out.println("New file: " + newFile.getAbsolutePath());
                        // A missing or unrenamable file, or a target name that another file already
                        // has, is only printed and its row stays; the loop goes on with the next row.
                        if (oldFile.exists()) {
                            // Only a true result deletes the temp row, so a file whose rename did
                            // not happen stays listed for another try.
                            boolean success = EFakturForm.renameUnlessTaken(oldFile, newFile);
                            if (success) {
                                // Deletes by the row's id, unlike the no-argument delete used by
                                // the delete button.
                                daotrans.deleteDataPdfTemp(obj.getId());
                                System.out.println("✅ Rename sukses: " + newFile.getName());
                            } else {
                                System.out.println("❌ Rename gagal untuk: " + oldFile.getName());
                                System.out.println("Writable? " + oldFile.canWrite());
                                System.out.println("Path: " + oldFile.getAbsolutePath());
                            }
                        } else {
                            System.out.println("⚠️ File tidak ditemukan: " + oldFile.getAbsolutePath());
                        }
                    }

                } catch (Exception e) {
                    // Any exception, such as a null invoice number, ends the loop for all
                    // remaining rows; the rows already renamed stay deleted and the reload below
                    // still runs.
                    e.printStackTrace();
                }
                // Swing components must be touched on the event thread, so the message and the
                // table reload are queued there after the loop, whether or not it threw.
                SwingUtilities.invokeLater(() -> {
                    JOptionPane.showMessageDialog(null, "File Sudah di rename");
                    tblDatapdf.setModel(daotrans.selectallTemp());
                    kondisikanTableTemp();
                });
            }

        };
        th.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Imports each chosen PDF as one temp row and then reloads the table and the row count.
     */
    private void btnUploadPdf2btnProsesFakturActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUploadPdf2btnProsesFakturActionPerformed
        JFileChooser j = new JFileChooser();
        j.setFileSelectionMode(j.FILES_ONLY);
        j.setMultiSelectionEnabled(true);
        // The dialog result is not checked: on cancel getSelectedFiles returns an empty array, the
        // loop does nothing, and the reload and success message still follow.
        int pilih = Integer.valueOf(j.showDialog(this.rootPane, "Pilih File"));

        File[] file = j.getSelectedFiles();

        boolean data = false;
        setCursor(waitCursor);
        TempPdf z = null;
        for (File f : file) {
            f.getName();
            // The returned error text is ignored here, so a file that fails to load or save adds
            // no row and raises no message; the loop goes on to the next file.
            extractInvoiceDataPM(f);

        }
        // The whole import runs on the event thread, so the frame does not repaint until every
        // file has been parsed and saved.
        setCursor(defaultCursor);
        tblDatapdf.setModel(daotrans.selectallTemp());
        // Counts rows after the reload, so the label reflects what is stored rather than how many
        // files were chosen.
        hitungData();
        kondisikanTableTemp();
        JOptionPane.showMessageDialog(null, "Data Sukses Di Simpan");
    }//GEN-LAST:event_btnUploadPdf2btnProsesFakturActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The no-argument delete on the temp data; the reload shows whatever remains in it
        // afterwards.
        daotrans.deleteDataPdfTemp();
        JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
        tblDatapdf.setModel(daotrans.selectallTemp());
        kondisikanTableTemp();
    }//GEN-LAST:event_jButton2ActionPerformed


    public void kondisikanTableEfakturForm() {

        table1();

    }

    public void table1() {

    }

    public boolean cekFaktur(String npwp) {
        if (npwp.equalsIgnoreCase(mdi.profil.getNpwp())) {
            return true;

        } else {
            return false;
        }
       

    }

    public void lonlongProcessingTask() {

    }

    public static int jumlah_data = 0;
    public static int counter_data = 0;

    Thread th = null;


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnUploadPdf2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel jmlData;
    private javax.swing.JLabel lblNPWP;
    private javax.swing.JLabel lblNamaPerusahaan;
    private javax.swing.JLabel lblNoNpwp;
    private javax.swing.JLabel lblPerusahaan;
    private javax.swing.JPanel panelFakturPdf;
    private javax.swing.JProgressBar pb1;
    private javax.swing.JTable tblDatapdf;
    // End of variables declaration//GEN-END:variables

    private void simpanFakturPdf() {

        // Walks every table row, matching columns by header text, filling one Transaksi (z) and
        // one ItemTransaksi (zi) per row, and saving them when the column loop reaches index 14; a
        // header placed after index 14 is read only after that save check has run.
        DefaultTableModel dm = (DefaultTableModel) tblDatapdf.getModel();
        int x = tblDatapdf.getRowCount();
        int kolom = tblDatapdf.getColumnCount();

        System.out.println("Jumlah Data " + x);
        System.out.println("Jumlah Baris Data " + x);
        System.out.println("Jumlah Kolom Data " + kolom);
        int idFaktur = 0;
        Transaksi z = null;
        Transaksi tr = null;
        ItemTransaksi zi = null;
        ItemTransaksi trd = null;
        // Declared outside the row loop, so a row lacking the Isjs or Details columns reuses the
        // values from the previous row.
        String isjson = "";
        String valjson = "";
        List<JSONObject> list = new ArrayList<>();
        List<Object> rawDetails = new ArrayList<>();

        for (int i = 0; i < x; i++) {
            z = new Transaksi();
            zi = new ItemTransaksi();
            boolean end = false;

            // The profile's own company becomes the counterpart on every record, whatever the PDF
            // says.
            z.setNamaLawan(profil.getNama());
            z.setAlamatLawan(profil.getAlamat());
            String _npwp = profil.getNpwp().toString().replaceAll("[\\s().-]", "");
            z.setNpwpLawan(_npwp);
            z.setFgPengganti("0");

            for (int col = 0; col < kolom; col++) {

                String nameHeader = tblDatapdf.getColumnName(col);

                if (nameHeader.equalsIgnoreCase("No Invoice")) {
                    z.setNoinvoice(tblDatapdf.getValueAt(i, col).toString());
                    zi.setNoinvoice(z.getNoinvoice());
                }
                if (nameHeader.equalsIgnoreCase("Tgl Invoice")) {
                    String tglfak = tblDatapdf.getValueAt(i, col).toString();
                    String[] splited2 = tglfak.split("/");
                    String[] splited = tglfak.split("\\.");
                    String[] splited3 = tglfak.split("-");
                    String[] valSplit = null;
                    System.out.println("---" + tglfak);
                    // The separator is chosen in the order dot, slash, hyphen; formatTanggal's
                    // "d.MM.yyyy" output takes the dot branch. A value with none of them, such as
                    // "-", leaves valSplit null, and the parsing below then throws
                    // NullPointerException, which nothing in this method catches.
                    if (splited.length > 1) {
                        valSplit = splited;
                        tglfak = tglfak.toString().replaceAll("\\.", "-");
                    } else if (splited2.length > 1) {
                        valSplit = splited2;
                    } else if (splited3.length > 1) {
                        valSplit = splited3;
                    }

                    // Parts are read as day, month, year and rebuilt as yyyy-MM-dd with two-digit
                    // month and day, so a day of 7 becomes "07"; the month number also becomes the
                    // tax period and the year the tax year.
                    Integer day = 0;
                    Integer month = 0;
                    Integer year = 0;

                    // Urutan bagian tanggal: hari, bulan, tahun
                    day = Integer.parseInt(valSplit[0]);
                    month = Integer.parseInt(valSplit[1]);
                    year = Integer.parseInt(valSplit[2]);

                    // Tambahkan leading zero jika perlu
                    String formattedMonth = month < 10 ? "0" + month : String.valueOf(month);
                    String formattedDay = day < 10 ? "0" + day : String.valueOf(day);

                    // Format ke "yyyy-MM-dd"
                    String ymd = year + "-" + formattedMonth + "-" + formattedDay;

                    System.out.println("---" + ymd);

                    z.setTanggal(ymd);
                    z.setTglFaktur(ymd);
                    z.setMasaPajak(month);
                    z.setTahunPajak(year);

                }
                if (nameHeader.equalsIgnoreCase("Nama Customer")) {
                    z.setNamaPenjual(tblDatapdf.getValueAt(i, col).toString());
                }
                if (nameHeader.equalsIgnoreCase("Npwp")) {
                    String npwpimport = null;
                    npwpimport = tblDatapdf.getValueAt(i, col).toString();
                    // A 15-digit NPWP gets a leading zero to reach 16 digits, so "012345678901234"
                    // becomes "0012345678901234"; other lengths pass unchanged.
                    if (npwpimport.length() == 15) {
                        z.setNpwpPenjual('0' + npwpimport);
                    } else {
                        z.setNpwpPenjual(npwpimport);
                    }

                }
                if (nameHeader.equalsIgnoreCase("PPn")) {
                    z.setJumlahPPN(tblDatapdf.getValueAt(i, col).toString());
                    zi.setPpn(tblDatapdf.getValueAt(i, col).toString());

                }
                if (nameHeader.equalsIgnoreCase("PPnBm")) {
                    z.setJumlanPPNBM(tblDatapdf.getValueAt(i, col).toString());

                }
                // The row's DPP fills a single-line item with quantity 1 and no discount; the JSON
                // path below overwrites these per item.
                if (nameHeader.equalsIgnoreCase("Dpp")) {
                    z.setJumlahDPP(tblDatapdf.getValueAt(i, col).toString());
                    zi.setHargaSatuan(z.getJumlahDPP());
                    zi.setJumlahBarang("1");
                    zi.setDpp(z.getJumlahDPP());
                    zi.setDiskon("0");
                }
                if (nameHeader.equalsIgnoreCase("Alamat")) {
                    z.setAlamatPenjual(tblDatapdf.getValueAt(i, col).toString());
                }
                if (nameHeader.equalsIgnoreCase("No Faktur")) {
                    z.setNomorFaktur(tblDatapdf.getValueAt(i, col).toString());
                    // Its first two characters become the code, so a faktur number shorter than
                    // two characters, such as the "-" default from headerInfoAr, throws
                    // StringIndexOutOfBoundsException.
                    String kodefaktur = z.getNomorFaktur().substring(0, 2);
                    z.setKode(kodefaktur);
                }
                if (nameHeader.equalsIgnoreCase("BarangJasa")) {
                    zi.setBarangJasa(tblDatapdf.getValueAt(i, col).toString());
                }
                if (nameHeader.equalsIgnoreCase("SatuanUkur")) {
                    zi.setSatuanUkur(tblDatapdf.getValueAt(i, col).toString());
                }
                if (nameHeader.equalsIgnoreCase("KodeBarang")) {
                    zi.setKodeBarang(tblDatapdf.getValueAt(i, col).toString());
                }

                if (nameHeader.equalsIgnoreCase("Detail")) {
                    zi.setNama(tblDatapdf.getValueAt(i, col).toString());

                }
                if (nameHeader.equalsIgnoreCase("Isjs")) {
                    isjson = tblDatapdf.getValueAt(i, col).toString();
                    System.out.println("isjs");

                }
                if (nameHeader.equalsIgnoreCase("Details")) {
                    valjson = tblDatapdf.getValueAt(i, col).toString();

                }

                // Column 14 is the point where the row is treated as complete, so the model must
                // have at least 15 columns for anything to be saved.
                if (col == 14) {

                    Transaksi record = null;
                    try {
                        // If the lookup throws, the SQLException is logged and record stays null,
                        // so the row is treated as a new faktur.
                        record = daotrans.findByNomorFakturs(z.getNomorFaktur());
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    idFaktur = (record != null) ? record.getId() : 0;
                    System.out.println("fakturss " + idFaktur);

                    // Saves only new faktur numbers whose Detail column reads "FORMAT_OK"; a null
                    // Detail value throws here.
                    if (idFaktur == 0 && zi.getNama().equalsIgnoreCase("FORMAT_OK")) {
                        try {
                            if (z.getNpwpLawan() == null) {
                                z.setNpwpLawan("0000000000000000");
                            }
                            // saveMaster runs before z.getId() is read, so each detail row carries
                            // whatever id the master holds after saving.
                            daotrans.saveMaster(z);
                            zi.setTransaksiId(z.getId());
                            zi.setNoinvoice(z.getNoinvoice());
                            zi.setSatuanPPn(String.valueOf(mdi.profil.getTarif_ppn()));
                            double dpplains = 0;
                            // "1" is what extractInvoiceDataPM stores, so PDF-imported rows take
                            // the JSON branch.
                            if (isjson.equalsIgnoreCase("1")) {
                                JSONObject jsonObject = new JSONObject(valjson);

                                // Ambil array "listBarang"
                                if (jsonObject.has("listBarang")) {
                                    // The same zi object is reused for every item: each iteration
                                    // overwrites its fields and saves it, and fields the JSON does
                                    // not set keep the row's values.
                                    JSONArray partOrdersArray = jsonObject.getJSONArray("listBarang");

                                    // Iterasi setiap objek dalam array "listBarang"
                                    for (int ii = 0; ii < partOrdersArray.length(); ii++) {
                                        JSONObject partOrder = partOrdersArray.getJSONObject(ii);

                                        // Ambil nilai dari setiap objek JSON
                                        String nama = partOrder.optString("deskripsi", "-");
                                        String harga = partOrder.optString("hargaSatuan", "0");
                                        String qty = partOrder.optString("qty", "0");
                                        String diskon = partOrder.optString("potongan", "0");
                                        String ppnbm = partOrder.optString("ppnbm", "0");
                                        String dppval = partOrder.optString("netValue", "0");
                                        String kodeval = partOrder.optString("kode", "0");

                                        zi.setNama(nama);

                                        // Konversi ke tipe yang sesuai untuk perhitungan
                                        double ppnbmval = Double.parseDouble(normalizeNumber(ppnbm));
                                        double ptongan = Double.parseDouble(normalizeNumber(diskon));
                                        // Amounts from detailPrdkToJson use dot thousands and
                                        // comma decimals, so normalizeNumber turns "12.500,00"
                                        // into "12500.00" before parsing.
                                        double dpp = Double.parseDouble(normalizeNumber(dppval));
                                        // Fixed factors: a DPP of 1200.00 gives 1100.00 here and a
                                        // PPN of 132.00 below, independent of the rate stored in
                                        // SatuanPPn above.
                                        double dppLain = dpp * 11 / 12;
                                        double ppn = dpp * 11 / 100;
                                        zi.setHargaSatuan(normalizeNumber(harga));
                                        // String.format uses the default locale, unlike
                                        // normalizeNumber, which fixes Locale.US for its output.
                                        zi.setDpp(String.format("%.2f", dpp));
                                        zi.setDppLain(String.format("%.2f", dppLain));
                                        zi.setPpn(String.format("%.2f", ppn));
                                        // Quantities such as "1,00" become "1.00".
                                        zi.setJumlahBarang(normalizeNumber(qty.trim()));
                                        zi.setDiskon(String.format("%.2f", ptongan));
                                        zi.setPpnbm(String.format("%.2f", ppnbmval));
                                        zi.setKodeBarang(kodeval);

                                        daotrans.saveDetail(zi);

                                    }
                                } else {
                                    System.out.println("Key 'listBarang' tidak ditemukan di JSON!");
                                }
                            } else {
                                // Without JSON the single item saved is the one built from the
                                // row's own DPP column.
                                double dpp = Double.valueOf(normalizeNumber(zi.getDpp()));
                                double dppLain = ((dpp) * 11 / 12);
                                zi.setDppLain(String.format("%.2f", dppLain));
                                daotrans.saveDetail(zi);
                            }
                        } catch (SQLException ex) {
                            java.util.logging.Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns {date, reference, 22-digit number}, each "-" when not found; each part takes the
     * first match in the whole text.
     */
    public static String[] extractTanggalDanReferensiAr(String text) {
        String tanggal = "-";
        String referensi = "-";
        String nitku = "-";
        // A comma, then a day of one or two digits, a word and a four-digit year, so the date must
        // follow a comma, as in a place-and-date line.
        Pattern tanggalPattern = Pattern.compile(",\\s*(\\d{1,2}\\s+[A-Za-z]+\\s+\\d{4})");
        // Case-insensitive, optional colon, then the shortest text up to the next ")"; since "."
        // does not cross line breaks, "(Referensi: INV-77)" yields "INV-77", but a reference whose
        // ")" is on the next line is skipped in favour of a later match.
        Pattern referensiPattern = Pattern.compile("(?i)Referensi\\s*:?\\s*(.*?)\\)");
        // Any run of 22 digits; inside a longer run the first 22 are taken. extractInvoiceDataPM
        // stores this value as the NPWP.
        Pattern patternnitku = Pattern.compile("\\d{22}");

        Matcher tanggalMatcher = tanggalPattern.matcher(text);
        Matcher referensiMatcher = referensiPattern.matcher(text);

        if (tanggalMatcher.find()) {
            // Line breaks inside the match are collapsed to single spaces so the date parser sees
            // "d MMMM yyyy".
            String tanggalAsli = tanggalMatcher.group(1).replaceAll("\\s+", " ").trim();
            tanggal = formatTanggal(tanggalAsli); // Mengembalikan "tgl.bulan.tahun"
        }

        if (referensiMatcher.find()) {
            referensi = referensiMatcher.group(1);
        }
        Matcher matchernitku = patternnitku.matcher(text);
        if (matchernitku.find()) {
            nitku = matchernitku.group(0); // The 22-digit number
        }
        return new String[]{tanggal, referensi, nitku};

    }

    /**
     * Builds a readable report of the date and reference; unlike the array version it accepts only
     * a digits-only reference written as "(Referensi: digits)".
     */
    public static String extractTanggalDanReferensi(String text) {
        StringBuilder result = new StringBuilder();

        // Pola regex untuk tanggal dalam format "17 Januari 2024"
        Pattern tanggalPattern = Pattern.compile(",\\s*(\\d{1,2}\\s+[A-Za-z]+\\s+\\d{4})");
        Pattern referensiPattern = Pattern.compile("\\(Referensi:\\s*(\\d+)\\)");

        Matcher tanggalMatcher = tanggalPattern.matcher(text);
        Matcher referensiMatcher = referensiPattern.matcher(text);

        // Menambahkan header
        result.append("=== INFORMASI TANGGAL & REFERENSI ===\n");

        // Ekstraksi tanggal
        if (tanggalMatcher.find()) {
            String tanggalAsli = tanggalMatcher.group(1); // "17 Januari 2024"
            String tanggalFormatted = formatTanggal(tanggalAsli); // Konversi ke "17.01.2024"
            result.append("  - Tanggal: ").append(tanggalFormatted).append("\n");
        } else {
            result.append("  - Tanggal: Tidak ditemukan\n");
        }

        // Ekstraksi referensi
        if (referensiMatcher.find()) {
            result.append("  - Referensi: ").append(referensiMatcher.group(1)).append("\n");
        } else {
            result.append("  - Referensi: Tidak ditemukan\n");
        }

        result.append("=====================================\n");
        return result.toString();

    }

    /**
     * Parses Indonesian month names and rewrites the date with an unpadded day and two-digit
     * month; text that does not parse, such as an English month name, comes back unchanged.
     */
    private static String formatTanggal(String input) {
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
            // month instead of failing.
            SimpleDateFormat originalFormat = new SimpleDateFormat("d MMMM yyyy", new java.util.Locale("id")); // "17 Januari 2024"
            Date date = originalFormat.parse(input); // Mengonversi string ke objek Date

            SimpleDateFormat targetFormat = new SimpleDateFormat("d.MM.yyyy"); // "17.01.2024"
            return targetFormat.format(date); // Mengembalikan format baru

        } catch (ParseException e) {
            return input; // Jika parsing gagal, kembalikan format aslinya
        }
    }

    /**
     * Returns {sale price, discount, down payment, DPP, PPN, PPnBM} normalized to plain decimals,
     * or six "-" when the block is not found; the labels must appear in this order with each
     * amount written as digits and dots plus a comma and two decimals.
     */
    public static String[] extractTotalInfoAr(String text) {
        // Pola regex untuk menangkap angka dengan pemisa (titik dan koma)
    Pattern pattern = Pattern.compile(
        "Harga Jual / Penggantian / Uang Muka / Termin\\s+([\\d\\.]+,\\d{2})\\s*" +
        "Dikurangi Potongan Harga\\s+([\\d\\.]+,\\d{2})\\s*" +
        "Dikurangi Uang Muka yang telah diterima\\s*([\\d\\.]+,\\d{2})?\\s*" +
        "Dasar Pengenaan Pajak\\s+([\\d\\.]+,\\d{2})\\s*" +
        "Jumlah PPN .*?\\s+([\\d\\.]+,\\d{2})\\s*" +
        "Jumlah PPnBM .*?\\s+([\\d\\.]+,\\d{2})",
        Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
    );

        // Case-insensitive matching allows label case to differ; "Jumlah PPN .*?" skips the rest
        // of that label on its own line up to the amount.
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String hargaJual = matcher.group(1);
            String potongan = matcher.group(2);
            // The down-payment amount is optional in the pattern; when it is absent "0,00" is
            // used, which normalizes to "0.00".
            String uangMuka = matcher.group(3) != null ? matcher.group(3) : "0,00"; // Jika kosong, anggap 0,00
            String dpp = matcher.group(4);
            String ppn = matcher.group(5);
            String ppnbm = matcher.group(6);

            // extractInvoiceDataPM uses index 0 for dpp and total, 4 for vat and 5 for ppnbm.
            return new String[]{normalizeNumber(hargaJual), normalizeNumber(potongan), normalizeNumber(uangMuka), normalizeNumber(dpp), normalizeNumber(ppn), normalizeNumber(ppnbm)};
        }
        return new String[]{"-", "-", "-", "-", "-", "-"}; // Jika tidak ditemukan, kembalikan nilai default
    }

    /**
     * Turns an amount in either comma-decimal or dot-decimal notation into a plain "0.00"-style
     * string; blank, zero-only or unparsable input, such as "-", gives "0.00" rather than an
     * exception.
     */
    private static String normalizeNumber(String input) {
        // Cek apakah inputnya null atau kosong, kembalikan "0.00"
        if (input == null || input.trim().isEmpty()) {
            // Covers null and whitespace-only input before any trim or index call.
            return "0.00";
        }

        input = input.trim(); // Bersihkan spasi

        // Angka yang hanya terdiri dari nol atau pemisah (,00, .00, 0, 00, dll)
        if (input.matches("^[,.]?0{0,2}$") || input.matches("^[,.]00$")) {
            return "0.00";
        }

        // Cek apakah pakai format Eropa (koma sebagai desimal, titik sebagai ribuan)
        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");

        // Cek apakah pakai format Angloa-Saxon (titik sebagai desimal, koma sebagai ribuan)
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        // Konversi Format Eropa ke Anglo: "1.803.921,57" → "1803921.57"
        if (hasCommaDecimal) {
            // With "1.234,5" the last comma is after the last dot, so dots are dropped and the
            // comma becomes the point, giving 1234.50.
            input = input.replaceAll("\\.", ""); // Hapus titik ribuan
            input = input.replace(",", "."); // Ubah koma ke titik
        } // Jika Format Anglo dengan koma ribuan, misal: "1,803,921.57" → "1803921.57"
        else if (hasDotDecimal) {
            // The rightmost separator decides: "2.500" has no comma, so its dot is read as a
            // decimal point and the result is "2.50", not 2500.
            input = input.replaceAll(",", ""); // Hapus koma ribuan
        }

        try {
            // Konversi ke double
            double number = Double.parseDouble(input);

            // Format ke 2 desimal dengan format Anglo (desimal pakai titik, tanpa ribuan)
            DecimalFormat df = new DecimalFormat("0.00", java.text.DecimalFormatSymbols.getInstance(Locale.US));
            // Locale.US symbols keep the point as decimal separator whatever the default locale;
            // rounding follows DecimalFormat's HALF_EVEN mode.
            return df.format(number);
        } catch (NumberFormatException e) {
            return "0.00"; // Jika parsing gagal, kembalikan "0.00"
        }
    }

    /**
     * Same conversion as normalizeNumber without its guards: null throws NullPointerException and
     * unparsable text throws NumberFormatException to the caller.
     */
    private static String normalizeNumberr(String input) {
        // Cek apakah menggunakan koma sebagai desimal (format Eropa)
        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");

        // Cek apakah menggunakan titik sebagai desimal (format Angloa-Saxon)
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        // Jika Format Eropa: "1.803.921,57" → "1803921.57"
        if (hasCommaDecimal) {
            input = input.replaceAll("\\.", ""); // Hapus titik ribuan
            input = input.replace(",", "."); // Ubah koma ke titik
        } // Jika Format Angloa-Saxon dengan koma ribuan, misal: "1,803,921.57" → "1803921.57"
        else if (hasDotDecimal) {
            input = input.replaceAll(",", ""); // Hapus koma ribuan
        }

        // Konversi ke double
        double number = Double.parseDouble(input);

        // Format dengan dua angka desimal (0.00)
        DecimalFormat df = new DecimalFormat("0.00", java.text.DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(number);
    }

    /**
     * Same pattern as extractTotalInfoAr, but prints the raw matched amounts in a labelled report
     * instead of returning normalized values.
     */
    public static String extractTotalInfo(String text) {
        StringBuilder result = new StringBuilder();
        Pattern pattern = Pattern.compile(
    "Harga Jual / Penggantian / Uang Muka / Termin\\s+([\\d\\.]+,\\d{2})\\s*" +
    "Dikurangi Potongan Harga\\s+([\\d\\.]+,\\d{2})\\s*" +
    "Dikurangi Uang Muka yang telah diterima\\s*([\\d\\.]+,\\d{2})?\\s*" +
    "Dasar Pengenaan Pajak\\s+([\\d\\.]+,\\d{2})\\s*" +
    "Jumlah PPN .*?\\s+([\\d\\.]+,\\d{2})\\s*" +
    "Jumlah PPnBM .*?\\s+([\\d\\.]+,\\d{2})",
    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
);

        Matcher matcher = pattern.matcher(text);

        // Menambahkan header
        result.append("=== INFORMASI TOTAL ===\n");

        if (matcher.find()) {
            result.append("  - Harga Jual / Termin: ").append(matcher.group(1)).append("\n");
            result.append("  - Potongan Harga: ").append(matcher.group(2)).append("\n");
            String uangMuka = matcher.group(3) != null ? matcher.group(3) : "0,00"; // Jika kosong, anggap 0,00
            result.append("  - Uang Muka Diterima: ").append(uangMuka).append("\n");
            result.append("  - Dasar Pengenaan Pajak: ").append(matcher.group(4)).append("\n");
            result.append("  - Jumlah PPN: ").append(matcher.group(5)).append("\n");
            result.append("  - Jumlah PPnBM: ").append(matcher.group(6)).append("\n");
        } else {
            result.append("  - Data tidak ditemukan\n");
        }

        result.append("========================\n");
        return result.toString();

    }

    private String renamefilepdf(File file, String namafile) {

        // Checks run in order and each failure returns a message instead of throwing; the new name
        // wraps the given name, so "INV7" becomes "tesINV7FP.pdf".
        System.out.println("dadandkajdkja " + namafile);

        // 1. Pastikan nama file tidak kosong
        if (namafile == null || namafile.trim().isEmpty()) {
            return "Nama file kosong. Rename dibatalkan.";
        }

        String parentDir = file.getParent();
        String safeFileName = "tes" + namafile.toString() + "FP.pdf";
        File newFile = new File(parentDir, safeFileName);

        // 2. Cek jika file lama ada dan writable
        if (!file.exists()) {
            return "File sumber tidak ditemukan.";
        }
        if (!file.canWrite()) {
            return "Tidak punya izin untuk mengubah file.";
        }

        // 3. Cek jika file tujuan sudah ada
        if (newFile.exists()) {
            return "File tujuan sudah ada: " + newFile.getName();
        }

        // 4. Lakukan rename
        boolean success = file.renameTo(newFile);
        // File.renameTo reports failure only as false, with behaviour that depends on the
        // platform, so this returns a generic failure message.
        return success ? "Rename berhasil: " + newFile.getName() : "Rename gagal.";
    }

    /**
     * Renames without checks, appending "FP.pdf" to the given name in the same folder; a null name
     * becomes the text "null", giving "nullFP.pdf", and an existing target is left to renameTo to
     * refuse.
     */
    private String renamefilepdf2(File file, String namafile) {

        System.out.println("dadandkajdkja " + namafile);
        String parentDir = file.getParent();

        System.out.println("parent " + parentDir);
        File newFile = new File(parentDir, namafile + "FP.pdf");

        // Rename file
        boolean success = file.renameTo(newFile);

        return success ? "Rename berhasil: " + newFile.getName() : "Rename gagal.";
    }

    /**
     * Loads one PDF, runs the extractors over its full text and saves one temp row; returns null
     * on success and an error message for any exception, including a failed save, with
     * try-with-resources closing the document either way.
     */
    private String extractInvoiceDataPM(File file) {
        File newfile = file;
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);
            // Row pattern handed to ZImportTemplate.detailDataProducHt; the JSON stored for the
            // row comes from regexDetail below.
            String regex = "(?s)(\\d+)\\s+(\\d{5,7})\\s+(.*?)\\s+(\\d+[\\d\\u00A0]*)\\s+(Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter).*?(\\d{1,2}\\s?%)\\s+([\\d.,]+)";

            // Memanggil metode untuk mengekstrak data
            String details_prod = ZImportTemplate.detailDataProducHt(text, regex);
            String rest = extractTotalInfo(text);
            String[] totalInfoArray = extractTotalInfoAr(text);
            System.out.println(Arrays.toString(totalInfoArray));

            String regext = extractTanggalDanReferensi(text);
            String[] tglInvoArray = extractTanggalDanReferensiAr(text);

            // Groups in order: line number, six-digit code, description, unit price, quantity,
            // then three amounts; detailPrdkToJson names them by position, so reordering groups
            // here changes which JSON key each value lands in.
            String regexDetail = "(\\d+)\\s+(\\d{6})\\s+([\\s\\S]*?)Rp ([\\d\\.]+,\\d{2}) x ([\\d\\.]+,[\\d\\.]+) [^=\\n]+[\\s\\S]*?= Rp ([\\d\\.]+,\\d{2})[\\s\\S]*?= Rp ([\\d\\.]+,\\d{2})\\s+([\\d\\.]+,\\d{2})";
            String detail = detailPrdkToJson(text, regexDetail);
            String head = InvoicePDFPm.headerInfo(text);
            String[] masterArray = headerInfoAr(text);
            TempPdfpm z = null;
            z = new TempPdfpm();
            // The reference found in the text becomes the invoice number used by the rename step.
            z.setNo_invoice(tglInvoArray[1]);
            z.setTgl_invoice(tglInvoArray[0]);
            z.setVat(totalInfoArray[4]);
            z.setDpp(totalInfoArray[0]);
            z.setTotal(totalInfoArray[0]);
            System.out.println("......................");
            System.out.println(totalInfoArray[5]);
            z.setPpnbm(totalInfoArray[5]);
            z.setCustomer(masterArray[0]);
            // Name and folder are stored separately so the rename step can rebuild the file inside
            // its own folder.
            z.setNamafile(file.getName()); // Only file name
            z.setPathfilepdf(file.getParent()); // Only folder path
            z.setNpwp(tglInvoArray[2]);
            z.setNofaktur(masterArray[4]);
            z.setAlamat(masterArray[1]);
            z.setIsjson("1");
            z.setJsonval(detail);
            // headerInfoAr returns "-" rather than null for a missing faktur number, so in
            // practice only the file name decides: names containing "InputTaxInvoice" get
            // "FORMAT_OK", which simpanFakturPdf requires before saving.
            z.setDetail(z.getNofaktur() != null && file.getName().contains("InputTaxInvoice") ? "FORMAT_OK" : "FORMAT_PK");

            daotrans.savePdfTmp(z);
            System.out.println("dddd" + text);

            return null;
        } catch (Exception e) {
            return "Error reading PDF: " + e.getMessage();
        }
    }

    /**
     * Builds the listBarang JSON by hand, one object per match in text order, with every value
     * written as a string; with no match it returns a message object that has no listBarang key,
     * which simpanFakturPdf reports and skips.
     */
    public static String detailPrdkToJson(String text, String patternss) {
        Pattern r = Pattern.compile(patternss, Pattern.MULTILINE);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();
        boolean found = false;

        // Start building the JSON structure
        result.append("{\n");
        // The key name must stay "listBarang", since simpanFakturPdf looks it up by that exact
        // text.
        result.append("  \"listBarang\": [\n"); // Use "listBarang" to match JSONObject.has("listBarang")

        boolean first = true; // To handle commas between list items

        // Only the description is escaped, because it is the only free-text group; the other
        // groups match digits, dots and commas.
        while (m.find()) {
            found = true;

            if (!first) {
                result.append(",\n");
            }

            // Clean up the description to avoid JSON syntax errors
            String deskripsi = m.group(3)
                    .replace("\\", "\\\\")       // Escape backslashes
                    .replaceAll("\"", "\\\\\"")  // Escape double quotes
                    .replaceAll("\\s+", " ")    // Replace multiple spaces/newlines with a single space
                    .trim();

            // Append each item as a JSON object
            result.append("    {\n")
                    .append("      \"line\": \"").append(m.group(1)).append("\",\n")
                    .append("      \"kode\": \"").append(m.group(2)).append("\",\n")
                    .append("      \"deskripsi\": \"").append(deskripsi).append("\",\n")
                    .append("      \"hargaSatuan\": \"").append(m.group(4)).append("\",\n")
                    .append("      \"qty\": \"").append(m.group(5)).append("\",\n")
                    .append("      \"potongan\": \"").append(m.group(6)).append("\",\n")
                    .append("      \"ppnbm\": \"").append(m.group(7)).append("\",\n")
                    .append("      \"netValue\": \"").append(m.group(8)).append("\"\n")
                    .append("    }");

            // Items after the first are preceded by ",\n", so no trailing comma appears before the
            // closing bracket.
            first = false; // Set to false so we add a comma before the next item
        }

        result.append("\n  ]\n");

        if (!found) {
            return "{ \"message\": \"Data tidak ditemukan.\" }";
        }

        // Close the JSON object
        result.append("}");

        return result.toString();
    }

    /**
     * Sets preferred widths for columns 0 to 12 by index, so the model must have at least 13
     * columns; column 12 gets the widest space.
     */
    public void kondisikanTableTemp() {
        tblDatapdf.getColumnModel().getColumn(0).setPreferredWidth(20);
        tblDatapdf.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblDatapdf.getColumnModel().getColumn(3).setPreferredWidth(90);
        tblDatapdf.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblDatapdf.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(9).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(10).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(11).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(12).setPreferredWidth(400);

    }

    /**
     * Returns {name, address, address id, NPWP, faktur number}, each "-" when not found;
     * extractInvoiceDataPM uses positions 0, 1 and 4.
     */
    public static String[] headerInfoAr(String text) {

        String nama = "-";
        String alamat = "-";
        String nitku = "-";
        String npwp = "-";
        String nomorFaktur = "-";
        // The address is the text after "Alamat:" up to the first "#", and the token after it is
        // taken only when "Kode dan Nomor Seri Faktur Pajak" follows, so only the block just
        // before that heading matches.
        Pattern alamatDanNitkuPattern = Pattern.compile("Alamat:\\s*([\\s\\S]*?)#([^\\s]+)\\s*Kode dan Nomor Seri Faktur Pajak", Pattern.MULTILINE);
        Matcher matcherAlamatNitku = alamatDanNitkuPattern.matcher(text);
        Pattern fakturPattern = Pattern.compile("Kode dan Nomor Seri Faktur Pajak:\\s*(\\d+)");
        Pattern namaPattern = Pattern.compile("Nama\\s*:\\s*(.*)");
        Pattern npwpPattern = Pattern.compile("NPWP\\s*:\\s*(\\d+)");
        Pattern mNamaPembeli = Pattern.compile("Pembeli.*?Nama\\s*:\\s*(.*?)\\s*Alamat", Pattern.DOTALL);

        Matcher mFaktur = fakturPattern.matcher(text);
        Matcher mNama = namaPattern.matcher(text);
        Matcher mNpwp = npwpPattern.matcher(text);
        Matcher matcherNama = mNamaPembeli.matcher(text);

        // Extract Alamat and Nitku
        if (matcherAlamatNitku.find()) {
            // Collapses line breaks in a wrapped address into single spaces.
            alamat = matcherAlamatNitku.group(1).replaceAll("\\s+", " ").trim();
            nitku = matcherAlamatNitku.group(2).trim();
        }

        if (mFaktur.find()) {
            nomorFaktur = mFaktur.group(1);

        }

        // The first "Nama :" line is kept only when no "Pembeli" block is found below; otherwise
        // the buyer's name replaces it.
        if (mNama.find()) {
            nama = mNama.group(1).trim();
        }
        // Extract NPWP
        if (mNpwp.find()) {
            // Takes the digits of the first "NPWP:" in the text.
            npwp = mNpwp.group(1).trim();

        }

        if (matcherNama.find()) {
            // DOTALL lets the buyer block span lines, taking the shortest text between the first
            // "Nama :" after "Pembeli" and the next "Alamat".
            nama = matcherNama.group(1).trim();

        }

        return new String[]{nama, alamat, nitku, npwp, nomorFaktur};
    }

    /**
     * Shows the current row count of tblDatapdf; among the handlers only the PDF import calls it,
     * so the rename and delete buttons leave the label as it was.
     */
    public void hitungData() {
        jmlData.setText(String.valueOf(tblDatapdf.getRowCount()));

    }

}
