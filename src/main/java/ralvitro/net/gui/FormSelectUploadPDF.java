package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class FormSelectUploadPDF extends javax.swing.JDialog {
    public FormSelectUploadPDF(java.awt.Frame parent, boolean modal) { super(parent, modal); }
    public void setMainInterface(MDIForm mdi) { }
}
