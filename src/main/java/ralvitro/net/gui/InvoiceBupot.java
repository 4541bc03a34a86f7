/*
 * Lets the user pick a PDF withholding slip, reads its text with PDFBox, and pulls fields out with
 * regular expressions. The flow runs main → createAndShowGUI on the Swing event thread → button →
 * file chooser → a worker thread running extractInvoiceData, which calls the static extract
 * helpers and hands the combined text back to the event thread for display. Each helper works only
 * on the text passed to it and builds its result as a JSON-shaped string by concatenation, using
 * "{}" or "not found" when its pattern does not match. No state is shared between calls.
 */
package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.tika.Tika;
import org.json.JSONObject;

public class InvoiceBupot {
    /**
     * Swing components must be created on the event dispatch thread, so window construction is
     * queued there instead of running on the main thread.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(InvoiceBupot::createAndShowGUI);
    }

    /**
     * Builds a 600×400 window with a read-only, word-wrapping text area in the centre and the open
     * button below it. EXIT_ON_CLOSE makes closing the window end the JVM.
     */
    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Invoice PDF Reader");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(600, 400);
        frame.setLayout(new BorderLayout());

        JTextArea textArea = new JTextArea();
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setEditable(false);

        JButton openButton = new JButton("Open Invoice PDF");
        // Extraction runs on a background thread; the result is shown on the event dispatch
        // thread once the PDF has been read.
        openButton.addActionListener(e -> {
            JFileChooser fileChooser = new JFileChooser();
            int result = fileChooser.showOpenDialog(frame);
            // Cancelling or closing the chooser returns another option and does nothing, so the
            // text area keeps whatever it showed before.
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                new Thread(() -> {
                    String extractedData = extractInvoiceData(selectedFile);
                    SwingUtilities.invokeLater(() -> textArea.setText(extractedData));
                }).start();
                
            }
        });

        frame.add(new JScrollPane(textArea), BorderLayout.CENTER);
        frame.add(openButton, BorderLayout.SOUTH);

        frame.setVisible(true);
    }

   /**
    * Loads the PDF, extracts its full text once, runs every helper on that same text, and joins
    * the results into one display string. Any exception from loading, stripping, JSON parsing or
    * key reading lands in the catch, so the caller always receives a string.
    */
   private static String extractInvoiceData(File file) {
    try (PDDocument document = PDDocument.load(file)) {
        PDFTextStripper stripper = new PDFTextStripper();
        String text = stripper.getText(document);

        Tika tika = new Tika();
        tika.parseToString(file);

        // Matches a slip number followed by a period, a status and a type, separated by
        // whitespace. For example, "AB12 03-2024 FINAL NORMAL" gives groups AB12, 03-2024, FINAL
        // and NORMAL. The period must be exactly two digits, a dash, then four digits.
        String regex="(\\S+)\\s+(\\d{2}-\\d{4})\\s+(FINAL|TIDAK FINAL)\\s+(NORMAL|PEMBETULAN)";

        // The helpers are independent; a failed match in one leaves the others unaffected and
        // shows up only as its own "{}" or "not found" in the output.
        String bupot = extractValueBupot(text, regex);
        String detailBupot=extractValueDetailBupot(text);
        String identitasBupot=extractIdentitasBupot(text)  ;
        String jenisDokumen = extractDokumen(text);
        
        System.out.println("Bupot "+bupot);
        
       // With no match bupot is the plain text "not found", which is not JSON, so an empty object
       // is parsed instead.
       JSONObject json = new JSONObject("not found".equals(bupot) ? "{}" : bupot);
    
// Prints each key of the parsed slip header to the console. getString works here because
// extractValueBupot writes every value as a JSON string.
for (Iterator<String> it = json.keys(); it.hasNext(); ) {
    String key = it.next();
    String value = json.getString(key);
    System.out.println(key + " :: " + value);
}
       
  

      // The display text lists identity, header, document and detail sections, followed by the
      // whole raw PDF text so unmatched fields can be checked by eye.
      return "Extracted Invoice Details:\n" +
      "Identitas bupot "+identitasBupot+"\n"+
               "bupot: " + bupot + "\n"+
       " jenis dokumen "+jenisDokumen+"\n"+
              "detail bupot: " + detailBupot + "\n" +
               "(Raw Text): " + text + "\n";
    } catch (Exception e) {
        // The error text replaces the whole result, so a single failure hides any fields that were
        // already extracted.
        return "Error reading PDF: " + e.getMessage();
    }
}
   
   /**
    * Uses only the first match found anywhere in the text. The four groups are trimmed and written
    * as a JSON object with keys nomorBupot, masaPajak, sifat and jenisBukti, and the literal "not
    * found" is returned on no match, which extractInvoiceData tests for.
    */
   public static String extractValueBupot(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String nobupot = matcher.group(1).trim();
            String masa = matcher.group(2).trim();
            String sifat = matcher.group(3).trim();
            String jenis = matcher.group(4).trim();

            System.out.println("Nomor Bukti : " + nobupot);
            System.out.println("Masa Pajak  : " + masa);
            System.out.println("Sifat       : " + sifat);
            System.out.println("Jenis Bukti : " + jenis);
            
             String json = "{\n" +
                      "  \"nomorBupot\": \"" + nobupot + "\",\n" +
                      "  \"masaPajak\": \"" + masa + "\",\n" +
                      "  \"sifat\": \"" + sifat + "\",\n" +
                      "  \"jenisBukti\": \"" + jenis + "\"\n" +
                      "}";
            return json;
        } else {
            return "not found";
        }
    }
   
    /**
     * Uses the same first-match logic as extractValueBupot, but returns a plain sentence instead
     * of JSON. The console lines print the groups before trimming.
     */
    public static String extractValueBupot2(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String nobupot = matcher.group(1).trim();
            String masa = matcher.group(2).trim();
            String sifat = matcher.group(3).trim();
            String jenis = matcher.group(4).trim();

            System.out.println("Nomor Bukti     : " + matcher.group(1));
            System.out.println("Masa Pajak      : " + matcher.group(2));
            System.out.println("Sifat           : " + matcher.group(3));
            System.out.println("Jenis Bukti     : " + matcher.group(4));
            
            return "NomorBupot "+nobupot+" masa pajak "+masa+ " sifat "+sifat+ " jenis "+jenis;
        } else {
            return "not found";
        }
    }
 /**
  * DOTALL lets the lazy type and date groups run across line breaks up to the next keyword. The
  * number group takes digits only, so "12A" yields "12".
  */
 public static String extractDokumenold(String text) {
    String pattern = "Jenis Dokumen\\s*:\\s*(.*?)\\s+Tanggal\\s*:\\s*(.*?)\\s+B\\.9\\s+Nomor Dokumen\\s*:\\s*(\\d+)";
    Pattern regex = Pattern.compile(pattern, Pattern.DOTALL);
    Matcher matcher = regex.matcher(text);

    if (matcher.find()) {
        String jenisDokumen = matcher.group(1).trim();
        String tanggal = matcher.group(2).trim();
        String nomorDokumen = matcher.group(3).trim();

        // Return as a formatted JSON string
        return "{\n" +
               "  \"jenisDokumen\": \"" + jenisDokumen + "\",\n" +
               "  \"tanggal\": \"" + tanggal + "\",\n" +
               "  \"nomorDokumen\": \"" + nomorDokumen + "\"\n" +
               "}";
    } else {
        return "{}";  // Return empty JSON if not found
    }
}
/**
 * Unlike the older variant, the number is captured lazily up to the "B.10" marker, so it may hold
 * letters, slashes or spaces. The match fails entirely if "B.10" does not follow somewhere after
 * it.
 */
public static String extractDokumen(String text) {
    String pattern = "Jenis Dokumen\\s*:\\s*(.*?)\\s+Tanggal\\s*:\\s*(.*?)\\s+B\\.9\\s+Nomor Dokumen\\s*:\\s*(.*?)\\s+B\\.10";
    Pattern regex = Pattern.compile(pattern, Pattern.DOTALL);
    Matcher matcher = regex.matcher(text);

    if (matcher.find()) {
        String jenisDokumen = matcher.group(1).trim();
        String tanggal = matcher.group(2).trim();
        String nomorDokumen = matcher.group(3).trim();

        // Return as a formatted JSON string
        return "{\n" +
               "  \"jenisDokumen\": \"" + jenisDokumen + "\",\n" +
               "  \"tanggal\": \"" + tanggal + "\",\n" +
               "  \"nomorDokumen\": \"" + nomorDokumen + "\"\n" +
               "}";
    } else {
        return "{}";  // Return empty JSON if not found
    }
}

/**
 * Each of the five fields is searched independently, and a field whose pattern does not match
 * stays an empty string in the JSON. Without DOTALL, every "(.+)" stops at the end of its line.
 */
public static String extractIdentitasBupot(String text) {
    String npwp = "";
    String nitku = "";
    String namaPemotong = "";
    String tanggal = "";
    String namaPenandatangan = "";

    // Pattern to extract NPWP/NIK (C.1)
    Matcher m = Pattern.compile("C\\.1\\s+NPWP\\s*/\\s*NIK\\s*:\\s*(\\d+)").matcher(text);
    if (m.find()) npwp = m.group(1).trim();

    // Pattern to extract NITKU (C.2)
    m = Pattern.compile("C\\.2[\\s\\S]*?:\\s*(\\d+)\\s*-\\s*(.+)").matcher(text);
    // The C.2 pattern skips any text, across lines, up to the first colon followed by digits and a
    // dash. For example, "C.2 NITKU : 123 - CABANG" yields "123 - CABANG".
    if (m.find()) nitku = m.group(1).trim() + " - " + m.group(2).trim();

    // Pattern to extract Nama Pemotong (C.3)
    m = Pattern.compile("C\\.3\\s+NAMA PEMOTONG[\\s\\S]*?:\\s*(.+)").matcher(text);
    // After the C.3 heading, the lazy skip reaches the first colon even on a later line, and
    // everything after that colon up to the line end is taken as the name.
    if (m.find()) namaPemotong = m.group(1).trim();

    // Pattern to extract Tanggal (C.4)
    m = Pattern.compile("C\\.4\\s+TANGGAL\\s*:\\s*(.+)").matcher(text);
    if (m.find()) tanggal = m.group(1).trim();

    // Pattern to extract Nama Penandatangan (C.5)
    m = Pattern.compile("C\\.5\\s+NAMA PENANDATANGAN\\s*:\\s*(.+)").matcher(text);
    if (m.find()) namaPenandatangan = m.group(1).trim();

    // Return as a JSON string
    return "{\n" +
           "  \"npwp\": \"" + npwp + "\",\n" +
           "  \"nitku\": \"" + nitku + "\",\n" +
           "  \"namaPemotong\": \"" + namaPemotong + "\",\n" +
           "  \"tanggal\": \"" + tanggal + "\",\n" +
           "  \"namaPenandatangan\": \"" + namaPenandatangan + "\"\n" +
           "}";
}

/**
 * Reads the facility and income-tax type from lines starting with B.1 and B.2, then the first tax
 * table row.
 */
public static String extractValueDetailBupot(String text) {


    String jenisFasil = "";


    String jenisPPh= "";


    // Match lines starting exactly with "B.1", "B.2", etc.
    Matcher fasilitasMatcher = Pattern.compile("(?m)^B\\.1\\s+Jenis\\s+Fasilitas\\s*:\\s*(.+)$").matcher(text);
    // (?m) makes ^ and $ match at each line, so "B.1" counts only at the start of a line and the
    // captured value runs to that line's end.
    if (fasilitasMatcher.find()) jenisFasil = fasilitasMatcher.group(1).trim();

    Matcher pphMatcher = Pattern.compile("(?m)^B\\.2\\s+Jenis\\s+PPh\\s*:\\s*(.+)$").matcher(text);
    if (pphMatcher.find()) jenisPPh = pphMatcher.group(1).trim();

  // Regex for B.3 table extraction
Pattern tablePattern = Pattern.compile(
    "(\\d{2}-\\d{3}-\\d{2})\\s+([\\s\\S]*?)\\s+(\\d{1,3}(?:\\.\\d{3})*)\\s+(\\d+(?:[.,]\\d+)?)\\s+(\\d{1,3}(?:\\.\\d{3})*)"
);
  // A row is a code shaped 2-3-2 digits, a description, a base amount with dot thousands
  // separators, a rate, and a tax amount. For example, "24-104-01 Jasa Teknik 1.000.000 2 20.000"
  // gives code 24-104-01, object "Jasa Teknik", dpp 1.000.000, rate 2 and tax 20.000.
  Matcher tableMatcher = tablePattern.matcher(text);
if (tableMatcher.find()) {
    String kodeObjek = tableMatcher.group(1).trim();
    // The lazy description may span several lines of the PDF text, so its runs of whitespace,
    // including newlines, are collapsed to single spaces.
    String objekPajak = tableMatcher.group(2).replaceAll("\\s+", " ").trim();
    String dpp = tableMatcher.group(3).trim();
    String tarif = tableMatcher.group(4).trim();
    String pajak = tableMatcher.group(5).trim();

    return "{\n" +
            "  \"jenisFasilitas\": \"" + jenisFasil + "\",\n" +
            "  \"jenisPPh\": \"" + jenisPPh + "\",\n" +
            "  \"kodeObjekPajak\": \"" + kodeObjek + "\",\n" +
            "  \"objekPajak\": \"" + objekPajak + "\",\n" +
            "  \"dpp\": \"" + dpp + "\",\n" +
            "  \"tarif\": \"" + tarif + "\",\n" +
            "  \"pajakPenghasilan\": \"" + pajak + "\"\n" +
            "}";
} else {
        // Without a table row the whole result is "{}", so B.1 and B.2 values found above are
        // dropped as well.
        return "{}";
    }
    
}



/**
 * Returns the first match's group 1, so the pattern must contain at least one capturing group. On
 * no match it returns "Not Found" with a capital N, which differs from the "not found" that
 * extractInvoiceData checks for.
 */
private static String extractRegex(String text, String regex) {
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(text);
    return matcher.find() ? matcher.group(1) : "Not Found";
}

}
