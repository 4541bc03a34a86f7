package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class TransaksiForm extends javax.swing.JInternalFrame {
    public TransaksiForm() throws java.text.ParseException { }
    public void setMdi(MDIForm mdi) { }
}
