package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class AboutDialog extends javax.swing.JDialog {
    public AboutDialog(java.awt.Frame parent, boolean modal) { super(parent, modal); }
}
