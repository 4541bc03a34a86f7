/*
 * Shows the stored access profile as six checkboxes (trial, PK, PM, Bupot Dipotong, Bupot
 * Pemotong, All) plus a trial-date field, and lets the user save it back. The constructor builds
 * the Swing components, then loads the profile through DAOXactive.getProfilUser and copies each
 * 1/0 flag onto its checkbox. Simpan turns the checkboxes back into a new XActive and inserts or
 * updates it, depending on whether a profile exists when the button is pressed. Keluar asks the
 * same question again: with a profile it reactivates the main window's menu and closes the dialog,
 * and without one it ends the whole application.
 */
package ralvitro.net.gui;

import db.KlienAktifasi;

import ralvitro.net.model.DAOXactive;
import ralvitro.net.model.XActive;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class InitAppFormDialogCode extends javax.swing.JDialog {
    private MDIForm mdi;
    /**
     * One DAO instance serves three jobs: loading the form, choosing between insert and update on
     * save, and choosing the exit path on Keluar. It is created in the constructor, so every
     * handler relies on the constructor having finished.
     */
    private DAOXactive dao = null;
    private KlienAktifasi ka = null;

    private InitAppFormDialog parent;
    String masa_berlaku;
/**
 * Order matters here: showProfil writes to the checkboxes and calls dao, so the components and the
 * DAO must both exist before it runs.
 */
public InitAppFormDialogCode(boolean modal) {
    
        
         mdi=null;
         dao=null;

      // Must come first, because it creates the checkbox and text-field fields that showProfil
      // dereferences.
      initComponents();
      this.dao= new DAOXactive();
      showProfil();
      

      
    }

    

public void setMDI(MDIForm mdi) {
        this.mdi = mdi;
    }

  /**
   * Copies the stored profile into the widgets, or blanks them when there is none. It can be
   * called again later, and it always overwrites what the user has ticked so far.
   */
  public void showProfil(){
      XActive obj=dao.getProfilUser();
        if (obj != null) {
           
            // Only a stored value of exactly 1 ticks a box; 0, 2 or any other number leaves it
            // unticked. Saving writes only 1 or 0 back, so after one save the column holds 1/0.
            jtrial.setSelected(obj.getIs_trial() == 1);
            jpk.setSelected(obj.getIs_pk() == 1);
            jpm.setSelected(obj.getIs_pm() == 1);
            jdipot.setSelected(obj.getIs_bdipot() == 1);
            jpemot.setSelected(obj.getIs_bpemot() == 1);
            jall.setSelected(obj.getIs_all() == 1);
            // The trial date is shown as the raw stored string, with no parsing or formatting, and
            // it is saved back in the same form.
            jtglTrial.setText(obj.getTgl_trial());
          
        } else {
            // Every widget is reset explicitly so that a repeated call with no profile leaves no
            // ticks or date from an earlier load.
            jtrial.setSelected(false);
            jpk.setSelected(false);
            jpm.setSelected(false);
            jdipot.setSelected(false);
            jpemot.setSelected(false);
            jall.setSelected(false);
            jtglTrial.setText("");

    System.out.println("Profil user tidak ditemukan.");
        }
  }


  
public void aktifPanel(boolean b) {
}
   
    /**
     * Builds the panel of labels and checkboxes, wires the two buttons to their handlers, and lays
     * everything out with GroupLayout before pack() sizes the dialog.
     */
    private void initComponents() {

        panel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        btnSimpan = new JButton();
        jLabel13 = new JLabel();
        jtrial = new JCheckBox();
        jpm = new JCheckBox();
        jpk = new JCheckBox();
        jdipot = new JCheckBox();
        jpemot = new JCheckBox();
        jall = new JCheckBox();
        jtglTrial = new JTextField();
        btnExit = new JButton();

        panel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panel1.setDoubleBuffered(false);

        jLabel1.setFont(new Font("Arial Unicode MS", Font.BOLD, 14));
        jLabel1.setText("Akses Menu ");

        jLabel2.setFont(new Font("Arial Unicode MS", Font.PLAIN, 18));
        jLabel2.setText("TRIAL");

        jLabel3.setFont(new Font("Arial Unicode MS", Font.PLAIN, 18));
        jLabel3.setText("PK");

        jLabel4.setFont(new Font("Arial Unicode MS", Font.PLAIN, 18));
        jLabel4.setText("Bupot Dipotong");

        jLabel5.setFont(new Font("Arial Unicode MS", Font.PLAIN, 18));
        jLabel5.setText("Bupot Pemotong");

        jLabel6.setFont(new Font("Arial Unicode MS", Font.PLAIN, 18));
        jLabel6.setText("All");

        btnSimpan.setFont(new Font("Arial Unicode MS", Font.PLAIN, 11));
        btnSimpan.setText("Simpan");
        btnSimpan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSimpanActionPerformed(evt);
            }
        });

        jLabel13.setFont(new Font("Arial Unicode MS", Font.PLAIN, 18));
        jLabel13.setText("PM ");

        // Every checkbox carries the same caption, "Check"; which flag it controls is shown only
        // by the label placed on the same row.
        jtrial.setText("Check");

        jpm.setText("Check");

        jpk.setText("Check");

        jdipot.setText("Check");

        jpemot.setText("Check");

        jall.setText("Check");

        GroupLayout panel1Layout = new GroupLayout(panel1);
        panel1.setLayout(panel1Layout);
        // Horizontally, the labels form one column 44 px from the left edge, and the checkboxes
        // form a second column 39 px to the right of it. The trial row also puts the 112 px date
        // field after its checkbox, with a stretchable gap of at least 81 px between them.
        panel1Layout.setHorizontalGroup(
            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel1Layout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnSimpan, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabel6)))
                .addGap(39, 39, 39)
                .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jall)
                            .addComponent(jpemot)
                            .addComponent(jLabel1)
                            .addComponent(jpk)
                            .addComponent(jdipot)
                            .addComponent(jpm))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addComponent(jtrial)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 81, Short.MAX_VALUE)
                        .addComponent(jtglTrial, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                        .addGap(51, 51, 51))))
        );
        // Vertically, each label shares a baseline row with its checkbox, and rows are 18 px apart
        // (26 px before "All"). The Simpan button sits 96 px below the last row, with a fixed
        // height of 33 px.
        panel1Layout.setVerticalGroup(
            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(25, 25, 25)
                .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(panel1Layout.createSequentialGroup()
                                .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jtrial)
                                    .addComponent(jLabel2)
                                    .addComponent(jtglTrial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jpm))
                            .addComponent(jLabel13))
                        .addGap(18, 18, 18)
                        .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jpk)
                            .addComponent(jLabel3))
                        .addGap(18, 18, 18)
                        .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jdipot)
                            .addComponent(jLabel4))
                        .addGap(18, 18, 18)
                        .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jpemot)
                            .addComponent(jLabel5))
                        .addGap(26, 26, 26)
                        .addComponent(jall))
                    .addComponent(jLabel6))
                .addGap(96, 96, 96)
                .addComponent(btnSimpan, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnExit.setFont(new Font("Arial Unicode MS", Font.PLAIN, 11));
        btnExit.setText("Keluar");
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExitActionPerformed(evt);
            }
        });

        // The outer layout lets the bordered panel fill the dialog's width, and places Keluar
        // outside the panel, right-aligned 11 px from the edge and 18 px below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnExit, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(26, Short.MAX_VALUE)
                .addComponent(panel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnExit, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addGap(70, 70, 70))
        );

        // Sizes the dialog to the preferred sizes computed by the layouts, so no explicit width or
        // height is set anywhere.
        pack();
    }

protected boolean cekAktifasi(){
return false;
}




/**
 * Saves the current checkbox and date state. The choice between insert and update is made from a
 * fresh database read rather than from what was loaded when the dialog opened.
 */
private void btnSimpanActionPerformed(java.awt.event.ActionEvent evt) {                                          
// A new object is built on every click; only the six flags and the date are set on it, each flag
// as 1 when ticked and 0 otherwise.
XActive obj=new XActive();
            obj.setIs_trial(jtrial.isSelected() ? 1 : 0);
            obj.setIs_pk(jpk.isSelected() ? 1 : 0);
            obj.setIs_pm(jpm.isSelected() ? 1 : 0);
            obj.setIs_bdipot(jdipot.isSelected() ? 1 : 0);
            obj.setIs_bpemot(jpemot.isSelected() ? 1 : 0);
            obj.setIs_all(jall.isSelected() ? 1 : 0);
            obj.setTgl_trial(jtglTrial.getText());
            XActive existingData = dao.getProfilUser(); // Ambil data lama

            
           // No stored profile means dao.save (insert); otherwise dao.update. Both paths show the
           // same success message, so the user cannot tell which one ran.
           if (existingData == null) {
    try {
        dao.save(obj);
        JOptionPane.showMessageDialog(this, "Data berhasil disimpan!");
    } catch (SQLException ex) {
        // A SQLException is both logged and shown with its message. The dialog stays open with the
        // user's ticks intact, so the save can be retried.
        Logger.getLogger(InitAppFormDialogCode.class.getName()).log(Level.SEVERE, null, ex);
        JOptionPane.showMessageDialog(this, "Gagal menyimpan data: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
} else {
            try {
                dao.update(obj);
                JOptionPane.showMessageDialog(this, "Data berhasil disimpan!");
         
        
            } catch (SQLException ex) {
                Logger.getLogger(InitAppFormDialogCode.class.getName()).log(Level.SEVERE, null, ex);
                 JOptionPane.showMessageDialog(this, "Gagal menyimpan data: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }}
              
        
}  
 /**
  * Reads the profile again at click time to pick the exit path. If a profile was saved while the
  * dialog was open, this takes the "return to menu" branch even when none existed at startup.
  */
 private void btnExitActionPerformed(java.awt.event.ActionEvent evt) {
     if (dao.getProfilUser() != null) { // Jika data masih ada, kembali ke menu utama
        setVisible(false);
        // Hands control back to the main window through parent's mdi, so both must be set before
        // this branch can run.
        parent.mdi.setMenuAktif();  // Pastikan menu di MDIForm kembali aktif
        dispose();
    } else { // Jika data tidak ada, keluar dari aplikasi
        // With no profile on record the application is not usable, so System.exit(0) ends the
        // whole JVM rather than just closing this dialog.
        dispose();
        System.exit(0);
    }      

    }

    private javax.swing.JButton btnExit;
    private javax.swing.JButton btnSimpan;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JCheckBox jall;
    private javax.swing.JCheckBox jdipot;
    private javax.swing.JCheckBox jpemot;
    private javax.swing.JCheckBox jpk;
    private javax.swing.JCheckBox jpm;
    private javax.swing.JTextField jtglTrial;
    private javax.swing.JCheckBox jtrial;
    private javax.swing.JPanel panel1;
}
