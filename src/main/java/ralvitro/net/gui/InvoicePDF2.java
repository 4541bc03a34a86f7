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

public class InvoicePDF2 {

	public static void main(String[] args) {
		// The window is built on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(InvoicePDF2::createAndShowGUI);
	}
	 private static void createAndShowGUI() {
	        JFrame frame = new JFrame("Invoice PDF Reader");
	        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	        frame.setSize(600, 400);
	        frame.setLayout(new BorderLayout());

	        // Wrap long lines at word boundaries and keep the output read-only.
	        JTextArea textArea = new JTextArea();
	        textArea.setWrapStyleWord(true);
	        textArea.setLineWrap(true);
	        textArea.setEditable(false);

	        JButton openButton = new JButton("Open Invoice PDF");
	        openButton.addActionListener(e -> {
	            JFileChooser fileChooser = new JFileChooser();
	            int result = fileChooser.showOpenDialog(frame);
	            if (result == JFileChooser.APPROVE_OPTION) {
	                File selectedFile = fileChooser.getSelectedFile();
	                // Extraction runs on a background thread; the result is shown on the event
	                // dispatch thread once both parsers have finished. The new report replaces any
	                // earlier one.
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
	     * Any exception from loading, parsing or number normalisation becomes one "Error reading
	     * PDF" line instead of a partial report.
	     */
	    private static String extractInvoiceData(File file) {
	        try {
	        	
	            // The document is closed when the block exits, also when a later step throws.
	            try (PDDocument document = PDDocument.load(file)) {
	                PDFTextStripper stripper = new PDFTextStripper();
	                String text = stripper.getText(document);
	                
	                 // Tika opens the file on its own. Its text feeds only the product detail; all
	                 // other fields come from the PDFBox text.
	                 Tika tika = new Tika();
	        		String tikaText = tika.parseToString(file);

	                // Sample regex patterns, this will need to be adjusted based on your invoice structure
	                String invoiceNumber = extractRegex(text, "Invoice No[:\\s]*(\\d+)");
	                // Only dates written as dd.mm.yyyy with dots are found.
	                String date = extractRegex(text, "Date[:\\s]*(\\d{2}\\.\\d{2}\\.\\d{4})");
	               
	                // VAT%  10.00    90,000.00 9,000.00
	                String patternNew = "(?i)VAT%\\s*\\n\\s*\\d{1,2}[.,]\\d{2}\\s*\\n\\s*([\\d.,]+)\\s*\\n\\s*([\\d.,]+)\\s*\\n\\s*([\\d.,]+)";

	                // cek va V2 regex nya agak beda
	                String vat22 = extractVATFromVertical(text, 3);
	                String dpp2 =  extractVATFromVertical(text, 4);

	                // Group 1 is the tax label, such as "Ppn-11 %" or "VAT 11 %", group 2 the base
	                // and group 3 the VAT amount, the layout extractVAT expects.
	                String patterndy = "(?i)(Ppn-\\d+\\s?%|VAT\\s*\\d+\\s?%)\\s+([\\d.,]+)\\s+([\\d.,]+)";
	                
	                String vatValue3 = extractVAT(text, patterndy, 3);  // Ambil VAT (nilai ketiga)
	                String inValue33 = extractVAT(text, patterndy, 2);  // Ambil IN Value (nilai kedua)

	                
	             // Regular expression to match various total amounts
	                String dynamicPattern = "(?i)(Net\\s*Total|Total)[:\\s]*((?:[$€]|Rp)?\\s*[\\d.,]+)";
	                // Regular expression to match billing name in various formats
	                String billingPattern = "(?i)Billing Name(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
	                // Only the amount after the first case-insensitive "Total" or "Net Total" is
	                // returned.
	                String amnt = extractValue(text, dynamicPattern);
	                // The name class excludes newlines, so the name stops at the end of its line.
	                String customerName = extractValueCus(text, billingPattern);

	                // Regular expression to match amount and detailed description for DP, maintenance, etc.
	                String combinedPattern2 = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*(?:Down\\s*Payment|Installment)\\s*\\(\\d+,?\\d*%\\)(?:\\s*Month\\s*\\d+)?\\s*untuk\\s*Pemasangan\\s*Elevator\\s*[^\\d]+?)\\s*([\\d.,]+)\\s*(?:\\(\\s*Untuk\\s*(?:Proyek|Project)\\s*([\\w\\s&-]+(?:\\s+[\\w\\s&-]+)*)?)\\)?|Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*(?:For servicing of\\s*(\\d+)\\s*Elevator\\s*(.*))?";

	                String combinedPatternda = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*(?:Down\\s*Payment|Installment|Material\\s*on\\s*Site)\\s*(?:\\(\\d+,?\\d*%\\))?(?:\\s*Month\\s*\\d+)?\\s*untuk\\s*[^\\d]+?)\\s*([\\d.,]+)\\s*\\(\\s*Untuk\\s+([^)]+)\\)|Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*(?:For servicing of\\s*(\\d+)\\s*Elevator\\s*(.*))?";

	                String combinedPattern = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*.*?)(?=\\s*[\\d.,]+)\\s*([\\d.,]+)\\s*\\(\\s*Untuk\\s+([^)]+)\\)|Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*(?:For servicing of\\s*(\\d+)\\s*(Elevator|Escalator|Lift|Esca\\s*vator)\\s*(.*))?";

	                  String combinedPatterns = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*(?:Down\\s*Payment|Installment|Material\\s*on\\s*Site|VO|Progress|BL)\\s*(?:\\(\\d+,?\\d*%\\))?(?:\\s*Month\\s*\\d+)?\\s*[\\w\\s&().,%:-]+?)\\s*([\\d.,]+)\\s*(?:\\(\\s*Untuk\\s*(?:Proyek|Project)\\s*([\\w\\s&().,%:-]+(?:\\s+[\\w\\s&().,%:-]+)*)?)\\)?|Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*(?:For servicing of\\s*(\\d+)\\s*Elevator\\s*(.*))?";

	                // The pattern must have ten groups; see detailDataProduc.
	                String detail = detailDataProduc(tikaText, combinedPattern);

	                return "Extracted Invoice Details:\n" +
	                        "Invoice Number: " + invoiceNumber + "\n" +
	                        "Date: " + date + "\n" +
	                        "VAT: " + vat22 + "\n" +
	                        "DPP: " + dpp2 + "\n" +
	                        "Total: " + amnt + "\n" +
	                        "Maintenance: " + extractMaintenance(text) + "\n" +
	                        "Maintenance (alt): " + extractMaintenancer(text) + "\n" +
	                        "Nama Pembeli: " + customerName + "\n" +
	                        "Tagihan  gabung " + cekValue(text) + "\n" +
	                        "Detail Produk: " + detail + "\n" +
	                        "(Raw Text): " + text + "\n"+ 
	                        "(Raw Text): " + tikaText + "\n";
	            }
	        } catch (Exception e) {
	            return "Error reading PDF: " + e.getMessage();
	        }
	    }

	    /**
	     * Looks for a conventional bill: a "Tagihan" text, its amount and the words inside "(Untuk
	     * ...)". Without DOTALL the lazy description cannot cross a line break, so "Tagihan" and
	     * its amount must share a line. A figure such as "(30%)" inside the description does not
	     * end it, because "(Untuk" does not follow there and the match backtracks.
	     */
	    public static String extractTagihanKonvensional(String text) {
        String patternStr = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*" +
                            "(Tagihan\\s*.*?)" +                // Keterangan: Tagihan ...
                            "(?=\\s*[\\d.,]+)" +                // Stop sebelum angka (Amount)
                            "\\s*([\\d.,]+)" +                   // Ambil Amount
                            "\\s*\\(\\s*Untuk\\s+([^)]+)\\)";     // Ambil isi Untuk

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String keterangan = matcher.group(1).trim();
            String amount = matcher.group(2).trim();
            String untuk = matcher.group(3).trim();

            return "Tipe: Konvensional\n" +
                   "Keterangan: " + keterangan + "\n" +
                   "Amount: " + amount + "\n" +
                   "Untuk: " + untuk;
        }

        // The string "false" is the no-match marker that cekValue checks; a successful result
        // always starts with "Tipe:".
        return "false";
    }
	    
	    /**
	     * Prefers the conventional bill and falls back to the maintenance layout. The second call
	     * runs the same regex on the same text, so it yields the same result.
	     */
	    public static String cekValue(String text) {
	    	String tagihanKonvensional = extractTagihanKonvensional(text);
	    	String hasilAkhir = "";
	    	
	    	 if (tagihanKonvensional.equalsIgnoreCase("false")) {
	    		 hasilAkhir = extractMaintenancer(text);
		        } else {
		        	hasilAkhir = extractTagihanKonvensional(text);
		        }
			return hasilAkhir;
    	}
	    
	    /**
	     * Groups 5 to 7 stay null and are reported as "Not Found" when no "For servicing of" tail
	     * follows the amount. Both dates are optional and must be dd.mm.yyyy.
	     */
	    public static String extractTagihanMaintenance(String text) {
        String patternStr = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*" +
                            "([\\w\\s%.,()/:-]+?)" +              // Deskripsi
                            "\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?" +   // Tanggal Mulai (optional)
                            "\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?" +   // Tanggal Akhir (optional)
                            "\\s*([\\d.,]+)" +                    // Amount
                            "\\s*(?:For servicing of\\s*(\\d+)\\s*(Elevator|Escalator|Lift|Esca\\s*vator)\\s*(.*))?";

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String deskripsi = matcher.group(1) != null ? matcher.group(1).trim() : "Not Found";
            String tanggalMulai = matcher.group(2) != null ? matcher.group(2).trim() : "Not Found";
            String tanggalAkhir = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found";
            String amount = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found";
            String jumlahUnit = matcher.group(5) != null ? matcher.group(5).trim() : "Not Found";
            String jenisUnit = matcher.group(6) != null ? matcher.group(6).trim() : "Not Found";
            String lokasi = matcher.group(7) != null ? matcher.group(7).trim() : "Not Found";

            return "Tipe: Maintenance\n" +
                   "Deskripsi: " + deskripsi + "\n" +
                   "Tanggal: " + tanggalMulai + " - " + tanggalAkhir + "\n" +
                   "Amount: " + amount + "\n" +
                   "Jumlah Unit: " + jumlahUnit + "\n" +
                   "Jenis Unit: " + jenisUnit + "\n" +
                   "Lokasi: " + lokasi;
        }

        return "false";
    }

	    /**
	     * Returns the text from the first "Maintenance" up to the next "Total", matched
	     * case-insensitively and across lines. Figures ending in two decimals, such as
	     * "1.500.000,00" or "1,500.00", are removed; plain integers such as unit counts stay.
	     */
	    public static String extractMaintenanceWithoutAmount(String text) {
        // Regex untuk menangkap seluruh konten antara Maintenance dan Total
        String patternStr = "(?i)(Maintenance[\\s\\S]*?)Total";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String maintenanceText = matcher.group(1).trim();

            // Regex untuk menghapus amount (angka dengan format 1.000,00 atau 1,000.00)
            maintenanceText = maintenanceText.replaceAll("\\b\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2})\\b", "").trim();

            // Bersihkan baris kosong yang tersisa akibat penghapusan
            maintenanceText = maintenanceText.replaceAll("(?m)^[ \t]*\r?\n", "");

            return  maintenanceText;
        }

        return "Tidak ditemukan.";
    }

	    /**
	     * The amount must be the last thing on its line, with only spaces before the newline.
	     * Group 3 is the text from the next line up to "Total", appended after the text before the
	     * amount.
	     */
	    public static String extractMaintenancer(String text) {
	        // Pola regex yang fleksibel untuk menangkap teks seputar amount dalam konteks maintenance dan total
	        String patternStr = "(?i)(Maintenance[\\s\\S]*?)\\s+(\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2}))\\s*\\n([\\s\\S]*?)\\s*Total";
	        Pattern pattern = Pattern.compile(patternStr);
	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	            // Ambil bagian teks sebelum dan setelah amount
	            String maintenanceDetail = matcher.group(1).trim();  // Teks sebelum amount
	            String amount = matcher.group(2).trim();  // Amount yang ditemukan
	            String servicingDetail = matcher.group(3).trim();  // Teks setelah amount

	            // Gabungkan teks sebelum dan setelah amount
	            return "Detail: " + maintenanceDetail + " " + servicingDetail + " | Amount: " + amount;
	        } else {
	            return "Tidak ditemukan.";
	        }
	    }


	    /**
	     * Matches only when an amount sits directly before "Total" with nothing but whitespace
	     * between. Decimals are optional here, so "150000 Total" also counts.
	     */
	    public static String extractMaintenancey(String text) {
	        // Regex untuk menangkap teks maintenance hingga amount sebelum total
	        String patternStr = "(?i)(Maintenance[\\s\\S]*?)(?=\\s*\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2})?\\s*Total)\\s*\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2})?\\s*Total";

	        Pattern pattern = Pattern.compile(patternStr);
	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	            String maintenanceText = matcher.group(1).trim();  // Ambil hanya teks sebelum amount

	            // Langsung kembalikan teks sebelum amount, tanpa menghapus baris atau menggantinya

	            return maintenanceText;
	        } else {
	            return "Tidak ditemukan.";
	        }
	    }


	    public static String extractMaintenancex(String text) {
	        // An amount here needs at least one thousands group and two decimals. "1.500,00"
	        // qualifies; "500,00" does not and stays in the detail.
	        String patternStr = "(?i)(Maintenance[\\s\\S]*?)\\s*(\\d{1,3}(?:[.,]\\d{3})+(?:[.,]\\d{2}))\\s*[\\s\\S]*?Total";


	        Pattern pattern = Pattern.compile(patternStr);
	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	            String maintenanceDetail = matcher.group(1).trim();  // Detail sampai sebelum amount
	            String amount = matcher.group(2).trim();  // Amount yang ditemukan

	            // Hasilkan detail tanpa memasukkan deskripsi setelah amount
	            return "Detail: " + maintenanceDetail + " | Amount: " + amount;
	        } else {
	            return "Tidak ditemukan.";
	        }
	    }

	    /**
	     * The lazy text ends where a run of amounts and whitespace reaches "Total": "Maintenance
	     * Jan 100.000,00 200,00 Total" gives "Maintenance Jan".
	     */
	    public static String extractMaintenance(String text) {
	        // Pola regex yang memperhitungkan kemungkinan adanya beberapa amount sebelum total
	        String patternStr = "(?i)(Maintenance[\\s\\S]*?)\\s*(?:\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2})?\\s*)*Total";

	        Pattern pattern = Pattern.compile(patternStr);
	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	            String maintenanceText = matcher.group(1).trim();  // Ambil hanya teks maintenance sebelum amount

	            // Langsung kembalikan teks tanpa memeriksa amount
	            return maintenanceText;
	        } else {
	            return "Tidak ditemukan.";
	        }
	    }


	    public static String extractMaintenance3(String text) {
	        // Regex yang lebih fleksibel untuk menangkap teks seputar amount dalam konteks maintenance dan total
	        String patternStr = "(?i)(Maintenance[\\s\\S]*?)Total";
	        Pattern pattern = Pattern.compile(patternStr);
	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	            String maintenanceText = matcher.group(1).trim();  // Ambil seluruh teks sebelum total

	            // Hapus amount (angka) dengan format misalnya: 1.000,00 atau 1,000.00
	            maintenanceText = maintenanceText.replaceAll("\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2})?", "").trim();

	            // Bersihkan baris kosong yang tersisa
	            maintenanceText = maintenanceText.replaceAll("(?m)^[ \t]*\r?\n", "");

	            return maintenanceText;
	        } else {
	            return "Tidak ditemukan.";
	        }
	    }


	    /**
	     * A single digit already fits the excluded amount pattern. So the text between
	     * "Maintenance" and "Total" must hold no digits at all, and it must sit on one line
	     * because '.' does not cross line breaks.
	     */
	    public static String extractMaintenance2(String text) {
	        // Pola regex untuk teks Maintenance hingga Total pada satu baris tanpa angka amount di antaranya
	        String patternStr = "(?i)(Maintenance(?:(?!\\d{1,3}(?:[.,]\\d{3})*(?:[.,]\\d{2})?).)*?)Total";
	        Pattern pattern = Pattern.compile(patternStr);
	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	            String maintenanceText = matcher.group(1).trim();  // Ambil seluruh teks sebelum total

	            return maintenanceText;
	        } else {
	            return "Tidak ditemukan.";
	        }
	    }


	    public static String maintenance(String text) {
	        // Pola regex yang lebih fleksibel untuk menangkap kalimat maintenance, jumlah unit, jenis, dan lokasi
	        Pattern pattern = Pattern.compile(
	            "(?i)(Maintenance[\\w\\s.,:/()-]*?)\\s*(?:For servicing of\\s*(\\d+)\\s*(Elevator|Escalator|Lift|Esca\\s*vator)\\s*(.*))?"
	        );

	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	            String maintenanceDesc = matcher.group(1) != null ? matcher.group(1).trim() : "Not Found"; // Deskripsi maintenance
	            String jumlahUnit = matcher.group(2) != null ? matcher.group(2).trim() : "Not Found"; // Jumlah unit
	            String jenisUnit = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found"; // Jenis (Elevator, Escalator, Lift)
	            String lokasi = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found"; // Lokasi atau detail tambahan

	            System.out.println("Maintenance: " + maintenanceDesc);
	            System.out.println("Jumlah Unit: " + jumlahUnit);
	            System.out.println("Jenis: " + jenisUnit);
	            System.out.println("Lokasi: " + lokasi);

	            return "Maintenance: " + maintenanceDesc + " | Jumlah Unit: " + jumlahUnit + " | Jenis: " + jenisUnit + " | Lokasi: " + lokasi;
	        } else {
	            return "Tidak ditemukan.";
	        }
	    }


	    /**
	     * The pattern needs at least ten groups laid out like combinedPattern: 1 to 3 for the
	     * "Tagihan ... (Untuk ...)" branch and 4 to 10 for the maintenance branch. With fewer
	     * groups, group(10) throws IndexOutOfBoundsException.
	     */
	    public static String detailDataProduc(String text, String patternss) {
	        // Regular expression to match amount and detailed description
	        Pattern pattern = Pattern.compile(patternss);
	        Matcher matcher = pattern.matcher(text);

	        if (matcher.find()) {
	        	 String dpDescription = matcher.group(1) != null ? matcher.group(1) : "Not Found";
	             // Group 2 is set only when the "Tagihan" alternative matched, and then all
	             // maintenance groups are null; the reverse holds for the other branch.
	             String dpAmount = matcher.group(2) != null ? matcher.group(2) : "Not Found";
	             String projectName = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found";
	             System.out.println("dp "+matcher.group(2) +" des "+dpDescription);

	             String description = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found";
	             String startDate = matcher.group(5) != null ? matcher.group(5) : "Not Found";
	             String endDate = matcher.group(6) != null ? matcher.group(6) : "Not Found";
	             String amount = matcher.group(7) != null ? matcher.group(7) : "Not Found";
	             String elevatorCount = matcher.group(8) != null ? matcher.group(8) : "Not Found";
	             String jenis = matcher.group(9) != null ? matcher.group(9).trim() : "Not Found";
	             String buildingName = matcher.group(10) != null ? matcher.group(10).trim() : "Not Found";

	             // Output for Down Payment or Maintenance
	             if (!dpAmount.equals("Not Found")) {
	                 System.out.println("Description: " + dpDescription);
	                 System.out.println("Down Payment Amount: " + dpAmount);
	                 System.out.println("Project Name: " + projectName);
	                 return dpDescription + " ( untuk  " + projectName +" )";
	             } else {
	                 // For Maintenance details
	                 System.out.println("Description: " + description);
	                 System.out.println("Start Date: " + startDate);
	                 System.out.println("End Date: " + endDate);
	                 System.out.println("Amount: " + amount);
	                 System.out.println("Servicing Details: " + elevatorCount + jenis +buildingName );
	                 return description+ " " +startDate  + " " +endDate  + " For servicing of "+elevatorCount+ " " +jenis + " " +buildingName;
	             }
	        } else {
	        	return "not found";
	        }
	    }


	    public static String extractValueCus(String text, String pattern) {
	        Pattern regex = Pattern.compile(pattern);
	        Matcher matcher = regex.matcher(text);

	        if (matcher.find()) {
	            String extractedValue = matcher.group(1).trim(); // Extract value after "Billing Name"
	            return  extractedValue;
	        } else {
	            return "not found";
	        }
	    }


	    /**
	     * The pattern must define two groups; only group 2, the amount, is returned.
	     */
	    public static String extractValue(String text, String pattern) {
	        Pattern regex = Pattern.compile(pattern);
	        Matcher matcher = regex.matcher(text);

	        if (matcher.find()) {
	            String key = matcher.group(1).trim(); // Extract key (e.g., "Total" or "Net Total")
	            String amount = matcher.group(2).trim(); // Extract amount
	            return amount;
	        } else {
	            return "not found"; // Pattern did not match
	        }
	    }

	    /**
	     * Extracts VAT related values from invoice text for invoices that have a
	     * VAT header with the tax % followed by Total, Base Amount, and VAT amount.
	     * 
	     * @param text The invoice text
	     * @param pil  2=Base Amount, 4=Total, otherwise VAT
	     * @return The normalized string representation (always with '.' decimal
	     *         separator)
	     */
	    public static String extractVATFromVertical2(String text, int pil) {
    String patternID = "(?i)VAT\\s*\\d{1,2}[.,]\\d{2}\\s*%\\s*(?:\\n|\\s)*([\\d\\.]+,[\\d]{2})(?:\\n|\\s)*([\\d\\.]+,[\\d]{2})(?:\\n|\\s)*([\\d\\.]+,[\\d]{2})";
    String patternus = "(?i)VAT%\\s*\\d{1,2}[.,]\\d{2}\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";
    String patternid = "(?i)VAT\\s*\\d{1,2}[.,]\\d{2}\\s*%\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";

    // Try the ID pattern first, fall back to the US pattern
    java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(patternid);
    java.util.regex.Matcher matcher = pattern.matcher(text);
    // On success the matcher keeps this match, so its groups are read below without another find.
    boolean isIDFormat = matcher.find();

    System.out.println("cek value idformat "+isIDFormat);

    if (!isIDFormat) {
        pattern = java.util.regex.Pattern.compile(patternus);
        matcher = pattern.matcher(text);
    }

    // Order matters here: when the ID pattern matched, find() is not called again, because a
    // second find() would move past that match or fail.
    if (isIDFormat || matcher.find()) {
        String total = matcher.group(1).trim();
        String base = matcher.group(2).trim();
        String vat = matcher.group(3).trim();
        System.out.println("cek total "+total + " base "+ base + " vattnyaa " +vat);

        // return based on type
        if (pil == 2) return normalizeNumber2(base); // Base amount
        else if (pil == 4) return normalizeNumber2(total); // Total
        else return normalizeNumber2(vat); // VAT
    }

    return "not found";
}

/**
 * Unlike normalizeNumber, this only strips separators and never parses, so it cannot throw:
 * "1.234,56" becomes "1234.56" and "90,000.00" becomes "90000.00".
 */
private static String normalizeNumber2(String input) {
 // A comma after the last dot is the decimal separator (ID style)
 if (input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".")) {
     return input.replace(".", "").replace(",", ".");  // ID
 } else {
     return input.replace(",", "");  // US
 }
	    }


	    /**
	     * Accepts both "VAT% 10.00" and "VAT 11,00 %"; the rate needs one or two digits and two
	     * decimals. The first amount may follow on the same line, but the next two each need a
	     * line break before them. pil 2 returns group 2, pil 4 returns group 1, and any other
	     * value returns group 3.
	     */
	    public static String extractVATFromVertical(String text, int pil) {
  String pattern = "(?i)VAT%\\s*\\d{1,2}[.,]\\d{2}\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";
  String patternID = "(?i)VAT\\s*\\d{1,2}[.,]\\d{2}\\s*%\\s*(?:\\n|\\s)*([\\d\\.]+,[\\d]{2})(?:\\n|\\s)*([\\d\\.]+,[\\d]{2})(?:\\n|\\s)*([\\d\\.]+,[\\d]{2})";
  String patternid = "(?i)VAT\\s*\\d{1,2}[.,]\\d{2}\\s*%\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";

  // Pola gabungan untuk format "VAT% nn.nn" dan "VAT nn.nn %"
  String patternCombined = "(?i)VAT%?\\s*\\d{1,2}[.,]\\d{2}\\s*%?\\s*(?:\\n+\\s*)?([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)\\s*\\n+\\s*([\\d.,]+)";

  // Gunakan regex gabungan
  java.util.regex.Pattern regex = java.util.regex.Pattern.compile(patternCombined);
  java.util.regex.Matcher matcher = regex.matcher(text);

  if (matcher.find()) {
      String total = matcher.group(1).trim(); // Group 1 selalu Total
      String base = matcher.group(2).trim();  // Group 2 selalu Basic/DPP
      String vat = matcher.group(3).trim();   // Group 3 selalu VAT
      System.out.println("pppp " + base + " " + vat + " dpp " + total);
      if (pil == 2) return normalizeNumber(base);
      else if (pil == 4) return normalizeNumber(total);
      else return normalizeNumber(vat);
  }

  return "not found";
}


	    /**
	     * The pattern needs three groups: a label, the base and the VAT amount. pil 2 returns the
	     * base; any other value returns the VAT amount.
	     */
	    public static String extractVAT(String text, String pattern, int pil) {
			Pattern regex = Pattern.compile(pattern);
			Matcher matcher = regex.matcher(text);

			if (matcher.find()) {
				String taxPercentageRaw = matcher.group(1).trim();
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
	     * Whichever of ',' and '.' comes last is taken as the decimal separator: "1.234,56"
	     * becomes 1234.56 and "90,000.00" becomes 90000.0. Input that is still not numeric after
	     * this throws NumberFormatException, which extractInvoiceData turns into its error line.
	     */
	    private static String normalizeNumber(String input) {
	        // Detect number format: if it has a comma as decimal separator
	        boolean hasCommaDecimal = input.contains(",") && input.lastIndexOf(",") > input.lastIndexOf(".");
	        boolean hasDotDecimal = input.contains(".") && input.lastIndexOf(".") > input.lastIndexOf(",");

	        if (input.matches("\\d{1,3}(\\.\\d{3})+")) {
	            // Format rupiah tanpa desimal: hapus titik ribuan
	            input = input.replace(".", "");
	        } else if (hasCommaDecimal) {
	            input = input.replaceAll("\\.", "").replace(",", ".");
	        } else if (hasDotDecimal) {
	            input = input.replaceAll(",", "");
	        }

	        double number = Double.parseDouble(input);
	        // US symbols with "0.00" always give a '.' and two decimals, without grouping:
	        // 90000.0 prints as "90000.00".
	        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	        return df.format(number);
	    }


	    /**
	     * Returns group 1 untrimmed, or "Not Found" when the pattern does not occur.
	     */
	    private static String extractRegex(String text, String regex) {
	        Pattern pattern = Pattern.compile(regex);
	        Matcher matcher = pattern.matcher(text);
	        return matcher.find() ? matcher.group(1) : "Not Found";
	    }
	}
