/*
 * Runs an internal window for tax invoice (faktur) data in two flows. Links from a spreadsheet or
 * a PDF folder are saved through DAOLinkFaktur. downloadFaktur then fetches each link with
 * ToolGui.downloadFakturXML, checks its counterpart NPWP against mdi.profil, and either stores the
 * transaction with its items or writes an error row. Chosen PDFs are read with PDFBox, split into
 * fields by regular expressions and kept as temporary rows, which are later turned into
 * transactions or used to rename the files. setMDI must run first, because these steps read
 * mdi.profil; worker threads set the static counter_data, which Swing timers copy into the
 * progress bars.
 */
package ralvitro.net.gui;

import db.SingletonProxy;

import ralvitro.net.model.BacaBarcode;
import ralvitro.net.model.DAOLinkFaktur;
import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.DAOTransaksi;
import ralvitro.net.model.FileTypeFilter;
import ralvitro.net.model.ItemTransaksi;
import ralvitro.net.model.LinkFaktur;
import ralvitro.net.model.LinkFakturError;
import ralvitro.net.model.Profil;
import ralvitro.net.model.TempPdf;
import ralvitro.net.model.TempPdfpm;
import ralvitro.net.model.ToolGui;
import ralvitro.net.model.Transaksi;
import ralvitro.net.model.ZDAOTransaksi;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Holds the DAOs created once in the constructor, two profile references (profil from DAOProfil
 * and mdi.profil from the owning window), the log appender and the Swing components. Handlers
 * replace table models wholesale and then reapply column widths, because JTable.setModel rebuilds
 * the columns and drops their widths.
 */
public class EFakturForm extends javax.swing.JInternalFrame {

    /**
     * Supplies the link grids through tableModel(false) and tableModel(true) and the error grid
     * through tableModelError. It also saves, finds by URL, deletes and marks the status of links,
     * and stores their error rows.
     */
    DAOLinkFaktur daolink = null;
    /**
     * Saves downloaded or PDF-built transactions and their items, and reads, fills and empties the
     * temporary PDF rows shown in tblDatapdf.
     */
    DAOTransaksi daotrans = null;
    /**
     * Owning window, null until setMDI runs. cekFaktur, downloadFaktur and simpanFakturPdf all
     * read mdi.profil, so they throw NullPointerException if they reach it before setMDI has been
     * called.
     */
    private MDIForm mdi = null;
    /**
     * Static, so one chooser, with its filters, current folder and last selection, is shared by
     * every EFakturForm; btnImportDataBaruActionPerformed reads its selected file.
     */
    private static JFileChooser fileChooser = new JFileChooser();
    private int waktu = 0;
    private Timer time;
    /**
     * Shown by the PDF upload handler while bukaPdf reads the files, then replaced by
     * defaultCursor once bukaPdf returns.
     */
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private boolean prosesDownload = false;
    /**
     * Result of the last bukaPdf call: one "name: message" line per PDF that failed, or empty when
     * none failed. The upload handler shows it in place of the success message whenever it is not
     * empty.
     */
    private String pesanGagalPdf = "";
    /**
     * The constructor attaches a file appender to this named log4j logger; handlers log duplicate
     * links, download failures, rejected NPWPs and failed saves through it.
     */
    Logger logger = Logger.getLogger("MyLog");
    Appender fh = null;
    /**
     * Builds the log file name: month and day unpadded, time fields two digits, joined by hyphens
     * and an underscore, so the name holds no colons or spaces.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d_HH-mm-ss");
    /**
     * Static and overwritten by every constructor with the absolute path of the working directory;
     * the log file is placed in its Error_Log folder.
     */
    public static String PATH_APP = "";
    /**
     * Profile from DAOProfil.getProfilUser, read once at construction. simpanFakturPdf copies its
     * name, address and NPWP into each PDF transaction's counterpart fields, while cekFaktur
     * compares against mdi.profil instead.
     */
    public Profil profil = null;
    ZDAOTransaksi daotrsk = null;
    static JDialog jd;

    /**
     * Order matters: initComponents creates the tables and buttons every later step touches, and
     * the DAOs must exist before the first models are loaded. initTableFakturBaru then replaces
     * the placeholder link model and sets the widths of all link grids.
     */
    public EFakturForm() {
        initComponents();

        DAOProfil daopro = new DAOProfil();
        this.profil = daopro.getProfilUser();

        this.daolink = new DAOLinkFaktur();
        this.daotrans = new DAOTransaksi();
        this.daotrsk = new ZDAOTransaksi();
        initFileChooser();
        // Pending links (false) and downloaded links (true) come from the same DAO call;
        // kondisikanTableEfakturForm, reached through initTableFakturBaru below, sizes their first
        // three columns.
        tblFakturBelumDownload.setModel(daolink.tableModel(false));
        tblFakturSudahDownload.setModel(daolink.tableModel(true));

        System.out.println("TES");

        initTableFakturBaru();
        // Computed before the log appender, whose file path is built from it; new File("")
        // resolves to the current working directory.
        PATH_APP = new File("").getAbsolutePath();

        // When the log file cannot be opened, the IOException is swallowed, so the form still
        // opens and the logger gets no file appender from this form.
        try {
            this.fh = new FileAppender(
                    new SimpleLayout(),
                    PATH_APP + "/Error_Log/"
                    + format.format(Calendar.getInstance().getTime())
                    + "_Error.log");
            this.logger.addAppender(fh);
        } catch (IOException ex) {
        }

        // Pressing Enter in txtURL runs the search handler. This takes the listener at index 0 of
        // btnCariURL, the one initComponents adds, so that button must keep it as its first
        // listener.
        txtURL.addActionListener(this.btnCariURL.getActionListeners()[0]);

        // Only the PDF panel stays in the tab pane, under the title "Input From Pdf". The link
        // panels and their grids are still built and filled, but no tab shows them.
        jTabbedPane1.removeAll();
        jTabbedPane1.add("Input From Pdf", panelFakturPdf);
        // Loads the temporary PDF rows left by earlier runs; kondisikanTableTemp needs at least 13
        // columns in this model.
        tblDatapdf.setModel(daotrans.selectallTemp());
        kondisikanTableTemp();
    }

    public void initTableFakturBaru() {
        // Replaces the import grid with an empty, read-only three-column model. Column 2 reports
        // Boolean, so it renders as a check box, and simpanData casts that column to boolean, so
        // any model put in this grid must hold Boolean values there.
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                // Nothing can be edited, check boxes included, so the Check values come only from
                // the model that was loaded.
                return false;
            }
            Class[] types = new Class[]{
                String.class, String.class, Boolean.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {

                // Indexes the three-entry array, so a column index above 2 would throw
                // ArrayIndexOutOfBoundsException; the model must not gain a fourth column.
                return types[columnIndex];
            }
        };

        String judul[] = {"No", "Link efaktur", "Check"};
        model.setColumnIdentifiers(judul);
        tblFakturBaru.setModel(model);

        // Also resets the widths of the other link grids and the error grid. For that reason
        // several handlers call initTableFakturBaru after reloading models, and each such call
        // also empties the import grid, dropping links not yet saved.
        kondisikanTableEfakturForm();

    }

    /**
     * Must run once the form is built and before downloading or processing, because those steps
     * read this.mdi.profil. It shows the owner's NPWP and name and hides four panels;
     * panelFakturPdf is not among them and stays as the only tab.
     */
    public void setMDI(MDIForm mdi) throws ParseException {
        this.mdi = mdi;

        MaskFormatter mf = new MaskFormatter("##.###.###.#-###.###");
        mf.setValueContainsLiteralCharacters(false);

        lblNPWP.setText(mf.valueToString(this.mdi.profil.getNpwp()));
        lblPerusahaan.setText(this.mdi.profil.getNama());

        this.panelFakturPajakBaru.setVisible(false);
        this.panelFakturBelumDownload.setVisible(false);
        this.panelFakturError.setVisible(false);
        this.panelFakturSudahDownload.setVisible(false);

    }

    /**
     * Adds spreadsheet filters to the shared static chooser: two extension filters that each
     * accept xls, xlsx and csv, then one FileTypeFilter per extension. The start folder is a fixed
     * Windows path.
     */
    public void initFileChooser() {
        FileFilter ff = new FileNameExtensionFilter("My Files",
                "xls", "xlsx", "csv");
        this.fileChooser.addChoosableFileFilter(ff);
        //set file choser dialog 
        this.fileChooser.setCurrentDirectory(new File("C:\\Documents and Settings"));
        //string filter hanya untuk menampilkan daftar combo box beserta nama extensi nya
        FileFilter xlssFilter = new FileTypeFilter(".xlsx", "Microsoft Excel Documents");
        FileFilter xlsFilter = new FileTypeFilter(".xls", "Microsoft Excel Documents");
        FileFilter csvFilter = new FileTypeFilter(".csv", "CSV Files");
        this.fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Files", "xls", "xlsx", "csv"));
        this.fileChooser.addChoosableFileFilter(xlsFilter);
        this.fileChooser.addChoosableFileFilter(xlssFilter);
        this.fileChooser.addChoosableFileFilter(csvFilter);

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
        panelFakturPajakBaru = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblFakturBaru = new javax.swing.JTable();
        btnImportDataBaru = new javax.swing.JButton();
        btnSimpanDataLink = new javax.swing.JButton();
        btnFolderPdf = new javax.swing.JButton();
        pbSimpan = new javax.swing.JProgressBar();
        panelFakturBelumDownload = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblFakturBelumDownload = new javax.swing.JTable();
        btnDownloadFaktur = new javax.swing.JButton();
        btnHapus = new javax.swing.JButton();
        pb = new javax.swing.JProgressBar();
        btnPilihAll = new javax.swing.JButton();
        panelFakturSudahDownload = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblFakturSudahDownload = new javax.swing.JTable();
        btnCariURL = new javax.swing.JButton();
        txtURL = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        btnRefresh = new javax.swing.JButton();
        panelFakturError = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        tblErrorLog = new javax.swing.JTable();
        btnPilihSemuaData = new javax.swing.JButton();
        btnHapusErrorLog = new javax.swing.JButton();
        panelFakturPdf = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        tblDatapdf = new javax.swing.JTable();
        pb1 = new javax.swing.JProgressBar();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        btnUploadPdf2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        lblNoNpwp = new javax.swing.JLabel();
        lblNamaPerusahaan = new javax.swing.JLabel();
        lblPerusahaan = new javax.swing.JLabel();
        lblNPWP = new javax.swing.JLabel();

        jTabbedPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jTabbedPane1.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));

        panelFakturPajakBaru.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        tblFakturBaru.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        // Placeholder model; the constructor replaces it through initTableFakturBaru.
        tblFakturBaru.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane2.setViewportView(tblFakturBaru);

        btnImportDataBaru.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnImportDataBaru.setText("Import Dari File XLS / XLSX");
        btnImportDataBaru.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportDataBaruActionPerformed(evt);
            }
        });

        btnSimpanDataLink.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnSimpanDataLink.setText("Simpan Data");
        btnSimpanDataLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSimpanDataLinkActionPerformed(evt);
            }
        });

        btnFolderPdf.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnFolderPdf.setText("Import Dari Folder PDF");
        btnFolderPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFolderPdfActionPerformed(evt);
            }
        });

        pbSimpan.setStringPainted(true);

        javax.swing.GroupLayout panelFakturPajakBaruLayout = new javax.swing.GroupLayout(panelFakturPajakBaru);
        panelFakturPajakBaru.setLayout(panelFakturPajakBaruLayout);
        panelFakturPajakBaruLayout.setHorizontalGroup(
                panelFakturPajakBaruLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 864, Short.MAX_VALUE)
                .addGroup(panelFakturPajakBaruLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(btnImportDataBaru, javax.swing.GroupLayout.PREFERRED_SIZE, 171, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFolderPdf)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSimpanDataLink, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(pbSimpan, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panelFakturPajakBaruLayout.setVerticalGroup(
                panelFakturPajakBaruLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelFakturPajakBaruLayout.createSequentialGroup()
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(panelFakturPajakBaruLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(btnImportDataBaru, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnSimpanDataLink, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnFolderPdf, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(7, 7, 7)
                        .addComponent(pbSimpan, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Faktur Pajak Baru", panelFakturPajakBaru);

        panelFakturBelumDownload.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        tblFakturBelumDownload.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        // Placeholder; the constructor loads daolink.tableModel(false) over it.
        tblFakturBelumDownload.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(tblFakturBelumDownload);

        btnDownloadFaktur.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnDownloadFaktur.setText("Download Faktur");
        btnDownloadFaktur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDownloadFakturActionPerformed(evt);
            }
        });

        btnHapus.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnHapus.setText("Hapus");
        btnHapus.setPreferredSize(new java.awt.Dimension(115, 23));
        btnHapus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHapusActionPerformed(evt);
            }
        });

        pb.setStringPainted(true);

        btnPilihAll.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnPilihAll.setText("Pilih Semua Data Yang Dihapus");
        btnPilihAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPilihAllActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelFakturBelumDownloadLayout = new javax.swing.GroupLayout(panelFakturBelumDownload);
        panelFakturBelumDownload.setLayout(panelFakturBelumDownloadLayout);
        panelFakturBelumDownloadLayout.setHorizontalGroup(
                panelFakturBelumDownloadLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 864, Short.MAX_VALUE)
                .addGroup(panelFakturBelumDownloadLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(btnDownloadFaktur, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPilihAll, javax.swing.GroupLayout.PREFERRED_SIZE, 219, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnHapus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(pb, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panelFakturBelumDownloadLayout.setVerticalGroup(
                panelFakturBelumDownloadLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelFakturBelumDownloadLayout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFakturBelumDownloadLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
                                .addComponent(btnPilihAll, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnDownloadFaktur, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnHapus, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(12, 12, 12)
                        .addComponent(pb, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(20, 20, 20))
        );

        jTabbedPane1.addTab("Faktur Belum Di Download", panelFakturBelumDownload);

        panelFakturSudahDownload.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        tblFakturSudahDownload.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        // Placeholder; the constructor loads daolink.tableModel(true) over it.
        tblFakturSudahDownload.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane3.setViewportView(tblFakturSudahDownload);

        btnCariURL.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnCariURL.setText("Cari");
        // The constructor also attaches this listener to txtURL by taking index 0 of btnCariURL's
        // listeners, so it must stay the first listener added to this button.
        btnCariURL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCariURLActionPerformed(evt);
            }
        });

        txtURL.setFont(new java.awt.Font("Arial Unicode MS", 0, 12));

        jLabel1.setFont(new java.awt.Font("Arial Unicode MS", 0, 12));
        jLabel1.setText("Cari URL :");

        btnRefresh.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnRefresh.setText("Refresh Data");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelFakturSudahDownloadLayout = new javax.swing.GroupLayout(panelFakturSudahDownload);
        panelFakturSudahDownload.setLayout(panelFakturSudahDownloadLayout);
        panelFakturSudahDownloadLayout.setHorizontalGroup(
                panelFakturSudahDownloadLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane3)
                .addGroup(panelFakturSudahDownloadLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panelFakturSudahDownloadLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(panelFakturSudahDownloadLayout.createSequentialGroup()
                                        .addComponent(btnCariURL)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnRefresh))
                                .addComponent(jLabel1)
                                .addComponent(txtURL, javax.swing.GroupLayout.PREFERRED_SIZE, 1062, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelFakturSudahDownloadLayout.setVerticalGroup(
                panelFakturSudahDownloadLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelFakturSudahDownloadLayout.createSequentialGroup()
                        .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 493, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(txtURL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFakturSudahDownloadLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(btnCariURL)
                                .addComponent(btnRefresh))
                        .addGap(0, 80, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Faktur Sudah Di Download", panelFakturSudahDownload);

        tblErrorLog.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        // This placeholder stays until a handler loads daolink.tableModelError(), because the
        // constructor never sets this grid's model. table1 still sizes its four columns: 60, 60,
        // 800 and 800.
        tblErrorLog.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane4.setViewportView(tblErrorLog);

        btnPilihSemuaData.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnPilihSemuaData.setText("Pilih Semua Data Yang Dihapus");
        btnPilihSemuaData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPilihSemuaDataActionPerformed(evt);
            }
        });

        btnHapusErrorLog.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnHapusErrorLog.setText("Hapus");
        btnHapusErrorLog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHapusErrorLogActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelFakturErrorLayout = new javax.swing.GroupLayout(panelFakturError);
        panelFakturError.setLayout(panelFakturErrorLayout);
        panelFakturErrorLayout.setHorizontalGroup(
                panelFakturErrorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelFakturErrorLayout.createSequentialGroup()
                        .addGroup(panelFakturErrorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 855, Short.MAX_VALUE)
                                .addGroup(panelFakturErrorLayout.createSequentialGroup()
                                        .addComponent(btnPilihSemuaData)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnHapusErrorLog, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        panelFakturErrorLayout.setVerticalGroup(
                panelFakturErrorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelFakturErrorLayout.createSequentialGroup()
                        .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 527, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(panelFakturErrorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(btnPilihSemuaData, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnHapusErrorLog, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 87, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Error Log", panelFakturError);

        panelFakturPdf.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        tblDatapdf.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        // Placeholder; the constructor loads daotrans.selectallTemp() over it.
        tblDatapdf.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane5.setViewportView(tblDatapdf);

        pb1.setStringPainted(true);

        // Empties the temporary PDF rows through jButton2ActionPerformed.
        jButton2.setText("Hapus Data");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Turns the temporary PDF rows into transactions on a worker thread through
        // jButton3ActionPerformed.
        jButton3.setText("Proses Data");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        btnUploadPdf2.setFont(new java.awt.Font("Arial Unicode MS", 0, 11));
        btnUploadPdf2.setText("OPEN PDF");
        // Reads the chosen PDF files into temporary rows.
        btnUploadPdf2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUploadPdf2btnProsesFakturActionPerformed(evt);
            }
        });

        // Renames the PDF files of the temporary rows after their invoice numbers, through
        // jButton1ActionPerformed.
        jButton1.setText("RENAME FILE");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelFakturPdfLayout = new javax.swing.GroupLayout(panelFakturPdf);
        panelFakturPdf.setLayout(panelFakturPdfLayout);
        panelFakturPdfLayout.setHorizontalGroup(
                panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(pb1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 834, Short.MAX_VALUE)
                        .addContainerGap())
                .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(btnUploadPdf2, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1)
                        .addGap(51, 51, 51)
                        .addComponent(jButton2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton3)
                        .addGap(3, 3, 3))
        );
        panelFakturPdfLayout.setVerticalGroup(
                panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
                        .addGroup(panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                        .addGap(44, 44, 44)
                                        .addGroup(panelFakturPdfLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jButton3, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(btnUploadPdf2, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelFakturPdfLayout.createSequentialGroup()
                                        .addGap(49, 49, 49)
                                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(1, 1, 1)
                        .addComponent(pb1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Added with the title "Input From PDF", but the constructor removes every tab and adds
        // this panel back as "Input From Pdf", which is the title that shows.
        jTabbedPane1.addTab("Input From PDF", panelFakturPdf);

        lblNoNpwp.setFont(new java.awt.Font("Arial Unicode MS", 0, 14));
        lblNoNpwp.setText("NPWP : ");

        lblNamaPerusahaan.setFont(new java.awt.Font("Arial Unicode MS", 0, 14));
        lblNamaPerusahaan.setText("NAMA PERUSAHAAN : ");

        lblPerusahaan.setFont(new java.awt.Font("Arial Unicode MS", 0, 14));
        lblPerusahaan.setText("jLabel3");

        lblNPWP.setFont(new java.awt.Font("Arial Unicode MS", 0, 14));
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

        // Sizes the frame to the preferred sizes set by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the static chooser with a custom button label. Only an existing regular file is loaded,
     * and the widths are reapplied whether or not a file was loaded.
     */
    private void btnImportDataBaruActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImportDataBaruActionPerformed
        fileChooser.showDialog(EFakturForm.this, "Load File eFaktur");
        File file = this.fileChooser.getSelectedFile();
        if (file != null && file.isFile()) {
            System.out.println("File: " + file.getName() + ".");
            // Only an extension of exactly xls, in any case, uses tableModelEfaktur; every other
            // one, csv and a missing extension included, goes to tableModelEfakturXLSX.
            String ext = FilenameUtils.getExtension(file.getName());

            System.out.println(ext);
            if (ext.equalsIgnoreCase("xls")) {
                tblFakturBaru.setModel(ToolGui.tableModelEfaktur(file));
            } else {
                tblFakturBaru.setModel(ToolGui.tableModelEfakturXLSX(file));
            }
        }
        // Runs even when nothing was loaded. A newly loaded model needs at least two columns,
        // since columns 0 and 1 of the import grid are sized.
        kondisikanTableEfakturForm();

    }//GEN-LAST:event_btnImportDataBaruActionPerformed
    //KONDISIKAN TABLE FAKTUR PAJAK BARU 

    public void kondisikanTableEfakturForm() {
        // Sets preferred widths for the three link grids after their models change;
        // AUTO_RESIZE_LAST_COLUMN makes only the last column absorb width changes. The two
        // download grids need at least three columns, or getColumn throws.
        tblFakturBaru.getColumnModel().getColumn(0).setPreferredWidth(10);
        tblFakturBaru.getColumnModel().getColumn(1).setPreferredWidth(1150);
        tblFakturBaru.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        //KONDISIKAN TABLE FAKTUR BELUM DI DOWNLOAD
        tblFakturBelumDownload.getColumnModel().getColumn(0).setPreferredWidth(10);
        tblFakturBelumDownload.getColumnModel().getColumn(1).setPreferredWidth(900);
        tblFakturBelumDownload.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblFakturBelumDownload.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        //KONDISIKAN TABLE FAKTUR SUDAH DI DOWNLOAD
        tblFakturSudahDownload.getColumnModel().getColumn(0).setPreferredWidth(10);
        tblFakturSudahDownload.getColumnModel().getColumn(1).setPreferredWidth(900);
        tblFakturSudahDownload.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblFakturSudahDownload.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // The error grid is sized here too, so every caller of this method also resets its widths.
        table1();
    }

    /**
     * Sizes the error grid by column index: columns 0 and 1 get 60, column 4 gets 90 and every
     * other column gets 800, so a five-column model comes out as 60, 60, 800, 800, 90. Auto-resize
     * is off, so wide columns scroll instead of shrinking.
     */
    public void table1() {
        //KONDISIKAN TABLE ERROR
        tblErrorLog.setAutoCreateRowSorter(true);
        tblErrorLog.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < tblErrorLog.getColumnCount(); i++) {
            if (i == 0 || i == 1) {
                tblErrorLog.getColumnModel().getColumn(i).setPreferredWidth(60);
            } else if (i == 4) {
                tblErrorLog.getColumnModel().getColumn(i).setPreferredWidth(90);
            } else {
                tblErrorLog.getColumnModel().getColumn(i).setPreferredWidth(800);
            }
        }

    }

    /**
     * Saves on a new thread so the event thread stays free to run the 50 ms timers that move
     * pbSimpan. After simpanData returns, the bar gets the last counter value; any exception is
     * only printed.
     */
    private void btnSimpanDataLinkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSimpanDataLinkActionPerformed
        this.th = new Thread() {
            public void run() {
                try {
                    simpanData();
                    pbSimpan.setValue(EFakturForm.counter_data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }//GEN-LAST:event_btnSimpanDataLinkActionPerformed

    /**
     * Walks every row of the import grid and saves each checked link. A save that throws
     * SQLException is counted as a link already stored and recorded as an error row against the
     * existing link. Afterwards the pending and error grids reload and the import grid is emptied,
     * so unchecked links are dropped as well.
     */
    public void simpanData() {
        int jumlah_sudah_ada = 0;
        List<Integer> lshapus = new ArrayList<>();
        // The cast needs the grid to hold a DefaultTableModel; it is kept so the rows can be
        // removed from it at the end.
        DefaultTableModel dm = (DefaultTableModel) tblFakturBaru.getModel();
        int x = tblFakturBaru.getRowCount();
        System.out.println("Jumlah Data " + x);
        boolean cek = false;
        LinkFaktur obj = null;
        LinkFakturError obj1 = null;
        String link_utuh = null;
        String link_duplikat = null;
        String info_error = null;
        // The three import buttons stay disabled while the rows are walked and are enabled again
        // only after the loop and the reloads finish.
        this.btnImportDataBaru.setEnabled(false);
        this.btnFolderPdf.setEnabled(false);
        this.btnSimpanDataLink.setEnabled(false);
        for (int i = 0; i < x; i++) {
            this.jumlah_data = x;
            float bar = 0;
            int tot = 0;
            tot = i + 1;
            float ft = tot;
            // Percentage of rows done, truncated by the int cast: with three rows it goes 33, 66,
            // 100. The last row therefore always sets 100, which lets the timers stop.
            EFakturForm.counter_data = (int) ((ft / EFakturForm.jumlah_data) * 100);
            // Each row starts its own 50 ms timer that copies counter_data into pbSimpan on the
            // event thread; each timer stops itself once the bar reads 100.
            Timer t = new Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(EFakturForm.counter_data);
                    if (pbSimpan.getValue() == 100) {
                        ((Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();

            // Column 2 must hold a Boolean. A null there throws NullPointerException on unboxing;
            // the exception reaches the thread's catch, and the buttons disabled above stay
            // disabled.
            cek = (boolean) tblFakturBaru.getValueAt(i, 2);
            if (cek) {
                obj = new LinkFaktur();
                link_utuh = tblFakturBaru.getValueAt(i, 1).toString();
                // All whitespace, inner spaces and line breaks from the spreadsheet included, is
                // removed before saving.
                link_utuh = link_utuh.replaceAll("\\s", "");
                obj.setLink(link_utuh);
                try {
                    daolink.save(obj);
                } catch (SQLException e) {
                    jumlah_sudah_ada = jumlah_sudah_ada + 1;
                    link_duplikat = tblFakturBaru.getValueAt(i, 1).toString();
                    link_duplikat = link_duplikat.trim();
                    try {
                        obj1 = new LinkFakturError();
                        obj = daolink.findByUrl(link_duplikat);
                        info_error = "DUPLIKAT LINK URL ";
                        obj1.setLinkId(obj.getId());
                        obj1.setLink(link_duplikat);
                        obj1.setStatuserror(info_error);
                        daolink.saveError(obj1);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                    logger.info("Link : " + tblFakturBaru.getValueAt(i, 1).toString());
                }
                lshapus.add(new Integer(i));
            }
        }
        if (jumlah_sudah_ada > 0) {
            JOptionPane.showMessageDialog(rootPane, (jumlah_sudah_ada) + " LINK FAKTUR SUDAH PERNAH DISIMPAN !!");
        }
        // Reloads the pending links so the new ones appear and the error grid so duplicate entries
        // show; table1 below resizes the error grid after its new model.
        tblFakturBelumDownload.setModel(daolink.tableModel(false));
        tblErrorLog.setModel(daolink.tableModelError());
        int rowCount = dm.getRowCount();
        //Remove rows one by one from the end of the table
        for (int i = rowCount - 1; i >= 0; i--) {
            dm.removeRow(i);
        }
        this.btnImportDataBaru.setEnabled(true);
        this.btnFolderPdf.setEnabled(true);
        this.btnSimpanDataLink.setEnabled(true);
        tblFakturBaru.setModel(dm);
        table1();
        // Logged on every run, including when the count is zero.
        logger.info(jumlah_sudah_ada + "LINK FAKTUR SUDAH PERNAH DISIMPAN !!");
    }

    /**
     * True only when npwp equals the profile NPWP, ignoring case. No separators are removed, so a
     * dotted value never matches an undotted one. A null npwp throws NullPointerException.
     */
    public boolean cekFaktur(String npwp) {
        if (npwp.equalsIgnoreCase(mdi.profil.getNpwp())) {
            return true;
        } else {
            return false;
        }

    }

    public void lonlongProcessingTask() {

    }


    /**
     * Static, so every EFakturForm and every worker thread share them. jumlah_data is the row
     * count of the current run and counter_data its percentage done, which the timers read on the
     * event thread.
     */
    static public int jumlah_data = 0;
    static public int counter_data = 0;

    /**
     * Latest worker started by the save, download, process or rename buttons; an earlier thread
     * keeps running when it is replaced.
     */
    Thread th = null;

    private javax.swing.JButton btnCariURL;
    private javax.swing.JButton btnDownloadFaktur;
    private javax.swing.JButton btnFolderPdf;
    private javax.swing.JButton btnHapus;
    private javax.swing.JButton btnHapusErrorLog;
    private javax.swing.JButton btnImportDataBaru;
    private javax.swing.JButton btnPilihAll;
    private javax.swing.JButton btnPilihSemuaData;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JButton btnSimpanDataLink;
    private javax.swing.JButton btnUploadPdf2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblNPWP;
    private javax.swing.JLabel lblNamaPerusahaan;
    private javax.swing.JLabel lblNoNpwp;
    private javax.swing.JLabel lblPerusahaan;
    private javax.swing.JPanel panelFakturBelumDownload;
    private javax.swing.JPanel panelFakturError;
    private javax.swing.JPanel panelFakturPajakBaru;
    private javax.swing.JPanel panelFakturPdf;
    private javax.swing.JPanel panelFakturSudahDownload;
    private javax.swing.JProgressBar pb;
    private javax.swing.JProgressBar pb1;
    private javax.swing.JProgressBar pbSimpan;
    private javax.swing.JTable tblDatapdf;
    private javax.swing.JTable tblErrorLog;
    private javax.swing.JTable tblFakturBaru;
    private javax.swing.JTable tblFakturBelumDownload;
    private javax.swing.JTable tblFakturSudahDownload;
    private javax.swing.JTextField txtURL;
    // End of variables declaration//GEN-END:variables

    private void btnDownloadFakturActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDownloadFakturActionPerformed
        // Downloads on a new thread so the event thread can run the progress timers. When
        // downloadFaktur returns, pb gets the last counter value.
        this.th = new Thread() {
            public void run() {
                try {
                    downloadFaktur();
                    pb.setValue(EFakturForm.counter_data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }//GEN-LAST:event_btnDownloadFakturActionPerformed

    /**
     * Asks for confirmation, sets the proxy from the profile, then for each pending row downloads
     * the faktur, saves it or rejects it by NPWP, and updates the link status. The first download
     * failure records an error row and ends the loop, so later rows keep their status for the next
     * run. All grids reload at the end, on Yes or No.
     */
    public void downloadFaktur() {
        LinkFakturError obj1 = null;
        LinkFaktur obj = null;
        // Read before the dialog. Each row is identified by the int id in column 0 and the URL in
        // column 1, so daolink.tableModel(false) must keep that layout.
        int _baris = tblFakturBelumDownload.getRowCount();
        this.jumlah_data = _baris;
        boolean status_download = false;
        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, "PASTIKAN ANDA TERHUBUNG DENGAN INTERNET \nANDA YAKIN INGIN MENGUNDUH DATA ? ", "WARNING", JOptionPane.YES_NO_OPTION)) {
            this.btnDownloadFaktur.setEnabled(false);
            this.btnPilihAll.setEnabled(false);
            this.btnHapus.setEnabled(false);
            //UNTUK PROXY
            boolean pake_proxy = mdi.profil.getStatus();
            SingletonProxy singleton = SingletonProxy.getInstance();
            if (pake_proxy) {
                singleton.runProxy();
            } else {
                singleton.removeProxy();
            }

            float bar = 0;
            int tot = 0;
            List<Timer> timers = new ArrayList<>();

            for (int i = 0; i < _baris; i++) {
                tot = i + 1;
                float ft = tot;
                // Same truncated percentage as in simpanData; with four rows it goes 25, 50, 75,
                // 100.
                EFakturForm.counter_data = (int) ((ft / EFakturForm.jumlah_data) * 100);
                Timer t = new Timer(50, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pb.setValue(EFakturForm.counter_data);
                        if (pb.getValue() == 100) {
                            ((Timer) e.getSource()).stop();
                        }
                    }
                });
                t.start();
                timers.add(t);
                String str = tblFakturBelumDownload.getValueAt(i, 1).toString();
                // The cast unboxes an Integer, so column 0 must hold Integer values.
                int id = (int) tblFakturBelumDownload.getValueAt(i, 0);
                Transaksi tr = null;
                try {
                    // status_download becomes true after the first download that returns without
                    // an exception; it decides whether the success message shows at the end.
                    tr = ToolGui.downloadFakturXML(str);
                    status_download = true;
                } catch (MalformedURLException e) {
                    JOptionPane.showMessageDialog(null, "URL TIDAK VALID ");
                    try {
                        obj = new LinkFaktur();
                        obj1 = new LinkFakturError();
                        obj = daolink.findByUrl(str);
                        String info_error = "URL TIDAK VALID ";
                        obj1.setLinkId(obj.getId());
                        obj1.setLink(obj.getLink());
                        obj1.setStatuserror(info_error);
                        daolink.saveError(obj1);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                    logger.info("URL TIDAK VALID ");
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "GAGAL DOWNLOAD -- \n PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ");
                    try {
                        obj = new LinkFaktur();
                        obj1 = new LinkFakturError();
                        obj = daolink.findByUrl(str);
                        String info_error = "GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ";
                        obj1.setLinkId(obj.getId());
                        obj1.setLink(obj.getLink());
                        obj1.setStatuserror(info_error);
                        daolink.saveError(obj1);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                    logger.info("GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ");
                    break;

                } catch (SAXException e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "GAGAL DOWNLOAD -- \n PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ");
                    try {
                        obj = new LinkFaktur();
                        obj1 = new LinkFakturError();
                        obj = daolink.findByUrl(str);
                        String info_error = "GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ";
                        obj1.setLinkId(obj.getId());
                        obj1.setLink(obj.getLink());
                        obj1.setStatuserror(info_error);
                        daolink.saveError(obj1);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }

                    logger.info("GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ");
                    break;
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "GAGAL DOWNLOAD -- \n PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ");
                    try {
                        obj = new LinkFaktur();
                        obj1 = new LinkFakturError();
                        obj = daolink.findByUrl(str);
                        String info_error = "GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ";
                        obj1.setLinkId(obj.getId());
                        obj1.setLink(obj.getLink());
                        obj1.setStatuserror(info_error);
                        daolink.saveError(obj1);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }

                    logger.info("GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "GAGAL DOWNLOAD -- \n PROBLEM AKSES INTERNET / URL TIDAK VALID !!! ");
                    try {
                        obj = new LinkFaktur();
                        obj1 = new LinkFakturError();
                        obj = daolink.findByUrl(str);
                        String info_error = "GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ";
                        obj1.setLinkId(obj.getId());
                        obj1.setLink(obj.getLink());
                        obj1.setStatuserror(info_error);
                        daolink.saveError(obj1);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }

                    logger.info("GAGAL DOWNLOAD -- PROBLEM AKSES INTERNET / SERVER DJP BERMASALAH / URL TIDAK VALID !!! ");
                    break;
                }
                // A faktur is saved only when its counterpart NPWP matches the profile; a null
                // result with no exception gives the link status 2 below.
                if (tr != null) {
                    tr.setLinkfakturId(id);
                    boolean valid_pengganti = true;
                    boolean tersimpan = true;
                    try {
                        if (cekFaktur(tr.getNpwpLawan())) {

                            // For a replacement faktur (flag "1") whose number already has a
                            // replacement, an error row is written and a message shown, but the
                            // save below still runs for it.
                            if (tr.getFgPengganti().equals("1")) {
                                if (daotrans.findNomorFakturPenggantiDouble(tr.getNomorFaktur()) != null) {
                                    JOptionPane.showMessageDialog(this.rootPane, "FAKTUR PENGGANTI UNTUK NO FAKTUR " + tr.getNomorFaktur() + " SUDAH ADA SEBELUMNYA ");

                                    obj = new LinkFaktur();
                                    obj1 = new LinkFakturError();
                                    obj = daolink.findByUrl(str);
                                    System.out.println(obj.getId());
                                    String info_error = "FAKTUR PENGGANTI UNTUK NO FAKTUR " + tr.getNomorFaktur() + " SUDAH ADA SEBELUMNYA";
                                    obj1.setLinkId(obj.getId());
                                    obj1.setLink(obj.getLink());
                                    obj1.setStatuserror(info_error);
                                    daolink.saveError(obj1);
                                }
                            }
                            // The master is saved first, then the items. saveAllItem gets
                            // tr.getId() as read after save, so the items are stored against the
                            // id the master was given.
                            daotrans.save(tr);
                            System.out.println("ID TRANSAKSI : " + tr.getId());
                            daotrans.setItemList(tr.getListItem());
                            daotrans.saveAllItem(tr.getId());
                        } else {
                            // Rejected faktur: the error row is written, then the link row itself
                            // is deleted by its id. tersimpan stays true, so update_status(id, 1)
                            // still runs for the deleted id.
                            JOptionPane.showMessageDialog(this.rootPane, "NPWP FAKTUR TIDAK VALID " + tr.getNpwpLawan() + " NO FAKTUR " + tr.getNomorFaktur() + "\n eFAKTUR AKAN DIHAPUS !!! ID " + tr.getLinkfakturId());
                            obj = new LinkFaktur();
                            obj1 = new LinkFakturError();
                            obj = daolink.findByUrl(str);
                            System.out.println(obj.getId());
                            String info_error = "NPWP FAKTUR TIDAK VALID " + tr.getNpwpLawan() + " NO FAKTUR " + tr.getNomorFaktur() + "\n eFAKTUR AKAN DIHAPUS !!! ID " + tr.getLinkfakturId();
                            obj1.setLinkId(obj.getId());
                            obj1.setLink(obj.getLink());
                            obj1.setStatuserror(info_error);
                            daolink.saveError(obj1);
                            logger.info("NPWP FAKTUR TIDAK VALID " + tr.getNpwpLawan() + " NO FAKTUR " + tr.getNomorFaktur() + "\n eFAKTUR AKAN DIHAPUS !!! ID " + tr.getLinkfakturId());
                            daolink.delete(tr.getLinkfakturId());
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        JOptionPane.showMessageDialog(this.rootPane, "GAGAL SIMPAN ");
                        logger.info("GAGAL SIMPAN ");
                        tersimpan = false;
                    }

                    // Status 1 is set for every faktur that was saved or rejected for its NPWP;
                    // one that failed to save keeps its status so it is tried again.
                    if (tersimpan) {
                        daolink.update_status(id, 1);
                    }
                } else {
                    // Status 2 is set when downloadFakturXML returned null without throwing.
                    daolink.update_status(id, 2);
                }
            }
            // Stops every timer started in this run. This is needed after a break, because the bar
            // then never reaches 100 and the timers would not stop themselves.
            for (Timer tm : timers) {
                tm.stop();
            }
            // Shown if at least one download succeeded, even when a later row stopped the run.
            if (status_download == true) {
                JOptionPane.showMessageDialog(this.rootPane, "SUKSES SIMPAN DATA ");
            }
            // The buttons are re-enabled only here, on the Yes path that disabled them.
            this.btnDownloadFaktur.setEnabled(true);
            this.btnPilihAll.setEnabled(true);
            this.btnHapus.setEnabled(true);
        } else {
            System.out.println("Tidak Menghapus");
        }
        // Runs on Yes and No: reloads the pending, downloaded and error grids, then
        // initTableFakturBaru reapplies all link widths and empties the import grid.
        tblFakturBelumDownload.setModel(daolink.tableModel(false));
        tblFakturSudahDownload.setModel(daolink.tableModel(true));
        tblErrorLog.setModel(daolink.tableModelError());
        initTableFakturBaru();
    }

    /**
     * Deletes the selected pending links in one call. With ids 4 and 9 in column 0, the builder
     * holds " 4 ,  9 , ", trimming gives "4 ,  9 ," and cutting the last character gives "4 ,  9 "
     * for daolink.delete(String).
     */
    private void btnHapusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHapusActionPerformed
        int[] selectedRows = tblFakturBelumDownload.getSelectedRows();
        if (selectedRows.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedRows.length; i++) {
                sb.append(" " + tblFakturBelumDownload.getValueAt(selectedRows[i], 0).toString() + " , ");
            }
            String str = sb.toString().trim();
            // Removes the trailing comma left by the last append; the length check above
            // guarantees at least one id is present here.
            str = str.substring(0, str.length() - 1);
            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, "ANDA AKAN HAPUS DATA TERPILIH\nYAKIN INGIN MENGHAPUS ?", "WARNING", JOptionPane.YES_NO_OPTION)) {
                daolink.delete(str);
                JOptionPane.showMessageDialog(this.rootPane, "DATA TERHAPUS");
            } else {
                System.out.println("Tidak Menghapus");
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "DATA BELUM DIPILIH !!!");
        }
        // Reloads even after No or an empty selection; initTableFakturBaru also empties the import
        // grid.
        tblFakturBelumDownload.setModel(daolink.tableModel(false));
        initTableFakturBaru();
    }//GEN-LAST:event_btnHapusActionPerformed

    /**
     * Picks a folder with a fresh chooser; Cancel leaves no selection and returns.
     * BacaBarcode.generateImage runs on the folder before tableModelDirektoryEfaktur builds the
     * import grid from it, and an IOException from either leaves the grid as it was.
     */
    private void btnFolderPdfActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFolderPdfActionPerformed
        JFileChooser j = new JFileChooser();
        j.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        j.showDialog(this.rootPane, "Pilih Folder");
        if (j.getSelectedFile() == null) {
            return;
        }
        // Shows the chosen path before the folder is read.
        JOptionPane.showMessageDialog(this.rootPane, "NAMA FOLDER " + j.getSelectedFile().getPath());
        File folder = new File(j.getSelectedFile().getPath());

        try {
            BacaBarcode.generateImage(folder);
            tblFakturBaru.setModel(BacaBarcode.tableModelDirektoryEfaktur(folder));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }//GEN-LAST:event_btnFolderPdfActionPerformed

    /**
     * Selects every pending row so btnHapus deletes them all in one call.
     */
    private void btnPilihAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPilihAllActionPerformed
        tblFakturBelumDownload.selectAll();
    }//GEN-LAST:event_btnPilihAllActionPerformed

    /**
     * Shows downloaded links matching txtURL through daolink.tableModelURL. The widths are set
     * again because setModel drops them. Enter in txtURL runs this too.
     */
    private void btnCariURLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCariURLActionPerformed
        String kata = txtURL.getText();
        tblFakturSudahDownload.setModel(daolink.tableModelURL(kata));
        tblFakturSudahDownload.getColumnModel().getColumn(0).setPreferredWidth(10);
        tblFakturSudahDownload.getColumnModel().getColumn(1).setPreferredWidth(900);
        tblFakturSudahDownload.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblFakturSudahDownload.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    }//GEN-LAST:event_btnCariURLActionPerformed

    /**
     * Clears the search and reloads every downloaded link; through initTableFakturBaru it also
     * resets the widths and empties the import grid.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        txtURL.setText("");
        tblFakturSudahDownload.setModel(daolink.tableModel(true));
        initTableFakturBaru();
    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Same id joining as btnHapusActionPerformed, for error rows passed to deleteError. The error
     * grid has a row sorter, and JTable.getValueAt takes view rows just as getSelectedRows returns
     * them, so a sorted grid still yields the ids that were picked.
     */
    private void btnHapusErrorLogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHapusErrorLogActionPerformed
        int[] selectedRows = tblErrorLog.getSelectedRows();
        if (selectedRows.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedRows.length; i++) {
                sb.append(" " + tblErrorLog.getValueAt(selectedRows[i], 0).toString() + " , ");
            }
            String str = sb.toString().trim();
            str = str.substring(0, str.length() - 1);
            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, "ANDA AKAN HAPUS DATA TERPILIH\nYAKIN INGIN MENGHAPUS ?", "WARNING", JOptionPane.YES_NO_OPTION)) {
                daolink.deleteError(str);
                JOptionPane.showMessageDialog(this.rootPane, "DATA TERHAPUS");
            } else {
                System.out.println("Tidak Menghapus");
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "DATA BELUM DIPILIH !!!");
        }
        // The reload drops the widths; initTableFakturBaru ends in table1, which restores them.
        tblErrorLog.setModel(daolink.tableModelError());
        initTableFakturBaru();
    }//GEN-LAST:event_btnHapusErrorLogActionPerformed

    /**
     * Selects every error row for btnHapusErrorLog.
     */
    private void btnPilihSemuaDataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPilihSemuaDataActionPerformed
        tblErrorLog.selectAll();
    }//GEN-LAST:event_btnPilihSemuaDataActionPerformed

    /**
     * Empties the PDF temporary table and reloads it.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        hapusData();
        JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * The delete runs before the reload, so the grid shows the emptied table; the reloaded model
     * is returned to the caller.
     */
    TableModel hapusData() {
        daotrans.deleteDataPdfTemp();
        return muatUlangTemp();
    }

    // Reloads the grid from tbl_tempPdfpm; setModel discards the widths, so they are set again.
    TableModel muatUlangTemp() {
        tblDatapdf.setModel(daotrans.selectallTemp());
        kondisikanTableTemp();
        // Returns the model now in the grid, after the widths are applied.
        return tblDatapdf.getModel();
    }

    /**
     * Processes the PDF rows on a new thread; when they are done the temporary table is emptied
     * and the grid reloaded.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // The modal message shows before the thread starts, so processing waits until it is
        // closed.
        JOptionPane.showMessageDialog(this.rootPane, "Memulai proses data");
        this.th = new Thread() {
            public void run() {
                try {
                    prosesData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so the grid reloads on the event thread even when
                // prosesData threw; in that case every row is still there.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        muatUlangTemp();
                        JOptionPane.showMessageDialog(null, "Data Sudah di proses");
                    }
                });
            }
        };
        th.start();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * The temporary rows are deleted only after simpanFakturPdf returns, so if it throws, every
     * row stays for another try. Rows it skipped, such as FORMAT_SALAH rows or numbers already
     * stored, are emptied along with the saved ones.
     */
    void prosesData() {
        simpanFakturPdf();
        daotrans.deleteDataPdfTemp();
    }

    /**
     * Builds one master transaction and its items per grid row, reading cells by header name with
     * case ignored. The counterpart is this form's profil and the seller comes from the row. A row
     * is saved only when the column loop reaches index 14, its faktur number is not yet stored and
     * its Detail cell reads FORMAT_OK; breaking out of the column loop skips the row.
     */
    private void simpanFakturPdf() {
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
        // Declared outside the row loop, so a row replaces the previous values only when its Isjs
        // and Details columns are read.
        String isjson = "";
        String valjson = "";
        List<Transaksi> tdetail = new ArrayList<>();
        List<Transaksi> tdetaildetail = new ArrayList<>();
        for (int i = 0; i < x; i++) {

            // Fresh master and item for each row; zi collects the item fields from the same
            // columns.
            z = new Transaksi();
            zi = new ItemTransaksi();

            boolean end = false;
            z.setNamaLawan(profil.getNama());
            z.setAlamatLawan(profil.getAlamat());
            String _npwp = profil.getNpwp().toString().replaceAll("[\\s().-]", "");
            z.setNpwpLawan(_npwp);
            // PDF rows are always stored as normal fakturs with replacement flag 0.
            z.setFgPengganti("0");
            for (int col = 0; col < kolom; col++) {
                // The header name, with case ignored, picks the field, so column order is free
                // apart from the index-14 rule below.
                String nameHeader = tblDatapdf.getColumnName(col);
                if (nameHeader.equalsIgnoreCase("No Invoice")) {
                    // No Invoice is copied to the item as well.
                    z.setNoinvoice(tblDatapdf.getValueAt(i, col).toString());
                    zi.setNoinvoice(z.getNoinvoice());
                }
                if (nameHeader.equalsIgnoreCase("Tgl Invoice")) {
                    String tglfak = tblDatapdf.getValueAt(i, col).toString();

                    // The dot separator is tried first, then slash, then hyphen. A date with none
                    // of the three leaves valSplit null, and that row is skipped.
                    String[] splited2 = tglfak.split("/");
                    String[] splited = tglfak.split("\\.");
                    String[] splited3 = tglfak.split("-"); // format tgl import dd-mm-yyyy

                    String[] valSplit = null;

                    System.out.println("---" + tglfak);

                    if (splited.length > 1) {
                        valSplit = splited;
                        tglfak = tglfak.toString().replaceAll("\\.", "-");
                    } else if (splited2.length > 1) {
                        valSplit = splited2;
                    } else if (splited3.length > 1) {
                        valSplit = splited3;
                    }
                    // A date that formatTanggal could not parse keeps its spaced words, matches
                    // none of the three separators and ends up here.
                    if (valSplit == null) {
                        break;
                    }

                    // A value with fewer than three parts throws ArrayIndexOutOfBoundsException
                    // and a non-number throws NumberFormatException. Either one ends the whole run
                    // before the temporary rows are deleted.
                    Integer day = 0, month = 0, year = 0;
                    day = Integer.parseInt(valSplit[0]);
                    month = Integer.parseInt(valSplit[1]);
                    year = Integer.parseInt(valSplit[2]);

                    // Months and days below 10 get a leading zero, so day 7 of month 3 is stored
                    // as year-03-07.
                    String formattedMonth = month < 10 ? "0" + month : String.valueOf(month);
                    String formattedDay = day < 10 ? "0" + day : String.valueOf(day);

// Hasil save tgl ymd           
                    String ymd = year + "-" + formattedMonth + "-" + formattedDay;
                    System.out.println("---" + ymd);
                    z.setTanggal(ymd);
                    z.setTglFaktur(ymd);
                    // The month and year of the invoice date also become the tax period and tax
                    // year.
                    z.setMasaPajak(month);
                    z.setTahunPajak(year);
                }
                if (nameHeader.equalsIgnoreCase("Nama Customer")) {
                    z.setNamaPenjual(tblDatapdf.getValueAt(i, col).toString());
                }
                if (nameHeader.equalsIgnoreCase("Npwp")) {
                    String npwpimport = null;
                    npwpimport = tblDatapdf.getValueAt(i, col).toString();
                    // A 15-character NPWP gets a leading "0" to make 16 characters, since char
                    // plus String concatenates; any other length is stored unchanged.
                    if (npwpimport.length() == 15) {
                        z.setNpwpPenjual('0' + npwpimport);
                    } else {
                        z.setNpwpPenjual(npwpimport);
                    }
                }
                if (nameHeader.equalsIgnoreCase("PPn")) {
                    // PPn goes to the master and to the single default item.
                    z.setJumlahPPN(tblDatapdf.getValueAt(i, col).toString());
                    zi.setPpn(tblDatapdf.getValueAt(i, col).toString());
                }
                if (nameHeader.equalsIgnoreCase("PPnBm")) {
                    z.setJumlanPPNBM(tblDatapdf.getValueAt(i, col).toString());
                }
                if (nameHeader.equalsIgnoreCase("Dpp")) {
                    // Default single-item values: the item's unit price and DPP equal the master
                    // DPP, with quantity 1 and discount 0. The JSON branch below overwrites them
                    // for each item.
                    z.setJumlahDPP(tblDatapdf.getValueAt(i, col).toString());
                    // DetailTransaksi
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
                    // A number shorter than two characters, such as the "-" default from
                    // headerInfoAr, has no kode, so that row is skipped.
                    if (z.getNomorFaktur().length() < 2) {
                        break;
                    }
                    // The first two characters become the faktur kode, so a number starting 0100
                    // gives 01.
                    String kodefaktur = z.getNomorFaktur().substring(0,2);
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
                // Detail fills the item name and is also the FORMAT_OK marker checked before
                // saving; the JSON branch later overwrites the name with each item's description.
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
               
                // The save is tied to column index 14, not to the last column. Values from later
                // columns are read too late to be saved, and a model with fewer than 15 columns
                // never saves.
                if (col == 14) {
                    Transaksi record = null;
                    try {
                        // A SQLException here is logged and breaks out, skipping the row.
                        record = daotrans.findByNomorFakturs(z.getNomorFaktur());
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, null, ex);
                        break;
                    }

                    // record is null only when no faktur matches, since a failed lookup skips the
                    // row.
                    idFaktur = (record != null) ? record.getId() : 0;
                    System.out.println("fakturss " + idFaktur);
                    // Only a number not yet stored is saved, so processing the same PDF twice adds
                    // nothing the second time.
                    if (idFaktur == 0) {
                        // The Detail cell carries extractInvoiceDataPM's verdict; FORMAT_SALAH
                        // rows are not saved.
                        if (zi.getNama().equalsIgnoreCase("FORMAT_OK")) {
                            try {
                                if (z.getNpwpLawan() == null) {
                                    z.setNpwpLawan("0000000000000000");
                                }
                                // saveMaster runs first; zi then takes z.getId() as read after it,
                                // which links every item to this master.
                                daotrans.saveMaster(z);
                                zi.setTransaksiId(z.getId());
                                zi.setNoinvoice(z.getNoinvoice());
                                // The VAT rate per item comes from mdi.profil, so setMDI must have
                                // run.
                                zi.setSatuanPPn(String.valueOf(mdi.profil.getTarif_ppn()));
                                
                                double dpplains = 0;
                                // Isjs "1" means Details holds the item JSON from
                                // detailPrdkToJson. One detail row is saved per listBarang
                                // element, reusing zi, so fields not set in the loop, such as
                                // SatuanUkur and the master id, carry over to every item.
                                if (isjson.equalsIgnoreCase("1")) {
                                        // Details that is not valid JSON throws JSONException, a
                                        // runtime exception that the SQLException catch below does
                                        // not take, so the run ends after this master was saved.
                                        JSONObject jsonObject = new JSONObject(valjson);

                                        // detailPrdkToJson returns an object holding only a
                                        // message when no item matched; the master then stays
                                        // without items.
                                        if (jsonObject.has("listBarang")) {
                                            JSONArray partOrdersArray = jsonObject.getJSONArray("listBarang");

                                            for (int j = 0; j < partOrdersArray.length(); j++) { 
                                                JSONObject partOrder = partOrdersArray.getJSONObject(j);
                                                String nama = partOrder.optString("deskripsi", "-");
                                                String harga = partOrder.optString("hargaSatuan", "0");
                                                String qty = partOrder.optString("qty", "0");
                                                String diskon = partOrder.optString("potongan", "0");   
                                                String ppnbm = partOrder.optString("ppnbm", "0");
                                                String dppval = partOrder.optString("netValue", "0");   
                                                String kodeval = partOrder.optString("kode", "0");  
                                                
                                                zi.setNama(nama);
                                                
                                                // normalizeNumber turns "1.234,56" into "1234.56"
                                                // and text it cannot read into "0.00" before
                                                // parsing.
                                                double ppnbmval = Double.parseDouble(normalizeNumber(ppnbm));
                                                double ptongan = Double.parseDouble(normalizeNumber(diskon));
                                                
                                                double dpp = Double.parseDouble(normalizeNumber(dppval));
                                                // The DPP other value is 11/12 of DPP and PPN is 11%
                                                // of DPP, so a DPP of 1200 gives 1100.00 and 132.00.
                                                // The rate is fixed here, apart from the profile
                                                // rate stored in SatuanPPn.
                                                double dppLain = (dpp * 11.0) / 12.0;
                                                double ppn = (dpp * 11.0) / 100.0;
                                                
                                                zi.setHargaSatuan(normalizeNumber(harga));
                                                
                                                // String.format uses the default locale, so the
                                                // decimal mark in these stored strings follows the
                                                // machine's locale, unlike normalizeNumber's fixed
                                                // Locale.US.
                                                zi.setDpp(String.format("%.2f",dpp));
                                                zi.setDppLain(String.format("%.2f",dppLain));
                                                zi.setPpn(String.format("%.2f",ppn));
                                                // Quantity text such as "2,00" becomes "2.00".
                                                zi.setJumlahBarang(normalizeNumber(qty.trim()));
                                                zi.setDiskon(String.format("%.2f",ptongan));
                                                zi.setPpnbm(String.format("%.2f",ppnbmval));
                                                zi.setKodeBarang(kodeval);

                                                daotrans.saveDetail(zi);
                                            }
                                        } else {
                                            System.out.println("Key 'listBarang' tidak ditemukan di JSON!");
                                        }
                                    } else {
                                        // hitung dpp lain jika bukan json, hanya satu item
                                        double dpp = Double.valueOf(normalizeNumber(zi.getDpp()));
                                        double dppLain = (dpp * 11.0) / 12.0;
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
        // Both buttons are disabled after every run, even an empty one; among these methods only
        // simpanData enables them again.
        this.btnImportDataBaru.setEnabled(false);
        this.btnSimpanDataLink.setEnabled(false);

    }

    /**
     * Returns {date, reference, NITKU}, each "-" when not found. The date is the first comma
     * followed by day, month word and four-digit year, converted by formatTanggal. The reference
     * is the first run of letters, digits, dots and hyphens after "Referensi:". The NITKU is the
     * first 22 digits in a row anywhere in the text, which can be the start of a longer digit run.
     */
    public static String[] extractTanggalDanReferensiAr(String text) {

        // Default values
        String tanggal = "-";
        String referensi = "-";
        String nitku="-";

        //Tanggal
        Pattern tanggalPattern = Pattern.compile(",\\s*(\\d{1,2}\\s+[A-Za-z]+\\s+\\d{4})");

        //Referensi
        Pattern referensiPattern
                = Pattern.compile("Referensi:\\s*([A-Za-z0-9.\\-]+)");
        //NITKU
        Pattern patternnitku = Pattern.compile("\\d{22}");

        // Matcher
        Matcher tanggalMatcher = tanggalPattern.matcher(text);
        Matcher referensiMatcher = referensiPattern.matcher(text);

        if (tanggalMatcher.find()) {
            // Runs of spaces or line breaks inside the match become single spaces before
            // formatTanggal parses it.
            String tanggalAsli = tanggalMatcher.group(1).replaceAll("\\s+", " ").trim();;
            tanggal = formatTanggal(tanggalAsli);
        }

        if (referensiMatcher.find()) {
            referensi = referensiMatcher.group(1);
        }
        
         Matcher matchernitku = patternnitku.matcher(text);

        if (matchernitku.find()) {
            nitku = matchernitku.group(0);
        }

        return new String[]{tanggal, referensi, nitku};

    }

    /**
     * Builds a readable report of the date and reference. Its reference pattern is stricter than
     * the one in extractTanggalDanReferensiAr: it needs "(Referensi:" inside parentheses and
     * digits only, so a reference with letters reads "Tidak ditemukan" here but is still found by
     * the array version.
     */
    public static String extractTanggalDanReferensi(String text) {
        StringBuilder result = new StringBuilder();
        Pattern tanggalPattern = Pattern.compile(",\\s*(\\d{1,2}\\s+[A-Za-z]+\\s+\\d{4})");
        Pattern referensiPattern = Pattern.compile("\\(Referensi:\\s*(\\d+)\\)");

        Matcher tanggalMatcher = tanggalPattern.matcher(text);
        Matcher referensiMatcher = referensiPattern.matcher(text);
        result.append("=== INFORMASI TANGGAL & REFERENSI ===\n");
        if (tanggalMatcher.find()) {
            String tanggalAsli = tanggalMatcher.group(1);
            String tanggalFormatted = formatTanggal(tanggalAsli);
            result.append("  - Tanggal: ").append(tanggalFormatted).append("\n");
        } else {
            result.append("  - Tanggal: Tidak ditemukan\n");
        }

        if (referensiMatcher.find()) {
            result.append("  - Referensi: ").append(referensiMatcher.group(1)).append("\n");
        } else {
            result.append("  - Referensi: Tidak ditemukan\n");
        }

        result.append("=====================================\n");
        return result.toString();
    }

    /**
     * Parses with Indonesian month names and prints the day unpadded, the month as two digits and
     * dots between, so day 7 of the third month comes out as 7.03 followed by the year. Parsing is
     * lenient, so an out-of-range day rolls into the next month. When parsing fails, the input
     * comes back unchanged.
     */
    private static String formatTanggal(String input) {
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("id"));
            Date date = originalFormat.parse(input);
            SimpleDateFormat targetFormat = new SimpleDateFormat("d.MM.yyyy");
            return targetFormat.format(date);
        } catch (ParseException e) {

            return input;
        }
    }

    /**
     * Finds the totals block, where amounts use dots for thousands and a comma before two
     * decimals, and returns {harga jual, potongan, uang muka, DPP, PPN, PPnBM} through
     * normalizeNumber, so "1.234.567,89" becomes "1234567.89". A missing uang muka counts as 0,00;
     * when the block does not match, all six entries are "-".
     */
    public static String[] extractTotalInfoAr(String text) {
        Pattern pattern = Pattern.compile(
                "Harga Jual / Penggantian / Uang Muka / Termin\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Dikurangi Potongan Harga\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Dikurangi Uang Muka yang telah diterima\\s*([\\d\\.]+,\\d{2})?\\s*"
                + "Dasar Pengenaan Pajak\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Jumlah PPN .*?\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Jumlah PPnBM .*?\\s+([\\d\\.]+,\\d{2})",
                Pattern.MULTILINE | Pattern.CASE_INSENSITIVE
        );

        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String hargaJual = matcher.group(1);
            String potongan = matcher.group(2);
            String uangMuka = matcher.group(3) != null ? matcher.group(3) : "0,00";
            String dpp = matcher.group(4);
            String ppn = matcher.group(5);
            String ppnbm = matcher.group(6);

            return new String[]{
                normalizeNumber(hargaJual),
                normalizeNumber(potongan),
                normalizeNumber(uangMuka),
                normalizeNumber(dpp),
                normalizeNumber(ppn),
                normalizeNumber(ppnbm)
            };
        }

        // Fallback jika tidak ditemukan
        return new String[]{"-", "-", "-", "-", "-", "-"};
    }

    /**
     * Picks the decimal mark by whichever of comma and dot comes last: "1.234,56" becomes 1234.56,
     * "1,234.5" becomes 1234.50, "12,5" becomes 12.50 and "42" becomes 42.00. A dot-only value
     * such as "1.234" is read as 1.234 and prints 1.23, while "1.234.567" cannot be parsed and
     * gives 0.00.
     */
    private static String normalizeNumber(String input) {
        if (input == null || input.trim().isEmpty()) {
            return "0.00";
        }

        input = input.trim();

        // Catches ",", ".", "0", "00", ".0", ",00" and ".00" before any parsing.
        if (input.matches("^[,.]?0{0,2}$") || input.matches("^[,.]00$")) {
            return "0.00";
        }

        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        if (hasCommaDecimal) {
            input = input.replaceAll("\\.", "").replace(",", ".");
        } else if (hasDotDecimal) {
            input = input.replaceAll(",", "");
        }

        try {
            double number = Double.parseDouble(input);
            // Locale.US fixes the dot as the decimal mark, and the pattern gives exactly two
            // decimals with no grouping.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            return df.format(number);
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * Same conversion as normalizeNumber without its guards: null throws NullPointerException and
     * unparsable text throws NumberFormatException instead of giving 0.00.
     */
    private static String normalizeNumberr(String input) {
        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        if (hasCommaDecimal) {
            input = input.replaceAll("\\.", "").replace(",", ".");
        } else if (hasDotDecimal) {
            input = input.replaceAll(",", "");
        }

        double number = Double.parseDouble(input);
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(number); // hasil format seperti 12345.00
    }

//    BACA TOTAL
    public static String extractTotalInfo(String text) {
        // Report form of extractTotalInfoAr's match, listing the amounts as they appear in the
        // text, comma decimals included, without normalizing them.
        StringBuilder result = new StringBuilder();
        Pattern pattern = Pattern.compile(
                "Harga Jual / Penggantian / Uang Muka / Termin\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Dikurangi Potongan Harga\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Dikurangi Uang Muka yang telah diterima\\s*([\\d\\.]+,\\d{2})?\\s*"
                + "Dasar Pengenaan Pajak\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Jumlah PPN .*?\\s+([\\d\\.]+,\\d{2})\\s*"
                + "Jumlah PPnBM .*?\\s+([\\d\\.]+,\\d{2})",
                Pattern.MULTILINE | Pattern.CASE_INSENSITIVE
        );

        Matcher matcher = pattern.matcher(text);
        result.append("=== INFORMASI TOTAL ===\n");
        if (matcher.find()) {
            result.append("  - Harga Jual / Termin: ").append(matcher.group(1)).append("\n");
            result.append("  - Potongan Harga: ").append(matcher.group(2)).append("\n");
            String uangMuka = matcher.group(3) != null ? matcher.group(3) : "0,00";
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

    /**
     * Renames the file to "tes" plus namafile plus "FP.pdf" in the same folder, so INV-7 gives
     * tesINV-7FP.pdf. The checks run in order (empty name, missing source, no write permission,
     * target already present), and the first that fails returns its message without renaming.
     */
    private String renamefilepdf(File file, String namafile) {

        System.out.println("dadandkajdkja " + namafile);
        if (namafile == null || namafile.trim().isEmpty()) {
            return "Nama file kosong. Rename dibatalkan.";
        }
        String parentDir = file.getParent();

        String safeFileName = "tes" + namafile.toString() + "FP.pdf";
        File newFile = new File(parentDir, safeFileName);
        if (!file.exists()) {
            return "File sumber tidak ditemukan.";
        }

        if (!file.canWrite()) {
            return "Tidak punya izin untuk mengubah file.";
        }

        if (newFile.exists()) {
            return "File tujuan sudah ada: " + newFile.getName();
        }

        boolean success = file.renameTo(newFile);

        return success ? "Rename berhasil: " + newFile.getName() : "Rename gagal.";
    }

    /**
     * Renames the file to namafile plus "FP.pdf" in the same folder, without renamefilepdf's
     * checks; a null namafile gives nullFP.pdf through string concatenation. Returns a message
     * either way.
     */
    private String renamefilepdf2(File file, String namafile) {

        System.out.println("dadandkajdkja " + namafile);

        String parentDir = file.getParent();

        System.out.println("parent " + parentDir);

        File newFile = new File(parentDir, namafile + "FP.pdf");

        boolean success = file.renameTo(newFile);
        if (success) {
            return "Rename berhasil: " + newFile.getName();
        } else {
            return "Rename gagal.";
        }
    }

//   PROSES BACA FILE PDF
    private String extractInvoiceDataPM(File file) {

        // Reads one PDF into a temporary row and returns null on success or an error text
        // otherwise. try-with-resources closes the document on every path, and any exception, from
        // loading, matching or savePdfTmp, becomes the returned message, so one bad file does not
        // stop bukaPdf.
        File newfile = file;
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            // Text of all pages in one string; every pattern below searches it.
            String text = stripper.getText(document);

            String productRegex = "(?s)(\\d+)\\s+(\\d{5,7})\\s+(.*?)\\s+(\\d+[\\d\\u00A0]*)\\s+(Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter).*?(\\d{1,2}\\s?%)\\s+([\\d.,]+)";

            InvoicePDFPm.detailDataProducHt(text, productRegex);

            extractTotalInfo(text);
            // Indexes 0 (harga jual), 4 (PPN) and 5 (PPnBM) of this array fill the row below; a
            // text without the totals block gives "-" in each.
            String[] totalInfoArray = extractTotalInfoAr(text);
            System.out.println(Arrays.toString(totalInfoArray));

            extractTanggalDanReferensi(text);
            // Gives the invoice date, the reference used as the invoice number, and the NITKU
            // stored as the row's NPWP.
            String[] tglInvoArray = extractTanggalDanReferensiAr(text);

            // Item pattern: line number, six-digit code, description up to "Rp ", unit price,
            // quantity with its unit text, then the two "= Rp" amounts and a final amount. These
            // eight groups become the JSON fields in detailPrdkToJson.
            String regex = "(\\d+)\\s+(\\d{6})\\s+([\\s\\S]*?)Rp ([\\d\\.]+,\\d{2}) x ([\\d\\.]+,[\\d\\.]+) [^=\\n]+[\\s\\S]*?= Rp ([\\d\\.]+,\\d{2})[\\s\\S]*?= Rp ([\\d\\.]+,\\d{2})\\s+([\\d\\.]+,\\d{2})";

            String detail = detailPrdkToJson(text, regex);

            InvoicePDFPm.headerInfo(text);
            // Gives {nama, alamat, nitku, npwp, nomorFaktur}; only nama, alamat and nomorFaktur
            // are used below.
            String[] masterArray = headerInfoAr(text);

            TempPdfpm z = null;
            z = new TempPdfpm();
            z.setNo_invoice(tglInvoArray[1]);
            z.setTgl_invoice(tglInvoArray[0]);
            z.setVat(totalInfoArray[4]);
            // The DPP and the total both take index 0, the harga jual amount; index 3, the Dasar
            // Pengenaan Pajak amount, is not stored in the row.
            z.setDpp(totalInfoArray[0]);
            z.setTotal(totalInfoArray[0]);
            System.out.println("......................");
            System.out.println(totalInfoArray[5]);
            z.setPpnbm(totalInfoArray[5]);
            z.setCustomer(masterArray[0]);
            z.setNamafile(file.getName());
            z.setPathfilepdf(file.getParent());
            z.setNpwp(tglInvoArray[2]);
            z.setNofaktur(masterArray[4]);
            z.setAlamat(masterArray[1]);
            z.setIsjson("1");
            z.setJsonval(detail);
            // FORMAT_OK, the only value simpanFakturPdf saves, needs a non-null number, which
            // headerInfoAr's "-" default provides, and a file name containing InputTaxInvoice.
            z.setDetail(z.getNofaktur() != null && file.getName().contains("InputTaxInvoice") ? "FORMAT_OK" : "FORMAT_SALAH");

            // Inserted into the temporary table; the grid shows it after bukaPdf reloads.
            daotrans.savePdfTmp(z);
            System.out.println("dddd" + text);
        } catch (Exception e) {
            return "Error reading PDF: " + e.getMessage();
        }
        return null;
    }

    /**
     * Writes the matches as JSON by hand: {listBarang: [...]} with one object per match holding
     * line, kode, deskripsi, hargaSatuan, qty, potongan, ppnbm and netValue from groups 1 to 8, so
     * the pattern needs at least eight groups. Only deskripsi is escaped, through JSONObject.quote
     * after its whitespace runs are collapsed. No match returns an object holding only a message.
     */
    public static String detailPrdkToJson(String text, String patternss) {
        Pattern r = Pattern.compile(patternss, Pattern.MULTILINE);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();
        boolean found = false;
        result.append("{\n");
        result.append("  \"listBarang\": [\n");

        boolean first = true;
        while (m.find()) {
            found = true;
            if (!first) {
                result.append(",\n");
            }
            result.append("    {\n")
                    .append("      \"line\": \"").append(m.group(1)).append("\",\n")
                    .append("      \"kode\": \"").append(m.group(2)).append("\",\n")
                    .append("      \"deskripsi\": ").append(JSONObject.quote(m.group(3).replaceAll("\\s+", " ").trim())).append(",\n")
                    .append("      \"hargaSatuan\": \"").append(m.group(4)).append("\",\n")
                    .append("      \"qty\": \"").append(m.group(5)).append("\",\n")
                    .append("      \"potongan\": \"").append(m.group(6)).append("\",\n")
                    .append("      \"ppnbm\": \"").append(m.group(7)).append("\",\n")
                    .append("      \"netValue\": \"").append(m.group(8)).append("\"\n")
                    .append("    }");
            first = false;
        }

        result.append("\n  ]\n");
        if (!found) {
            return "{ \"message\": \"Data tidak ditemukan.\" }";
        }
        result.append("}");
        return result.toString();
    }

//    metod for helper
    // MENGATUR LEB TABLE PDF TEMP
    public void kondisikanTableTemp() {
        // Widths for the first thirteen PDF columns, widest for columns 2 and 12; the model from
        // daotrans.selectallTemp must have at least 13 columns, or getColumn throws.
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

    //METOD UNTUK MENGAMBIL NAMA, ALAMAT, NITKU, NPWP DAN NOMOR FAKTUR
    public static String[] headerInfoAr(String text) {

        // Default values
        String nama = "-";
        // Default for each of the five values returned as {nama, alamat, nitku, npwp,
        // nomorFaktur}; each pattern takes its first match only.
        String alamat = "-";
        String nitku = "-";
        String npwp = "-";
        String nomorFaktur = "-";

        //alamat
        Pattern alamatDanNitkuPattern = Pattern.compile(
                "Alamat:\\s*([\\s\\S]*?)#([^\\s]+)\\s*Kode dan Nomor Seri Faktur Pajak",
                Pattern.MULTILINE
        );
//        Pattern faktur
        Pattern fakturPattern = Pattern.compile("Kode dan Nomor Seri Faktur Pajak:\\s*(\\d+)");
        // Nama takes the rest of the line after the first "Nama :" in the text, since "." stops at
        // a line break. NPWP and the faktur number take digits only, so a number written with dots
        // stops at its first dot.
        Pattern namaPattern = Pattern.compile("Nama\\s*:\\s*(.*)");
        Pattern npwpPattern = Pattern.compile("NPWP\\s*:\\s*(\\d+)");

        // The address runs lazily from "Alamat:" to the "#" before the NITKU token, which must be
        // directly followed by the faktur number label.
        Matcher matcherAlamatNitku = alamatDanNitkuPattern.matcher(text);
        Matcher mFaktur = fakturPattern.matcher(text);
        Matcher mNama = namaPattern.matcher(text);
        Matcher mNpwp = npwpPattern.matcher(text);

        if (matcherAlamatNitku.find()) {
            // Line breaks inside the address become single spaces.
            alamat = matcherAlamatNitku.group(1).replaceAll("\\s+", " ").trim();;
            nitku = matcherAlamatNitku.group(2).trim();
        }
        if (mFaktur.find()) {
            nomorFaktur = mFaktur.group(1);
        }
        if (mNama.find()) {
            nama = mNama.group(1).trim();
        }
        if (mNpwp.find()) {
            npwp = mNpwp.group(1).trim();
        }
        return new String[]{nama, alamat, nitku, npwp, nomorFaktur};
    }

    /**
     * Reads every chosen PDF into the temporary table. This runs on the event thread, so the wait
     * cursor shows until all files are done. A file that fails does not stop the rest, since
     * extractInvoiceDataPM catches its own errors. The success message is shown unless a file
     * failed, including after Cancel, which leaves the array empty.
     */
    private void btnUploadPdf2btnProsesFakturActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        j.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Several files can be chosen; bukaPdf reads them in the order the chooser returns them.
        j.setMultiSelectionEnabled(true);
        j.showDialog(this.rootPane, "Pilih File");
        File[] file = j.getSelectedFiles();
        setCursor(waitCursor);
        bukaPdf(file);
        setCursor(defaultCursor);
        JOptionPane.showMessageDialog(null, pesanGagalPdf.isEmpty() ? "Data Sukses Di Simpan" : pesanGagalPdf);

    }

    /**
     * Reads every file and collects "name: message" lines for those extractInvoiceDataPM reports
     * as failed. pesanGagalPdf is replaced with them, so failures from an earlier call never carry
     * over, and an empty array leaves it empty. Returns the reloaded grid model.
     */
    TableModel bukaPdf(File[] file) {
        StringBuilder gagal = new StringBuilder();
        for (File f : file) {
            String pesan = extractInvoiceDataPM(f);
            if (pesan != null) {
                gagal.append(f.getName()).append(": ").append(pesan).append("\n");
            }
        }
        pesanGagalPdf = gagal.toString();
        return muatUlangTemp();
    }


    /**
     * Renames each temporary row's file, in the folder it was read from, to its no_invoice
     * followed by FP.pdf, so INV-7 becomes INV-7FP.pdf. A missing file, a failed rename or a name
     * that another file already has is only printed and its row stays; renamed rows are removed.
     * When all rows are done the grid is reloaded.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        JOptionPane.showMessageDialog(this.rootPane, "Memulai proses rename file");
        this.th = new Thread() {
            public void run() {
                try {
                    renameFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Placed outside the try, so the grid reloads on the event thread even after an
                // exception, showing the rows that were not renamed.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        muatUlangTemp();
                        JOptionPane.showMessageDialog(null, "File Sudah di rename");
                    }
                });
            }
        };
        th.start();
    }

    /**
     * Renames from to to, unless another file already has that name: on POSIX the rename would
     * replace it. The rename screens share this rule.
     */
    static boolean renameUnlessTaken(File from, File to) {
        // File.equals compares abstract path names, so renaming a file to its own path passes the
        // check; renameTo then returns false when the move fails.
        return (!to.exists() || to.equals(from)) && from.renameTo(to);
    }

    void renameFile() {
        // Rows come from daotrans, not from the grid, so rows added since the grid was last loaded
        // are included.
        List<TempPdfpm> ls = daotrans.loadTempdfAll();

        for (TempPdfpm obj : ls) {
            System.out.println("ID: " + obj.getId());
            System.out.println("Nama File: " + obj.getNamafile());
            System.out.println("Customer: " + obj.getCustomer());
            System.out.println("NPWP: " + obj.getNpwp());
            System.out.println("No Invoice: " + obj.getNo_invoice());
            System.out.println("Tanggal Invoice: " + obj.getTgl_invoice());
            System.out.println("Barang/Jasa: " + obj.getBarangJasa());
            System.out.println("===================================");

            File oldFile = new File(obj.getPathfilepdf(), obj.getNamafile());
            // A row whose no_invoice stayed "-" targets -FP.pdf; the first such row takes that
            // name, and any later one finds it taken and keeps its row.
            File newFile = new File(obj.getPathfilepdf(), obj.getNo_invoice() + "FP.pdf");

            //  tambahkan ini untuk debug
            System.out.println("Old file: " + oldFile.getAbsolutePath());
            System.out.println("New file: " + newFile.getAbsolutePath());

            if (oldFile.exists()) {
                boolean success = renameUnlessTaken(oldFile, newFile);
                if (success) {
                    // Only the renamed row is deleted, since its stored file name no longer exists
                    // on disk. jButton3 reads these rows after a reload, so a row renamed first
                    // can no longer become a transaction.
                    daotrans.deleteDataPdfTemp(obj.getId());
                    System.out.println("\u2705 Rename sukses: " + newFile.getName());
                } else {
                    System.out.println("\u274c Rename gagal untuk: " + oldFile.getName());
                    System.out.println("Writable? " + oldFile.canWrite());
                    System.out.println("Path: " + oldFile.getAbsolutePath());
                }
            } else {
                // A missing source file is only printed; the row stays for a later run.
                System.out.println("\u26a0\ufe0f File tidak ditemukan: " + oldFile.getAbsolutePath());
            }
        }
    }

}
