package ralvitro.net.gui;

import ralvitro.net.model.DAOTransaksi;
import ralvitro.net.model.ToolExport;
import ralvitro.net.model.TransaksiBupot;
import ralvitro.net.model.ZDAOTransaksi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;

/**
 * Daftar bukti potong yang diterima (tbl3_transaksibupot): filter per masa pajak, nama pemotong,
 * jenis pajak atau nomor bupot, export XLSX dan hapus baris terpilih.
 */
public class TransaksiBupotForm extends javax.swing.JInternalFrame {

    // Kode filter, sama dengan kode jenis di DAOTransaksi.loadTransaksiExportXLSBupotJenis.
    static final int CARI_SEMUA = 0;
    static final int CARI_MASA = 1;
    static final int CARI_NAMA = 5;
    static final int CARI_JENIS = 6;
    static final int CARI_NOBUPOT = 7;

    private MDIForm mdi = null;
    ZDAOTransaksi daotrsk = null;
    DAOTransaksi daotransaksi = null;
    private int jenisCari = CARI_SEMUA;
    private String dataCari = "";

    public TransaksiBupotForm() throws ParseException {
        initComponents();
        daotrsk = new ZDAOTransaksi();
        daotransaksi = new DAOTransaksi();
        Calendar cal = Calendar.getInstance();
        cmbBulan.setSelectedIndex(cal.get(Calendar.MONTH));
        txtTahun.setText(String.valueOf(cal.get(Calendar.YEAR)));
        tampilkanData(CARI_SEMUA, "", 0, 0);
    }

    public void setMdi(MDIForm mdi) {
        this.mdi = mdi;
    }

    private void initComponents() throws ParseException {
        panelAtas = new JPanel();
        jLabel1 = new JLabel();
        cmbCari = new JComboBox<>();
        jLabel2 = new JLabel();
        cmbBulan = new JComboBox<>();
        txtTahun = new JFormattedTextField(new MaskFormatter("####"));
        jLabel3 = new JLabel();
        txtCari = new JTextField();
        btnCari = new JButton();
        btnRefresh = new JButton();
        jScrollPane1 = new JScrollPane();
        tblBupot = new JTable();
        panelBawah = new JPanel();
        jLabel4 = new JLabel();
        lblJumlah = new JLabel();
        btnExport = new JButton();
        btnHapus = new JButton();

        setTitle("Data bupot");

        panelAtas.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel1.setText("Cari berdasarkan");
        panelAtas.add(jLabel1);
        cmbCari.setModel(new DefaultComboBoxModel<>(new String[]{"Masa Pajak", "Nama Pemotong", "Jenis Pajak", "No Bupot"}));
        panelAtas.add(cmbCari);
        jLabel2.setText("Masa / Tahun");
        panelAtas.add(jLabel2);
        cmbBulan.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}));
        panelAtas.add(cmbBulan);
        txtTahun.setColumns(4);
        panelAtas.add(txtTahun);
        jLabel3.setText("Kata kunci");
        panelAtas.add(jLabel3);
        txtCari.setColumns(20);
        panelAtas.add(txtCari);
        btnCari.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/search.png"))); // NOI18N
        btnCari.setText("Cari");
        btnCari.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCariActionPerformed(evt);
            }
        });
        panelAtas.add(btnCari);
        btnRefresh.setText("Tampilkan Semua");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        panelAtas.add(btnRefresh);
        getContentPane().add(panelAtas, BorderLayout.NORTH);

        jScrollPane1.setViewportView(tblBupot);
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        panelBawah.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel4.setText("Jumlah Data :");
        panelBawah.add(jLabel4);
        lblJumlah.setText("-");
        panelBawah.add(lblJumlah);
        btnExport.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/format excel.png"))); // NOI18N
        btnExport.setText("Export XLSX");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });
        panelBawah.add(btnExport);
        btnHapus.setIcon(new ImageIcon(getClass().getResource("/ralvitro/net/image/icons8-delete-message-16.png"))); // NOI18N
        btnHapus.setText("Hapus");
        btnHapus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHapusActionPerformed(evt);
            }
        });
        panelBawah.add(btnHapus);
        getContentPane().add(panelBawah, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Isi tabel menurut filter (kode CARI_*) dan ingat filter itu untuk export dan hapus.
     */
    TableModel tampilkanData(int jenis, String data, int bulan, int tahun) {
        TableModel model;
        if (jenis == CARI_MASA) {
            model = daotrsk.tableModelTransaksiBupotMasaPajak(bulan, tahun);
            data = String.valueOf(bulan);
        } else if (jenis == CARI_NAMA) {
            model = daotrsk.tableModelTransaksiBupotNamapemotong(data);
        } else if (jenis == CARI_JENIS) {
            model = daotrsk.tableModelTransaksiBupotJenisPajak(data);
        } else if (jenis == CARI_NOBUPOT) {
            model = daotrsk.tableModelTransaksiBupotNoBupot(data);
        } else {
            model = daotrsk.tableModelTransaksiBupot();
        }
        jenisCari = jenis;
        dataCari = data;
        tblBupot.setModel(model);
        if (jenis == CARI_SEMUA) {
            try {
                lblJumlah.setText(String.valueOf(daotrsk.getJumlahDataTransaksiBupot()));
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        } else {
            lblJumlah.setText(String.valueOf(model.getRowCount()));
        }
        return model;
    }

    /**
     * Export filter yang sedang tampil (nama, jenis pajak, no bupot); selain itu per masa pajak
     * bulan/tahun.
     */
    List<TransaksiBupot> exportXlsx(String namaFile, int bulan, int tahun) throws IOException {
        List<TransaksiBupot> ls;
        if (jenisCari == CARI_NAMA || jenisCari == CARI_JENIS || jenisCari == CARI_NOBUPOT) {
            ls = daotransaksi.loadTransaksiExportXLSBupotJenis(dataCari, jenisCari);
        } else {
            ls = daotransaksi.loadTransaksiExportXLSBupot(bulan, tahun, "", false, true);
        }
        if (ToolExport.exportTransaksiBupotXLS2(namaFile, ls) == null) {
            throw new IOException("file tidak dapat ditulis: " + namaFile);
        }
        return ls;
    }

    /**
     * Hapus bupot dengan id tersebut lalu muat ulang filter yang sedang tampil.
     */
    void hapusData(List<Integer> ids) {
        for (Integer id : ids) {
            daotrsk.deleteTransaksiBupot(id);
        }
        tampilkanData(jenisCari, dataCari, getBulan(), getTahun());
    }

    private int getBulan() {
        return cmbBulan.getSelectedIndex() + 1;
    }

    private int getTahun() {
        try {
            return Integer.parseInt(txtTahun.getText().trim());
        } catch (NumberFormatException e) {
            return Calendar.getInstance().get(Calendar.YEAR);
        }
    }

    private void btnCariActionPerformed(ActionEvent evt) {
        int[] kode = {CARI_MASA, CARI_NAMA, CARI_JENIS, CARI_NOBUPOT};
        tampilkanData(kode[cmbCari.getSelectedIndex()], txtCari.getText().trim(), getBulan(), getTahun());
    }

    private void btnRefreshActionPerformed(ActionEvent evt) {
        tampilkanData(CARI_SEMUA, "", 0, 0);
    }

    private void btnExportActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("Microsoft Excel (*.xlsx)", "xlsx"));
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String namaFile = fc.getSelectedFile().getAbsolutePath();
        if (!namaFile.toLowerCase().endsWith(".xlsx")) {
            namaFile = namaFile + ".xlsx";
        }
        try {
            List<TransaksiBupot> ls = exportXlsx(namaFile, getBulan(), getTahun());
            JOptionPane.showMessageDialog(this, ls.size() + " data di export ke " + namaFile);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Export gagal : " + e.getMessage());
        }
    }

    private void btnHapusActionPerformed(ActionEvent evt) {
        int[] rows = tblBupot.getSelectedRows();
        if (rows.length == 0) {
            JOptionPane.showMessageDialog(this, "Pilih data yang akan di hapus");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Hapus " + rows.length + " data bupot?", "Hapus",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (int row : rows) {
            ids.add((Integer) tblBupot.getValueAt(row, 0));
        }
        hapusData(ids);
        JOptionPane.showMessageDialog(this, "Data Sukses Di Hapus");
    }

    private JButton btnCari;
    private JButton btnExport;
    private JButton btnHapus;
    private JButton btnRefresh;
    private JComboBox<String> cmbBulan;
    private JComboBox<String> cmbCari;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JLabel lblJumlah;
    private JPanel panelAtas;
    private JPanel panelBawah;
    private JTable tblBupot;
    private JTextField txtCari;
    private JFormattedTextField txtTahun;
}
