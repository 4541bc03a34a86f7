/*
 * Takes an activation key in an internal frame and, once it is accepted, writes it to two stores
 * and restores the main window's menu bar. setMDI must run before the button is pressed, because
 * aktivasi reads the shared MDIForm fields KA, profil, dao and the menu bar without any null
 * check. The button handler calls aktivasi and shows its refusal text on this frame. On success it
 * shows a message on the main form, and any SQLException from the writes is logged and shown.
 */
package ralvitro.net.gui;

import db.KlienAktifasi;

import ralvitro.net.model.DAOXactive;
import ralvitro.net.model.XActive;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Activation, shown by MDIForm when the trial record's date has come. A key is accepted only when
 * KlienAktifasi.map_key holds it for the profile's NPWP; it is then stored as the profile's token,
 * the trial date moves to the first day after the month the key is valid for, and the menu bar
 * comes back.
 */
public class AktivasiAwal extends JInternalFrame {

    /**
     * Null until setMDI runs.
     */
    private MDIForm mdi;
    private DAOXactive daoActive = null;

    public AktivasiAwal() {
        initComponents();
        daoActive = new DAOXactive();
        // MDIForm centres this form from its size, so it is packed here.
        pack();
    }

    public void setMDI(MDIForm mdi) {
        this.mdi = mdi;
        // Without a profile, the label keeps its one-space placeholder text.
        if (mdi.profil != null) {
            lblProfil.setText(mdi.profil.getNpwp() + " - " + mdi.profil.getNama());
        }
    }

    /**
     * Returns null when the key was accepted and stored, else the reason it was refused; a refused
     * key changes nothing.
     */
    String aktivasi(String kunci) throws SQLException {
        // Reuses the main form's KlienAktifasi when it has one; otherwise it builds one from the
        // profile's NPWP.
        KlienAktifasi ka = mdi.KA != null ? mdi.KA : new KlienAktifasi(mdi.profil.getNpwp());
        // The key is trimmed before the lookup, and the same trimmed text is what gets stored as
        // the token.
        String mb = ka.map_key.get(kunci.trim());
        if (mb == null) {
            return "Kode aktivasi tidak valid.";
        }
        // This is the first day of the month after the valid month. Month 12 of year Y gives 1
        // January of Y+1, because plusMonths rolls the year over. The month must be 1 to 12, or
        // YearMonth.of throws DateTimeException.
        LocalDate batas = YearMonth.of(ka.getTahunMasaBerlaku(mb), ka.getBulanMasaBerlaku(mb)).plusMonths(1).atDay(1);
        // The same rule as MDIForm.init: from this date on activation is asked again.
        if (!LocalDate.now().isBefore(batas)) {
            return "Masa berlaku kode aktivasi sudah habis.";
        }
        // The token and the trial date are written separately. If the second write throws
        // SQLException, the token from the first write stays stored.
        mdi.profil.setToken(kunci.trim());
        mdi.dao.update(mdi.profil);
        XActive objac = daoActive.getProfilUser();
        // LocalDate.toString writes the date in ISO form, yyyy-MM-dd.
        objac.setTgl_trial(batas.toString());
        daoActive.update(objac);
        mdi.getJMenuBar().setEnabled(true);
        mdi.getJMenuBar().setVisible(true);
        mdi.setMenuAktif();
        // dispose comes last, so the frame stays open whenever an earlier step throws.
        dispose();
        return null;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        lblProfil = new JLabel();
        jLabel2 = new JLabel();
        txtKode = new JTextField();
        btnAktivasi = new JButton();

        setTitle("Aktivasi");

        jLabel1.setFont(new Font("Arial Unicode MS", 1, 14));
        jLabel1.setText("Masa trial sudah habis, masukkan kode aktivasi");

        lblProfil.setFont(new Font("Arial Unicode MS", 0, 12));
        lblProfil.setText(" ");

        jLabel2.setFont(new Font("Arial Unicode MS", 0, 12));
        jLabel2.setText("Kode Aktivasi :");

        btnAktivasi.setFont(new Font("Arial Unicode MS", 1, 12));
        btnAktivasi.setText("Aktivasi");
        btnAktivasi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAktivasiActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(lblProfil)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtKode, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnAktivasi, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblProfil)
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txtKode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(btnAktivasi)
                .addGap(20, 20, 20))
        );
    }

    private void btnAktivasiActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            String pesan = aktivasi(txtKode.getText());
            if (pesan != null) {
                JOptionPane.showMessageDialog(this, pesan);
                return;
            }
            // By this point aktivasi has disposed this frame, so the success message is parented
            // to the main form.
            JOptionPane.showMessageDialog(mdi, "Aktivasi berhasil.");
        } catch (SQLException ex) {
            Logger.getLogger(AktivasiAwal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Gagal menyimpan aktivasi: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private JButton btnAktivasi;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel lblProfil;
    private JTextField txtKode;
}
