/*
 * Shows and edits the application's proxy settings inside an internal frame. The constructor
 * builds the widgets, reads the active proxy through DAOProxy and then fills the text fields from
 * DAOProfil's lookup. setMDI must run before Save, because the save handler and ubahSetingProxy
 * both read and write fields of MDI. Save records the on/off choice in the profile, inserts or
 * updates the proxy row, refreshes the active proxy in this frame and in MDI, and then closes the
 * frame. The radio buttons only enable or disable the fields; nothing is stored until Save.
 */
package ralvitro.net.gui;

import ralvitro.net.model.DAOProfil;
import ralvitro.net.model.DAOProxy;
import ralvitro.net.model.Profil;
import ralvitro.net.model.Proxy;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class ProxyFrame extends JInternalFrame{
    private Profil profil=null;
    /**
     * Active proxy record; null means none was found, which makes Save insert instead of update.
     */
    private Proxy AktifProxy=null;
    public MDIForm MDI;
    /**
     * Last flag applied by initPanelProxy; true while the proxy fields are editable.
     */
    private boolean aktif= false;
    private DAOProxy dao = null;
    private JButton btnSimpan;
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupProxy;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel panelProxy;
    private JRadioButton radioNoProxy;
    private JRadioButton radioUseProxy;
    private JTextField txtIP;
    private JTextField txtPassword;
    private JTextField txtPort;
    private JTextField txtUserName;
    public ProxyFrame() {
        initComponents();
        dao = new DAOProxy();
        try {
            // If this throws, the error is only logged and AktifProxy stays null, so
            // showAktifProxy selects "No Proxy".
            AktifProxy = dao.getAktifProxy();
        } catch (SQLException ex) {
            Logger.getLogger(ProxyFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // strip parts of the internal frame's title pane
        Container pane = ((BasicInternalFrameUI) getUI()).getNorthPane();
        // After remove(0) the remaining children shift down, so getComponent(0) on the next line
        // is what was the second child.
        pane.remove(0);
        pane.getComponent(0).setVisible(false);
        showAktifProxy();
    }
    private void showAktifProxy(){
        // Only an aktif value of exactly 1 selects "Use Proxy"; a null record or any other value
        // selects "No Proxy".
        if (AktifProxy!=null && AktifProxy.getAktif()==1){
            radioUseProxy.setSelected(true);
        }else{
            radioNoProxy.setSelected(true);
        }
        DAOProfil daopro = new DAOProfil();
        try {
            if (daopro.getAktifProxy()!=null){
                // This replaces the field set in the constructor, so whenever this lookup returns
                // a record, Save's choice between insert and update follows it.
                AktifProxy = daopro.getAktifProxy();
                txtIP.setText(AktifProxy.getIP());
                txtPassword.setText(AktifProxy.getPassword());
                txtUserName.setText(AktifProxy.getUsername());
                // Concatenating with an empty string turns the int port into text, so a stored
                // port of 0 shows as "0".
                txtPort.setText(""+AktifProxy.getPort());
            }

        } catch (SQLException ee) {
            ee.printStackTrace();
        }
    }
    public MDIForm getMDI() {
        return MDI;
    }
    public void setMDI(MDIForm MDI) {
        this.MDI = MDI;
        // The profile's proxy flag decides whether the fields start out enabled, independent of
        // the radio selection made in showAktifProxy.
        profil = MDI.profil;
        this.initPanelProxy(profil.getProxyYes());
    }
    /**
     * Maps the profile's int flag to a boolean: 1 enables the panel and its four fields, and any
     * other value disables them. The result is kept in the aktif field.
     */
    public void initPanelProxy(int proxy){
        if (proxy==1){
            aktif = true;
        }else{
            aktif = false;
        }
        panelProxy.setEnabled(aktif);
        panelProxy.setOpaque(aktif);
        txtIP.setEnabled(aktif);
        txtPassword.setEnabled(aktif);
        txtUserName.setEnabled(aktif);
        txtPort.setEnabled(aktif);
    }
    /**
     * Same toggling as initPanelProxy but without storing the flag; the radio button handlers call
     * it.
     */
    public void panelProxy(boolean aktif){
        panelProxy.setEnabled(aktif);
        panelProxy.setOpaque(aktif);
        txtIP.setEnabled(aktif);
        txtPassword.setEnabled(aktif);
        txtUserName.setEnabled(aktif);
        txtPort.setEnabled(aktif);
    }
    /**
     * Stores the on/off choice through DAOProfil and reloads the user profile into MDI. On
     * SQLException, MDI.profil keeps its earlier value.
     */
    protected void ubahSetingProxy(boolean aktif) {
    DAOProfil daopro = new DAOProfil();
     try {
         daopro.updateProxy(aktif);
         MDI.profil=daopro.getProfilUser();
     } catch (SQLException e) {
     }
    }
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        grupProxy = new ButtonGroup();
        jLabel1 = new JLabel();
        panelProxy = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtIP = new JTextField();
        txtPort = new JTextField();
        txtUserName = new JTextField();
        txtPassword = new JTextField();
        btnSimpan = new JButton();
        jLabel6 = new JLabel();
        jButton1 = new JButton();
        jLabel7 = new JLabel();
        radioNoProxy = new JRadioButton();
        radioUseProxy = new JRadioButton();

        // Style 1 is Font.BOLD and 0 is Font.PLAIN.
        jLabel1.setFont(new Font("Arial Unicode MS", 1, 14));
        jLabel1.setText("Pengaturan Proxy");

        panelProxy.setBorder(BorderFactory.createLineBorder(new Color(51, 51, 255)));

        jLabel2.setFont(new Font("Arial Unicode MS", 0, 14));
        jLabel2.setText("IP :");

        jLabel3.setFont(new Font("Arial Unicode MS", 0, 14));
        jLabel3.setText("PORT :");

        jLabel4.setFont(new Font("Arial Unicode MS", 0, 14));
        jLabel4.setText("User Name :");

        jLabel5.setFont(new Font("Arial Unicode MS", 0, 14));
        jLabel5.setText("Password :");

        txtIP.setFont(new Font("Tahoma", 0, 14));

        txtPort.setFont(new Font("Tahoma", 0, 14));

        txtUserName.setFont(new Font("Tahoma", 0, 14));

        txtPassword.setFont(new Font("Tahoma", 0, 14));

        btnSimpan.setFont(new Font("Arial Unicode MS", 1, 14));
        btnSimpan.setText("Simpan");
        // Each button and radio listener only forwards the event to its matching private handler
        // method.
        btnSimpan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSimpanActionPerformed(evt);
            }
        });

        GroupLayout panelProxyLayout = new GroupLayout(panelProxy);
        panelProxy.setLayout(panelProxyLayout);
        // The labels sit in a right-aligned column and the fields share one width, with txtIP
        // preferring 189 pixels. Save is indented 106 pixels below them.
        panelProxyLayout.setHorizontalGroup(
            panelProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelProxyLayout.createSequentialGroup()
                .addGroup(panelProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelProxyLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(panelProxyLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel4)
                            .addComponent(jLabel3)
                            .addComponent(jLabel2))
                        .addGap(18, 18, 18)
                        .addGroup(panelProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtIP, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                            .addComponent(txtPort)
                            .addComponent(txtUserName)
                            .addComponent(txtPassword)))
                    .addGroup(panelProxyLayout.createSequentialGroup()
                        .addGap(106, 106, 106)
                        .addComponent(btnSimpan, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(49, Short.MAX_VALUE))
        );
        panelProxyLayout.setVerticalGroup(
            panelProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelProxyLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelProxyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txtIP))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProxyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txtPort))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelProxyLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel4))
                    .addComponent(txtUserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProxyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(txtPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnSimpan)
                .addGap(21, 21, 21))
        );

        jLabel6.setFont(new Font("Arial Unicode MS", 1, 12));
        jLabel6.setText("No Proxy");

        jButton1.setFont(new Font("Arial Unicode MS", 1, 14));
        jButton1.setText("Exit");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel7.setFont(new Font("Arial Unicode MS", 1, 12));
        jLabel7.setText("Use Proxy ");

        // Both radios share grupProxy, so selecting one clears the other. "No Proxy" is the
        // default until showAktifProxy applies the stored state.
        grupProxy.add(radioNoProxy);
        radioNoProxy.setSelected(true);
        radioNoProxy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioNoProxyActionPerformed(evt);
            }
        });

        grupProxy.add(radioUseProxy);
        radioUseProxy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioUseProxyActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelProxy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(105, 105, 105)
                                .addComponent(jLabel1))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(34, 34, 34)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel6)
                                    .addComponent(jLabel7))
                                .addGap(21, 21, 21)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(radioUseProxy)
                                    .addComponent(radioNoProxy))))
                        .addGap(0, 112, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(radioNoProxy))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(radioUseProxy))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelProxy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4))
        );

        // Sizes the frame to the preferred sizes of the layouts above.
        pack();
    }
    /**
     * Runs the whole save sequence; the confirmation message and dispose happen only if no
     * exception escapes the try block.
     */
    private void btnSimpanActionPerformed(ActionEvent evt) {
        String port = null;
        try {
            // A non-numeric port throws NumberFormatException here, before anything is stored. The
            // SQLException handler does not catch it, so the dialog and dispose below are skipped.
            port = txtPort.getText().trim();
            if (!port.equals("")){
                Integer.parseInt(port);
            }
            // The profile returned by useProxy is placed in MDI right away. ubahSetingProxy below
            // then overwrites MDI.profil with a fresh read.
            Profil pro=dao.useProxy(this.radioUseProxy.isSelected());
            MDI.profil = pro;
            // Builds the record from the raw field text; only the port is trimmed.
            Proxy proxy = new Proxy();
            proxy.setIP(txtIP.getText());
            proxy.setUsername(txtUserName.getText());
            proxy.setPassword(txtPassword.getText());

            // The radio selection sets both the record's aktif flag (1 or 0) and the profile
            // setting.
            if (radioUseProxy.isSelected()){
                proxy.setAktif(1);
                this.ubahSetingProxy(true);
            }else{
                proxy.setAktif(0);
                this.ubahSetingProxy(false);
            }
            // Trimming makes a whitespace-only field save as port 0, and " 8080 " parse as 8080.
            port = txtPort.getText().trim();
            if (port.equals("")){
                // An empty port field is saved as port 0; for example, "" is stored as 0 and
                // "8080" as 8080.
                proxy.setPort(0);
            }else{
                proxy.setPort(Integer.parseInt(port));
            }
            // With no active record loaded, the proxy is inserted; otherwise the existing one is
            // updated.
            if (AktifProxy==null){
                dao.simpan(proxy);
            }else{
                dao.update(proxy);
            }
            // Re-reads the active proxy, so this frame and MDI share the stored state rather than
            // the locally built object.
            AktifProxy = dao.getAktifProxy();
            MDI.AktifProxy = AktifProxy;
            // A database error skips the remaining steps, reports the error and keeps the frame open.
            this.initPanelProxy((radioUseProxy.isSelected()?1:0));
        } catch (SQLException e) {
            Logger.getLogger(ProxyFrame.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The message tells the user to close the application for the new proxy setting to take
        // effect; the frame closes after the user dismisses it.
        JOptionPane.showMessageDialog(rootPane, "TUTUP APLIKASI UNTUK MENDAPATKAN PERUBAHAN PENGATURAN PROXY");
        this.dispose();
    }
    /**
     * Closes the frame without saving anything entered.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        this.dispose();
    }
    /**
     * Unlocks the fields for editing; the choice is stored only when Save is pressed.
     */
    private void radioUseProxyActionPerformed(ActionEvent evt) {
        this.panelProxy(true);
    }
    /**
     * Greys out the fields; their text stays and is still saved by Save.
     */
    private void radioNoProxyActionPerformed(ActionEvent evt) {
        this.panelProxy(false);
    }
}
