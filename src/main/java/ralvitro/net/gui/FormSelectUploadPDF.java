/*
 * A dialog that loads one tax period's recipients from ZDAOTransaksi into a table and lets the
 * user tick rows and pick a folder. For each ticked recipient it emails the PDFs whose names match
 * that recipient's slip numbers, then writes a TERKIRIM or GAGAL status back through the same DAO.
 * Tampilkan loads the table, the folder button fills the path, and Kirim runs kirimEmail, shows
 * its per-recipient report and reloads the table. The table's columns are shared by position: 0
 * holds the Boolean tick, 2 the NPWP, 3 the name, 4 the address and 5 a JSON array of slips.
 * setMainInterface must be called before Kirim, because sending reads the proxy flag and sender
 * details from mdi.profil.
 */
package ralvitro.net.gui;

import db.SingletonProxy;
import ralvitro.net.model.ZDAOTransaksi;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BPPU PEMOTONG > Kirim Email: sends each checked recipient of a tax period one email with the
 * renamed PDFs of their slips. The SMTP server is read from email.properties beside the program.
 */
public class FormSelectUploadPDF extends javax.swing.JDialog {

    /**
     * Owning main window. kirimEmail reads its profil for the proxy switch, the From address and
     * the name used in the subject and body. It stays null until setMainInterface is called.
     */
    private MDIForm mdi = null;
    /**
     * The one DAO used both to build the table model and to store each recipient's sending status.
     */
    private ZDAOTransaksi daotrsk = null;

    public FormSelectUploadPDF(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.daotrsk = new ZDAOTransaksi();
        // Calendar's month index runs 0 to 11, which matches the position of the month names in
        // cmbBulan, so the current month is preselected. The year field gets the current year as
        // text.
        Calendar now = Calendar.getInstance();
        cmbBulan.setSelectedIndex(now.get(Calendar.MONTH));
        txtTahun.setText(String.valueOf(now.get(Calendar.YEAR)));
    }

    public void setMainInterface(MDIForm mdi) {
        this.mdi = mdi;
    }

    /**
     * Replaces the whole table model. The selected index is 0-based, so adding 1 gives month 1 to
     * 12 (Maret, index 2, becomes 3). Integer.valueOf throws NumberFormatException for a
     * non-numeric year, and btnTampilkanActionPerformed turns that into a message.
     */
    void tampilkanData() throws SQLException {
        tblEmail.setModel(daotrsk.tableModelKirimEmail(cmbBulan.getSelectedIndex() + 1, Integer.valueOf(txtTahun.getText().trim())));
        // Widths are set by column index, so the model must have at least six columns. Column 5,
        // the JSON slip list, gets the most room.
        tblEmail.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblEmail.getColumnModel().getColumn(1).setPreferredWidth(40);
        tblEmail.getColumnModel().getColumn(5).setPreferredWidth(350);
    }

    /**
     * Writes a Boolean into column 0 of every row, and kirimEmail sends only rows whose column 0
     * equals Boolean.TRUE. With no data loaded the row count is 0 and nothing happens.
     */
    void pilihSemua(boolean pilih) {
        for (int i = 0; i < tblEmail.getRowCount(); i++) {
            tblEmail.setValueAt(pilih, i, 0);
        }
    }

    /**
     * The SMTP settings: host, port, user and password from email.properties in the program's
     * folder.
     */
    Properties bacaSetting() throws IOException {
        Properties setting = new Properties();
        // try-with-resources closes the stream even when load fails. A missing file surfaces as an
        // IOException, which btnKirimActionPerformed reports as unreadable email settings.
        try (InputStream in = new FileInputStream(MDIForm.PATH_APP + File.separator + "email.properties")) {
            setting.load(in);
        }
        return setting;
    }

    /**
     * The PDFs in the folder that belong to the slips of one recipient: the name holds
     * "#" + slip number and ends in BP.pdf.
     */
    List<File> cariPdf(File folder, String detail) {
        List<File> ls = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory. Returning an empty
        // list then makes the recipient be reported as having no PDF.
        File[] files = folder.listFiles();
        if (files == null) {
            return ls;
        }
        // detail is the column 5 text of one row: a JSON array whose objects each carry a NOBUPOT
        // string. Each slip is checked against every file, and the contains test keeps a file that
        // matches two slips from being attached twice. The result follows slip order first, then
        // the folder listing.
        JSONArray arr = new JSONArray(detail);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            String nobupot = obj.getString("NOBUPOT");
            for (File f : files) {
                if (cocokNobupot(f.getName(), nobupot) && f.getName().endsWith("BP.pdf") && !ls.contains(f)) {
                    ls.add(f);
                }
            }
        }
        return ls;
    }

    /**
     * True when the name holds "#" + slip number not followed by a further digit.
     */
    private boolean cocokNobupot(String nama, String nobupot) {
        // The digit check stops one number from matching a longer one. With nobupot "12", in
        // "A#123BP.pdf" the character after "#12" is '3', so the search continues and returns
        // false. In "A#12_BP.pdf" the next character is '_', so it returns true; a match that ends
        // the name is also true.
        String kunci = "#" + nobupot;
        int p = nama.indexOf(kunci);
        while (p >= 0) {
            int akhir = p + kunci.length();
            if (akhir >= nama.length() || !Character.isDigit(nama.charAt(akhir))) {
                return true;
            }
            // Searching again from p+1 lets a later occurrence of the key still count when an
            // earlier one was followed by a digit.
            p = nama.indexOf(kunci, p + 1);
        }
        return false;
    }

    /**
     * Sends each checked recipient one message with their PDFs and records the result on their
     * slips; returns a line for every checked recipient.
     */
    String kirimEmail(File folder) throws IOException {
        // Settings are reread on every send, so edits to email.properties take effect without a
        // restart. A missing host falls back to an empty string and a missing port to 25.
        final Properties setting = bacaSetting();
        Properties props = new Properties();
        props.put("mail.smtp.host", setting.getProperty("host", "").trim());
        props.put("mail.smtp.port", setting.getProperty("port", "25").trim());
        props.put("mail.smtp.starttls.enable", "true");
        final String user = setting.getProperty("user", "").trim();
        // Authentication is switched on only when a user name is given. The authenticator reads
        // the password from the settings when the session asks for it.
        props.put("mail.smtp.auth", String.valueOf(!user.isEmpty()));
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, setting.getProperty("password", ""));
            }
        });
        StringBuilder laporan = new StringBuilder();
        // When the profile's status flag is set, the proxy is started once before the loop and
        // removed in the finally block. It is therefore taken down even if a row throws an
        // unchecked exception.
        boolean pake_proxy = mdi.profil.getStatus();
        if (pake_proxy) {
            SingletonProxy.getInstance().runProxyEmail();
        }
        try {
            for (int i = 0; i < tblEmail.getRowCount(); i++) {
                // A null or false tick counts as not selected, and such rows add nothing to the
                // report.
                if (!Boolean.TRUE.equals(tblEmail.getValueAt(i, 0))) {
                    continue;
                }
                String npwp = (String) tblEmail.getValueAt(i, 2);
                String nama = (String) tblEmail.getValueAt(i, 3);
                String email = (String) tblEmail.getValueAt(i, 4);
                // Rows with no address, or with no matching PDF, are reported and skipped before
                // any status is written, so their stored status is left unchanged.
                if (email == null || email.trim().isEmpty()) {
                    laporan.append(nama).append(" : tidak ada alamat email, tidak dikirim\n");
                    continue;
                }
                List<File> lampiran = cariPdf(folder, (String) tblEmail.getValueAt(i, 5));
                if (lampiran.isEmpty()) {
                    laporan.append(nama).append(" : PDF bukti potong tidak ditemukan, tidak dikirim\n");
                    continue;
                }
                String status;
                try {
                    MimeMessage msg = new MimeMessage(session);
                    msg.setFrom(new InternetAddress(mdi.profil.getEmail()));
                    // InternetAddress.parse accepts a comma-separated list, so a cell holding
                    // several addresses sends one message to all of them.
                    msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(email.trim()));
                    // The period in the subject comes from the month and year fields as they stand
                    // when Kirim is pressed. The month is unpadded; Maret gives "Masa 3-" followed
                    // by the year text.
                    msg.setSubject("Bukti Potong " + mdi.profil.getNama() + " Masa " + (cmbBulan.getSelectedIndex() + 1) + "-" + txtTahun.getText().trim());
                    MimeMultipart isi = new MimeMultipart();
                    MimeBodyPart teks = new MimeBodyPart();
                    teks.setText("Kepada " + nama + ",\n\nTerlampir bukti potong PPh dari " + mdi.profil.getNama() + ".\n");
                    isi.addBodyPart(teks);
                    for (File f : lampiran) {
                        MimeBodyPart pdf = new MimeBodyPart();
                        // attachFile reads the file and uses its name as the attachment name, so
                        // the recipient sees the PDF names as they are in the folder.
                        pdf.attachFile(f);
                        isi.addBodyPart(pdf);
                    }
                    msg.setContent(isi);
                    Transport.send(msg);
                    status = "TERKIRIM";
                    laporan.append(nama).append(" : terkirim ke ").append(email).append(" (").append(lampiran.size()).append(" PDF)\n");
                } catch (MessagingException | IOException e) {
                    e.printStackTrace();
                    status = "GAGAL";
                    laporan.append(nama).append(" : gagal dikirim ke ").append(email).append(" (").append(e.getMessage()).append(")\n");
                }
                // The status is stored after every send attempt, success or not, keyed by the
                // row's NPWP and address. A database error is only added to the report and does
                // not stop the loop.
                try {
                    daotrsk.updateStEmailBupot(status, npwp, email);
                } catch (SQLException e) {
                    e.printStackTrace();
                    laporan.append(nama).append(" : status ").append(status).append(" tidak dapat disimpan (").append(e.getMessage()).append(")\n");
                }
            }
        } finally {
            if (pake_proxy) {
                SingletonProxy.getInstance().removeProxyEmail();
            }
        }
        // Each ticked row appends exactly one line before any status note, so the report is empty
        // only when no row was ticked. The caller uses that to show its nothing-selected message.
        return laporan.toString();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cmbBulan = new JComboBox();
        txtTahun = new JTextField();
        btnTampilkan = new JButton();
        jScrollPane1 = new JScrollPane();
        tblEmail = new JTable();
        jLabel3 = new JLabel();
        txtFolder = new JTextField();
        btnFolder = new JButton();
        btnPilihSemua = new JButton();
        btnBatalPilih = new JButton();
        btnKirim = new JButton();
        btnTutup = new JButton();
        jScrollPane2 = new JScrollPane();
        txtLaporan = new JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kirim Email Bukti Potong");

        jLabel1.setFont(new Font("Arial Unicode MS", 1, 14)); // NOI18N
        jLabel1.setText("Kirim Email Bukti Potong");

        jLabel2.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        jLabel2.setText("Masa Pajak");

        cmbBulan.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        // The month names must stay in calendar order, since their index plus one is the month
        // number sent to the DAO and put in the subject.
        cmbBulan.setModel(new DefaultComboBoxModel(new String[]{"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"}));

        txtTahun.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N

        btnTampilkan.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnTampilkan.setText("Tampilkan");
        btnTampilkan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTampilkanActionPerformed(evt);
            }
        });

        tblEmail.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        jScrollPane1.setViewportView(tblEmail);

        jLabel3.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        jLabel3.setText("Folder PDF");

        // The folder field is read-only, so its path can only come from the directory chooser.
        txtFolder.setEditable(false);
        txtFolder.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N

        btnFolder.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnFolder.setText("Pilih Folder PDF");
        btnFolder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFolderActionPerformed(evt);
            }
        });

        btnPilihSemua.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnPilihSemua.setText("Pilih Semua");
        btnPilihSemua.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPilihSemuaActionPerformed(evt);
            }
        });

        btnBatalPilih.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnBatalPilih.setText("Batal Pilih");
        btnBatalPilih.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBatalPilihActionPerformed(evt);
            }
        });

        btnKirim.setFont(new Font("Arial Unicode MS", 1, 11)); // NOI18N
        btnKirim.setText("Kirim");
        btnKirim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnKirimActionPerformed(evt);
            }
        });

        btnTutup.setFont(new Font("Arial Unicode MS", 0, 11)); // NOI18N
        btnTutup.setText("Tutup");
        btnTutup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTutupActionPerformed(evt);
            }
        });

        // Read-only area that receives kirimEmail's report after each send.
        txtLaporan.setEditable(false);
        txtLaporan.setColumns(20);
        txtLaporan.setRows(5);
        jScrollPane2.setViewportView(txtLaporan);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addComponent(jScrollPane2)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbBulan, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtTahun, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnTampilkan)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtFolder)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFolder))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnPilihSemua)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBatalPilih)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnKirim, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnTutup)))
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
                    .addComponent(cmbBulan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTahun, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnTampilkan))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txtFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFolder))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPilihSemua)
                    .addComponent(btnBatalPilih)
                    .addComponent(btnKirim, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnTutup))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    private void btnTampilkanActionPerformed(ActionEvent evt) {
        try {
            tampilkanData();
        } catch (NumberFormatException e) {
            // Thrown by Integer.valueOf in tampilkanData when the year field is not a whole
            // number.
            JOptionPane.showMessageDialog(this, "Tahun harus berupa angka");
        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Data tidak dapat ditampilkan : " + e.getMessage());
        }
    }

    private void btnFolderActionPerformed(ActionEvent evt) {
        JFileChooser j = new JFileChooser();
        // Only directories can be chosen, since cariPdf lists the files inside the chosen folder.
        j.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (j.showDialog(this, "Pilih Folder") == JFileChooser.APPROVE_OPTION) {
            txtFolder.setText(j.getSelectedFile().getAbsolutePath());
        }
    }

    private void btnPilihSemuaActionPerformed(ActionEvent evt) {
        pilihSemua(true);
    }

    private void btnBatalPilihActionPerformed(ActionEvent evt) {
        pilihSemua(false);
    }

    private void btnKirimActionPerformed(ActionEvent evt) {
        if (txtFolder.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Pilih folder PDF terlebih dahulu");
            return;
        }
        // A tick still held by the cell editor is not yet in the model. Stopping the edit commits
        // it, so kirimEmail sees it.
        if (tblEmail.isEditing()) {
            tblEmail.getCellEditor().stopCellEditing();
        }
        try {
            String laporan = kirimEmail(new File(txtFolder.getText()));
            txtLaporan.setText(laporan);
            // Reloading replaces the model with a fresh one from the DAO, so the statuses just
            // stored are shown.
            tampilkanData();
            JOptionPane.showMessageDialog(this, laporan.isEmpty() ? "Tidak ada penerima yang dipilih" : laporan);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "Pengaturan email tidak dapat dibaca : " + e.getMessage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void btnTutupActionPerformed(ActionEvent evt) {
        // Disposes the dialog, the same as the DISPOSE_ON_CLOSE setting does for the window's
        // close button.
        this.dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnBatalPilih;
    private javax.swing.JButton btnFolder;
    private javax.swing.JButton btnKirim;
    private javax.swing.JButton btnPilihSemua;
    private javax.swing.JButton btnTampilkan;
    private javax.swing.JButton btnTutup;
    private javax.swing.JComboBox cmbBulan;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Holds the model from tableModelKirimEmail. Until Tampilkan is pressed it has no rows, so
     * kirimEmail's row loop finds nothing to send.
     */
    private javax.swing.JTable tblEmail;
    private javax.swing.JTextArea txtLaporan;
    private javax.swing.JTextField txtFolder;
    private javax.swing.JTextField txtTahun;
    // End of variables declaration
}
