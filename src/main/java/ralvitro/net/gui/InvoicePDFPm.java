/*
 * Reads an invoice PDF chosen in a Swing window and shows labelled fields taken from its text. The
 * button handler passes the file to extractInvoiceData on a background thread. That method gets
 * the text twice, once from PDFBox and once from Tika, and runs only the PDFBox text through the
 * regex section builders for totals, date and reference, seller header, buyer header and product
 * rows. It joins their reports with dash separators ahead of both raw texts. All methods are
 * static and share no state; the other helpers read fixed capture groups from a caller-supplied
 * pattern.
 */
package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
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

/**
 * Has only static members and is never instantiated by the shown code.
 */
public class InvoicePDFPm {
    
        
    /**
     * Builds the window on the event dispatch thread, where Swing components must be created.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(InvoicePDFPm::createAndShowGUI);
    }

    /**
     * Lays out a 600x400 frame with the scrollable, read-only, word-wrapping text area in the
     * centre and the open button at the bottom; closing the frame exits the JVM.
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
            // The dialog is modal and parented to the frame; cancel or a dialog error leaves the
            // text area unchanged.
            int result = fileChooser.showOpenDialog(frame);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                // Extraction runs on a background thread; the result is shown on the event
                // dispatch thread once both PDF parsers have finished.
                new Thread(() -> {
                    // Each approved selection starts its own thread, so two quick selections can
                    // finish in either order and whichever calls setText last is what stays
                    // visible.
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
     * Returns a report string and does not throw for any Exception: a failure in loading, PDFBox
     * extraction, Tika parsing or any regex step is caught and returned as an "Error reading PDF:
     * " message, which the caller shows like a normal result.
     */
    private static String extractInvoiceData(File file) {
        
        // Try-with-resources closes the PDDocument even when a later step throws; the Tika call
        // opens the file on its own and does not use this document.
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            // With default stripper settings every page is extracted in order; this text is the
            // only input to the regex extractors.
            String text = stripper.getText(document);
            
            
            Tika tika = new Tika();
            // A second, separate extraction of the same file; its text is only appended to the
            // report and no pattern is run on it.
            String texteks = tika.parseToString(file);
            
            // Baris produk: line, kode, deskripsi, harga satuan, qty, potongan, PPnBM, net value
            String regex = "(\\d+)\\s+(\\d{6})\\s+([\\s\\S]*?)Rp ([\\d\\.]+,\\d{2}) x ([\\d\\.]+,[\\d\\.]+) [^=\\n]+" +
                "[\\s\\S]*?= Rp ([\\d\\.]+,\\d{2})[\\s\\S]*?= Rp ([\\d\\.]+,\\d{2})\\s+([\\d\\.]+,\\d{2})";
                        
            // Lazy [\s\S]*? parts let the description and the gaps between amounts cross line
            // breaks while stopping at the first "Rp ", "x" or "= Rp " that completes a row, so
            // consecutive rows are matched separately rather than merged.
            String detail = detailPrdk(text, regex);
            // Each extractor scans the whole text independently, so their call order does not
            // change any section.
            String master = headerInfo(text);
            String masterBeli = headerPembeli(text);
            
            // Report order is totals, date and reference, seller header, buyer header, product
            // rows, Tika text, then PDFBox text, separated by runs of dashes of differing length.
            return  extractTotalInfo(text)+"--"+extractTanggalDanReferensi(text)+"-----"+master+"---"+masterBeli+"----" + detail + " -------- "+texteks +" -------- "+text;
        } catch (Exception e) {
            // An exception with a null message produces the text "Error reading PDF: null".
            return "Error reading PDF: " + e.getMessage();
        }
    }
   
    /**
     * Uses only the first match of a caller pattern that must define at least five groups, or
     * group(5) throws IndexOutOfBoundsException. pil 1 returns group 1 unchanged; pil 4, 5 and 6
     * return groups 3, 4 and 5 passed through normalizeNumber. Any other pil gives "-" and no
     * match gives "not found". A match also prints groups to standard output.
     */
    public static String sumTotal(String text, String pattern,int pil){
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);

        if (m.find()) {
            System.out.println("DP %: " + m.group(1));
            System.out.println("Total Item Net Value: " + m.group(2));
            System.out.println("DP Value: " + m.group(3));
            System.out.println("Total Value: " + m.group(4));
            System.out.println("VAT: " + m.group(5));
            System.out.println("Total Balance: " + m.group(5));
            
            // Example: pil 4 with group 3 "1.234,50" goes through normalizeNumber and returns
            // "1234.50".
            String baseAmountRaw = m.group(3);
            String baseVat = m.group(4);
            String baseTotal = m.group(5);
            String dp = m.group(1);
            
            if(pil==1){
                return dp;
            }else if(pil==4){
                return normalizeNumber(baseAmountRaw);
            }else if(pil==5){
                return normalizeNumber(baseVat);
            }else if(pil==6){
                return normalizeNumber(baseTotal);
            }
        }else {
            return "not found";
        }
        return "-";
        
    }
    public static String extractTotalInfo(String text) {
        StringBuilder result = new StringBuilder();
        
        // The six labels must appear in this fixed order, compared ignoring case, each followed by
        // an amount written as digits and dots, a comma and two decimals. Only the down-payment
        // amount may be absent. If any other label or amount is missing or reordered, the whole
        // match fails and only the not-found line is written. In the PPN and PPnBM parts, .*?
        // cannot cross a line break, but the \s+ before the amount can. Amounts are copied as
        // written, not normalised.
        Pattern pattern = Pattern.compile(
        "Harga Jual / Penggantian / Uang Muka / Termin\\s+([\\d\\.]+,\\d{2})\\s*" + // Harga Jual / term
        "Dikurangi Potongan Harga\\s+([\\d\\.]+,\\d{2})\\s*" +                      // Potongan harga
        "Dikurangi Uang Muka yang telah diterima\\s*([\\d\\.]+,\\d{2})?\\s*" +    // Uang muka (optional)
        "Dasar Pengenaan Pajak\\s+([\\d\\.]+,\\d{2})\\s*" +                         // Base pajak
        "Jumlah PPN .*?\\s+([\\d\\.]+,\\d{2})\\s*" +                                // PPN
        "Jumlah PPnBM .*?\\s+([\\d\\.]+,\\d{2})",                             // PPnBM
        Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
    );

        Matcher matcher = pattern.matcher(text);

        result.append("=== INFORMASI TOTAL ===\n");

        if (matcher.find()) {
            result.append("  - Harga Jual / Termin: ").append(matcher.group(1)).append("\n");
            result.append("  - Potongan Harga: ").append(matcher.group(2)).append("\n");
            
            // Group 3 bisa null kalau tidak ada uang muka
            String uangMuka = matcher.group(3) != null ? matcher.group(3) : "0,00";
            result.append("  - Uang Muka Diterima: ").append(uangMuka).append("\n");
            
            result.append("  - Dasar Pengenaan Pajak: ").append(matcher.group(4)).append("\n");
            result.append("  - Jumlah PPN: ").append(matcher.group(5)).append("\n");
            result.append("  - Jumlah PPnBM: ").append(matcher.group(6)).append("\n");
        } else {
            result.append("  - Data tidak ditemukan\n");
        }

        result.append("========================\n");
        return result.toString();
    }
    
    /**
     * Reports the first comma-led run of one or two digits, a word and four digits as the date,
     * and the first "(Referensi: digits)" as the reference; each is looked up separately, so one
     * can be found while the other is not.
     */
    public static String extractTanggalDanReferensi(String text) {
        StringBuilder result = new StringBuilder();

        Pattern tanggalPattern = Pattern.compile(
            ",\\s*(\\d{1,2}\\s+[A-Za-z]+\\s+\\d{4})"
        );

        Pattern referensiPattern = Pattern.compile(
            "\\(Referensi:\\s*(\\d+)\\)"
        );

        Matcher tanggalMatcher = tanggalPattern.matcher(text);
        Matcher referensiMatcher = referensiPattern.matcher(text);

        result.append("=== INFORMASI TANGGAL & REFERENSI ===\n");

        if (tanggalMatcher.find()) {
            // The pattern's \s+ can span line breaks, so whitespace is collapsed to single spaces
            // before parsing.
            String tanggalAsli = tanggalMatcher.group(1).replaceAll("\\s+", " ").trim();
            String tanggalFormatted = formatTanggal(tanggalAsli);
            result.append("  - Tanggal: ").append(tanggalFormatted).append("\n");
        } else {
            result.append("  - Tanggal: Tidak ditemukan\n");
        }

        if (referensiMatcher.find()) {
            result.append("  - Referensi: ").append(referensiMatcher.group(1)).append("\n");
        } else {
            result.append("  - Referensi: Tidak ditemukan\n");
        }

        result.append("=====================================\n");
        return result.toString();
    }

    /**
     * Reads day, month name and year using the Indonesian locale and rewrites them dot-separated;
     * input that cannot be parsed is returned unchanged.
     */
    private static String formatTanggal(String input) {
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("id"));
            Date date = originalFormat.parse(input);

            // Month is padded to two digits but the day is not: day 5 of month 3 gives "5.03."
            // followed by the year.
            SimpleDateFormat targetFormat = new SimpleDateFormat("d.MM.yyyy");
            return targetFormat.format(date);
        } catch (ParseException e) {
            return input; // fallback jika parsing error
        }
    }

    
    /**
     * Runs the same lookups as headerInfo but returns the raw values in a five-element array
     * ordered nama, alamat, nitku, npwp, nomorFaktur, with "-" for any field whose pattern finds
     * nothing. Each pattern takes its first match anywhere in the text.
     */
    public static String[] headerInfoAr(String text) {
        String nama = "-";
        String alamat = "-";
        String nitku = "-";
        String npwp = "-";
        String nomorFaktur = "-";

        // The address runs lazily from "Alamat:" to the first "#", and the token after "#" up to
        // whitespace is taken, but only when "Kode dan Nomor Seri Faktur Pajak" follows; otherwise
        // both alamat and nitku stay "-".
        Pattern alamatDanNitkuPattern = Pattern.compile(
            "Alamat:\\s*([\\s\\S]*?)#([^\\s]+)\\s*Kode dan Nomor Seri Faktur Pajak",
            Pattern.MULTILINE
        );

        Matcher matcherAlamatNitku = alamatDanNitkuPattern.matcher(text);

        Pattern fakturPattern = Pattern.compile("Kode dan Nomor Seri Faktur Pajak:\\s*(\\d+)");
        // (.*) stops at the line end, so the name is the rest of the first line containing "Nama
        // :"; NPWP keeps only the digits right after its label.
        Pattern namaPattern = Pattern.compile("Nama\\s*:\\s*(.*)");
        Pattern npwpPattern = Pattern.compile("NPWP\\s*:\\s*(\\d+)");

        Matcher mFaktur = fakturPattern.matcher(text);
        Matcher mNama = namaPattern.matcher(text);
        Matcher mNpwp = npwpPattern.matcher(text);

        if (matcherAlamatNitku.find()) {
            alamat = matcherAlamatNitku.group(1).replaceAll("\\s+", " ").trim();
            nitku = matcherAlamatNitku.group(2).trim();
        }

        if (mFaktur.find()) {
            nomorFaktur = mFaktur.group(1);
        }

        if (mNama.find()) {
            nama = mNama.group(1).trim();
        }

        if (mNpwp.find()) {
            npwp = mNpwp.group(1).trim();
        }

        return new String[] { nama, alamat, nitku, npwp, nomorFaktur };
    }     
    
    /**
     * Matches the buyer block as one sequence from its heading: name, address up to "#", digits
     * after "#", then digits after "NPWP :". The name group cannot cross a line break but the
     * address can, so both have their whitespace collapsed. Unlike the seller lookup, the value
     * after "#" must be all digits here. If any part is missing, the whole section reports not
     * found.
     */
    public static String headerPembeli(String text) {
        StringBuilder result = new StringBuilder();

        result.append("=== INFORMASI PEMBELI ===\n");

        Pattern pembeliBlockPattern = Pattern.compile(
            "Pembeli Barang Kena Pajak/Penerima Jasa Kena Pajak:\\s*Nama\\s*:\\s*(.*?)\\s*Alamat\\s*:\\s*([\\s\\S]*?)\\s*#(\\d+)\\s*NPWP\\s*:\\s*(\\d+)",
            Pattern.MULTILINE
        );

        Matcher mPembeli = pembeliBlockPattern.matcher(text);

        if (mPembeli.find()) {
            String nama = mPembeli.group(1).replaceAll("\\s+", " ").trim();
            String alamat = mPembeli.group(2).replaceAll("\\s+", " ").trim();
            String nitku = mPembeli.group(3).trim();
            String npwp = mPembeli.group(4).trim();

            result.append("  - Nama customer: ").append(nama).append("\n");
            result.append("  - Alamat: ").append(alamat).append("\n");
            result.append("  - Nitku: ").append(nitku).append("\n");
            result.append("  - NPWP: ").append(npwp).append("\n");
        } else {
            result.append("  Data pembeli tidak ditemukan.\n");
        }

        result.append("========================\n");
        return result.toString();
    }


    
    /**
     * Builds the seller section from separate searches over the whole text. Only the address
     * pattern writes a not-found line; the other lookups add a line only when they match. Invoice
     * number, "Nama" and NPWP take their first occurrences, so they come from whichever block
     * appears first in the text.
     */
    public static String headerInfo(String text) {
        StringBuilder result = new StringBuilder();

        Pattern pattern = Pattern.compile(
            "Alamat:\\s*([\\s\\S]*?)#([^\\s]+)\\s*Kode dan Nomor Seri Faktur Pajak",
            Pattern.MULTILINE
        );

        Matcher matcher = pattern.matcher(text);
        
        Pattern fakturPattern = Pattern.compile("Kode dan Nomor Seri Faktur Pajak:\\s*(\\d+)");
        Pattern namaPattern = Pattern.compile("Nama\\s*:\\s*(.*)");
        Pattern alamatPattern = Pattern.compile("Alamat\\s*:\\s*([\\s\\S]*?)NPWP");
        Pattern npwpPattern = Pattern.compile("NPWP\\s*:\\s*(\\d+)");
        // DOTALL lets this search run across lines from the first "Pembeli" to the next "Nama :"
        // and take the lazily matched text before "Alamat".
        Pattern mNamaPembeli = Pattern.compile("Pembeli.*?Nama\\s*:\\s*(.*?)\\s*Alamat", Pattern.DOTALL);

        Matcher matcherNama = mNamaPembeli.matcher(text);            
            Matcher mFaktur = fakturPattern.matcher(text);
            Matcher mNama = namaPattern.matcher(text);
            Matcher mAlamat = alamatPattern.matcher(text);
            Matcher mNpwp = npwpPattern.matcher(text);
            String namaPembeli = null;
            result.append("=== INFORMASI NASTER ===\n");
            if (matcher.find()) {
                
                String alamat = matcher.group(1).replaceAll("\\s+", " ").trim(); // rapikan enter & spasi
                String nitku = matcher.group(2).trim();

                result.append("  - Alamat: ").append(alamat).append("\n");
                result.append("  - Nitku: ").append(nitku).append("\n");
            } else {
                result.append("  - Alamat dan Nitku: Tidak ditemukan\n");
            }

            
            if (mFaktur.find()) {
                result.append("  - Nomor Seri Faktur Pajak: ").append(mFaktur.group(1)).append("\n");
            }

            if (mNama.find()) {
                result.append("  - Nama PKP: ").append(mNama.group(1)).append("\n");
            }
            
            // This second find continues after the first match, so it reports the next "Nama :"
            // occurrence, or adds nothing if there is only one.
            if (mNama.find()) {
                result.append("  - Nama customer: ").append(mNama.group(1)).append("\n");
            } 

           
            if (mNpwp.find()) {
                result.append("  - NPWP: ").append(mNpwp.group(1)).append("\n");
            }
            // Adds a further customer-name line, this time from the "Nama :" after "Pembeli",
            // trimmed.
            if (matcherNama.find()) {
                result.append("  - Nama customer: ").append(matcherNama.group(1).trim()).append("\n");
            }       
        result.append("========================\n");

        return result.toString();
    }
    
    
    
 
        /**
         * Uses the same address pattern as headerInfo but returns only the two indented lines, or
         * one not-found line, without a heading or closing rule.
         */
        public static String extractAddressAndNitku(String text) {
        StringBuilder result = new StringBuilder();

        Pattern pattern = Pattern.compile(
            "Alamat:\\s*([\\s\\S]*?)#([^\\s]+)\\s*Kode dan Nomor Seri Faktur Pajak",
            Pattern.MULTILINE
        );

        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String alamat = matcher.group(1).replaceAll("\\s+", " ").trim(); // rapikan enter & spasi
            String nitku = matcher.group(2).trim();

            result.append("  - Alamat: ").append(alamat).append("\n");
            result.append("  - Nitku: ").append(nitku).append("\n");
        } else {
            result.append("  - Alamat dan Nitku: Tidak ditemukan\n");
        }

        return result.toString();
    }
    
    /**
     * Appends an eight-line block for each non-overlapping match in text order, so every row the
     * pattern recognises is listed; no match returns an empty string. The pattern needs at least
     * eight groups. MULTILINE only changes ^ and $, which the pattern built in extractInvoiceData
     * does not contain.
     */
    public static String detailPrdk(String text,String patternss){
        Pattern r=Pattern.compile(patternss,Pattern.MULTILINE);
        Matcher m=r.matcher(text);
        StringBuilder result = new StringBuilder();
        
        while (m.find()) {
            result.append(">> Group 1 (Line): ").append(m.group(1)).append("\n");
            result.append(">> Group 2 (Kode): ").append(m.group(2)).append("\n");
            // The description can span lines, so its whitespace is collapsed to single spaces.
            result.append(">> Group 3 (Deskripsi): ").append(m.group(3).replaceAll("\\s+", " ").trim()).append("\n");
            result.append(">> Group 4 (Harga Satuan): ").append(m.group(4)).append("\n");
            result.append(">> Group 5 (Qty): ").append(m.group(5)).append("\n");
            result.append(">> Group 6 (Potongan): ").append(m.group(6)).append("\n");
            result.append(">> Group 7 (PPnBM): ").append(m.group(7)).append("\n");
            result.append(">> Group 8 (Net Value): ").append(m.group(8)).append("\n\n");
        }
        return result.toString();
    }
    
  
    /**
     * Lists groups 1, 3, 4, 6 and 8 for every match in text order, so the pattern needs at least
     * eight groups; each match also prints an empty line to standard output.
     */
    public static String detailPrdks(String text,String patternss){
        Pattern r=Pattern.compile(patternss);
        Matcher m=r.matcher(text);
        StringBuilder result = new StringBuilder();
        while (m.find()) {
            result.append("  - Line: ").append(m.group(1)).append("\n");
            result.append("  - deskripsi: ").append(m.group(3).replaceAll("\\s+", " ").trim()).append("\n");
            // Thousands dots are removed and the decimal comma becomes a dot, so "1.000,00" becomes "1000.00".
            result.append("  - qty: ").append(m.group(4).replaceAll("\\.","").replace(",", ".")).append("\n");
            result.append("  - net price: ").append(m.group(6)).append("\n");
            result.append("  - netvalue: ").append(m.group(8)).append("\n\n\n");
            System.out.println();
        }
        return result.toString();
    } 
    
    
    /**
     * Runs the pattern twice with two separate matchers. The first pass only prints every group of
     * every match to standard output. The second pass starts again from the beginning, sees the
     * same matches and builds the report. If nothing matches, the report is only "Data tidak
     * ditemukan.".
     */
    public static String detailDataProducHt(String text,String patternss) {
        
        Pattern r=Pattern.compile(patternss);
        Matcher prodMatcher = r.matcher(text);
        StringBuilder result = new StringBuilder();
        boolean found = false;
        
       
        Matcher m = Pattern.compile(patternss).matcher(text);
        while (m.find()) {
            System.out.println("✔ Match ditemukan!");
            for (int i = 1; i <= m.groupCount(); i++) {
                System.out.println("Group " + i + ": " + m.group(i));
            }
        }
        
        while (prodMatcher.find()) {
            found = true;
            result.append("  - Line: ").append(prodMatcher.group(1)).append("\n");
            result.append("    Code: ").append(prodMatcher.group(2)).append("\n");
            result.append("    Desc: ").append(prodMatcher.group(3)).append("\n");
            // Group 4 loses its thousands dots and its comma becomes a decimal point, so
            // "1.500,00" becomes "1500.00", followed by a space and group 5.
            result.append("    Qty: ").append(prodMatcher.group(4).replaceAll("\\.","").replace(",", ".")).append(" ").append(prodMatcher.group(5)).append("\n");
            result.append("    Net Price: ").append(prodMatcher.group(6)).append("\n");
            result.append("    Tax: ").append(prodMatcher.group(7)).append("\n");
            result.append("    Net Value: ").append(prodMatcher.group(8)).append("\n\n");
        }

        if (!found) {
            result.append("Data tidak ditemukan.");
        }
        return result.toString();
    }  
   
    /**
     * Uses only the first match of a caller pattern with at least nine groups, some of them
     * optional. Any group that did not take part becomes "Not Found" in the output, while no match
     * at all returns lowercase "not found".
     */
    public static String detailDataProduc(String text,String patternss) {
        Pattern pattern = Pattern.compile(patternss);
        Matcher matcher = pattern.matcher(text);

        
        if (matcher.find()) {
            String dpDescription = (matcher.group(1) != null) ? matcher.group(1) : "Not Found";
            String dpAmount = (matcher.group(2) != null) ? matcher.group(2) : "Not Found";  // bisa null
            String projectName = (matcher.group(3) != null) ? matcher.group(3).trim() : "Not Found";  
            System.out.println("dp "+matcher.group(2) +" des "+dpDescription);
            String description = (matcher.group(4) != null) ? matcher.group(4).trim() : "Not Found";
            String startDate = (matcher.group(5) != null) ? matcher.group(5) : "Not Found";
            String endDate = (matcher.group(6) != null) ? matcher.group(6) : "Not Found";
            String amount = (matcher.group(7) != null) ? matcher.group(7) : "Not Found";
            String elevatorCount = (matcher.group(8) != null) ? matcher.group(8) : "Not Found";
            String buildingName = (matcher.group(9) != null) ? matcher.group(9).trim() : "Not Found";

            // The branch depends on whether group 2 took part in the match. If it did, the result
            // is group 1, " untuk project ", then trimmed group 3. If not, it is a line assembled
            // from groups 4 to 9.
            if (!dpAmount.equals("Not Found")) {
                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);
                return dpDescription+" untuk project "+projectName;
            } else {
                System.out.println("Description: " + description);
                System.out.println("Start Date: " + startDate);
                System.out.println("End Date: " + endDate);
                System.out.println("Amount: " + amount);
                System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);
                return description+" "+startDate+" "+endDate+" For servicing of "+elevatorCount + " Elevator "+buildingName;
            }
        } else {
            return  "not found";
        }
        
    }
    /**
     * Returns trimmed group 1 of the first match, or "not found"; group 1 must take part in any
     * match, because trim is called on it directly.
     */
    public static String extractValueCus(String text,String pattern) {
        // Regex pattern untuk mengambil angka setelah kata kunci
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String extractedValue = matcher.group(1).trim();
            return extractedValue;     
        } else {
           return  "not found";
       }
    }
    
    /**
     * Returns trimmed group 2 of the first match, or "not found". Group 1 is trimmed but its
     * result is not kept, so both groups must take part in any match.
     */
    public static String extractValue(String text,String pattern) {
        // Regex pattern untuk mengambil angka setelah kata kunci
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            matcher.group(1).trim();
            String amount = matcher.group(2).trim();

           return amount;     
        } else {
           return  "not found";
       }
    }
    
    
    /**
     * From the first match, returns group 2 normalised when pil is 2 and group 3 normalised for
     * any other pil, so pil 3 and pil 0 give the same value. The pattern needs three groups, all
     * taking part.
     */
    public static String extractVAT(String text,String pattern,int pil) {
        // Pola regex untuk menangkap base amount dan VAT amount
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            matcher.group(1).trim();
            String baseAmountRaw = matcher.group(2).trim();
            String vatAmountRaw = matcher.group(3).trim();
            if(pil==2){
                return normalizeNumber(baseAmountRaw);
            }else{
                return normalizeNumber(vatAmountRaw);
            }
        }else{
            return "not found";
        }
    }
    
     // Normalisasi format angka dari "31.377.711,00" → "31377711.00"
    private static String normalizeNumber(String input) {
        // The decimal separator is whichever of "," and "." occurs last. With only one kind
        // present, that one counts as decimal: "1,234" becomes "1.234" through the comma branch,
        // and "1.234" stays "1.234" through the dot branch, rather than becoming 1234.
        boolean hasCommaDecimal = input.contains(",") && 
                                   input.lastIndexOf(",") > input.lastIndexOf(".");
        boolean hasDotDecimal = input.contains(".") &&
                                 input.lastIndexOf(".") > input.lastIndexOf(",");

        if (hasCommaDecimal) {
            // Format ala Indonesia → 1.234.567,89 → 1234567.89
            input = input.replaceAll("\\.", "").replace(",", ".");
        } else if (hasDotDecimal) {
            // Format ala Inggris → 1,234,567.89 → 1234567.89
            input = input.replaceAll(",", "");
        }

        // Input with neither separator is parsed unchanged, so "1500" gives "1500.00"; text
        // parseDouble rejects throws NumberFormatException out of the calling helper.
        double number = Double.parseDouble(input);

        // Always format to 2 decimal places using dot as separator
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounding to two places uses DecimalFormat's default HALF_EVEN mode, so "1.234" from the
        // rules above ends as "1.23".
        return df.format(number);
    }
    
    /**
     * Returns group 1 of the first match, which is null if that group did not take part, or
     * capitalised "Not Found" when nothing matches.
     */
    private static String extractRegex(String text, String regex) {
        // Menggunakan regular expression untuk mencari pola tertentu dalam teks
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "Not Found";
    }
    
    /**
     * For patterns with two alternative captures: returns group 1 when it took part, otherwise
     * group 2, which is null if it also did not. The pattern needs at least two groups.
     */
    private static String extractRegexInvoice(String text, String regex) {
     Pattern pattern = Pattern.compile(regex);
     Matcher m = pattern.matcher(text);
            
     if (m.find()) {
            return (m.group(1) != null) ? m.group(1) : m.group(2);
     }else{
         return "not found";
     }
        
    }
        
    
 
    
}
