/*
 * Tests the withholding-slip import form ZImportBuport2 against one database shared by its three
 * tests, each with its own temporary folder. The first reads a generated slip PDF twice and checks
 * that only one row is saved. The second exports an email sheet, writes an address into it,
 * imports it back and checks the address lands on the slip. The third presses Rename through
 * SwingDriver with a duplicate file and a deleted file. baris finds a row index by cell value.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JOptionPane;

import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.Profil;
import ralvitro.net.model.ZDAOTransaksi;

class ZImportBuport2Test {

    /**
     * An instance field, so each test gets its own empty folder.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void db() {
        FreshDatabase.use();
    }

    /**
     * Returns the first row whose cell equals nilai, or -1 if none does. Using nilai.equals means
     * null cells never match.
     */
    private static int baris(TableModel m, int kolom, String nilai) {
        for (int i = 0; i < m.getRowCount(); i++) {
            if (nilai.equals(m.getValueAt(i, kolom))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void slipPdfIsSavedIntoTransaksiBupot2AndNotSavedTwice() throws Exception {
        File pdf = BupotUji.tulisPdf(dir.resolve("slip.pdf").toFile(), "2500PDF01", "0098765432109876", "CV PENERIMA JAYA");
        ZImportBuport2 form = new ZImportBuport2();
        // The profile is set directly so the form has a payer name without reading one from the
        // database.
        form.profil = new Profil();
        form.profil.setNama("PT PEMOTONG");
        form.bacaPdf(new File[]{pdf});
        form.simpanBupotPdf();
        // Reading and saving the same PDF a second time must not add a second row.
        form.bacaPdf(new File[]{pdf});
        form.simpanBupotPdf();

        TableModel m = new ZDAOTransaksi().tableModelTransaksiBupotNoBupot2("2500PDF01");
        assertEquals(1, m.getRowCount());
        assertEquals("2500PDF01", m.getValueAt(0, 4));
        // The saved period is whatever BupotUji.masa() gives.
        assertEquals(BupotUji.masa(), m.getValueAt(0, 5));
        assertEquals("0098765432109876", m.getValueAt(0, 6));
        assertEquals("CV PENERIMA JAYA", m.getValueAt(0, 8));
    }

    @Test
    void emailSheetExportedByTransaksiBupotForm2IsReadBackOntoTheSlip() throws Exception {
        BupotUji.simpanSlip("2500MAIL1", "0011111111111111", "CV SATU", null);
        File xlsx = dir.resolve("email.xlsx").toFile();
        // Exports the email sheet that includes slip 2500MAIL1, which was saved just before.
        new TransaksiBupotForm2().exportEmail(xlsx);

        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(xlsx))) {
            Sheet s = wb.getSheetAt(0);
            for (Row r : s) {
                if ("2500MAIL1".equals(r.getCell(1).getStringCellValue())) {
                    // Column 7 of the row whose column 1 is the slip number takes the address. The
                    // workbook is then written back to the same file.
                    r.getCell(7).setCellValue("satu@example.com");
                }
            }
            try (FileOutputStream out = new FileOutputStream(xlsx)) {
                wb.write(out);
            }
        }
        ZImportBuport2 form = new ZImportBuport2();
        form.bukaFile(xlsx);
        form.simpanDataValid();

        TableModel m = new ZDAOTransaksi().tableModelTransaksiBupotMasaPajak2(BupotUji.bulan(), BupotUji.tahun());
        // The imported address shows in column 9 of the period table, on the row whose column 4 is
        // 2500MAIL1.
        assertEquals("satu@example.com", m.getValueAt(baris(m, 4, "2500MAIL1"), 9));
    }

    /** A slip, a copy of it under another name, and a slip that is gone by the time Rename is pressed. */
    @Test
    void renameKeepsACopyWhoseNameIsTakenAndTheRowsThatFailed() throws Exception {
        File a = BupotUji.tulisPdf(dir.resolve("slip-a.pdf").toFile(), "2500REN01", "0098765432109876", "CV DUA");
        // b is a byte copy of a, so it carries the same slip number and name.
        File b = Files.copy(a.toPath(), dir.resolve("slip-b.pdf")).toFile();
        File c = BupotUji.tulisPdf(dir.resolve("slip-c.pdf").toFile(), "2500REN03", "0098765432109876", "CV DUA");
        // Clears the temporary rows so the count at the end covers only these three files.
        new ZDAOTransaksi().deleteDataPdfTempBupot2();
        ZImportBuport2 form = new ZImportBuport2();
        form.bacaPdf(new File[]{a, b, c});
        // c is deleted after reading, so its rename fails.
        assertTrue(c.delete());

        SwingDriver.click(form.getContentPane(), "Rename");
        SwingDriver.answer(JOptionPane.OK_OPTION, null);
        SwingDriver.answer(JOptionPane.OK_OPTION, null);

        String[] isi = dir.toFile().list();
        Arrays.sort(isi);
        // a is renamed to name#period#numberNMBP.pdf. b keeps its name because that target is
        // taken, and c is gone.
        assertArrayEquals(new String[]{"CV DUA#" + BupotUji.masa() + "#2500REN01NMBP.pdf", "slip-b.pdf"}, isi);
        // Two temporary rows remain, for b and c, the files that were not renamed.
        assertEquals(2, new ZDAOTransaksi().loadTempdfBupotDiAll().size());
    }
}
