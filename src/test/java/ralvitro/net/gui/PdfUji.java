/*
 * Builds small PDFs with PDFBox for reader tests, and returns the File it was given so calls can
 * be nested inside other expressions.
 */
package ralvitro.net.gui;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/** Writes a one-page PDF holding the given text lines, for the PDF readers under test. */
final class PdfUji {

    private PdfUji() {
    }

    static File tulis(File file, String... baris) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(PDType1Font.HELVETICA, 9);
                cs.setLeading(12);
                // Text starts 30 points from the left and 760 up. Each newLine then moves down by
                // the 12-point leading, and every line stays on this one page.
                cs.newLineAtOffset(30, 760);
                for (String b : baris) {
                    cs.showText(b);
                    cs.newLine();
                }
                cs.endText();
            }
            // Saving inside the try block means the document is closed only after the file is
            // written.
            doc.save(file);
        }
        return file;
    }
}
