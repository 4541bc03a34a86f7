/*
 * Swing desktop tool that lets a user pick a PDF invoice, pulls its text with PDFBox and Tika, and
 * fills a read-only text area with fields found by regular expressions. A button opens a file
 * chooser, the chosen file is processed on a new background thread in extractInvoiceData, and the
 * finished report is posted back to the event dispatch thread. extractInvoiceData runs a series of
 * static helpers over the PDFBox text, each compiling its pattern on every call and returning a
 * captured value or a "not found"-style marker. Amounts pass through normalizeNumber into plain
 * dot-decimal form with two places. The helpers keep no shared state, and several also print their
 * matches to standard output.
 */
package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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

public class InvoicePDFHilti {

    public static void main(String[] args) {
        // Building the frame is deferred to the Swing event dispatch thread, where Swing
        // components are meant to be created and changed.
        SwingUtilities.invokeLater(InvoicePDFHilti::createAndShowGUI);
    }

    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Invoice PDF Reader");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(600, 400);
        frame.setLayout(new BorderLayout());

        // Text area to display extracted invoice data
        JTextArea textArea = new JTextArea();
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setEditable(false);

        // Button to open file chooser
        JButton openButton = new JButton("Open Invoice PDF");
        // Each approved choice starts its own worker thread, so PDF parsing does not freeze the
        // window; if several files are opened in quick succession, whichever extraction finishes
        // last fills the text area.
        openButton.addActionListener(e -> {
            JFileChooser fileChooser = new JFileChooser();
            int result = fileChooser.showOpenDialog(frame);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                new Thread(() -> {
                    String extractedData = extractInvoiceData(selectedFile);
                    // The report is handed back through invokeLater because the text area must
                    // only be updated on the event dispatch thread, not on the worker thread.
                    SwingUtilities.invokeLater(() -> textArea.setText(extractedData));
                }).start();
            }
        });

        frame.add(new JScrollPane(textArea), BorderLayout.CENTER);
        frame.add(openButton, BorderLayout.SOUTH);
        frame.setVisible(true);
    }

    /**
     * Returns one report string for the file, or "Error reading PDF: " plus the message when
     * anything in the block throws, including a failed load, a Tika parse failure or a
     * NumberFormatException from normalizeNumber on an amount it cannot parse. try-with-resources
     * closes the PDF document on both paths.
     */
    private static String extractInvoiceData(File file) {
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);
            
            // Tika parses the same file a second time on its own; its text is only appended to the
            // report, while every pattern below runs against the PDFBox text.
            Tika tika = new Tika();
            String texteks = tika.parseToString(file);
       
            // Regex patterns for data extraction (customize these for your invoice)
            String patternInvoice = "(?i)(?:DP\\s*\\d+%\\s*Invoice\\s*(\\d+))|(?:Invoice:\\s*(\\d+))";
            String patternTgl = "\\b(\\d{2}/\\d{2}/\\d{4})\\b";
            String patternCus = "(?i)(Billing Name|Account Address)(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
            String patternVAT = "Your VAT Reg. Number:\\s*(\\S+)";

           String patternSummary = "(?i)Total Item Net Value\\s+\\n?\\s*([\\d.,]+) IDR\\s*\\n?\\s*\\(?([\\d.,]+) IDR\\)?\\s*\\n?\\s*([\\d.,]+) IDR\\s*\\n?\\s*([\\d.,]+) IDR\\s*\\n?\\s*([\\d.,]+) IDR";

            // Expects "Total Item Net Value", then "DP n%", optional heading words and four IDR
            // amounts, the second of which may sit in parentheses; group 1 is the percentage and
            // groups 2 to 5 are the amounts.
            String pattern = "(?i)Total Item Net Value\\s+DP\\s*(\\d+)%\\s+(?:Total Value\\s+)?(?:Value Added Tax \\(\\%\\)\\s+)?(?:Total\\s+)?(?:Total Balance\\s+)?([\\d.,]+) IDR\\s+\\(?([\\d.,]+) IDR\\)?\\s+([\\d.,]+) IDR\\s+([\\d.,]+) IDR";
           
            String invoiceNumber = extractRegexInvoice(text, patternInvoice);
            String date = extractRegex(text, patternTgl);
            String customerName = extractValue(text, patternCus);
            String vatNumber = extractRegex(text, patternVAT);
            // The selectors 4, 5 and 6 pick groups 3, 4 and 5 of that pattern inside sumTotal, and
            // 1 returns the raw percentage; each call searches the whole text again from the
            // start.
            String dpp = sumTotal(text,pattern,4);
            String vatt = sumTotal(text,pattern,5);
            String ttll = sumTotal(text,pattern,6); 
            String jmldp = sumTotal(text,pattern,1); 
            
            // A tax label of the form "Ppn-n%" or "VAT n%", in any case, must be followed by two
            // amounts; extractVAT reads group 2 as the base and group 3 as the tax.
            String patterndy = "(?i)(Ppn-\\d+\\s?%|VAT\\s*\\d+\\s?%)\\s+([\\d.,]+)\\s+([\\d.,]+)";
            String vat = extractVAT(text,patterndy , 3);
            String base = extractVAT(text,patterndy , 2);
            // The first "Total" or "Net Total" in any case that is followed by optional colons or
            // spaces and then a number is taken, keeping any $, € or Rp prefix; e.g. "Total: Rp
            // 1.500" gives "Rp 1.500", which is not normalized.
            String dynamicPattern = "(?i)(Net\\s*Total|Total)[:\\s]*((?:\\$|€|Rp)?\\s*[\\d.,]+)";
            String amnt = extractValue(text, dynamicPattern);
            
            // Pattern yang disesuaikan dengan format PDF
            String combinedPattern = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*" +
                                     "(Tagihan\\s*(?:Down\\s*Payment|Installment|Material\\s*on\\s*Site|VO|Progress)\\s*(?:\\(\\d+,?\\d*%\\))?(?:\\s*Month\\s*\\d+)?\\s*[\\w\\s&-]+?)\\s*([\\d.,]+)\\s*" +
                                     "(?:\\(\\s*Untuk\\s*(?:Proyek|Project)\\s*([\\w\\s&-]+(?:\\s+[\\w\\s&-]+)*)?)\\)?|" +
                                     "Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*(?:For servicing of\\s*(\\d+)\\s*Elevator\\s*(.*))?";

            detailDataProduc(text,combinedPattern);
                // Mencocokkan data
            String productRegex = "(?m)(\\d+)\\s+(\\d+)\\s+(.*?)\\s+([\\d\u00a0]+)\\s+(Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+Each\\s*(\\d{1,2}\\s?%)\\s+([\\d.,]+)";
            String productRegex3 = "(?m)(\\d+)\\s+\\d+\\s+(.*?)\\s+([\\d\u00a0]+)\\s+(?:Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+Each\\s*\\d{1,2}\\s?%\\s+([\\d.,]+)";
            String productRegex22 = "(?m)(\\d+)\\s+\\d+\\s+(.*?)\\s+([\\d\u00a0]+)\\s+(?:Each|Meter)?\\s*([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter)?\\s*\\d{1,2}\\s?%\\s+([\\d.,]+)";
            String productRegex4 = "(?s)(\\d+)\\s+\\d+\\s+(.*?)\\s+([\\d\u00a0]+)\\s+(?:Each|Meter)?\\s*([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter)\\s*\\d{1,2}\\s?%\\s+([\\d.,]+)";
            detailDataProducHt(text, productRegex);
            // DOTALL lets the description and the gap before the tax rate cross line breaks; the
            // item code must be 5 to 7 digits, and the quantity may contain non-breaking spaces as
            // thousand separators.
            String productRegex2 = "(?s)(\\d+)\\s+(\\d{5,7})\\s+(.*?)\\s+(\\d+[\\d\\u00A0]*)\\s+(Each|Meter)\\s+([\\d.,]+)\\s+IDR\\s*/\\s*\\d+\\s+(?:Each|Meter).*?(\\d{1,2}\\s?%)\\s+([\\d.,]+)";
            String detail2 = detailPrdk(text, productRegex2);

            // After the extracted fields, the Tika text and the full PDFBox text follow separator
            // lines, so the raw text can be set beside the values the patterns picked up.
            return "Extracted Invoice Details:\nInvoice Number: " + invoiceNumber + 
                   "\nDate: " + date+ 
                   "\nnama pembeli : " + customerName+ 
                   "\nvat number: " + vatNumber+
                   "\nvat hilti: " + vatt+ 
                   "\ndpp hilti: " + dpp+ 
                   "\nttl  hilti: " + ttll+
                   "\njml dp: " + jmldp+ 
                   "\nvat: " + vat+ 
                   "\ndpp: " + base+ 
                   "\nttl : " + amnt +
                   "\ndetail product : " + detail2
                   + "\n\n\n------------------------ \n\nttl : " + texteks
                   + "\n\n\n------------------------ \n\n (text) " + text
                   + "\n";
                   
        } catch (Exception e) {
            return "Error reading PDF: " + e.getMessage();
        }
    }

/**
 * Uses only the first match. pil 1 returns group 1 as it stands, pil 4, 5 and 6 return groups 3, 4
 * and 5 through normalizeNumber, any other pil returns "-", and no match returns "not found". For
 * "Total Item Net Value DP 30% 10.000.000,00 IDR (3.000.000,00 IDR) 330.000,00 IDR 3.330.000,00
 * IDR", pil 4 gives "3000000.00" and pil 5 gives "330000.00".
 */
public static String sumTotal(String text, String pattern, int pil) {
    Pattern p = Pattern.compile(pattern);

    Matcher m = p.matcher(text);
    if (m.find()) {
        // These printouts go to standard output on every call, so each of the four calls from
        // extractInvoiceData prints them again.
        System.out.println("DP %: " + m.group(1));
        System.out.println("Total Item Net Value: " + m.group(2));
        System.out.println("DP Value: " + m.group(3));
        System.out.println("Total Value: " + m.group(4));
        System.out.println("VAT: " + m.group(5));
        System.out.println("Total Balance: " + m.group(5));

        String baseAmountRaw = m.group(3);  // DPP
        String baseVat = m.group(4);        // VAT
        String baseTotal = m.group(5);        // Total Balance
        String dp=m.group(1);;// DP
        // Konversi jika "1.828.000,00" → "1828000.00"
        if (pil == 1) {
            return dp;
        }else if (pil == 4) {
            return normalizeNumber(baseAmountRaw);
        } else if (pil == 5) {
            return normalizeNumber(baseVat);
        }else if (pil == 6) {
            return normalizeNumber(baseTotal);
        } else{
             return "-";
        }        
    } else {
        return "not found";
    }
}

/**
 * Collects every match rather than only the first, writing one block per line item, and returns an
 * empty string when nothing matches; groups 2 (code), 5 (unit) and 7 (tax rate) are captured but
 * not written.
 */
public static String detailPrdk(String text, String patternss) {
    Pattern r = Pattern.compile(patternss);
    Matcher m = r.matcher(text);

    StringBuilder result = new StringBuilder();

    while (m.find()) {
        result.append("  - Line: ").append(m.group(1)).append("\n");
        // Whitespace in the description is collapsed to single spaces because the DOTALL pattern
        // lets the description run across line breaks.
        result.append("  - deskripsi: ").append((m.group(3).replaceAll("\\s+", " ").trim())).append("\n");
        // Dropping every non-digit turns a quantity written as "1", a non-breaking space and "000"
        // into "1000".
        result.append("  - qty: ").append(m.group(4).replaceAll("[^\\d]", "")).append("\n");
        result.append("  - net price: ").append(m.group(6)).append("\n");
        result.append("  - netvalue: ").append(m.group(8)).append("\n\n");
        System.out.println();
        result.append("\n");
        
    }

return result.toString();
}
/**
 * Runs the pattern over the text twice with two independent matchers: the first pass only prints
 * every group of every match, and the second builds the result. The pattern must yield eight
 * groups: line, code, description, quantity, unit, net price, tax rate and net value. Returns
 * "Data tidak ditemukan." when the second pass finds nothing.
 */
public static String detailDataProducHt(String text, String patternss) {
     Pattern r = Pattern.compile(patternss);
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
            result.append("    Code: ").append(prodMatcher.group(2)).append("\n"); // kode brg
            result.append("    Desc: ").append(prodMatcher.group(3)).append("\n"); // deks brg
            result.append("    Qty: ").append(prodMatcher.group(4).replaceAll("[^\\d]", "")).append(" ").append(prodMatcher.group(5)).append("\n"); //qty
            result.append("    Net Price: ").append(prodMatcher.group(6)).append("\n"); // net price
            result.append("    Tax: ").append(prodMatcher.group(7)).append("\n"); //tax %
            result.append("    Net Value: ").append(prodMatcher.group(8)).append("\n\n"); // net value
        }

        if (!found) {
            result.append("Data tidak ditemukan.");
        }

        return result.toString();
}

/**
 * Uses only the first match. The pattern has two alternatives: groups 1 to 3 belong to a "Tagihan
 * ..." billing line with its amount and project name, and groups 4 to 9 belong to a general amount
 * line with an optional dd.mm.yyyy period and elevator servicing text. Groups of the alternative
 * that did not match are null and become "Not Found".
 */
public static String detailDataProduc(String text, String patternss) {
        // Create a Pattern object
        Pattern pattern = Pattern.compile(patternss);

        // Create a Matcher object
        Matcher matcher = pattern.matcher(text);

        // Check if the pattern matches
        if (matcher.find()) {
            // Extract information using capture groups
            String dpDescription = matcher.group(1) != null ? matcher.group(1) : "Not Found";
            // Group 2 exists only in the first alternative, so a non-null value here shows that
            // the billing form matched, and that decides which of the two strings below is
            // returned.
            String dpAmount = matcher.group(2) != null ? matcher.group(2) : "Not Found";
            String projectName = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found";
            System.out.println("dp "+matcher.group(2) + " des "+ dpDescription);
            
            String description = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found";
            String startDate = matcher.group(5) != null ? matcher.group(5) : "Not Found";
            String endDate = matcher.group(6) != null ? matcher.group(6) : "Not Found";
            String amount = matcher.group(7) != null ? matcher.group(7) : "Not Found";
            String elevatorCount = matcher.group(8) != null ? matcher.group(8) : "Not Found";
            String buildingName = matcher.group(9) != null ? matcher.group(9).trim() : "Not Found";

            // Check if the description is for a Down Payment (DP)
            if (!dpAmount.equals("Not Found")) {
                // Print the extracted information for DP
                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);
                return dpDescription + " untuk project " + projectName;
            } else {
                // Print the extracted information for otherItems
                System.out.println("Description: " + description);
                System.out.println("Start Date: " + startDate);
                System.out.println("End Date: " + endDate);
                System.out.println("Amount: " + amount);
                System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);
                // Missing pieces of the second form appear literally, e.g. a line with no period
                // and no servicing text gives "description Not Found Not Found For servicing of
                // Not Found Elevator Not Found".
                return description + " " + startDate + " " + endDate + " For servicing of " + elevatorCount + " Elevator " + buildingName; // Join with space for regular items
            }
        }
         return "not found";

    }

/**
 * Returns the trimmed group 1 of the first match, or "not found" when nothing matches.
 */
public static String extractValueCus(String text, String pattern) {
        // Compile the pattern
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            // Extract Billing Name
            String extractedValue = matcher.group(1).trim();
            return extractedValue;
        } else {
            return "not found";
        }
    }
/**
 * Patterns passed here need at least two groups, and the trimmed group 2 of the first match is
 * returned. With patternCus, group 2 is the name after "Billing Name" or "Account Address", and it
 * stops at a line break because only literal spaces are allowed in it.
 */
public static String extractValue(String text, String pattern) {
    // Compile the pattern
    Pattern regex = Pattern.compile(pattern);
    Matcher matcher = regex.matcher(text);

    if (matcher.find()) {
        // Extract label (not needed here)
         matcher.group(1).trim(); 

        // Extract Amount (if available)
        String amount = matcher.group(2).trim(); 

       
        return amount;

    } else {
        return "not found";
    }
}

      
      /**
       * Reads the first match only: pil 2 gives the normalized base and any other value gives the
       * normalized tax. For example, "PPN-11 % 1.000.000,00 110.000,00" with pil 3 gives
       * "110000.00".
       */
      public static String extractVAT(String text, String pattern, int pil) {
           // 2 dpps, 3 vat
            // Compile the pattern
            Pattern regex = Pattern.compile(pattern);
            Matcher matcher = regex.matcher(text);
    
            if (matcher.find()) {
                // Group 1: Jenis pajak, Group 2: Base amount, Group 3: VAT amount
                matcher.group(1).trim();
                String baseAmountRaw = matcher.group(2).trim();
                String vatAmountRaw = matcher.group(3).trim();
                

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
         * Whichever separator appears last is taken as the decimal point, unless only dots appear and
         * each separates a group of three digits. "1.828.000,00" becomes
         * "1828000.00", and "1,828,000.00" also becomes "1828000.00". A plain "500" becomes
         * "500.00".
         */
        private static String normalizeNumber(String input) {
            // Deteksi apakah ini eropa (titik ribuan, koma desimal)
            // Case 1: format 1.828.000,00 (Eropa)
            boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");

            // Case 2: format 1,828,000.00 (Amerika)
            boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

            // A lone comma counts as a decimal point, so "1,5" becomes "1.50". A number whose dots
            // all separate groups of three digits, such as "1.828.000", is read as a whole amount.
            if (input.matches("\\d{1,3}(\\.\\d{3})+")) {
                // Format rupiah tanpa desimal → hapus titik ribuan
                input = input.replace(".", "");
            } else if (hasCommaDecimal) {
                // Format eropa → hapus titik, ganti koma jadi titik
                input = input.replaceAll("\\.", "").replace(",", ".");
            } else if (hasDotDecimal) {
                // Format Amerika → hapus koma
                input = input.replaceAll(",", "");
            }

            // Pastikan hasil akhirnya adalah angka valid → parse jadi double
            double number = Double.parseDouble(input);

            // Format output: 2 digit desimal, pakai titik
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The "0.00" pattern has no grouping and keeps a leading zero, so 0.5 prints as "0.50".
            // Locale.US keeps the dot regardless of the default locale.
            return df.format(number);
        }

    /**
     * Returns group 1 of the first match, or "Not Found" with a capital F, unlike the "not found"
     * from the other helpers; with patternTgl it takes the first slash-separated date of two, two
     * and four digits anywhere in the text.
     */
    private static String extractRegex(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "Not Found";
    }
    
    
    /**
     * Group 1 is filled when the "DP n% Invoice N" form matched and group 2 when "Invoice: N"
     * matched, and the non-null one is returned; e.g. "DP 30% Invoice 12345" gives "12345".
     */
    private static String extractRegexInvoice(String text, String regex) {
        // Compile the pattern
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);

        if (m.find()) {
            // Check if the first capturing group is matched
           return m.group(1) != null ? m.group(1) : m.group(2); // Invoice number from group(1) or group(2)
        }
          return "not found";
    }
}
