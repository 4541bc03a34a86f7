package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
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
import org.json.JSONObject;

public class InvoicePDFjob {
  public static void main(String[] args) {
        // Buat GUI sederhana untuk membuka file PDF
        SwingUtilities.invokeLater(InvoicePDFjob::createAndShowGUI);
    }

    private static void createAndShowGUI() {
        JFrame frame = new JFrame("Invoice PDF Reader");
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(600, 400);
        frame.setLayout(new BorderLayout());

        // Area teks untuk menampilkan data
        JTextArea textArea = new JTextArea();
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setEditable(false);

        // Tombol untuk membuka file
        JButton openButton = new JButton("Open Invoice PDF");
        openButton.addActionListener(e -> {
            JFileChooser fileChooser = new JFileChooser();
            int result = fileChooser.showOpenDialog(frame);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                // Parsing runs on a background thread; the result is shown on the event dispatch
                // thread once it returns.
                new Thread(() -> {
                    String extractedData = extractInvoiceData(selectedFile);
                    SwingUtilities.invokeLater(() -> textArea.setText(extractedData)); // Tampilkan data yang diekstrak
                }).start();
            }
        });

        // Tambahkan komponen ke frame
        frame.add(new JScrollPane(textArea), BorderLayout.CENTER);
        frame.add(openButton, BorderLayout.SOUTH);

        // Shown after the components are added, so the first layout includes them.
        frame.setVisible(true);
    }

    private static String extractInvoiceData(File file) {
        // Try-with-resources closes the PDFBox document even on failure. Any other exception,
        // including from Tika or normalizeNumber, becomes the returned error text.
        try (PDDocument document = PDDocument.load(file)) {
            PDFTextStripper stripper = new PDFTextStripper();
            String text = stripper.getText(document);

            Tika tika = new Tika();
            // Tika reads the file again on its own. Its text is only appended to the output, while
            // every field comes from the PDFBox text.
            String tikaText = tika.parseToString(file);

            String invoiceNumber = extractRegex(text, "Invoice No[:\\s]*(\\d+)");
            String date = extractRegex(text, "Date[:\\s]*(\\d{2}\\.\\d{2}\\.\\d{4})");

            String vatPattern = "(?i)(Ppn\\s*-?\\s*\\d+\\s*%|VAT\\s*\\d+\\s*%)\\s+([\\d.,]+)\\s+([\\d.,]+)";

            String vat = extractVATFromVertical(text,3 );
            String dpp = extractVATFromVertical(text,4 );
           
            
            try {
                extractVAT(text, vatPattern,3);
                extractVAT(text, vatPattern,2);
            } catch (NumberFormatException ignored) {
                // The results are unused, so a parse failure here does not affect the output.
            }
           // The optional prefix is $, € or Rp. Matching is
           // case-insensitive, so the first "total" anywhere in the text, even inside a longer
           // word, supplies the amount.
           String dynamicPattern = "(?i)(Net\\s*Total|Total)[:\\s]*((?:\\$|€|Rp)?\\s*[\\d.,]+)";
          
           String amount = extractValue(text, dynamicPattern);
           // The optional parenthesised part skips a label suffix. The name stops at the first
           // character outside letters, digits, underscore, dot, comma, ampersand, hyphen and
           // space, which means at the end of the line.
           String billingPattern = "(?i)Billing Name(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
          
           String customerName = extractValueCus(text, billingPattern);

           String patternr = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+),\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+((?:[\\w\\s()#xX.-]+\\n?)+)\\s*Total";

           // Group 4 lazily takes the product text up to an optional run of grouped amounts (for
           // example 1,234.56) followed by "Total" or the company line. Because the part-order
           // group repeats, groups 2 and 3 keep only the last order.
           String pattern = "(?i)JOB SITE NAME:\\s*([\\w\\s.,-]+)\\s*(?:PART ORDER NO:(\\d+)\\s*([\\d.,]+)\\s*)+([\\s\\S]+?)\\s*(?:(?:\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2})?)\\s*)*\\s*(?:Total|PT\\.\\s*KONE)";

           String detail = detailJob(text, pattern);
            
          

            // Unmatched fields show "Not Found" from extractRegex but "not found" from the other
            // extractors.
            return "Extracted Invoice Details:\n" +  "Invoice Number: " + invoiceNumber + "\n" + "Date: " + date + "\n" + "vat: " + vat + "\n" +"dpp: "+ dpp+ "\n" + "ttl : "+ amount
            + "\n" + "nama pembeli : "+ customerName +"\n" +"detailss : "+ extractDetailBarang(text) +"\n" +"detail product : "+ detail + "\n (text) "+ tikaText +"\n";
        } catch (Exception ex) {
            return "Error reading PDF: " + ex.getMessage();
        }
    }

    public static String extractVATFromVertical(String text, int pick) {
        // Expects the label Ppn or VAT% on its own line, then a percentage with two decimals such
        // as "11,00 %", then three amounts on the next three lines. Only the first such block is
        // used.
        String pattern = "(?i)(?:Ppn|VAT%)\\s*\\n\\s*\\d{1,2}[.,]\\d{2}\\s*%\\s*\\n\\s*([\\d.,]+)\\s*\\n\\s*([\\d.,]+)\\s*\\n\\s*([\\d.,]+)";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);
        
        if (matcher.find()) {
            String total = matcher.group(1).trim();
            String base = matcher.group(2).trim();  // Base amount
            String vat = matcher.group(3).trim();
            System.out.println("pppp "+ base +" "+ vat + " dpp " + total);
            // pick selects the group: 2 gives group 2, 4 gives group 1 (the first amount), and any
            // other value, such as the 3 passed above, gives group 3.
            if (pick == 2) {
                return normalizeNumber(base);
            }
            if (pick == 4) {
                return normalizeNumber(total);
            }
            return normalizeNumber(vat);
        }
        return "not found";
    }

    public static String extractDetailBarang(String text) {
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();
        
        // Regex untuk menangkap nama barang (PART ORDER NO) dan harga
        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);
        
        int lastEnd = -1;
        while (partMatcher.find()) {
            namaList.add("PART ORDER NO:" + partMatcher.group(1)); // Contoh: PART ORDER NO:000324461868
            hargaList.add(partMatcher.group(2)); // Harga setelah PART ORDER NO
            lastEnd = partMatcher.end(2);
        }
        
        // Ambil teks setelah harga terakhir sebagai detail
        String detail = "";
        if (!hargaList.isEmpty()) {
            String lastHarga = hargaList.get(hargaList.size() - 1);
            // Uses the position where the last part order's price was matched.
            int lastIndex = lastEnd - lastHarga.length();
            if (lastIndex != -1) {
                // Potong string dari akhir harga sampai sebelum kata "Total"
                detail = text.substring(lastIndex + lastHarga.length()).trim();
                // Cuts at the first "total" in any case, even inside a longer word. Without one,
                // the rest of the text is kept.
                int totalIndex = detail.toLowerCase().indexOf("total");
                if (totalIndex != -1) {
                    detail = detail.substring(0, totalIndex).trim(); // Hanya ambil sebelum "Total"
                }
            }
        }
        
        // Format hasil sesuai output
        StringBuilder result = new StringBuilder("detail\n");
        // With no part orders, the result is just the "detail" header line.
        for (int i = 0; i < namaList.size(); i++) {
            result.append("  nama :  ").append(namaList.get(i)).append("\n");
            result.append("  Harga:  ").append(hargaList.get(i)).append("\n");
            // Only the last item receives the collected text; every earlier one shows ''.
            if (i == namaList.size() - 1) { // Detail hanya untuk item terakhir
                result.append("  detail  : ").append(detail).append("\n\n");
            } else {
                result.append("  detail  : ''\n\n");
            }
        }
        
        return result.toString();
    }

    public static String extractDetailBarangs(String text) {
        List<String> namaList = new ArrayList<>();
        List<String> hargaList = new ArrayList<>();
        
        // Regex untuk menangkap nama barang (PART ORDER NO) dan harga
        Pattern partPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d.,]+)");
        Matcher partMatcher = partPattern.matcher(text);
        
        while (partMatcher.find()) {
            namaList.add("PART ORDER NO:" + partMatcher.group(1)); // Contoh: PART ORDER NO:000324461868
            hargaList.add(partMatcher.group(2)); // Harga setelah PART ORDER NO
        }
        
        // Ambil teks setelah harga terakhir sebagai detail
        String detail = "";
        if (!hargaList.isEmpty()) {
            // lastIndexOf starts the detail after the final occurrence of the last price, even
            // when earlier items carry the same amount.
            int lastIndex = text.lastIndexOf(hargaList.get(hargaList.size() - 1));
            if (lastIndex != -1) {
                detail = text.substring(lastIndex + hargaList.get(hargaList.size() - 1).length()).trim();
                int totalIndex = detail.toLowerCase().indexOf("total");
                if (totalIndex != -1) {
                    detail = detail.substring(0, totalIndex).trim(); // Hanya ambil sebelum "Total"
                }
            }
        }
        
        // Format hasil sesuai output
        StringBuilder result = new StringBuilder("detail\n");
        for (int i = 0; i < namaList.size(); i++) {
            result.append("  nama :  ").append(namaList.get(i)).append("\n");
            result.append("  Harga:  ").append(hargaList.get(i)).append("\n");
            if (i == namaList.size() - 1) { // Detail hanya untuk item terakhir
                result.append("  detail  : ").append(detail).append("\n\n");
            } else {
                result.append("  detail  : ''\n\n");
            }
        }
        
        return result.toString();
    }

    public static String extractStructuredDetail(String text) {
        // Pisahkan teks berdasarkan baris
        String[] lines = text.split("\\r?\\n");
        
        // List untuk menyimpan semua data
        List<java.util.Map<String, String>> items = new ArrayList<>();
        
        // Pattern untuk PART ORDER NO dan harga
        Pattern orderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s+([\\d,.]+)");
        
        // Variabel untuk menggabungkan multi-line detail
        List<String> detailsBuffer = new ArrayList<>();
        
        // Loop melalui setiap baris
        for (String line : lines) {
            // find on the trimmed line is unanchored, so an order number anywhere in the line
            // starts a new item.
            Matcher matcher = orderPattern.matcher(line.trim());
            if (matcher.find()) {
                // Buat item baru untuk PART ORDER NO ini
                java.util.Map<String, String> item = new java.util.LinkedHashMap<>();
                item.put("nama", "PART ORDER NO:" + matcher.group(1));
                item.put("harga", matcher.group(2));
                item.put("detail", ""); // Default kosong
                items.add(item);
            } else if (!line.trim().toLowerCase().startsWith("total") && !line.trim().isEmpty()) {
                // Jika bukan baris "Total" atau kosong, anggap sebagai bagian detail
                detailsBuffer.add(line.trim());
            }
        }
        
        // Jika ada item dan detail yang belum ditambahkan, gabungkan ke item terakhir
        if (!items.isEmpty() && !detailsBuffer.isEmpty()) {
            // The whole buffer is joined with spaces into the last item; with no items it is
            // discarded.
            java.util.Map<String, String> lastItem = items.get(items.size() - 1);
            lastItem.put("detail", String.join(" ", detailsBuffer));
        }
        
        // Format output
        StringBuilder result = new StringBuilder();
        result.append("detail\n");
        for (java.util.Map<String, String> item : items) {
            result.append("  nama : ").append(item.get("nama")).append("\n");
            result.append("  Harga: ").append(item.get("harga")).append("\n");
            result.append("  detail  : ").append(item.get("detail")).append("\n\n");
        }
        
        return result.toString();
    }
    
    public static String detailJobs(String text, String pattern) {
    Pattern regex = Pattern.compile(pattern);
            Matcher matcher = regex.matcher(text);

            StringBuilder result = new StringBuilder();

            if (matcher.find()) {
                // The pattern needs at least four groups. Part orders are listed from the whole
                // text, not the match.
                result.append("JOB SITE NAME: ").append(matcher.group(1)).append("\n");

                // Menyaring part order
                Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
                Matcher partOrderMatcher = partOrderPattern.matcher(text);

                result.append("Part Orders:\n");
                while (partOrderMatcher.find()) {
                    result.append("  - ").append(partOrderMatcher.group(1))
                          .append(" : ").append(partOrderMatcher.group(2)).append("\n");
                }

                result.append("Detail Produk:\n").append(matcher.group(4).trim()).append("\n");
            } else {
                result.append("Data tidak ditemukan.");
            }

            return result.toString();
        }

    public static String detailJob(String text, String pattern) {
    Pattern regex = Pattern.compile(pattern);
    Matcher matcher = regex.matcher(text);

    StringBuilder result = new StringBuilder();

    if (matcher.find()) {
        // Menampilkan nama JOB SITE
        result.append("{\n");
        result.append("  \"jobSiteName\": ").append(JSONObject.quote(matcher.group(1))).append(",\n");

        // Menyaring part order
        Pattern partOrderPattern = Pattern.compile("PART ORDER NO:(\\d+)\\s*([\\d.,]+)");
        Matcher partOrderMatcher = partOrderPattern.matcher(text);

        result.append("  \"partOrders\": [\n");
        while (partOrderMatcher.find()) {
            result.append("    {\n")
                  .append("      \"partOrderNo\": \"").append(partOrderMatcher.group(1)).append("\",\n")
                  .append("      \"harga\": \"").append(partOrderMatcher.group(2)).append("\"\n")
                  .append("    },\n");
        }
        // Each order ends with "},\n", so a comma at length - 2 means at least one was written,
        // and cutting two characters removes the trailing ",\n" before the array closes. With no
        // orders, that character is the '[' of the array opener.
        if (result.charAt(result.length() - 2) == ',') {
            result.setLength(result.length() - 2); // Hapus koma terakhir
            result.append("\n  ],\n");
        } else {
            result.append("  ],\n");
        }

        // Menampilkan detail produk
        result.append("  \"detailProduk\": ").append(JSONObject.quote(matcher.group(4).trim())).append("\n");
        result.append("}");
    } else {
        result.append("{ \"message\": \"Data tidak ditemukan.\" }");
    }

    return result.toString();
}

    public static String detailDataProduc(String text, String pattern){
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            // Extract matched groups and provide a fallback for null or empty matches
            String dpDescription = matcher.group(1) != null ? matcher.group(1) : "Not Found";
            String dpAmount = matcher.group(2) != null ? matcher.group(2) : "Not Found";
            String projectName = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found";
            System.out.println("dp " + matcher.group(2) + " des "+ dpDescription);

            // Other details
            String description = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found";
            String startDate = matcher.group(5) != null ? matcher.group(5) : "Not Found";
            String endDate = matcher.group(6) != null ? matcher.group(6) : "Not Found";
            String amount = matcher.group(7) != null ? matcher.group(7) : "Not Found";
            String elevatorCount = matcher.group(8) != null ? matcher.group(8) : "Not Found";
            String buildingName = matcher.group(9) != null ? matcher.group(9).trim() : "Not Found";

            if (dpAmount.equals("Not Found")) {
              
                // Print the extracted values
                System.out.println("Description: " + description);
                System.out.println("Start Date: " + startDate);
                System.out.println("End Date: " + endDate);
                System.out.println("Amount: " + amount);
                System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);

                // Concatenate the fields into a summary
                return description + " " + startDate + " " + endDate + " For servicing of " + elevatorCount + " Elevator " + buildingName;
            } else {
                // Print down payment details
                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);

                // Handle down payment summary
                return dpDescription + " untuk project " + projectName;
            }
        } else {
            return "not found";
        }

    }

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
    public static String extractValue(String text, String pattern) {
    Pattern regex = Pattern.compile(pattern);
    Matcher matcher = regex.matcher(text);

    if (matcher.find()) {
        // Needs two groups; only group 2, the amount, is returned.
        String label = matcher.group(1).trim();
        String amount = matcher.group(2).trim();

        return amount;
    } else {
    return "not found";
    }
}

    public static String extractVAT(String text, String pattern,int pick) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String percent = matcher.group(1).trim();  // Persentase PPN
            String baseAmountRaw = matcher.group(2).trim();  // Base amount
            String vatAmountRaw = matcher.group(3).trim();  // VAT Amount

             // pick 2 returns the base amount (group 2); any other value returns the VAT amount
             // (group 3).
             if (pick == 2) {
                return normalizeNumber(baseAmountRaw);
            } else {
               return normalizeNumber(vatAmountRaw);
            }
        }
        return "not found";
    }

    private static String extractRegex(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : "Not Found";
    }

    /**
     * Dots alone grouping digits in threes, such as "1.500.000", are thousands separators.
     * Otherwise whichever of comma or dot appears last is treated as the decimal mark. For example,
     * "750.000.800,30" becomes 750000800.30 and "330,140.00" becomes 330140.00. Text that still
     * fails to parse throws NumberFormatException, which extractInvoiceData turns into its error
     * message.
     */
    private static String normalizeNumber(String input) {
    boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
    boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

    if (input.matches("\\d{1,3}(?:\\.\\d{3})+")) {
        // Titik sebagai ribuan tanpa desimal: 1.500.000
        input = input.replace(".", "");
    } else if (hasCommaDecimal) {
        // Format Eropa: 750.000.800,30 (Titik sebagai ribuan, koma sebagai desimal)
        input = input.replaceAll("\\.", "").replace(",", ".");
    } else if (hasDotDecimal) {
        // Format Amerika: 330,140.00 (Koma sebagai ribuan, titik sebagai desimal)
        input = input.replaceAll(",", "");
    }

    double number = Double.parseDouble(input);

    // Format angka standar: "0.00"
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    return df.format(number);
}
     public static String standardizeDecimal(String amount) {
        // Null or empty input gives "0.00". Only commas become dots, so "1,5" gives 1.50, but
        // "1.234,56" fails and gives "Invalid amount". String.format uses the default locale, so
        // the result may carry a comma.
        if (amount != null && !amount.isEmpty()) {
            try {
                // Gantikan koma dengan titik dan pastikan dua desimal
                double value = Double.parseDouble(amount.replace(",", "."));
                return String.format("%.2f", value);
            } catch (NumberFormatException e) {
                return "Invalid amount";
            }
        }
        return "0.00"; // Nilai default jika tidak ada value
    }

}
