package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class TransaksiBupotForm extends javax.swing.JInternalFrame {
    public TransaksiBupotForm() throws java.text.ParseException { }
    public void setMdi(MDIForm mdi) { }
}
