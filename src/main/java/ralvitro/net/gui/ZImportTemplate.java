/*
 * Takes sales data from three sources into tbl2_transaksi and its items. A template file is read
 * into tblTemplate by bukaTemplate; simpanData stages its captions and rows as JSON,
 * refreshTableData rebuilds them into tblData, and simpanFakturTmp2 maps each caption to a field,
 * saves new invoices with their items and clears the staging. PDFs are parsed by bukaPdf into
 * tbl_tempPdf and shown in tblDatapdf, from which simpanFakturPdf saves invoices. The long jobs
 * run through jalankan on a worker thread, report progress through the static counters and reload
 * both grids when done.
 */
package ralvitro.net.gui;

import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.FileTypeFilter;
import ralvitro.net.model.Profil;
import ralvitro.net.model.TempPdf;
import ralvitro.net.model.ToolGui;
import ralvitro.net.model.ZDAOGroupHeader;
import ralvitro.net.model.ZDAOJenisApp;
import ralvitro.net.model.ZDAORefHeader;
import ralvitro.net.model.ZDAOTransaksi;
import ralvitro.net.model.ZItemTransaksi;
import ralvitro.net.model.ZRefJson;
import ralvitro.net.model.ZTransaksi;
import ralvitro.net.model.ZrefHeader;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.io.File;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FilenameUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PK > Masukan Data. Three tabs: a .csv/.xls/.xlsx template staged as JSON ("Data Transaksi
 * baru"), the staged rows mapped into tbl2_transaksi ("Data Siap Proses"), and output-tax invoice
 * PDFs staged in tbl_tempPdf and moved into tbl2_transaksi ("Data Input From PDF").
 */
public class ZImportTemplate extends javax.swing.JInternalFrame {

    /**
     * Reads and updates the invoice tables and the PDF staging table tbl_tempPdf.
     */
    ZDAOTransaksi daotrsk = null;
    /**
     * Maps a caption to its field name through findByNamaGroup, for simpanFakturTmp2.
     */
    ZDAORefHeader daoheader = null;
    /**
     * Holds the known captions and the JSON staging rows and header that simpanData writes.
     */
    ZDAOJenisApp daorefh = null;
    /**
     * Supplies the per-field default values that setNilaiAwal looks up.
     */
    ZDAOGroupHeader daogroup = null;
    private MDIForm mdi = null;
    /**
     * Loaded from DAOProfil at construction and replaced by setMDI when the MDI has a profile.
     * isiPenjual copies its name, address, NPWP and NITKU into every new invoice.
     */
    public Profil profil = null;
    /**
     * One chooser serves every template import, so the filters added once in the constructor and
     * the last folder carry over between imports.
     */
    private JFileChooser fileChooser = new JFileChooser();
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * Creates the DAOs and the profile before filling both grids, since refreshTableData and
     * refreshTablePdf query through them.
     */
    public ZImportTemplate() {
        initComponents();
        daotrsk = new ZDAOTransaksi();
        daoheader = new ZDAORefHeader();
        daorefh = new ZDAOJenisApp();
        daogroup = new ZDAOGroupHeader();
        profil = new DAOProfil().getProfilUser();
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Files", "xls", "xlsx", "csv"));
        fileChooser.addChoosableFileFilter(new FileTypeFilter(".xlsx", "Microsoft Excel Documents"));
        fileChooser.addChoosableFileFilter(new FileTypeFilter(".csv", "CSV Files"));
        // Removing the editor registered for Object leaves cells of Object-class columns with no
        // editor, so those cells of the template and staged grids cannot be edited in place.
        tblData.setDefaultEditor(Object.class, null);
        tblTemplate.setDefaultEditor(Object.class, null);
        refreshTableData();
        refreshTablePdf();
    }

    /**
     * mdi must be set before the Proses jobs run, since they read the PPN rate from mdi.profil.
     */
    public void setMDI(MDIForm mdi) throws ParseException {
        this.mdi = mdi;
        // A null MDI profile keeps the one loaded in the constructor.
        if (mdi.profil != null) {
            profil = mdi.profil;
        }
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        panelFakturPajakBaru = new JPanel(new BorderLayout());
        panelDataSiap = new JPanel(new BorderLayout());
        panelFakturPdf = new JPanel(new BorderLayout());
        tblTemplate = new JTable();
        tblData = new JTable();
        tblDatapdf = new JTable();
        btnImportDataBaru = new JButton();
        btnSimpanData = new JButton();
        validasiCek = new JButton();
        btnProsesData = new JButton();
        btnHapusData = new JButton();
        btnUploadPdf = new JButton();
        btnHapusPdf = new JButton();
        btnProsesPdf = new JButton();
        pbSimpan = new JProgressBar();
        pb = new JProgressBar();
        pb1 = new JProgressBar();
        jmlDatas = new JLabel("-");

        // Columns keep their own width and the grid scrolls sideways, since template files can
        // have many columns.
        tblTemplate.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        btnImportDataBaru.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/format excel.png"))); // NOI18N
        btnImportDataBaru.setText("Import File CSV / XLSX");
        btnImportDataBaru.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportDataBaruActionPerformed(evt);
            }
        });
        btnSimpanData.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-save-as-16.png"))); // NOI18N
        btnSimpanData.setText("Simpan Data");
        btnSimpanData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSimpanDataActionPerformed(evt);
            }
        });
        validasiCek.setText("Simpan No Faktur");
        validasiCek.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                validasiCekActionPerformed(evt);
            }
        });
        btnProsesData.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/process.png"))); // NOI18N
        btnProsesData.setText("Proses Data");
        btnProsesData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProsesDataActionPerformed(evt);
            }
        });
        btnHapusData.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png"))); // NOI18N
        btnHapusData.setText("Hapus Data");
        btnHapusData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHapusDataActionPerformed(evt);
            }
        });
        btnUploadPdf.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/pdf.png"))); // NOI18N
        btnUploadPdf.setText("PDF Open");
        btnUploadPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUploadPdfActionPerformed(evt);
            }
        });
        btnHapusPdf.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png"))); // NOI18N
        btnHapusPdf.setText("Hapus Data");
        btnHapusPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHapusPdfActionPerformed(evt);
            }
        });
        btnProsesPdf.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/process.png"))); // NOI18N
        btnProsesPdf.setText("Proses Data");
        btnProsesPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProsesPdfActionPerformed(evt);
            }
        });
        pbSimpan.setStringPainted(true);
        pb.setStringPainted(true);
        pb1.setStringPainted(true);

        JPanel tombol1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tombol1.add(btnImportDataBaru);
        tombol1.add(btnSimpanData);
        tombol1.add(validasiCek);
        JPanel bawah1 = new JPanel(new BorderLayout());
        bawah1.add(tombol1, BorderLayout.CENTER);
        bawah1.add(pbSimpan, BorderLayout.SOUTH);
        panelFakturPajakBaru.setBorder(new SoftBevelBorder(1));
        panelFakturPajakBaru.add(new JScrollPane(tblTemplate), BorderLayout.CENTER);
        panelFakturPajakBaru.add(bawah1, BorderLayout.SOUTH);

        JPanel tombol2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tombol2.add(btnProsesData);
        tombol2.add(btnHapusData);
        JPanel bawah2 = new JPanel(new BorderLayout());
        bawah2.add(tombol2, BorderLayout.CENTER);
        bawah2.add(pb, BorderLayout.SOUTH);
        panelDataSiap.setBorder(new SoftBevelBorder(1));
        panelDataSiap.add(new JScrollPane(tblData), BorderLayout.CENTER);
        panelDataSiap.add(bawah2, BorderLayout.SOUTH);

        JPanel tombol3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tombol3.add(btnUploadPdf);
        tombol3.add(btnHapusPdf);
        tombol3.add(btnProsesPdf);
        tombol3.add(new JLabel("jumlah data"));
        tombol3.add(jmlDatas);
        JPanel bawah3 = new JPanel(new BorderLayout());
        bawah3.add(tombol3, BorderLayout.CENTER);
        bawah3.add(pb1, BorderLayout.SOUTH);
        panelFakturPdf.setBorder(new SoftBevelBorder(1));
        panelFakturPdf.add(new JScrollPane(tblDatapdf), BorderLayout.CENTER);
        panelFakturPdf.add(bawah3, BorderLayout.SOUTH);

        jTabbedPane1.setFont(new java.awt.Font("Arial Unicode MS", 0, 12)); // NOI18N
        jTabbedPane1.addTab("Data Transaksi baru ", panelFakturPajakBaru);
        jTabbedPane1.addTab("Data Siap Proses", panelDataSiap);
        jTabbedPane1.addTab("Data Input From PDF", panelFakturPdf);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        pack();
    }

    /**
     * Runs a job off the event thread, then shows its message.
     */
    private void jalankan(final java.util.concurrent.Callable<String> job) {
        // Each call starts a new thread. Any exception from the job becomes a "Gagal: " message
        // instead of ending the thread silently.
        new Thread() {
            public void run() {
                String pesan;
                try {
                    pesan = job.call();
                } catch (Exception e) {
                    Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, null, e);
                    pesan = "Gagal: " + e.getMessage();
                }
                final String msg = pesan;
                // The grid reloads and the dialog are Swing work, so they are posted to the event
                // thread. Both grids reload whichever job ran, since the jobs change both the
                // staging and the PDF tables.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        refreshTableData();
                        refreshTablePdf();
                        JOptionPane.showMessageDialog(null, msg);
                    }
                });
            }
        }.start();
    }

    // ---------------------------------------------------------------- tab Data Transaksi baru

    private void btnImportDataBaruActionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser's approve button reads "Load File "; cancelling leaves the template grid
        // unchanged.
        if (fileChooser.showDialog(this, "Load File ") == JFileChooser.APPROVE_OPTION) {
            bukaTemplate(fileChooser.getSelectedFile());
        }
    }

    /**
     * csv and xls get their own readers; anything else goes to the XLSX reader.
     */
    void bukaTemplate(File file) {
        // getExtension returns the text after the last dot, compared ignoring case. "data.CSV"
        // goes to the CSV reader, and a name with no dot gives "" and goes to the XLSX reader.
        String ext = FilenameUtils.getExtension(file.getName());
        if (ext.equalsIgnoreCase("csv")) {
            tblTemplate.setModel(ToolGui.tableModelCsv(file));
        } else if (ext.equalsIgnoreCase("xls")) {
            tblTemplate.setModel(ToolGui.tableModelEfaktur(file));
        } else {
            tblTemplate.setModel(ToolGui.tableModelEfakturXLSXml(file));
        }
    }

    private void btnSimpanDataActionPerformed(java.awt.event.ActionEvent evt) {
        jalankan(() -> {
            simpanData();
            return "Data Sukses Disimpan";
        });
    }

    private void validasiCekActionPerformed(java.awt.event.ActionEvent evt) {
        // The concatenation sits inside the lambda, so simpanDataValid runs on the worker thread
        // and its count becomes the message.
        jalankan(() -> "Nomor faktur disimpan: " + simpanDataValid());
    }

    /**
     * Stages the template grid: unknown captions go into tbl2_ref_header, each row into
     * tbl2_ref_json as {"datas":[..]}, the captions into tbl2_ref_header_json (inserted when none
     * are stored, replaced when the new file has more). The template grid is emptied and the
     * staged grid reloaded.
     */
    void simpanData() throws SQLException {
        int x = tblTemplate.getRowCount();
        int kolom = tblTemplate.getColumnCount();
        JSONArray header = new JSONArray();
        for (int a1 = 0; a1 < kolom; a1++) {
            // Runs of whitespace, including line breaks inside a caption, collapse to one space
            // for the lookup, so "Nomor\n Faktur" is looked up as "Nomor Faktur". The header JSON
            // below still stores the raw caption.
            String nameHeader = tblTemplate.getColumnName(a1).replaceAll("\\s+", " ").trim();
            header.put(tblTemplate.getColumnName(a1));
            String name = daorefh.findByNama(nameHeader).getNama();
            // An empty or null name from findByNama marks the caption as unknown, and it is
            // inserted; known captions are left alone.
            if (name == null || name.equals("")) {
                ZrefHeader zh = new ZrefHeader();
                zh.setNama(nameHeader);
                daorefh.insertHeader(zh);
            }
        }
        // One ZRefJson is reused: each insert takes the current row's text, and after the loop the
        // same object carries the header JSON.
        ZRefJson zs = new ZRefJson();
        for (int i = 0; i < x; i++) {
            JSONArray baris = new JSONArray();
            for (int a1 = 0; a1 < kolom; a1++) {
                Object v = tblTemplate.getValueAt(i, a1);
                // Null cells become "", so every row array has exactly kolom entries in column
                // order, e.g. {"datas":["A","","12"]}.
                baris.put(v == null ? "" : v.toString());
            }
            zs.setDatajson(new JSONObject().put("datas", baris).toString());
            daorefh.insertJson(zs);
            // Float division keeps the percent from truncating to 0: with 4 rows the values are
            // 25, 50, 75 and 100. The field is read only when the posted task runs, so the bar may
            // show a later value.
            counter_data = (int) (((i + 1f) / x) * 100);
            SwingUtilities.invokeLater(() -> pbSimpan.setValue(counter_data));
        }
        // Read before the decision below, so the count is of the header stored by earlier imports.
        List<ZRefJson> lszson = daorefh.findAllJsonHeader2();
        zs.setDatajson(new JSONObject().put("nameheader", header).toString());
        int jml = jmlahHeader(lszson);
        // With 10 captions stored, a 12-column file replaces the last header row and an 8-column
        // file keeps it, so the stored caption count never goes down.
        if (jml == 0) {
            daorefh.insertJsonHeader(zs);
        } else if (kolom > jml) {
            zs.setId(lszson.get(lszson.size() - 1).getId());
            daorefh.updateJsonHeader(zs);
        }
        // Posted to the event thread because simpanData runs on the worker thread of jalankan.
        SwingUtilities.invokeLater(() -> tblTemplate.setModel(new DefaultTableModel()));
        SwingUtilities.invokeLater(() -> refreshTableData());
    }

    /**
     * Number of captions in the last stored header JSON, 0 when none is stored.
     */
    private int jmlahHeader(List<ZRefJson> f2) {
        // Each pass overwrites jml, so the result is the caption count of the list's last row; an
        // empty list gives 0.
        int jml = 0;
        for (ZRefJson z : f2) {
            jml = new JSONObject(z.getHaeader()).getJSONArray("nameheader").length();
        }
        return jml;
    }

    /**
     * Reads a Coretax status file loaded into the template grid ("Status Faktur", "Referensi",
     * "Nomor Faktur Pajak") and writes the tax invoice number back to each saved invoice whose
     * number is the reference. Returns the number of invoices updated.
     */
    int simpanDataValid() throws SQLException {
        int x = tblTemplate.getRowCount();
        int kolom = tblTemplate.getColumnCount();
        int jml = 0;
        for (int i = 0; i < x; i++) {
            ZTransaksi z = new ZTransaksi();
            // Starting at "" lets the check below call equals when the file has no "Nomor Faktur
            // Pajak" column.
            z.setNomorFaktur("");
            for (int a1 = 0; a1 < kolom; a1++) {
                String nameHeader = tblTemplate.getColumnName(a1).trim();
                // String.valueOf turns a null cell into the text "null", which is then stored like
                // any other value.
                String nilai = String.valueOf(tblTemplate.getValueAt(i, a1));
                if (nameHeader.equalsIgnoreCase("Status Faktur")) {
                    z.setStatusFaktur(nilai);
                }
                if (nameHeader.equalsIgnoreCase("Referensi")) {
                    z.setNoinvoice(nilai);
                }
                if (nameHeader.equalsIgnoreCase("Nomor Faktur Pajak")) {
                    z.setNomorFaktur(nilai);
                }
            }
            // Without a "Referensi" column the invoice number stays null, and the row is skipped
            // without a query. An id of 0 means no saved invoice matched.
            ZTransaksi record = z.getNoinvoice() == null ? null : daotrsk.findByNomorInvoice(z.getNoinvoice());
            if (record != null && record.getId() != 0) {
                z.setId(record.getId());
                // When the file gives no tax invoice number, the saved invoice number is written
                // instead, so updateMasterByRefFaktur always receives a text.
                if (z.getNomorFaktur().equals("")) {
                    z.setNomorFaktur(record.getNoinvoice());
                }
                daotrsk.updateMasterByRefFaktur(z);
                jml++;
            }
        }
        // Only the template grid is cleared; this method leaves the staging tables alone.
        SwingUtilities.invokeLater(() -> tblTemplate.setModel(new DefaultTableModel()));
        return jml;
    }

    // ---------------------------------------------------------------- tab Data Siap Proses

    private void refreshTableData() {
        // Empty lists are used when a query fails, so the grid falls back to an empty model
        // instead of keeping stale rows. A null from tableModelJson gives the same result.
        List<ZRefJson> lszson = new ArrayList<>();
        List<ZRefJson> lszsonval = new ArrayList<>();
        try {
            lszson = daorefh.findAllJsonHeader2();
            lszsonval = daorefh.findAllJsonVal2();
        } catch (SQLException ex) {
            Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultTableModel m = ToolGui.tableModelJson(lszsonval, lszson, lszsonval.size());
        tblData.setModel(m == null ? new DefaultTableModel() : m);
    }

    private void btnProsesDataActionPerformed(java.awt.event.ActionEvent evt) {
        jalankan(() -> "Data Sukses Di Proses: " + simpanFakturTmp2() + " faktur");
    }

    private void btnHapusDataActionPerformed(java.awt.event.ActionEvent evt) {
        // Runs on the event thread with no confirmation and clears both staging tables, rows and
        // header alike.
        daorefh.deleteDataJson();
        daorefh.deleteDataHeaderJson();
        refreshTableData();
        JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
    }

    /**
     * Saves the staged rows into tbl2_transaksi. Each caption is mapped to a field through
     * tbl2_ref_header/tbl2_group_header; unmapped captions are ignored. Rows with the same invoice
     * number become items of one invoice; an invoice number already saved before this run is
     * skipped. Empty fields take the defaults of tbl2_group_header. The staging is cleared at the
     * end. Returns the number of invoices saved.
     */
    int simpanFakturTmp2() throws SQLException {
        int x = tblData.getRowCount();
        int kolom = tblData.getColumnCount();
        // Field names are looked up once per column, not per row. A caption with no mapping gives
        // null, and that column is skipped for every row.
        String[] field = new String[kolom];
        for (int a1 = 0; a1 < kolom; a1++) {
            field[a1] = daoheader.findByNamaGroup(tblData.getColumnName(a1).replaceAll("\\s+", " ").trim()).getGroupname();
        }
        // Holds the invoice numbers saved by this run. A later row whose number is in this set is
        // added as an item of that invoice; a found number outside the set was stored before the
        // run and is skipped.
        Set<String> baru = new HashSet<>();
        List<ZItemTransaksi> details = new ArrayList<>();
        for (int i = 0; i < x; i++) {
            ZTransaksi z = new ZTransaksi();
            ZItemTransaksi item = new ZItemTransaksi();
            isiPenjual(z);
            List<String> alamat = new ArrayList<>();
            for (int a1 = 0; a1 < kolom; a1++) {
                Object o = tblData.getValueAt(i, a1);
                // Null cells and unmapped columns add nothing. A mapped cell overwrites an earlier
                // column mapped to the same field, except alamatLawanTransaksi, whose parts are
                // collected.
                if (field[a1] == null || o == null) {
                    continue;
                }
                String v = o.toString().trim();
                String f = field[a1];
                // Several address columns are joined in column order, so parts "A" and "B" give
                // "A, B".
                if (f.equalsIgnoreCase("alamatLawanTransaksi")) alamat.add(v);
                if (f.equalsIgnoreCase("tanggalFaktur")) setTanggal(z, v);
                if (f.equalsIgnoreCase("nomorInvoice")) z.setNoinvoice(v);
                if (f.equalsIgnoreCase("kodeTransaksi")) z.setKode(v);
                // A 15-character NPWP gets a leading "0" to make 16 characters; other lengths pass
                // unchanged.
                if (f.equalsIgnoreCase("npwpLawanTransaksi")) z.setNpwpLawan(v.length() == 15 ? "0" + v : v);
                if (f.equalsIgnoreCase("namaLawanTransaksi")) z.setNamaLawan(v);
                if (f.equalsIgnoreCase("noDokPembeli")) z.setNoDokumenPembeli(v);
                if (f.equalsIgnoreCase("idTkuPembeli")) z.setIdTkuPembeli(v);
                if (f.equalsIgnoreCase("nama")) item.setNama(v);
                if (f.equalsIgnoreCase("kodeBarang")) item.setKodeBarang(v);
                // Amounts go through angka, which throws NumberFormatException on non-numeric
                // text. That ends the job in jalankan with a "Gagal:" message.
                if (f.equalsIgnoreCase("jumlahBarang")) item.setJumlahBarang(angka(v));
                if (f.equalsIgnoreCase("hargaSatuan")) item.setHargaSatuan(angka(v));
                if (f.equalsIgnoreCase("hargaTotal")) item.setHargaTotal(angka(v));
                if (f.equalsIgnoreCase("diskon")) item.setDiskon(angka(v));
                if (f.equalsIgnoreCase("dpp")) item.setDpp(angka(v));
                if (f.equalsIgnoreCase("dppLain")) item.setDppLain(v);
                if (f.equalsIgnoreCase("ppn")) item.setPpn(angka(v));
                if (f.equalsIgnoreCase("tarifPpnbm")) item.setTarifPpnbm(angka(v));
                if (f.equalsIgnoreCase("ppnbm")) item.setPpnbm(angka(v));
                if (f.equalsIgnoreCase("Barang/Jasa")) item.setBarangJasa(v);
                if (f.equalsIgnoreCase("satuanUkur")) item.setSatuanUkur(v);
            }
            z.setAlamatLawan(String.join(", ", alamat));
            // A row with no mapped invoice number is dropped, and no progress is reported for it.
            if (z.getNoinvoice() == null) {
                continue;
            }
            ZTransaksi record = daotrsk.findByNomorInvoice(z.getNoinvoice());
            int idFaktur = (record != null) ? record.getId() : 0;
            // Example with rows A, A, B, where only B was stored before: the first A saves a
            // master and enters baru, the second A finds it and adds its item, and B is skipped,
            // so the method returns 1.
            if (idFaktur == 0) {
                // nomorFaktur starts as the invoice number, and simpanDataValid later looks
                // invoices up by that number to write the tax invoice number.
                z.setNomorFaktur(z.getNoinvoice());
                isiNilaiAwal(z);
                daotrsk.saveMaster(z);
                // saveMaster must set the id on z, since the items are linked by it.
                idFaktur = z.getId();
                baru.add(z.getNoinvoice());
            } else if (!baru.contains(z.getNoinvoice())) {
                continue;
            }
            item.setTransaksiId(idFaktur);
            item.setNoinvoice(z.getNoinvoice());
            // A missing ppnbm amount takes the field default and otherwise "0"; diskon has no
            // default lookup and goes straight to "0".
            item.setTarifPpnbm(nol(setNilaiAwal("tarifPpnbm", item.getTarifPpnbm())));
            item.setPpnbm(nol(setNilaiAwal("ppnbm", item.getPpnbm())));
            item.setDiskon(nol(item.getDiskon()));
            item.setBarangJasa(setNilaiAwal("Barang/Jasa", item.getBarangJasa()));
            item.setSatuanUkur(setNilaiAwal("satuanUkur", item.getSatuanUkur()));
            item.setKodeBarang(setNilaiAwal("kodeBarang", item.getKodeBarang()));
            item.setJumlahBarang(setNilaiAwal("jumlahBarang", item.getJumlahBarang()));
            // Every item takes the rate that tarifPpn returns at save time.
            item.setSatuanPPn(String.valueOf(tarifPpn()));
            // A value (or default) of "11/12" means dppLain = dpp x 11 / 12.
            String dppLain = setNilaiAwal("dppLain", item.getDppLain());
            if ("11/12".equalsIgnoreCase(dppLain) && item.getDpp() != null) {
                // Example: dpp "1200.00" gives 1200 x 11 / 12 = 1100, stored as "1100.00". Without
                // a dpp, the text "11/12" itself is stored.
                dppLain = String.format(Locale.US, "%.2f", Double.parseDouble(item.getDpp()) * 11 / 12);
            }
            item.setDppLain(dppLain);
            details.add(item);
            counter_data2 = (int) (((i + 1f) / x) * 100);
            SwingUtilities.invokeLater(() -> pb.setValue(counter_data2));
        }
        // All items are written in one call after the loop. An exception earlier in the loop
        // leaves the masters saved so far without items and the staging not cleared.
        if (!details.isEmpty()) {
            daotrsk.saveDetailsInBulk(details);
        }
        // Staging is cleared even when no invoice was saved, for example when every number had
        // been stored before.
        daorefh.deleteDataJson();
        daorefh.deleteDataHeaderJson();
        return baru.size();
    }

    /**
     * "0" for an amount neither the file nor the defaults give; the exports read every amount.
     */
    private static String nol(String v) {
        return v == null ? "0" : v;
    }

    private void isiPenjual(ZTransaksi z) {
        z.setNamaPenjual(profil.getNama());
        z.setAlamatPenjual(profil.getAlamat());
        z.setNpwpPenjual(profil.getNpwp().replaceAll("[\\s().-]", ""));
        z.setIdTkuPenjual(profil.getNitku());
        // Every invoice made here is marked as not a replacement.
        z.setFgPengganti("0");
    }

    /**
     * Applied only to a newly saved master. Each call may query tbl2_group_header when its field
     * is null.
     */
    private void isiNilaiAwal(ZTransaksi z) {
        z.setKode(setNilaiAwal("kodeTransaksi", z.getKode()));
        z.setNegaraPembeli(setNilaiAwal("negaraPembeli", z.getNegaraPembeli()));
        z.setIdTkuPembeli(setNilaiAwal("idTkuPembeli", z.getIdTkuPembeli()));
        z.setJenisIdPembeli(setNilaiAwal("jenisIdPembeli", z.getJenisIdPembeli()));
        z.setNoDokumenPembeli(setNilaiAwal("noDokPembeli", z.getNoDokumenPembeli()));
        z.setDokumenPendukung(setNilaiAwal("dokPendukung", z.getDokumenPendukung()));
    }

    private int tarifPpn() {
        // Read at call time, so a profile set through setMDI after construction wins over the one
        // loaded in the constructor.
        return (mdi != null && mdi.profil != null ? mdi.profil : profil).getTarif_ppn();
    }

    /**
     * values, or the default of tbl2_group_header for namaatt when values is null (a default
     * stored as "null" counts as none).
     */
    String setNilaiAwal(String namaatt, String values) {
        // An empty string is not null and is returned as given, so it never takes the default.
        if (values != null) {
            return values;
        }
        try {
            String val = daogroup.findByNilaiAwal(namaatt).getNilai_awal();
            return (val == null || val.equalsIgnoreCase("null")) ? null : val;
        } catch (SQLException ex) {
            Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * d.m.yyyy, d/m/yyyy or d-m-yyyy gives tanggal yyyy-mm-dd, masa m and tahun yyyy; any other
     * text leaves them unset.
     */
    private static void setTanggal(ZTransaksi z, String tgl) {
        // Splits on '.', '/' or '-', which fits both the dd/mm/yyyy and dd.mm.yyyy dates the PDF
        // extractors return. Day 5 and month 3 give a date ending -03-05, with masa 3.
        String[] p = tgl.split("[./-]");
        int day;
        int month;
        int year;
        try {
            day = Integer.parseInt(p[0].trim());
            month = Integer.parseInt(p[1].trim());
            // Only the first four characters of the year part count, so a trailing time passes. A
            // year part shorter than four characters, as in yyyy-mm-dd text, throws and leaves the
            // fields unset.
            year = Integer.parseInt(p[2].trim().substring(0, 4));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return;
        }
        String ymd = String.format("%04d-%02d-%02d", year, month, day);
        z.setTanggal(ymd);
        z.setTglFaktur(ymd);
        z.setMasaPajak(month);
        z.setTahunPajak(year);
    }

    /**
     * Amount text to "0.00" form. The later of comma and dot is the decimal mark, so "1.234,50"
     * and "1,234.50" both give "1234.50"; a decimal comma alone ("3,5") gives "3.50". Dots alone
     * in groups of three ("1.234.500", "12.500") are thousands separators.
     */
    static String angka(String s) {
        // Non-breaking and ordinary spaces are removed first, so "1 234,50" becomes "1234,50" and
        // then "1234.50".
        String v = s.trim().replace("\u00a0", "").replace(" ", "");
        if (v.isEmpty()) {
            return "0.00";
        }
        // A comma alone is taken as the decimal mark, so "12,500" gives "12.50". The dot-group
        // rule allows a sign, so "-1.000" gives "-1000.00"; in the last branch commas are dropped,
        // so "1,234.5" gives "1234.50".
        if (v.lastIndexOf(',') > v.lastIndexOf('.')) {
            v = v.replace(".", "").replace(",", ".");
        } else if (v.matches("-?\\d{1,3}(\\.\\d{3})+")) {
            v = v.replace(".", "");
        } else {
            v = v.replace(",", "");
        }
        // Text that is not a number after cleaning makes parseDouble throw NumberFormatException
        // to the caller.
        return String.format(Locale.US, "%.2f", Double.parseDouble(v));
    }

    // ---------------------------------------------------------------- tab Data Input From PDF

    private void refreshTablePdf() {
        tblDatapdf.setModel(daotrsk.selectallTemp());
        // The count label follows the grid after every reload.
        jmlDatas.setText(String.valueOf(tblDatapdf.getRowCount()));
    }

    /**
     * Runs on the event thread, so the window stays busy while the PDFs are parsed, shown by the
     * wait cursor. The message reports the PDFs read out of those chosen.
     */
    private void btnUploadPdfActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        j.setFileSelectionMode(JFileChooser.FILES_ONLY);
        j.setMultiSelectionEnabled(true);
        j.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
        if (j.showDialog(rootPane, "Pilih File") != JFileChooser.APPROVE_OPTION) {
            return;
        }
        setCursor(waitCursor);
        int jml = bukaPdf(j.getSelectedFiles());
        setCursor(defaultCursor);
        JOptionPane.showMessageDialog(null, jml + " dari " + j.getSelectedFiles().length + " PDF Sukses Di Simpan");
    }

    /**
     * Reads each PDF with the extractor for its layout into tbl_tempPdf, then fills buyer NPWP,
     * code and NITKU from the customer mapping (tbl2_kode_wapu) and reloads the grid. Returns the
     * number of PDFs read.
     */
    int bukaPdf(File[] files) {
        int jml = 0;
        for (File f : files) {
            // try-with-resources closes each document. A failure on one file is logged with its
            // name and the loop goes on, so that file is not counted.
            try (PDDocument document = PDDocument.load(f)) {
                String text = new PDFTextStripper().getText(document);
                // The "Total Item Net Value" marker selects the first layout; every other text
                // goes to the second extractor.
                TempPdf z = text.contains("Total Item Net Value") ? extractInvoiceDataHilti(text) : extractInvoiceDataJob(text);
                z.setNamafile(f.getName());
                daotrsk.savePdfTmp(z);
                jml++;
            } catch (Exception ex) {
                Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, f.getName(), ex);
            }
        }
        try {
            // Runs once after all files are stored, so it covers the rows saved just now. A
            // failure here is logged and the grid still reloads.
            daotrsk.updateNpwpFromMaster();
        } catch (SQLException ex) {
            Logger.getLogger(ZImportTemplate.class.getName()).log(Level.SEVERE, null, ex);
        }
        refreshTablePdf();
        return jml;
    }

    /**
     * InvoicePDFHilti layout: "Invoice: n", dd/mm/yyyy, "Billing Name", "Your VAT Reg. Number",
     * product lines (listBarang JSON) and the "Total Item Net Value" summary.
     */
    private static TempPdf extractInvoiceDataHilti(String text) {
        // The invoice number follows either "DP n% Invoice" (group 1) or "Invoice:" (group 2).
        // Whichever matches first in the text is used, and no match stores "not found".
        String patternInvoice = "(?i)(?:DP\\s*\\d+%\\s*Invoice\\s*(\\d+))|(?:Invoice:\\s*(\\d+))";
        String patternCus = "(?i)(Billing Name|Account Address)(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
        String patterns = "(?i)Total Item Net Value\\s+DP\\s*(\\d+)%\\s+(?:Total Value\\s+)?(?:Value Added Tax \\(\\%\\)\\s+)?(?:Total\\s+)?(?:Total Balance\\s+)?([\\d.,]+) IDR\\s+\\(?([\\d.,]+) IDR\\)?\\s+([\\d.,]+) IDR\\s+([\\d.,]+) IDR";
        String productRegex = "(?s)(\\d+)\\s+(\\d{5,7})\\s+(.*?)\\s+(\\d+[\\d\\u00A0]*)\\s+(Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter).*?(\\d{1,2}\\s?%)\\s+([\\d.,]+)";
        Matcher inv = Pattern.compile(patternInvoice).matcher(text);
        TempPdf z = new TempPdf();
        z.setNo_invoice(inv.find() ? (inv.group(1) != null ? inv.group(1) : inv.group(2)) : "not found");
        // The first dd/mm/yyyy anywhere in the text is taken as the invoice date.
        z.setTgl_invoice(extractRegex(text, "\\b(\\d{2}/\\d{2}/\\d{4})\\b"));
        z.setCustomer(ZImportBuport.extractValue(text, patternCus));
        z.setNpwp(extractRegex(text, "Your VAT Reg. Number:\\s*(\\S+)"));
        z.setDpp(ZImportBuport.sumTotal(text, patterns, 4));
        z.setVat(ZImportBuport.sumTotal(text, patterns, 5));
        z.setTotal(ZImportBuport.sumTotal(text, patterns, 6));
        z.setDetail(ZImportBuport.sumTotal(text, patterns, 1));
        // Fixed item codes for this layout. Isjson "1" tells simpanFakturPdf to build items from
        // the listBarang JSON in jsonval.
        z.setBarangJasa("A");
        z.setSatuanUkur("UM.0033");
        z.setKodeBarang("000000");
        z.setIsjson("1");
        z.setJsonval(detailDataProducHt(text, productRegex));
        return z;
    }

    /**
     * InvoicePDFjob layout: "Invoice No", "Date dd.mm.yyyy", the VAT block, "Billing Name" and the
     * "JOB SITE NAME" description, which decides goods or services.
     */
    private static TempPdf extractInvoiceDataJob(String text) {
        String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*(?:Total|PT\\.\\s*NUSATAMA)";
        String detail = ZImportBuport.detailJob(text, pattern);
        // The description decides between goods ("A") and services, which selects the unit and
        // item code pair set below.
        boolean barang = ZImportBuport.kodeBarangJasa(detail).equalsIgnoreCase("A");
        TempPdf z = new TempPdf();
        z.setNo_invoice(extractRegex(text, "Invoice No[:\\s]*(\\d+)"));
        z.setTgl_invoice(extractRegex(text, "Date[:\\s]*(\\d{2}\\.\\d{2}\\.\\d{4})"));
        z.setVat(ZImportBuport.extractVATFromVertical(text, 3));
        z.setDpp(ZImportBuport.extractVATFromVertical(text, 4));
        z.setTotal(ZImportBuport.extractValue(text, "(?i)(Net\\s*Total|Total)[:\\s]*((?:[$\u20ac]|Rp)?\\s*[\\d.,]+)"));
        z.setCustomer(ZImportBuport.extractValueCus(text, "(?i)Billing Name(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)"));
        z.setDetail(detail);
        z.setBarangJasa(barang ? "A" : "B");
        z.setSatuanUkur(barang ? "UM.0033" : "UM.0031");
        z.setKodeBarang(barang ? "842800" : "200300");
        // This layout carries no buyer NPWP. Isjson "0" makes simpanFakturPdf build a single item
        // from the Dpp and PPn totals.
        z.setNpwp("0000000000000000");
        z.setIsjson("0");
        z.setJsonval(ZImportBuport.extractDetailBarang(text));
        return z;
    }

    private static String extractRegex(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // Takes the first match only and returns "Not Found" when there is none. A date of "Not
        // Found" later fails setTanggal, so simpanFakturPdf skips that row.
        return matcher.find() ? matcher.group(1) : "Not Found";
    }

    /**
     * Same as ZImportBuport.detailDataProducHt: {"listBarang":[{nama,diskon,qty,harga,dpp},..]}.
     */
    public static String detailDataProducHt(String text, String pattern) {
        return ZImportBuport.detailDataProducHt(text, pattern);
    }

    private void btnHapusPdfActionPerformed(java.awt.event.ActionEvent evt) {
        // There is no confirmation, and with nothing checked hapusPdf empties the whole table.
        hapusPdf();
        refreshTablePdf();
        JOptionPane.showMessageDialog(null, "Data Sukses Di Hapus");
    }

    /**
     * Deletes the checked rows (id in column 1), or every row when none is checked.
     */
    void hapusPdf() {
        // Column 0 holds the check state and column 1 the id, so checked rows with ids 3 and 7
        // give "3,7".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < tblDatapdf.getRowCount(); i++) {
            if (Boolean.TRUE.equals(tblDatapdf.getValueAt(i, 0))) {
                ids.append(ids.length() > 0 ? "," : "").append(tblDatapdf.getValueAt(i, 1));
            }
        }
        if (ids.length() > 0) {
            daotrsk.deleteDataPdfTempSelected(ids.toString());
        } else {
            daotrsk.deleteDataPdfTemp();
        }
    }

    private void btnProsesPdfActionPerformed(java.awt.event.ActionEvent evt) {
        jalankan(() -> "Data Sudah di proses: " + simpanFakturPdf() + " faktur");
    }

    /**
     * Saves every row of the PDF grid as an output-tax invoice: seller from the profile, buyer
     * from "Nama Customer"/"Npwp", with the code and ID TKU of its customer mapping ("Kode
     * Transaksi"/"Nitku"), number from "No Invoice", period from "Tgl Invoice". Items come
     * from the "Details" listBarang when "Isjs" is 1, else one item from Dpp/PPn. Rows whose date
     * cannot be read and invoice numbers already saved are skipped. tbl_tempPdf is emptied
     * afterwards. Returns the number saved.
     */
    int simpanFakturPdf() throws SQLException {
        int x = tblDatapdf.getRowCount();
        int kolom = tblDatapdf.getColumnCount();
        int jml = 0;
        for (int i = 0; i < x; i++) {
            ZTransaksi z = new ZTransaksi();
            ZItemTransaksi zi = new ZItemTransaksi();
            isiPenjual(z);
            z.setAlamatLawan(""); // the PDFs carry no buyer address; the XML export needs a text
            String isjson = "";
            String valjson = "";
            for (int col = 0; col < kolom; col++) {
                String nameHeader = tblDatapdf.getColumnName(col);
                // String.valueOf turns null cells into "null", which is why code and NITKU skip
                // that text and keep the defaults that isiNilaiAwal fills.
                String v = String.valueOf(tblDatapdf.getValueAt(i, col));
                if (nameHeader.equalsIgnoreCase("No Invoice")) z.setNoinvoice(v);
                if (nameHeader.equalsIgnoreCase("Tgl Invoice")) setTanggal(z, v);
                if (nameHeader.equalsIgnoreCase("Nama Customer")) z.setNamaLawan(v);
                if (nameHeader.equalsIgnoreCase("Npwp")) z.setNpwpLawan(v.length() == 15 ? "0" + v : v);
                if (nameHeader.equalsIgnoreCase("Kode Transaksi") && !v.equals("null")) z.setKode(v);
                if (nameHeader.equalsIgnoreCase("Nitku") && !v.equals("null")) z.setIdTkuPembeli(v);
                // Dpp and PPn are kept raw here and normalized by angka in the item branch.
                if (nameHeader.equalsIgnoreCase("Dpp")) z.setJumlahDPP(v);
                if (nameHeader.equalsIgnoreCase("PPn")) z.setJumlahPPN(v);
                if (nameHeader.equalsIgnoreCase("BarangJasa")) zi.setBarangJasa(v);
                if (nameHeader.equalsIgnoreCase("SatuanUkur")) zi.setSatuanUkur(v);
                if (nameHeader.equalsIgnoreCase("KodeBarang")) zi.setKodeBarang(v);
                if (nameHeader.equalsIgnoreCase("Detail")) zi.setNama(v);
                if (nameHeader.equalsIgnoreCase("Isjs")) isjson = v;
                if (nameHeader.equalsIgnoreCase("Details")) valjson = v;
            }
            // setTanggal leaves tglFaktur null for an unreadable date, so those rows are not
            // saved.
            if (z.getTglFaktur() == null) {
                continue;
            }
            ZTransaksi record = daotrsk.findByNomorInvoice(z.getNoinvoice());
            if (record != null && record.getId() != 0) {
                // Each PDF row is one whole invoice, so a number already stored is skipped rather
                // than extended.
                continue;
            }
            z.setNomorFaktur(z.getNoinvoice());
            isiNilaiAwal(z);
            // Saved before the items, so z carries the id they link to.
            daotrsk.saveMaster(z);
            jml++;
            zi.setTransaksiId(z.getId());
            zi.setNoinvoice(z.getNoinvoice());
            zi.setSatuanPPn(String.valueOf(tarifPpn()));
            zi.setTarifPpnbm("0");
            zi.setPpnbm("0");
            List<ZItemTransaksi> items = new ArrayList<>();
            // Invalid JSON in Details makes the JSONObject constructor throw JSONException, which
            // ends the job before deleteDataPdfTemp runs.
            JSONObject json = isjson.equals("1") ? new JSONObject(valjson) : null;
            // A missing or empty listBarang falls through to the single-item branch.
            if (json != null && json.has("listBarang") && json.getJSONArray("listBarang").length() > 0) {
                JSONArray ls = json.getJSONArray("listBarang");
                for (int j = 0; j < ls.length(); j++) {
                    JSONObject b = ls.getJSONObject(j);
                    ZItemTransaksi it = salinItem(zi);
                    it.setNama(b.optString("nama", "-"));
                    it.setDiskon(angka(b.optString("diskon", "0")));
                    // Missing keys take the defaults given here; with no qty, "1" becomes "1.00".
                    it.setJumlahBarang(angka(b.optString("qty", "1")));
                    it.setHargaSatuan(angka(b.optString("harga", "0")));
                    it.setDpp(angka(b.optString("dpp", "0")));
                    items.add(hitungPpn(it));
                }
            } else {
                // One item for the whole invoice: quantity 1, with unit price and dpp both set to
                // the invoice Dpp, so "1.000.000" gives "1000000.00".
                ZItemTransaksi it = salinItem(zi);
                it.setNama(zi.getNama());
                it.setJumlahBarang("1.00");
                it.setDiskon("0.00");
                it.setHargaSatuan(angka(z.getJumlahDPP()));
                it.setDpp(angka(z.getJumlahDPP()));
                // The PPn read from the row is set here, so hitungPpn keeps it; listBarang items
                // have none and get 11% of dpp.
                it.setPpn(angka(z.getJumlahPPN()));
                items.add(hitungPpn(it));
            }
            // Items are written per invoice here, one call for each saved row.
            daotrsk.saveDetailsInBulk(items);
            counter_datapdf = (int) (((i + 1f) / x) * 100);
            SwingUtilities.invokeLater(() -> pb1.setValue(counter_datapdf));
        }
        // Runs after the loop whatever was skipped, so rows that were not saved are dropped too.
        daotrsk.deleteDataPdfTemp();
        return jml;
    }

    /**
     * Copies the fields that every item of one invoice shares, giving each list entry its own
     * object. Name, amounts and ppn are then set per item.
     */
    private static ZItemTransaksi salinItem(ZItemTransaksi zi) {
        ZItemTransaksi it = new ZItemTransaksi();
        it.setTransaksiId(zi.getTransaksiId());
        it.setNoinvoice(zi.getNoinvoice());
        it.setBarangJasa(zi.getBarangJasa());
        it.setSatuanUkur(zi.getSatuanUkur());
        it.setKodeBarang(zi.getKodeBarang());
        it.setSatuanPPn(zi.getSatuanPPn());
        it.setTarifPpnbm(zi.getTarifPpnbm());
        it.setPpnbm(zi.getPpnbm());
        return it;
    }

    /**
     * hargaTotal = harga x qty, dppLain = dpp x 11/12, and ppn = dpp x 11% when not read (as in
     * EFakturForm).
     */
    private static ZItemTransaksi hitungPpn(ZItemTransaksi it) {
        // Example: harga 600, qty 2 and dpp 1200 with no ppn give hargaTotal 1200.00, dppLain
        // 1100.00 and ppn 132.00.
        double dpp = Double.parseDouble(it.getDpp());
        double dppLain = dpp * 11 / 12;
        it.setHargaTotal(String.format(Locale.US, "%.2f", Double.parseDouble(it.getHargaSatuan()) * Double.parseDouble(it.getJumlahBarang())));
        it.setDppLain(String.format(Locale.US, "%.2f", dppLain));
        if (it.getPpn() == null) {
            it.setPpn(String.format(Locale.US, "%.2f", dpp * 11 / 100));
        }
        return it;
    }

    /**
     * Progress in percent of the running jobs; the bupot forms read counter_datapdf too.
     */
    public static int counter_data = 0;
    /**
     * Percent done of the staged-data job, shown in pb.
     */
    public static int counter_data2 = 0;
    /**
     * Percent done of the PDF job, shown in pb1.
     */
    public static int counter_datapdf = 0;
    // Variables declaration - do not modify
    private JButton btnHapusData;
    private JButton btnHapusPdf;
    private JButton btnImportDataBaru;
    private JButton btnProsesData;
    private JButton btnProsesPdf;
    private JButton btnSimpanData;
    private JButton btnUploadPdf;
    private JTabbedPane jTabbedPane1;
    private JLabel jmlDatas;
    private JPanel panelDataSiap;
    private JPanel panelFakturPajakBaru;
    private JPanel panelFakturPdf;
    private JProgressBar pb;
    private JProgressBar pb1;
    private JProgressBar pbSimpan;
    private JTable tblData;
    private JTable tblDatapdf;
    private JTable tblTemplate;
    private JButton validasiCek;
    // End of variables declaration
}
