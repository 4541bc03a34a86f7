/*
 * Shows a window whose button lets the user pick a PDF, pulls the PDF's text out with PDFBox and
 * searches it with regular expressions for invoice fields. The button handler calls
 * extractInvoiceData off the event thread. That method strips the text once and passes it to small
 * helpers, each with its own pattern; each helper runs one find and returns a chosen capture group
 * or a fallback string. The joined report, including the full raw text, is written into the
 * read-only text area.
 */
package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.io.File;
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

public class InvoicePDFReader {

	public static void main(String[] args) {
		// Building the frame is queued onto the event dispatch thread, since Swing components are
		// meant to be created and touched there.
		SwingUtilities.invokeLater(InvoicePDFReader::createAndShowGUI);
	}

	private static void createAndShowGUI() {
		JFrame frame = new JFrame("Invoice PDF Reader");
		// Closing the window ends the whole process, including any extraction thread still
		// running.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(600, 400);
		frame.setLayout(new BorderLayout());

		// Komponen GUI
		JTextArea textArea = new JTextArea();
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		// The area is only written by code through setText, so each new file replaces the previous
		// report.
		textArea.setEditable(false);
		JButton openButton = new JButton("Open Invoice PDF");

		// Action listener untuk tombol
		openButton.addActionListener(e -> {
			JFileChooser fileChooser = new JFileChooser();
			// Extraction runs on a background thread; the result is shown on the event dispatch
			// thread once the PDF is parsed.
			int result = fileChooser.showOpenDialog(frame);
			// Cancelling or closing the dialog gives a different result, and then nothing happens.
			if (result == JFileChooser.APPROVE_OPTION) {
				File selectedFile = fileChooser.getSelectedFile();

				// Proses dan ekstrak data dari invoice
				new Thread(() -> {
					String extractedData = extractInvoiceData(selectedFile);
					// setText goes back through invokeLater because this lambda runs on the worker
					// thread, not the event thread.
					SwingUtilities.invokeLater(() -> textArea.setText(extractedData));
				}).start();
			}
		});

		frame.add(new JScrollPane(textArea), BorderLayout.CENTER);
		frame.add(openButton, BorderLayout.SOUTH);

		frame.setVisible(true);
	}

	private static String extractInvoiceData(File file) {
		// try-with-resources closes the document even when stripping or matching throws; any
		// exception, such as an unreadable file, becomes the error text returned below instead of
		// reaching the caller.
		try (PDDocument document = PDDocument.load(file)) {
			PDFTextStripper stripper = new PDFTextStripper();
			String text = stripper.getText(document);

			// Both fields use only the first match; e.g. "Invoice No: 12345" gives "12345", while
			// the date must be in two-digit, two-digit, four-digit dotted form or the result is
			// "Not Found".
			String invoiceNumber = extractRegex(text, "Invoice No[:\\s]*(\\d+)");
			String date = extractRegex(text, "Date[:\\s]*(\\d{2}\\.\\d{2}\\.\\d{4})");

			// One pattern feeds both VAT calls: group 2 is the first number after the Ppn or VAT
			// label and group 3 the next one, so the same first match yields base and tax. For
			// "VAT 10% 500.00 50.00", base is "500.00" and vat is "50.00".
			String patterndy = "(?i)(Ppn-\\d+\\s?%|VAT\\s*\\d+\\s?%)\\s+([\\d.,]+)\\s+([\\d.,]+)";

			String vat = extractVAT(text, patterndy, 3);
			String base = extractVAT(text, patterndy, 2);
			
			// Because plain "Total" is an alternative, whichever of Total or Net Total appears
			// first in the text wins; group 2 keeps an optional $, € or Rp prefix together with
			// the digits.
			String dynamicPattern = "(?i)(Net\\s*Total|Total)[:\\s]*((?:[$€]|Rp)?\\s*[\\d.,]+)";
			String amnt = extractValue(text, dynamicPattern);
			
			// The name group stops at the first character outside word characters, dots, commas,
			// ampersands, hyphens and spaces, so a line break ends it.
			String billingPattern = "(?i)Billing Name(?:\\s*\\(.*?\\))?[:\\s]*([\\w.,&\\- ]+)";
	         
	         String customerName = extractValueCus(text, billingPattern);
	         
	         

	         String combinedPattern2 = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*(?:Down\\s*Payment|Installment)\\s*\\(\\d+,?\\d*%\\)(?:\\s*Month\\s*\\d+)?\\s*untuk\\s*Pemasangan\\s*Elevator\\s*[^\\d]+?)\\s*([\\d.,]+)\\s*(?:\\(\\s*Untuk\\s*(?:Proyek|Project)\\s*([\\w\\s&-]+(?:\\s+[\\w\\s&-]+)*)?)\\)?|"
	                 + "Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*" +
	                 "(?:For servicing of\\s*(\\d+)\\s*Elevator\\s*(.*))?"; // Opsional: Detail servis
			
	         String combinedPatternd = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*(?:Down\\s*Payment|Installment|Material\\s*on\\s*Site)\\s*(?:\\(\\d+,?\\d*%\\))?(?:\\s*Month\\s*\\d+)?\\s*untuk\\s*[^\\d]+?)\\s*([\\d.,]+)\\s*(?:\\(\\s*Untuk\\s*(?:Proyek|Project)\\s*([\\w\\s&-]+(?:\\s+[\\w\\s&-]+)*)?)\\)?|"
	                 + "Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*" +
	                 "(?:For servicing of\\s*(\\d+)\\s*Elevator\\s*(.*))?"; // Opsional: Detail servis
	         
	         // This third variant is the one passed to detailDataProduc; its first branch captures
	         // groups 1-3 (a Tagihan description, an amount, an optional project), the second
	         // groups 4-9 (a description, two optional dates, an amount and optional servicing
	         // details).
	         String combinedPattern = "(?i)Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*(Tagihan\\s*(?:Down\\s*Payment|Installment|Material\\s*on\\s*Site|VO)\\s*(?:\\(\\d+,?\\d*%\\))?(?:\\s*Month\\s*\\d+)?\\s*untuk\\s*[^\\d]+?)\\s*([\\d.,]+)\\s*(?:\\(\\s*Untuk\\s*(?:Proyek|Project)\\s*([\\w\\s&-]+(?:\\s+[\\w\\s&-]+)*)?\\)?)?|"
	                 + "Amount(?:\\(Jumlah\\))?\\s*\\(IDR\\)\\s*([\\w\\s%.,()-]+?)\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*(\\d{2}\\.\\d{2}\\.\\d{4})?\\s*([\\d.,]+)\\s*" +
	                 "(?:For servicing of\\s*(\\d+)\\s*Elevator\\s*(.*))?"; // Opsional: Detail servis
	         System.out.println("textt -- "+text);
			

			String detail = detailDataProduc(text, combinedPattern);
			
			// Fallbacks differ by helper: extractRegex gives "Not Found", the others "not found".
			return "Extracted Invoice Details:\n" + "Invoice Number: " + invoiceNumber + "\n" + "Date: " + date + "\n"
					+ "vat: " + vat + "\n" + "dpp: " + base + "\n" + "ttl : " + amnt + "\n" 
					+ "nama pembeli : " + customerName + "\n" + "detail product : " + detail + "\n" + " (text) " + text
					+ "\n";
		} catch (Exception e) {
			return "Error reading PDF: " + e.getMessage();
		}
	}

	/**
	 * Runs one find and builds a description from whichever alternative matched. Groups of the
	 * branch that did not match are null and become "Not Found". A non-null group 2 means the
	 * first branch matched, so its description and project are returned; otherwise the servicing
	 * fields are joined with spaces. With no match at all it returns "not found".
	 */
	public static String detailDataProduc(String text, String patternss ) {
		
		Pattern pattern = Pattern.compile(patternss);

        // Membuat Matcher
        Matcher matcher = pattern.matcher(text);

        // Cek kecocokan dan ekstrak data
        if (matcher.find()) {
        	String dpDescription = matcher.group(1) != null ? matcher.group(1) : "Not Found";
        	String dpAmount = matcher.group(2) != null ? matcher.group(2) : "Not Found";
        	// trim is applied only after the null check, because unmatched groups are null.
        	String projectName = matcher.group(3) != null ? matcher.group(3).trim() : "Not Found";
        	System.out.println("dp "+ matcher.group(2) + " des " +dpDescription);
            String description = matcher.group(4) != null ? matcher.group(4).trim() : "Not Found";
            String startDate = matcher.group(5) != null ? matcher.group(5) : "Not Found";
            String endDate = matcher.group(6) != null ? matcher.group(6) : "Not Found";
            String amount = matcher.group(7) != null ? matcher.group(7) : "Not Found";
            String elevatorCount = matcher.group(8) != null ? matcher.group(8) : "Not Found";
            String buildingName = matcher.group(9) != null ? matcher.group(9).trim() : "Not Found";
            
            if(!dpAmount.equals("Not Found")) {
            	
            	
            	// Menampilkan hasil
                System.out.println("Description: " + dpDescription);
                System.out.println("Down Payment Amount: " + dpAmount);
                System.out.println("Project Name: " + projectName);
            	
            	return dpDescription + " untuk project " + projectName;
            	
            }else {

            // Menampilkan hasil
            System.out.println("Description: " + description);
            System.out.println("Start Date: " + startDate);
            System.out.println("End Date: " + endDate);
            System.out.println("Amount: " + amount);
            System.out.println("Servicing Details: " + elevatorCount + " Elevator " + buildingName);
            
           
            
            return description + " " + startDate + " " + endDate + " For servicing of "+ elevatorCount + " Elevator " + buildingName;
        }}else {
        	
        	return "not found";
        }
	}
	
	/**
	 * Returns the trimmed first group of the first match; the pattern must define at least one
	 * group.
	 */
	public static String extractValueCus(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            String extractedValue = matcher.group(1).trim(); // Hasil ekstraksi
            return extractedValue;
        } else {
            return "not found";
        }
    }
	
	/**
	 * Returns only group 2, trimmed; a pattern with fewer than two groups makes group(2) throw,
	 * which extractInvoiceData turns into its error text.
	 */
	public static String extractValue(String text, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            // Mengambil label dan jumlah total
            String label = matcher.group(1).trim(); // Grup pertama: label total
            String amount = matcher.group(2).trim(); // Grup kedua: jumlah
            
            return amount;
        } else {
        	return "not found";
        }
    }
	
	/**
	 * pil selects the column: 2 returns group 2, any other value returns group 3, so the pattern
	 * must define three groups.
	 */
	public static String extractVAT(String text, String pattern, int pil) {
		Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(text);

        if (matcher.find()) {
            // Mengambil label dan angka kolom
            String label = matcher.group(1).trim(); // Grup pertama: "Ppn-10%"
            String baseAmountRaw = matcher.group(2).trim(); // Grup kedua: "2,195,968.20"
            String vatAmountRaw = matcher.group(3).trim(); // Grup ketiga: "219,596.82"

            
            if(pil == 2) {
            	return baseAmountRaw;
            }else {
            	return vatAmountRaw;
            }
            
        } else {
        	return "not found";
        }
    }
	
	
	/**
	 * Returns group 1 of the first match untrimmed, or "Not Found" with a capital F when nothing
	 * matches.
	 */
	private static String extractRegex(String text, String regex) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		return matcher.find() ? matcher.group(1) : "Not Found";
	}
}
