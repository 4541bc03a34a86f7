package ralvitro.net.model;

// SKELETON: placeholder so the build compiles; replaced by the real class.
public class ToolGui {
    public static javax.swing.table.DefaultTableModel tableModelCsv(java.io.File f) { return null; }
    public static javax.swing.table.DefaultTableModel tableModelEfaktur(java.io.File f) { return null; }
    public static javax.swing.table.DefaultTableModel tableModelEfakturXLSX(java.io.File f) { return null; }
    public static javax.swing.table.DefaultTableModel tableModelEfakturXLSXml(java.io.File f) { return null; }
    public static javax.swing.table.DefaultTableModel tableModelJson(java.util.List<ZRefJson> a, java.util.List<ZRefJson> b, int n) { return null; }
    public static Transaksi downloadFakturXML(String url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException { return null; }
}
