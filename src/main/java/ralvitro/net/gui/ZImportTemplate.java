package ralvitro.net.gui;

// SKELETON: placeholder so the build compiles; replaced by the real form.
public class ZImportTemplate extends javax.swing.JInternalFrame {
    public static int counter_datapdf = 0;
    public void setMDI(MDIForm mdi) throws java.text.ParseException { }
    public static String detailDataProducHt(String text, String pattern) { return null; }
}
