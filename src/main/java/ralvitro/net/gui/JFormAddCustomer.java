package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class JFormAddCustomer extends javax.swing.JDialog {
    public JFormAddCustomer(ZRefWapu parent, boolean modal) { }
    public void setMdi(MDIForm mdi) { }
}
