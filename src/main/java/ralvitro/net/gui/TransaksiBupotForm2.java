package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class TransaksiBupotForm2 extends javax.swing.JInternalFrame {
    public TransaksiBupotForm2() throws java.text.ParseException { }
    public void setMdi(MDIForm mdi) { }
}
