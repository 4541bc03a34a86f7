package ralvitro.net.gui;

import ralvitro.net.model.DAOTransaksi;
import ralvitro.net.model.ToolExport;
import ralvitro.net.model.TransaksiBupot;
import ralvitro.net.model.ZDAOTransaksi;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * BPPU PEMOTONG > Transaksi Bupot: the slips issued (tbl3_transaksibupot2), with filters, XLSX
 * export, the email sheet that ZImportBuport2 reads back, and delete.
 */
public class TransaksiBupotForm2 extends javax.swing.JInternalFrame {

    private MDIForm mdi = null;
    private ZDAOTransaksi daotrsk = null;
    private DAOTransaksi daoexport = null;

    public TransaksiBupotForm2() throws ParseException {
        initComponents();
        this.daotrsk = new ZDAOTransaksi();
        this.daoexport = new DAOTransaksi();
        Calendar now = Calendar.getInstance();
        cmbBulan.setSelectedIndex(now.get(Calendar.MONTH));
        txtTahun.setText(String.valueOf(now.get(Calendar.YEAR)));
        cmbFilterActionPerformed(null);
        refreshTable();
    }

    public void setMdi(MDIForm mdi) {
        this.mdi = mdi;
    }

    public void refreshTable() {
        this.tblBupot.setModel(this.daotrsk.tableModelTransaksiBupot2());
        hitungData();
    }

    public void hitungData() {
        this.jmlData.setText(String.valueOf(this.tblBupot.getRowCount()));
    }

    /**
     * Lists the slips of the chosen filter: 0 masa pajak, 1 nama dipotong, 2 jenis pajak, 3 no
     * bupot.
     */
    void tampilkanData() {
        String cari = txtCari.getText().trim();
        switch (cmbFilter.getSelectedIndex()) {
            case 0:
                this.tblBupot.setModel(this.daotrsk.tableModelTransaksiBupotMasaPajak2(cmbBulan.getSelectedIndex() + 1, Integer.valueOf(txtTahun.getText().trim())));
                break;
            case 1:
                this.tblBupot.setModel(this.daotrsk.tableModelTransaksiBupotNamapemotong2(cari));
                break;
            case 2:
                this.tblBupot.setModel(this.daotrsk.tableModelTransaksiBupotJenisPajak2(cari));
                break;
            default:
                this.tblBupot.setModel(this.daotrsk.tableModelTransaksiBupotNoBupot2(cari));
                break;
        }
        hitungData();
    }

    /**
     * The slips of the chosen filter for export; jenis 5, 6 and 7 search name, jenis pajak and no
     * bupot, otherwise the month goes as text with the year.
     */
    List<TransaksiBupot> dataExport() {
        String cari = txtCari.getText().trim();
        switch (cmbFilter.getSelectedIndex()) {
            case 0:
                return this.daoexport.loadTransaksiExportXLSBupotJenis2(String.valueOf(cmbBulan.getSelectedIndex() + 1), Integer.valueOf(txtTahun.getText().trim()));
            case 1:
                return this.daoexport.loadTransaksiExportXLSBupotJenis2(cari, 5);
            case 2:
                return this.daoexport.loadTransaksiExportXLSBupotJenis2(cari, 6);
            default:
                return this.daoexport.loadTransaksiExportXLSBupotJenis2(cari, 7);
        }
    }

    void exportXLS(File file) throws IOException {
        if (ToolExport.exportTransaksiBupotXLS2(file.getAbsolutePath(), dataExport()) == null) {
            throw new IOException("file tidak dapat ditulis: " + file.getAbsolutePath());
        }
    }

    void exportEmail(File file) throws IOException {
        if (ToolExport.exportTransaksiBupotXLS2Email(file.getAbsolutePath(), dataExport()) == null) {
            throw new IOException("file tidak dapat ditulis: " + file.getAbsolutePath());
        }
    }

    /**
     * One selected row is deleted by its id, several by their No Bupot.
     */
    void hapusData() {
        int[] baris = tblBupot.getSelectedRows();
        if (baris.length == 1) {
            this.daotrsk.deleteTransaksiBupot2(Integer.valueOf(tblBupot.getValueAt(baris[0], 0).toString()));
        } else if (baris.length > 1) {
            StringBuilder nomor = new StringBuilder();
            for (int i : baris) {
                if (nomor.length() > 0) {
                    nomor.append(",");
                }
                nomor.append(tblBupot.getValueAt(i, 4));
            }
            this.daotrsk.deleteTransaksiBupotArray2(nomor.toString());
        }
        refreshTable();
    }

    private File pilihFileSimpan() {
        JFileChooser j = new JFileChooser();
        j.setFileFilter(new FileNameExtensionFilter("Microsoft Excel (*.xlsx)", "xlsx"));
        if (j.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = j.getSelectedFile();
        if (!file.getName().toLowerCase().endsWith(".xlsx")) {
            file = new File(file.getParentFile(), file.getName() + ".xlsx");
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cmbFilter = new JComboBox();
        cmbBulan = new JComboBox();
        txtTahun = new JTextField();
        txtCari = new JTextField();
        btnTampilkan = new JButton();
        btnSemua = new JButton();
        jScrollPane1 = new JScrollPane();
        tblBupot = new JTable();
        jLabel3 = new JLabel();
        jmlData = new JLabel();
        btnExport = new JButton();
        btnExportEmail = new JButton();
        btnHapus = new JButton();

        jLabel1.setFont(new Font("Arial Unicode MS", 1, 14)); // NOI18N
        jLabel1.setText("Data Bukti Potong (Pemotong)");

        jLabel2.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        jLabel2.setText("Cari berdasarkan");

        cmbFilter.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        cmbFilter.setModel(new DefaultComboBoxModel(new String[]{"Masa Pajak", "Nama Dipotong", "Jenis Pajak", "No Bupot"}));
        cmbFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbFilterActionPerformed(evt);
            }
        });

        cmbBulan.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        cmbBulan.setModel(new DefaultComboBoxModel(new String[]{"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"}));

        txtTahun.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N

        txtCari.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N

        btnTampilkan.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnTampilkan.setText("Tampilkan");
        btnTampilkan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTampilkanActionPerformed(evt);
            }
        });

        btnSemua.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnSemua.setText("Semua Data");
        btnSemua.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSemuaActionPerformed(evt);
            }
        });

        tblBupot.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        jScrollPane1.setViewportView(tblBupot);

        jLabel3.setText("jumlah data");

        jmlData.setText("-");

        btnExport.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnExport.setText("Export XLSX");
        btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        btnExportEmail.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnExportEmail.setText("Export Data Email");
        btnExportEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportEmailActionPerformed(evt);
            }
        });

        btnHapus.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnHapus.setText("Hapus");
        btnHapus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHapusActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbFilter, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbBulan, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtTahun, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtCari, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnTampilkan)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSemua)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jmlData, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnExport)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExportEmail)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnHapus)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(cmbFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbBulan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTahun, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCari, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnTampilkan)
                    .addComponent(btnSemua))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jmlData)
                    .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExportEmail, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnHapus, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }

    private void cmbFilterActionPerformed(ActionEvent evt) {
        boolean masa = cmbFilter.getSelectedIndex() == 0;
        cmbBulan.setVisible(masa);
        txtTahun.setVisible(masa);
        txtCari.setVisible(!masa);
    }

    private void btnTampilkanActionPerformed(ActionEvent evt) {
        try {
            tampilkanData();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Tahun harus berupa angka");
        }
    }

    private void btnSemuaActionPerformed(ActionEvent evt) {
        refreshTable();
    }

    private void btnExportActionPerformed(ActionEvent evt) {
        File file = pilihFileSimpan();
        if (file == null) {
            return;
        }
        try {
            exportXLS(file);
            JOptionPane.showMessageDialog(this, "Data Sukses Di Export ke " + file.getAbsolutePath());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Tahun harus berupa angka");
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Export gagal : " + e.getMessage());
        }
    }

    private void btnExportEmailActionPerformed(ActionEvent evt) {
        File file = pilihFileSimpan();
        if (file == null) {
            return;
        }
        try {
            exportEmail(file);
            JOptionPane.showMessageDialog(this, "Isi kolom Email lalu simpan lewat Masukan Data > Data Email Bupot.\n" + file.getAbsolutePath());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Tahun harus berupa angka");
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Export gagal : " + e.getMessage());
        }
    }

    private void btnHapusActionPerformed(ActionEvent evt) {
        if (tblBupot.getSelectedRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Pilih data yang akan dihapus");
            return;
        }
        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Hapus data yang dipilih ?", "Hapus", JOptionPane.YES_NO_OPTION)) {
            hapusData();
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnExportEmail;
    private javax.swing.JButton btnHapus;
    private javax.swing.JButton btnSemua;
    private javax.swing.JButton btnTampilkan;
    private javax.swing.JComboBox cmbBulan;
    private javax.swing.JComboBox cmbFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jmlData;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblBupot;
    private javax.swing.JTextField txtCari;
    private javax.swing.JTextField txtTahun;
    // End of variables declaration
}
