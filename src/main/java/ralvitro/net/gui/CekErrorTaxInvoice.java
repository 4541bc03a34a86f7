/*
 * Lets a user pick a file and enter one or more comma-separated line numbers, then shows each
 * found line with the RefDesc of its enclosing TaxInvoice block in a single message. cekError
 * reads the file once, collecting one text per target line and filling in RefDesc when the
 * enclosing block closes, since the RefDesc may come after the target line.
 */
package ralvitro.net.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CekErrorTaxInvoice {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Pilih File XML");
            int result = chooser.showOpenDialog(null);

            if (result == JFileChooser.APPROVE_OPTION) {
                File xmlFile = chooser.getSelectedFile();
                String input = JOptionPane.showInputDialog(null, "Masukkan nomor baris error dari Coretax (pisahkan dengan koma jika lebih dari 1):", "Input Line Error", JOptionPane.QUESTION_MESSAGE);

                if (input != null && !input.trim().isEmpty()) {
                    try {
                        String[] parts = input.split(",");
                        Set<Integer> targetLines = new HashSet<>();
                        for (String p : parts) {
                            targetLines.add(Integer.parseInt(p.trim()));
                        }

                        cekError(xmlFile, targetLines);
                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null, "Nomor baris tidak valid!", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
    }

    public static void cekError(File file, Set<Integer> targetLines) {
        String currentRefDesc = "";
        boolean insideTaxInvoice = false;

        /* ======================
           SIMPAN HASIL PER LINE
           ====================== */
        Map<Integer, String> errorResults = new LinkedHashMap<>();

        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            int lineNumber = 0;

            while ((line = br.readLine()) != null) {
                lineNumber++;

                /* ======================
                   DETEKSI BLOK TAX INVOICE
                   ====================== */
                if (line.contains("<TaxInvoice>")) {
                    insideTaxInvoice = true;
                    currentRefDesc = "";
                }

                /* ======================
                   AMBIL REFDESC
                   ====================== */
                if (insideTaxInvoice && line.contains("<RefDesc>")) {
                    currentRefDesc = line.replaceAll(".*<RefDesc>(.*?)</RefDesc>.*", "$1").trim();
                }

                /* ======================
                   LINE ERROR DITEMUKAN
                   ====================== */
                if (targetLines.contains(lineNumber)) {

                    // Inside a block the text ends with the bare "\nRefDesc: " marker so the
                    // closing tag can fill it in; outside a block it gets "-" at once and is never
                    // changed again.
                    errorResults.put(
                            lineNumber,
                            "Baris " + lineNumber + ":\n"
                            + line.trim()
                            + "\nRefDesc: " + (insideTaxInvoice ? "" : "-")
                    );
                }

                /* ======================
                   AKHIR BLOK TAX INVOICE
                   ====================== */
                if (line.contains("</TaxInvoice>")) {
                    // Copied to a local because the lambda may only capture effectively final
                    // variables, and currentRefDesc changes during the scan.
                    String refDesc = currentRefDesc;
                    errorResults.replaceAll((k, v) -> v.endsWith("\nRefDesc: ") ? v + refDesc : v);
                    insideTaxInvoice = false;
                }
            }

            /* ======================
               OUTPUT HASIL
               ====================== */
            if (errorResults.isEmpty()) {
                JOptionPane.showMessageDialog(null,
                        "Tidak ditemukan data untuk baris yang dimasukkan.",
                        "Hasil",
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                StringBuilder sb = new StringBuilder();
                // LinkedHashMap keeps insertion order and lines are inserted as read, so results
                // appear in ascending line order whatever order was typed.
                for (String info : errorResults.values()) {
                    sb.append(info).append("\n\n");
                }

                JOptionPane.showMessageDialog(null,
                        sb.toString(),
                        "Hasil Pencarian",
                        JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (IOException e) {
            JOptionPane.showMessageDialog(null,
                    "Gagal membaca file: " + e.getMessage(),
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
