/*
 * A Swing internal frame that lists invoices in the top grid and the items of the clicked invoice
 * in the bottom grid. The period query (month, year, code and the two flag boxes), the date-range
 * search and the invoice search each go through setModel. setModel replaces the top grid, empties
 * the item grid and refreshes the count label. Rows are ticked in column 0, and terpilih collects
 * the values of one column from the ticked rows: column 12 feeds both exports and column 3 feeds
 * deletion. After an export or a delete the handlers rerun the period query, so the grid goes back
 * to the period filter even if a date or invoice search was on screen.
 */
package ralvitro.net.gui;

import ralvitro.net.model.DAOTransaksi;
import ralvitro.net.model.ToolExport;
import ralvitro.net.model.ZDAOTransaksi;
import ralvitro.net.model.ZItemTransaksi;
import ralvitro.net.model.ZTransaksi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * PK > Transaksi: lists tbl2_transaksi, shows the items of the selected invoice, exports the
 * checked invoices to Coretax XML or XLSX and deletes them.
 */
public class ZTransaksiForm extends javax.swing.JInternalFrame {

    /**
     * Handles the grid queries, the invoice lookup for the item grid, the export flagging and the
     * deletion; tampilkanData needs it, so it must be created before the constructor's first
     * query.
     */
    ZDAOTransaksi daotrsk = null;
    /**
     * Used only by exportXlsx, to load the period's masters and items for the workbook.
     */
    DAOTransaksi daotrans = null;
    private MDIForm mdi = null;

    /**
     * Opens on the current month's invoices not yet exported.
     */
    public ZTransaksiForm() throws ParseException {
        // Must run first, because tampilkanData reads cmbMasa, txtTahun, cmbKode and both
        // checkboxes.
        initComponents();
        daotrsk = new ZDAOTransaksi();
        daotrans = new DAOTransaksi();
        LocalDate now = LocalDate.now();
        // Months 1..12 map to combo indexes 0..11, so March gives getMonthValue 3, index 2, and
        // item "3".
        cmbMasa.setSelectedIndex(now.getMonthValue() - 1);
        txtTahun.setText(String.valueOf(now.getYear()));
        // Both flag boxes start unticked, so the first query uses false for sudah-export and for
        // semua.
        tampilkanData();
    }

    public void setMdi(MDIForm mdi) {
        this.mdi = mdi;
    }

    private void initComponents() {
        cmbMasa = new JComboBox<>();
        txtTahun = new JTextField(5);
        cmbKode = new JComboBox<>();
        chkSudahExport = new JCheckBox("Sudah Export");
        chkSemua = new JCheckBox("Semua");
        btnTampil = new JButton("Tampilkan");
        txtTglAwal = new JTextField(8);
        txtTglAkhir = new JTextField(8);
        btnCariTgl = new JButton("Cari Tanggal");
        txtInvoice = new JTextField(10);
        btnCariInvoice = new JButton("Cari Invoice");
        lblJumlah = new JLabel("-");
        tblTransaksi = new JTable();
        tblDetail = new JTable();
        btnPilihSemua = new JButton("Pilih Semua");
        btnExportXml = new JButton("Export XML");
        btnExportXlsx = new JButton("Export XLSX");
        btnHapus = new JButton("Hapus");

        // Items are added in order, so index equals month minus one and masa() can parse the text
        // back.
        for (int i = 1; i <= 12; i++) {
            cmbMasa.addItem(String.valueOf(i));
        }
        // kode() keeps only the first two characters, so "00 - Semua" sends "00" and "99 -
        // SAVED_INVALID" sends "99"; every entry must begin with a two-digit code.
        cmbKode.setModel(new DefaultComboBoxModel<>(new String[]{
            "00 - Semua", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "99 - SAVED_INVALID"}));
        // The date fields are only trimmed before they reach the DAO; the tooltip is the only hint
        // of the expected format.
        txtTglAwal.setToolTipText("yyyy-mm-dd");
        txtTglAkhir.setToolTipText("yyyy-mm-dd");
        // getResource gives null for a missing file, and ImageIcon then throws, so all three icons
        // must be on the classpath for the frame to open.
        btnExportXml.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-save-as-16.png"))); // NOI18N
        btnExportXlsx.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/format excel.png"))); // NOI18N
        btnHapus.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png"))); // NOI18N
        btnTampil.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTampilActionPerformed(evt);
            }
        });
        btnCariTgl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCariTglActionPerformed(evt);
            }
        });
        btnCariInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCariInvoiceActionPerformed(evt);
            }
        });
        btnPilihSemua.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPilihSemuaActionPerformed(evt);
            }
        });
        btnExportXml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportXmlActionPerformed(evt);
            }
        });
        btnExportXlsx.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportXlsxActionPerformed(evt);
            }
        });
        btnHapus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHapusActionPerformed(evt);
            }
        });
        // Listens for clicks, not selection changes, so moving the selection with the keyboard
        // does not load items.
        tblTransaksi.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblTransaksiMouseClicked(evt);
            }
        });

        // The period, code and flag controls here also drive exportXlsx and the default export
        // file name.
        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filter.add(new JLabel("Masa"));
        filter.add(cmbMasa);
        filter.add(new JLabel("Tahun"));
        filter.add(txtTahun);
        filter.add(new JLabel("Kode"));
        filter.add(cmbKode);
        filter.add(chkSudahExport);
        filter.add(chkSemua);
        filter.add(btnTampil);
        // Results of these searches stay on screen only until the next tampilkanData.
        JPanel filter2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filter2.add(new JLabel("Tanggal"));
        filter2.add(txtTglAwal);
        filter2.add(new JLabel("s/d"));
        filter2.add(txtTglAkhir);
        filter2.add(btnCariTgl);
        filter2.add(new JLabel("  Invoice"));
        filter2.add(txtInvoice);
        filter2.add(btnCariInvoice);
        JPanel atas = new JPanel(new java.awt.GridLayout(2, 1));
        atas.add(filter);
        atas.add(filter2);

        JPanel tombol = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tombol.add(btnPilihSemua);
        tombol.add(btnExportXml);
        tombol.add(btnExportXlsx);
        tombol.add(btnHapus);
        tombol.add(new JLabel("  Jumlah data"));
        tombol.add(lblJumlah);

        // On resize the top grid takes 70% of the extra height.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tblTransaksi), new JScrollPane(tblDetail));
        split.setResizeWeight(0.7);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(atas, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(tombol, BorderLayout.SOUTH);
        pack();
    }

    private String kode() {
        return cmbKode.getSelectedItem().toString().substring(0, 2);
    }

    private int masa() {
        return Integer.parseInt(cmbMasa.getSelectedItem().toString());
    }

    private int tahun() {
        // Empty or non-numeric year text throws NumberFormatException out of the calling handler,
        // so the grid keeps its old model.
        return Integer.parseInt(txtTahun.getText().trim());
    }

    private void btnTampilActionPerformed(java.awt.event.ActionEvent evt) {
        tampilkanData();
    }

    /**
     * Grid for the period, code and export flags.
     */
    void tampilkanData() {
        setModel(daotrsk.tableModelTransaksiTanggalAwalCSVPK(masa(), tahun(), kode(), chkSudahExport.isSelected(), chkSemua.isSelected()));
    }

    private void btnCariTglActionPerformed(java.awt.event.ActionEvent evt) {
        // The dates go to the DAO as typed text, with no parsing here.
        setModel(daotrsk.tableModelTransaksiTanggal2(txtTglAwal.getText().trim(), txtTglAkhir.getText().trim(), kode(), chkSudahExport.isSelected(), chkSemua.isSelected()));
    }

    private void btnCariInvoiceActionPerformed(java.awt.event.ActionEvent evt) {
        // This search ignores the period, code and flag controls.
        setModel(daotrsk.tableModelTransaksiXml(txtInvoice.getText().trim()));
    }

    private void setModel(javax.swing.table.TableModel model) {
        // Ticks in column 0 belong to the model, so they are lost when it is replaced.
        tblTransaksi.setModel(model);
        // Emptied because the item grid may show an invoice that is no longer in the new list.
        tblDetail.setModel(new DefaultTableModel());
        try {
            // Shows rows on screen over the DAO's count, for example "12 / 340"; on SQLException
            // the label keeps its old text.
            lblJumlah.setText(tblTransaksi.getRowCount() + " / " + daotrsk.getJumlahDataTransaksi());
        } catch (SQLException ex) {
            Logger.getLogger(ZTransaksiForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void tblTransaksiMouseClicked(java.awt.event.MouseEvent evt) {
        // Returns -1 when nothing is selected, and the check skips that case.
        int row = tblTransaksi.getSelectedRow();
        if (row >= 0) {
            tampilkanDetail(row);
        }
    }

    /**
     * Items of the invoice in the given grid row (Nomor Invoice in column 12).
     */
    void tampilkanDetail(int row) {
        try {
            // Column 12 must hold the invoice number; String.valueOf turns a null cell into the
            // text "null".
            ZTransaksi tr = daotrsk.findByNomorInvoice(String.valueOf(tblTransaksi.getValueAt(row, 12)));
            // When no invoice matches, the item grid keeps whatever it showed before.
            if (tr != null) {
                tblDetail.setModel(daotrsk.tableModelTransaksiDetail(tr.getId()));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ZTransaksiForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnPilihSemuaActionPerformed(java.awt.event.ActionEvent evt) {
        pilihSemua();
    }

    void pilihSemua() {
        for (int i = 0; i < tblTransaksi.getRowCount(); i++) {
            // Writes into column 0, which the models must provide as the tick column.
            tblTransaksi.setValueAt(Boolean.TRUE, i, 0);
        }
    }

    /**
     * Values of the given column in the checked rows.
     */
    private List<String> terpilih(int kolom) {
        List<String> ls = new ArrayList<>();
        for (int i = 0; i < tblTransaksi.getRowCount(); i++) {
            // Boolean.TRUE.equals treats null or non-Boolean cells as unticked.
            if (Boolean.TRUE.equals(tblTransaksi.getValueAt(i, 0))) {
                // Ticking rows 0 and 2 with column 12 values "INV1" and "INV3" gives ["INV1",
                // "INV3"] in row order.
                ls.add(String.valueOf(tblTransaksi.getValueAt(i, kolom)));
            }
        }
        return ls;
    }

    private File pilihFile(String ext) {
        JFileChooser fc = new JFileChooser();
        // The default name uses the unpadded month, for example masa 3 gives "PajakKeluaran_3_"
        // plus the year and extension.
        fc.setSelectedFile(new File("PajakKeluaran_" + masa() + "_" + tahun() + "." + ext));
        // Cancel or closing the dialog gives null, and both export handlers then do nothing.
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File f = fc.getSelectedFile();
        // The check ignores case, so "data.XML" is kept as is, "data" becomes "data.xml" and
        // "data.txt" becomes "data.txt.xml".
        return f.getName().toLowerCase().endsWith("." + ext) ? f : new File(f.getPath() + "." + ext);
    }

    private void btnExportXmlActionPerformed(java.awt.event.ActionEvent evt) {
        // Only XML export requires a tick; XLSX falls back to the whole period.
        if (terpilih(12).isEmpty()) {
            JOptionPane.showMessageDialog(this, "Pilih data yang akan di export");
            return;
        }
        File f = pilihFile("xml");
        if (f != null) {
            JOptionPane.showMessageDialog(this, exportXml(f));
            tampilkanData();
        }
    }

    /**
     * Writes the checked invoices to a Coretax XML file and marks them exported, unless the
     * export failed. Returns the export's status text.
     */
    String exportXml(File f) {
        // One comma-joined text, for example "INV1,INV3", is used both to load the invoices and to
        // flag them.
        String inv = String.join(",", terpilih(12));
        String hasil = ToolExport.exportPajakKeluaranXml(f.getAbsolutePath(), daotrsk.loadTransaksiExport4(inv));
        // Flagging happens only on the exact text "Export successful"; any other text goes back as
        // the error.
        if (!"Export successful".equals(hasil)) {
            return hasil;
        }
        try {
            // The file is already written by now, so a failure here only adds a note to the status
            // text and keeps the file.
            daotrsk.updateTransaksiSudahExport(inv);
        } catch (SQLException ex) {
            Logger.getLogger(ZTransaksiForm.class.getName()).log(Level.SEVERE, null, ex);
            hasil = hasil + "\nFaktur gagal ditandai sudah export: " + ex.getMessage();
        }
        return hasil;
    }

    private void btnExportXlsxActionPerformed(java.awt.event.ActionEvent evt) {
        File f = pilihFile("xlsx");
        if (f != null) {
            try {
                exportXlsx(f);
                JOptionPane.showMessageDialog(this, "Data Sukses Di Export ke " + f.getName());
            } catch (IllegalStateException ex) {
                JOptionPane.showMessageDialog(this, "Data di export ke " + f.getName() + ", tetapi " + ex.getMessage(),
                        "Export XLSX", JOptionPane.ERROR_MESSAGE);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, "Export gagal : " + ex.getMessage(), "Export XLSX", JOptionPane.ERROR_MESSAGE);
            }
            // Runs after all three outcomes, so the grid shows the period list again.
            tampilkanData();
        }
    }

    /**
     * Writes the period's invoices and items (only the checked invoices when any is checked) to
     * an XLSX workbook and marks them exported; when the file cannot be written nothing is marked
     * and IOException is thrown. The invoice number of these masters is in getReferensi.
     */
    void exportXlsx(File f) throws IOException {
        // Column 12 values are matched against getReferensi on masters and getNoinvoice on items.
        List<String> pilih = terpilih(12);
        boolean sudah = chkSudahExport.isSelected();
        boolean semua = chkSemua.isSelected();
        // Both lists use the on-screen period filters, not any date or invoice search that filled
        // the grid.
        List<ZTransaksi> ls = daotrans.loadTransaksiExportXLSout(masa(), tahun(), kode(), sudah, semua);
        List<ZItemTransaksi> ls2 = daotrans.loadTransaksiExportDetailFaktur(masa(), tahun(), kode(), sudah, semua);
        if (!pilih.isEmpty()) {
            // With pilih ["INV1"], only masters with referensi "INV1" and items with noinvoice
            // "INV1" remain; removeIf needs the DAO lists to be modifiable.
            ls.removeIf(t -> !pilih.contains(t.getReferensi()));
            ls2.removeIf(t -> !pilih.contains(t.getNoinvoice()));
        }
        // A null return from the writer is treated as a failed write, and it happens before any
        // flagging.
        if (ToolExport.exportTransaksiPajakMasukanXLS2(f.getAbsolutePath(), ls, ls2) == null) {
            throw new IOException("file tidak dapat ditulis: " + f.getAbsolutePath());
        }
        // Only the masters that were written get flagged; items play no part in this.
        List<String> inv = new ArrayList<>();
        for (ZTransaksi t : ls) {
            inv.add(t.getReferensi());
        }
        // Skips the update when nothing was exported, for example an empty period.
        if (!inv.isEmpty()) {
            try {
                daotrsk.updateTransaksiSudahExport(String.join(",", inv));
            } catch (SQLException ex) {
                Logger.getLogger(ZTransaksiForm.class.getName()).log(Level.SEVERE, null, ex);
                // Wrapped in an unchecked exception so the handler can tell a flagging failure
                // from a write failure.
                throw new IllegalStateException("faktur gagal ditandai sudah export: " + ex.getMessage(), ex);
            }
        }
    }

    private void btnHapusActionPerformed(java.awt.event.ActionEvent evt) {
        // Deletion keys on column 3, while both exports key on column 12.
        List<String> pilih = terpilih(3);
        if (pilih.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Pilih data yang akan di hapus");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Hapus " + pilih.size() + " faktur?", "Hapus",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The ticked column-3 values are joined with commas; nothing comes back to report, so
            // the grid is simply reloaded.
            daotrsk.deleteTransaksiArray(String.join(",", pilih));
            tampilkanData();
        }
    }

    // Variables declaration - do not modify
    private JButton btnCariInvoice;
    private JButton btnCariTgl;
    private JButton btnExportXlsx;
    private JButton btnExportXml;
    private JButton btnHapus;
    private JButton btnPilihSemua;
    private JButton btnTampil;
    private JCheckBox chkSemua;
    private JCheckBox chkSudahExport;
    private JComboBox<String> cmbKode;
    private JComboBox<String> cmbMasa;
    private JLabel lblJumlah;
    private JTable tblDetail;
    private JTable tblTransaksi;
    private JTextField txtInvoice;
    private JTextField txtTahun;
    private JTextField txtTglAwal;
    private JTextField txtTglAkhir;
    // End of variables declaration
}
