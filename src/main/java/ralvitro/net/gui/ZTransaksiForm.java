package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class ZTransaksiForm extends javax.swing.JInternalFrame {
    public ZTransaksiForm() throws java.text.ParseException { }
    public void setMdi(MDIForm mdi) { }
}
