/*
 * Shows the transaction table of DAOTransaksi in one grid, with the items of the selected row
 * below it, and reloads that grid through one of three searches (tax period, faktur date range,
 * faktur number) or the unfiltered list. Each search records itself in filterAktif, so muatUlang
 * can repeat the same search with the current widget values after Simpan, Hapus or an export
 * changes stored rows. Every reload goes through tampilkan, which swaps the model, empties the
 * item grid and refreshes the row count, and the searches then put their two PPN totals on the
 * labels. Export writes both files before any faktur is marked exported.
 */
package ralvitro.net.gui;

import ralvitro.net.model.DAOTransaksi;
import ralvitro.net.model.ItemTransaksi;
import ralvitro.net.model.JenisFaktur;
import ralvitro.net.model.ToolExport;
import ralvitro.net.model.Transaksi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;

/**
 * Internal frame listing the input tax transactions of tbl_transaksi. The grid can be filtered
 * by tax period, by faktur date or by faktur number; the selected row shows its items below. The
 * "Dikreditkan" and "Status Export" cells can be edited and stored with Simpan, and the period
 * filter can be exported to CSV or XLSX, after which its fakturs are marked exported.
 */
public class TransaksiForm extends javax.swing.JInternalFrame {

    /**
     * The one DAO behind every query, update and delete of the form. It is created in the
     * constructor after initComponents, so handlers can only use it once construction has
     * finished.
     */
    DAOTransaksi daotrans = null;
    private MDIForm mdi = null;
    /**
     * Pattern for the PPN total labels: two decimals with grouping, so 1234567.5 shows as
     * 1,234,567.50 when the default locale uses comma grouping and a dot decimal.
     */
    private DecimalFormat df = new DecimalFormat("#,##0.00");
    // 0 all rows, 1 tax period, 2 date range, 3 faktur number: the filter the grid reloads with.
    private int filterAktif = 0;

    /**
     * Builds the widgets first, because the lines after it fill cmbJenis, cmbMasa and txtTahun and
     * set the grid model. The start view is the unfiltered list, with filterAktif still 0 and the
     * totals left at 0.00.
     */
    public TransaksiForm() throws ParseException {
        initComponents();
        daotrans = new DAOTransaksi();
        cmbJenis.setModel(daotrans.getJenisFaktur());
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based and cmbMasa lists "1" to "12" in order, so index 2 (March)
        // selects item "3".
        cmbMasa.setSelectedIndex(cal.get(Calendar.MONTH));
        txtTahun.setText(String.valueOf(cal.get(Calendar.YEAR)));
        tblTransaksi.setModel(daotrans.tableModelTransaksi());
        hitungData();
    }

    public void setMdi(MDIForm mdi) {
        this.mdi = mdi;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() throws ParseException {
        cmbMasa = new JComboBox<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});
        txtTahun = new JTextField(5);
        cmbJenis = new JComboBox<>();
        rbBelumExport = new JRadioButton("Belum Export");
        rbSudahExport = new JRadioButton("Sudah Export");
        rbSemua = new JRadioButton("Semua", true);
        ButtonGroup grpExport = new ButtonGroup();
        grpExport.add(rbBelumExport);
        grpExport.add(rbSudahExport);
        grpExport.add(rbSemua);
        btnCariMasa = new JButton("Cari");
        // MaskFormatter throws ParseException only for a bad mask, which is why this method and
        // the constructor declare it. The mask admits only digits at each # and fixes the dashes,
        // so cariTanggal receives text shaped like yyyy-mm-dd.
        txtTglAwal = new JFormattedTextField(new MaskFormatter("####-##-##"));
        txtTglAwal.setColumns(8);
        txtTglAkhir = new JFormattedTextField(new MaskFormatter("####-##-##"));
        txtTglAkhir.setColumns(8);
        btnCariTanggal = new JButton("Cari Tanggal");
        txtNoFaktur = new JTextField(15);
        btnCariNoFaktur = new JButton("Cari No Faktur");
        btnTampilSemua = new JButton("Tampilkan Semua");
        tblTransaksi = new JTable();
        tblDetail = new JTable();
        lblJumlahData = new JLabel("Jumlah Data : 0");
        lblTotalKredit = new JLabel("PPN Dikreditkan : 0.00");
        lblTotalTidakKredit = new JLabel("PPN Tidak Dikreditkan : 0.00");
        btnSimpan = new JButton("Simpan");
        btnHapus = new JButton("Hapus");
        btnExportCsv = new JButton("Export CSV");
        btnExportXlsx = new JButton("Export XLSX");

        btnCariMasa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCariMasaActionPerformed(evt);
            }
        });
        btnCariTanggal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCariTanggalActionPerformed(evt);
            }
        });
        btnCariNoFaktur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCariNoFakturActionPerformed(evt);
            }
        });
        // Enter in the number field fires the same listener as the Cari No Faktur button. Index 0
        // is the anonymous listener added just above, so this line must stay after that
        // registration.
        txtNoFaktur.addActionListener(btnCariNoFaktur.getActionListeners()[0]);
        btnTampilSemua.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTampilSemuaActionPerformed(evt);
            }
        });
        btnSimpan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSimpanActionPerformed(evt);
            }
        });
        btnHapus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHapusActionPerformed(evt);
            }
        });
        btnExportCsv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Both export buttons share one handler. The flag picks XLSX (true) or CSV (false)
                // for the writers and for the suggested file extension.
                btnExportActionPerformed(false);
            }
        });
        btnExportXlsx.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(true);
            }
        });
        tblTransaksi.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                // Skips the intermediate events of a mouse drag, so the item query runs once for
                // each settled selection instead of for every row passed over.
                if (!evt.getValueIsAdjusting()) {
                    tblTransaksiSelectionChanged();
                }
            }
        });

        JPanel panelMasa = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelMasa.add(new JLabel("Masa Pajak"));
        panelMasa.add(cmbMasa);
        panelMasa.add(new JLabel("Tahun"));
        panelMasa.add(txtTahun);
        panelMasa.add(new JLabel("Jenis Faktur"));
        panelMasa.add(cmbJenis);
        panelMasa.add(rbBelumExport);
        panelMasa.add(rbSudahExport);
        panelMasa.add(rbSemua);
        panelMasa.add(btnCariMasa);

        JPanel panelCari = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelCari.add(new JLabel("Tanggal Faktur (yyyy-mm-dd)"));
        panelCari.add(txtTglAwal);
        panelCari.add(new JLabel("s/d"));
        panelCari.add(txtTglAkhir);
        panelCari.add(btnCariTanggal);
        panelCari.add(new JLabel("No Faktur"));
        panelCari.add(txtNoFaktur);
        panelCari.add(btnCariNoFaktur);
        panelCari.add(btnTampilSemua);

        JPanel panelAtas = new JPanel(new BorderLayout());
        panelAtas.add(panelMasa, BorderLayout.NORTH);
        panelAtas.add(panelCari, BorderLayout.SOUTH);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tblTransaksi), new JScrollPane(tblDetail));
        // Three quarters of any extra height goes to the transaction grid and one quarter to the
        // item grid.
        split.setResizeWeight(0.75);

        JPanel panelBawah = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 5));
        panelBawah.add(lblJumlahData);
        panelBawah.add(lblTotalKredit);
        panelBawah.add(lblTotalTidakKredit);
        panelBawah.add(btnSimpan);
        panelBawah.add(btnHapus);
        panelBawah.add(btnExportCsv);
        panelBawah.add(btnExportXlsx);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelAtas, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(panelBawah, BorderLayout.SOUTH);
        setPreferredSize(new java.awt.Dimension(1100, 650));

        pack();
    }

    /**
     * Also called by muatUlang with a null event, which is never read. Only the year can fail to
     * parse, since cmbMasa holds numeric text; on failure the grid and totals stay as they were.
     */
    private void btnCariMasaActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            cariMasaPajak(Integer.parseInt(cmbMasa.getSelectedItem().toString()), Integer.parseInt(txtTahun.getText().trim()),
                    kodeJenis(), rbSudahExport.isSelected(), rbSemua.isSelected());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this.rootPane, "Tahun Pajak harus angka");
        }
    }

    /**
     * The date texts go to the DAO unchecked; only the mask shapes them.
     */
    private void btnCariTanggalActionPerformed(java.awt.event.ActionEvent evt) {
        cariTanggal(txtTglAwal.getText(), txtTglAkhir.getText(), kodeJenis(), rbSudahExport.isSelected(), rbSemua.isSelected());
    }

    private void btnCariNoFakturActionPerformed(java.awt.event.ActionEvent evt) {
        cariNoFaktur(txtNoFaktur.getText().trim());
    }

    /**
     * The unfiltered list has no total query, so both labels show "-" instead of keeping the
     * figures of an earlier search.
     */
    private void btnTampilSemuaActionPerformed(java.awt.event.ActionEvent evt) {
        filterAktif = 0;
        tampilkan(daotrans.tableModelTransaksi());
        lblTotalKredit.setText("PPN Dikreditkan : -");
        lblTotalTidakKredit.setText("PPN Tidak Dikreditkan : -");
    }

    /**
     * Writes the whole current grid model back, not just the edited rows, and only then reloads.
     * Reloading first would replace the model and drop the unsaved edits.
     */
    private void btnSimpanActionPerformed(java.awt.event.ActionEvent evt) {
        daotrans.updateMasaPajakKredit(tblTransaksi.getModel());
        JOptionPane.showMessageDialog(this.rootPane, "Data Sukses Di Simpan");
        muatUlang();
    }

    private void btnHapusActionPerformed(java.awt.event.ActionEvent evt) {
        // Stops on an empty selection before asking, so hapusTerpilih always receives at least one
        // key. For three selected rows the prompt reads "Hapus 3 faktur terpilih?".
        if (tblTransaksi.getSelectedRowCount() == 0) {
            JOptionPane.showMessageDialog(this.rootPane, "Pilih faktur yang akan dihapus");
            return;
        }
        int pilih = JOptionPane.showConfirmDialog(this.rootPane, "Hapus " + tblTransaksi.getSelectedRowCount() + " faktur terpilih?", "Hapus", JOptionPane.YES_NO_OPTION);
        if (pilih == JOptionPane.YES_OPTION) {
            hapusTerpilih();
            JOptionPane.showMessageDialog(this.rootPane, "Data Sukses Di Hapus");
        }
    }

    /**
     * Parses the period before the file chooser opens, so a bad year never shows the dialog. For
     * masa 3 and a year typed as <tahun>, the suggested name is transaksi_pm_<tahun>_3 with .xlsx
     * or .csv.
     */
    private void btnExportActionPerformed(boolean xlsx) {
        int masa, tahun;
        try {
            masa = Integer.parseInt(cmbMasa.getSelectedItem().toString());
            tahun = Integer.parseInt(txtTahun.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this.rootPane, "Tahun Pajak harus angka");
            return;
        }
        JFileChooser fc = new JFileChooser();
        fc.setSelectedFile(new File("transaksi_pm_" + tahun + "_" + masa + (xlsx ? ".xlsx" : ".csv")));
        // Cancelling returns here, before any file is written and without a reload.
        if (fc.showSaveDialog(this.rootPane) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            // Uses the period and filter widgets as they stand at export time, which may differ
            // from the search that filled the grid. The message reports the number of fakturs and
            // the folder of the chosen file.
            int jumlah = exportData(fc.getSelectedFile(), xlsx, masa, tahun, kodeJenis(), rbSudahExport.isSelected(), rbSemua.isSelected());
            JOptionPane.showMessageDialog(this.rootPane, jumlah + " faktur di export ke " + fc.getSelectedFile().getParent());
        } catch (SQLException | IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this.rootPane, "Export gagal : " + e.getMessage());
        }
        // Runs after both success and failure, so the grid shows the export flags as they are
        // stored either way.
        muatUlang();
    }

    /**
     * Lists the period with its credit totals. kode "00" means every invoice type.
     */
    TableModel cariMasaPajak(int masa, int tahun, String kode, boolean sudah_export, boolean all) {
        // Set before loading so muatUlang repeats a period search. By their order in tampilTotal,
        // the first total query fills the Dikreditkan label and the one ending in 1 fills the
        // Tidak Dikreditkan label; the returned model is the one just installed in the grid.
        filterAktif = 1;
        tampilkan(daotrans.tableModelTransaksiTanggalAwal(masa, tahun, kode, sudah_export, all));
        tampilTotal(daotrans.getTotalKreditMasaPajak(masa, tahun, kode, sudah_export, all),
                daotrans.getTotalKreditMasaPajak1(masa, tahun, kode, sudah_export, all));
        return tblTransaksi.getModel();
    }

    TableModel cariTanggal(String awal, String akhir, String kode, boolean sudah_export, boolean all) {
        // Same flow as the period search, using the date range. filterAktif 2 makes muatUlang
        // re-read both date fields.
        filterAktif = 2;
        tampilkan(daotrans.tableModelTransaksiTanggal(awal, akhir, kode, sudah_export, all));
        tampilTotal(daotrans.getTotalKreditTgl(awal, akhir, kode, sudah_export, all),
                daotrans.getTotalKreditTgl1(awal, akhir, kode, sudah_export, all));
        return tblTransaksi.getModel();
    }

    TableModel cariNoFaktur(String nofaktur) {
        // Number search with its own pair of totals. filterAktif 3 makes muatUlang re-read
        // txtNoFaktur, trimmed.
        filterAktif = 3;
        tampilkan(daotrans.tableModelTransaksi(nofaktur));
        tampilTotal(daotrans.getTotalKreditNoFaktur(nofaktur), daotrans.getTotalKreditNofaktur1(nofaktur));
        return tblTransaksi.getModel();
    }

    /**
     * Deletes the selected fakturs, keyed by fgPengganti followed by the faktur number.
     */
    void hapusTerpilih() {
        // Joins one key per selected row with commas and deletes them all in one DAO call before
        // reloading. For example, rows with fgPengganti "0" and numbers "123" and "456" give
        // "0123,0456".
        StringBuilder str = new StringBuilder();
        for (int row : tblTransaksi.getSelectedRows()) {
            if (str.length() > 0) {
                str.append(",");
            }
            // convertRowIndexToModel maps a view row to the model row that kunciFaktur reads, so
            // the key stays right if a row sorter reorders the view.
            str.append(kunciFaktur(tblTransaksi.convertRowIndexToModel(row)));
        }
        daotrans.deleteTransaksiArray(str.toString());
        muatUlang();
    }

    /**
     * Writes the fakturs of the period filter, and their items to a second file named after the
     * first with "_detail", then marks those fakturs exported. Returns the number of fakturs; when
     * a file cannot be written nothing is marked and IOException is thrown.
     */
    int exportData(File file, boolean xlsx, int masa, int tahun, String kode, boolean sudah_export, boolean all) throws SQLException, IOException {
        // Drops a .csv or .xlsx ending in any case: "a.CSV" becomes base "a", and the files are
        // a.xlsx and a_detail.xlsx when xlsx is true. Any other ending stays, so "a.txt" gives
        // a.txt.csv and a.txt_detail.csv.
        String nama = file.getAbsolutePath();
        if (nama.toLowerCase().endsWith(".csv") || nama.toLowerCase().endsWith(".xlsx")) {
            nama = nama.substring(0, nama.lastIndexOf('.'));
        }
        // Items are loaded once and used by either format, while the header list comes from a
        // separate query for each format.
        List<ItemTransaksi> items = daotrans.loadTransaksiExportDetailFakturPm(masa, tahun, kode, sudah_export, all);
        List<Transaksi> ls;
        boolean ditulis;
        if (xlsx) {
            ls = daotrans.loadTransaksiExportXLS(masa, tahun, kode, sudah_export, all);
            // The && stops at the first writer that returns null, so a failed header file also
            // skips the detail file.
            ditulis = ToolExport.exportTransaksiPajakMasukanXLSPm(nama + ".xlsx", ls) != null
                    && ToolExport.exportDetailTransaksiPajakMasukanXLSPm(nama + "_detail.xlsx", items) != null;
        } else {
            ls = daotrans.loadTransaksiExport(masa, tahun, kode, sudah_export, all);
            ditulis = ToolExport.exportPajakMasukan(nama + ".csv", ls) != null
                    && ToolExport.exportDetailTransaksiPajakMasukan(nama + "_detail.csv", items) != null;
        }
        // Thrown before the update below, so a failed write leaves every faktur's export flag
        // unchanged.
        if (!ditulis) {
            throw new IOException("file tidak dapat ditulis di " + file.getParent());
        }
        StringBuilder str = new StringBuilder();
        for (Transaksi t : ls) {
            if (str.length() > 0) {
                str.append(",");
            }
            // Builds the same fgPengganti-plus-number key that kunciFaktur builds for deletion,
            // joined with commas.
            str.append(t.getFgPengganti()).append(t.getNomorFaktur());
        }
        daotrans.updateTransaksiSudahExport(str.toString());
        // Counts the header rows written, not the item rows.
        return ls.size();
    }

    /**
     * Shows the items of the selected faktur; column 0 holds the link id, so the transaction id is
     * looked up by fgPengganti and number.
     */
    private void tblTransaksiSelectionChanged() {
        // getSelectedRow is -1 when the selection is cleared, for example after tampilkan installs
        // a new model; the item grid then stays as tampilkan emptied it.
        int row = tblTransaksi.getSelectedRow();
        if (row < 0) {
            return;
        }
        try {
            // The key goes to findTransaksiId because the grid's first column does not hold the
            // transaction id. An SQLException is only printed, and the item grid keeps its
            // previous model.
            int id = daotrans.findTransaksiId(kunciFaktur(tblTransaksi.convertRowIndexToModel(row)));
            tblDetail.setModel(daotrans.tableModelTransaksiDetail(id));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Column 2 is fgPengganti and column 3 the faktur number, joined with no separator: "0" and
     * "123" give "0123". The DAO's table model must keep these column positions.
     */
    private String kunciFaktur(int row) {
        TableModel model = tblTransaksi.getModel();
        return model.getValueAt(row, 2).toString() + model.getValueAt(row, 3).toString();
    }

    /**
     * Any selection that is not a JenisFaktur, including null when the combo is empty, becomes
     * "00", the code for all types.
     */
    private String kodeJenis() {
        Object item = cmbJenis.getSelectedItem();
        if (item instanceof JenisFaktur) {
            return ((JenisFaktur) item).getKode();
        }
        return "00";
    }

    /**
     * Repeats the last search with the widgets' current values, so text changed since that search
     * is used. filterAktif 0, and any value without a case, falls to the unfiltered list.
     */
    private void muatUlang() {
        switch (filterAktif) {
            case 1:
                btnCariMasaActionPerformed(null);
                break;
            case 2:
                btnCariTanggalActionPerformed(null);
                break;
            case 3:
                btnCariNoFakturActionPerformed(null);
                break;
            default:
                btnTampilSemuaActionPerformed(null);
        }
    }

    /**
     * Emptying the item grid keeps it from showing items of a row the new model no longer has. The
     * count is refreshed after the model is set, so it counts the new rows.
     */
    private void tampilkan(TableModel model) {
        tblTransaksi.setModel(model);
        tblDetail.setModel(new javax.swing.table.DefaultTableModel());
        hitungData();
    }

    private void tampilTotal(double kredit, double tidakKredit) {
        lblTotalKredit.setText("PPN Dikreditkan : " + df.format(kredit));
        lblTotalTidakKredit.setText("PPN Tidak Dikreditkan : " + df.format(tidakKredit));
    }

    /**
     * Shows the grid's rows against all stored transactions, e.g. "Jumlah Data : 12 / 340" for a
     * search matching 12 of 340. On SQLException the label keeps its previous text.
     */
    private void hitungData() {
        try {
            lblJumlahData.setText("Jumlah Data : " + tblTransaksi.getRowCount() + " / " + daotrans.getJumlahDataTransaksi());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private JComboBox<String> cmbMasa;
    private JTextField txtTahun;
    /**
     * Filled by DAOTransaksi.getJenisFaktur in the constructor; kodeJenis reads the code of its
     * selected item.
     */
    private JComboBox<JenisFaktur> cmbJenis;
    private JRadioButton rbBelumExport;
    private JRadioButton rbSudahExport;
    private JRadioButton rbSemua;
    private JButton btnCariMasa;
    private JFormattedTextField txtTglAwal;
    private JFormattedTextField txtTglAkhir;
    private JButton btnCariTanggal;
    private JTextField txtNoFaktur;
    private JButton btnCariNoFaktur;
    private JButton btnTampilSemua;
    private JTable tblTransaksi;
    private JTable tblDetail;
    private JLabel lblJumlahData;
    private JLabel lblTotalKredit;
    private JLabel lblTotalTidakKredit;
    private JButton btnSimpan;
    private JButton btnHapus;
    private JButton btnExportCsv;
    private JButton btnExportXlsx;
}
