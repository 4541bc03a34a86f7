/*
 * Opens a PDF the user picks, turns it into plain text with PDFBox, and runs regular expressions
 * over that text to pull out the invoice number, customer, date, summary totals, part-order
 * entries and item rows. It then shows a labelled report in a Swing window. The button handler
 * reads the file on a background thread and posts the finished report string back to the text area
 * on the event dispatch thread. The extractors are static methods that work only on their
 * arguments and compile their own patterns, and the class has no fields, so no state carries over
 * between calls.
 */
package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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

/**
 * Holds only static members and keeps no state, so each extractor can be called on its own with
 * any text.
 */
public class InvoiceRAD {

    /**
     * Swing components must be created on the event dispatch thread, so building the window is
     * queued there rather than run on the main thread.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(InvoiceRAD::createAndShowGUI);
    }

    /**
     * Builds the window: a scrolling, read-only text area for the report and a button that starts
     * extraction. Closing the frame ends the JVM.
     */
    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Invoice PDF Reader");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(600, 400);
        frame.setLayout(new BorderLayout());

        final JTextArea textArea = new JTextArea();
        // Word-boundary wrapping only takes effect once line wrapping is enabled on the next line;
        // both are needed so long report lines break between words.
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        // The area can still be selected and copied, but the user cannot type into it; only the
        // extraction result ever replaces its text.
        textArea.setEditable(false);

        JButton openButton = new JButton("Open Invoice PDF");
        // Runs on the event dispatch thread when the button is pressed. The chooser dialog is
        // modal, so the handler waits here until the user picks a file or cancels.
        openButton.addActionListener(e -> {
            JFileChooser fileChooser = new JFileChooser();
            int result = fileChooser.showOpenDialog(frame);
            // A cancelled or closed dialog returns a different option, and the text area keeps
            // whatever it showed before.
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                // Extraction runs on a background thread; the result is shown on the event
                // dispatch thread once the PDF has been read.
                new Thread(() -> {
                    // extractInvoiceData catches every Exception itself and returns an error
                    // string, so this thread always has a string to hand back.
                    String extractedData = extractInvoiceData(selectedFile);
                    // The text area is updated back on the event dispatch thread, because Swing
                    // components must not be changed from the worker thread.
                    SwingUtilities.invokeLater(() -> textArea.setText(extractedData));
                }).start();
            }
        });

        // The scroll pane takes all the space the button at the bottom does not use.
        frame.add(new JScrollPane(textArea), BorderLayout.CENTER);
        frame.add(openButton, BorderLayout.SOUTH);

        frame.setVisible(true);
    }

    /**
     * Loads the PDF with try-with-resources, so the document is closed on every path, including
     * exceptions. The stripped text is the only input to the report. The report draws on
     * extractInvoiceInfo, extractFormattedInvoiceDate, extractSummary, extractDetailBarang,
     * detailTransaksiToJsonV2 and detailJob, and ends with the raw text itself. Any Exception
     * raised while loading or parsing turns into a single error line instead of a report.
     */
    private static String extractInvoiceData(File file) {
        try (PDDocument document = PDDocument.load(file)) {
             PDFTextStripper stripper = new PDFTextStripper();
             // PDFTextStripper returns the text of all pages in one string, with line breaks
             // between text lines. The regular expressions below rely on those line breaks.
             String text = stripper.getText(document);
            // Menggunakan Tika untuk mengekstrak teks
            Tika tika = new Tika();
            tika.parseToString(file);
            
                extractRegex(text, "Invoice No[:\\s]*(\\d+)");
                String patterndy = "(?i)(Ppn\\s*-?\\s*\\d+\\s*%|VAT:\\s*\\d+\\s*%)\\s+([\\d.,]+)\\s+([\\d.,]+)"; 
                extractVATFromVertical(text,3);
                extractVATFromVertical(text,4);
                extractVAT(text, patterndy, 3);
                extractVAT(text, patterndy, 2);
                String dynamicPattern = "(?i)(Net\\s*Total|Total)[:\\s]*((?:[$€]|Rp)?\\s*[\\d.,]+)";
                extractValue(text, dynamicPattern);
                String customerPattern = "(?i)Billing Name(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
                extractValueCus(text, customerPattern);
                String patternr = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+),\\s*" + "(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+" + "((?:[\\w\\s()#xX.-]+\\n?)+)\\s*Total";
                // Group 1 is the job site name, read up to the part-order block. The PART ORDER
                // group repeats, so only its last repetition is kept in groups 2 and 3. Group 4
                // lazily takes the product text that follows. It stops before an optional run of
                // formatted amounts, such as 1.234.567,00 matched by the digit-group part, and
                // before "Total" or the alternative closing literal. detailJob reads only groups 1
                // and 4 from this pattern.
                String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*"
                        + "(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+" // hanya harga, quantity diabaikan
                        + "([\\s\\S]+?)\\s*"
                        + "(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*"
                        + "(?:Total|PT\\.\\s*KONE)";
                // Returns a JSON object with the site name, every part order in the whole text and
                // the quoted group-4 detail, or a message object when the pattern does not match.
                String detail = detailJob(text,pattern);
                String detailTransakiProduk = extractDetailBarang(text);
                // Holds company, addresses, customer and invoice number only when the full header
                // layout matches. Otherwise the map is empty.
                Map<String, String> infoInvoice = extractInvoiceInfo(text);
                // Empty when the six summary labels are not found in their fixed order, in which
                // case every lookup below yields null.
                Map<String, String> infoInvoices = extractSummary(text);
                String invoiceDate = extractFormattedInvoiceDate(text);
                 // Map.get returns null for a missing key, and string concatenation prints it as
                 // the word "null". A failed summary or header match therefore shows "null" lines
                 // instead of throwing.
                 return "Extracted Invoice Details:\n" +
                         "Invoice Number: " + infoInvoice.get("invoiceNo") + "\n" +
                         "Date: " + invoiceDate + "\n"+
                         "sub ttl : "+infoInvoices.get("subTotal")+"\n"+
                         "discount : "+infoInvoices.get("discount")+"\n"+
                         "vat: "+infoInvoices.get("vat")+"\n"+
                         "dpp: "+infoInvoices.get("dpp")+"\n"+
                         "grand ttl : "+infoInvoices.get("grandTotal")+"\n"+
                         "nama pembeli : " + infoInvoice.get("customer") + "\n"+
                         "detailss : "+detailTransakiProduk+"\n"+
                         "Dtail "+detailTransaksiToJsonV2(text)+"\n"+
                         "detail product : "+detail+"\n"+
                         " (text) "+text+"\n";
        } catch (Exception e) {
            // getMessage may itself be null, which prints as "Error reading PDF: null".
            return "Error reading PDF: " + e.getMessage();
        }
    }

    /**
     * Scans the text for table rows made of a row number, a dotted code, a name, a quantity, a
     * unit and four amounts. The code part accepts forms such as 12.345 or 1.23.456. Each amount
     * must use dots for thousands and a comma plus two decimals, for example 1.250,00. The name
     * group is lazy and may cross line breaks; its whitespace runs are collapsed to single spaces.
     * An input with no such rows gives an empty list.
     */
    public static List<Map<String, String>> extractDetailTransaksi(String text) {
        List<Map<String, String>> listBarang = new ArrayList<>();
        // Baris transaksi: no, kode, nama, qty, satuan, harga, diskon, vat, total
        String pattern = "(\\d+)\\s+(\\d{1,2}(?:\\.\\d{2,3}){1,2})\\s+-\\s+([\\s\\S]+?)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+"
                + "(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})";

        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        // find continues after the previous match, so rows are collected in text order and never
        // overlap.
        while (matcher.find()) {
            // LinkedHashMap keeps the keys in the column order they are put in, so iterating an
            // item follows the table layout.
            Map<String, String> item = new LinkedHashMap<>();
            item.put("no", matcher.group(1));
            item.put("kode", matcher.group(2));
            item.put("nama", matcher.group(3).replaceAll("\\s+", " ").trim());
            item.put("qty", matcher.group(4));
            item.put("satuan", matcher.group(5));
            item.put("harga", matcher.group(6));
            item.put("diskon", matcher.group(7));
            item.put("vat", matcher.group(8));
            item.put("total", matcher.group(9));
            listBarang.add(item);
        }

        return listBarang;
    }

    /**
     * Reads the summary block as a single match of six labelled values in fixed order. Only the
     * first occurrence is used, and all six must be present. If any label is missing, renamed or
     * out of order, nothing is captured and the returned map is empty rather than partly filled.
     */
    public static Map<String, String> extractSummary(String text) {
        Map<String, String> result = new LinkedHashMap<>();

        // Regex flexible agar bisa handle multiline
        String pattern = "(?i)Sub Total\\s*:\\s*([\\d.,]+)\\s*"
                + "Discount\\s*:\\s*([\\d.,]+)\\s*"
                + "DPP\\s*:\\s*([\\d.,]+)\\s*"
                + "VAT\\s*:\\s*([\\d.,]+)\\s*"
                + "Other Tax\\s*:\\s*([\\d.,]+)\\s*"
                + "Grand Total\\s*:\\s*([\\d.,]+)";

        // Each \s* in the pattern already crosses line breaks, so the labels may sit on one line
        // or on separate lines.
        Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher matcher = regex.matcher(text);

        // Values are stored as printed, for example 1.250,00, with no number conversion.
        if (matcher.find()) {
            result.put("subTotal", matcher.group(1));
            result.put("discount", matcher.group(2));
            result.put("dpp", matcher.group(3));
            result.put("vat", matcher.group(4));
            result.put("otherTax", matcher.group(5));
            result.put("grandTotal", matcher.group(6));
        }

        return result;
    }

    /**
     * Parses the header block in one match. Group 1 is the rest of the "Company :" line, group 2
     * runs up to "Customer :", group 3 is the rest of the customer line, and group 4 runs up to
     * "Product Sales Invoice". Group 5 is the first non-space token after "No :" on the following
     * line. DOTALL lets the lazy groups span several lines. The lookaheads stop each address group
     * right before the next label, and the next part of the pattern then consumes that label.
     */
    public static Map<String, String> extractInvoiceInfo(String text) {
        Map<String, String> data = new HashMap<>();

        // Pattern menangani "Customer :" setelah multiline alamat
        Pattern pattern = Pattern.compile(
                "Company\\s*:\\s*(.*?)\\n(.*?)(?=Customer\\s*:)"
                + "Customer\\s*:\\s*(.*?)\\n(.*?)(?=Product Sales Invoice)"
                + "Product Sales Invoice\\s*\\nNo\\s*:\\s*(\\S+)",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL
        );

        Matcher matcher = pattern.matcher(text);
        // When any of the three labels is missing, nothing is stored and callers get null for
        // every key.
        if (matcher.find()) {
            data.put("company", matcher.group(1).trim());
            // Collapses each line break and the spaces around it into one space, so a multi-line
            // address becomes a single line.
            data.put("alamatCompany", matcher.group(2).replaceAll("\\s*\n\\s*", " ").trim());
            data.put("customer", matcher.group(3).trim());
            data.put("alamatCustomer", matcher.group(4).replaceAll("\\s*\n\\s*", " ").trim());
            data.put("invoiceNo", matcher.group(5).trim());
        }

        return data;
    }

    /**
     * Expects a label line, then a percentage with two decimals such as 11,00 %, then three
     * numbers each on its own line. Selection is by position: pil 2 returns the second number, pil
     * 4 the first, and any other value the third. The choice is made only after a match; without
     * one the result is "not found". A capture with no digits, such as a lone comma, makes
     * normalizeNumber throw NumberFormatException, and the exception is not caught here.
     */
    public static String extractVATFromVertical(String text, int pil) {
        // Regex untuk menangkap tiga baris angka setelah PPN
        String pattern = "(?i)(?:Ppn|VAT%)\\s*\\n\\s*\\d{1,2}[.,]\\d{2}\\s*%\\s*\\n\\s*([\\d.,]+)\\s*\\n\\s*([\\d.,]+)\\s*\\n\\s*([\\d.,]+)";

        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String total = matcher.group(1).trim();
            String base = matcher.group(2).trim();
            String vat = matcher.group(3).trim();
            // Writes the three captured numbers to standard output on every match.
            System.out.println("pppp " + base + " " + vat + " dpp " + total);
            if (pil == 2) {
                return normalizeNumber(base);
            } else if (pil == 4) {
                return normalizeNumber(total);
            } else {
                return normalizeNumber(vat);
            }
        } else {
            return "not found";
        }
    }

    /**
     * Lists every part order with its price and attaches free text only to the last one. That text
     * is everything after the last price, up to the first later occurrence of "total" in any case.
     * The cut also happens inside a word such as "Subtotal". Example: "PART ORDER NO:77
     * 1.500,00\nService kit\nTotal 1.500,00" gives name PART ORDER NO:77, price 1.500,00 and
     * detail "Service kit".
     */
    public static String extractDetailBarang(String text) {
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();

        // Pola untuk nama barang dan harga
        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);
        // Stays 0 when no part order matched; the block below is skipped in that case because the
        // price list is empty.
        int lastEnd = 0;

        while (partMatcher.find()) {
            namaList.add("PART ORDER NO:" + partMatcher.group(1));
            hargaList.add(partMatcher.group(2));
            lastEnd = partMatcher.end();
        }

        // Cari detail setelah harga terakhir
        String detail = "";
        if (!hargaList.isEmpty()) {
            String lastHarga = hargaList.get(hargaList.size() - 1);
            // indexOf starts at the price of the last part order match. The detail is
            // everything after it, up to the first "total" in any case.
            int lastIndex = text.indexOf(lastHarga, lastEnd - lastHarga.length());
            if (lastIndex != -1) {
                detail = text.substring(lastIndex + lastHarga.length()).trim();
                // Bersihkan detail dari "Total" dan spasi berlebih
                int totalIndex = detail.toLowerCase().indexOf("total");
                if (totalIndex != -1) {
                    detail = detail.substring(0, totalIndex).trim();
                }
            }
        }

        // Format hasil output
        StringBuilder result = new StringBuilder("detail\n");
        // The two lists are filled together, so index i pairs each order number with its price.
        // With no matches only the "detail" header is returned.
        for (int i = 0; i < namaList.size(); i++) {
            result.append("  nama :  ").append(namaList.get(i)).append("\n");
            result.append("  Harga:  ").append(hargaList.get(i)).append("\n");
            // Earlier entries print the literal '' as their detail; only the final entry gets the
            // collected text.
            if (i == namaList.size() - 1) {
                result.append("  detail  : ").append(detail).append("\n\n");
            } else {
                result.append("  detail  : ''\n\n");
            }
        }

        return result.toString();
    }

    /**
     * Produces the same output as extractDetailBarang, but finds the last price by its last
     * occurrence anywhere in the text rather than by the match position. When the same amount is
     * printed again later, for example on a total line, the detail is taken from after that later
     * occurrence.
     */
    public static String extractDetailBarangs(String text) {
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();

        // Pola untuk nama barang dan harga
        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);

        while (partMatcher.find()) {
            namaList.add("PART ORDER NO:" + partMatcher.group(1));
            hargaList.add(partMatcher.group(2));
        }

        // Cari detail setelah harga terakhir
        String detail = "";
        // lastIndexOf is only reached when at least one price was captured, so get on the last
        // index cannot fail here.
        int lastIndex = hargaList.isEmpty() ? -1 : text.lastIndexOf(hargaList.get(hargaList.size() - 1));
        if (lastIndex != -1) {
            detail = text.substring(lastIndex + hargaList.get(hargaList.size() - 1).length()).trim();
            // Bersihkan detail dari "Total" dan spasi berlebih
            int totalIndex = detail.toLowerCase().indexOf("total");
            if (totalIndex != -1) {
                detail = detail.substring(0, totalIndex).trim();
            }
        }

        // Format hasil output
        StringBuilder result = new StringBuilder("detail\n");
        for (int i = 0; i < namaList.size(); i++) {
            result.append("  nama :  ").append(namaList.get(i)).append("\n");
            result.append("  Harga:  ").append(hargaList.get(i)).append("\n");
            if (i == namaList.size() - 1) {
                result.append("  detail  : ").append(detail).append("\n\n");
            } else {
                result.append("  detail  : ''\n\n");
            }
        }

        return result.toString();
    }

    /**
     * Works line by line. Each line containing a part order starts a new item. Every other
     * non-blank line that does not begin with "total" (in any case) goes into one shared buffer,
     * including header lines that come before the first order. The whole buffer is then joined
     * with spaces onto the last item. Example: lines "Header", "PART ORDER NO:1 100", "PART ORDER
     * NO:2 200", "Kit A", "Total 300" give item 2 the detail "Header Kit A", while item 1 stays
     * empty.
     */
    public static String extractStructuredDetail(String text) {
        String[] lines = text.split("\\r?\\n");
        List<Map<String, String>> items = new ArrayList<>();
        Pattern orderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d,.]+)");
        List<String> detailsBuffer = new ArrayList<>();

        for (String line : lines) {
            // find, not matches, so a part order anywhere in the trimmed line counts, and text
            // around it on the same line is dropped.
            Matcher matcher = orderPattern.matcher(line.trim());
            if (matcher.find()) {
                // New item found
                Map<String, String> item = new LinkedHashMap<>();
                item.put("nama", "PART ORDER NO:" + matcher.group(1));
                item.put("harga", matcher.group(2));
                item.put("detail", ""); // to be filled later
                items.add(item);
            } else if (!line.trim().toLowerCase().startsWith("total") && !line.trim().isEmpty()) {
                // collect detail text, will assign to the last item
                detailsBuffer.add(line.trim());
            }
        }

        // With no items the buffered text is discarded. With items but an empty buffer, every
        // detail stays the empty string set above.
        if (!items.isEmpty() && !detailsBuffer.isEmpty()) {
            Map<String, String> lastItem = items.get(items.size() - 1);
            lastItem.put("detail", String.join(" ", detailsBuffer));
        }

        // Format output
        StringBuilder result = new StringBuilder();
        result.append("detail\n");
        for (Map<String, String> item : items) {
            result.append("  nama : ").append(item.get("nama")).append("\n");
            result.append("  Harga: ").append(item.get("harga")).append("\n");
            result.append("  detail  : ").append(item.get("detail")).append("\n\n");
        }

        return result.toString();
    }

    /**
     * Uses groups 1 and 4 of the caller's pattern, so that pattern must define at least four
     * groups and group 4 must take part in the match. Otherwise group(4) throws or yields null.
     * Part orders are scanned again across the whole text, not only inside the matched region.
     */
    public static String detailJobs(String text, String partt) {
        Pattern r = Pattern.compile(partt);
        Matcher m = r.matcher(text);
        StringBuilder result = new StringBuilder();

        if (m.find()) {
            result.append("JOB SITE NAME: ").append(m.group(1)).append("\n");

            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("Part Orders:\n");
            while (partOrderMatcher.find()) {
                result.append("  - ").append(partOrderMatcher.group(1))
                        .append(" : ").append(partOrderMatcher.group(2)).append("\n");
            }

            // Grup 4 detail produk (gabungan semua produk + harga)
            result.append("Detail Produk:\n").append(m.group(4).trim()).append("\n");
        } else {
            result.append("Data tidak ditemukan.");
        }

        return result.toString();
    }

    /**
     * Builds a JSON-like string by hand. It first rejoins table rows whose product name wraps onto
     * a second line, then emits one object per row with amounts converted to dotted decimals, and
     * finally adds the first "Sub Total" and "Discount" values in their printed form. A missing
     * value is written as a bare null. Names come from a class without quotes or backslashes, and
     * their whitespace is collapsed, so all values are appended inside quotes without escaping.
     */
    public static String detailTransaksiToJsonV2(String text) {
        StringBuilder result = new StringBuilder();
        result.append("{\n");
        result.append("  \"listBarang\": [\n");

        // Join baris transaksi yang terpecah jadi satu baris
        text = text.replaceAll("(?m)(\\d+)\\s+(\\d{4,})\\s+-\\s+(.+?)\\n([\\w\\s&/\\-]+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})",
                "$1 $2 - $3 $4 $5 $6 $7 $8 $9 $10");

        // Row layout: row number, code of digits and dots, a lazy name made of word characters,
        // spaces, &, - and /, then a quantity, a unit word and five amounts. The five amounts
        // become harga, diskon, vat, otherTax and total. Any other punctuation inside a name, such
        // as a comma or parenthesis, stops that row from matching.
        Pattern pattern = Pattern.compile(
                "(\\d+)\\s+([\\d.]+)\\s+-\\s+([\\w\\s&\\-/]+?)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})");

        Matcher matcher = pattern.matcher(text);

        boolean found = false;

        while (matcher.find()) {
            found = true;
            result.append("    {\n")
                    .append("      \"no\": \"").append(matcher.group(1)).append("\",\n")
                    .append("      \"kodeProduk\": \"").append(matcher.group(2)).append("\",\n")
                    .append("      \"namaProduk\": \"").append(matcher.group(3).replaceAll("\\s+", " ").trim()).append("\",\n")
                    .append("      \"qty\": \"").append(matcher.group(4).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"satuan\": \"").append(matcher.group(5).trim()).append("\",\n")
                    .append("      \"harga\": \"").append(matcher.group(6).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"diskon\": \"").append(matcher.group(7).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"vat\": \"").append(matcher.group(8).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"otherTax\": \"").append(matcher.group(9).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"total\": \"").append(matcher.group(10).replace(".", "").replace(",", ".").trim()).append("\"\n")
                    .append("    },\n");
        }

        if (found) {
            // Every object ends with ",\n", so cutting two characters removes the comma after the
            // last object and its line break, which is then put back. With no rows the array stays
            // empty and nothing is cut.
            result.setLength(result.length() - 2); // Hapus koma terakhir
            result.append("\n");
        }

        result.append("  ],\n");

        // Ambil Sub Total
        Pattern subtotalPattern = Pattern.compile("(?i)Sub Total\\s*:\\s*([\\d.,]+)");
        Matcher subtotalMatcher = subtotalPattern.matcher(text);
        // Takes the first "Sub Total" followed by a colon anywhere in the text and keeps the value
        // as printed, without the conversion applied to the row amounts.
        String subTotal = subtotalMatcher.find() ? subtotalMatcher.group(1) : null;

        // Ambil Discount
        Pattern discountPattern = Pattern.compile("(?i)Discount\\s*:\\s*([\\d.,]+)");
        Matcher discountMatcher = discountPattern.matcher(text);
        String discount = discountMatcher.find() ? discountMatcher.group(1) : null;

        // Tambahkan ke hasil JSON
        result.append("  \"subTotal\": ").append(subTotal != null ? "\"" + subTotal + "\"" : "null").append(",\n");
        result.append("  \"discount\": ").append(discount != null ? "\"" + discount + "\"" : "null").append("\n");
        result.append("}");

        return result.toString();
    }

    /**
     * Uses the same rejoin step, row pattern and conversions as detailTransaksiToJsonV2, and
     * produces the same output. The only difference is how the subtotal and discount entries are
     * written: through if/else branches instead of conditional expressions.
     */
    public static String detailTransaksiToJsonV22(String text) {
        StringBuilder result = new StringBuilder();
        result.append("{\n");
        result.append("  \"listBarang\": [\n");

        // Join baris transaksi yang terpecah jadi satu baris
        text = text.replaceAll("(?m)(\\d+)\\s+(\\d{4,})\\s+-\\s+(.+?)\\n([\\w\\s&/\\-]+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})",
                "$1 $2 - $3 $4 $5 $6 $7 $8 $9 $10");

        Pattern pattern = Pattern.compile(
                "(\\d+)\\s+([\\d.]+)\\s+-\\s+([\\w\\s&\\-/]+?)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})");

        Matcher matcher = pattern.matcher(text);

        boolean found = false;

        while (matcher.find()) {
            found = true;
            result.append("    {\n")
                    .append("      \"no\": \"").append(matcher.group(1)).append("\",\n")
                    .append("      \"kodeProduk\": \"").append(matcher.group(2)).append("\",\n")
                    .append("      \"namaProduk\": \"").append(matcher.group(3).replaceAll("\\s+", " ").trim()).append("\",\n")
                    .append("      \"qty\": \"").append(matcher.group(4).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"satuan\": \"").append(matcher.group(5).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"harga\": \"").append(matcher.group(6).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"diskon\": \"").append(matcher.group(7).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"vat\": \"").append(matcher.group(8).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"otherTax\": \"").append(matcher.group(9).replace(".", "").replace(",", ".").trim()).append("\",\n")
                    .append("      \"total\": \"").append(matcher.group(10).replace(".", "").replace(",", ".").trim()).append("\"\n")
                    .append("    },\n");
        }

        if (found) {
            result.setLength(result.length() - 2); // Hapus koma terakhir
            result.append("\n");
        }

        result.append("  ],\n");

        // Sub Total
        Pattern subtotalPattern = Pattern.compile("(?i)Sub Total\\s*:\\s*([\\d.,]+)");
        Matcher subtotalMatcher = subtotalPattern.matcher(text);
        // When the label is found, the value is quoted as printed; otherwise a bare JSON null is
        // written, and the trailing comma is kept so the discount entry can follow.
        if (subtotalMatcher.find()) {
            result.append("  \"subTotal\": \"").append(subtotalMatcher.group(1)).append("\",\n");
        } else {
            result.append("  \"subTotal\": null,\n");
        }

        // Discount
        Pattern discountPattern = Pattern.compile("(?i)Discount\\s*:\\s*([\\d.,]+)");
        Matcher discountMatcher = discountPattern.matcher(text);
        if (discountMatcher.find()) {
            result.append("  \"discount\": \"").append(discountMatcher.group(1)).append("\"\n");
        } else {
            result.append("  \"discount\": null\n");
        }

        result.append("}");
        return result.toString();
    }

    /**
     * Accepts a day, an English three-letter month and a year separated by slashes, and returns
     * them as year-month-day digits. SimpleDateFormat is lenient by default, so an out-of-range
     * day such as 32 rolls into the next month instead of raising ParseException. "Invalid date
     * format" is returned only when parsing fails; "not found" is returned when no labelled date
     * exists.
     */
    public static String extractFormattedInvoiceDate(String text) {
        Pattern pattern = Pattern.compile("(?i)Invoice Date\\s*:\\s*(\\d{2}/[A-Za-z]{3}/\\d{4})");
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String rawDate = matcher.group(1);
            try {
                // Locale.ENGLISH makes the month abbreviation parse the same way whatever the
                // JVM's default locale is.
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = inputFormat.parse(rawDate);
                return outputFormat.format(date);
            } catch (ParseException e) {
                return "Invalid date format";
            }
        }
        return "not found";
    }

    /**
     * Builds a "partOrders" JSON array from table rows that have four amounts after the unit,
     * mapped to harga, diskon, vat and total. Values are kept exactly as printed. Unlike
     * detailTransaksiToJsonV2, no subtotal or discount entries are added.
     */
    public static String detailTransaksiToJsonV2old(String text) {
        StringBuilder result = new StringBuilder();
        result.append("{\n");
        result.append("  \"partOrders\": [\n");

        // Gabungkan baris transaksi yang terpecah
        text = text.replaceAll("(?m)^\\d+\\s+(\\d+[.\\d]+)\\s+-\\s+([^\\n]+)\\n([^\\d\\n]+)",
                "$1 - $2 $3");

        // Regex untuk transaksi
        Pattern pattern = Pattern.compile(
                "(\\d+)\\s+([\\d.]+)\\s+-\\s+([\\w\\s&-]+?)\\s+" // No, Kode, Nama
                + "(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+" // Qty dan Satuan
                + "(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+" // Harga dan Diskon
                + "(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})" // VAT dan Total
        );
        Matcher matcher = pattern.matcher(text);

        boolean found = false;

        while (matcher.find()) {
            found = true;
            result.append("    {\n")
                    .append("      \"no\": \"").append(matcher.group(1)).append("\",\n")
                    .append("      \"kodeProduk\": \"").append(matcher.group(2)).append("\",\n")
                    .append("      \"namaProduk\": \"").append(matcher.group(3).replaceAll("\\s+", " ").trim()).append("\",\n")
                    .append("      \"qty\": \"").append(matcher.group(4)).append("\",\n")
                    .append("      \"satuan\": \"").append(matcher.group(5)).append("\",\n")
                    .append("      \"harga\": \"").append(matcher.group(6)).append("\",\n")
                    .append("      \"diskon\": \"").append(matcher.group(7)).append("\",\n")
                    .append("      \"vat\": \"").append(matcher.group(8)).append("\",\n")
                    .append("      \"total\": \"").append(matcher.group(9)).append("\"\n")
                    .append("    },\n");
        }

        if (found) {
            result.setLength(result.length() - 2); // Hapus koma terakhir
            result.append("\n");
        }

        result.append("  ]\n");
        result.append("}");

        return result.toString();
    }

    /**
     * Produces the same content as detailJobs, but as JSON. The site name and product detail go
     * through JSONObject.quote, which adds the surrounding quotes and escapes special characters.
     * Part-order numbers and prices come from digit classes and are appended directly. The
     * caller's pattern must define at least four groups, with group 4 taking part in the match.
     */
    public static String detailJob(String text, String partt) {
        Pattern r = Pattern.compile(partt);
        Matcher m = r.matcher(text);
        StringBuilder result = new StringBuilder();

        if (m.find()) {
            result.append("{\n");
            result.append("  \"jobSiteName\": ").append(JSONObject.quote(m.group(1))).append(",\n");

            // Part Orders – gunakan format JSON array
            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);

            result.append("  \"partOrders\": [\n");
            while (partOrderMatcher.find()) {
                result.append("    {\n")
                        .append("      \"partOrderNo\": \"").append(partOrderMatcher.group(1)).append("\",\n")
                        .append("      \"harga\": \"").append(partOrderMatcher.group(2)).append("\"\n")
                        .append("    },\n");
            }
            // After at least one part order the builder ends with "},\n", so the second-to-last
            // character is a comma and both are cut before the array closes. With none it ends
            // with "[\n", whose second-to-last character is '[', and the array is closed as it
            // stands.
            if (result.charAt(result.length() - 2) == ',') {
                result.setLength(result.length() - 2);
                result.append("\n  ],\n");
            } else {
                result.append("  ],\n");
            }

            // Detail Produk
            String detailProduk = JSONObject.quote(m.group(4).trim());
            result.append("  \"detailProduk\": ").append(detailProduk).append("\n");
            result.append("}");
        } else {
            result.append("{ \"message\": \"Data tidak ditemukan.\" }");
        }

        return result.toString();
    }

    /**
     * Reads nine groups from the caller's pattern, so the pattern must define at least nine; fewer
     * makes group(n) throw IndexOutOfBoundsException. Groups that did not take part become "Not
     * Found". When group 2 participated, the down-payment sentence from groups 1 and 3 is
     * returned. Otherwise a servicing sentence is built from groups 4 to 9, where missing parts
     * show as "Not Found".
     */
    public static String detailDataProduc(String text, String patternss) {
        Pattern pattern = Pattern.compile(patternss);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            // Nilai default jika grup tidak cocok
            String dpDescription = (matcher.group(1) != null) ? matcher.group(1) : "Not Found";
            String dpAmount = (matcher.group(2) != null) ? matcher.group(2) : "Not Found";
            String projectName = (matcher.group(3) != null) ? matcher.group(3).trim() : "Not Found";
            // Diagnostic output on standard output for every match, printed before the branch is
            // chosen.
            System.out.println("dp " + matcher.group(2) + " des " + dpDescription);
            // Mengambil detail servicing
            String description = (matcher.group(4) != null) ? matcher.group(4).trim() : "Not Found";
            String startDate = (matcher.group(5) != null) ? matcher.group(5) : "Not Found";
            String endDate = (matcher.group(6) != null) ? matcher.group(6) : "Not Found";
            String amount = (matcher.group(7) != null) ? matcher.group(7) : "Not Found";
            String elevatorCount = (matcher.group(8) != null) ? matcher.group(8) : "Not Found";
            String buildingName = (matcher.group(9) != null) ? matcher.group(9).trim() : "Not Found";

            // Compares against the placeholder string, so a group-2 capture that happens to read
            // "Not Found" is treated as absent.
            if (!dpAmount.equals("Not Found")) {
                //Jika data DP ditemukan
                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);
                return dpDescription + " untuk project " + projectName;
            } else {
                // Lanjutkan untuk data servicing jika ada
                System.out.println("Description: " + description);
                System.out.println("Start Date: " + startDate);
                System.out.println("End Date: " + endDate);
                System.out.println("Amount: " + amount);
                System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);
                return description + " " + startDate + " " + endDate + " For servicing of "
                        + elevatorCount + " Elevator " + buildingName;
            }
        } else {
            return "not found";
        }
    }

    /**
     * Returns group 1 of the first match, trimmed. The caller's pattern must define a group 1 that
     * takes part in the match, since a null group would fail on trim. No match gives "not found".
     */
    public static String extractValueCus(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String extractedValue = matcher.group(1).trim();
            return extractedValue;
        } else {
            return "not found";
        }
    }

    /**
     * Returns only group 2 of the first match, trimmed. Group 1 is trimmed too, so it must take
     * part in every match or trim fails on null. With the Total pattern built in
     * extractInvoiceData, group 2 keeps any currency sign that precedes the number.
     */
    public static String extractValue(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String currencySymbol = matcher.group(1).trim();
            String amount = matcher.group(2).trim();
            return amount;
        } else {
            return "not found";
        }
    }

    /**
     * The pattern needs three groups: a label, then two numbers. pil 2 returns the first number,
     * and any other value returns the second, both passed through normalizeNumber. Group 1 must
     * take part in the match because it is trimmed. A captured number with no digits makes
     * normalizeNumber throw NumberFormatException.
     */
    public static String extractVAT(String text, String pattern, int pil) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String label = matcher.group(1).trim(); // label seperti "Ppn 11%", "VAT: 11%"
            String baseAmountRaw = matcher.group(2).trim(); // Dasar pengenaan pajak
            String vatAmountRaw = matcher.group(3).trim();  // Nilai VAT
            if (pil == 2) {
                return normalizeNumber(baseAmountRaw);
            } else {
                return normalizeNumber(vatAmountRaw);
            }
        } else {
            return "not found";
        }
    }

    /**
     * The fallback here is "Not Found" with capital letters, unlike the "not found" returned by
     * the other extractors.
     */
    private static String extractRegex(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "Not Found";
    }

    /**
     * Decides the decimal mark by whichever of comma or dot comes last, so "8.552,00" and
     * "8,552.00" both become 8552.00. A string with several dots and no comma, such as
     * 1.234.567, is read with the dots as thousands separators.
     */
    private static String normalizeNumber(String input) {
        // Deteksi apakah angka menggunakan koma sebagai pemisah desimal
        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        if (hasCommaDecimal) {
            // Format menggunakan koma sebagai desimal, misal: 8.552,00
            input = input.replaceAll("\\.", "").replace(",", "."); // Hapus titik sebagai ribuan, ubah koma jadi desimal
        } else if (hasDotDecimal) {
            // Format menggunakan titik sebagai desimal, misal: 8,552.00
            input = (!input.contains(",") && input.indexOf(".") != input.lastIndexOf("."))
                    ? input.replace(".", "")
                    : input.replaceAll(",", ""); // Hapus koma sebagai ribuan
        }

        // Throws NumberFormatException for anything that is not a plain number after the rewrite,
        // including an empty string. The exception is not caught here.
        double number = Double.parseDouble(input);

        // Format ke 2 angka desimal dengan titik sebagai pemisah desimal
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(number);
    }

    /**
     * Turns every comma into a dot before parsing, so "12,5" becomes 12.50. A value with both
     * marks, such as 1.250,00, then has two dots and returns "Invalid amount". Null or empty input
     * returns "0.00". String.format uses the JVM's default locale, so the decimal mark in the
     * result follows that locale.
     */
    public static String standardizeDecimal(String amount) {
        if (amount == null || amount.isEmpty()) {
            return "0.00"; // Jika data kosong, ganti dengan default value
        }

        try {
            double value = Double.parseDouble(amount.replace(",", "."));
            return String.format("%.2f", value); // Format angka dengan dua desimal
        } catch (NumberFormatException e) {
            return "Invalid amount"; // Untuk handling error jika format salah
        }
    }
}
