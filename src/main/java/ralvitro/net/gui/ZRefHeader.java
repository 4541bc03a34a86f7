package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class ZRefHeader extends javax.swing.JInternalFrame {
    public void setMdi(MDIForm mdi) { }
}
