/*
 * Two invoices are loaded once, through EFakturForm's OPEN PDF and Proses steps, and the three
 * tests share them and one TransaksiForm. The first test checks the period, type, date and number
 * filters and the date-range total. The second exports the type 04 invoice to xlsx, checks both
 * the summary and detail workbooks, and checks that the invoice is now marked exported. The third
 * checks that a CSV export into a missing folder throws and leaves the type 07 invoice unmarked.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.DAOTransaksi;

class TransaksiFormTest {

    /**
     * Static so that the form built in the static setUp is shared by every test.
     */
    static TransaksiForm frm;

    @TempDir
    static Path dir;

    /** Two invoices of January 2025 through OPEN PDF and Proses: type 04 (...505) and type 07 (...606). */
    @BeforeAll
    static void setUp() throws Exception {
        FreshDatabase.use();
        EFakturForm efaktur = FakturPdf.form();
        efaktur.bukaPdf(new File[]{
            FakturPdf.tulis(dir.resolve("InputTaxInvoice-5.pdf").toFile(), "04002500000000505", "INV-505"),
            FakturPdf.tulis(dir.resolve("InputTaxInvoice-6.pdf").toFile(), "07002500000000606", "INV-606")});
        efaktur.prosesData();
        frm = new TransaksiForm();
    }

    @Test
    void filtersFindTheInvoiceByPeriodTypeDateAndNumber() {
        // Type "00" lists both invoices, while "04" and "07" list one each.
        assertEquals(2, frm.cariMasaPajak(1, 2025, "00", false, true).getRowCount());
        assertEquals(0, frm.cariMasaPajak(2, 2025, "00", false, true).getRowCount());
        TableModel jenis = frm.cariMasaPajak(1, 2025, "04", false, true);
        assertEquals(1, jenis.getRowCount());
        // Column 3 holds the invoice number.
        assertEquals("04002500000000505", jenis.getValueAt(0, 3));
        JTable grid = new JTable(jenis);
        for (int c = 0; c < jenis.getColumnCount(); c++) {
            // prepareRenderer throws if a cell's value cannot be handled by the renderer chosen
            // for its column.
            grid.prepareRenderer(grid.getCellRenderer(0, c), 0, c); // each cell can be painted
        }
        assertEquals(2, frm.cariTanggal("2025-01-01", "2025-01-31", "00", false, true).getRowCount());
        assertEquals(1, frm.cariTanggal("2025-01-01", "2025-01-31", "07", false, true).getRowCount());
        assertEquals(0, frm.cariTanggal("2025-02-01", "2025-02-28", "00", false, true).getRowCount());
        // The date-range total the form shows sums the same rows the grid lists.
        assertEquals(26400.0, new DAOTransaksi().getTotalKreditTgl("2025-01-01", "2025-01-31", "00", false, true));
        // The number search matches "0606" inside 07002500000000606 only.
        TableModel nomor = frm.cariNoFaktur("0606");
        assertEquals(1, nomor.getRowCount());
        assertEquals("07002500000000606", nomor.getValueAt(0, 3));
    }

    @Test
    void xlsxExportWritesNumberAndAmountsThenMarksThemExported() throws Exception {
        File file = dir.resolve("pm.xlsx").toFile();

        // exportData returns how many invoices it wrote: 1 for type 04 in January 2025. It also
        // writes pm_detail.xlsx next to pm.xlsx.
        assertEquals(1, frm.exportData(file, true, 1, 2025, "04", false, true));

        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = wb.getSheetAt(0);
            assertEquals(1, sheet.getLastRowNum());
            Row row = sheet.getRow(1);
            // The number is written with a leading apostrophe, so it is stored as text.
            assertEquals("'04002500000000505", row.getCell(2).getStringCellValue());
            assertEquals(120000.0, row.getCell(9).getNumericCellValue());
            // 13200 is 11% of the 120000 DPP in column 9.
            assertEquals(13200.0, row.getCell(10).getNumericCellValue());
            assertEquals("INV-505", row.getCell(14).getStringCellValue());
        }
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(dir.resolve("pm_detail.xlsx").toFile()))) {
            Sheet sheet = wb.getSheetAt(0);
            // Last row index 2 means a header plus two item lines.
            assertEquals(2, sheet.getLastRowNum());
            assertEquals("Kertas A4", sheet.getRow(1).getCell(7).getStringCellValue());
            assertEquals(100000.0, sheet.getRow(1).getCell(11).getNumericCellValue());
        }
        TableModel sudah = frm.cariMasaPajak(1, 2025, "00", true, false);
        assertEquals(1, sudah.getRowCount());
        // Column 12 is true once the invoice has been exported.
        assertEquals(true, sudah.getValueAt(0, 12));
    }

    @Test
    void csvExportIntoAFolderThatIsGoneFailsAndLeavesTheInvoiceUnexported() {
        File file = dir.resolve("hilang").resolve("pm.csv").toFile();

        assertThrows(IOException.class, () -> frm.exportData(file, false, 1, 2025, "07", false, true));

        // The failed export marks nothing, so searching for exported type 07 invoices finds none.
        assertEquals(0, frm.cariMasaPajak(1, 2025, "07", true, false).getRowCount());
    }
}
