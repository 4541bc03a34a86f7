package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class AktivasiAwal extends javax.swing.JInternalFrame {
    public void setMDI(MDIForm mdi) { }
}
