/*
 * Swing internal frame that loads tax data from CSV, XLS, XLSX and PDF files into staging tables
 * and turns staged rows into saved records through the DAO objects it creates. The constructor
 * builds three tab panels but then keeps only the PDF panel in the tab pane. The visible path is:
 * pick PDFs, extract their text with PDFBox, cut fields out with regular expressions into four
 * JSON sections, and store one temp row per file. Each row's JSON is later read back into a
 * TransaksiBupot, or used to rename its source file. The spreadsheet path, built but not shown,
 * stores an imported table as JSON header and value rows (simpanData), then maps each column
 * through a header group name onto invoice and item fields (simpanFakturTmp2). Long runs start on
 * their own Thread kept in th and publish progress through static counters that Swing timers copy
 * into the progress bars every 50 ms.
 */
package ralvitro.net.gui;

import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.FileTypeFilter;
import ralvitro.net.model.Profil;
import ralvitro.net.model.TempPdf;
import ralvitro.net.model.TempPdfBupot;
import ralvitro.net.model.ToolGui;
import ralvitro.net.model.TransaksiBupot;
import ralvitro.net.model.ZDAOGroupHeader;
import ralvitro.net.model.ZDAOJenisApp;
import ralvitro.net.model.ZDAORefHeader;
import ralvitro.net.model.ZDAORefNoFaktur;
import ralvitro.net.model.ZDAOTransaksi;
import ralvitro.net.model.ZDAOTransaksiTemp;
import ralvitro.net.model.ZGroupHeader;
import ralvitro.net.model.ZItemTransaksi;
import ralvitro.net.model.ZRefJson;
import ralvitro.net.model.ZRefNofaktur;
import ralvitro.net.model.ZTransaksi;
import ralvitro.net.model.ZTransaksiTemp;
import ralvitro.net.model.ZrefHeader;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.text.MaskFormatter;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as an internal frame inside the MDIForm desktop; setMDI hands over the parent, whose profil
 * is read by simpanFakturTmp2 and cekFaktur.
 */
public class ZImportBuport extends javax.swing.JInternalFrame {

    /**
     * Created in the constructor and only used there, to give tblTemplate its first model before
     * any file is imported.
     */
    ZDAOTransaksiTemp daotrtmp = null;
    /**
     * Used by simpanFakturTmp to fetch the active faktur number range with findNofakturAktif and
     * write it back with updateNofaktur.
     */
    ZDAORefNoFaktur daonfktr = null;
    /**
     * Main persistence object: invoice masters and details, the PDF temp rows and the
     * TransaksiBupot records all go through it.
     */
    ZDAOTransaksi daotrsk = null;
    /**
     * Maps a column caption of tblData to a header group (findByNamaGroup); the group name decides
     * which field the cell fills in simpanFakturTmp2.
     */
    ZDAORefHeader daoheader = null;
    /**
     * Holds the staged JSON header and value rows that simpanData writes and loadTableJson,
     * refreshTableData and simpanFakturTmp2 read or clear.
     */
    ZDAOJenisApp daorefh = null;
    /**
     * Null until setMDI runs; simpanFakturTmp2 reads mdi.profil.getTarif_ppn() and cekFaktur reads
     * mdi.profil.getNpwp(), so both need setMDI called first.
     */
    private MDIForm mdi = null;
    /**
     * Static, so one chooser is shared by every instance of this frame; each constructor runs
     * initFileChooser again and adds its filters to this same chooser.
     */
    private static JFileChooser fileChooser = new JFileChooser();
    private int waktu = 0;
    private javax.swing.Timer time;
    /**
     * The wait cursor is shown while PDFs are parsed in
     * btnUploadPdfbtnProsesFakturActionPerformed; defaultCursor puts the normal one back
     * afterwards.
     */
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private boolean prosesDownload = false;
    /**
     * log4j logger fetched by name, so every instance adds its own file appender to the same
     * shared logger.
     */
    Logger logger = Logger.getLogger("MyLog");
    Appender fh = null;
    /**
     * Pattern for the timestamp in the error log file name; hyphens and an underscore keep the
     * name free of characters that file systems reject, and month and day are written without
     * leading zeros.
     */
    SimpleDateFormat format = new SimpleDateFormat("YYYY-M-d_HH-mm-ss");
    /**
     * Set in the constructor to the absolute form of the process working directory; the error log
     * folder is built under it.
     */
    public static String PATH_APP = "";
    /**
     * Loaded once in the constructor from DAOProfil; its name, NPWP and NITKU become the seller in
     * simpanFakturTmp2 and the deducted party in simpanBupotPdf.
     */
    public Profil profil = null;
    public ZGroupHeader profilatt = null;
    static JDialog jd;

    /**
     * Setup order matters: components must exist before any model is set, the DAOs before the
     * first query, and tblDatapdf's model before the column tweaks that index columns 2 to 4.
     */
    public ZImportBuport() {
        initComponents();
        daotrtmp = new ZDAOTransaksiTemp();
        daotrsk = new ZDAOTransaksi();
        daonfktr = new ZDAORefNoFaktur();
        daorefh = new ZDAOJenisApp();
        daoheader = new ZDAORefHeader();
        initFileChooser();
        // The temp bupot rows are loaded before kondisikanTableTemp and RendererTabel, because
        // both address columns by index and need at least five columns to exist.
        tblDatapdf.setModel(daotrsk.selectallTempBupot());
        kondisikanTableTemp();
        DAOProfil daopro = new DAOProfil();
        profil = daopro.getProfilUser();
        profilatt = daopro.getProfilUserAttr();
        // The button that runs simpanDataValid starts hidden; nothing in this class makes it
        // visible again.
        validasiCek.setVisible(false);

        tblTemplate.setModel(daotrtmp.tableModel(false));
        // A null default editor for Object.class leaves cells of that column class without an
        // editor, so they can't be edited. Editors belong to the table, not the model, so this
        // survives later setModel calls.
        tblData.setDefaultEditor(Object.class, null);
        tblTemplate.setDefaultEditor(Object.class, null);
        // A failure while loading the staged JSON is only printed; the frame still opens with
        // tblData showing the placeholder model.
        try {
            loadTableJson();
        } catch (Exception x) {
            System.out.println("erroe " + x.getMessage());
        }

        kondisikanTableData();

        System.out.println("TES");
        // new File("") resolves against the working directory, so PATH_APP is the folder the
        // program was started from, not the folder of the jar.
        PATH_APP = new File("").getAbsolutePath();

        try {

            // Log file path is PATH_APP/Error_Log/<timestamp>_Error.log; an IOException while
            // opening it is swallowed, and the logger then simply has no file appender from this
            // frame.
            fh = new FileAppender(new SimpleLayout(),
                    PATH_APP + "/Error_Log/" + format.format(Calendar.getInstance().getTime()) + "_Error.log");
            logger.addAppender(fh);

        } catch (IOException e) {
        }
        // Drops the three tabs added in initComponents and re-adds only the PDF panel under a new
        // title; the other two panels stay built and wired, but can't be reached from the tab
        // pane.
        jTabbedPane1.removeAll();
        jTabbedPane1.add("Data Input PDF", panelFakturPdf);
        // Renderers are attached to the current column model, so they only cover the columns
        // created by the setModel just above.
        RendererTabel();

        // Shows the starting count of temp PDF rows in jmlDatas.
        hitungData();

    }

    /**
     * Remaining numbers in a faktur range: both fields are parsed as decimal integers, so
     * nofakturakhir "120" and nocounter "100" give 20, and non-numeric text throws
     * NumberFormatException.
     */
    public int sisaFaktur(ZRefNofaktur x) {
        int sisa = 0;
        sisa = Integer.valueOf(x.getNofakturakhir()) - Integer.valueOf(x.getNocounter());
        System.out.println("sisa " + sisa + " " + x.getNocounter());
        return sisa;
    }

    /**
     * Stores the parent frame for the methods that read mdi.profil. The ParseException in the
     * signature comes from the MaskFormatter constructor.
     */
    public void setMDI(MDIForm mdi) throws ParseException {
        this.mdi = mdi;
        MaskFormatter mf;
        mf = new MaskFormatter("##.###.###.#-###.###");
        mf.setValueContainsLiteralCharacters(false);

    }

    /**
     * Adds extension filters for spreadsheets and CSV: two name-extension filters covering all
     * three extensions, plus one FileTypeFilter for each. Calling it again adds the same filters
     * again to the shared chooser.
     */
    public void initFileChooser() {

        FileFilter ff = new FileNameExtensionFilter("My Files", "xls", "xlsx", "csv");
        fileChooser.addChoosableFileFilter(ff);
        // If this folder does not exist, JFileChooser walks up to the nearest traversable parent
        // or falls back to its default directory.
        fileChooser.setCurrentDirectory(new File("C:\\Documents and Settings"));

        FileFilter xlssFilter = new FileTypeFilter(".xlsx", "Microsoft Excel Documents");
        FileFilter xlsFilter = new FileTypeFilter(".xls", "Microsoft Excel Documents");
        FileFilter csvFilter = new FileTypeFilter(".csv", "CSV Files");
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Files", "xls", "xlsx", "csv"));

        fileChooser.addChoosableFileFilter(xlsFilter);
        fileChooser.addChoosableFileFilter(xlssFilter);
        fileChooser.addChoosableFileFilter(csvFilter);
    }


    /**
     * Builds three tab panels with GroupLayout: import and save (tblTemplate), staged data and
     * process (tblData), and PDF (tblDatapdf). The numeric sizes are preferred pixel sizes and
     * gaps.
     */
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        panelFakturPajakBaru = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblTemplate = new JTable();
        btnImportDataBaru = new JButton();
        btnSimpanDataLink = new JButton();
        pbSimpan = new JProgressBar();
        validasiCek = new JButton();
        panelFakturBelumDownload = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblData = new JTable();
        btnDownloadFaktur = new JButton();
        pb = new JProgressBar();
        jButton1 = new JButton();
        panelFakturPdf = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblDatapdf = new JTable();
        btnUploadPdf = new JButton();
        pb1 = new JProgressBar();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jLabel1 = new JLabel();
        jmlDatas = new JLabel();
        RenameBtn = new JButton();
        jinputId = new JTextField();
        jLabel2 = new JLabel();
        jmlDatas1 = new JLabel();
        // Each getResource below must find its icon on the classpath; a missing image gives a null
        // URL and the ImageIcon constructor throws, so the frame can't be built.
        jTabbedPane1.setFont(new java.awt.Font("Arial Unicode MS", 0, 12)); // NOI18N

        panelFakturPajakBaru.setBorder(new SoftBevelBorder(1));

        tblTemplate.setFont(new java.awt.Font("Arial Unicode MS", 0, 11)); // NOI18N
        // 4x4 placeholder model, replaced in the constructor or after an import; nothing reads
        // these empty rows.
        tblTemplate.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(tblTemplate);

        btnImportDataBaru.setFont(new java.awt.Font("Arial Unicode MS", 0, 12)); // NOI18N
        btnImportDataBaru.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/format excel.png"))); // NOI18N
        btnImportDataBaru.setText("Import File CSV / XLSX");
        btnImportDataBaru.setBorder(null);
        // Each button listener forwards to a private handler, so the handlers can also be read as
        // the entry points for every action.
        btnImportDataBaru.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportDataBaruActionPerformed(evt);
            }
        });

        btnSimpanDataLink.setFont(new java.awt.Font("Arial Unicode MS", 0, 12)); // NOI18N
        btnSimpanDataLink.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-save-as-16.png"))); // NOI18N
        btnSimpanDataLink.setText("Simpan Data");
        btnSimpanDataLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSimpanDataLinkActionPerformed(evt);
            }
        });

        // setStringPainted shows the percentage text on the bar; the timers created while saving
        // fill in the value.
        pbSimpan.setStringPainted(true);

        validasiCek.setText("Simpan No Faktur");
        validasiCek.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validasiCekActionPerformed(evt);
            }
        });

        GroupLayout panelFakturPajakBaruLayout = new GroupLayout(panelFakturPajakBaru);
        panelFakturPajakBaru.setLayout(panelFakturPajakBaruLayout);
        panelFakturPajakBaruLayout.setHorizontalGroup(
                panelFakturPajakBaruLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFakturPajakBaruLayout.createSequentialGroup()
                                .addGroup(panelFakturPajakBaruLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panelFakturPajakBaruLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 1300, Short.MAX_VALUE))
                                        .addGroup(panelFakturPajakBaruLayout.createSequentialGroup()
                                                .addGap(12, 12, 12)
                                                .addGroup(panelFakturPajakBaruLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(pbSimpan, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(panelFakturPajakBaruLayout.createSequentialGroup()
                                                                .addComponent(btnImportDataBaru, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(btnSimpanDataLink, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(validasiCek)))))
                                .addContainerGap())
        );
        panelFakturPajakBaruLayout.setVerticalGroup(
                panelFakturPajakBaruLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFakturPajakBaruLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelFakturPajakBaruLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnImportDataBaru, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnSimpanDataLink, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(validasiCek, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(12, 12, 12)
                                .addComponent(pbSimpan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Added here but removed again by jTabbedPane1.removeAll() in the constructor.
        jTabbedPane1.addTab("Data Transaksi baru ", panelFakturPajakBaru);

        panelFakturBelumDownload.setBorder(new SoftBevelBorder(1));

        tblData.setFont(new java.awt.Font("Arial Unicode MS", 0, 11)); // NOI18N
        tblData.setModel(new DefaultTableModel(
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
        jScrollPane1.setViewportView(tblData);

        btnDownloadFaktur.setFont(new java.awt.Font("Arial Unicode MS", 0, 12)); // NOI18N
        btnDownloadFaktur.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/process.png"))); // NOI18N
        btnDownloadFaktur.setText("Proses Data");
        btnDownloadFaktur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProsesFakturActionPerformed(evt);
            }
        });

        // pb gets its value from counter_data2 while simpanFakturTmp2 runs, and from
        // counter_datapdf or ZImportTemplate.counter_datapdf after the PDF jobs.
        pb.setStringPainted(true);

        jButton1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton1.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png"))); // NOI18N
        jButton1.setText("Hapus Data");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout panelFakturBelumDownloadLayout = new GroupLayout(panelFakturBelumDownload);
        panelFakturBelumDownload.setLayout(panelFakturBelumDownloadLayout);
        panelFakturBelumDownloadLayout.setHorizontalGroup(
                panelFakturBelumDownloadLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFakturBelumDownloadLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnDownloadFaktur, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButton1))
                        .addComponent(pb, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1320, Short.MAX_VALUE)
        );
        panelFakturBelumDownloadLayout.setVerticalGroup(
                panelFakturBelumDownloadLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFakturBelumDownloadLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelFakturBelumDownloadLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnDownloadFaktur, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addComponent(pb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("Data Siap Proses", panelFakturBelumDownload);

        panelFakturPdf.setBorder(new SoftBevelBorder(1));

        tblDatapdf.setFont(new java.awt.Font("Arial Unicode MS", 0, 11)); // NOI18N
        tblDatapdf.setModel(new DefaultTableModel(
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
        jScrollPane3.setViewportView(tblDatapdf);

        btnUploadPdf.setFont(new java.awt.Font("Arial Unicode MS", 0, 12)); // NOI18N
        btnUploadPdf.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/pdf.png"))); // NOI18N
        btnUploadPdf.setText("PDF Open");
        // The PDF button opens a multi-select chooser and parses every chosen file into a temp
        // bupot row.
        btnUploadPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUploadPdfbtnProsesFakturActionPerformed(evt);
            }
        });

        pb1.setStringPainted(true);

        jButton2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png"))); // NOI18N
        jButton2.setText("Hapus Data");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jButton3.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/process.png"))); // NOI18N
        jButton3.setText("Proses Data");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // jLabel1 and jmlDatas1 show the count for the id typed into jinputId; jLabel2 and
        // jmlDatas show the number of rows in tblDatapdf.
        jLabel1.setText("jumlah data");

        jmlDatas.setText("-");

        RenameBtn.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        RenameBtn.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-compose-16.png"))); // NOI18N
        RenameBtn.setText("Rename");
        RenameBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RenameBtnActionPerformed(evt);
            }
        });

        jinputId.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jinputIdActionPerformed(evt);
            }
        });
        // Each key release in jinputId re-queries the count for the typed id, so the label follows
        // the text as it is typed.
        jinputId.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jinputIdKeyReleased(evt);
            }
        });

        jLabel2.setText("jumlah data");

        jmlDatas1.setText("-");

        GroupLayout panelFakturPdfLayout = new GroupLayout(panelFakturPdf);
        panelFakturPdf.setLayout(panelFakturPdfLayout);
        panelFakturPdfLayout.setHorizontalGroup(
                panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(pb1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.LEADING, panelFakturPdfLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jScrollPane3)
                                                        .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                                                .addComponent(btnUploadPdf)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                                                                .addComponent(jLabel1)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jmlDatas1, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                                                                .addGap(628, 628, 628)
                                                                                .addComponent(jLabel2)
                                                                                .addGap(18, 18, 18)
                                                                                .addComponent(jmlDatas, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                                        .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                                                                .addComponent(jinputId, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                                                                                .addGap(720, 720, 720)
                                                                                .addComponent(RenameBtn, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jButton2)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jButton3)))))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelFakturPdfLayout.setVerticalGroup(
                panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jinputId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(RenameBtn, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)))
                                                .addGap(3, 3, 3)
                                                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(jmlDatas)
                                                                .addComponent(jLabel2))
                                                        .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(jmlDatas1)
                                                                .addComponent(jLabel1))))
                                        .addComponent(btnUploadPdf, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(pb1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The title set here is replaced: the constructor re-adds this panel as "Data Input PDF".
        jTabbedPane1.addTab("Data Input From PDF", panelFakturPdf);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jTabbedPane1)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1)
        );
        // pack sizes the frame to the preferred sizes given in the layouts above.
        pack();
    }
    /**
     * Puts the same renderer on columns 1 to 4 of tblDatapdf, so the model must have at least five
     * columns. A later setModel rebuilds the columns, and the new ones get the default renderer
     * again.
     */
    public void RendererTabel(){
        MyCustomTableCellRenderer renderer = new MyCustomTableCellRenderer();
        TableColumnModel m = tblDatapdf.getColumnModel();
        m.getColumn(1).setCellRenderer(renderer);
        m.getColumn(2).setCellRenderer(renderer);
        m.getColumn(3).setCellRenderer(renderer);
        m.getColumn(4).setCellRenderer(renderer);
    }

    /**
     * Delegates to DefaultTableCellRenderer and returns its component unchanged, so cells look
     * exactly as with the default renderer.
     */
    class MyCustomTableCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column){
            Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
            return cell;
        }
    }
    /**
     * Turns every staged row of tblData into an invoice master (ZTransaksi) and one item
     * (ZItemTransaksi). Each column caption is looked up as a header group, and the group name
     * picks the field the cell fills. When the last column of a row is reached, the master is
     * saved if its invoice number is new, or the item is attached to the existing master. Items
     * are written with saveDetailsInBulk, in part during the loop and the rest at the end. Needs
     * setMDI first and runs on the worker thread started by btnProsesFakturActionPerformed.
     */
    public void simpanFakturTmp2(){
        ZTransaksi z=null;
        ZItemTransaksi collection=null;
        ZTransaksi master =new ZTransaksi();
        DefaultTableModel dm=(DefaultTableModel) tblData.getModel();
        // x is the number of staged rows; it also sets the progress scale and the detail batch
        // size x/4.
        int x=tblData.getRowCount();
        System.out.println("Jumlah Data faktur "+x);
        int kolom=tblData.getColumnCount();
        System.out.println("Jumlah Kolom Data "+kolom);
        // Collects the address cells of the current row in column order; emptied after each row is
        // saved.
        ArrayList ar=new ArrayList();
        List<ZRefJson> lszson=new ArrayList<>();
        List<ZRefJson> lszsonval=new ArrayList<>();
        String tglfak="";

        List<ZItemTransaksi> transactionDetails = new ArrayList<>();
        for (int i=0; i<x;i++){
            // Progress in percent, computed in float so that integer division does not round every
            // step to 0; row index 2 of 8 rows gives 3/8*100 = 37.5, stored as 37.
            jumlah_data2=x;
            float bar = 0;
            int tot = 0;
            tot = i+1;
            float ft = tot;
            counter_data2 = (int) ((ft/jumlah_data2)*100);
            // Each row starts its own 50 ms timer that copies counter_data2 into pb on the event
            // thread; every one stops only once the bar reads 100.
            javax.swing.Timer t=new javax.swing.Timer(50, new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    pb.setValue(counter_data2);

                    if(pb.getValue()==100){
                        ((javax.swing.Timer)e.getSource()).stop();
                    }
                }
            });
            t.start();
            z=new ZTransaksi();
            collection=new ZItemTransaksi();
            // Seller fields come from the logged-in profile, not from the file, so every master
            // saved here has the same seller.
            z.setNamaPenjual(profil.getNama());
            z.setAlamatPenjual(profil.getAlamat());
            String _npwp = profil.getNpwp().toString().replaceAll("[\\s().-]", "");
            z.setNpwpPenjual(_npwp);
            z.setIdTkuPenjual(profil.getNitku());
            z.setFgPengganti("0");
            // almt is the insert position in ar; it grows with each address column in this row.
            int almt=0;
            // end becomes true only on the last column; the save block at the bottom of the column
            // loop runs only then, after every cell of the row has been read.
            boolean end=false;
            int idFaktur = 0;
            for (int a1=0; a1<kolom;a1++){
                String nameHeader = tblData.getColumnName(a1);
                // Default " " matches none of the names passed to castingValue, so a caption with
                // no header group fills nothing; only a group record whose group name is null
                // makes val null.
                String val =" ";
                String val2 =" ";
                System.out.println("namahead  " +nameHeader);
                try {
                    // The caption is trimmed before lookup; on SQLException the error is logged
                    // and val stays " ".
                    ZrefHeader headerGroup =daoheader.findByNamaGroup(nameHeader.trim());
                    if(headerGroup!=null){
                        val=headerGroup.getGroupname();
                        val2=headerGroup.getNama();
                    }
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE,
                            "Database error while fetching header group", ex);
                }

                if((a1+1)==kolom)
                    end=true;
                else
                    end=false;

                // Columns without a group name are skipped, except the last one, so the save for
                // the row still runs.
                if(val==null && !end){
                    continue;
                }
                if (val!=null) {
                    System.out.println("npwpwEElawan"+val);
                    int day=0;
                    int month=0;
                    int year=0;
                    // castingValue compares case-insensitively, so a group named
                    // "AlamatLawanTransaksi" also matches here.
                    if(castingValue(val,"alamatLawanTransaksi")){
                            ar.add(almt,tblData.getValueAt(i, a1).toString());
                            almt++;
                        }

                    // Dates may use ".", "/" or "-" as separator, tested in that order, and are
                    // read day first. Day 7 and month 3 become "07" and "03" and give year-03-07.
                    // A value with none of these separators leaves valSplit null, and the
                    // resulting exception ends the whole run.
                    if (castingValue(val,"tanggalFaktur")) {
                        tglfak=tblData.getValueAt(i, a1).toString();
                        String[] splited = tglfak.split("/");
                        String[] splited2 = tglfak.split("\\.");
                        String[] splited3 = tglfak.split("-");
                        String[] valSplit = null;
                        System.out.println("---"+tglfak);

                        if(splited2.length>1){
                            valSplit = splited2;
                            tglfak=tglfak.toString().replaceAll("\\.", "-");;
                        }else if (splited.length>1){
                            valSplit = splited;
                        }else if(splited3.length>1){
                            valSplit = splited3;
                        }
                        day=Integer.parseInt(valSplit[0]);
                        month = Integer.parseInt(valSplit[1]);
                        year = Integer.parseInt(valSplit[2]);
                        String formattedMonth = (month < 10) ? "0" + month : String.valueOf(month);
                        String formattedDay = (day < 10) ? "0" + day : String.valueOf(day);
                        String ymd = year+"-"+formattedMonth+"-"+formattedDay;
                        z.setTanggal(ymd);
                        z.setTglFaktur(ymd);
                        // Tax period and tax year come from the same date, so an invoice dated in
                        // month 3 is filed under masa 3 of that year.
                        z.setMasaPajak(month);
                        z.setTahunPajak(year);
                    }
                    if (castingValue(val,"nomorInvoice"))
                        z.setNoinvoice(tblData.getValueAt(i, a1).toString());
                    if (castingValue(val,"kodeTransaksi"))
                        z.setKode(tblData.getValueAt(i, a1).toString());

                    // A 15-character buyer NPWP gets a leading '0' to make 16 characters; a char
                    // followed by a String concatenates, so '0' + "123456789012345" is
                    // "0123456789012345". Any other length is stored as given.
                    if (castingValue(val,"npwpLawanTransaksi")){
                        System.out.println("disinii");
                        String npwpimport=null;
                       npwpimport=tblData.getValueAt(i, a1).toString();
                        if(npwpimport.length()==15){
                            z.setNpwpLawan('0'+npwpimport);
                        }else{
                            z.setNpwpLawan(npwpimport);
                        }
                    }
                    if (castingValue(val,"namaLawanTransaksi"))
                        z.setNamaLawan(tblData.getValueAt(i, a1).toString());
                    if (castingValue(val,"noDokPembeli"))
                        z.setNoDokumenPembeli(tblData.getValueAt(i, a1).toString());
                    if (castingValue(val,"idTkuPembeli"))
                        z.setIdTkuPembeli(tblData.getValueAt(i, a1).toString());
                    if (castingValue(val,"nama"))
                        collection.setNama(tblData.getValueAt(i, a1).toString());
                    if (castingValue(val,"kodeBarang"))
                        collection.setKodeBarang(tblData.getValueAt(i, a1).toString());
                    // A comma decimal becomes a dot before parsing, so "2,5" reads as 2.5 and is
                    // stored as "2.50" with two decimals. Text that is not a number throws
                    // NumberFormatException, which ends the run.
                    if (castingValue(val,"jumlahBarang")){
                        double jmlbrg=Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedqty = String.format("%.2f", jmlbrg);
                        collection.setJumlahBarang(roundedqty);
                    }
                    if(castingValue(val,"dpp")){
                        double dppd=Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedDpp = String.format("%.2f", dppd);
                        collection.setDpp(roundedDpp);
                    }
                    if(castingValue(val,"dppLain")){
                        double dppd=Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedDppLain = String.format("%.2f", dppd);
                        collection.setDppLain(roundedDppLain);
                    }
                    // The discount cell is stored as text with only the comma swapped for a dot;
                    // it is not parsed or rounded like the amounts around it.
                    if (castingValue(val,"diskon"))
                        collection.setDiskon(tblData.getValueAt(i, a1).toString().replace(",", "."));
                    if (castingValue(val,"ppn")) {
                        double ppnd = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedPpn = String.format("%.2f", ppnd);
                        collection.setPpn(roundedPpn);
                    }
                    if (castingValue(val,"ppn/Dpp"))
                        collection.setPpn("1878");
                    if (castingValue(val,"hargaTotal")){
                        double httl=Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedHttl = String.format("%.2f", httl);
                        collection.setHargaTotal(roundedHttl);
                    }
                    if (castingValue(val,"hargaSatuan")){
                        double harga=Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedHarga = String.format("%.2f", harga);
                        collection.setHargaSatuan(roundedHarga);
                    }
                    if (castingValue(val,"hargSatuan/HargaTotal"))
                        collection.setHargaSatuan("1878");

                    if (castingValue(val,"tarifPpnbm")){
                        double harga=Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedHarga = String.format("%.2f", harga);
                        collection.setTarifPpnbm(roundedHarga);
                    }

                    if(castingValue(val,"ppnbm")){
                        double harga=Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        String roundedHarga = String.format("%.2f", harga);
                        collection.setPpnbm(roundedHarga);
                    }

                    if(castingValue(val,"Barang/Jasa")){
                        collection.setBarangJasa(tblData.getValueAt(i, a1).toString());
                    }

                    if(castingValue(val,"satuanUkur")){
                        collection.setSatuanUkur(tblData.getValueAt(i, a1).toString());
                    }

                }
                // Saving happens once per row, on the last column, after every field of the row
                // has been filled in.
                if(end==true){
                    // ar.toString() gives "[A, B]" and removeFirstandLast strips the brackets,
                    // leaving "A, B"; a row with no address column gives "[]" and so an empty
                    // address.
                    z.setAlamatLawan(removeFirstandLast(ar.toString()));
                    ar =new ArrayList<>();
                    ZTransaksi record= null;
                    try {
                        // A SQLException is logged and leaves record null, so the row is then
                        // handled as a new invoice.
                        record = daotrsk.findByNomorInvoice(z.getNoinvoice());
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // A null record or one with id 0 counts as new: the master is saved and the
                    // item is queued under it.
                    idFaktur = (record!=null) ? record.getId() : 0;
                    if(idFaktur==0){
                        // The faktur number starts out as the invoice number; simpanDataValid can
                        // later replace it with the number from the imported file.
                        z.setNomorFaktur(z.getNoinvoice());
                        try{
                            // setNilaiAwal keeps a value read from the file and only falls back to
                            // the configured default when the field is still null.
                            z.setKode(setNilaiAwal("kodeTransaksi",z.getKode()));
                            z.setNegaraPembeli(setNilaiAwal("negaraPembeli",z.getNegaraPembeli()));
                            z.setIdTkuPembeli(setNilaiAwal("idTkuPembeli",z.getIdTkuPembeli()));
                            z.setJenisIdPembeli(setNilaiAwal("jenisIdPembeli",z.getJenisIdPembeli()));
                            z.setNoDokumenPembeli(setNilaiAwal("noDokPembeli",z.getNoDokumenPembeli()));
                            z.setDokumenPendukung(setNilaiAwal("dokPendukung",z.getDokumenPendukung()));
                            // The item's transaksiId is read from z right after saveMaster, so it
                            // links to whatever id saveMaster left on z.
                            daotrsk.saveMaster(z);
                           collection.setTransaksiId(z.getId());
                           collection.setNoinvoice(z.getNoinvoice());
                           collection.setTarifPpnbm(setNilaiAwal("tarifPpnbm",collection.getTarifPpnbm()));
                           collection.setPpnbm(setNilaiAwal("ppnbm",collection.getPpnbm()));
                           collection.setBarangJasa(setNilaiAwal("Barang/Jasa",collection.getBarangJasa()));
                           collection.setSatuanUkur(setNilaiAwal("satuanUkur",collection.getSatuanUkur()));
                           // The item's PPN rate comes from the parent's profile, so this throws
                           // if setMDI was never called.
                           collection.setSatuanPPn(String.valueOf(mdi.profil.getTarif_ppn()));
                           collection.setKodeBarang(setNilaiAwal("kodeBarang",collection.getKodeBarang()));
                           collection.setJumlahBarang(setNilaiAwal("jumlahBarang",collection.getJumlahBarang()));
                           double dpplains=0;
                           
                           
                               // When no dppLain came from the file and its configured default is
                               // the text "11/12", dppLain is derived from dpp: 1200.00 gives
                               // 1200*11/12 = 1100.00. Otherwise the file value or plain default
                               // is kept.
                               if(setNilaiAwal("dppLain",collection.getDppLain()).equalsIgnoreCase("11/12")){
                                    dpplains=Double.valueOf(collection.getDpp());
                                    double dppLain=dpplains*11/12;
                                    collection.setDppLain(String.format("%.2f",dppLain));
                              }else{
                                  collection.setDppLain(setNilaiAwal("dppLain",collection.getDppLain()));
                              }
                            
                            

                            // New-invoice items are only queued here; they are written by a later
                            // batch inside this loop or by the final saveDetailsInBulk after it.
                            transactionDetails.add(collection);

                        }catch (SQLException ex){
                            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }else{
                        // The invoice already exists, so only the item is added, under the stored
                        // master's id; no master is saved or changed.
                        collection.setTransaksiId(idFaktur);
                        collection.setNoinvoice( z.getNoinvoice());
                        collection.setTarifPpnbm(setNilaiAwal("tarifPpnbm",collection.getTarifPpnbm()));
                        collection.setPpnbm(setNilaiAwal("ppnbm",collection.getPpnbm()));
                        collection.setBarangJasa(setNilaiAwal("Barang/Jasa",collection.getBarangJasa()));
                        collection.setSatuanUkur(setNilaiAwal("satuanUkur",collection.getSatuanUkur()));
                        collection.setSatuanPPn(String.valueOf(mdi.profil.getTarif_ppn()));
                        collection.setKodeBarang(setNilaiAwal("kodeBarang",collection.getKodeBarang()));
                        collection.setJumlahBarang(setNilaiAwal("jumlahBarang",collection.getJumlahBarang()));
                        double dpplains=0;
                        if(setNilaiAwal("dppLain",collection.getDppLain()).equalsIgnoreCase("11/12")){
                                    dpplains=Double.valueOf(collection.getDpp());
                                    double dppLain=dpplains*11/12;
                                    collection.setDppLain(String.format("%.2f",dppLain));
                              }else{
                                  collection.setDppLain(setNilaiAwal("dppLain",collection.getDppLain()));
                              }
                            
                        int trid=0;
                            ZItemTransaksi dtail =new ZItemTransaksi();
                            ZTransaksi objMaster = null;
                            System.out.println("jumlah data batch "+transactionDetails.size() + " "+ x +" "+ x/4 );
                                transactionDetails.add(collection);
                           // detail disimpan per batch seperempat jumlah baris
                           if(transactionDetails.size()==(x/4)){
                               System.out.println("ddd "+x/4);
                               try {
                                   daotrsk.saveDetailsInBulk(transactionDetails);
                               } catch (SQLException ex) {
                                   java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                               }
                               transactionDetails =new ArrayList<>();
                             }
                        }

                }

            }
            if(i+1==x){
                System.out.println("-");
            }

        }
        System.out.println("jmlll mu juara "+transactionDetails.size());
        try {
            // Writes the items left over from the loop, including every one queued in the
            // new-invoice branch since the last batch.
            daotrsk.saveDetailsInBulk(transactionDetails);
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Clears both staged JSON sets, so the processed rows vanish from "Data Siap Proses". The
        // refreshes below get empty lists and show an empty table.
        daorefh.deleteDataJson();
        daorefh.deleteDataHeaderJson();
        refreshTable(lszsonval,lszson,lszsonval.size());
        JOptionPane.showMessageDialog(null, "Data Sukses Di Proses");
        // Resets the shared counter so the next run's bar starts from zero.
        counter_data2=0;
        refreshTable(lszsonval,lszson,lszsonval.size());


    }

    /**
     * Returns the value from the file when a usable default is configured and the value is not
     * null; otherwise it returns the value as given, even when that is null. With default D: value
     * V gives V, null gives D. With no default, or the text "null", the value passes through
     * unchanged. Only SQLException is caught, so findByNilaiAwal must return an object for every
     * name it is asked about.
     */
    public String setNilaiAwal(String namaatt, String values){
        ZDAOGroupHeader  dao =new ZDAOGroupHeader();
        String val = null;
        try {
            // The attribute name is trimmed before lookup, so " ppnbm " and "ppnbm" find the same
            // default.
            val=dao.findByNilaiAwal(namaatt.toString().trim()).getNilai_awal();
        }catch(SQLException ex){
            System.err.println("Error fetching NilaiAwal: " + ex.getMessage());
        }

        if(val !=null && !val.equalsIgnoreCase("null")){
            if(values!=null){
                val =values;
            }
        }else{
            val=values;
        }

     return val;
    }

    /**
     * Case-insensitive equality between a header group name and a field name; dataAwal must not be
     * null. Every comparison is printed, so one row prints once per field name for each column.
     */
    public boolean castingValue(String dataAwal, String dataHeader){
        boolean Value=false;
        if(dataAwal.equalsIgnoreCase(dataHeader)){
            Value=true;
        }
        System.out.println("-0- "+dataHeader+" "+Value);
        return Value;
    }

    /**
     * Rebuilds tblData from a value list and a header list; size is passed on as the row count,
     * which callers take from the value list.
     */
    public void refreshTable(List<ZRefJson> lszsonval,List<ZRefJson> lszson,int size){
        tblData.setModel(ToolGui.tableModelJson(lszsonval,lszson,size));
    }

    /**
     * Older positional import: reads tblData columns 1 to 29 by fixed index, so the staged table
     * must have at least 30 columns in exactly this order. Each row either creates a master and
     * its first item or adds an item to an existing invoice. Afterwards the master totals are
     * re-summed from its items.
     */
    public void simpanFakturTmp(){
        DefaultTableModel dm=(DefaultTableModel) tblData.getModel();
        int x=tblData.getRowCount();
        System.out.println("Jumlah Data faktur "+x);
        ZTransaksi z=null;
        ZItemTransaksi collection=null;
        ZTransaksi master =new ZTransaksi();
        // The import and save buttons are disabled here; this method never turns them back on.
        btnImportDataBaru.setEnabled(false);
        btnSimpanDataLink.setEnabled(false);
        for (int i=0; i<x;i++){
            jumlah_data2=x;
            float bar = 0;
            int tot = 0;
            tot = i+1;
            float ft = tot;
            counter_data2 = (int) ((ft/jumlah_data2)*100);
            // Same progress pattern as simpanFakturTmp2, but driving pbSimpan from counter_data2.
            javax.swing.Timer t=new javax.swing.Timer(50, new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    pbSimpan.setValue(counter_data2);

                    if(pbSimpan.getValue()==100){
                        ((javax.swing.Timer)e.getSource()).stop();
                    }
                }
            });
            t.start();
            String nama =tblData.getValueAt(i, 1).toString();
            String originalPattern =tblData.getValueAt(i, 2).toString();
            String invoiceDate = tblData.getValueAt(i, 3).toString();
            String soldToAccount = tblData.getValueAt(i, 4).toString();
            String invoice = tblData.getValueAt(i, 5).toString();
            String account = tblData.getValueAt(i, 6).toString();
            String billToAccount =tblData.getValueAt(i, 7).toString();
            String addressLine0Account = tblData.getValueAt(i, 8).toString();
            String addressLine1Account = tblData.getValueAt(i, 9).toString();
            String addressLine2Account = tblData.getValueAt(i, 10).toString();
            String addressLine4Account = tblData.getValueAt(i, 11).toString();
            String addressLine5Account = tblData.getValueAt(i, 12).toString();
            String cityAccount = tblData.getValueAt(i, 13).toString();
            String district = tblData.getValueAt(i, 14).toString();
            String region = tblData.getValueAt(i, 15).toString();
            String country = tblData.getValueAt(i, 16).toString();
            String vatRegistrationNumber = tblData.getValueAt(i, 17).toString();
            String taxNumber = tblData.getValueAt(i, 18).toString();
            String product = tblData.getValueAt(i, 19).toString();
            String description = tblData.getValueAt(i, 20).toString();
            String sourceData = tblData.getValueAt(i, 21).toString();
            String productText = tblData.getValueAt(i, 22).toString();
            String rowItem = tblData.getValueAt(i, 23).toString();
            String invoiceQuantity = tblData.getValueAt(i, 24).toString();
            // Comma decimals become dots for the amount columns only; quantity and the text
            // columns are copied as read.
            String netValueWithFreight = tblData.getValueAt(i, 25).toString().replace(",",".");
            String discountCost = tblData.getValueAt(i, 26).toString().replace(",",".");
            String taxValue = tblData.getValueAt(i, 27).toString().replace(",",".");
            System.out.println("tax "+taxValue);
            String grossAmount = tblData.getValueAt(i, 28).toString().replace(",",".");
            String subtotal4 = tblData.getValueAt(i, 29).toString().replace(",",".");
            String alamat = addressLine1Account+" "+addressLine2Account+" "+addressLine4Account+" "+addressLine5Account+" "+cityAccount+" "+district;

            // Dates here must be day/month/year with slashes; any other form throws and stops the
            // run.
            String[] splited = invoiceDate.split("/");
            int day=Integer.parseInt(splited[0]);
            int month = Integer.parseInt(splited[1]);
            int year = Integer.parseInt(splited[2]);
            int idFaktur = 0;
            String noInvo=null;
            try {
                idFaktur =daotrsk.findByNomorInvoice(invoice).getId();
                noInvo =daotrsk.findByNomorInvoice(invoice).getNoinvoice();
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
            }
            // idFaktur stays 0 when the lookup threw, which takes the new-invoice branch.
            if(idFaktur==0){
                ZRefNofaktur znfaktur =new ZRefNofaktur();
                try {
                     znfaktur=daonfktr.findNofakturAktif();
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                }
                String nofaktur="";
                int curnumber=0;
                int maxnum=0;
                    z=new ZTransaksi();
                    z.setNamaPenjual(account);
                    z.setAlamatPenjual(alamat);
                    z.setNoinvoice(invoice);
                    z.setTglFaktur(invoiceDate);
                    z.setNpwpPenjual(taxNumber);
                    z.setMasaPajak(month);
                    z.setTahunPajak(year);
                    // Transaction code and replacement flag are fixed to "01" and "0" for every
                    // invoice saved here.
                    z.setKode("01");
                    z.setFgPengganti("0");
                    z.setNomorFaktur(invoice);
                  try {
                      z.setNegaraPembeli(setNilaiAwal("negaraPembeli",z.getNegaraPembeli()));
                      z.setJenisIdPembeli(setNilaiAwal("JenisIdPembeli",z.getJenisIdPembeli()));
                      daotrsk.saveMaster(z);
                      znfaktur.setNocounter(curnumber);
                      daonfktr.updateNofaktur(znfaktur);
                    collection=new ZItemTransaksi();
                    collection.setNama(productText);
                    collection.setHargaSatuan(subtotal4);
                    collection.setJumlahBarang(invoiceQuantity);
                    collection.setHargaTotal(grossAmount);
                    collection.setDiskon(discountCost);
                    collection.setDpp(netValueWithFreight);
                    collection.setPpn(taxValue);
                    // PPnBM rate and amount are always "0" in this import.
                    collection.setTarifPpnbm("0");
                    collection.setPpnbm("0");
                    collection.setTransaksiId(z.getId());
                    collection.setNoinvoice(invoice);
                    try{
                        daotrsk.saveDetail(collection);
                    }catch(SQLException ex){
                        java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                  }catch(SQLException ex1){
                      java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex1);
                  }
              System.out.println("idtransaksi "+z.getId());
            }else{
                collection=new ZItemTransaksi();
                collection.setNama(productText);
                collection.setHargaSatuan(subtotal4);
                collection.setJumlahBarang(invoiceQuantity);
                collection.setHargaTotal(grossAmount);
                collection.setDiskon(discountCost);
                collection.setDpp(netValueWithFreight);
                collection.setPpn(taxValue);
                collection.setTarifPpnbm("0");
                collection.setPpnbm("0");
                collection.setTransaksiId(idFaktur);
                collection.setNoinvoice(noInvo);
                int trid=0;
                try {
                    // Looks for an item with the same invoice, product text and master id; only
                    // when none is found (transaksi id 0) is the item saved, so a repeated row
                    // adds no second copy.
                    trid =daotrsk.findByDetailTr(invoice,productText,idFaktur).getTransaksiId();
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    if(trid==0){
                       daotrsk.saveDetail(collection);
                    }
                }catch (SQLException ex){
                    java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            try {
                // After every row, the master's totals are summed from its items and written back,
                // so the master matches its items even when several rows share one invoice.
                master=daotrsk.sumDetail(invoice);
                daotrsk.updateDetail(master);
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        // Turns off auto-resize on tblData so wide staged tables scroll horizontally.
        kondisikanTableData();

    }

    /**
     * Runs simpanFakturTmp2 off the event thread so the frame stays responsive; any exception ends
     * the run and is only printed. The reference is stored in th and replaced by the next button
     * that starts a thread.
     */
    private void btnProsesFakturActionPerformed(ActionEvent evt) {
        th = new Thread() {
            public void run() {
                try {
                    simpanFakturTmp2();
                    pb.setValue(counter_data2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }

    /**
     * Reads the staged lists, deletes both staged JSON sets, then refreshes tblData twice. The
     * first refresh still uses the lists read before the delete, so the old rows stay visible
     * until the dialog is closed; the second, with empty lists, empties the table.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        List<ZRefJson> lszson=new ArrayList<>();
        List<ZRefJson> lszsonval=new ArrayList<>();
        try {
            lszson=daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval=daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        daorefh.deleteDataJson();
        daorefh.deleteDataHeaderJson();
        refreshTable(lszsonval,lszson,lszsonval.size());
        JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
        counter_data2=0;
        lszson=new ArrayList<>();
        lszsonval=new ArrayList<>();
        refreshTable(lszsonval,lszson,lszsonval.size());
    }

    /**
     * Runs simpanDataValid on its own thread; pbSimpan gets the final counter_data when it
     * returns.
     */
    private void validasiCekActionPerformed(ActionEvent evt) {
        th = new Thread() {
            public void run() {
                try {
                    simpanDataValid();
                    pbSimpan.setValue(counter_data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }

    /**
     * Runs simpanData on its own thread; pbSimpan gets the final counter_data when it returns.
     */
    private void btnSimpanDataLinkActionPerformed(ActionEvent evt) {
        th = new Thread() {
            public void run() {
                try {
                    simpanData();
                    pbSimpan.setValue(counter_data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }

    /**
     * Loads one spreadsheet into tblTemplate, picking the reader by extension: "csv" and "xls"
     * each have their own reader, and any other extension, xlsx included, goes to the XLSX reader.
     */
    private void btnImportDataBaruActionPerformed(ActionEvent evt) {
        fileChooser.showDialog(this, "Load File ");
        File file = fileChooser.getSelectedFile();
        // Only a regular file is loaded; with no file chosen, the current template stays and only
        // the resize setting is re-applied.
        if(file != null && file.isFile()){
            System.out.println("File: "+file.getName()+".");
            String ext=FilenameUtils.getExtension(file.getName());
            System.out.println(ext);
            if(ext.equalsIgnoreCase("csv")){
                tblTemplate.setModel(ToolGui.tableModelCsv(file));
            }else if(ext.equalsIgnoreCase("xls")){
                tblTemplate.setModel(ToolGui.tableModelEfaktur(file));
            }else{
                tblTemplate.setModel(ToolGui.tableModelEfakturXLSXml(file));
            }
        }
        kondisikanTableEfakturForm();
    }

    /**
     * Parses every chosen PDF into a temp bupot row on the event thread; the wait cursor is the
     * only feedback, because the frame can't repaint until parsing ends.
     */
    private void btnUploadPdfbtnProsesFakturActionPerformed(ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        j.setFileSelectionMode(JFileChooser.FILES_ONLY);
        j.setMultiSelectionEnabled(true);
        Integer opt = Integer.valueOf(j.showDialog(rootPane, "Pilih File"));

        // With multi-selection on, getSelectedFiles gives every chosen file; the dialog's return
        // value in opt is not checked before they are read.
        File[] file = j.getSelectedFiles();
        boolean data = false;
        this.setCursor(waitCursor);
        bacaPdf(file);
        this.setCursor(defaultCursor);
        JOptionPane.showMessageDialog(null, "Data Sukses Di Simpan");
        JOptionPane.showMessageDialog(null, "Data Sukses Di Simpan");
        // Refreshes jmlDatas with the new row count of tblDatapdf.
        hitungData();
    }

    /**
     * Each file goes through extractInvoiceData, which catches its own exceptions, so one
     * unreadable PDF does not stop the rest. The table is reloaded once after all files.
     */
    void bacaPdf(File[] file) {
        TempPdf z = null;
        for (File f : file) {
            String namaFilepdf = f.getName();
            extractInvoiceData(f);
            System.out.println("-- " + namaFilepdf);
        }
        tblDatapdf.setModel(daotrsk.selectallTempBupot());
        // Re-applies the column widths, which the new model reset.
        kondisikanTableTemp();
    }

    /**
     * Counts table rows, not database rows, so it is current only right after tblDatapdf has been
     * reloaded.
     */
    public void hitungData(){
        jmlDatas.setText(String.valueOf(tblDatapdf.getRowCount()));
    }

    /**
     * Widens columns 2, 3 and 4 of the current column model; needs a model with at least five
     * columns and has to run again after every setModel on tblDatapdf.
     */
    public void kondisikanTableTemp() {
        tblDatapdf.getColumnModel().getColumn(2).setPreferredWidth(80);

        tblDatapdf.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblDatapdf.getColumnModel().getColumn(4).setPreferredWidth(90);

    }
    /**
     * Reads the PDF text and fills a TempPdf from the first match of each pattern: invoice number,
     * first dd/mm/yyyy date, customer, VAT registration number and the down-payment amounts.
     * Products are stored as JSON in jsonval, and the item codes are fixed. Any exception,
     * including a failed save, is ignored, so a file that can't be read leaves no row and no
     * message.
     */
    private void extractInvoiceDataHilti(File file) {
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);
            // Regex patterns to extract data
            String patternInvoice = "(?i)(?:DP\\s*\\d+%\\s*Invoice\\s*(\\d+))|(?:Invoice:\\s*(\\d+))";
            String patternTgl = "\\b(\\d{2}/\\d{2}/\\d{4})\\b";
            String patternCus = "(?i)(Billing Name|Account Address)(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
            String patternVAT = "Your VAT Reg. Number:\\s*(\\S+)";
            String patterns = "(?i)Total Item Net Value\\s+DP\\s*(\\d+)%\\s+(?:Total Value\\s+)?(?:Value Added Tax \\(\\%\\)\\s+)?(?:Total\\s+)?(?:Total Balance\\s+)?([\\d.,]+) IDR\\s+\\(?([\\d.,]+) IDR\\)?\\s+([\\d.,]+) IDR\\s+([\\d.,]+) IDR";

            // Extract data
            String invoiceNumber = extractRegexInvoice(text, patternInvoice);
            String date = extractRegex(text, patternTgl);
            String customerName = extractValue(text, patternCus);
            String vatNumber = extractRegex(text, patternVAT);
            // sumTotal runs the same pattern four times; its pil argument picks the capture group,
            // 4, 5 and 6 for groups 3, 4 and 5 and 1 for the down-payment percent.
            String dpp = sumTotal(text, patterns,4);
            String vatt = sumTotal(text, patterns,5);
            String ttll = sumTotal(text, patterns,6);
            String jmldp = sumTotal(text, patterns,1);

            String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*Total";
            detailJobs(text,pattern);
            String productRegex = "(?s)(\\d+)\\s+(\\d{5,7})\\s+(.*?)\\s+(\\d+[\\d\\u00A0]*)\\s+(Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter).*?(\\d{1,2}\\s?%)\\s+([\\d.,]+)";
            String detailht = detailDataProducHt(text,productRegex);

            String barjas=null;
            String satuanUkur=null;
            String kodebrang=null;
                barjas = "A";
                satuanUkur = "UM.0033";
                kodebrang = "000000";
            TempPdf z =null;
            z=new TempPdf();
            z.setNo_invoice(invoiceNumber);
            z.setTgl_invoice(date);
            z.setVat(vatt);
            z.setDpp(dpp);
            z.setTotal(ttll);
            z.setCustomer(customerName);
            z.setDetail(jmldp);
            z.setNamafile(file.getName());
            z.setBarangJasa(barjas);
            z.setSatuanUkur(satuanUkur);
            z.setKodeBarang(kodebrang);
            z.setNpwp(vatNumber);
            z.setIsjson("1");
            z.setJsonval(detailht);

            // Print extracted values
            System.out.println("Extracted Invoice Details:\nInvoice Number: " + invoiceNumber
                    + "\nDate: " + date + "\nvat: " + vatt+"\ndpp: "+ dpp+"\nttl : "+ttll +
                    "\nnama pembeli : "+customerName+"\ndetail product : "+detailht+"\n (text) \n");


            daotrsk.savePdfTmp(z);

        } catch (Exception ignored) {
        }
    }

    /**
     * Group 1 or 2 holds the invoice number, depending on which branch of the alternation matched;
     * no match gives "not found".
     */
    private static String extractRegexInvoice(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            return m.group(1) != null ? m.group(1) : m.group(2); // Ambil invoice dari salah satu group
        }
        return "not found";
    }

    /**
     * Builds JSON text with one listBarang entry per match of the product pattern: nama from group
     * 3 with whitespace runs collapsed, qty from group 4 with every non-digit removed, harga from
     * group 6, dpp from group 8 and diskon fixed at "0". The first matcher only prints the groups
     * of each match; the second builds the result.
     */
    public static String detailDataProducHt(String text, String patternss){
        Pattern r = Pattern.compile(patternss);
        Matcher productMatcher = r.matcher(text);
        StringBuilder result = new StringBuilder();
        boolean found = false;
        Matcher m = Pattern.compile(patternss).matcher(text);
        while (m.find()) {
            System.out.println("\u2714 Match ditemukan!");
            for (int i = 1; i <= m.groupCount(); i++) {
                System.out.println("Group " + i + ": " + m.group(i));
            }
        }
        result.append("{\n");

        // LIST BARANG
        result.append("  \"listBarang\": [\n");
        boolean first = true;

        while (productMatcher.find()) {
            found = true;
            if (!first) {
                result.append(",\n");
            }

            result.append("    {\n")
                    .append("      \"nama\": \"").append(productMatcher.group(3).replaceAll("\\s+", " ").trim()).append("\",\n")
                    .append("      \"diskon\": \"").append("0").append("\",\n")
                    .append("      \"qty\": \"").append(productMatcher.group(4).replaceAll("[^\\d]", "")).append("\",\n")
                    .append("      \"harga\": \"").append(productMatcher.group(6)).append("\",\n")
                    .append("      \"dpp\": \"").append(productMatcher.group(8)).append("\"\n")
                    .append("    }");

            first = false;
        }

        result.append("\n  ],\n");
        result.append("}");

        if (!found) {
            result.append("{ \"message\": \"Data tidak ditemukan.\" }");
        }
        return result.toString();

    }

    /**
     * Returns one value from the first match: pil 1 gives the raw percent from group 1; 4, 5 and 6
     * give groups 3, 4 and 5 through normalizeNumber; any other pil gives "-", and no match gives
     * "not found".
     */
    public static String sumTotal(String text, String pattern,int pil) {

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);

        if (m.find()) {

            String baseAmountRaw = m.group(3);
            String baseVat = m.group(4);
            String baseTotal = m.group(5);

            System.out.println("DP %: " + m.group(1));
            System.out.println("Total Item Net Value: " + m.group(2));
            System.out.println("DP Value: " + m.group(3));
            System.out.println("Total Value: " + m.group(4));
            System.out.println("VAT: " + m.group(5));
            System.out.println("Total Balance: " + m.group(5));

            String dp = m.group(1);
            if(pil==1){
                return dp;
            }else if(pil==4){
                return normalizeNumber(baseAmountRaw);
            }else if(pil==5){
                return normalizeNumber(baseVat);
            }else if(pil==6){
                return normalizeNumber(baseTotal);
            }else{
                return "-";
            }
        }

        return "not found";
    }

    /**
     * Same flow as the PDF readers above, for a layout with "Invoice No" and dotted dates. The
     * kind of work found in the job block decides the item codes, and the part orders are stored
     * as JSON. The NPWP is set to sixteen zeros and any exception is ignored.
     */
    private void extractInvoiceDataJob(File file) {
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);

            // Regex patterns to extract data
            String invoiceNumber = extractRegex(text, "Invoice No[:\\s]*(\\d+)");
            String date = extractRegex(text, "Date[:\\s]*(\\d{2}\\.\\d{2}\\.\\d{4})");
            String patterndy = "(?i)(Ppn\\s*-?\\s*\\d+\\s*%|VAT\\s*\\d+\\s*%)\\s+([\\d.,]+)\\s+([\\d.,]+)";
            // extractVATFromVertical returns its third number for pil 3 and its first for pil 4,
            // so vat and base are the third and first numbers after the VAT% label.
            String vat = extractVATFromVertical(text,3);
            String base = extractVATFromVertical(text,4);
            // Gabung untuk cari nilai total
            String dynamicPattern = "(?i)(Net\\s*Total|Total)[:\\s]*((?:[$\u20ac]|Rp)?\\s*[\\d.,]+)";
            String amnt=extractValue(text,dynamicPattern);
            String billingPattern = "(?i)Billing Name(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
            String customerName=extractValueCus(text,billingPattern);

            String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*(?:Total|PT\\.\\s*NUSATAMA)";
            String detail=detailJob(text,pattern);
            detailJobs(text,pattern);
            String barjas=null;
            String satuanUkur=null;
            String kodebrang=null;
            // kodeBarangJasa returns "A", "B" or "C"; only "A" gets the first code set, so "B" and
            // "C" share the second.
            if(kodeBarangJasa(detail).equalsIgnoreCase("A")){
                barjas="A";
                satuanUkur="UM.0033";
                kodebrang="842800";
            }else{
                barjas="B";
                satuanUkur="UM.0031";
                kodebrang="200300";
            }

            TempPdf z =null;
            z=new TempPdf();
            z.setNo_invoice(invoiceNumber);
            z.setTgl_invoice(date);
            z.setVat(vat);
            z.setDpp(base);
            z.setTotal(amnt);
            z.setCustomer(customerName);
            z.setDetail(detail);
            z.setNamafile(file.getName());
            z.setBarangJasa(barjas);
            z.setSatuanUkur(satuanUkur);
            z.setKodeBarang(kodebrang);
            z.setNpwp("0000000000000000");
            z.setIsjson("0");
            z.setJsonval(extractDetailBarang(text));

            // Print extracted values
            System.out.println("Extracted Invoice Details:\nInvoice Number: " + invoiceNumber
                    + "\nDate: " + date + "\nvat: " + vat+"\ndpp: "+ base+"\nnpwp: "+z.getNpwp()+"\nttl : "+amnt +
                    "\nnama pembeli : "+extractDetailBarang(text)+"\ndetail product : "+detail+"\n (text) \n");


            daotrsk.savePdfTmp(z);

        } catch (Exception ignored) {
        }
    }

// Fungsi untuk escape karakter khusus dalam JSON
    public static String escapeJson(String input) {
        if (input == null) return "";
        return input.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }
    /**
     * Expects an object with a "partOrders" array whose entries have string fields partOrderNo and
     * harga, the shape detailJobsss writes; a missing key throws JSONException.
     */
    public static void listjson(String jsonData){
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONArray partOrdersArray = jsonObject.getJSONArray("partOrders");

        for (int i = 0; i < partOrdersArray.length(); i++) {
            JSONObject partOrder = partOrdersArray.getJSONObject(i);
            String partOrderNo = partOrder.getString("partOrderNo");
            String harga = partOrder.getString("harga");

            System.out.println("Part Order No: " + partOrderNo);
            System.out.println("Harga: " + harga);
            System.out.println("--------------------");
        }
    }

    /**
     * Returns "JOB SITE NAME: <name>" and, after a blank line, the trimmed text between the part
     * orders and the closing Total or company marker; "false" when the pattern finds nothing,
     * which is what cekValue tests for.
     */
    public static String detailJobval(String text) {
        String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*(?:Total|PT\\.\\s*NUSATAMA)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();
        if (m.find()) {
            result.append("JOB SITE NAME: ").append(m.group(1)).append("\n");

            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("\n").append(m.group(4).trim()).append("\n");
        } else {
            result.append("false");
        }
        return result.toString();
    }

    /**
     * Same output as detailJobval, but with the pattern passed in by the caller; the pattern needs
     * at least four capture groups.
     */
    public static String detailJob(String text,String partt) {
        Pattern r = Pattern.compile(partt);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();
        if (m.find()) {
            result.append("JOB SITE NAME: ").append(m.group(1)).append("\n");

            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("\n").append(m.group(4).trim()).append("\n");
        } else {
            result.append("false");
        }
        return result.toString();
    }

    /**
     * DOTALL lets "." in the caller's pattern cross line breaks. The JSON holds the job site name,
     * one listBarang entry per "PART ORDER NO:" match and the escaped detail text.
     */
    public static String detailJobs(String text,String partt) {
        Pattern r = Pattern.compile(partt, Pattern.DOTALL);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();

        if (m.find()) {
            result.append("{\n");

            // Get main details
            result.append("  \"jobSiteName\": \"").append(escapeJson(m.group(1).trim())).append("\",\n");

            // Extract part orders
            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            // Part orders are searched in the whole text, not only inside the matched job block,
            // so part orders before or after it are listed too.
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("  \"listBarang\": [\n");
            boolean first = true;
            while (partOrderMatcher.find()) {
                if (!first) {
                    result.append(",\n");
                }
                // Number and amount come from \d and [\d.,] groups, so they hold no quotes or
                // backslashes and are written without escaping; qty is "0" and harga and dpp hold
                // the same amount.
                result.append("    {\n")
                        .append("      \"nama\": \"").append(partOrderMatcher.group(1)).append("\",\n")
                        .append("      \"diskon\": \"").append("0").append("\",\n")
                        .append("      \"qty\": \"").append("0").append("\",\n")
                        .append("      \"harga\": \"").append(partOrderMatcher.group(2)).append("\",\n")
                        .append("      \"dpp\": \"").append(partOrderMatcher.group(2)).append("\"\n")
                        .append("    }");
                first = false;
            }
            result.append("\n  ],\n");

            result.append("  \"detailProduk\": \"").append(escapeJson(m.group(4).trim())).append("\"\n");
            result.append("}");

        } else {
            result.append("{ \"message\": \"Data tidak ditemukan.\" }");
        }
        return result.toString();
    }
    /**
     * Lists every "PART ORDER NO:" with its amount, qty "1" and dpp equal to harga, and puts the
     * free text after the last part order into the last entry's detail; the others get "-". Two
     * matches give two entries, the second carrying the detail.
     */
    public static String extractDetailBarang(String text) {
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();

        // Pisah berdasarkan "PART ORDER NO:" dan ambil harga dan detail terakhir
        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);

        while (partMatcher.find()) {
            // Ambil nama dari PART ORDER NO
            String nama = "PART ORDER NO:" + partMatcher.group(1);
            namaList.add(nama);

            // Ambil harga dari grup ke-2
            String harga = partMatcher.group(2);
            hargaList.add(harga);
        }

        // Ambil teks terakhir sebagai DETAIL hanya sekali di bagian terakhir JSON
        String detail = "";
        if (!hargaList.isEmpty()) {
            // Cari posisi setelah harga terakhir
            String lastHarga = hargaList.get(hargaList.size() - 1);
            // indexOf finds the first place the last amount appears, so if the same amount text
            // shows up earlier in the document, the detail starts from there.
            int lastIndex = text.indexOf(lastHarga);
            if (lastIndex != -1) {
                detail = text.substring(lastIndex + lastHarga.length()).trim();

                // Hapus part order yang match dengan harga terakhir
                Pattern lastLinePattern = Pattern.compile("PART ORDER NO:\\d+\\s+" + Pattern.quote(lastHarga));
                Matcher lastLineMatcher = lastLinePattern.matcher(detail);
                if (lastLineMatcher.find()) {
                    detail = detail.substring(lastLineMatcher.end()).trim();
                }

                // Potong teks mulai dari nama perusahaan
                int totalIndex = detail.toUpperCase().indexOf("PT. NUSATAMA");
                if (totalIndex != -1) {
                    detail = detail.substring(0, totalIndex).trim();
                }
            }
        }

        // Hapus newline dan carriage return
        detail = detail.replace("\n", "\\n").replace("\r", "");

        // Buat JSON
        StringBuilder result = new StringBuilder();
        result.append("{\n");
        result.append("  \"listBarang\": [\n");

        for (int i = 0; i < namaList.size(); i++) {
            result.append("    {\n");
            result.append("      \"nama\": \"").append(namaList.get(i)).append("\",\n");
            result.append("      \"diskon\": \"0\",\n");
            result.append("      \"qty\": \"1\",\n");
            result.append("      \"harga\": \"").append(hargaList.get(i)).append("\",\n");
            result.append("      \"dpp\": \"").append(hargaList.get(i)).append("\",\n");
            if (i == namaList.size() - 1) {
                result.append("      \"detail\": \"").append(detail).append("\"\n");
            } else {
                result.append("      \"detail\": \"-\"\n");
            }
            result.append("    }");
            if (i != namaList.size() - 1) {
                result.append(",");
            }
            result.append("\n");
        }

        result.append("  ]\n");
        result.append("}");

        return result.toString();
    }
    /**
     * Writes each part order as {partOrderNo, harga} and then detailProduk from group 4 of the
     * caller's pattern, the shape listjson reads.
     */
    public static String detailJobsss(String text,String partt) {
        Pattern r = Pattern.compile(partt);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();

        if (m.find()) {
            result.append("{\n");

            // Extract part orders
            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("  \"partOrders\": [\n");
            while (partOrderMatcher.find()) {
                result.append("    {\n")
                        .append("      \"partOrderNo\": \"").append(partOrderMatcher.group(1)).append("\",\n")
                        .append("      \"harga\": \"").append(partOrderMatcher.group(2)).append("\"\n")
                        .append("    },\n");
            }
            // After at least one entry the text ends in "},\n", so the character two from the end
            // is the comma, and both are cut before closing the array. With no entries it ends in
            // "[\n" and the array is simply closed.
            if (result.charAt(result.length() - 2) == ',') {
                result.setLength(result.length() - 2);  // Remove last comma and newline
                result.append("\n  ],\n");
            } else {
                result.append("  ],\n");
            }

            result.append("  \"detailProduk\": \"").append(escapeJson(m.group(4).trim())).append("\"\n");
            result.append("}");

        } else {
            result.append("{ \"message\": \"Data tidak ditemukan.\" }");
        }

        return result.toString();
    }
    /**
     * Takes the lazy text from "Maintenance" up to an amount with two decimals that ends its line,
     * plus the text after it up to "Total", and joins the two with a space. The amount itself is
     * matched but not returned; no match gives "false".
     */
    public static String extractMaintenance(String text) {
        String patternStr = "(?i)(Maintenance[\\s\\S]*?)\\s+(\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2}))\\s*\\n([\\s\\S]*?)\\s*Total";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String maintenanceDetail = matcher.group(1).trim();
            String totalAmount = matcher.group(2).trim();
            String servicingDetail = matcher.group(3).trim();

            String result = maintenanceDetail+ " " + servicingDetail;
            return result;
        }
        return "false";
    }

    /**
     * Reads a "Tagihan ..." description, an amount and a parenthesised "Untuk ..." target after an
     * "Amount (IDR)" label and returns "<description> Untuk: <target>"; the amount is dropped, and
     * no match gives "false".
     */
    public static String extractTagihanKonvensional(String text) {
        String patternStr = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*.*?)(?=\\s*[\\d.,]+)\\s*([\\d.,]+)\\s*\\(\\s*Untuk\\s+([^)]+)\\)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String keterangan = matcher.group(1).trim();
            String jumlah = matcher.group(2).trim();
            String untuk = matcher.group(3).trim();
            String result = keterangan + " Untuk: " + untuk;
            return result;
        }
        return "false";
    }

    /**
     * All three extractors run every time; the first result that is not "false" wins, in the order
     * tagihan, job, maintenance. If none matched, maintenance's own "false" is returned.
     */
    public static String cekValue(String text) {

        String tagihan = extractTagihanKonvensional(text);
        String maintenance = extractMaintenance(text);
        String job = detailJobval(text);

        if (!"false".equalsIgnoreCase(tagihan)) {
            return tagihan;
        }
        else if (!"false".equalsIgnoreCase(job)) {
            return job;
        }
        return maintenance;
    }

    /**
     * Builds one temp bupot row per PDF. The four extractors each return JSON text; number and
     * period go to columns, deductor identity too, and all four sections are kept together in
     * jsonval under the keys bupot, detailBupot, identitasBupot and jenisDokumen, which
     * simpanBupotPdf and the rename job read back. A file whose header line does not match makes
     * extractValueBupot return "not found", which JSONObject can't parse; the exception is printed
     * and no row is saved.
     */
    private void extractInvoiceData(File file) {
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);
            // Regex patterns to extract data
            String regex = "(\\S+)\\s+(\\d{2}-\\d{4})\\s+(FINAL|TIDAK FINAL)\\s+(NORMAL|PEMBETULAN)";
            String bupot = extractValueBupot(text, regex);
            String detailBupot = extractValueDetailBupot(text);
            String identitasBupot = extractIdentitasBupot(text);
            String jenisDokumen = extractDokumen(text);

            TempPdfBupot bpt =new TempPdfBupot();
            JSONObject jsonBupot = new JSONObject(bupot);
            // optString gives an empty string for an absent key, so these two setters never throw.
            bpt.setNobupot(jsonBupot.optString("nomorBupot"));
            bpt.setMasapajak(jsonBupot.optString("masaPajak"));

            JSONObject jsonIdentitas = new JSONObject(identitasBupot);
            bpt.setNpwppemotong(jsonIdentitas.optString("npwp"));
            bpt.setNitkupemotong(jsonIdentitas.optString("nitku"));
            bpt.setNamapemotong(jsonIdentitas.optString("namaPemotong"));


            JSONObject allData = new JSONObject();
            allData.put("bupot", new JSONObject(bupot));
            allData.put("detailBupot", new JSONObject(detailBupot));
            allData.put("identitasBupot", jsonIdentitas);
            // extractDokumen returns "{}" when its markers are absent; the row is still saved, but
            // simpanBupotPdf later fails on that row's document fields.
            allData.put("jenisDokumen", new JSONObject(jenisDokumen));
            bpt.setJsonval(allData.toString());
            bpt.setNamafile(file.getName());
            bpt.setIsjson(1);
            // The folder of the source file is stored with the row, so the rename job can find the
            // PDF again later.
            bpt.setPathfilepdf(file.getParent());
            daotrsk.savePdfTmpBupot(bpt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant that copies keys one by one and stores the four JSON texts one after another as
     * jsonval; exceptions are ignored, so a file that fails leaves nothing behind.
     */
    private void extractInvoiceDatas(File file) {
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);
            // Regex patterns to extract data
            String regex = "(\\S+)\\s+(\\d{2}-\\d{4})\\s+(FINAL|TIDAK FINAL)\\s+(NORMAL|PEMBETULAN)";
            String bupot = extractValueBupot(text, regex);
            String detailBupot = extractValueDetailBupot(text);
            String identitasBupot = extractIdentitasBupot(text);
            String jenisDokumen = extractDokumen(text);
            TempPdfBupot bpt = null;
            bpt = new TempPdfBupot();
            JSONObject json = new JSONObject(bupot);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.getString(key);
                 if(key.equalsIgnoreCase("nomorBupot"))
                     bpt.setNobupot(value);
                 if(key.equalsIgnoreCase("masaPajak"))
                     bpt.setMasapajak(value);
                System.out.println(key + " :: " + value);
            }
            JSONObject jsonidentitas = new JSONObject(identitasBupot);
            Iterator<String> keysiden = jsonidentitas.keys();
            while (keysiden.hasNext()) {
                String key = keysiden.next();
                String value = jsonidentitas.getString(key);
                if(key.equalsIgnoreCase("npwp"))
                    bpt.setNpwppemotong(value);
                if(key.equalsIgnoreCase("nitku"))
                    bpt.setNitkupemotong(value);

                System.out.println(key + " :: " + value);
            }
            bpt.setIsjson(1);
            String jsonVal = bupot + identitasBupot + detailBupot + jenisDokumen;
            bpt.setJsonval(jsonVal);
            bpt.setNamafile(file.getName());
            System.out.println(jsonVal);
            daotrsk.savePdfTmpBupot(bpt);

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the four header values as indented JSON with keys nomorBupot, masaPajak, sifat and
     * jenisBukti, or the plain text "not found", which is not JSON.
     */
    public static String extractValueBupot(String text,String pattern) {

        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {

            String nobupot = matcher.group(1).trim();
            String masa = matcher.group(2).trim();
            String sifat = matcher.group(3).trim();
            String jenis = matcher.group(4).trim();

            System.out.println("Nomor Bukti : " + nobupot);
            System.out.println("Masa Pajak  : " + masa);
            System.out.println("Sifat       : " + sifat);
            System.out.println("Jenis Bukti : " + jenis);

            // Format JSON
            org.json.JSONObject obj = new org.json.JSONObject();
            obj.put("nomorBupot", nobupot);
            obj.put("masaPajak", masa);
            obj.put("sifat", sifat);
            obj.put("jenisBukti", jenis);

            // hasil JSON
            return obj.toString(2);

        } else {
            return "not found";
        }
    }

    /**
     * Same match as extractValueBupot, but returns the four values as one sentence of plain text
     * instead of JSON.
     */
    public static String extractValueBupot2(String text,String pattern){


            Pattern regex = Pattern.compile(pattern);
            Matcher matcher = regex.matcher(text);

            if (matcher.find()) {
                String nobupot=matcher.group(1).trim();
                String masa=matcher.group(2).trim();
                String sifat=matcher.group(3).trim();
                String jenis=matcher.group(4).trim();
                System.out.println("Nomor Bukti     : " + matcher.group(1));
                System.out.println("Masa Pajak      : " + matcher.group(2));
                System.out.println("Sifat           : " + matcher.group(3));
                System.out.println("Jenis Bukti     : " + matcher.group(4));
                return "NomorBupot "+nobupot+" masa pajak "+masa+" sifat "+sifat+" jenis "+jenis;
            } else {
                return "not found";
            }
    }

    /**
     * DOTALL lets the lazy groups cross line breaks; each group ends at the next label, and the
     * document number runs up to the "B.10" marker. No match gives "{}", an object with none of
     * the three keys.
     */
    public static String extractDokumen(String text) {
        String pattern = "Jenis Dokumen\\s*:\\s*(.*?)\\s+Tanggal\\s*:\\s*(.*?)\\s+B\\.9\\s+Nomor Dokumen\\s*:\\s*(.*?)\\s+B\\.10";
        Pattern regex = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            org.json.JSONObject obj = new org.json.JSONObject();
            obj.put("jenisDokumen", matcher.group(1).trim());
            obj.put("tanggal", matcher.group(2).trim());
            obj.put("nomorDokumen", matcher.group(3).trim());

            return obj.toString(2);
        } else {
            return "{}";
        }
    }

    /**
     * Same markers as extractDokumen, but the document number must be digits only, and a miss
     * gives "-" in all three fields instead of an empty object.
     */
    public static String extractDokumenold(String text) {
        String pattern = "Jenis Dokumen\\s*:\\s*(.*?)\\s+Tanggal\\s*:\\s*(.*?)\\s+B\\.9\\s+Nomor Dokumen\\s*:\\s*(\\d+)";
        Pattern regex = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String jenisDokumen = matcher.group(1).trim();
            String tanggal = matcher.group(2).trim();
            String nomorDokumen = matcher.group(3).trim();

            // JSON OUTPUT RAPI
            return "{\n" +
                    "  \"jenisDokumen\": \"" + jenisDokumen + "\",\n" +
                    "  \"tanggal\": \"" + tanggal + "\",\n" +
                    "  \"nomorDokumen\": \"" + nomorDokumen + "\"\n" +
                    "}";
        } else {
            // DEFAULT JSON KALO GAGAL
            return "{\n" +
                    "  \"jenisDokumen\": \"-\",\n" +
                    "  \"tanggal\": \"-\",\n" +
                    "  \"nomorDokumen\": \"-\"\n" +
                    "}";
        }
    }

    /**
     * Each field is searched on its own and stays "" when its label is missing, so the JSON always
     * carries all five keys.
     */
    public static String extractIdentitasBupot(String text) {
        String npwp = "";
        String nitku = "";
        String namaPemotong = "";
        String tanggal = "";
        String namaPenandatangan = "";

        Matcher m;

        // C.1. NPWP / NIK
        m = Pattern.compile("C\\.1\\s+NPWP\\s*/\\s*NIK\\s*:\\s*(\\d+)").matcher(text);
        if (m.find()) {
            npwp = m.group(1).trim();
        }

        // C.2. NITKU
        m = Pattern.compile("C\\.2[\\s\\S]*?:\\s*(\\d+)\\s*-\\s*(.+)").matcher(text);
        if (m.find()) {
            nitku = m.group(1).trim() + " - " + m.group(2).trim();
        }

        // C.3. Nama Pemotong
        m = Pattern.compile("C\\.3\\s+NAMA PEMOTONG[\\s\\S]*?:\\s*(.+)").matcher(text);
        if (m.find()) {
            namaPemotong = m.group(1).trim();
        }

        // C.4. Tanggal
        m = Pattern.compile("C\\.4\\s+TANGGAL\\s*:\\s*(.+)").matcher(text);
        if (m.find()) {
            tanggal = m.group(1).trim();
        }

        // C.5. Nama Penandatangan
        m = Pattern.compile("C\\.5\\s+NAMA PENANDATANGAN\\s*:\\s*(.+)").matcher(text);
        if (m.find()) {
            namaPenandatangan = m.group(1).trim();
        }

        // Format JSON
        org.json.JSONObject obj = new org.json.JSONObject();
        obj.put("npwp", npwp);
        obj.put("nitku", nitku);
        obj.put("namaPemotong", namaPemotong);
        obj.put("tanggal", tanggal);
        obj.put("namaPenandatangan", namaPenandatangan);

        return obj.toString(2);
    }

    /**
     * (?m) makes ^ and $ match at line ends, so B.1 and B.2 must each begin a line of the
     * extracted text. The table pattern reads a code of the form nn-nnn-nn, the object text after
     * it, a dot-grouped amount, a rate with an optional decimal, and a second dot-grouped amount.
     * Both branches write all seven keys, "" or "0" when nothing matched, so readers never miss a
     * key.
     */
    public static String extractValueDetailBupot(String text) {

        String jenisFasil ="";
        String jenisPPh = "";
        Matcher fasilitasMatcher = Pattern.compile("(?m)^B\\.1\\s+Jenis\\s+Fasilitas\\s*:\\s*(.+)$").matcher(text);
        if (fasilitasMatcher.find()) {
            jenisFasil = fasilitasMatcher.group(1).trim();
        }

        Matcher pphMatcher = Pattern.compile("(?m)^B\\.2\\s+Jenis\\s+PPh\\s*:\\s*(.+)$").matcher(text);
        if (pphMatcher.find()) {
            jenisPPh = pphMatcher.group(1).trim();
        }

        // ==========================
        // 3. Ambil TABEL B.3 - B.7
        // ==========================
        Pattern tablePattern = Pattern.compile(
                "(\\d{2}-\\d{3}-\\d{2})\\s+([\\s\\S]*?)\\s+(\\d{1,3}(?:\\.\\d{3})*)\\s+(\\d+(?:[.,]\\d+)?)\\s+(\\d{1,3}(?:\\.\\d{3})*)"
        );
        String objekPajak = "";
        String kodeObjek = "";
        String dpp = "0";
        String tarif = "0";
        String pajak = "0";
        Matcher tableMatcher = tablePattern.matcher(text);
        if (tableMatcher.find()) {
            kodeObjek = tableMatcher.group(1).trim() != null ? tableMatcher.group(1).trim() : "Not Found";       // B.3
            objekPajak = tableMatcher.group(2).replaceAll("\\s+", " ").trim() != null ? tableMatcher.group(2).trim() : "Not Found";   // B.4
            dpp = tableMatcher.group(3).trim() != null ? tableMatcher.group(3).trim():"0";                        // B.5
            tarif = tableMatcher.group(4).trim() != null ? tableMatcher.group(4).trim():"0";                      // B.6
            pajak = tableMatcher.group(5).trim() != null ? tableMatcher.group(5).trim():"0";                    // B.7

            System.out.println("jenisss fasil "+jenisFasil);
            System.out.println("jenisss pph  "+jenisPPh);

            // =========================
            // 4. Buat JSON OUTPUT
            // =========================
            org.json.JSONObject obj = new org.json.JSONObject();
            obj.put("jenisFasilitas", jenisFasil);
            obj.put("jenisPPh", jenisPPh);
            obj.put("kodeObjekPajak", kodeObjek);      // -> B.3
            obj.put("objekPajak", objekPajak);         // -> B.4
            obj.put("dpp", dpp);                 // -> B.5
            obj.put("tarif", tarif);               // -> B.6
            obj.put("pajakPenghasilan", pajak); // -> B.7

            return obj.toString(2);
        } else {
            System.out.println("jenisss fasil "+jenisFasil);
            System.out.println("jenisss pph  "+jenisPPh);

            // =========================
            // 4. Buat JSON OUTPUT
            // =========================
            org.json.JSONObject obj = new org.json.JSONObject();
            obj.put("jenisFasilitas", jenisFasil);
            obj.put("jenisPPh", jenisPPh);
            obj.put("kodeObjekPajak", kodeObjek);      // -> B.3
            obj.put("objekPajak", objekPajak);         // -> B.4
            obj.put("dpp", dpp);                 // -> B.5
            obj.put("tarif", tarif);               // -> B.6
            obj.put("pajakPenghasilan", pajak); // -> B.7

            return obj.toString(2);
        }


    }

    /**
     * Classifies free text by keyword after upper-casing: PEMASANGAN or PEKERJAAN give "B",
     * MAINTENANCE gives "C", and everything else, PENGADAAN and PENAMBAHAN included, gives "A".
     * The tests run in that order, so a text with both PEKERJAAN and MAINTENANCE gives "B".
     */
    public static String kodeBarangJasa(String detail) {
        String description = detail;

        String uppercaseDescription = description.toUpperCase(); // Convert to uppercase for case-insensitive matching

        String kd = null;
        // The non-short-circuit | evaluates both contains calls; the result is the same as with
        // ||.
        if (uppercaseDescription.contains("PEMASANGAN") | uppercaseDescription.contains("PEKERJAAN")) {
            System.out.println("MAKA JASA KODE 200300 jenis  B JENIS LAPORAN  kode laporan UM.0031");
            kd="B";
        } else if (uppercaseDescription.contains("MAINTENANCE")) {
            System.out.println("MAKA JASA KODE 20000 jenis  B JENIS LAPORAN  kode laporan UM.0031");
            kd="C";
        } else if (uppercaseDescription.contains("PENGADAAN") | uppercaseDescription.contains("PENAMBAHAN")) {
            System.out.println("MAKA BARANG KODE  842800 jenis A JENIS LAINNYAA kode lainnya UM.0033 ");
            kd="A";
        }else{
            System.out.println("Jobsite barang");
            kd="A";
        }
     return kd;
    }
    /**
     * Reads up to ten groups from the caller's pattern. If group 2, a down-payment amount,
     * matched, it returns the description with the project name in parentheses; otherwise it
     * returns a servicing sentence from description, dates, count, kind and building. No match
     * gives "not found".
     */
    public static String detailDataProduc(String text, String patternss){
        Pattern pattern = Pattern.compile(patternss);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String dpDescription = matcher.group(1) != null ? matcher.group(1) : "Not Found";
            String dpAmount = matcher.group(2) != null ? matcher.group(2) : "Not Found";
            String projectName = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found";
            String description = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found";
            String startDate = matcher.group(5) != null ? matcher.group(5) : "Not Found";
            String endDate = matcher.group(6) != null ? matcher.group(6) : "Not Found";
            String amount = matcher.group(7) != null ? matcher.group(7) : "Not Found";
            String elevatorCount = matcher.group(8) != null ? matcher.group(8) : "Not Found";
            String jenis = matcher.group(9) != null ? matcher.group(9).trim() : "Not Found";
            String buildingName = matcher.group(10) != null ? matcher.group(10).trim() : "Not Found";

            // Output results

            if(!dpAmount.equals("Not Found")){
                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);
                return dpDescription+" ( untuk  "+projectName+" )";
            }

            System.out.println("Description: " + description);
            System.out.println("Start Date: " + startDate);
            System.out.println("End Date: " + endDate);
            System.out.println("Amount: " + amount);
            System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);
            return description +" "+startDate+" "+endDate +" For servicing of "+elevatorCount + " "+jenis+ " "+buildingName;
        }
        return "not found";
    }

    /**
     * Returns trimmed group 1 of the first match, or "not found".
     */
    public static String extractValueCus(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);
        if (matcher.find()) {
            String extractedValue = matcher.group(1).trim();
            return extractedValue;
        } else {
            return "not found";
        }
    }

    /**
     * Returns group 2, not group 1, so the pattern needs two groups: with the billing-name pattern
     * group 1 is the label, and with the total pattern group 2 is the amount.
     */
    public static String extractValue(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);
        if (matcher.find()) {
            String jenis = matcher.group(1).trim();
            String amount = matcher.group(2).trim();
            return amount;
        } else {
            return "not found";
        }
    }

    /**
     * Reads the three numbers that follow a "VAT" label with a two-decimal rate, either on the
     * same line or each on its own line. pil 2 returns the second number and pil 4 the first; any
     * other pil returns the third, each through normalizeNumber.
     */
    public static String extractVATFromVertical(String text, int pil) {
        // Format baris vertikal untuk VAT%
        String pattern = "(?i)VAT%\\s*\\d{1,2}[.,]\\d{2}\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";

        // Regex gabungan baik yang vertikal maupun yang sebaris
        String patternCombined = "(?i)VAT%?\\s*\\d{1,2}[.,]\\d{2}\\s*%?\\s*(?:\\n+\\s*)?([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";

        Pattern regex = Pattern.compile(patternCombined);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String total = matcher.group(1).trim();
            String base = matcher.group(2).trim();
            String vat = matcher.group(3).trim();
            System.out.println("pppp "+base+" "+vat+" dpp "+ total);

            if(pil==2){
                return normalizeNumber(base);
            }else if(pil==4){
               return  normalizeNumber(total);
            }else {
                return normalizeNumber(vat);
            }
        }

        return "not found";
    }

    /**
     * Expects three groups, rate, base and tax; pil 2 returns the base, any other pil the tax,
     * both normalized. No match gives "not found".
     */
    public static String extractVAT(String text, String pattern, int pil) {


        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String vatPct = matcher.group(1).trim();
            String baseAmountRaw = matcher.group(2).trim();
            String vatAmountRaw = matcher.group(3).trim();

            if(pil==2){
                return normalizeNumber(baseAmountRaw);
            }else {
                return normalizeNumber(vatAmountRaw);
            }
        }
        return "not found";

    }

    /**
     * Guesses the decimal separator from whichever of "," and "." comes last, then prints with two
     * decimals and a dot. "1.234.567" gives "1234567.00", "1.234,50" gives "1234.50", "1,234.50"
     * gives "1234.50" and "1234" gives "1234.00". A single dot group of three digits counts as
     * thousands, so "1.234" gives "1234.00". Text that still is not a number throws
     * NumberFormatException.
     */
    private static String normalizeNumber(String input) {
        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        // Tested first, so a dots-only value grouped in threes loses its dots before the decimal
        // checks below can treat the last dot as a decimal point.
        if (input.matches("\\d{1,3}(\\.\\d{3})+")) {
            // Format rupiah tanpa desimal: hapus titik ribuan
            input = input.replace(".", "");
        } else if (hasCommaDecimal) {
            input = input.replaceAll("\\.", "").replace(",", ".");
        } else if (hasDotDecimal) {
            input = input.replaceAll(",", "");
        }

        double number = Double.parseDouble(input);
        // US symbols keep a dot as the decimal separator whatever the default locale; the pattern
        // has no grouping, so no thousands separator is written.
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.00", java.text.DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(number);
    }

    /**
     * Returns group 1 of the first match, or "Not Found" with a capital F, which differs from the
     * "not found" the other helpers return.
     */
    private static String extractRegex(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "Not Found";
    }

    private static String extractRegexNpwp(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "0000000000000000";
    }


    /**
     * Deletes the checked temp rows, keyed by column 1, or every temp row when none is checked.
     * Column 0 must hold a Boolean in every row; a null there fails when unboxed.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        StringBuilder checkedData = new StringBuilder("\n");

        for (int i = 0; i < tblDatapdf.getRowCount(); i++) {
            Boolean isChecked = (Boolean) tblDatapdf.getValueAt(i, 0);
            if (isChecked) {
                // Each key is wrapped in single quotes with inner quotes doubled and followed by "
                // , ": a and o'b give "'a' , 'o''b' , ".
                String name = "'"+String.valueOf(tblDatapdf.getValueAt(i, 1)).replace("'", "''")+"' , ";
                checkedData.append(name).append("");
            }
        }
        // The text starts as "\n", so a length above 1 means at least one row was checked. Cutting
        // two characters removes the trailing ", " and leaves "\n'a' , 'o''b' ".
        if (checkedData.length() > 1) {
            checkedData.setLength(checkedData.length() - 2);
            daotrsk.deleteDataPdfTempSelectedBupot(checkedData.toString());
            JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus.. ");
        } else {
            daotrsk.deleteDataPdfTempBupot();
            JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
        }
        tblDatapdf.setModel(daotrsk.selectallTempBupot());
        kondisikanTableTemp();
    }

    /**
     * The closing dialog appears right after the thread starts, before simpanBupotPdf has
     * finished. When the thread ends, all temp bupot rows are deleted on the event thread, whether
     * the save succeeded or not.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(rootPane, "Memulai proses data");
        th = new Thread() {
            public void run() {
                try {
                    simpanBupotPdf();
                    pb.setValue(counter_datapdf);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // invokeLater moves the delete and the table reload onto the event thread, so the
                // model is replaced where Swing expects it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        daotrsk.deleteDataPdfTempBupot();
                        tblDatapdf.setModel(daotrsk.selectallTempBupot());
                        kondisikanTableTemp();
                    }

                });
            }
        };
        th.start();
        JOptionPane.showMessageDialog(null, "Data Sudah di proses");
    }

    /**
     * Renames each source PDF of the temp rows to
     * <nobupot>#<namaPemotong>#<masapajak><NM|PB>BP.pdf in the folder stored with the row. Number
     * X1, deductor "A/B" and period MM-YYYY with NORMAL give "X1#A_B#MM-YYYYNMBP.pdf". A row whose
     * JSON lacks a needed key throws and ends the loop for the files after it.
     */
    private void RenameBtnActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(rootPane, "Memulai proses rename file");
        th = new Thread() {
            public void run() {
                try {
                    List<TempPdfBupot> ls = daotrsk.loadTempdfBupotAll();
                    String appDir = System.getProperty("user.dir");
                    String pdfDir = appDir + File.separator + "pdf";

                    for (TempPdfBupot obj : ls) {
                        System.out.println("ID: " + obj.getId());
                        System.out.println("Nama File: " + obj.getNamafile());
                        System.out.println("Nitku  " + obj.getNitkupemotong());
                        // The JSON is the combined object written by extractInvoiceData; the name
                        // comes from identitasBupot and the kind from bupot.jenisBukti.
                        JSONObject jsonObject = new JSONObject(obj.getJsonval());
                        JSONObject identitas = jsonObject.getJSONObject("identitasBupot");
                        String namaPemotong = identitas.getString("namaPemotong");
                        JSONObject masterBupot = jsonObject.getJSONObject("bupot");
                        String sifat = masterBupot.getString("sifat");
                        String nomorBupot = masterBupot.getString("nomorBupot");
                        String masaPajak = masterBupot.getString("masaPajak");
                        String jenisBukti = masterBupot.getString("jenisBukti");
                        String jenis="";
                        // Only the text NORMAL, in any case, gives "NM"; every other kind,
                        // PEMBETULAN included, gives "PB".
                        if(jenisBukti.equalsIgnoreCase("NORMAL")){
                            jenis="NM";
                        }else
                            jenis="PB";

                        String pdfDirdb = obj.getPathfilepdf()+"/";
                        File oldFile = new File(pdfDirdb, obj.getNamafile());
                        // Backslash, slash, colon, asterisk, question mark, quote, angle brackets
                        // and pipe in the name are replaced by "_" so the name is valid on Windows
                        // file systems as well.
                        File newFile = new File(pdfDirdb, obj.getNobupot()+"#"+namaPemotong.replaceAll("[\\\\/:*?\"<>|]", "_")+"#"+obj.getMasapajak()+jenis+"BP.pdf");

                        System.out.println("Old file: " + oldFile.getAbsolutePath());
                        System.out.println("New file: " + newFile.getAbsolutePath());
                        System.out.println("path file: " + pdfDirdb);

                        // The temp rows keep the old file name after a rename. Running the rename
                        // a second time therefore finds no file and only logs the missing path.
                        // A new name that another file already has is not taken.
                        if (oldFile.exists()) {
                            System.out.println("renamee " + obj.getNitkupemotong()+"#"+obj.getMasapajak()+"#"+obj.getNobupot());
                            boolean success = EFakturForm.renameUnlessTaken(oldFile, newFile);
                            if (success) {
                                System.out.println("\u2705 Rename sukses: " + newFile.getName());
                            } else {
                                System.out.println("\u274c Rename gagal untuk: " + oldFile.getName());
                                System.out.println("Writable? " + oldFile.canWrite());
                                System.out.println("Path: " + oldFile.getAbsolutePath());
                            }
                        } else {
                            System.out.println("\u26a0\ufe0f File tidak ditemukan: " + oldFile.getAbsolutePath());
                        }
                    }
                    // After the loop the bar gets the PDF counter of ZImportTemplate, not this
                    // class's counter_datapdf.
                    pb.setValue(ZImportTemplate.counter_datapdf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, "File Sudah di rename");
                        kondisikanTableTemp();
                    }
                });
            }
        };


        th.start();

    }

    private void jinputIdActionPerformed(ActionEvent evt) {
    }

    /**
     * Re-counts for the id typed so far; non-numeric text, an empty field included, returns early
     * and leaves the label unchanged. The query runs on the event thread at every key release.
     */
    private void jinputIdKeyReleased(KeyEvent evt) {
        int idpkey;
        try {
            idpkey = Integer.valueOf(jinputId.getText());
        } catch (NumberFormatException ex) {
            return;
        }

        try {
            jmlDatas1.setText(String.valueOf(daotrsk.getJumlahDataTransaksiBupotFrom(idpkey)));
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns every temp bupot row of tblDatapdf into a TransaksiBupot. Captions fill some fields,
     * then the stored JSON in the "Details" column overwrites number, period and deductor NPWP and
     * adds the rest. A row is saved only when findByNomorBupot finds no record with the same
     * number and kind. A JSON error in any row ends the loop for the rows after it.
     */
    void simpanBupotPdf() {

        DefaultTableModel dm = (DefaultTableModel) tblDatapdf.getModel();
        int x = tblDatapdf.getRowCount();
        int kolom = tblDatapdf.getColumnCount();
        System.out.println("Jumlah Data " + x);
        System.out.println("Jumlah Baris Data " + x);
        System.out.println("Jumlah Kolom Data " + kolom);
        ZrefHeader zh = new ZrefHeader();
        ZRefJson zs = new ZRefJson();
        int idFaktur = 0;
        // The import and save buttons are disabled here and not turned back on by this method.
        btnImportDataBaru.setEnabled(false);
        btnSimpanDataLink.setEnabled(false);
        TransaksiBupot z = null;
        ZItemTransaksi zi = null;
        String isjson = "";
        String valjson = "";

        List<ZItemTransaksi> transactionDetails = new ArrayList<>();
        for (int i = 0; i < x; i++) {
            jumlah_data = x;
            float bar = 0;
            int tot = 0;
            tot = i + 1;
            float ft = tot;
            // Percent of rows done for pbSimpan, in float: row index 4 of 5 gives 5/5*100 = 100,
            // which lets the timers stop.
            counter_datapdf = (int) ((ft / jumlah_data) * 100);
            javax.swing.Timer t = new javax.swing.Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(counter_datapdf);

                    if (pbSimpan.getValue() == 100) {
                        ((javax.swing.Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();
            z = new TransaksiBupot();
            zi = new ZItemTransaksi();
            boolean end = false;
            // The deducted party is always the logged-in profile, so every record saved here
            // carries the same name, NPWP and NITKU.
            z.setNamaDipotong(profil.getNama());
            String _npwp = profil.getNpwp().toString().replaceAll("[\\s().-]", "");
            z.setNpwpDipotong(_npwp);
            z.setNitkuDipotong(profil.getNitku());

            for (int a1 = 0; a1 < kolom; a1++) {

                String nameHeader = tblDatapdf.getColumnName(a1);
                if(nameHeader.equalsIgnoreCase("Nomor Bupot"))
                    z.setNoBupot(tblDatapdf.getValueAt(i, a1).toString());

                if(nameHeader.equalsIgnoreCase("Masa Pajak"))
                    z.setMasaBupot(tblDatapdf.getValueAt(i, a1).toString());
                if(nameHeader.equalsIgnoreCase("Npwp Pemotong"))
                    z.setNpwpPemotong(tblDatapdf.getValueAt(i, a1).toString());
                if(nameHeader.equalsIgnoreCase("Nitku Pemotong")){
                    // The NITKU cell holds "digits - name"; only the part before the first " - "
                    // is kept.
                    String nitkut = tblDatapdf.getValueAt(i, a1).toString();
                    String[] nitku = nitkut.split(" - ");
                    z.setNitkuPemotong(nitku[0]);
                }

                // isjson and valjson are declared outside the row loop, so the "Details" column
                // must come at or before index 7 for this row's JSON to be read before the block
                // below.
                if(nameHeader.equalsIgnoreCase("Isjs"))
                    isjson = tblDatapdf.getValueAt(i, a1).toString();
                if(nameHeader.equalsIgnoreCase("Details"))
                    valjson = tblDatapdf.getValueAt(i, a1).toString();

                // kolom ke-8 adalah kolom terakhir yang dibaca, data JSON sudah terkumpul
                if(a1==7){
                    z.setNoBupot(z.getNoBupot());
                    JSONObject jsonObject = new JSONObject(valjson);
                    JSONObject identitas = jsonObject.getJSONObject("identitasBupot");
                    String namaPemotong = identitas.getString("namaPemotong");
                    String npwp = identitas.getString("npwp");
                    String tanggal = identitas.getString("tanggal");
                    String nitku = identitas.getString("nitku");
                    z.setNamaPemotong(namaPemotong);
                    z.setNpwpPemotong(npwp);
                    z.setTglPemotongan(tanggal);

                    JSONObject detailBupot = jsonObject.getJSONObject("detailBupot");
                    String dpp = detailBupot.getString("dpp");
                    String tarif = detailBupot.getString("tarif");
                    String jenisFasilitas = detailBupot.getString("jenisFasilitas");
                    String kodeObjekPajak = detailBupot.getString("kodeObjekPajak");
                    String pajakPenghasilan = detailBupot.getString("pajakPenghasilan");
                    String objekPajak = detailBupot.getString("objekPajak");
                    String jenisPPh = detailBupot.getString("jenisPPh");
                    // Amounts in the PDF use dots for thousands, so the dots are removed before
                    // parsing: "1.500.000" gives 1500000.0.
                    z.setDpp(Double.valueOf(dpp.replace(".","")));
                    z.setTarif(Double.valueOf(tarif.replace(".","")));
                    z.setJenisFasilitas(jenisFasilitas);
                    z.setKodeObjekPajak(kodeObjekPajak);
                    z.setPajak(Double.valueOf(pajakPenghasilan.replace(".","")));
                    z.setObjekPajak(objekPajak);
                    z.setJenisPajak(jenisPPh);

                    JSONObject jnDokumen = jsonObject.getJSONObject("jenisDokumen");
                    String nomorDokumen = jnDokumen.getString("nomorDokumen");
                    String jenisDokumen = jnDokumen.getString("jenisDokumen");
                    String tanggaldok = jnDokumen.getString("tanggal");
                    z.setNoDokumen(nomorDokumen);
                    z.setJenisDokumen(jenisDokumen);
                    z.setTglDokumen(tanggaldok);

                    JSONObject masterBupot = jsonObject.getJSONObject("bupot");
                    String sifat = masterBupot.getString("sifat");
                    String nomorBupot = masterBupot.getString("nomorBupot");
                    String masaPajak = masterBupot.getString("masaPajak");
                    String jenisBukti = masterBupot.getString("jenisBukti");
                    z.setSifat(sifat);
                    z.setNoBupot(nomorBupot);
                    z.setMasaBupot(masaPajak);
                    z.setJenisBukti(jenisBukti);

                   TransaksiBupot record = null;
                    try {
                        // Duplicates are detected by bupot number together with the kind (NORMAL
                        // or PEMBETULAN), so a correction with the same number is saved as a
                        // separate record.
                        record = daotrsk.findByNomorBupot(z.getNoBupot(),z.getJenisBukti());
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // A record that is found, or a lookup that threw and was logged, both skip the
                    // save only when a record came back; a null record gives 0 and the row is
                    // saved.
                    idFaktur = (record!=null) ? record.getId().intValue() : 0;
                    if(idFaktur==0){
                        System.out.println("xdata"+ z.getNoBupot());
                        try {
                            daotrsk.saveTransaksiBupot(z);
                        } catch (SQLException ex) {
                            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
            }
        }

        try {
            daotrsk.saveDetailsInBulk(transactionDetails);
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Auto-resize off keeps each imported column at its own width, and the table scrolls
     * horizontally instead of squeezing the columns.
     */
    public void kondisikanTableEfakturForm() {
        tblTemplate.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblTemplate.setAutoscrolls(true);
    }

    public void kondisikanTableData() {
        tblData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblData.setAutoscrolls(true);
    }

    /**
     * Reads the staged header list and value list and shows them in tblData; a SQLException on
     * either read is logged and leaves that list empty.
     */
    public void loadTableJson() {
        List<ZRefJson> lszson = new ArrayList<>();
        List<ZRefJson> lszsonval = new ArrayList<>();
        try {
            lszson = daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval = daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.out.println("json heADER " + lszson.size() + " " + lszsonval.size());
        tblData.setModel(ToolGui.tableModelJson(lszsonval, lszson, lszsonval.size()));

    }

    /**
     * Drops the first and last character; used on List.toString(), whose shortest form "[]" gives
     * an empty string. A shorter input throws StringIndexOutOfBoundsException.
     */
    public String removeFirstandLast(String str) {
        str = str.substring(1, str.length() - 1);
        return str;
    }

    /**
     * Stores the imported template in three steps. New column captions are registered as headers;
     * each row is inserted as {"datas": [...]} JSON; the captions of row 0 are saved as the header
     * list {"nameheader": [...]}. The template is then emptied and tblData reloaded with the
     * staged rows. Every cell of the template must be non-null, because each one is read with
     * toString().
     */
    public void simpanData() {
        int jumlah_sudah_ada = 0;
        ArrayList ar = new ArrayList();
        List<ZRefJson> lszson = new ArrayList<>();
        List<ZRefJson> lszsonval = new ArrayList<>();

        DefaultTableModel dm = (DefaultTableModel) tblTemplate.getModel();
        int x = tblTemplate.getRowCount();
        int kolom = tblTemplate.getColumnCount();
        System.out.println("Jumlah Data " + x);
        System.out.println("Jumlah Baris Data " + x);
        System.out.println("Jumlah Kolom Data " + kolom);
        ZrefHeader zh = new ZrefHeader();
        ZRefJson zs = new ZRefJson();
        // The header loop stops at kolom - 1, so the last column's caption is never registered;
        // runs of whitespace collapse to one space, so "A  B" is stored as "A B".
        for (int a1 = 0; a1 < kolom - 1; a1++) {
            String nameHeaderRaw = tblTemplate.getColumnName(a1);
            String nameHeader = nameHeaderRaw.replaceAll("\\s+", " ").trim();
            String gabung = ",\"datas\":[1,2,3]}";

            String name = null;
            try {
                name = daorefh.findByNama(nameHeader.toString().trim()).getNama();
            } catch (SQLException ex) {
                // A lookup error counts as "not found", so the caption is inserted as a new
                // header.
                name = "";
            }
            if (name == null || name.equalsIgnoreCase("")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("namaheader", nameHeader);
                jsonObject.put("datajson", gabung);

                String jsonString = jsonObject.toString();

                zh.setNama(nameHeader.toString().trim());
                zs.setDatajson(jsonString);
                try {
                    daorefh.insertHeader(zh);
                    System.out.println();
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        ZTransaksiTemp z = null;
        btnImportDataBaru.setEnabled(false);
        btnSimpanDataLink.setEnabled(false);
        List<String> jsonValues = new ArrayList<>();
        List<String> jsonArray = new ArrayList<>();
        StringBuilder jArray = new StringBuilder();
        String[] arr = null;
        Vector v = new Vector();
        ZRefJson zsn = null;
        try {
            lszson = daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval = daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }

        String[][] array2 = new String[x][kolom];
        String[][] array = new String[x][kolom];
        ArrayList arlist = new ArrayList();
        ArrayList arlist2 = new ArrayList();

        for (int i = 0; i < x; i++) {
            jumlah_data = x;
            float bar = 0;
            int tot = 0;
            tot = i + 1;
            float ft = tot;
            counter_data = (int) ((ft / jumlah_data) * 100);
            javax.swing.Timer t = new javax.swing.Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(counter_data);

                    if (pbSimpan.getValue() == 100) {
                        ((javax.swing.Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();
            for (int a1 = 0; a1 < kolom; a1++) {
                // Double quotes are removed from every cell before it is wrapped in quotes, so
                // cells a and b"c become "a", "bc" and the JSON stays well-formed.
                array[i][a1] = tblTemplate.getValueAt(i, a1).toString().replace("\"", "");
                if (i == 0) {
                    array2[i][a1] = tblTemplate.getColumnName(a1);
                    arlist.add(array2[i][a1]);

                }
                arlist2.add("\"" + array[i][a1] + "\"");

            }
            // ArrayList.toString joins with ", " inside brackets; cutting the first and last
            // character leaves the quoted cells, so the row is stored as { "datas": ["a", "bc"] }.
            String str = arlist2.toString().substring(1, arlist2.toString().length() - 1);

            zs.setDatajson(" { \"datas\": [" + str + "] } ");

            try {
                // The same zs object is reused for every row; each insert takes the datajson set
                // just before it.
                daorefh.insertJson(zs);
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
            }
            // A fresh list per row keeps cells of the previous row out of the next one.
            arlist2 = new ArrayList();

        }
        // Captions are collected only while i is 0, so the header list has one entry per column,
        // last column included.
        JSONArray jsonArray2 = new JSONArray(arlist);

        JSONObject finalJson = new JSONObject();
        finalJson.put("nameheader", jsonArray2);
        zs.setDatajson(finalJson.toString());

        try {

            // The header list is replaced only when the new file has more columns than the stored
            // one: stored 10 and new 12 update, stored 12 and new 10 keep the old list. With
            // nothing stored, the list is inserted.
            if (arlist.size() > jmlahHeader(lszson) && jmlahHeader(lszson) != 0) {
                for (int i = 0; i < lszson.size(); i++) {
                    // The loop leaves the id of the last stored header entry in zs, so that entry
                    // is the one updated.
                    zs.setId(lszson.get(i).getId());
                }
                daorefh.updateJsonHeader(zs);
            } else if (jmlahHeader(lszson) == 0) {
                daorefh.insertJsonHeader(zs);
            } else {
                System.out.println("");
            }

        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        kondisikanTableData();
        int rowCount = dm.getRowCount();
        // Rows are removed from the end so the indices still to remove don't shift.
        for (int i = rowCount - 1; i >= 0; i--) {
            dm.removeRow(i);
        }
        btnImportDataBaru.setEnabled(true);
        btnSimpanDataLink.setEnabled(true);
        tblTemplate.setModel(dm);

        // lszsonval was read before this run's rows were inserted; refreshTableData at the end
        // re-reads both lists so the new rows appear.
        tblData.setModel(ToolGui.tableModelJson(lszsonval, lszson, lszsonval.size()));
        JOptionPane.showMessageDialog(null, "Data Sukses Disimpan");

        // The counter is reset only after a run that reached 100 percent.
        if (counter_data == 100) {
            counter_data = 0;
        }

        refreshTableData();

    }

    /**
     * Copies faktur numbers from an imported result file back onto saved masters. For each row the
     * "Referensi" column is the invoice to look up, and "Status Faktur" and "Nomor Faktur Pajak"
     * are the new values. Cells of row 0 are never read, so the first table row is not applied. A
     * found master gets the row's id and is updated with updateMasterByRefFaktur.
     */
    public void simpanDataValid() {
        DefaultTableModel dm = (DefaultTableModel) tblTemplate.getModel();
        int x = tblTemplate.getRowCount();
        int kolom = tblTemplate.getColumnCount();
        System.out.println("Jumlah Data " + x);
        System.out.println("Jumlah Baris Data " + x);
        System.out.println("Jumlah Kolom Data " + kolom);
        ZrefHeader zh = new ZrefHeader();
        ZRefJson zs = new ZRefJson();
        int idFaktur = 0;
        btnImportDataBaru.setEnabled(false);
        btnSimpanDataLink.setEnabled(false);
        ZTransaksi z = null;
        for (int i = 0; i < x; i++) {
            jumlah_data = x;
            float bar = 0;
            int tot = 0;
            tot = i + 1;
            float ft = tot;
            counter_data = (int) ((ft / jumlah_data) * 100);
            javax.swing.Timer t = new javax.swing.Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(counter_data);

                    if (pbSimpan.getValue() == 100) {
                        ((javax.swing.Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();
            z = new ZTransaksi();
            boolean end = false;
            for (int a1 = 0; a1 < kolom; a1++) {

                String nameHeader = tblTemplate.getColumnName(a1);
                if (i != 0) {
                    if (nameHeader.equalsIgnoreCase("Status Faktur"))
                        z.setStatusFaktur((tblTemplate.getValueAt(i, a1).toString()));
                    if (nameHeader.equalsIgnoreCase("Referensi")) {
                        z.setNoinvoice((tblTemplate.getValueAt(i, a1).toString()));
                        System.out.println("Nomor faktur " + z.getNoinvoice());
                    }
                    if (nameHeader.equalsIgnoreCase("Nomor Faktur Pajak"))
                        z.setNomorFaktur(tblTemplate.getValueAt(i, a1).toString());
                }

                if ((a1 + 1) == kolom) {
                    end = true;
                } else
                    end = false;
                if (end) {

                    ZTransaksi record = null;
                    try {
                        record = daotrsk.findByNomorInvoice(z.getNoinvoice());
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // A missing invoice leaves idFaktur 0 and the row is passed over without an
                    // update.
                    idFaktur = (record != null) ? record.getId() : 0;

                    if (idFaktur != 0) {
                        try {
                            z.setId(record.getId());
                            // An empty faktur number in the file falls back to the stored invoice
                            // number, so the master never gets an empty faktur number here.
                            if (z.getNomorFaktur().equalsIgnoreCase(""))
                                z.setNomorFaktur(record.getNoinvoice());
                            System.out.println("Nomor " + z.getNoinvoice());

                           daotrsk.updateMasterByRefFaktur(z);

                        } catch (SQLException ex) {
                            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }


            }

        }

        int rowCount = dm.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
            dm.removeRow(i);
        }
        btnImportDataBaru.setEnabled(true);
        btnSimpanDataLink.setEnabled(true);
        tblTemplate.setModel(dm);
        JOptionPane.showMessageDialog(null, "Data Sukses Disimpan");

        if (counter_data == 100) {
            counter_data = 0;
        }

        refreshTableData();

    }

    /**
     * Re-reads both staged lists from storage and rebuilds tblData, so it shows what is stored at
     * this moment.
     */
    private void refreshTableData() {
        List<ZRefJson> lszson = new ArrayList<>();
        List<ZRefJson> lszsonval = new ArrayList<>();
        try {
            lszson = daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval = daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport.class.getName()).log(Level.SEVERE, null, ex);
        }

        refreshTable(lszsonval, lszson, lszsonval.size());
    }

    /**
     * Returns the length of the "nameheader" array of the last entry, or 0 for an empty list;
     * entries with 5 and 7 names give 7. Each entry's getHaeader text must be a JSON object
     * holding that key.
     */
    public int jmlahHeader(List<ZRefJson> f2) {
        int jml = 0;
        for (int i = 0; i < f2.size(); i++) {
            JSONObject jsonObj = new JSONObject(f2.get(i).getHaeader());
            JSONArray jsonArrObj = (JSONArray) jsonObj.get("nameheader");
            jml = jsonArrObj.length();
        }
        return jml;
    }

    public boolean cekFaktur(String npwp) {
        if (npwp.equalsIgnoreCase(mdi.profil.getNpwp()))
            return true;
        else
            return false;
    }

    public void lonlongProcessingTask() {

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public static int jumlah_data = 0;
    public static int counter_data = 0;
    /**
     * Row total and percent for simpanFakturTmp2; the timers copy counter_data2 into pb.
     */
    public static int jumlah_data2 = 0;
    public static int counter_data2 = 0;
    /**
     * Percent of PDF rows done in simpanBupotPdf; read by its timers and copied into pb when that
     * run ends.
     */
    public static int counter_datapdf = 0;
    /**
     * Last worker thread started by any button; each new start replaces the reference without
     * waiting for the previous thread.
     */
    Thread th = null;
    private JButton RenameBtn;
    private JButton btnDownloadFaktur;
    private JButton btnImportDataBaru;
    private JButton btnSimpanDataLink;
    private JButton btnUploadPdf;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JTextField jinputId;
    private JLabel jmlDatas;
    private JLabel jmlDatas1;
    private JPanel panelFakturBelumDownload;
    private JPanel panelFakturPajakBaru;
    private JPanel panelFakturPdf;
    private JProgressBar pb;
    private JProgressBar pb1;
    private JProgressBar pbSimpan;
    private JTable tblData;
    private JTable tblDatapdf;
    private JTable tblTemplate;
    private JButton validasiCek;
    // End of variables declaration//GEN-END:variables

}
