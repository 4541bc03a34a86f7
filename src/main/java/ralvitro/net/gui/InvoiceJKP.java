/*
 * Lets a user pick a PDF invoice in a Swing window, reads its text with PDFBox and runs a series
 * of regex extractors over that text, then shows their combined results and the raw text in a
 * read-only text area. Each extractor is a static method that takes the whole page text and
 * returns a map of field names to matched strings, a formatted text block, or a JSON string built
 * by hand. Most of them leave a field out when its pattern finds nothing, or return "not found".
 * The extractors share no state, so extractInvoiceData calls them one after another on the same
 * text and joins their output. Small helpers rewrite date strings into numeric forms and normalise
 * amounts written with a dot or comma decimal mark.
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
 * The class declares no fields and every method is static, so no extractor depends on an earlier
 * call.
 */
public class InvoiceJKP {

    public static void main(String[] args) {
        // invokeLater builds the window on the event dispatch thread, which Swing needs for
        // creating and showing components.
        SwingUtilities.invokeLater(InvoiceJKP::createAndShowGUI);
    }

    /**
     * Builds a 600 by 400 frame with the scrolling result area in the centre and the open button
     * along the bottom. Closing the frame ends the whole JVM, including any extraction thread
     * still running.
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
        openButton.addActionListener(e -> {
            JFileChooser fileChooser = new JFileChooser();
            int result = fileChooser.showOpenDialog(frame);
            // Each click opens a fresh file chooser centred on the frame. A cancelled or closed
            // dialog returns something other than APPROVE_OPTION, and then nothing happens.
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                // Extraction runs on a background thread; the result is shown on the event
                // dispatch thread once the PDF has been read.
                new Thread(() -> {
                    String extractedData = extractInvoiceData(selectedFile);
                    // setText replaces the previous report, so only one file's result stays
                    // visible. If two files are opened in quick succession, the thread that
                    // finishes last decides what is shown.
                    SwingUtilities.invokeLater(() -> textArea.setText(extractedData));
                }).start();
            }
        });

        // The text area sits inside a JScrollPane, so a long report, which includes the full
        // stripped text, can be scrolled instead of growing the frame.
        frame.add(new JScrollPane(textArea), BorderLayout.CENTER);
        frame.add(openButton, BorderLayout.SOUTH);
        frame.setVisible(true);
    }

    private static String extractInvoiceData(File file) {
        // The try-with-resources block closes the PDDocument both when the method returns and when
        // it throws. Every extractor below reads the stripped string and never the file itself.
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);
            

            Tika tika = new Tika();
            // Any exception thrown while Tika parses the file also lands in the catch block and
            // replaces the whole report with the error line.
            tika.parseToString(file);


            // Case-insensitive pattern handed to detailJob. Group 1 is the job site name after its
            // label. Groups 2 and 3 keep the number and price of the last repeated PART ORDER NO
            // entry. Group 4 lazily takes the free text after that entry, up to the first of the
            // two closing labels, passing over a trailing run of thousand-grouped amounts. Only
            // groups 1 and 4 are read by detailJob.
            String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*(?:Total|PT\\.\\s*KONE)";

            String detail = detailJob(text, pattern);
            
            
            
            // extractInvoiceInfo and extractSummary target the product sales layout, while the
            // calls below target receipt layouts. Every one of them runs on every file, so a
            // report normally mixes filled and empty blocks.
            Map<String, String> info = extractInvoiceInfo(text);
            Map<String, String> infoSum = extractSummary(text);
            String date = extractFormattedInvoiceDate(text);
            
            // The service, sewa and ADM extractors each recognise their own layout by labels and
            // keywords, so for a given file the blocks meant for the other layouts come out mostly
            // empty.
            Map<String, String> info2 = extractKwitansiInfoJKP(text);
            Map<String, String> invoJkpall = extractFullInvoiceInfoJKPCap(text);
            Map<String, String> invoJkpSewa = extractInvoiceSewaCap(text);
            Map<String, String> invoJkpAdm = extractInvoiceADM(text);
            
            // A plain get prints the word null for a missing key, while getOrDefault prints a
            // dash. The jenis lines use get, so a missing type shows null even in the sewa and ADM
            // blocks. The raw stripped text is appended last, so each pattern can be checked
            // against what PDFBox actually produced.
            return  "Extracted Invoice Details:\n" +
            		 "Jenis: " +invoJkpall.get("jenis")+"\n"+
                    "Tanggal: " +invoJkpall.get("tanggal") + "\n" +
                    "No Invoice: " + invoJkpall.get("noInvoice") + "\n" +
                    "Customer: " + invoJkpall.get("customer") + "\n"  +
                    "No DN: " +invoJkpall.get("noDN")+ "\n" +
                    "Detail Invoice: " + invoJkpall.get("detailInvoice") + "\n" +
                    "PPN: " + invoJkpall.get("ppn") + "\n" +
                    "DPP: " + invoJkpall.get("dpp") + "\n" +
                    "Total: " + invoJkpall.get("total") +
                    
                    "\n================= \n" +
                    
                    "Extracted Invoice Details (Sewa):\n" +
                    "Jenis: " + invoJkpSewa.get("jenis") + "\n" +
                    "Tanggal: " + invoJkpSewa.getOrDefault("tanggal", "-") + "\n" +
                    "No Invoice: " + invoJkpSewa.getOrDefault("noInvoice", "-") + "\n" +
                    "Customer: " + invoJkpSewa.getOrDefault("customer", "-") + "\n" +
                    "No DN: " + invoJkpSewa.getOrDefault("noDN", "-") + "\n" +
                    "Detail Invoice: " + invoJkpSewa.getOrDefault("detailInvoice", "-") + "\n" +
                    "PPN: " + invoJkpSewa.getOrDefault("ppn", "-") + "\n" +
                    "DPP: " + invoJkpSewa.getOrDefault("dpp", "-") + "\n" +
                    "Total: " + invoJkpSewa.getOrDefault("total", "-") +
                    
                    "\n================= \n" +
                    
                    "Extracted Invoice Details (ADM):\n" +
                    "Jenis: " + invoJkpAdm.get("jenis") + "\n" +
                    "Tanggal: " + invoJkpAdm.getOrDefault("tanggal", "-") + "\n" +
                    "No Invoice: " + invoJkpAdm.getOrDefault("noInvoice", "-") + "\n" +
                    "Customer: " + invoJkpAdm.getOrDefault("customer", "-") + "\n" +
                    "No DN: " + invoJkpAdm.getOrDefault("noDN", "-") + "\n" +
                    "Detail Invoice: " + invoJkpAdm.getOrDefault("detailInvoice", "-") + "\n" +
                    "PPN: " + invoJkpAdm.getOrDefault("ppn", "-") + "\n" +
                    "DPP: " + invoJkpAdm.getOrDefault("dpp", "-") + "\n" +
                    "Total: " + invoJkpAdm.getOrDefault("total", "-") +
             
            						"\n================= \n" +
            		"Invoice Number2: " + info2.get("noInvoice") + 
                    "\nInvoice tgl 2: " + info2.get("tanggal")+ 
                    "\nInvoice cus 2: " + info2.get("customer")+ 
                    "\nInvoice Number: " + info.get("invoiceNo") + 
                    "\nDate: " + date + "\n" +
                    "sub ttl : " + infoSum.get("subTotal") + "\n" +
                    "discount : " + infoSum.get("discount") + "\n" +
                    "vat: " + infoSum.get("vat") + "\n" +
                    "dpp: " + infoSum.get("dpp") + "\n" +
                    "grand ttl : " + infoSum.get("grandTotal") + "\n" +
                    "nama pembeli : "+info.get("customer")+"\n"+
                    "detailss : "+extractDetailBarang(text)+"\n"+
                    "Dtail "+detailTransaksiToJsonV2(text)+"\n"+
                    
                    
                    "detail product : "+ detail + 
            		"\n (text) "+text +"\n";
        } catch (Exception e) {
            // Any exception lands here, including a file that is not a PDF or a runtime error
            // inside an extractor, and the report becomes this single line. getMessage may return
            // null, which prints as the word null.
            return "Error reading PDF: " + e.getMessage();
        }
    }
    
    
    
    
    /**
     * Reads a service receipt whose date, KWS number, customer, DN number and amounts appear as
     * separate lines of stripped text. The date is kept in its raw dd-MMM-yyyy form. Each field
     * has its own pattern and takes the first match; a field that fails is just missing from the
     * map, and the others still fill.
     */
    public static Map<String, String> extractFullInvoiceInfo(String text) {
        Map<String, String> data = new HashMap<>();

        // "Jenis" diisi "service" jika ditemukan
        if (text.toLowerCase().contains("service")) {
            data.put("jenis", "service");
        }

        
        // The date must be followed, across whitespace only, by five digits, /KWS/, one word and
        // four digits. Both values come from this one match, so a date elsewhere on the page is
        // used only if such a number sits right after it.
        Pattern tanggalInvoicePattern = Pattern.compile("(\\d{2}-[A-Za-z]{3}-\\d{4})\\s*(\\d{5}/KWS/\\w+/\\d{4})");

        Matcher mTanggalInvoice = tanggalInvoicePattern.matcher(text);
        if (mTanggalInvoice.find()) {
            data.put("tanggal", mTanggalInvoice.group(1).trim());
            data.put("noInvoice", mTanggalInvoice.group(2).trim());
        }

        // Ekstrak Customer
         Pattern customerPattern = Pattern.compile("(\\d{5}/KWS/\\w+/\\d{4})\\s*\\n\\s*([A-Z0-9][^\n\r]+)");

        // The customer is the whole line after the receipt number and must start with an
        // upper-case letter or a digit. The whitespace before the capture skips leading blanks on
        // that line.
        Matcher mCustomer = customerPattern.matcher(text);
        if (mCustomer.find()) {
            data.put("customer", mCustomer.group(2).trim());
        }
        
        
     // No DN
        Pattern dnPattern = Pattern.compile("(DS\\d{9,})");
        // DS followed by at least nine digits; a shorter run of digits after DS is not taken as a
        // DN number.
        Matcher mDn = dnPattern.matcher(text);
        if (mDn.find()) {
            data.put("noDN", mDn.group(1).trim());
        }
        
     // No Detail Invoice
        Pattern detailPattern = Pattern.compile("(MKLT\\S+\\s+[A-Za-z]+\\s+\\d{4})");
        // The first sequence of a token starting with MKLT, one word of letters and four digits
        // becomes the detail.
        Matcher mDetail = detailPattern.matcher(text);
        if (mDetail.find()) {
            data.put("detailInvoice", mDetail.group(1).trim());
        }
        
     // Ekstrak PPN dan DPP dari baris berikutnya
        Pattern ppnDppPattern = Pattern.compile(
                "(?i)MKLT\\S+\\s+[A-Za-z]+\\s+\\d{4}\\s*\\n\\s*([\\d,.]+)(?:\\s*\\n[\\d,.]+){3}\\s*\\n\\s*([\\d,.]+)"
            );  
        // Repeats the detail anchor and then reads the five number lines under it. The first
        // becomes ppn, the next three are skipped and the fifth becomes dpp. The three middle
        // numbers must start right after their line break with no indentation. If fewer than five
        // number lines follow, neither value is stored.
        Matcher mPpnDpp = ppnDppPattern.matcher(text);
        if (mPpnDpp.find()) {
            data.put("ppn", mPpnDpp.group(1).trim());  // PPN
            data.put("dpp", mPpnDpp.group(2).trim());  // DPP

        }
        
        // The match is case-sensitive and unanchored, so the first Total followed by whitespace
        // and digits wins, even when Total ends a longer label.
        Pattern totalPattern = Pattern.compile("Total\\s+([\\d,.]+)");
        Matcher mTotal = totalPattern.matcher(text);
        if (mTotal.find()) {
            data.put("total", mTotal.group(1).trim());
        }

        return data;
    }
    
    
    /**
     * Rewrites an English dd-MMM-yyyy date as dd-MM-yyyy; for example, an abbreviation such as Mar
     * becomes 03, and the day and year are kept. The method creates new formatter objects on each
     * call, so no formatter state is shared between calls.
     */
    public static String convertDateFormat(String inputDate) {
        // Format tanggal asli
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.ENGLISH);
        // Format tanggal target
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

        // SimpleDateFormat is lenient by default, so an out-of-range day rolls over into the next
        // month instead of failing. Only text that does not fit the pattern reaches the catch,
        // which prints the stack trace and returns the input unchanged.
        try {
            // Parsing tanggal berdasarkan format asli
            Date date = originalFormat.parse(inputDate);
            // Mengembalikan tanggal dalam format yang diinginkan
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return inputDate; // Kembalikan tanggal asli jika ada error
        }
    }

    
    
    /**
     * Reads a service receipt with labelled fields (No Kwitansi, Kepada, No DN) and a
     * city-and-date line, and converts the date to dd-MM-yyyy. Amounts here must have at least one
     * thousands-separator group, so a plain number such as a four-digit year is never taken as an
     * amount.
     */
    public static Map<String, String> extractFullInvoiceInfoJKPCap(String text) {
        Map<String, String> data = new HashMap<>();

        // Ekstrak "Jenis" selalu "service" jika ditemukan
        if (text.toLowerCase().contains("service")) {
            data.put("jenis", "service");
        }

        // No Kwitansi
        Pattern invoicePattern = Pattern.compile("No\\s+Kwitansi\\s*:\\s*(\\d{5}/KWS/\\w+/\\d{4})");
        // Only the receipt number after the No Kwitansi label is taken, so a KWS number elsewhere
        // on the page is ignored.
        Matcher mInvoice = invoicePattern.matcher(text);
        if (mInvoice.find()) {
            data.put("noInvoice", mInvoice.group(1).trim());
        }

        // Kepada (Customer)
        Pattern customerPattern = Pattern.compile("Kepada\\s*:\\s*(.+)");
        // The whitespace after the colon may include line breaks, so when the label ends its line
        // the capture is the next non-blank line; .+ then stops at the end of that line.
        Matcher mCustomer = customerPattern.matcher(text);
        if (mCustomer.find()) {
            data.put("customer", mCustomer.group(1).trim());
        }

        // No DN
        Pattern dnPattern = Pattern.compile("No\\s+DN\\s*:\\s*(DS\\d+)");
        // Unlike the bare DS search of the other service extractors, the DN needs its label here,
        // and any number of digits is accepted.
        Matcher mDn = dnPattern.matcher(text);
        if (mDn.find()) {
            data.put("noDN", mDn.group(1).trim());
        }

        // Tanggal (Format: dd-MMM-yyyy)
        Pattern tglPattern = Pattern.compile("Jakarta,\\s*(\\d{2}-[A-Za-z]{3}-\\d{4})");
        // The date must follow the city name and a comma. convertDateFormat turns it into
        // dd-MM-yyyy, or returns it unchanged when it cannot be parsed.
        Matcher mTgl = tglPattern.matcher(text);
        if (mTgl.find()) {
            String rawTanggal = mTgl.group(1).trim();
            data.put("tanggal", convertDateFormat(rawTanggal));
        }

        // Detail Invoice (Service Charge <kode unit> <bulan> <tahun>)
        Pattern detailPattern = Pattern.compile("(Service Charge\\s+[A-Z0-9.-]+\\s+[A-Za-z]+\\s+\\d{4})");
        // Case-sensitive: the exact phrase Service Charge, then a code of capitals, digits, dots
        // or hyphens, one word of letters and four digits.
        Matcher mDetail = detailPattern.matcher(text);
        if (mDetail.find()) {
            data.put("detailInvoice", mDetail.group(1).trim());
        }

        // DPP (angka pertama pada baris Service)
        Pattern dppPattern = Pattern.compile("Service[^\\n\\r]*?[ \\t]+(\\d{1,3}(?:[.,]\\d{3})+)");
        // Finds the first line containing Service with a capital S and takes the first grouped
        // amount on it that follows a space or tab. For example, a line ending in 1.500.000 gives
        // 1.500.000. The lazy prefix stops at the earliest such amount, and because the prefix
        // excludes line breaks the search stays on that one line.
        Matcher mDpp = dppPattern.matcher(text);
        if (mDpp.find()) {
            data.put("dpp", mDpp.group(1).trim());
        }

        // PPN (angka setelah 'PPN xx%')
        Pattern ppnPattern = Pattern.compile("PPN\\s*\\d+%\\s+(\\d{1,3}(?:[.,]\\d{3})+)");
        // Takes the amount after a percentage that follows PPN; for example, PPN 11% 165.000 gives
        // 165.000. Without a percent sign this pattern does not match.
        Matcher mPpn = ppnPattern.matcher(text);
        if (mPpn.find()) {
            data.put("ppn", mPpn.group(1).trim());
        }

        // Total
        Pattern totalPattern = Pattern.compile("Total\\s+(\\d{1,3}(?:[.,]\\d{3})+)");
        // The same grouped-amount rule as for DPP and PPN; the first Total in the text followed by
        // such an amount is used.
        Matcher mTotal = totalPattern.matcher(text);
        if (mTotal.find()) {
            data.put("total", mTotal.group(1).trim());
        }

        return data;
    }


    
    
    /**
     * Another reading of the unlabelled service layout. It converts the date to dd-MM-yyyy and,
     * instead of counting lines, gathers every number after the detail text to choose ppn and dpp.
     * It also prints the gathered numbers to standard output on every call.
     */
    public static Map<String, String> extractFullInvoiceInfoJKP(String text) {
        Map<String, String> data = new HashMap<>();

        if (text.toLowerCase().contains("service")) {
            data.put("jenis", "service");
        }

        // Tanggal dan No Invoice
        Pattern tanggalInvoicePattern = Pattern.compile("(\\d{2}-[A-Za-z]{3}-\\d{4})\\s*(\\d{5}/KWS/\\w+/\\d{4})");
        // The date and receipt number come from one match, as in extractFullInvoiceInfo, but here
        // the date goes through convertDateFormat.
        Matcher mTanggalInvoice = tanggalInvoicePattern.matcher(text);
        if (mTanggalInvoice.find()) {
            String rawTanggal = mTanggalInvoice.group(1).trim();
            data.put("tanggal", convertDateFormat(rawTanggal));
            data.put("noInvoice", mTanggalInvoice.group(2).trim());
        }

        // Customer
        Pattern customerPattern = Pattern.compile("(\\d{5}/KWS/\\w+/\\d{4})\\s*\\n\\s*([A-Z0-9][^\\n\\r]+)");
        // The same next-line customer rule as extractFullInvoiceInfo: the line after the KWS
        // number, starting with a capital or a digit.
        Matcher mCustomer = customerPattern.matcher(text);
        if (mCustomer.find()) {
            data.put("customer", mCustomer.group(2).trim());
        }

        // No DN
        Pattern dnPattern = Pattern.compile("(DS\\d{9,})");
        Matcher mDn = dnPattern.matcher(text);
        if (mDn.find()) {
            data.put("noDN", mDn.group(1).trim());
        }
        
        
     // Ambil detailInvoice dan cari angka PPN (pertama) dan DPP (terakhir) setelahnya
        Pattern detailPattern = Pattern.compile("([A-Z0-9./-]+\\s+[A-Za-z]+\\s+\\d{4})");
        // Any run of capitals, digits, dots, slashes or hyphens followed by a word and four digits
        // qualifies, so the first such sequence in the whole text is used, not necessarily an MKLT
        // line. Every number read below depends on where this match ends.
        Matcher mDetail = detailPattern.matcher(text);
        if (mDetail.find()) {
            String detailInvoice = mDetail.group(1).trim();
            data.put("detailInvoice", detailInvoice);

            // Ambil semua angka setelah detailInvoice
            int end = mDetail.end();
            // Everything from the end of the detail match to the end of the text is searched, so
            // later amounts such as the total are collected as well.
            String afterDetail = text.substring(end);

            // Regex angka dengan atau tanpa pemisah
            Pattern angkaPattern = Pattern.compile("\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d+)?|\\d+(?:[.,]\\d+)?");

            // Collects numbers in text order. For example, if the rest reads 100.000, then 11.000,
            // then 111.000, the list holds those three, ppn becomes 100.000 and dpp becomes
            // 111.000.
            Matcher mAngka = angkaPattern.matcher(afterDetail);

            java.util.List<String> angkaList = new java.util.ArrayList<>();
            while (mAngka.find()) {
                angkaList.add(mAngka.group().trim());
            }

           System.out.println("Angka yang ditemukan: " + angkaList);

            // With no numbers after the detail, ppn is set to a dash and dpp is left out, because
            // the size check below needs at least one entry.
            if (!angkaList.isEmpty()) {
                data.put("ppn", angkaList.get(0)); // angka pertama
            } else {
                data.put("ppn", "-");
            }

            if (angkaList.size() >= 1) {
                data.put("dpp", angkaList.get(angkaList.size() - 1)); // angka terakhir
            }
        }


        // Total
        Pattern totalPattern = Pattern.compile("Total\\s+([\\d,.]+)");
        Matcher mTotal = totalPattern.matcher(text);
        if (mTotal.find()) {
            data.put("total", mTotal.group(1).trim());
        }

        return data;
    }

    
    
    //==================Sewa===========================//

 
    public static Map<String, String> extractInvoiceSewaCap(String text) {
        // Reads a rental receipt whose labels and values sit on separate lines; the type is sewa
        // when that word appears in any case. Each field is found independently by its first match
        // and left out when missing. The unit is stored under its own key, separate from the
        // detail text.
        Map<String, String> data = new HashMap<>();

        // Jenis: sewa bila teks mengandung 'sewa'
        if (text.toLowerCase().contains("sewa")) {
            data.put("jenis", "sewa");
        }

        // Customer
        Pattern customerPattern = Pattern.compile("Nama\\s*:\\s*\\n\\s*Unit\\s*:\\s*\\n\\s*(.+)");
        // Expects the Nama and Unit labels on consecutive lines with their values below, so the
        // customer is the first line after the Unit label line. Because the whitespace after each
        // colon must lead to a line break, values printed beside their labels do not match.
        Matcher mCustomer = customerPattern.matcher(text);
        if (mCustomer.find()) {
            data.put("customer", mCustomer.group(1).trim());
        }

        // Unit (bukan detailInvoice)
        Pattern unitPattern = Pattern.compile("Unit\\s*:\\s*\\n\\s*.+\\n\\s*(MKLT\\S+)");
        // The unit is the MKLT token on the second line after the Unit label; the first line after
        // the label holds the customer.
        Matcher mUnit = unitPattern.matcher(text);
        if (mUnit.find()) {
            data.put("unit", mUnit.group(1).trim());
        }

        // No Invoice
        Pattern noInvoicePattern = Pattern.compile("(\\d+/((RT-JKP/)?)[A-Z]+/\\d{4})");
        // Matches digits, a slash, an optional RT-JKP/ segment, capitals, a slash and four digits.
        // The optional segment is an inner group, and group 1 still holds the whole number.
        Matcher mNoInvoice = noInvoicePattern.matcher(text);
        if (mNoInvoice.find()) {
            data.put("noInvoice", mNoInvoice.group(1).trim());
        }

        // Tanggal (format: dd-MMMM-yyyy)
        Pattern tanggalPattern = Pattern.compile("(\\d{1,2}-[A-Za-z]+-\\d{4})");
        // Takes the first day-month-year with a written month anywhere in the text.
        // convertDateFormatLongMonth turns full English month names into numbers and leaves any
        // other form as found.
        Matcher mTanggal = tanggalPattern.matcher(text);
        if (mTanggal.find()) {
            data.put("tanggal", convertDateFormatLongMonth(mTanggal.group(1).trim()));
        }

        // DetailInvoice (baris yang diawali Sewa)
        Pattern detailPattern = Pattern.compile("(Sewa\\s+[^\\n]*\\([^\\n]*\\)?)", Pattern.CASE_INSENSITIVE);
        // Case-insensitive: Sewa, whitespace, and then a line that must contain an opening
        // parenthesis. The closing parenthesis is optional, and the greedy line-only parts run on
        // to the end of that line.
        Matcher mDetail = detailPattern.matcher(text);
        if (mDetail.find()) {
            data.put("detailInvoice", mDetail.group(1).trim());
        }

        // DPP (angka setelah Sewa)
        Pattern dppPattern = Pattern.compile("Sewa\\s+[^\\n(]*\\(?[^\\n)]*\\)?\\s*\\n\\s*([\\d,.]+)", Pattern.CASE_INSENSITIVE);

        // Takes the number at the start of the line after the Sewa line. Both parentheses are
        // optional here, so the amount is still found when the Sewa line has none.
        Matcher mDpp = dppPattern.matcher(text);
        if (mDpp.find()) {
            data.put("dpp", mDpp.group(1).trim());
        }

        // PPN (angka setelah PPN)
        Pattern ppnPattern = Pattern.compile("PPN\\s*\\n\\s*([\\d,.]+)");
        // PPN must end its line, and the amount must start the next line.
        Matcher mPpn = ppnPattern.matcher(text);
        if (mPpn.find()) {
            data.put("ppn", mPpn.group(1).trim());
        }

        // Total
        Pattern totalPattern = Pattern.compile("Total\\s*([\\d,.]+)");
        // No space is required between Total and the amount, so Total followed directly by digits
        // also matches.
        Matcher mTotal = totalPattern.matcher(text);
        if (mTotal.find()) {
            data.put("total", mTotal.group(1).trim());
        }

        return data;
    }

    
    /**
     * Reads an admin-fee receipt, whose type is adm when the phrase biaya admin appears. For each
     * field it tries a main pattern and falls back to a broader one when that fails. For the
     * customer, a later match of the ADM-OWR layout overwrites the earlier guess, so the order of
     * the blocks decides which value is kept. A null text gives an empty map.
     */
    public static Map<String, String> extractInvoiceADM(String text) {
        Map<String, String> data = new HashMap<>();

        if (text == null) return data;
        // Minor cleanup: buang CR agar regex cukup memakai LF
        text = text.replace("\r", "");

        // Jenis: adm selalu bila teks mengandung 'biaya admin'
        if (text.toLowerCase().contains("biaya admin")) {
            data.put("jenis", "adm");
        }

        // Customer: cari setelah  label 'Kepada :' (bisa di baris sama atau berikutnya)
        String customer = null;

        // a) Variasi "Kepada :" atau "Kepada:" pada baris yang sama atau di bawahnya
        Pattern pKepadaSame = Pattern.compile("(?i)Kepada\\s*:?\\s*([^\\n]*)");
        // The colon is optional and the whitespace after it may include line breaks, so the
        // capture can already be the line below the label when the label ends its line.
        Matcher mKepadaSame = pKepadaSame.matcher(text);
        if (mKepadaSame.find()) {
            String grp = mKepadaSame.group(1).trim();
            // A capture that is empty or starts with another field label means the value sits
            // elsewhere, so the lines after the match are scanned instead.
            if (grp.isEmpty() || grp.matches("(?i)^(Unit|No|Tanggal|Keterangan|Jumlah|$).*")) {
                // pakai baris berikutnya
                int pos = mKepadaSame.end();
                // Scans the lines after the first capture, skipping blank ones and any that start
                // with a field label; this list also covers PPN and Total. The first remaining
                // line becomes the customer, and if there is none the customer stays null.
                String[] lines = text.substring(pos).split("\\n");
                for (String l : lines) {
                    String s = l.trim();
                    if (s.length() == 0) continue;
                    if (s.matches("(?i)^(Unit|No|Tanggal|Keterangan|Jumlah|PPN|Total).*")) continue;
                    customer = s; break;
                }
            } else {
                customer = grp;
            }
        } else {
            // b) Fallback: ambil baris nama tepat sebelum baris MKLT
            Pattern alt = Pattern.compile("\\n\\s*([A-Z][A-Za-z .'-]{2,})\\s*\\n\\s*MKLT", Pattern.CASE_INSENSITIVE);
            Matcher ma = alt.matcher(text);
            if (ma.find()) {
                customer = ma.group(1).trim();
            }
        }
        // Stores the result of the Kepada search or its fallback; the block below may replace it.
        if (customer != null) data.put("customer", customer);

        // When the ADM-OWR number line is followed by a name line and then a line starting with
        // MKLT, that name replaces the customer found above, because this put runs later.
        Pattern customerPattern = Pattern.compile("(?i)\\d{3,}/ADM-OWR/[A-Z]+/\\d{4}\\s*\\n([^\\n]+)\\nMKLT");
        Matcher mCustomer = customerPattern.matcher(text);
        if (mCustomer.find()) {
            data.put("customer", mCustomer.group(1).trim());
        }

        // Unit: cari 'Unit :' diikuti baris berisi MKLT...
        Pattern unitPattern = Pattern.compile("(?i)Unit\\s*:?\\s*\\n?\\s*(MKLT\\S+)");
        // Accepts the Unit label, an optional colon and at most one line break before the MKLT
        // token. When that fails, the first MKLT token anywhere in the text is used.
        Matcher mUnit = unitPattern.matcher(text);
        if (mUnit.find()) {
            data.put("unit", mUnit.group(1).trim());
        } else {
            // fallback: cari pola MKLT... di seluruh teks
            Pattern pMklt = Pattern.compile("(MKLT\\S+)", Pattern.CASE_INSENSITIVE);
            Matcher mm = pMklt.matcher(text);
            if (mm.find()) data.put("unit", mm.group(1).trim());
        }

        // No Invoice: contoh '0181/ADM-OWR/IV/2025' (fleksibel angka panjang)
        Pattern noInvoicePattern = Pattern.compile("(\\d{2,}/ADM-OWR/[A-Z]+/\\d{4})", Pattern.CASE_INSENSITIVE);
        // The main number needs at least two digits before /ADM-OWR/. The fallback accepts any
        // segment of capitals, digits and hyphens in that place, so it can also pick up other
        // slash-separated numbers of the same shape.
        Matcher mNoInvoice = noInvoicePattern.matcher(text);
        if (mNoInvoice.find()) {
            data.put("noInvoice", mNoInvoice.group(1).trim());
        } else {
            // fallback generic: 0181/.../IV/2025
            Pattern fallbackNo = Pattern.compile("(\\d{2,}/[A-Z0-9\\-]+/[A-Z]+/\\d{4})", Pattern.CASE_INSENSITIVE);
            Matcher mf = fallbackNo.matcher(text);
            if (mf.find()) data.put("noInvoice", mf.group(1).trim());
        }

        // Tanggal: tanggal pertama dalam teks, format dd-MMMM-yyyy
        Pattern tanggalPattern = Pattern.compile("(\\d{1,2}-[A-Za-z]+-\\d{4})");
        // The same first-date rule and month-name conversion as the sewa extractor.
        Matcher mTanggal = tanggalPattern.matcher(text);
        if (mTanggal.find()) {
            data.put("tanggal", convertDateFormatLongMonth(mTanggal.group(1).trim()));
        }

        // Detail Invoice: baris yang mengandung 'Biaya Admin'
        Pattern detailPattern = Pattern.compile("(?i)(Biaya\\s+Admin[^\\n]*)");
        Matcher mDetail = detailPattern.matcher(text);
        Integer detailEndPos = null;
        if (mDetail.find()) {
            String det = mDetail.group(1).trim();
            // potong trailing angka/spasi
            det = det.replaceAll("\\s+[\\d.,]+\\s*$", "").trim();
            data.put("detailInvoice", det);
            detailEndPos = mDetail.end();
        }

        // DPP: angka pertama berpemisah ribuan setelah 'Biaya Admin' (format 1.250.000)
        Pattern dppPattern = Pattern.compile("(?i)Biaya\\s+Admin[\\s\\S]*?(\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d+)?)");
        // The lazy span lets the amount sit on a later line, and the first number with at least
        // one thousands group after Biaya Admin wins; for example, 1.250.000 on the next line. A
        // plain number without separators is passed over.
        Matcher mDpp = dppPattern.matcher(text);
        if (mDpp.find()) {
            data.put("dpp", mDpp.group(1).trim());
        }

        // PPN: cari pola 'PPN :' atau 'PPN' diikuti angka, sering setelah 10%
        Pattern ppnPattern = Pattern.compile("(?i)PPN\\s*[:%]?\\s*(?:\\d+%\\s*)?\\s*([\\d]{1,3}(?:[.,]\\d{3})*(?:[.,]\\d+)?)");
        // Matches PPN in any case, an optional colon or percent sign, an optional rate such as 11%
        // and then the amount; for example, PPN 11% 137.500 gives 137.500.
        Matcher mPpn = ppnPattern.matcher(text);
        if (mPpn.find()) {
            data.put("ppn", mPpn.group(1).trim());
        }

        // Total: cari kata 'Total' lalu angka besar
        Pattern totalPattern = Pattern.compile("(?i)Total\\s*[:]?\\s*([\\d]{1,3}(?:[.,]\\d{3})*(?:[.,]\\d+)?)");
        // Takes the first Total, in any case and with an optional colon, that is followed by a
        // number.
        Matcher mTotal = totalPattern.matcher(text);
        if (mTotal.find()) {
            data.put("total", mTotal.group(1).trim());
        } else {
            // fallback: ambil angka terakhir di halaman
            Pattern lastNum = Pattern.compile("([\\d]{1,3}(?:[.,]\\d{3})*(?:[.,]\\d+)?)(?![\\s\\S]*[\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d+)?])");
            Pattern numAll = Pattern.compile("([\\d]{1,3}(?:[.,]\\d{3})*(?:[.,]\\d+)?)");
            // Fallback: scans every number and keeps the last one found, so the total becomes the
            // final number on the page, such as 1.387.500 if the text ends with that value.
            Matcher mAll = numAll.matcher(text);
            String last = null;
            while (mAll.find()) last = mAll.group(1);
            if (last != null) data.put("total", last);
        }

        return data;
    }
    
    
    
    /**
     * Turns a day-FullMonth-year string into dd-MM-yyyy by looking up English month names and
     * padding the day to two digits; for example, a day of 5 with March becomes 05-03, followed by
     * the year. The lookup is case-sensitive, so an abbreviated or lower-case month is returned
     * unchanged.
     */
    private static String convertDateFormatLongMonth(String rawDate) {
        // Mapping nama bulan ke angka
        Map<String, String> monthMap = new HashMap<>();
        monthMap.put("January", "01");
        monthMap.put("February", "02");
        monthMap.put("March", "03");
        monthMap.put("April", "04");
        monthMap.put("May", "05");
        monthMap.put("June", "06");
        monthMap.put("July", "07");
        monthMap.put("August", "08");
        monthMap.put("September", "09");
        monthMap.put("October", "10");
        monthMap.put("November", "11");
        monthMap.put("December", "12");

        // Cek apakah ada nama bulan di dalam string
        for (String month : monthMap.keySet()) {
            // contains is used rather than equality, so the month name may be surrounded by the
            // day and year. No full English month name contains another, so the HashMap's
            // iteration order does not change the result.
            if (rawDate.contains(month)) {
                // Splits on every hyphen and uses parts 0 and 2, which fits the day-month-year
                // shape matched by the callers' patterns. A day part that is not numeric makes
                // parseInt throw NumberFormatException.
                String[] parts = rawDate.split("-");
                // Format ulang dengan 2 digit hari
                return String.format("%02d-%s-%s", Integer.parseInt(parts[0]), monthMap.get(month), parts[2]);
            }
        }

        // Jika tidak ditemukan, kembalikan tanggal asli
        return rawDate;
    }
 



    
    
    /**
     * Reads a rental receipt in a stripped form where the customer name runs straight into the
     * Nama label and the receipt number has a fixed RT-JKP/III segment. ppn and dpp come from the
     * numbers after the detail line. This method does not set jenis.
     */
    public static Map<String, String> extractInvoiceSewa(String text) {
        Map<String, String> data = new HashMap<>();

        // The customer is a single run of letters, digits or underscores placed directly before
        // Nama, after KWITANSI and optional whitespace. A name with spaces in it does not match.
        Pattern customerNamePattern = Pattern.compile("KWITANSI\\s*(\\w+)Nama");
        Matcher mCustomerName = customerNamePattern.matcher(text);
        if (mCustomerName.find()) {
            data.put("customer", mCustomerName.group(1).trim());
        }
        
        // No Invoice
        Pattern noInvoicePattern = Pattern.compile("No\\s+(\\d+\\/RT-JKP\\/III\\/\\d{4})");
        // Only numbers with the literal III segment after RT-JKP match, and they must follow No
        // and whitespace.
        Matcher mNoInvoice = noInvoicePattern.matcher(text);
        if (mNoInvoice.find()) {
            data.put("noInvoice", mNoInvoice.group(1).trim());

        }

        // Tanggal (gunakan pola yang lebih fleksibel dengan bulan dalam bahasa Inggris)
        Pattern tanggalPattern = Pattern.compile("(\\d{1,2}-[A-Za-z]+-\\d{4})");

        Matcher mTanggal = tanggalPattern.matcher(text);
        if (mTanggal.find()) {
            String rawTanggal = mTanggal.group(1).trim();
            data.put("tanggal", convertDateFormatLongMonth(rawTanggal));

        }

        // Requires an opening and a closing parenthesis after Sewa. The greedy prefix runs to the
        // last opening parenthesis on the line, and the bracketed part may continue over line
        // breaks.
        Pattern detailPatternSewa = Pattern.compile("Sewa\\s+[^\\n\\r]*\\([^\\)]+\\)");

        Matcher mDetailSewa = detailPatternSewa.matcher(text);
        if (mDetailSewa.find()) {
            String detailInvoice = mDetailSewa.group().trim();
            data.put("detailInvoice", detailInvoice);

            // buat extract DPP dan PPN dari baris setelah detailInvoice
            String afterDetail = text.substring(mDetailSewa.end());

            // Pola untuk cari angka degan format titik dan koma
            Pattern angkaPattern = Pattern.compile("\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d+)?|\\d+(?:[.,]\\d+)?");


            // The first number after the detail becomes ppn and the last number in the rest of the
            // text becomes dpp. When none is found, both are set to a dash.
            Matcher mAngka = angkaPattern.matcher(afterDetail);

            java.util.List<String> angkaList = new java.util.ArrayList<>();
            while (mAngka.find()) {
                angkaList.add(mAngka.group().trim());
            }


           if (!angkaList.isEmpty()) {
               data.put("ppn", angkaList.get(0)); // angka pertama
               data.put("dpp", angkaList.get(angkaList.size() - 1)); // angka terakhir
           } else {
               data.put("ppn", "-");
               data.put("dpp", "-");
           }
        }



        return data;
    }

    

    /**
     * Collects every product row of a sales layout as an ordered map, in text order. A row is a
     * row number; a code of one or two digits with one or two dot groups of two or three digits; a
     * hyphen; the name; and five comma-decimal amounts, with a unit word between the first and
     * second. The name is lazy and may span line breaks, which are folded into single spaces.
     */
    public static List<Map<String, String>> extractDetailTransaksi(String text) {
        List<Map<String, String>> listBarang = new ArrayList<>();
        
        // Regex pattern untuk mengekstrak data barang
        String pattern = "(\\d+)\\s+(\\d{1,2}(?:\\.\\d{2,3}){1,2})\\s+-\\s+([\\s\\S]+?)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        // Iterasi untuk semua match yang ditemukan
        while (matcher.find()) {
            // LinkedHashMap keeps keys in insertion order, so a caller iterating a row sees no,
            // kode, nama and the rest in this order.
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
     * Reads six summary amounts that must appear in this exact order with their labels, from Sub
     * Total to Grand Total. If any label is missing or out of order, the result is an empty map
     * rather than a partial one.
     */
    public static Map<String, String> extractSummary(String text) {
        Map<String, String> result = new LinkedHashMap<>();

        // Regex untuk mengekstrak data summary
        String pattern = "(?i)Sub Total\\s*:\\s*([\\d.,]+)\\s*Discount\\s*:\\s*([\\d.,]+)\\s*DPP\\s*:\\s*([\\d.,]+)\\s*VAT\\s*:\\s*([\\d.,]+)\\s*Other Tax\\s*:\\s*([\\d.,]+)\\s*Grand Total\\s*:\\s*([\\d.,]+)";
        Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher matcher = regex.matcher(text);

        // Cek jika ada kecocokan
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
     * Reads a product sales header: the company line and its address up to the Customer label, the
     * customer line and its address up to the Product Sales Invoice heading, then the token after
     * No. DOTALL lets the lazy address groups span lines, and the lookaheads stop each group at
     * the next label. All five fields come from one match, so if any piece is missing the map
     * stays empty.
     */
    public static Map<String, String> extractInvoiceInfo(String text) {
        Map<String, String> data = new HashMap<>();

        // Regex untuk menangkap bagian informasi utama dari teks
        Pattern pattern = Pattern.compile(
                "Company\\s*:\\s*(.*?)\\n(.*?)(?=Customer\\s*:)" +  // Ambil Company dan alamatnya
                "Customer\\s*:\\s*(.*?)\\n(.*?)(?=Product Sales Invoice)" +  // Ambil Customer dan alamatnya
                "Product Sales Invoice\\s*\\nNo\\s*:\\s*(\\S+)",  // Ambil No Invoice
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL
        );

        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            // Simpan Company, alamatnya, Customer, alamat lengkap (bisa lebih dari satu baris), dan No Invoice ke dalam Map
            data.put("company", matcher.group(1).trim());
            // Collapses each line break and the blanks around it into a single space, so a
            // multi-line address becomes one line.
            data.put("alamatCompany", matcher.group(2).replaceAll("\\s*\n\\s*", " ").trim());  // Mengganti newline dengan spasi
            data.put("customer", matcher.group(3).trim());

            data.put("alamatCustomer", matcher.group(4).replaceAll("\\s*\n\\s*", " ").trim());  // Mengganti newline dengan spasi
            data.put("invoiceNo", matcher.group(5).trim());
        }

        return data;
    }

    

    /**
     * Reads the unlabelled service receipt in one pass: a date, a KWS number, a customer line
     * starting with a letter or digit, and a DS number of nine or more digits, with only
     * whitespace between them. All four must line up, so one missing or reordered field leaves the
     * map empty. CASE_INSENSITIVE also lets the month and the DS prefix match in lower case, and
     * the date is returned in its raw form.
     */
    public static Map<String, String> extractKwitansiInfoJKP(String text) {
        Map<String, String> data = new HashMap<>();

        // Regex untuk mengekstrak data dari format teks kwitansi
        Pattern pattern = Pattern.compile(
            "(\\d{2}-[A-Za-z]{3}-\\d{4})\\s*" +               // Tanggal
            "(\\d{5}/KWS/\\w+/\\d{4})\\s*" +                   // No Invoice
    		"([A-Z0-9][^\n\r]*)\\s+" +                         // Customer
            "(DS\\d{9,})",                                   // No DN
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
        );

        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            data.put("tanggal", matcher.group(1).trim());
            data.put("noInvoice", matcher.group(2).trim());
            data.put("customer", matcher.group(3).trim());
            data.put("noDN", matcher.group(4).trim());
        }

        return data;
    }


    /**
     * Reads a vertical VAT block: a Ppn or VAT% label line, a percentage line such as 11,00 %,
     * then three amount lines. pil chooses the result: 2 returns the second amount, 4 the first,
     * and any other value the third, each passed through normalizeNumber. Returns not found when
     * the block is absent.
     */
    public static String extractVATFromVertical(String text, int pil) {
    	
    	 String pattern = "(?i)(?:Ppn|VAT%)\\s*\\n" +        // VAT atau PPN label
                 "\\s*\\d{1,2}[.,]\\d{2}\\s*%\\s*\\n" +  // Persentase
                 "\\s*([\\d.,]+)\\s*\\n" +               // pertama dpp 
                 "\\s*([\\d.,]+)\\s*\\n" +             // Amount Subject to VAT kedua nominal ppn
                 "\\s*([\\d.,]+)";                       // Invoice Amount

    	 Pattern regex = Pattern.compile(pattern);
         Matcher matcher = regex.matcher(text);

       if (matcher.find()) {
    	    String total = matcher.group(1).trim();
            String base = matcher.group(2).trim();
            String vat = matcher.group(3).trim();
            // Prints all three raw amounts to standard output on every match.
            System.out.println("pppp "+base +" "+vat +" dpp "+total);
     
            if (pil == 2)
            return normalizeNumber(base);
           	
       		else if(pil ==4)
       			
       			return normalizeNumber(total);
       			else
            return normalizeNumber(vat);
        
        } else {
            return "not found";
        }
        
    }
    /**
     * Lists each PART ORDER NO with its price and attaches the free text after the last order, cut
     * at the first total, to that last entry. Earlier entries get an empty detail, shown as ''.
     * With no orders, the result is only the heading line.
     */
    static public String extractDetailBarang(String text) {
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();

        // Ekstrak nama barang dan harga po
        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);
        int lastOrderEnd = -1;
        // lastOrderEnd ends up at the end of the final match, which is where the price of the last
        // order ends.
        while (partMatcher.find()) {
            lastOrderEnd = partMatcher.end();
            namaList.add("PART ORDER NO:" + partMatcher.group(1));
            hargaList.add(partMatcher.group(2));
        }

        String detail = "";
        if (!hargaList.isEmpty()) {
            String lastHarga = hargaList.get(hargaList.size() - 1);
            // The detail starts right after the price of the last order match, so an earlier copy
            // of the same amount is not used. extractDetailBarangs uses lastIndexOf instead.
            int lastIndex = lastOrderEnd - lastHarga.length();
            // lastOrderEnd minus the price length is the start of the price, and adding the length
            // back gives lastOrderEnd again, so the detail is the text after the last price. For
            // example, PART ORDER NO:7 1.500, then Valve, then Total 1.500 gives the detail Valve.
            if (lastIndex != -1) {
                detail = text.substring(lastIndex + lastHarga.length()).trim();

                // The search runs on a lower-cased copy, so Total, TOTAL and words containing
                // total, such as subtotal, all end the detail at their first occurrence.
                int totalIndex = detail.toLowerCase().indexOf("total");
                if (totalIndex != -1) {
                    detail = detail.substring(0, totalIndex).trim();
                }
            }
        }

        // Format output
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
     * Produces the same listing as extractDetailBarang; only the starting point of the detail
     * differs.
     */
    static public String extractDetailBarangs(String text) {
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();

        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);
        while (partMatcher.find()) {
            namaList.add("PART ORDER NO:" + partMatcher.group(1));
            hargaList.add(partMatcher.group(2));
        }

        String detail = "";
        // detail dari bagian akhir (terakhir)
        if (!hargaList.isEmpty()) {
            // lastIndexOf takes the detail from after the final occurrence of the last price. This
            // is where it differs from extractDetailBarang.
            int lastIndex = text.lastIndexOf(hargaList.get(hargaList.size() - 1));
            // Worked case: for PART ORDER NO:7 1.500, then Valve, then Total 1.500, the last
            // occurrence of 1.500 is the one after Total, so nothing follows it and the detail is
            // empty.
            if (lastIndex != -1) {
                detail = text.substring(lastIndex + hargaList.get(hargaList.size() - 1).length()).trim();
                // Ambil hanya sampai sebelum kata "total" (jika ada)
                int totalIndex = detail.toLowerCase().indexOf("total");
                if (totalIndex != -1) {
                    detail = detail.substring(0, totalIndex).trim();
                }
            }
        }

        // Output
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
     * Builds the same kind of listing line by line. Each line that holds a PART ORDER NO match
     * becomes an entry, and all other non-blank lines, except those starting with total, are
     * gathered and joined with spaces as the detail of the last entry. Lines before the first
     * order are gathered too, so header text on the page also ends up in that detail.
     */
    public static String extractStructuredDetail(String text) {
        // Splitting on an optional carriage return before each line feed handles both line-ending
        // styles.
        String[] lines = text.split("\\r?\\n");

        // Struktur:  { nama, harga, detail }
        List<Map<String, String>> items = new ArrayList<>();
        Pattern orderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d,.]+)");

        List<String> detailsBuffer = new ArrayList<>();

        for (String line : lines) {
            Matcher matcher = orderPattern.matcher(line.trim());

            if (matcher.find()) {
                // Bikin entri untuk PART ORDER NO
                Map<String, String> item = new LinkedHashMap<>();
                item.put("nama", "PART ORDER NO:" + matcher.group(1));
                item.put("harga", matcher.group(2));
                item.put("detail", ""); // kosong dulu
                items.add(item);
            } else {
                // Lewati baris total
                if (line.trim().toLowerCase().startsWith("total")) continue;

                // Simpan detail
                if (!line.trim().isEmpty()) {
                    detailsBuffer.add(line.trim());
                }
            }
        }

        // Isi detail ke PART ORDER NO terakhir
        if (!items.isEmpty() && !detailsBuffer.isEmpty()) {
            // For example, the lines PART ORDER NO:1 100, PART ORDER NO:2 200, Pump and Total 300
            // give entry 2 the detail Pump and leave entry 1 with an empty detail.
            Map<String, String> lastItem = items.get(items.size() - 1);
            lastItem.put("detail", String.join(" ", detailsBuffer));
        }

        // Susun string output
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
     * Text version of detailJob. When the caller's pattern matches, it writes group 1 as the job
     * site, every PART ORDER NO number and price found anywhere in the text, and group 4 trimmed
     * as the product detail. The pattern must define at least four groups, or group(4) throws
     * IndexOutOfBoundsException. With no match, the result is a fixed not-found line.
     */
    public static String detailJobs(String text, String partt) {
        // Pola Regex untuk mengambil Job Site Name dan detail produk
        Pattern r = Pattern.compile(partt);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();
        if (m.find()) {
            result.append("JOB SITE NAME: ").append(m.group(1)).append("\n");

            // Mengambil detail PART ORDER NO
            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);
            result.append("Part Orders:\n");
            // The order list comes from a fresh scan of the whole text, not from the caller's
            // match, so orders outside the matched span are listed as well.
            while (partOrderMatcher.find()) {
                result.append("  - ").append(partOrderMatcher.group(1)).append(" : ")
                      .append(partOrderMatcher.group(2)).append("\n");
            }

            // Mengambil detail produk dari group 4 pola
            result.append("Detail Produk:\n").append(m.group(4).trim()).append("\n");
        } else {
            result.append("Data tidak ditemukan.");
        }

        return result.toString();
    }
    
    /**
     * Builds a JSON string of product rows plus subTotal and discount. Rows whose name wraps onto
     * a second line are first joined into one line, and then each row of ten fields gives one
     * object. Amounts lose their dot thousands separators and the decimal comma becomes a dot; for
     * example, 1.250.000,50 becomes 1250000.50. Every value is a quoted string, and a missing
     * subTotal or discount is written as JSON null.
     */
    public static String detailTransaksiToJsonV2(String text) {
        StringBuilder result = new StringBuilder();
        result.append("{\n");
        result.append("  \"listBarang\": [\n");

        // Menggabungkan baris multi-line agar lebih cocok dengan pola
        text = text.replaceAll("(?m)(\\d+)\\s+(\\d{4,})\\s+-\\s+(.+?)\\n([\\w\\s&/\\-]+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})",
                               "$1 $2 - $3 $4 $5 $6 $7 $8 $9 $10");

        // The name group allows only word characters, whitespace, ampersand, hyphen and slash, and
        // the code only digits and dots, so no quote or backslash can reach the hand-built JSON.
        Pattern pattern = Pattern.compile("(\\d+)\\s+([\\d.]+)\\s+-\\s+([\\w\\s&\\-/]+?)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})");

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
            // Each object ends with a comma and a line break. Dropping those two characters
            // removes the comma after the final object, and a new line break restores the layout.
            // Without any rows, the array stays empty.
            result.setLength(result.length() - 2);
            result.append("\n");
        }
        result.append("  ],\n");

        // Mengambil Sub Total dan Discount sebagai properti terpisah
        Pattern subtotalPattern = Pattern.compile("(?i)Sub Total\\s*:\\s*([\\d.,]+)");
        Matcher subtotalMatcher = subtotalPattern.matcher(text);
        // Sub Total and Discount are read from the joined text, independently of the rows; each
        // takes the first labelled number.
        String subTotal = subtotalMatcher.find() ? subtotalMatcher.group(1) : null;

        Pattern discountPattern = Pattern.compile("(?i)Discount\\s*:\\s*([\\d.,]+)");
        Matcher discountMatcher = discountPattern.matcher(text);
        String discount = discountMatcher.find() ? discountMatcher.group(1) : null;

        // Set Sub Total dan Discount di luar listBarang
        result.append("  \"subTotal\": ").append(subTotal != null ? "\"" + subTotal + "\"" : "null").append(",\n");
        result.append("  \"discount\": ").append(discount != null ? "\"" + discount + "\"" : "null").append("\n");

        result.append("}");
        return result.toString();
    }
    
    
    /**
     * Produces the same JSON as detailTransaksiToJsonV2. The unit field also goes through the dot
     * and comma rewrite, which changes nothing because that group holds only word characters. The
     * summary lines are written in separate if and else branches.
     */
    public static String detailTransaksiToJsonV22(String text) {
        StringBuilder result = new StringBuilder();
        result.append("{\n");
        result.append("  \"listBarang\": [\n");

        // Gabungkan baris-baris multi-line supaya regex bisa cocok
        text = text.replaceAll("(?m)(\\d+)\\s+(\\d{4,})\\s+-\\s+(.+?)\\n([\\w\\s&/\\-]+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})",
                               "$1 $2 - $3 $4 $5 $6 $7 $8 $9 $10");

        // Pola utama untuk mengekstrak list barang
        Pattern pattern = Pattern.compile("(\\d+)\\s+([\\d.]+)\\s+-\\s+([\\w\\s&\\-/]+?)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})");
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
            result.setLength(result.length() - 2);  // Hapus koma terakhir
            result.append("\n");
        }

        result.append("  ],\n");

        // SubTotal dan Discount sebagai properti utama
        Pattern subtotalPattern = Pattern.compile("(?i)Sub Total\\s*:\\s*([\\d.,]+)");
        Matcher subtotalMatcher = subtotalPattern.matcher(text);
        if (subtotalMatcher.find()) {
            result.append("  \"subTotal\": \"").append(subtotalMatcher.group(1)).append("\",\n");
        } else {
            result.append("  \"subTotal\": null,\n");
        }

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
     * Finds an Invoice Date label followed by dd/MMM/yyyy with an English month abbreviation and
     * returns the date as yyyy-MM-dd. Returns not found when there is no label and Invalid date
     * format when parsing fails. Because the default parser is lenient, an out-of-range day rolls
     * over instead of failing.
     */
    public static String extractFormattedInvoiceDate(String text) {
        // Regular expression untuk menangkap tanggal dalam format "Invoice Date :dd/MMM/yyyy"
        Pattern pattern = Pattern.compile("(?i)Invoice Date\\s*:\\s*(\\d{2}/[A-Za-z]{3}/\\d{4})");

        // Membuat matcher untuk input teks
        Matcher matcher = pattern.matcher(text);

        // Mencari tanggal dalam teks
        if (matcher.find()) {
            String rawDate = matcher.group(1); // Tanggal dalam format "dd/MMM/yyyy"
            try {
                // Format input tanggal (dd/MMM/yyyy)
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

                // Format output tanggal (yyyy-MM-dd)
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

                // Parsing tanggal input
                Date date = inputFormat.parse(rawDate);

                // Format ulang tanggal menjadi yyyy-MM-dd
                return outputFormat.format(date);
            } catch (ParseException e) {
                return "Invalid date format";
            }
        }

        return "not found"; // Jika tanggal tidak ditemukan
    }
    /**
     * Builds a partOrders JSON array from nine-field product rows and keeps amounts exactly as
     * written, dots and commas included. There are no summary fields. Before matching, a row whose
     * text continues on a next line without digits is rewritten into a single line.
     */
    public static String detailTransaksiToJsonV2old(String text) {
        StringBuilder result = new StringBuilder();
        result.append("{\n");
        result.append("  \"partOrders\": [\n");

        // Menggabungkan dua baris yang terpisah menjadi satu baris untuk harga
        text = text.replaceAll("(?m)^\\d+\\s+(\\d+[.\\d]+)\\s+-\\s+([^\\n]+)\\n([^\\d\\n]+)", "$1 - $2 $3");

        // Regex pattern yang digunakan untuk mencocokkan teks
        Pattern pattern = Pattern.compile("(\\d+)\\s+([\\d.]+)\\s+-\\s+([\\w\\s&-]+?)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\w+)\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})\\s+(\\d{1,3}(?:\\.\\d{3})*,\\d{2})");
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

        // Uses the same trailing-comma trim as the other JSON builders, so the last object is not
        // followed by a comma.
        if (found) {
            result.setLength(result.length() - 2);
            result.append("\n");
        }
        result.append("  ]\n");
        result.append("}");

        return result.toString();
    }

    /**
     * JSON version of detailJobs, called by extractInvoiceData with its job-site pattern. Group 1
     * becomes jobSiteName, every PART ORDER NO in the whole text becomes an object with its number
     * and price, and group 4 trimmed becomes detailProduk. JSONObject.quote escapes the two
     * free-text values; the number and price need no escaping, since their patterns allow only
     * digits, dots and commas.
     */
    public static String detailJob(String text, String partt) {
      
        // Compile pattern regex
        Pattern r = Pattern.compile(partt);
        Matcher m = r.matcher(text);

        StringBuilder result = new StringBuilder();
        if (m.find()) {
            result.append("{\n");

            // Menambahkan JOB SITE NAME
            result.append("  \"jobSiteName\": ").append(JSONObject.quote(m.group(1))).append(",\n");

            // Mengambil detail PART ORDER NO
            Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
            Matcher partOrderMatcher = partOrderPattern.matcher(text);
            result.append("  \"partOrders\": [\n");
            while (partOrderMatcher.find()) {
                result.append("    {\n")
                        .append("      \"partOrderNo\": \"").append(partOrderMatcher.group(1)).append("\",\n")
                        .append("      \"harga\": \"").append(partOrderMatcher.group(2)).append("\"\n")
                        .append("    },\n");
            }

            // Menghilangkan koma terakhir di partOrders
            if (result.charAt(result.length() - 2) == ',') {
                // After at least one order the builder ends with a closing brace, a comma and a
                // line break, so the character two from the end is the comma; trimming two
                // characters and reopening the line closes the array. With no orders it ends with
                // an opening bracket and a line break, and the else branch just closes the array.
                result.setLength(result.length() - 2);
                result.append("\n  ],\n");
            } else {
                result.append("  ],\n");
            }

            // Menambahkan Detail Produk
            result.append("  \"detailProduk\": ").append(JSONObject.quote(m.group(4).trim())).append("\n");

            result.append("}");
        } else {
            // The no-match result is also a JSON object, with a single message field.
            result.append("{ \"message\": \"Data tidak ditemukan.\" }");
        }

        return result.toString();
    }

    
    
 // Fleksibel untuk mengambil data, termasuk Down Payment atau data proyek lainnya
    public static String detailDataProduc(String text, String patternss) {

        // Compile pattern regex
        Pattern pattern = Pattern.compile(patternss);

        // The caller's pattern must define at least nine groups, or group(9) throws
        // IndexOutOfBoundsException. A non-null group 2 selects a down-payment sentence built from
        // groups 1 and 3. Otherwise a servicing sentence is built from groups 4 to 9, using the
        // words Not Found for any group that did not take part in the match.
        Matcher matcher = pattern.matcher(text);

        // Pastikan group yang di-match
        if (matcher.find()) {
            // Ambil data dengan pengecekan null untuk menghindari NullPointerException

            String dpDescription = matcher.group(1) != null ? matcher.group(1) : "Not Found";
            String dpAmount = matcher.group(2) != null ? matcher.group(2)  : "Not Found";
            String projectName = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found";


            // Prints group 2 and the description to standard output before either branch runs.
            System.out.println("dp "+matcher.group(2)+" des "+dpDescription);
            String description = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found";
            String startDate = matcher.group(5) != null ? matcher.group(5) : "Not Found";
            String endDate = matcher.group(6) != null ? matcher.group(6) : "Not Found";
            String amount = matcher.group(7) != null ? matcher.group(7) : "Not Found";
            String elevatorCount = matcher.group(8) != null ? matcher.group(8) : "Not Found";
            String buildingName = matcher.group(9) != null ? matcher.group(9).trim() : "Not Found";

            if (!dpAmount.equals("Not Found")) {

                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);

                return dpDescription + " untuk project " + projectName;

                
            } else {

                System.out.println("Description: " + description);
                System.out.println("Start Date: " + startDate);
                System.out.println("End Date: " + endDate);
                System.out.println("Amount: " + amount);
                System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);


                // The servicing sentence joins the groups with single spaces, so any group that
                // did not match shows up as Not Found inside it.
                return description + " " + startDate + " " + endDate+ " For servicing of " +elevatorCount + " Elevator " + buildingName;// Tampilkan detail servicing

            }


        }else
        	
        	return "not found";
		

        }

    
    // Fleksibel untuk mengambil data dari customer dan detail perusahaan
    public static String extractValueCus(String text, String pattern) {
       

        // Returns group 1 of the first match, trimmed, or not found. The caller's pattern must
        // define at least one group, and a group 1 that did not take part in the match makes trim
        // throw NullPointerException.
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        // Mencari pencocokan pertama
        if (matcher.find()) {
            String extractedValue = matcher.group(1).trim();
            
            return extractedValue;  // Mengembalikan nilai yang diekstrak
        } else {

            return "not found";  // Mengembalikan "not found" jika tidak ditemukan
        }
    }



    
    
 // Fleksibel untuk mengambil data dari customer dan detail perusahaan
    public static String extractValue(String text, String pattern) {
        

        // Returns group 2 of the first match, trimmed, or not found. Group 1 is also read and
        // trimmed, so the pattern needs at least two groups, and both must take part in the match.
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        // Mencari pencocokan pertama
        if (matcher.find()) {
            // Asumsi: group(1) berisi persen VAT (misal: 2,50%)
            String vatRate = matcher.group(1).trim();
            
            // Asumsi: group(2) berisi nilai Amount Subject to VAT (nilai dasar)
            String amountSubjectToVAT = matcher.group(2).trim();

            return amountSubjectToVAT;  // Mengembalikan nilai yang diekstrak

        } else {

            return "not found";  // Mengembalikan "not found" jika tidak ditemukan
        }
    }

    







    // Fleksibel untuk mengambil data dari vertikal PPN dan DPP
    public static String extractVAT(String text, String pattern, int pil) {
       

        // Returns normalizeNumber of group 2 when pil is 2, and of group 3 for any other value.
        // Groups 1 to 3 must all take part in the match, because each one is trimmed. A value that
        // normalizeNumber cannot parse reaches the caller as NumberFormatException.
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        // Mencari pencocokan pertama
        if (matcher.find()) {
            // Asumsi: group(1) berisi persen VAT (misal: 2,50%)
            String vatRate = matcher.group(1).trim();
            
            // Asumsi: group(2) berisi nilai Amount Subject to VAT (nilai dasar)
            String amountSubjectToVAT = matcher.group(2).trim();

            // Asumsi: group(3) berisi nilai Invoice Amount (nilai VAT)
            String invoiceAmount = matcher.group(3).trim();

            if (pil == 2)
            return normalizeNumber(amountSubjectToVAT);
           	
       		else
            return normalizeNumber(invoiceAmount);
        } else {

            return "not found";  // Mengembalikan "not found" jika tidak ditemukan
        }
    }

    

// Fungsi pembantu untuk ekstraksi dengan regex
    private static String extractRegex(String text, String regex) {
    // Returns group 1 as matched, without trimming, or Not Found with capitals, unlike the
    // lower-case not found of the other helpers.
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(text);
    return matcher.find() ? matcher.group(1) : "Not Found";
}

    /**
     * Picks the decimal mark from whichever of comma or dot comes last, removes the other as a
     * thousands separator, then formats with exactly two decimals. For example, 1.250.000,50 has
     * its last comma after its last dot, so the dots go and the comma becomes a dot, giving
     * 1250000.50. 1,250,000.5 loses its commas and gives 1250000.50. 1250 has neither mark and
     * gives 1250.00.
     */
    private static String normalizeNumber(String input) {
        // Deteksi format angka berdasarkan tanda pemisah
        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

        // Hilangkan pemisah ribuan sesuai dengan format
        if (hasCommaDecimal) {
            input = input.replaceAll("\\.", "").replace(",", ".");
        } else if (hasDotDecimal) {
            // Removing commas leaves every dot in place, so a value such as 1.234.567 with no
            // comma reaches parseDouble with two dots and throws NumberFormatException, which this
            // method does not catch.
            input = input.replaceAll(",", "");
        }

        // Konversi ke desimal dengan 2 digit di belakang koma
        double number = Double.parseDouble(input);
        // The "0.00" pattern keeps a leading zero, so 0.5 formats as "0.50". The US symbols make
        // the decimal mark always ".".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds half-even by default, so 0.125 gives 0.12.
        return df.format(number);
    }
    
    /**
     * Turns an amount string into a two-decimal string with a dot. For example, 1.234,5 becomes
     * 1234.50, and 12.5, which has no comma, is parsed as written and gives 12.50. Text that still
     * fails to parse returns Invalid amount instead of throwing. String.format rounds half up, so
     * 0.125 gives 0.13 here, while normalizeNumber gives 0.12.
     */
    public static String standardizeDecimal(String amount) {
        if (amount == null || amount.isEmpty()) {
            return "0.00";  // Return 0.00 if the amount is empty or null
        }
        
        // String.format uses Locale.US so the decimal mark is always ".". When a "," is present,
        // dots are treated as thousands separators and the comma as the decimal mark.
        try {
            // Replace comma with dot if needed (for international formats that use comma as decimal separator)
            double value = Double.parseDouble(amount.contains(",") ? amount.replace(".", "").replace(",", ".") : amount);
            // Format the number to 2 decimal places
            return String.format(Locale.US, "%.2f", value);
        } catch (NumberFormatException e) {
            // Invalid input format
            return "Invalid amount";
        }
    }



}
