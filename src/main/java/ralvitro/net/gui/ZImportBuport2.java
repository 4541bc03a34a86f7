/*
 * Swing internal frame that turns imported spreadsheets and bupot PDFs into database rows through
 * its DAO fields. In the PDF tab, chosen files are read with PDFBox and split by regular
 * expressions into JSON sections, which are held as temp rows. simpanBupotPdf saves those rows as
 * records, and RenameBtnActionPerformed uses them to rename the files on disk. In the template
 * tab, an imported sheet is either stored as JSON header and row records (simpanData) or used to
 * update emails (simpanDataValid); simpanFakturTmp2 turns the stored rows into transaction masters
 * and items. Long saves run on a new Thread, while per-row Swing Timers copy shared static
 * counters into the progress bars.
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
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
import javax.swing.JInternalFrame;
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
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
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

public class ZImportBuport2 extends javax.swing.JInternalFrame {

    /**
     * Data-access helpers created once in the constructor and used by every load and save below.
     * daotrsk carries the transaction, temp-PDF and bupot calls. daorefh holds the stored JSON
     * header and row records. daoheader maps a column header to its group name, and daonfktr reads
     * and writes the active nomor-faktur record.
     */
    ZDAOTransaksiTemp daotrtmp = null;
    ZDAORefNoFaktur daonfktr = null;
    ZDAOTransaksi daotrsk = null;
    ZDAORefHeader daoheader = null;
    ZDAOJenisApp daorefh = null;
    /**
     * Set only through setMDI. simpanFakturTmp2 reads mdi.profil for the PPN rate and cekFaktur
     * reads it for the NPWP, so both fail with a NullPointerException if setMDI has not been
     * called first.
     */
    private MDIForm mdi = null;
    /**
     * Static, so every frame shares one chooser; initFileChooser runs in every constructor and
     * adds its filters again to this same instance.
     */
    private static JFileChooser fileChooser = new JFileChooser();
    private int waktu = 0;
    private Timer time;
    /**
     * Busy and normal cursors that bacaPdf swaps around its loop over the chosen PDF files.
     */
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private boolean prosesDownload = false;

    /**
     * Log4j logger that the constructor attaches a file appender to; the save and lookup methods
     * below report their SQL errors through java.util.logging instead.
     */
    Logger logger = Logger.getLogger("MyLog");
    Appender fh = null;

    /**
     * Timestamp pattern used only to build the error-log file name in the constructor.
     */
    SimpleDateFormat format = new SimpleDateFormat("YYYY-M-d_HH-mm-ss");
    /**
     * Static, so the most recently constructed frame sets it; it holds the working directory's
     * absolute path and is the root of the Error_Log folder.
     */
    public static String PATH_APP = "";
    /**
     * Profile of the current user, loaded in the constructor. simpanFakturTmp2 copies its name,
     * address, NPWP and NITKU onto every master as seller data, and simpanBupotPdf uses its name
     * as the starting namaDipotong before the PDF data replaces it.
     */
    public Profil profil = null;
    public ZGroupHeader profilatt = null;
    static JDialog jd;

    public ZImportBuport2() {
        // Must run first, because every table, button and panel used by the lines below is created
        // inside initComponents.
        initComponents();
        this.daotrtmp = new ZDAOTransaksiTemp();
        this.daotrsk = new ZDAOTransaksi();
        this.daonfktr = new ZDAORefNoFaktur();
        this.daorefh = new ZDAOJenisApp();
        this.daoheader = new ZDAORefHeader();
        this.initFileChooser();
        // The PDF tab starts with the stored temp rows. kondisikanTableTemp and RendererTabel
        // touch columns up to index 4, so this model must have at least five columns.
        this.tblDatapdf.setModel(daotrsk.selectallTempBupot2());
        this.kondisikanTableTemp();

        DAOProfil daopro = new DAOProfil();

        this.profil = daopro.getProfilUser();
        profilatt = daopro.getProfilUserAttr();

        validasiCek.setVisible(true);
        this.tblTemplate.setModel(this.daotrtmp.tableModel(false));
        // Removing the Object editor makes cells of plain Object columns read-only, since JTable
        // lets a cell be edited only when it finds an editor for the column class.
        this.tblData.setDefaultEditor(Object.class, null);
        this.tblTemplate.setDefaultEditor(Object.class, null);
        // A failure while loading the stored JSON is only printed. tblData then keeps whatever
        // model it had, at worst the placeholder from initComponents.
        try {
            loadTableJson();
        } catch (Exception x) {
            System.out.println("erroe " + x.getMessage());
        }
        kondisikanTableData();
        System.out.println("TES");
        PATH_APP = new File("").getAbsolutePath();

        // The log file path joins PATH_APP, the Error_Log folder and a timestamp. If an
        // IOException occurs, the logger is left without this appender and the frame still opens.
        try {
            fh = new FileAppender(new SimpleLayout(), PATH_APP + "/Error_Log/" + format.format(Calendar.getInstance().getTime()) + "_Error.log");
            logger.addAppender(fh);
        } catch (IOException e) {

        }

        // Only two tabs are shown: the PDF panel first, then the template panel under a new title.
        // The tblData panel built in initComponents is not added back, though the methods that use
        // tblData still work on it.
        this.jTabbedPane1.removeAll();
        this.jTabbedPane1.add("Data Input PDF", panelFakturPdf);
        this.jTabbedPane1.add("Data Email Bupot", panelFakturPajakBaru);
        // Both run after the PDF model is in place: the renderer needs its columns, and hitungData
        // copies the row count into jmlDatas.
        RendererTabel();
        hitungData();
    }

    /**
     * Remaining numbers in the active range, parsed from the stored strings: an end of "150" and a
     * counter of "120" give 30. Non-numeric text throws NumberFormatException.
     */
    public int sisaFaktur(ZRefNofaktur x) {
        int sisa = 0;
        sisa = Integer.valueOf(x.getNofakturakhir()) - Integer.valueOf(x.getNocounter());
        System.out.println("sisa " + sisa + " " + x.getNocounter());
        return sisa;
    }

    /**
     * Keeps the parent frame so later saves can read mdi.profil. The throws clause is there
     * because the MaskFormatter constructor can raise ParseException for a bad mask.
     */
    public void setMDI(MDIForm mdi) throws ParseException {
        this.mdi = mdi;
        MaskFormatter mf = new MaskFormatter("##.###.###.#-###.###");
        mf.setValueContainsLiteralCharacters(false);

    }

    /**
     * Adds extension filters to the shared chooser and opens it in a fixed starting folder. Each
     * filter is built from the xls, xlsx or csv extension, so only spreadsheets and CSV files are
     * offered.
     */
    public void initFileChooser() {
        FileFilter ff = new FileNameExtensionFilter("My Files", "xls", "xlsx", "csv");

        this.fileChooser.addChoosableFileFilter(ff);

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
     * Builds the three panels and wires each button to its handler. The template panel has an
     * import button and two save buttons, and the tblData panel has a process and clear pair. The
     * PDF panel has open, delete, process and rename buttons, plus the id field whose key releases
     * refresh jmlDatas1.
     */
    @SuppressWarnings("unchecked")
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

        jTabbedPane1.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N

        panelFakturPajakBaru.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

        tblTemplate.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        // Placeholder 4x4 model; the constructor and bukaFile replace it before any real data is
        // shown.
        tblTemplate.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(tblTemplate);

        btnImportDataBaru.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnImportDataBaru.setText("Import File CSV / XLSX");
        btnImportDataBaru.setBorder(null);
        btnImportDataBaru.addActionListener(new ActionListener() {
            @SuppressWarnings("empty-statement")
            public void actionPerformed(ActionEvent evt) {
                btnImportDataBaruActionPerformed(evt);
            }
        });

        btnSimpanDataLink.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnSimpanDataLink.setText("Simpan Data");
        btnSimpanDataLink.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSimpanDataLinkActionPerformed(evt);
            }
        });

        pbSimpan.setStringPainted(true);

        // Carries the same label as btnSimpanDataLink but is wired to simpanDataValid, the email
        // update, rather than to simpanData.
        validasiCek.setText("Simpan Data");
        validasiCek.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 863, Short.MAX_VALUE))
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
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFakturPajakBaruLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnImportDataBaru, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSimpanDataLink, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                    .addComponent(validasiCek, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE))
                .addGap(12, 12, 12)
                .addComponent(pbSimpan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Data Transaksi baru ", panelFakturPajakBaru);

        panelFakturBelumDownload.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

        tblData.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        tblData.setModel(new DefaultTableModel(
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
        jScrollPane1.setViewportView(tblData);

        btnDownloadFaktur.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnDownloadFaktur.setText("Proses Data");
        btnDownloadFaktur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProsesFakturActionPerformed(evt);
            }
        });

        pb.setStringPainted(true);

        jButton1.setText("Hapus Data");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 893, Short.MAX_VALUE)
        );
        panelFakturBelumDownloadLayout.setVerticalGroup(
            panelFakturBelumDownloadLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFakturBelumDownloadLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFakturBelumDownloadLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDownloadFaktur, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addComponent(pb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("Data Siap Proses", panelFakturBelumDownload);

        panelFakturPdf.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

        tblDatapdf.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        tblDatapdf.setModel(new DefaultTableModel(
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
        jScrollPane3.setViewportView(tblDatapdf);

        btnUploadPdf.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        // Icons come from the classpath. If an image is missing, getResource returns null and the
        // ImageIcon constructor then throws, so the frame is not built.
        btnUploadPdf.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/pdf.png"))); // NOI18N
        btnUploadPdf.setText("PDF Open");
        btnUploadPdf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUploadPdfbtnProsesFakturActionPerformed(evt);
            }
        });

        pb1.setStringPainted(true);

        jButton2.setFont(new Font("Arial", 0, 11)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-close-window-16.png"))); // NOI18N
        jButton2.setText("Hapus Data");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setFont(new Font("Arial", 0, 11)); // NOI18N
        jButton3.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/process.png"))); // NOI18N
        jButton3.setText("Proses Data");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel1.setText("jumlah data");

        jmlDatas.setText("-");

        RenameBtn.setFont(new Font("Arial", 0, 11)); // NOI18N
        RenameBtn.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/ph tetap.png"))); // NOI18N
        RenameBtn.setText("Rename");
        RenameBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RenameBtnActionPerformed(evt);
            }
        });

        // This action listener has an empty body; only the key listener below does any work for
        // this field.
        jinputId.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jinputIdActionPerformed(evt);
            }
        });
        // Every key release recounts, so each keystroke in jinputId issues one count query.
        jinputId.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jinputIdKeyReleased(evt);
            }
        });

        jLabel2.setText("jumlah data");

        jmlDatas1.setText("-");

        GroupLayout panelFakturPdfLayout = new GroupLayout(panelFakturPdf);
        panelFakturPdf.setLayout(panelFakturPdfLayout);
        panelFakturPdfLayout.setHorizontalGroup(
            panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pb1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(panelFakturPdfLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 863, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addComponent(btnUploadPdf, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jmlDatas1, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 114, Short.MAX_VALUE)
                                .addComponent(jLabel2)
                                .addGap(18, 18, 18)
                                .addComponent(jmlDatas, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .addGroup(panelFakturPdfLayout.createSequentialGroup()
                                .addComponent(jinputId, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addGap(18, 18, 18)
                        .addComponent(RenameBtn, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton3)
                        .addGap(59, 59, 59))))
        );
        panelFakturPdfLayout.setVerticalGroup(
            panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFakturPdfLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(panelFakturPdfLayout.createSequentialGroup()
                        .addGap(44, 44, 44)
                        .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnUploadPdf, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1)))
                    .addGroup(GroupLayout.Alignment.TRAILING, panelFakturPdfLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                        .addComponent(jinputId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFakturPdfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(RenameBtn, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jmlDatas)
                            .addComponent(jmlDatas1)
                            .addComponent(jLabel2)
                            .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))))
                .addGap(1, 1, 1)
                .addComponent(pb1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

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

        // Sizes the frame from the preferred sizes given in the layout groups above.
        pack();
    }

    /**
     * Puts one shared renderer on columns 1 to 4 of tblDatapdf. setModel rebuilds the columns from
     * the new model, so these renderers are lost whenever tblDatapdf gets a new model and come
     * back only when this method is called again.
     */
    public void RendererTabel() {
        //Custom Renderer
        MyCustomTableCellRenderer renderer = new MyCustomTableCellRenderer();

        TableColumnModel m = this.tblDatapdf.getColumnModel();

        m.getColumn(1).setCellRenderer(renderer);
        m.getColumn(2).setCellRenderer(renderer);
        m.getColumn(3).setCellRenderer(renderer);
        m.getColumn(4).setCellRenderer(renderer);
    }

    /**
     * Delegates all painting to DefaultTableCellRenderer and returns its component unchanged, so
     * cells look as they do with the default renderer.
     */
    class MyCustomTableCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object obj,
                boolean isSelected, boolean hasFocus, int row, int column) {

            Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);

            return cell;
        }
    }

    /**
     * Turns every row of tblData into a ZTransaksi master and a ZItemTransaksi item. Each column
     * header is mapped through daoheader to a group name that selects the field to fill. After the
     * last column, the master is looked up by invoice number and created with defaults if it is
     * missing, and the item is queued in transactionDetails for bulk writing. Rows with the same
     * invoice share one master: the first row saves it, and later rows find it.
     */
    public void simpanFakturTmp2() {

        ZTransaksi z = null;
        ZItemTransaksi zi = null;
        ZTransaksi objtr = new ZTransaksi();
        DefaultTableModel dm;

        //Membuat table model
        dm = (DefaultTableModel) this.tblData.getModel();
        int x = tblData.getRowCount();
        System.out.println("Jumlah Data faktur " + x);
        int kolom = tblData.getColumnCount();
        System.out.println("Jumlah Kolom Data " + kolom);

        String nameHeader = "";
        // Address pieces for the current row, gathered from every column mapped to
        // alamatLawanTransaksi and joined at the row end. For example, the pieces "Jl. A" and
        // "Kota B" print as "[Jl. A, Kota B]" and become "Jl. A, Kota B" after removeFirstandLast.
        ArrayList ar = new ArrayList();
        // These two lists are never filled here, so the refreshes at the end rebuild tblData from
        // empty lists and leave it empty.
        List<ZRefJson> lszson = new ArrayList();
        List<ZRefJson> lszsonval = new ArrayList();
        String tglfak = "";
        // Item buffer shared across all rows and passed to saveDetailsInBulk, both during the loop
        // and once after it.
        List<ZItemTransaksi> transactionDetails = new ArrayList<>();

        for (int i = 0; i < x; i++) {
            this.jumlah_data2 = x;
            float bar = 0;
            int tot = 0;
            tot = (i + 1);
            float ft = tot;
            // The percentage uses float division: with 8 rows, the third row gives 3/8*100 = 37.5,
            // which is stored as 37.
            counter_data2 = (int) ((ft / this.jumlah_data2) * 100);
            // One Timer is started per row. Each fires every 50 ms on the event thread, copies the
            // shared counter into pb, and stops once the bar reads 100, so earlier timers keep
            // firing until the last row is reached.
            Timer t = new Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pb.setValue(counter_data2);
                    if (pb.getValue() == 100) {
                        ((Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();

            z = new ZTransaksi();
            zi = new ZItemTransaksi();
            z.setNamaPenjual(profil.getNama());
            z.setAlamatPenjual(profil.getAlamat());
            String _npwp = profil.getNpwp().toString().replaceAll("[\\s().-]", "");
            z.setNpwpPenjual(_npwp);
            z.setIdTkuPenjual(profil.getNitku());
            z.setFgPengganti("0");
            // almt is the insertion index into the address list and restarts at 0 for each row.
            int almt = 0;
            boolean end = false;
            int idFaktur = 0;

            for (int a1 = 0; a1 < kolom; a1++) {
                nameHeader = tblData.getColumnName(a1).toString();
                String val1 = " ";
                String val2 = " ";

                System.out.println("namahead  " + nameHeader);
                try {
                    // When there is no mapping, val1 stays a single space, which is non-null. The
                    // column still enters the block below but matches none of the field names.
                    ZrefHeader val3 = this.daoheader.findByNamaGroup(nameHeader.trim());
                    if (val3 != null) {
                        val1 = val3.getGroupname();
                        val2 = val3.getNama();
                    }
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, "Database error while fetching header group", ex);
                }
                // end is true only on the last column, so the save step runs once per row after
                // all its columns have been read, whatever order they come in.
                if ((a1 + 1) == kolom) {
                    end = true;
                } else {
                    end = false;
                }

                if (val1 != null || end == true) {
                    if (val1 != null) {

                        System.out.println("npwpwEElawan" + val1);

                        int day = 0;
                        int month = 0;
                        int year = 0;
                        if (castingValue(val1, "alamatLawanTransaksi")) {
                            // Inserting at index almt, which equals the list's current size within
                            // a row, keeps the address pieces in column order.
                            ar.add(almt, tblData.getValueAt(i, a1).toString());
                            almt++;
                        }

                        // The separator is chosen in the order dot, slash, hyphen, and the parts
                        // are read as day, month, year, so day 5, month 3 and year Y give Y-03-05.
                        // A value with none of the three separators leaves valSplit null, and the
                        // resulting exception ends the whole run.
                        if (castingValue(val1, "tanggalFaktur")) {
                            tglfak = tblData.getValueAt(i, a1).toString();
                            String splited2[] = tglfak.split("/");
                            String splited[] = tglfak.split("\\.");
                            String splited3[] = tglfak.split("-");
                            String valSplit[] = null;
                            System.out.println("---" + tglfak);
                            if (splited.length > 1) {
                                valSplit = splited;
                                tglfak = tglfak.toString().replaceAll("\\.", "-");
                            } else if (splited2.length > 1) {
                                valSplit = splited2;
                            } else if (splited3.length > 1) {
                                valSplit = splited3;
                            }
                            day = Integer.parseInt(valSplit[0]);
                            month = Integer.parseInt(valSplit[1]);
                            year = Integer.parseInt(valSplit[2]);
                            String formattedMonth = month < 10 ? "0" + month : String.valueOf(month);
// Append day with leading zero if day is less than 10
                            String formattedDay = day < 10 ? "0" + day : String.valueOf(day);
                            String ymd = year + "-" + formattedMonth + "-" + formattedDay;
                            z.setTanggal(ymd);
                            z.setTglFaktur(ymd);
                            // Masa and tahun come from the same parsed date, so the tax period
                            // follows the invoice date column.
                            z.setMasaPajak(month);
                            z.setTahunPajak(year);

                        }

                        if (castingValue(val1, "nomorInvoice")) {
                            z.setNoinvoice(tblData.getValueAt(i, a1).toString());
                        }
                        if (castingValue(val1, "kodeTransaksi")) {
                            z.setKode(tblData.getValueAt(i, a1).toString());
                        }
                        if (castingValue(val1, "npwpLawanTransaksi")) {
                            System.out.println("disinii");
                            String npwpimport = null;
                            npwpimport = tblData.getValueAt(i, a1).toString();
                            // Fifteen-digit numbers get a leading '0' to make sixteen digits; any
                            // other length is stored as typed.
                            if (npwpimport.length() == 15) {
                                z.setNpwpLawan('0' + npwpimport);
                            } else {
                                z.setNpwpLawan(npwpimport);
                            }

                        }
                        if (castingValue(val1, "namaLawanTransaksi")) {
                            z.setNamaLawan(tblData.getValueAt(i, a1).toString());
                        }
                        if (castingValue(val1, "noDokPembeli")) {
                            z.setNoDokumenPembeli(tblData.getValueAt(i, a1).toString());
                        }
                        if (castingValue(val1, "idTkuPembeli")) {
                            z.setIdTkuPembeli(tblData.getValueAt(i, a1).toString());
                        }
                        if (castingValue(val1, "nama")) {
                            zi.setNama(tblData.getValueAt(i, a1).toString());
                        }
                        if (castingValue(val1, "kodeBarang")) {
                            zi.setKodeBarang(tblData.getValueAt(i, a1).toString());
                        }
                        // Numeric cells may use a comma decimal, which is turned into a dot before
                        // parsing; the value is then formatted to two decimals, so "1500,5"
                        // becomes 1500.5 and then "1500.50". String.format is called without a
                        // locale, so the decimal separator it writes follows the JVM default
                        // locale.
                        if (castingValue(val1, "jumlahBarang")) {
                            double jmlbrg = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedqty = String.format("%.2f", Double.valueOf(jmlbrg));

                            zi.setJumlahBarang(roundedqty);
                        }
                        if (castingValue(val1, "dpp")) {
                            double dppd = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedDpp = String.format("%.2f", Double.valueOf(dppd));

                            zi.setDpp(roundedDpp);
                        }
                        if (castingValue(val1, "dppLain")) {
                            double dppd = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedDppLain = String.format("%.2f", Double.valueOf(dppd));

                            zi.setDppLain(roundedDppLain);
                        }

                        if (castingValue(val1, "diskon")) {
                            // The discount is kept as text with only the comma swapped for a dot;
                            // it is neither parsed nor rounded.
                            zi.setDiskon(tblData.getValueAt(i, a1).toString().replace(",", "."));
                        }
                        if (castingValue(val1, "ppn")) {
                            double ppnd = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedPpn = String.format("%.2f", Double.valueOf(ppnd));

                            zi.setPpn(roundedPpn);
                        }
                        // A fixed literal is written for this combined header instead of the cell
                        // value; the hargSatuan/HargaTotal header below is handled the same way.
                        if (castingValue(val1, "ppn/Dpp")) {
                            zi.setPpn("1878");
                        }
                        if (castingValue(val1, "hargaTotal")) {
                            double httl = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedHttl = String.format("%.2f", Double.valueOf(httl));

                            zi.setHargaTotal(roundedHttl);
                        }
                        if (castingValue(val1, "hargaSatuan")) {
                            double harga = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedHarga = String.format("%.2f", Double.valueOf(harga));

                            zi.setHargaSatuan(roundedHarga);
                        }
                        if (castingValue(val1, "hargSatuan/HargaTotal")) {
                            zi.setHargaSatuan("1878");
                        }
                        if (castingValue(val1, "tarifPpnbm")) {
                            double harga = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedHarga = String.format("%.2f", Double.valueOf(harga));

                            zi.setTarifPpnbm(roundedHarga);
                        }
                        if (castingValue(val1, "ppnbm")) {
                            double harga = Double.valueOf(tblData.getValueAt(i, a1).toString().replace(",", "."));
                            String roundedHarga = String.format("%.2f", Double.valueOf(harga));

                            zi.setPpnbm(roundedHarga);
                        }
                        if (castingValue(val1, "Barang/Jasa")) {
                            zi.setBarangJasa(tblData.getValueAt(i, a1).toString());
                        }
                        if (castingValue(val1, "satuanUkur")) {
                            zi.setSatuanUkur(tblData.getValueAt(i, a1).toString());
                        }
                    }
                    if (end == true) {
                        // At the row end, the gathered address is stored on the master and the
                        // list is replaced so the next row starts empty.
                        z.setAlamatLawan(this.removeFirstandLast(ar.toString()));
                        ar = new ArrayList();

                        ZTransaksi record = null;
                        try {
                            // If the lookup fails, record stays null and the row is handled as a
                            // new invoice.
                            record = this.daotrsk.findByNomorInvoice(z.getNoinvoice());
                        } catch (SQLException ex) {
                            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        // A found record supplies its id; 0 marks an invoice not stored yet.
                        idFaktur = record != null ? record.getId() : 0;
                        if (idFaktur == 0) {
                            // For a new invoice, the invoice number doubles as nomorFaktur, and
                            // empty fields take their configured defaults before saveMaster. The
                            // item then links to whatever id z holds after that save.
                            z.setNomorFaktur(z.getNoinvoice());
                            try {
                                z.setKode(setNilaiAwal("kodeTransaksi", z.getKode()));
                                z.setNegaraPembeli(setNilaiAwal("negaraPembeli", z.getNegaraPembeli()));
                                z.setIdTkuPembeli(setNilaiAwal("idTkuPembeli", z.getIdTkuPembeli()));
                                z.setJenisIdPembeli(setNilaiAwal("jenisIdPembeli", z.getJenisIdPembeli()));
                                z.setNoDokumenPembeli(setNilaiAwal("noDokPembeli", z.getNoDokumenPembeli()));
                                this.daotrsk.saveMaster(z);
                                zi.setTransaksiId(z.getId());
                                zi.setNoinvoice(z.getNoinvoice());
                                zi.setTarifPpnbm(setNilaiAwal("tarifPpnbm", zi.getTarifPpnbm()));
                                zi.setPpnbm(setNilaiAwal("ppnbm", zi.getPpnbm()));
                                zi.setBarangJasa(setNilaiAwal("Barang/Jasa", zi.getBarangJasa()));
                                zi.setSatuanUkur(setNilaiAwal("satuanUkur", zi.getSatuanUkur()));
                                // The item's PPN rate is the parent frame's profile rate, written
                                // as text.
                                zi.setSatuanPPn(String.valueOf(mdi.profil.getTarif_ppn()));
                                zi.setKodeBarang(setNilaiAwal("kodeBarang", zi.getKodeBarang()));
                                double dpplains = 0;
                                // Under the "11/12" rule, dppLain is dpp*11/12 and ppn is
                                // dpp*11/100, replacing any ppn taken from the sheet. For example,
                                // a dpp of 1200.00 gives a dppLain of 1100.00 and a ppn of 132.00.
                                // Otherwise, dppLain takes the cell value or its default.
                                if (setNilaiAwal("dppLain", zi.getDppLain()).equalsIgnoreCase("11/12")) {
                                    double dppLain = (Double.valueOf(zi.getDpp()) * 11) / 12;
                                    double ppn = (Double.valueOf(zi.getDpp()) * 11 / 100);
                                    zi.setDppLain(String.format("%.2f", Double.valueOf(dppLain)));
                                    zi.setPpn(String.format("%.2f", Double.valueOf(ppn)));

                                } else {
                                    zi.setDppLain(setNilaiAwal("dppLain", zi.getDppLain()));
                                }
                                // Items of new invoices only join the buffer here; the size check
                                // that flushes the buffer runs in the existing-invoice branch.
                                transactionDetails.add(zi);
                            } catch (SQLException ex) {
                                java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        } else {
                            // Uses the same defaults and the same 11/12 rule as the new-invoice
                            // branch, but links the item to the id of the master already stored.
                            zi.setTransaksiId(idFaktur);
                            zi.setNoinvoice(z.getNoinvoice());
                            zi.setTarifPpnbm(setNilaiAwal("tarifPpnbm", zi.getTarifPpnbm()));
                            zi.setPpnbm(setNilaiAwal("ppnbm", zi.getPpnbm()));
                            zi.setBarangJasa(setNilaiAwal("Barang/Jasa", zi.getBarangJasa()));
                            zi.setSatuanUkur(setNilaiAwal("satuanUkur", zi.getSatuanUkur()));
                            zi.setSatuanPPn(String.valueOf(mdi.profil.getTarif_ppn()));
                            zi.setKodeBarang(setNilaiAwal("kodeBarang", zi.getKodeBarang()));
                            double dpplains = 0;
                            if (setNilaiAwal("dppLain", zi.getDppLain()).equalsIgnoreCase("11/12")) {
                                double dppLain = (Double.valueOf(zi.getDpp()) * 11) / 12;
                                double ppn = (Double.valueOf(zi.getDpp()) * 11 / 100);
                                zi.setDppLain(String.format("%.2f", Double.valueOf(dppLain)));
                                zi.setPpn(String.format("%.2f", Double.valueOf(ppn)));

                            } else {
                                zi.setDppLain(setNilaiAwal("dppLain", zi.getDppLain()));
                            }
                            int trid = 0;
                            ZItemTransaksi record2 = new ZItemTransaksi();

                            ZTransaksi objMaster = null;

                            System.out.println("jumlah data batch " + transactionDetails.size() + " " + x + " " + (x / 4));
                            transactionDetails.add(zi);
                            // The buffer is written when it holds exactly x/4 items, so with 20
                            // rows it is written every 5 items. With fewer than 4 rows, x/4 is 0
                            // and never equals the size. A buffer pushed past x/4 by new-invoice
                            // items also stops matching. In both cases, the save after the loop
                            // writes those items.
                            if (transactionDetails.size() == (x / 4)) {
                                System.out.println("ddd " + (x / 4));
                                try {
                                    this.daotrsk.saveDetailsInBulk(transactionDetails);
                                } catch (SQLException ex) {
                                    java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                transactionDetails = new ArrayList<>();

                            }
                        }

                    }

                }

            }
            if ((i + 1) == x) {
                System.out.println("-");
            }

        }
        System.out.println("jmlll mu juara " + transactionDetails.size());
        // Writes whatever the buffer still holds after the last row.
        try {
            this.daotrsk.saveDetailsInBulk(transactionDetails);
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The stored JSON values and headers are deleted after the final save. SQL errors above
        // are only logged, so this deletion runs either way.
        this.daorefh.deleteDataJson();
        this.daorefh.deleteDataHeaderJson();

        // Rebuilds tblData from the empty lists, then resets counter_data2 so the next run's bar
        // starts from 0.
        this.refreshTable(lszsonval, lszson, lszsonval.size());
        JOptionPane.showMessageDialog(null, "Data Sukses Di Proses");
        this.counter_data2 = 0;
        this.refreshTable(lszsonval, lszson, lszsonval.size());

    }

    /**
     * Returns the cell value when there is one, and falls back to the default stored for namaatt
     * only when the value is null. For example, a default of "X" with a null value gives "X", and
     * with a value of "Y" gives "Y". A missing default, the text "null", or an SQLException during
     * the lookup all return the value that was passed in.
     */
    public String setNilaiAwal(String namaatt, String values) {

        ZDAOGroupHeader dao = new ZDAOGroupHeader();
        String val = null;
        try {
            val = dao.findByNilaiAwal(namaatt.toString().trim()).getNilai_awal();
        } catch (SQLException ex) {
            System.err.println("Error fetching NilaiAwal: " + ex.getMessage());
        }
        if (val == null || val.equalsIgnoreCase("null")) {
            val = values;
        } else if (values != null) {
            val = values;
        }
        return val;
    }

    /**
     * Case-insensitive equality of the mapped group name and a field name, logged on every call; a
     * null dataAwal throws, and simpanFakturTmp2 avoids that with its null check.
     */
    public boolean castingValue(String dataAwal, String dataHeader) {
        boolean value = false;
        if (dataAwal.equalsIgnoreCase(dataHeader)) {
            value = true;
        }
        System.out.println("-0- " + dataHeader + " " + value);
        return value;
    }

    /**
     * Replaces tblData's model with one built from the header list and value list, using size as
     * the row count.
     */
    public void refreshTable(List<ZRefJson> lszsonval, List<ZRefJson> lszson, int size) {
        this.tblData.setModel(ToolGui.tableModelJson(lszsonval, lszson, size));
    }

    /**
     * Reads tblData by fixed column position rather than by header name, so columns 1 to 29 must
     * exist and hold non-null cells. The date in column 3 must be day/month/year with slashes.
     * Each row either creates a master with its first item or, for a known invoice, adds the item
     * unless one with the same product text is already stored. The master totals are then
     * recomputed from the details.
     */
    public void simpanFakturTmp() {

        DefaultTableModel dm;

        //Membuat table model
        dm = (DefaultTableModel) this.tblData.getModel();
        int x = tblData.getRowCount();
        System.out.println("Jumlah Data faktur " + x);
        ZTransaksi z = null;
        ZItemTransaksi zi = null;
        ZTransaksi objtr = new ZTransaksi();
        this.btnImportDataBaru.setEnabled(false);
        this.btnSimpanDataLink.setEnabled(false);

        for (int i = 0; i < x; i++) {
            this.jumlah_data2 = x;
            float bar = 0;
            int tot = 0;
            tot = (i + 1);
            float ft = tot;
            counter_data2 = (int) ((ft / this.jumlah_data2) * 100);
            Timer t = new Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(counter_data2);
                    if (pbSimpan.getValue() == 100) {
                        ((Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();

            String idtrn = tblData.getValueAt(i, 1).toString();
            String tglFklPjk = tblData.getValueAt(i, 2).toString();
            String invoiceDate = tblData.getValueAt(i, 3).toString();
            String cur = tblData.getValueAt(i, 4).toString();
            String invoice = tblData.getValueAt(i, 5).toString();
            String account = tblData.getValueAt(i, 6).toString();
            String businessArea = tblData.getValueAt(i, 7).toString();
            String addressLine4 = tblData.getValueAt(i, 8).toString();
            String addressLine1Account = tblData.getValueAt(i, 9).toString();
            String addressLine2Account = tblData.getValueAt(i, 10).toString();
            String addressLine4Account = tblData.getValueAt(i, 11).toString();
            String addressLine5Account = tblData.getValueAt(i, 12).toString();
            String cityAccount = tblData.getValueAt(i, 13).toString();
            String district = tblData.getValueAt(i, 14).toString();
            String billingName = tblData.getValueAt(i, 15).toString();
            String billingStreetNo = tblData.getValueAt(i, 16).toString();
            String city = tblData.getValueAt(i, 17).toString();
            String taxNumber = tblData.getValueAt(i, 18).toString();
            String invoiceLineNo = tblData.getValueAt(i, 19).toString();
            String salesOrder = tblData.getValueAt(i, 20).toString();
            String sOLineNo = tblData.getValueAt(i, 21).toString();
            String productText = tblData.getValueAt(i, 22).toString();
            String lvl = tblData.getValueAt(i, 23).toString();
            String invoiceQuantity = tblData.getValueAt(i, 24).toString();
            // Money columns turn a comma decimal into a dot but are stored as text without
            // rounding.
            String netValueWithFreight = tblData.getValueAt(i, 25).toString().replace(",", ".");
            String discountCost = tblData.getValueAt(i, 26).toString().replace(",", ".");
            String taxValue = tblData.getValueAt(i, 27).toString().replace(",", ".");
            System.out.println("tax " + taxValue);
            String grossAmount = tblData.getValueAt(i, 28).toString().replace(",", ".");
            String subtotal4 = tblData.getValueAt(i, 29).toString().replace(",", ".");
            // The seller address joins six address columns with single spaces, including empty
            // cells.
            String alamat = addressLine1Account + " " + addressLine2Account + " " + addressLine4Account + " " + addressLine5Account + " " + cityAccount + " " + district;

            // Only the slash form is accepted here: "5/3/Y" gives day 5 and month 3, and the month
            // and year go onto a new master as masa and tahun.
            String[] splited = invoiceDate.split("/");
            int d = Integer.parseInt(splited[0]);
            int month = Integer.parseInt(splited[1]);
            int year = Integer.parseInt(splited[2]);
            int idFaktur = 0;
            String noInvo = null;
            try {
                idFaktur = this.daotrsk.findByNomorInvoice(invoice).getId();
                noInvo = this.daotrsk.findByNomorInvoice(invoice).getNoinvoice();
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
            }

            // For a new invoice, the master is saved with code "01" and the invoice number as
            // nomorFaktur. The nomor-faktur record is then written back, and the first item is
            // saved under the new master's id.
            if (idFaktur == 0) {
                ZRefNofaktur znfaktur = new ZRefNofaktur();
                try {
                    // If the lookup fails, znfaktur keeps the empty object created above, and
                    // updateNofaktur receives that object.
                    znfaktur = this.daonfktr.findNofakturAktif();
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                }
                String nofaktur = "";

                int curnumber = 0;
                int maxnum = 0;
                z = new ZTransaksi();
                z.setNamaPenjual(account);
                z.setAlamatPenjual(alamat);
                z.setNoinvoice(invoice);
                z.setTglFaktur(invoiceDate);
                z.setNpwpPenjual(taxNumber);
                z.setMasaPajak(month);
                z.setTahunPajak(year);
                z.setKode("01");
                z.setFgPengganti("0");
                z.setNomorFaktur(invoice);
                try {
                    z.setNegaraPembeli(setNilaiAwal("negaraPembeli", z.getNegaraPembeli()));
                    z.setJenisIdPembeli(setNilaiAwal("JenisIdPembeli", z.getJenisIdPembeli()));
                    this.daotrsk.saveMaster(z);
                    znfaktur.setNocounter(curnumber);
                    this.daonfktr.updateNofaktur(znfaktur);
                    zi = new ZItemTransaksi();
                    zi.setNama(productText);
                    zi.setHargaSatuan(subtotal4);
                    zi.setJumlahBarang(invoiceQuantity);
                    zi.setHargaTotal(grossAmount);
                    zi.setDiskon(discountCost);
                    zi.setDpp(netValueWithFreight);
                    zi.setPpn(taxValue);
                    zi.setTarifPpnbm("0");
                    zi.setPpnbm("0");
                    zi.setTransaksiId(z.getId());
                    zi.setNoinvoice(invoice);
                    try {
                        this.daotrsk.saveDetail(zi);
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                }
                System.out.println("idtransaksi " + z.getId());

            } else {

                zi = new ZItemTransaksi();
                zi.setNama(productText);
                zi.setHargaSatuan(subtotal4);
                zi.setJumlahBarang(invoiceQuantity);
                zi.setHargaTotal(grossAmount);
                zi.setDiskon(discountCost);
                zi.setDpp(netValueWithFreight);
                zi.setPpn(taxValue);
                zi.setTarifPpnbm("0");
                zi.setPpnbm("0");
                zi.setTransaksiId(idFaktur);
                zi.setNoinvoice(noInvo);
                int trid = 0;
                try {
                    // A trid of 0 is taken to mean no stored detail exists for this invoice,
                    // product text and master, so re-importing the same sheet does not add the
                    // same item twice.
                    trid = this.daotrsk.findByDetailTr(invoice, productText, idFaktur).getTransaksiId();
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                }

                try {
                    if (trid == 0) {
                        this.daotrsk.saveDetail(zi);
                    }

                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

            // The master totals are recomputed from its details after every row, so the master
            // reflects all items saved so far.
            try {
                objtr = this.daotrsk.sumDetail(invoice);
                this.daotrsk.updateDetail(objtr);
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        kondisikanTableData();
    }

    /**
     * Runs simpanFakturTmp2 on a new thread so the frame stays responsive while rows are saved.
     */
    private void btnProsesFakturActionPerformed(ActionEvent evt) {

        th = new Thread() {

            public void run() {
                try {
                    simpanFakturTmp2();
                    // Runs after the save returns, when simpanFakturTmp2 has already reset
                    // counter_data2 to 0.
                    pb.setValue(counter_data2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        th.start();
    }

    /**
     * The lists are read before the delete, so the first refresh still shows the rows just
     * deleted; the second refresh, with new empty lists, clears tblData.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        List<ZRefJson> lszson = new ArrayList();
        List<ZRefJson> lszsonval = new ArrayList();
        try {
            lszson = this.daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval = this.daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.daorefh.deleteDataJson();
        this.daorefh.deleteDataHeaderJson();

        this.refreshTable(lszsonval, lszson, lszsonval.size());
        JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
        this.counter_data2 = 0;
        lszson = new ArrayList();
        lszsonval = new ArrayList();
        this.refreshTable(lszsonval, lszson, lszsonval.size());
    }

    /**
     * Runs simpanDataValid on a new thread; the success message appears only if no exception
     * escapes it.
     */
    private void validasiCekActionPerformed(ActionEvent evt) {

        th = new Thread() {

            public void run() {
                try {
                    simpanDataValid();
                    // counter_data is back at 0 here when the last row brought it to 100.
                    pbSimpan.setValue(counter_data);
                    JOptionPane.showMessageDialog(null, "Data Sukses Disimpan");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        th.start();
    }

    /**
     * Runs simpanData on a new thread; simpanData shows its own success message.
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
     * The dialog's return value is not checked; bukaFile decides from the selected file alone.
     */
    private void btnImportDataBaruActionPerformed(ActionEvent evt) {

        fileChooser.showDialog(this, "Load File ");
        bukaFile(fileChooser.getSelectedFile());
    }

    /**
     * Chooses the reader by extension, ignoring case: csv and xls have their own readers, and
     * every other extension, xlsx included, goes to the XLSX reader. A null or non-file argument
     * leaves the table as it was and only applies the column settings.
     */
    void bukaFile(File file) {
        if (file != null && file.isFile()) {
            System.out.println("File: " + file.getName() + ".");
            String ext = FilenameUtils.getExtension(file.getName());
            System.out.println(ext);
            if (ext.equalsIgnoreCase("csv")) {
                this.tblTemplate.setModel(ToolGui.tableModelCsv(file));
            } else if (ext.equalsIgnoreCase("xls")) {
                this.tblTemplate.setModel(ToolGui.tableModelEfaktur(file));
            } else {
                this.tblTemplate.setModel(ToolGui.tableModelEfakturXLSXml(file));
            }
        }
        kondisikanTableEfakturForm();
    }

    /**
     * Lets the user pick several PDFs at once. With nothing picked, getSelectedFiles returns an
     * empty array, so bacaPdf saves nothing but the messages still appear.
     */
    private void btnUploadPdfbtnProsesFakturActionPerformed(ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        j.setFileSelectionMode(JFileChooser.FILES_ONLY);
        j.setMultiSelectionEnabled(true);
        Integer opt = j.showDialog(this.rootPane, "Pilih File");

        File file[] = j.getSelectedFiles();
        bacaPdf(file);

        JOptionPane.showMessageDialog(null, "Data Sukses Di Simpan");

        JOptionPane.showMessageDialog(null, "Data Sukses Di Simpan");

        this.hitungData();
    }

    /**
     * Each file is parsed and saved separately. extractInvoiceData catches its own exceptions, so
     * one unreadable file does not stop the rest.
     */
    void bacaPdf(File file[]) {
        boolean data = false;
        this.setCursor(waitCursor);
        TempPdf z = null;
        for (File f : file) {
            String namaFilepdf = f.getName();
            extractInvoiceData(f);
            System.out.println("-- " + namaFilepdf);
        }
        this.setCursor(defaultCursor);
        // The table is reloaded from the store, so it shows every saved temp row, not only the
        // files just read.
        this.tblDatapdf.setModel(this.daotrsk.selectallTempBupot2());
        this.kondisikanTableTemp();
    }

    /**
     * Shows the current tblDatapdf row count; call it after any model change to keep jmlDatas in
     * step.
     */
    public void hitungData() {
        this.jmlDatas.setText(String.valueOf(this.tblDatapdf.getRowCount()));
    }

    /**
     * Sets the widths of columns 2 to 4, so the model must have at least five columns.
     */
    public void kondisikanTableTemp() {
        tblDatapdf.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblDatapdf.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblDatapdf.getColumnModel().getColumn(4).setPreferredWidth(90);

    }

    /**
     * Reads one invoice PDF whose layout has a down-payment total line and per-item product lines,
     * and stores one TempPdf with isjson "1". Amounts come from sumTotal with selectors 4, 5 and
     * 6, the DP percentage comes from selector 1 and goes into detail, and the item list comes
     * from detailDataProducHt. Any exception, including an unreadable file, is caught silently and
     * nothing is saved.
     */
    private void extractInvoiceDataHilti(File file) { //extracting informationn
        try {
            PDDocument document = PDDocument.load(file);

            try {
                PDFTextStripper stripper = new PDFTextStripper();
                String text = stripper.getText(document);
                // Matches two alternatives, "DP n% Invoice 123" or "Invoice: 123";
                // extractRegexInvoice returns whichever group matched.
                String patternInvoice = "(?i)(?:DP\\s*\\d+%\\s*Invoice\\s*(\\d+))|(?:Invoice:\\s*(\\d+))";

                // Matches the first dd/mm/yyyy date anywhere in the text.
                String patternTgl = "\\b(\\d{2}/\\d{2}/\\d{4})\\b";

                // Group 1 is the label and group 2 the text after it; extractValue returns group
                // 2.
                String patternCus = "(?i)(Billing Name|Account Address)(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";

                String patternVAT = "Your VAT Reg. Number:\\s*(\\S+)";

                String patterns = "(?i)Total Item Net Value\\s+DP\\s*(\\d+)%\\s+(?:Total Value\\s+)?(?:Value Added Tax \\(\\%\\)\\s+)?(?:Total\\s+)?(?:Total Balance\\s+)?([\\d.,]+) IDR\\s+\\(?([\\d.,]+) IDR\\)?\\s+([\\d.,]+) IDR\\s+([\\d.,]+) IDR";
                String invoiceNumber = extractRegexInvoice(text, patternInvoice);
                String date = extractRegex(text, patternTgl);
                String customerName = extractValue(text, patternCus);
                String vatNumber = extractRegex(text, patternVAT);
                // All four calls run the same pattern on the same text and return different groups
                // of its first match.
                String dpp = sumTotal(text, patterns, 4);
                String vatt = sumTotal(text, patterns, 5);
                String ttll = sumTotal(text, patterns, 6);

                String jmldp = sumTotal(text, patterns, 1);
                String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*Total";

                detailJobs(text, pattern);
                // Groups: 1 line number, 2 a five-to-seven digit article number, 3 description, 4
                // quantity possibly containing no-break spaces, 5 unit Each or Meter, 6 unit
                // price, 7 a percentage, 8 line amount. detailDataProducHt uses groups 3, 4, 6 and
                // 8.
                String productRegex = "(?s)(\\d+)\\s+(\\d{5,7})\\s+(.*?)\\s+(\\d+[\\d\\u00A0]*)\\s+(Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter).*?(\\d{1,2}\\s?%)\\s+([\\d.,]+)";
                String detailproduct = detailDataProducHt(text, productRegex);
                String barjas = null;
                String satuanUkur = null;
                String kodebrang = null;
                // Fixed values stored with every file read by this method, whatever the PDF
                // contains.
                barjas = "A";
                satuanUkur = "UM.0033";
                kodebrang = "000000";
                TempPdf z = null;
                z = new TempPdf();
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
                z.setJsonval(detailproduct);
                // Print extracted information
                System.out.println("Extracted Invoice Details:\nInvoice Number: " + invoiceNumber + "\nDate: " + date
                        + "\nvat: " + vatt + "\ndpp: " + dpp + "\nttl : " + ttll + "\nnama pembeli : " + customerName
                        + "\ndetail product : " + detailproduct + "\n (text) \n");

                this.daotrsk.savePdfTmp(z);
            } finally {
                document.close();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Returns group 1 when the first alternative matched, otherwise group 2, and "not found" when
     * neither matches.
     */
    private static String extractRegexInvoice(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            return m.group(1) != null ? m.group(1) : m.group(2); // Ambil hasil dari salah satu grup
        }
        return "not found";
    }

    /**
     * Returns a listBarang JSON text with one entry per match of the pattern. nama comes from
     * group 3 with whitespace collapsed, and qty from group 4 reduced to digits: "1 000" with a
     * no-break space gives "1000". harga comes from group 6, dpp from group 8, and diskon is "0".
     * The first loop only logs matches. With no match, the not-found message object is appended
     * after the closing brace.
     */
    public static String detailDataProducHt(String text, String patternss) {

        Pattern r = Pattern.compile(patternss);

        Matcher m = Pattern.compile(patternss).matcher(text);

        while (m.find()) {
            System.out.println("✔ Match ditemukan!");
            for (int i = 1; i <= m.groupCount(); i++) {
                System.out.println("Group " + i + ": " + m.group(i));
            }
        }

        Matcher prodMatcher = r.matcher(text);

        StringBuilder result = new StringBuilder();
        boolean found = false;

        // Start building JSON structure
        result.append("{\n");
        result.append("  \"listBarang\": [\n");

        boolean first = true;

        // A fresh matcher on the same pattern starts again from the beginning of the text, so the
        // logging loop above does not consume any matches.
        while (prodMatcher.find()) {
            found = true;

            if (!first) {
                result.append(",\n");
            }

            result.append("    {\n")
                    .append("      \"nama\": \"").append(prodMatcher.group(3).replaceAll("\\s+", " ").trim()).append("\",\n")
                    .append("      \"diskon\": \"").append("0").append("\",\n")
                    .append("      \"qty\": \"").append(prodMatcher.group(4).replaceAll("[^\\d]", "")).append("\",\n")
                    .append("      \"harga\": \"").append(prodMatcher.group(6)).append("\",\n")
                    .append("      \"dpp\": \"").append(prodMatcher.group(8)).append("\"\n")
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
     * Returns one part of the first match. Selector 1 gives the DP percentage as written;
     * selectors 4, 5 and 6 give groups 3, 4 and 5 passed through normalizeNumber; any other
     * selector gives "-". For "Total Item Net Value DP 30% 1.000.000 IDR (300.000 IDR) 33.000 IDR
     * 333.000 IDR", selector 4 gives 300000.00, 5 gives 33000.00 and 6 gives 333000.00.
     */
    public static String sumTotal(String text, String pattern, int pil) {

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);

        if (m.find()) {
            System.out.println("DP %: " + m.group(1));
            System.out.println("Total Item Net Value: " + m.group(2));
            System.out.println("DP Value: " + m.group(3));
            System.out.println("Total Value: " + m.group(4));
            System.out.println("VAT: " + m.group(5));
            System.out.println("Total Balance: " + m.group(5));
            String baseAmountRaw = m.group(3);
            String baseVat = m.group(4);
            String baseTotal = m.group(5);

            String dp = m.group(1);

            if (pil == 1) {
                return dp;
            } else if (pil == 4) {
                return normalizeNumber(baseAmountRaw);
            } else if (pil == 5) {
                return normalizeNumber(baseVat);
            } else if (pil == 6) {
                return normalizeNumber(baseTotal);
            } else {
                return "-";
            }

        } else {
            return "not found";
        }
    }

    /**
     * Reads one invoice PDF with a job-site layout and stores one TempPdf with isjson "0". Through
     * extractVATFromVertical, the vat field gets the third number after the VAT% line and the dpp
     * field the first. The item list comes from extractDetailBarang. The description from
     * detailJob decides which code set is used. Exceptions are caught silently and nothing is
     * saved.
     */
    private void extractInvoiceDataJob(File file) { //extracting informationn
        try {
            PDDocument document = PDDocument.load(file);

            try {
                PDFTextStripper stripper = new PDFTextStripper();
                String text = stripper.getText(document);
                // Takes the digits after "Invoice No"; the date must be dd.mm.yyyy after "Date".
                String invoiceNumber = extractRegex(text, "Invoice No[:\\s]*(\\d+)");

                String date = extractRegex(text, "Date[:\\s]*(\\d{2}\\.\\d{2}\\.\\d{4})");
                String patterndy = "(?i)(Ppn\\s*-?\\s*\\d+\\s*%|VAT\\s*\\d+\\s*%)\\s+([\\d.,]+)\\s+([\\d.,]+)";
                String vat = extractVATFromVertical(text, 3);
                String base = extractVATFromVertical(text, 4);
                // Group 1 is the label and group 2 the amount, optionally preceded by a currency
                // sign; extractValue returns group 2.
                String dynamicPattern = "(?i)(Net\\s*Total|Total)[:\\s]*((?:[$€]|Rp)?\\s*[\\d.,]+)";
                String amnt = extractValue(text, dynamicPattern);
                String billingPattern = "(?i)Billing Name(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";

                String customerName = extractValueCus(text, billingPattern);
                // Group 1 is the job site name. The repeated PART ORDER part keeps only its last
                // repetition in groups 2 and 3. Group 4 is the lazy description, which ends before
                // any trailing amounts and the closing marker.
                String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*(?:Total|PT\\.\\s*ACME)";

                String detail = detailJob(text, pattern);
                String jobs = detailJobs(text, pattern);
                String barjas = null;
                String satuanUkur = null;
                String kodebrang = null;
                // kodeBarangJasa returns "B" or "C" for service keywords; both take the else
                // branch here, so only "A" selects the first code set.
                if (this.kodeBarangJasa(detail).equalsIgnoreCase("A")) {
                    barjas = "A";
                    satuanUkur = "UM.0033";
                    kodebrang = "842800";
                } else {
                    barjas = "B";
                    satuanUkur = "UM.0031";
                    kodebrang = "200300";
                }
                TempPdf z = null;
                z = new TempPdf();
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
                // Print extracted information
                System.out.println("Extracted Invoice Details:\nInvoice Number: " + invoiceNumber + "\nDate: " + date
                        + "\nvat: " + vat + "\ndpp: " + base
                        + "\nnpwp: " + z.getNpwp() + "\nttl : " + amnt + "\nnama pembeli : " + extractDetailBarang(text)
                        + "\ndetail product : " + detail + "\n (text) \n");

                this.daotrsk.savePdfTmp(z);

            } finally {
                document.close();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Backslashes are escaped first so the escapes added afterwards are not doubled: a"b followed
     * by a newline becomes a\"b\n. Null yields an empty string.
     */
    public static String escapeJson(String input) {
        if (input == null) {
            return "";
        }
        return input.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }

    /**
     * Prints partOrderNo and harga for each element of the partOrders array, the shape
     * detailJobsss produces; a missing array or key throws JSONException.
     */
    public static void listjson(String jsonData) {
        // Parse the JSON data into a JSONObject
        JSONObject jsonObject = new JSONObject(jsonData);

        // Get the partOrders array from the JSON object
        JSONArray partOrdersArray = jsonObject.getJSONArray("partOrders");

        // Iterate over each partOrder object in the array
        for (int i = 0; i < partOrdersArray.length(); i++) {
            JSONObject partOrder = partOrdersArray.getJSONObject(i);

            // Get the partOrderNo and harga values
            String partOrderNo = partOrder.getString("partOrderNo");
            String harga = partOrder.getString("harga");

            // Print the partOrderNo and harga
            System.out.println("Part Order No: " + partOrderNo);
            System.out.println("Harga: " + harga);
            System.out.println("--------------------");
        }
    }

    /**
     * Uses the same job-site pattern as extractInvoiceDataJob, fixed here. Returns the site name
     * line plus the trimmed description, or the text "false", which cekValue tests for.
     */
    public static String detailJobval(String text) {
        String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*(?:Total|PT\\.\\s*ACME)";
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
     * Works like detailJobval but with the caller's pattern; that pattern must define at least
     * four groups, since group 4 is read on a match.
     */
    public static String detailJob(String text, String partt) {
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
     * Builds JSON with jobSiteName, one listBarang entry for every "PART ORDER NO:" in the whole
     * text (not just inside the match), and the escaped description as detailProduk. Each entry
     * uses the part number as nama, qty "0", and the same amount for both harga and dpp. DOTALL
     * lets the pattern's dots span lines.
     */
    public static String detailJobs(String text, String partt) {
        Pattern r = Pattern.compile(partt, Pattern.DOTALL);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();

        if (m.find()) {
            result.append("{\n");
            // The site name is trimmed and escaped; part numbers and amounts go in as matched,
            // limited by the pattern to digits, dots and commas.
            result.append("  \"jobSiteName\": \"").append(escapeJson(m.group(1).trim())).append("\",\n");

            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("  \"listBarang\": [\n");
            boolean first = true;

            while (partOrderMatcher.find()) {
                if (!first) {
                    result.append(",\n");
                }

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
     * Creates one listBarang entry per "PART ORDER NO:<digits> <amount>" pair, with qty "1" and
     * harga equal to dpp. Only the last entry carries the trailing text as detail; the others get
     * "-". With no pairs, listBarang is empty and no detail is computed.
     */
    public static String extractDetailBarang(String text) {
        // Pattern untuk mencocokkan semua "PART ORDER NO:" dan nilai "Harga"
        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);

        // List untuk menyimpan data yang diekstraksi
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();

        // Cari semua data yang cocok dengan pattern
        while (partMatcher.find()) {
            namaList.add("PART ORDER NO:" + partMatcher.group(1));
            hargaList.add(partMatcher.group(2));
        }

        // Ambil bagian detail setelah "Harga" terakhir
        String detail = "";
        if (!hargaList.isEmpty()) {
            String lastHarga = hargaList.get(hargaList.size() - 1);
            // indexOf finds the first place the last amount occurs, so if that amount also appears
            // earlier in the text, the detail starts from that earlier point.
            int lastIndex = text.indexOf(lastHarga);
            if (lastIndex != -1) {
                // The detail is the trimmed text right after that amount.
                detail = text.substring(lastIndex + lastHarga.length()).trim();
                // Hapus "PART ORDER NO:" dan "Harga" terakhir dari detail
                Pattern lastLinePattern = Pattern.compile("PART ORDER NO:\\d+\\s+" + Pattern.quote(lastHarga));
                Matcher lastLineMatcher = lastLinePattern.matcher(detail);
                if (lastLineMatcher.find()) {
                    detail = detail.substring(lastLineMatcher.end()).trim();
                }

                // Hapus teks "PT. ACME" dan setelahnya
                int totalIndex = detail.toLowerCase().indexOf("pt. acme");
                if (totalIndex != -1) {
                    detail = detail.substring(0, totalIndex).trim();
                }
            }
        }

        // Bersihkan detail dari karakter tertentu dan ganti \n dengan \\n
        detail = detail.replace("\n", "\\n").replace("\r", "");

        // Tampilkan hasil dalam format JSON-like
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

            // Hanya tambahkan detail untuk item terakhir
            if (i == namaList.size() - 1) {
                result.append("      \"detail\": \"").append(detail).append("\"\n");
            } else {
                result.append("      \"detail\": \"-\"\n");
            }

            result.append("    }");
            if (i != namaList.size() - 1) {
                result.append(","); // Tambahkan koma kecuali untuk item terakhir
            }
            result.append("\n");
        }
        result.append("  ]\n");
        result.append("}");

        return result.toString();
    }

    /**
     * Produces {"partOrders":[...],"detailProduk":...} for listjson. Each entry ends with "},\n".
     * After at least one entry, the character two places from the end is that comma, and ",\n" is
     * cut before the array closes. With no entries, that character is "[", and the array closes as
     * it is.
     */
    public static String detailJobsss(String text, String partt) {
        Pattern r = Pattern.compile(partt);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();

        if (m.find()) {
            result.append("{\n");

            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("  \"partOrders\": [\n");
            while (partOrderMatcher.find()) {
                result.append("    {\n")
                        .append("      \"partOrderNo\": \"").append(partOrderMatcher.group(1)).append("\",\n")
                        .append("      \"harga\": \"").append(partOrderMatcher.group(2)).append("\"\n")
                        .append("    },\n");
            }

            // Hapus koma terakhir jika ada
            if (result.charAt(result.length() - 2) == ',') {
                result.setLength(result.length() - 2);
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
     * Group 1 runs from "Maintenance" to the last text before an amount at a line end, and group 3
     * holds the lines after that amount up to "Total". The result joins groups 1 and 3 and drops
     * the amount; "false" is returned when nothing matches.
     */
    public static String extractMaintenance(String text) {
        String patternStr = "(?i)(Maintenance[\\s\\S]*?)\\s+(\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2}))\\s*\\n([\\s\\S]*?)\\s*Total";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String maintenanceDetail = matcher.group(1).trim();
            String amount = matcher.group(2).trim();
            String servicingDetail = matcher.group(3).trim();
            return maintenanceDetail + " " + servicingDetail;
        } else {
            return "false";
        }
    }

    /**
     * Matches an "Amount (Jumlah) (IDR)" block whose text starts with "Tagihan", followed by an
     * amount and "(Untuk ...)". The result is the Tagihan text plus " Untuk: " and the bracket
     * content, with the amount dropped; otherwise "false" is returned.
     */
    public static String extractTagihanKonvensional(String text) {
        String patternStr = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*.*?)(?=\\s*[\\d.,]+)\\s*([\\d.,]+)\\s*\\(\\s*Untuk\\s+([^)]+)\\)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String keterangan = matcher.group(1).trim();
            String jumlah = matcher.group(2).trim();
            String untuk = matcher.group(3).trim();
            return keterangan + " Untuk: " + untuk;
        } else {
            return "false";
        }
    }

    /**
     * Priority order: the Tagihan text when found, else the job-site text, else the maintenance
     * text, which is itself "false" when nothing matched.
     */
    public static String cekValue(String text) {
        String tagihan = extractTagihanKonvensional(text);
        String maintenance = extractMaintenance(text);
        String job = detailJobval(text);
        if (!"false".equalsIgnoreCase(tagihan)) {
            return tagihan;
        } else if (!"false".equalsIgnoreCase(job)) {
            return job;
        } else {
            return maintenance;
        }
    }

    /**
     * Reads one bupot PDF and saves it as a TempPdfBupot. Each extractor returns JSON text that
     * org.json parses. The nomor, masa, NPWP, NITKU and name of the pemotong go into fields, and
     * all five sections go into one jsonval object.
     */
    private void extractInvoiceData(File file) { //extracting informationn
        try {
            PDDocument document = PDDocument.load(file);

            try {
                PDFTextStripper stripper = new PDFTextStripper();
                String text = stripper.getText(document);
                // Groups: a non-space token, a masa in mm-yyyy form, FINAL or TIDAK FINAL, and
                // NORMAL or PEMBETULAN. The token right before the first such masa becomes
                // nomorBupot.
                String regex = "(\\S+)\\s+(\\d{2}-\\d{4})\\s+(FINAL|TIDAK FINAL)\\s+(NORMAL|PEMBETULAN)";

                String bupot = extractValueBupot(text, regex);
                String detailBupot = extractValueDetailBupot(text);
                String identitasBupot = extractIdentitasBupot(text);
                String identitasBupotdipotong = extractIdentitasBupotdipotong(text);
                String jenisDokumen = extractDokumen(text);

                TempPdfBupot bpt = new TempPdfBupot();
                // new JSONObject throws for text that is not JSON, so when extractValueBupot
                // returns "not found" this file is skipped with a stack trace.
                JSONObject jsonBupot = new JSONObject(bupot);
                bpt.setNobupot(jsonBupot.optString("nomorBupot"));
                bpt.setMasapajak(jsonBupot.optString("masaPajak"));
                JSONObject jsonIdentitas = new JSONObject(identitasBupot);

                bpt.setNpwppemotong(jsonIdentitas.optString("npwp"));
                bpt.setNitkupemotong(jsonIdentitas.optString("nitku"));
                bpt.setNamapemotong(jsonIdentitas.optString("namaPemotong"));
                JSONObject jsonIdentitasDipotong = new JSONObject(identitasBupotdipotong);
                // The section keys bupot, detailBupot, identitasBupot, identitasBupotdipotong and
                // jenisDokumen are read back by simpanBupotPdf and RenameBtnActionPerformed, so
                // renaming any of them here breaks those readers.
                JSONObject allData = new JSONObject();
                allData.put("bupot", new JSONObject(bupot));
                allData.put("detailBupot", new JSONObject(detailBupot));
                allData.put("identitasBupot", jsonIdentitas);
                allData.put("identitasBupotdipotong", jsonIdentitasDipotong);
                allData.put("jenisDokumen", new JSONObject(jenisDokumen));

                bpt.setJsonval(allData.toString());

                bpt.setNamafile(file.getName());
                bpt.setIsjson(1);
                // The folder is stored so the rename step can find the file again later.
                bpt.setPathfilepdf(file.getParent());
                this.daotrsk.savePdfTmpBupot2(bpt);

            } finally {
                document.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves through savePdfTmpBupot and stores the four JSON texts concatenated back to back
     * rather than wrapped in one object. Only the nomor, masa, NPWP and NITKU are set as fields,
     * and any failure is swallowed silently.
     */
    private void extractInvoiceDatas(File file) { //extracting informationn
        try {
            PDDocument document = PDDocument.load(file);

            try {
                PDFTextStripper stripper = new PDFTextStripper();
                String text = stripper.getText(document);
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
                    if (key.equalsIgnoreCase("nomorBupot")) {
                        bpt.setNobupot(value);
                    }
                    if (key.equalsIgnoreCase("masaPajak")) {
                        bpt.setMasapajak(value);
                    }
                    System.out.println(key + " :: " + value);
                }
                JSONObject jsonidentitas = new JSONObject(identitasBupot);
                Iterator<String> keysiden = jsonidentitas.keys();
                while (keysiden.hasNext()) {
                    String key = keysiden.next();
                    String value = jsonidentitas.getString(key);
                    if (key.equalsIgnoreCase("npwp")) {
                        bpt.setNpwppemotong(value);
                    }
                    if (key.equalsIgnoreCase("nitku")) {
                        bpt.setNitkupemotong(value);
                    }
                    System.out.println(key + " :: " + value);
                }

                bpt.setIsjson(1);
                String jsonVal = bupot + identitasBupot + detailBupot + jenisDokumen;
                bpt.setJsonval(jsonVal);
                bpt.setNamafile(file.getName());
                System.out.println(jsonVal);

                this.daotrsk.savePdfTmpBupot(bpt);

            } finally {
                document.close();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Returns the first match as JSON with nomorBupot, masaPajak, sifat and jenisBukti, each
     * trimmed, or the plain text "not found".
     */
    public static String extractValueBupot(String text, String pattern) {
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

            return "{\n"
                    + "  \"nomorBupot\": \"" + nobupot + "\",\n"
                    + "  \"masaPajak\": \"" + masa + "\",\n"
                    + "  \"sifat\": \"" + sifat + "\",\n"
                    + "  \"jenisBukti\": \"" + jenis + "\"\n"
                    + "}";

        } else {
            return "not found";
        }
    }

    /**
     * Uses the same match as extractValueBupot but returns one plain sentence instead of JSON.
     */
    public static String extractValueBupot2(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String nobupot = matcher.group(1).trim();
            String masa = matcher.group(2).trim();
            String sifat = matcher.group(3).trim();
            String jenis = matcher.group(4).trim();
            System.out.println("Nomor Bukti     : " + matcher.group(1));
            System.out.println("Masa Pajak      : " + matcher.group(2));
            System.out.println("Sifat           : " + matcher.group(3));
            System.out.println("Jenis Bukti     : " + matcher.group(4));

            return "NomorBupot " + nobupot + " masa pajak " + masa + " sifat " + sifat + " jenis " + jenis;
        } else {
            return "not found";
        }
    }

    /**
     * DOTALL lets each lazy group run across lines until its next label: the type up to "Tanggal",
     * the date up to "B.9 Nomor Dokumen", and the number up to "B.10". No match gives "{}", which
     * parses but lacks the keys simpanBupotPdf reads.
     */
    public static String extractDokumen(String text) {
        String pattern = "Jenis Dokumen\\s*:\\s*(.*?)\\s+Tanggal\\s*:\\s*(.*?)\\s+B\\.9\\s+Nomor Dokumen\\s*:\\s*(.*?)\\s+B\\.10";
        Pattern regex = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String jenisDokumen = matcher.group(1).trim();
            String tanggal = matcher.group(2).trim();
            String nomorDokumen = matcher.group(3).trim();
            return "{\n"
                    + "  \"jenisDokumen\": \"" + jenisDokumen + "\",\n"
                    + "  \"tanggal\": \"" + tanggal + "\",\n"
                    + "  \"nomorDokumen\": \"" + nomorDokumen + "\"\n"
                    + "}";
        } else {
            return "{}";
        }
    }

    /**
     * Works like extractDokumen, but the number must be digits and need not be followed by B.10.
     * No match gives "-" in every field instead of an empty object.
     */
    public static String extractDokumenold(String text) {
        String pattern = "Jenis Dokumen\\s*:\\s*(.*?)\\s+Tanggal\\s*:\\s*(.*?)\\s+B\\.9\\s+Nomor Dokumen\\s*:\\s*(\\d+)";
        Pattern regex = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String jenisDokumen = matcher.group(1).trim();
            String tanggal = matcher.group(2).trim();
            String nomorDokumen = matcher.group(3).trim();
            return "{\n"
                    + "  \"jenisDokumen\": \"" + jenisDokumen + "\",\n"
                    + "  \"tanggal\": \"" + tanggal + "\",\n"
                    + "  \"nomorDokumen\": \"" + nomorDokumen + "\"\n"
                    + "}";
        } else {
            return "{\n"
                    + "  \"jenisDokumen\": \"-\",\n"
                    + "  \"tanggal\": \"-\",\n"
                    + "  \"nomorDokumen\": \"-\"\n"
                    + "}";
        }
    }

    /**
     * Reads the identitas section numbered A: the NPWP/NIK digits from A.1, the NITKU from A.3 as
     * "digits - text", and the name from A.2. Each missing item stays an empty string. Without
     * DOTALL, (.+) stops at the line end.
     */
    public static String extractIdentitasBupotdipotong(String text) {
        String npwp = "", nitku = "", namaPemotong = "", tanggal = "", namaPenandatangan = "";

        Matcher m = Pattern.compile("A\\.1\\s+NPWP\\s*/\\s*NIK\\s*:\\s*(\\d+)").matcher(text);
        if (m.find()) {
            npwp = m.group(1).trim();
        }

        // A.3 lets any text, even across several lines, come before the first colon, then expects
        // digits, a hyphen, and text up to the line end.
        m = Pattern.compile("A\\.3[\\s\\S]*?:\\s*(\\d+)\\s*-\\s*(.+)").matcher(text);
        if (m.find()) {
            nitku = m.group(1).trim() + " - " + m.group(2).trim();
        }

        m = Pattern.compile("A\\.2\\s+NAMA[\\s\\S]*?:\\s*(.+)").matcher(text);
        if (m.find()) {
            namaPemotong = m.group(1).trim();
        }

        return "{\n"
                + "  \"npwpDipotong\": \"" + npwp + "\",\n"
                + "  \"nitkuDipotong\": \"" + nitku + "\",\n"
                + "  \"namaDipotong\": \"" + namaPemotong + "\",\n"
                + "}";
    }

    /**
     * Uses the same approach for the C section: NPWP from C.1, NITKU from C.2, name from C.3, date
     * from C.4 and signer from C.5, each left empty when absent.
     */
    public static String extractIdentitasBupot(String text) {
        String npwp = "", nitku = "", namaPemotong = "", tanggal = "", namaPenandatangan = "";

        Matcher m = Pattern.compile("C\\.1\\s+NPWP\\s*/\\s*NIK\\s*:\\s*(\\d+)").matcher(text);
        if (m.find()) {
            npwp = m.group(1).trim();
        }

        m = Pattern.compile("C\\.2[\\s\\S]*?:\\s*(\\d+)\\s*-\\s*(.+)").matcher(text);
        if (m.find()) {
            nitku = m.group(1).trim() + " - " + m.group(2).trim();
        }

        m = Pattern.compile("C\\.3\\s+NAMA PEMOTONG[\\s\\S]*?:\\s*(.+)").matcher(text);
        if (m.find()) {
            namaPemotong = m.group(1).trim();
        }

        m = Pattern.compile("C\\.4\\s+TANGGAL\\s*:\\s*(.+)").matcher(text);
        if (m.find()) {
            tanggal = m.group(1).trim();
        }

        m = Pattern.compile("C\\.5\\s+NAMA PENANDATANGAN\\s*:\\s*(.+)").matcher(text);
        if (m.find()) {
            namaPenandatangan = m.group(1).trim();
        }

        return "{\n"
                + "  \"npwp\": \"" + npwp + "\",\n"
                + "  \"nitku\": \"" + nitku + "\",\n"
                + "  \"namaPemotong\": \"" + namaPemotong + "\",\n"
                + "  \"tanggal\": \"" + tanggal + "\",\n"
                + "  \"namaPenandatangan\": \"" + namaPenandatangan + "\"\n"
                + "}";
    }

    /**
     * The B.1 and B.2 lines are anchored per line by (?m). The table pattern takes only the first
     * row: a row with a code, "Jasa teknik", 10.000.000, 2 and 200.000 gives objekPajak "Jasa
     * teknik", dpp "10.000.000", tarif "2" and pajakPenghasilan "200.000". Without a table row the
     * result is "{}", even if B.1 or B.2 were found.
     */
    public static String extractValueDetailBupot(String text) {
        String jenisFasil = "";
        String jenisPPh = "";

        // Extract "Jenis Fasilitas" (ensuring correct spacing)
        Matcher fasilitasMatcher = Pattern.compile("(?m)^B\\.1\\s+Jenis\\s+Fasilitas\\s*:\\s*(.+)$").matcher(text);
        if (fasilitasMatcher.find()) {
            jenisFasil = fasilitasMatcher.group(1).trim();
        }

        // Extract "Jenis PPh" (ensuring correct spacing)
        Matcher pphMatcher = Pattern.compile("(?m)^B\\.2\\s+Jenis\\s+PPh\\s*:\\s*(.+)$").matcher(text);
        if (pphMatcher.find()) {
            jenisPPh = pphMatcher.group(1).trim();
        }

        // Extract table data (Kode Objek Pajak, DPP, Tarif, etc.)
        Pattern tablePattern = Pattern.compile(
                "(\\d{2}-\\d{3}-\\d{2})\\s+" // Kode Objek Pajak (e.g., 22-103-10)
                + "([\\s\\S]*?)\\s+"          // Objek Pajak (Mixed Case)
                + "(\\d{1,3}(?:\\.\\d{3})*)\\s+" // DPP
                + "(\\d+(?:[.,]\\d+)?)\\s+" // Tarif (e.g., 1.5), accounting for both cases
                + "(\\d{1,3}(?:\\.\\d{3})*)" // PPh Dipotong
        );

        Matcher tableMatcher = tablePattern.matcher(text);
        if (tableMatcher.find()) {
            String kodeObjek = tableMatcher.group(1).trim();
            String objekPajak = tableMatcher.group(2).replaceAll("\\s+", " ").trim(); // Ensure single spaces
            String dpp = tableMatcher.group(3).trim();
            String tarif = tableMatcher.group(4).trim();
            String pajak = tableMatcher.group(5).trim();

            return "{\n"
                    + "  \"jenisFasilitas\": \"" + jenisFasil + "\",\n"
                    + "  \"jenisPPh\": \"" + jenisPPh + "\",\n"
                    + "  \"kodeObjekPajak\": \"" + kodeObjek + "\",\n"
                    + "  \"objekPajak\": \"" + objekPajak + "\",\n"
                    + "  \"dpp\": \"" + dpp + "\",\n"
                    + "  \"tarif\": \"" + tarif + "\",\n"
                    + "  \"pajakPenghasilan\": \"" + pajak + "\"\n"
                    + "}";
        } else {
            return "{}";
        }
    }

    /**
     * Upper-cases the text and checks keywords in order: PEMASANGAN or PEKERJAAN gives "B",
     * MAINTENANCE gives "C", PENGADAAN or PENAMBAHAN gives "A", and anything else gives "A". A
     * null detail throws.
     */
    public static String kodeBarangJasa(String detail) {
        String description = detail;

        // Convert description to uppercase for case-insensitive comparison
        String uppercaseDescription = description.toUpperCase();
        String kd = null;
        // Check for keywords using if-else
        if (uppercaseDescription.contains("PEMASANGAN") || uppercaseDescription.contains("PEKERJAAN")) {
            System.out.println("MAKA JASA KODE 200300 jenis  B JENIS LAPORAN  kode laporan UM.0031");
            kd = "B";
        } else if (uppercaseDescription.contains("MAINTENANCE")) {
            System.out.println("MAKA JASA KODE 20000 jenis  B JENIS LAPORAN  kode laporan UM.0031");
            kd = "C";
        } else if (uppercaseDescription.contains("PENGADAAN") | uppercaseDescription.contains("PENAMBAHAN")) {
            System.out.println("MAKA BARANG KODE  842800 jenis A JENIS LAINNYAA kode lainnya UM.0033 ");
            kd = "A";
        } else {
            System.out.println("Jobsite barang");
            kd = "A";
        }
        return kd;
    }

    /**
     * The pattern must define at least ten groups, since all ten are read and Matcher.group throws
     * for a missing one. When group 2 matched, the result is the down-payment text with the
     * project name; otherwise it is a servicing sentence built from groups 4 to 10, with absent
     * groups printed as "Not Found".
     */
    public static String detailDataProduc(String text, String patternss) {
        Pattern pattern = Pattern.compile(patternss);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            // Collecting all extracted groups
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

            // Print extracted details
            if (!dpAmount.equals("Not Found")) {
                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);
                return dpDescription + " ( untuk  " + projectName + " )";

            } else {
                System.out.println("Description: " + description);
                System.out.println("Start Date: " + startDate);
                System.out.println("End Date: " + endDate);
                System.out.println("Amount: " + amount);
                System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);
                return description + " " + startDate + " " + endDate + " For servicing of " + elevatorCount + " " + jenis + " " + buildingName;
            }
        } else {
            return "not found";
        }

    }

    /**
     * Returns group 1 trimmed, or "not found" when there is no match.
     */
    public static String extractValueCus(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String extractedValue = matcher.group(1).trim();
            return extractedValue; // Return the extracted value
        } else {
            return "not found";
        }
    }

    /**
     * Returns group 2 trimmed and discards group 1. The pattern needs at least two groups, and
     * group 1 must take part in the match, since it is trimmed.
     */
    public static String extractValue(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String currency = matcher.group(1).trim();
            String amount = matcher.group(2).trim(); // Amount in original format

            return amount; // Return the extracted value
        } else {
            return "not found";
        }
    }

    /**
     * Uses the combined pattern: "VAT" with an optional %, a rate such as 11,00, then three
     * numbers on the following lines. Selector 4 returns the first number, 2 the second, and any
     * other value the third, each normalized. For "VAT% 11,00\n1.110.000\n1.000.000\n110.000", 4
     * gives 1110000.00, 2 gives 1000000.00 and 3 gives 110000.00.
     */
    public static String extractVATFromVertical(String text, int pil) {
        // Regex to match VAT percentage and corresponding total, base amount, and VAT amount
        String pattern = "(?i)VAT%\\s*\\d{1,2}[.,]\\d{2}\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";
        String patternCombined = "(?i)VAT%?\\s*\\d{1,2}[.,]\\d{2}\\s*%?\\s*(?:\\n+\\s*)?([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";

        Pattern regex = Pattern.compile(patternCombined);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String total = matcher.group(1).trim();      // Total
            String base = matcher.group(2).trim();       // Base Amount
            String vat = matcher.group(3).trim();        // VAT Amount
            System.out.println("pppp " + base + " " + vat + " dpp " + total);

            if (pil == 2) {
                return normalizeNumber(base);
            } else if (pil == 4) {
                return normalizeNumber(total);
            } else {
                return normalizeNumber(vat);
            }
        } else {
            return "not found";
        }

    }

    /**
     * Reads a three-group pattern: group 2 for selector 2 and group 3 otherwise, each normalized;
     * group 1 must match, since it is trimmed. With "Ppn 11% 1.000.000 110.000", selector 2 gives
     * 1000000.00 and any other value gives 110000.00.
     */
    public static String extractVAT(String text, String pattern, int pil) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String vatPercentage = matcher.group(1).trim(); // VAT Percentage
            String baseAmountRaw = matcher.group(2).trim(); // Base Amount (DPP)
            String vatAmountRaw = matcher.group(3).trim(); // VAT Amount (PPN)

            if (pil == 2) {
                return normalizeNumber(baseAmountRaw);
            } else {
                return normalizeNumber(vatAmountRaw);
            }

        } else {
            return "not found";
        }
    }

    /**
     * Decides which symbol is the decimal separator from the positions of the last dot and the
     * last comma. "1.000.000" is pure thousands and gives 1000000.00; "1.234,56" and "1,234.56"
     * both give 1234.56; "12.5" gives 12.50. The output always uses a dot and two decimals,
     * whatever the default locale. Text that is not a number, such as "not found", throws
     * NumberFormatException.
     */
    private static String normalizeNumber(String input) {
        // Tentukan apakah format angka adalah Eropa (1.000,00) atau Amerika (1,000.00)
        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        // Pure thousand groups are tested first, because "1.000" would otherwise count as a dot
        // decimal and become 1.00.
        if (input.matches("\\d{1,3}(\\.\\d{3})+")) {
            // Format rupiah tanpa desimal (1.000.000 -> 1000000)
            input = input.replace(".", "");
        } else if (hasCommaDecimal) {
            // Format Eropa -> Konversi ke Amerika (1.000,00 -> 1000.00)
            input = input.replaceAll("\\.", ""); // Hapus titik ribuan
            input = input.replace(",", "."); // Ganti koma desimal dengan titik
        } else if (hasDotDecimal) {
            // Format Amerika (1,000.00 -> 1000.00)
            input = input.replaceAll(",", ""); // Hapus koma ribuan
        }

        // Konversi ke double dan format ulang agar konsisten
        double number = Double.parseDouble(input);
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

        return df.format(number); // Output format: 1000.00
    }

    /**
     * Returns group 1, or "Not Found" with capitals, unlike the lowercase "not found" of the other
     * helpers; callers that compare results must use the matching text.
     */
    private static String extractRegex(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "Not Found";
    }

    /**
     * Works like extractRegex but falls back to a fixed sixteen-digit string instead of a message.
     */
    private static String extractRegexNpwp(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "0000000000000000";
    }

    /**
     * Collects column 1 of every row whose column 0 is ticked into a quoted list: rows 7 and 9
     * give "\n'7' , '9' , ", which is cut by two characters to "\n'7' , '9' ". With nothing
     * ticked, the buffer keeps only its newline and the else branch deletes every temp row.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        StringBuilder checkedData = new StringBuilder("\n");
        for (int i = 0; i < tblDatapdf.getRowCount(); i++) {
            // The cast expects a Boolean in column 0; a null value there throws when it is
            // unboxed.
            Boolean isChecked = (Boolean) tblDatapdf.getValueAt(i, 0);
            if (isChecked) {
                String name = "'" + tblDatapdf.getValueAt(i, 1) + "' , ";
                checkedData.append(name).append("");
            }
        }
        if (checkedData.length() > 1) {
            checkedData.setLength(checkedData.length() - 2);
            this.daotrsk.deleteDataPdfTempSelectedBupot2(checkedData.toString());
            JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus.. ");
        } else {
            this.daotrsk.deleteDataPdfTempBupot2();
            JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
        }
        this.tblDatapdf.setModel(this.daotrsk.selectallTempBupot2());
        this.kondisikanTableTemp();
    }

    /**
     * The clear-and-reload step runs after the try, so it happens whether simpanBupotPdf finished
     * or threw. The "Data Sudah di proses" message appears as soon as the thread starts, not when
     * it ends.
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

                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        daotrsk.deleteDataPdfTempBupot2();
                        tblDatapdf.setModel(daotrsk.selectallTempBupot2());
                        kondisikanTableTemp();
                    }
                });
            }
        };

        th.start();
        JOptionPane.showMessageDialog(null, "Data Sudah di proses");
    }

    /**
     * The temp rows are loaded on the event thread before the worker starts. Each file is renamed
     * in its stored folder to namaDipotong (with \ / : * ? " < > | replaced by _), then #masa#,
     * the nomor bupot, NM or PB, and BP.pdf. For example, name "A/B", masa M, nomor X1 and NORMAL
     * give "A_B#M#X1NMBP.pdf". A successful rename removes that temp row.
     */
    private void RenameBtnActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(rootPane, "Memulai proses rename file");
        List<TempPdfBupot> ls = daotrsk.loadTempdfBupotDiAll();

        th = new Thread() {

            public void run() {
                try {
                    String appDir = System.getProperty("user.dir");
                    String pdfDir = appDir + File.separator + "pdf";
                    for (TempPdfBupot obj : ls) {
                        // Parsing happens inside the loop but the catch is outside it, so a row
                        // whose JSON lacks a key stops the renaming of every row after it.
                        JSONObject jsonObject = new JSONObject(obj.getJsonval());
                        JSONObject identitasdipotong = jsonObject.getJSONObject("identitasBupotdipotong");
                        String namaDipotong = identitasdipotong.getString("namaDipotong");
                        System.out.println("ID: " + obj.getId());
                        System.out.println("Nama File: " + obj.getNamafile());
                        System.out.println("Nitku  " + obj.getNitkupemotong());
                        String pdfDirdb = obj.getPathfilepdf() + "/";
                        JSONObject masterBupot = jsonObject.getJSONObject("bupot");
                        // Only NORMAL maps to NM; PEMBETULAN or any other value maps to PB.
                        String jenisBukti = masterBupot.getString("jenisBukti");
                        String jenis = "";
                        if (jenisBukti.equalsIgnoreCase("NORMAL")) {
                            jenis = "NM";
                        } else {
                            jenis = "PB";
                        }
                        File oldFile = new File(pdfDirdb, obj.getNamafile());
                        // nama file baru: nama dipotong#masa pajak#nomor bupot + jenis bukti
                        File newFile = new File(pdfDirdb,
                                namaDipotong.replaceAll("[\\\\/:*?\"<>|]", "_") + "#" + obj.getMasapajak() + "#"
                                + obj.getNobupot() + jenis + "BP.pdf");
                        System.out.println("Old file: " + oldFile.getAbsolutePath());
                        System.out.println("New file: " + newFile.getAbsolutePath());
                        System.out.println("path file: " + pdfDirdb);
                        // A file that is missing, cannot be renamed or whose new name another file
                        // already has keeps its row.
                        if (oldFile.exists()) {
                            System.out.println("renamee " + obj.getNitkupemotong() + "#" + obj.getMasapajak() + "#"
                                    + obj.getNobupot());
                            boolean success = EFakturForm.renameUnlessTaken(oldFile, newFile);
                            if (success) {
                                daotrsk.deleteDataPdfTempSelectedBupot2(String.valueOf(obj.getId()));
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
                    pb.setValue(ZImportTemplate.counter_datapdf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the event thread after the loop, whether or not the loop finished, so
                // the message and the reload always follow.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, "File Sudah di rename");
                        tblDatapdf.setModel(daotrsk.selectallTempBupot2());
                        kondisikanTableTemp();
                    }
                });
            }
        };

        th.start();
    }

    /**
     * Parses the field on every key release. Empty or non-numeric text throws
     * NumberFormatException, which is not caught here, so jmlDatas1 keeps its previous value.
     */
    private void jinputIdKeyReleased(KeyEvent evt) {
        int idpkey = Integer.valueOf(jinputId.getText());
        try {
            jmlDatas1.setText(String.valueOf(this.daotrsk.getJumlahDataTransaksiBupotFrom2(idpkey)));
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private void jinputIdActionPerformed(ActionEvent evt) {
    }

    /**
     * Turns each tblDatapdf row into a TransaksiBupot. Column values are taken by header name;
     * when the column loop reaches index 7, the row's Details JSON is parsed and overrides them.
     * The record is saved only when findByNomorBupot2 finds none. The Details column must be at or
     * before index 7, and a table with fewer than eight columns saves nothing.
     */
    void simpanBupotPdf() {
        DefaultTableModel dm = (DefaultTableModel) this.tblDatapdf.getModel();
        int x = tblDatapdf.getRowCount();
        int kolom = tblDatapdf.getColumnCount();
        System.out.println("Jumlah Data " + x);
        System.out.println("Jumlah Baris Data " + x);
        System.out.println("Jumlah Kolom Data " + kolom);
        ZrefHeader zh = new ZrefHeader();
        ZRefJson zs = new ZRefJson();
        int idFaktur = 0;
        TransaksiBupot z = null;
        ZItemTransaksi zi = null;
        String isjson = "";
        String valjson = "";
        List<TransaksiBupot> lsbupot = new ArrayList<>();

        for (int i = 0; i < x; i++) {
            this.jumlah_data = x;
            float bar = 0;
            int tot = 0;
            tot = (i + 1);
            float ft = tot;
            // counter_datapdf drives pbSimpan, the bar on the template panel, not pb1 on the PDF
            // panel.
            counter_datapdf = (int) ((ft / this.jumlah_data) * 100);
            Timer t = new Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(counter_datapdf);
                    if (pbSimpan.getValue() == 100) {
                        ((Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();

            z = new TransaksiBupot();
            zi = new ZItemTransaksi();
            boolean end = false;
            z.setNamaDipotong(profil.getNama());
            for (int a1 = 0; a1 < kolom; a1++) {
                String nameHeader = tblDatapdf.getColumnName(a1);
                // Header names are compared ignoring case but must otherwise match the temp
                // table's column names exactly.
                if (nameHeader.equalsIgnoreCase("Nomor Bupot")) {
                    z.setNoBupot(tblDatapdf.getValueAt(i, a1).toString());
                }
                if (nameHeader.equalsIgnoreCase("Masa Pajak")) {
                    z.setMasaBupot(tblDatapdf.getValueAt(i, a1).toString());
                }
                if (nameHeader.equalsIgnoreCase("Npwp Pemotong")) {
                    z.setNpwpPemotong(tblDatapdf.getValueAt(i, a1).toString());
                }
                if (nameHeader.equalsIgnoreCase("Nitku Pemotong")) {
                    String nitkut = tblDatapdf.getValueAt(i, a1).toString();
                    // Only the part before the first " - " is kept, so "digits - name" stores just
                    // the digits.
                    String[] nitku = nitkut.split(" - ");
                    z.setNitkuPemotong(nitku[0]);
                }
                if (nameHeader.equalsIgnoreCase("Isjs")) {
                    isjson = tblDatapdf.getValueAt(i, a1).toString();
                }
                if (nameHeader.equalsIgnoreCase("Details")) {
                    valjson = tblDatapdf.getValueAt(i, a1).toString();
                }
                // pada kolom ke-8 seluruh data json bupot dibaca lalu disimpan
                if (a1 == 7) {
                    z.setNoBupot(z.getNoBupot());
                    // getJSONObject and getString throw JSONException for a missing key, for
                    // example when extractDokumen stored "{}". That exception ends the run for all
                    // later rows.
                    JSONObject jsonObject = new JSONObject(valjson);
                    JSONObject identitas = jsonObject.getJSONObject("identitasBupot");
                    String namaPemotong = identitas.getString("namaPemotong");
                    String npwp = identitas.getString("npwp");
                    String tanggal = identitas.getString("tanggal");
                    String nitkuPemotong = identitas.getString("nitku");
                    z.setNamaPemotong(namaPemotong);
                    z.setNpwpPemotong(npwp);
                    z.setTglPemotongan(tanggal);
                    JSONObject identitasdipotong = jsonObject.getJSONObject("identitasBupotdipotong");
                    String namaDipotong = identitasdipotong.getString("namaDipotong");
                    String npwpDipotong = identitasdipotong.getString("npwpDipotong");
                    String nitkuDipotong = identitasdipotong.getString("nitkuDipotong");
                    z.setNpwpDipotong(npwpDipotong);
                    String[] nitkudipot = nitkuDipotong.split(" - ");
                    z.setNitkuDipotong(nitkudipot[0]);
                    z.setNamaDipotong(namaDipotong);
                    JSONObject detailBupot = jsonObject.getJSONObject("detailBupot");
                    String dpp = detailBupot.getString("dpp");
                    String tarif = detailBupot.getString("tarif");
                    String jenisFasilitas = detailBupot.getString("jenisFasilitas");
                    String kodeObjekPajak = detailBupot.getString("kodeObjekPajak");
                    String pajakPenghasilan = detailBupot.getString("pajakPenghasilan");
                    String objekPajak = detailBupot.getString("objekPajak");
                    String jenisPPh = detailBupot.getString("jenisPPh");
                    // Amounts use dots as thousand separators, so the dots are removed before
                    // parsing: "10.000.000" becomes 10000000.0.
                    z.setDpp(Double.valueOf(dpp.replace(".", "")));
                    z.setTarif(Double.valueOf(tarif.replace(".", "")));
                    z.setJenisFasilitas(jenisFasilitas);
                    z.setKodeObjekPajak(kodeObjekPajak);
                    z.setPajak(Double.valueOf(pajakPenghasilan.replace(".", "")));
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
                    // The values from the JSON bupot section replace those read from the Nomor
                    // Bupot and Masa Pajak columns.
                    z.setNoBupot(nomorBupot);
                    z.setMasaBupot(masaPajak);
                    z.setJenisBukti(jenisBukti);
                    TransaksiBupot record = null;
                    try {
                        // The existence check passes both the nomor and jenisBukti. If the lookup
                        // fails, record stays null and the slip is saved.
                        record = this.daotrsk.findByNomorBupot2(z.getNoBupot(), z.getJenisBukti());
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    idFaktur = record != null ? record.getId() : 0;
                    if (idFaktur == 0) {
                        System.out.println("xdata" + z.getNoBupot());
                        try {
                            this.daotrsk.saveTransaksiBupot2(z);
                        } catch (SQLException ex) {
                            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turning auto-resize off keeps the column widths, so the scroll pane can scroll sideways for
     * wide sheets.
     */
    public void kondisikanTableEfakturForm() {
        this.tblTemplate.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblTemplate.setAutoscrolls(true);
    }

    /**
     * Applies the same no-resize, autoscroll settings to tblData.
     */
    public void kondisikanTableData() {
        this.tblData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblData.setAutoscrolls(true);
    }

    /**
     * Builds tblData from all stored JSON headers and rows; a lookup error is logged and leaves
     * that list empty.
     */
    public void loadTableJson() {
        List<ZRefJson> lszson = new ArrayList();
        List<ZRefJson> lszsonval = new ArrayList();
        try {
            lszson = this.daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval = this.daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.out.println("json heADER " + lszson.size() + " " + lszsonval.size());
        this.tblData.setModel(ToolGui.tableModelJson(lszsonval, lszson, lszsonval.size()));
    }

    /**
     * Drops the first and last character, so "[a, b]" becomes "a, b". A string shorter than two
     * characters throws StringIndexOutOfBoundsException.
     */
    public String removeFirstandLast(String str) {
        str = str.substring(1, str.length() - 1);
        return str;
    }

    /**
     * Stores the imported sheet in three steps: it registers header names not yet known, inserts
     * each row as {"datas": [...]}, then stores or updates the list of column names. Afterwards,
     * the template is emptied, the buttons are re-enabled and tblData is rebuilt. Every cell must
     * be non-null, since each one is read with toString.
     */
    public void simpanData() {
        int jumlah_sudah_ada = 0;
        List<ZRefJson> lsheader = new ArrayList();
        List<ZRefJson> lszson = new ArrayList();
        List<ZRefJson> lszsonval = new ArrayList();
        DefaultTableModel dm = (DefaultTableModel) this.tblTemplate.getModel();
        int x = tblTemplate.getRowCount();
        int kolom = tblTemplate.getColumnCount();
        System.out.println("Jumlah Data " + x);
        System.out.println("Jumlah Baris Data " + x);
        System.out.println("Jumlah Kolom Data " + kolom);
        ZrefHeader zh = new ZrefHeader();
        ZRefJson zs = new ZRefJson();

        // daftarkan header yang belum tersimpan
        for (int a1 = 0; a1 < kolom - 1; a1++) {
            String nameHeaderRaw = tblTemplate.getColumnName(a1);
            String nameHeader = nameHeaderRaw.replaceAll("\\s+", " ").trim();
            String gabung = ",\"datas\":[1,2,3]}";
            String name = null;
            try {
                name = this.daorefh.findByNama(nameHeader.toString().trim()).getNama();
            } catch (SQLException ex) {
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
                    this.daorefh.insertHeader(zh);
                    System.out.println();
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        ZTransaksiTemp z = null;
        this.btnImportDataBaru.setEnabled(false);
        this.btnSimpanDataLink.setEnabled(false);
        List<String> lsnama = new ArrayList();
        List<String> lsnilai = new ArrayList();
        List<String> lsdata = new ArrayList();
        String[] arr = null;
        Vector<String> vdata = new Vector<>();
        ZRefJson zsn = null;
        try {
            // These lists are read before the rows below are inserted, so the model set from them
            // afterwards shows the earlier data until refreshTableData reloads it at the end.
            lszson = this.daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval = this.daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        String[][] array2 = new String[x][kolom];
        String[][] array = new String[x][kolom];
        ArrayList arlist = new ArrayList();
        ArrayList arlist2 = new ArrayList();

        for (int i = 0; i < x; i++) {
            this.jumlah_data = x;
            float bar = 0;
            int tot = 0;
            tot = (i + 1);
            float ft = tot;
            counter_data = (int) ((ft / this.jumlah_data) * 100);
            Timer t = new Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(counter_data);
                    if (pbSimpan.getValue() == 100) {
                        ((Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();

            for (int a1 = 0; a1 < kolom; a1++) {
                // Double quotes are stripped from cell values before each value is wrapped in
                // quotes for the row JSON, so cells A and B"1 give { "datas": ["A", "B1"] }.
                array[i][a1] = tblTemplate.getValueAt(i, a1).toString().replace("\"", "");
                if (i == 0) {
                    array2[i][a1] = tblTemplate.getColumnName(a1);
                    arlist.add(array2[i][a1]);
                }
                arlist2.add("\"" + array[i][a1] + "\"");
            }
            String str = arlist2.toString().substring(1, arlist2.toString().length() - 1);
            // The same zs object is reused for every insert; only its datajson changes between
            // rows.
            zs.setDatajson(" { \"datas\": [" + str + "] } ");
            try {
                this.daorefh.insertJson(zs);
            } catch (SQLException ex) {
                java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
            }
            arlist2 = new ArrayList();
        }

        // The first row's header names, collected in arlist, form {"nameheader":[...]}; an empty
        // sheet gives an empty array.
        JSONArray jsonArray = new JSONArray(arlist);
        JSONObject finalJson = new JSONObject();
        finalJson.put("nameheader", jsonArray);
        zs.setDatajson(finalJson.toString());
        try {
            // The stored list of names is replaced, using the id of the last stored header, when
            // the sheet has more columns than that list. It is inserted when none is stored, and
            // left alone otherwise.
            if (arlist.size() > jmlahHeader(lszson) && jmlahHeader(lszson) != 0) {
                for (int i = 0; i < lszson.size(); i++) {
                    zs.setId(lszson.get(i).getId());
                }
                this.daorefh.updateJsonHeader(zs);
            } else if (jmlahHeader(lszson) == 0) {
                this.daorefh.insertJsonHeader(zs);
            } else {
                System.out.println("");
            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        kondisikanTableData();

        int rowCount = dm.getRowCount();
        // Rows are removed from the end so the remaining indexes stay valid while deleting.
        for (int i = rowCount - 1; i >= 0; i--) {
            dm.removeRow(i);
        }
        this.btnImportDataBaru.setEnabled(true);
        this.btnSimpanDataLink.setEnabled(true);
        this.tblTemplate.setModel(dm);
        this.tblData.setModel(ToolGui.tableModelJson(lszsonval, lszson, lszsonval.size()));
        JOptionPane.showMessageDialog(null, "Data Sukses Disimpan");
        // The counter is reset only when the loop reached 100, which happens when at least one row
        // was processed.
        if (counter_data == 100) {
            counter_data = 0;
        }
        refreshTableData();
    }

    /**
     * Updates the email of stored bupot records from the imported sheet. Columns named No Bupot,
     * ID and Email, matched ignoring case, fill a TransaksiBupot. updateEmailBupot runs once per
     * row, when the last column is reached.
     */
    public void simpanDataValid() {
        DefaultTableModel dm = (DefaultTableModel) this.tblTemplate.getModel();
        int x = tblTemplate.getRowCount();
        int kolom = tblTemplate.getColumnCount();
        System.out.println("Jumlah Data " + x);
        System.out.println("Jumlah Baris Data " + x);
        System.out.println("Jumlah Kolom Data " + kolom);
        ZrefHeader zh = new ZrefHeader();
        ZRefJson zs = new ZRefJson();
        int idFaktur = 0;
        this.btnImportDataBaru.setEnabled(false);
        this.btnSimpanDataLink.setEnabled(false);
        TransaksiBupot z = null;

        for (int i = 0; i < x; i++) {
            this.jumlah_data = x;
            float bar = 0;
            int tot = 0;
            tot = (i + 1);
            float ft = tot;
            counter_data = (int) ((ft / this.jumlah_data) * 100);
            Timer t = new Timer(50, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pbSimpan.setValue(counter_data);
                    if (pbSimpan.getValue() == 100) {
                        ((Timer) e.getSource()).stop();
                    }
                }
            });
            t.start();

            z = new TransaksiBupot();
            boolean end = false;
            for (int a1 = 0; a1 < kolom; a1++) {
                String nameHeader = tblTemplate.getColumnName(a1);
                if (nameHeader.equalsIgnoreCase("No Bupot")) {
                    z.setNoBupot(tblTemplate.getValueAt(i, a1).toString());
                    System.out.println("zbupot " + z.getNoBupot());
                }
                if (nameHeader.equalsIgnoreCase("ID")) {
                    // A non-numeric ID cell throws NumberFormatException here, which ends the
                    // whole run.
                    z.setId(Integer.valueOf(tblTemplate.getValueAt(i, a1).toString()));
                    System.out.println("zid " + z.getId());
                }
                if (nameHeader.equalsIgnoreCase("Email")) {
                    z.setEmail(tblTemplate.getValueAt(i, a1).toString());
                    System.out.println("zemail " + z.getEmail());
                }
                // email disimpan setelah kolom terakhir baris terbaca
                if (a1 == kolom - 1) {
                    System.out.println("name header " + nameHeader);
                    try {
                        // The update uses whatever the row supplied; a sheet without a No Bupot or
                        // Email column leaves those fields unset.
                        this.daotrsk.updateEmailBupot(z);
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }

        int rowCount = dm.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
            dm.removeRow(i);
        }
        this.btnImportDataBaru.setEnabled(true);
        this.btnSimpanDataLink.setEnabled(true);
        this.tblTemplate.setModel(dm);
        if (counter_data == 100) {
            counter_data = 0;
        }
        refreshTableData();
    }

    /**
     * Reloads headers and rows from the store and rebuilds tblData from them.
     */
    private void refreshTableData() {
        List<ZRefJson> lszson = new ArrayList();
        List<ZRefJson> lszsonval = new ArrayList();
        try {
            lszson = this.daorefh.findAllJsonHeader2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            lszsonval = this.daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ZImportBuport2.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.refreshTable(lszsonval, lszson, lszsonval.size());
    }

    /**
     * Returns the length of the nameheader array of the last element, since each iteration
     * overwrites jml. Headers with 5 and 7 names give 7, and an empty list gives 0.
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

    /**
     * Compares an NPWP with the parent frame's profile, ignoring case; setMDI must have been
     * called first.
     */
    public boolean cekFaktur(String npwp) {
        if (npwp.equalsIgnoreCase(mdi.profil.getNpwp())) {
            return true;
        }
        return false;
    }

    public void lonlongProcessingTask() {
    }

    /**
     * Progress state shared by every frame, because it is static: worker threads write it and the
     * Swing timers read it. jumlah_data and counter_data serve the template saves, the pair ending
     * in 2 serves the tblData processing, and counter_datapdf serves the PDF save.
     */
    public static int jumlah_data = 0;
    public static int counter_data = 0;
    public static int jumlah_data2 = 0;
    public static int counter_data2 = 0;
    public static int counter_datapdf = 0;
    /**
     * Holds only the thread most recently started by any of the buttons.
     */
    Thread th = null;
    // Variables declaration - do not modify
    private javax.swing.JButton RenameBtn;
    private javax.swing.JButton btnDownloadFaktur;
    private javax.swing.JButton btnImportDataBaru;
    private javax.swing.JButton btnSimpanDataLink;
    private javax.swing.JButton btnUploadPdf;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jinputId;
    private javax.swing.JLabel jmlDatas;
    private javax.swing.JLabel jmlDatas1;
    private javax.swing.JPanel panelFakturBelumDownload;
    private javax.swing.JPanel panelFakturPajakBaru;
    private javax.swing.JPanel panelFakturPdf;
    private javax.swing.JProgressBar pb;
    private javax.swing.JProgressBar pb1;
    private javax.swing.JProgressBar pbSimpan;
    private javax.swing.JTable tblData;
    private javax.swing.JTable tblDatapdf;
    private javax.swing.JTable tblTemplate;
    private javax.swing.JButton validasiCek;
    // End of variables declaration
}
