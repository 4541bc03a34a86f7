/*
 * Builds a fixed-size dialog with two labels and a close button, stacked in one centred column by
 * GroupLayout; either the button or the window's close control disposes it.
 */
package ralvitro.net.gui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Help > About: the program's name and version as the main window's title gives them, and a
 * button that closes the dialog.
 */
public class AboutDialog extends javax.swing.JDialog {

    public AboutDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        btnTutup = new JButton();

        // With DISPOSE_ON_CLOSE, the title-bar close button releases the dialog the same way
        // btnTutup does, instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tentang");
        setResizable(false);

        // Style 1 is Font.BOLD and 0 is Font.PLAIN; if the named font is not installed, Java
        // substitutes a default font.
        jLabel1.setFont(new Font("Arial Unicode MS", 1, 18));
        jLabel1.setText("e-Converter Faktur");

        jLabel2.setFont(new Font("Arial Unicode MS", 0, 14));
        jLabel2.setText("Version : 1.0.0");

        btnTutup.setFont(new Font("Arial Unicode MS", 1, 12));
        btnTutup.setText("Tutup");
        btnTutup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTutupActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, each component is centred between two fixed 40-pixel margins, and the
        // button is held at 90 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.CENTER)
            .addGroup(layout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(btnTutup, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .addGap(40, 40, 40))
        );
        // Vertically, the three components sit in a single sequence with fixed gaps of 25, 10, 25
        // and 20 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(jLabel1)
                .addGap(10, 10, 10)
                .addComponent(jLabel2)
                .addGap(25, 25, 25)
                .addComponent(btnTutup)
                .addGap(20, 20, 20))
        );

        // pack must come after both layout groups are set, since it sizes the dialog from their
        // preferred sizes; setResizable(false) then keeps that size.
        pack();
    }

    private void btnTutupActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private JButton btnTutup;
    private JLabel jLabel1;
    private JLabel jLabel2;
}
