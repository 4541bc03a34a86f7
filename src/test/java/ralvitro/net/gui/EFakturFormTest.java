/*
 * Exercises EFakturForm against a fresh Derby database. bukaPdf reads invoice PDFs written by
 * FakturPdf into a temporary table and returns the grid. prosesData saves the FORMAT_OK rows as
 * masters with their items. hapusData empties the temporary table, and renameFile renames each PDF
 * after its reference. All tests share one form and one DAO, and the temporary table is emptied
 * before each test. Saved masters persist across tests, so every test uses its own invoice
 * numbers.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.DAOTransaksi;
import ralvitro.net.model.Transaksi;

class EFakturFormTest {

    static EFakturForm frm;
    static DAOTransaksi dao;

    @TempDir
    Path dir;

    @BeforeAll
    static void setUp() throws Exception {
        // This must run before the form and the DAO are built, so that both open the database in
        // the new temporary folder.
        FreshDatabase.use();
        frm = FakturPdf.form();
        dao = new DAOTransaksi();
    }

    @BeforeEach
    void kosongkan() {
        // Only the temporary PDF table is cleared between tests. Invoices saved by prosesData
        // remain in the database.
        dao.deleteDataPdfTemp();
    }

    private static Object kolom(TableModel m, int row, String nama) {
        // Columns are looked up by caption, not by position. findColumn belongs to
        // AbstractTableModel, so the grid model must extend that class.
        return m.getValueAt(row, ((javax.swing.table.AbstractTableModel) m).findColumn(nama));
    }

    @Test
    void openPdfReadsTheInvoiceIntoTheTempTableAndGrid() throws Exception {
        File pdf = FakturPdf.tulis(dir.resolve("InputTaxInvoice-1.pdf").toFile(), "04002500000000101", "INV-101");

        TableModel grid = frm.bukaPdf(new File[]{pdf});

        assertEquals(1, dao.loadTempdfAll().size());
        assertEquals(1, grid.getRowCount());
        assertEquals("04002500000000101", kolom(grid, 0, "No Faktur"));
        assertEquals("INV-101", kolom(grid, 0, "No Invoice"));
        // The PDF date "15 Januari 2025" appears as "15.01.2025". Dpp is taken from the Harga Jual
        // line (120.000,00), not from the Dasar Pengenaan Pajak line (110.000,00).
        assertEquals("15.01.2025", kolom(grid, 0, "Tgl Invoice"));
        assertEquals("PT PEMASOK JAYA", kolom(grid, 0, "Nama Customer"));
        assertEquals("120000.00", kolom(grid, 0, "Dpp"));
        assertEquals("13200.00", kolom(grid, 0, "PPn"));
        assertEquals("FORMAT_OK", kolom(grid, 0, "Detail"));
    }

    @Test
    void prosesSavesOkRowsWithTheirItemsOnceAndEmptiesTheTempTable() throws Exception {
        File ok = FakturPdf.tulis(dir.resolve("InputTaxInvoice-2.pdf").toFile(), "04002500000000202", "INV-202");
        // This name lacks "InputTaxInvoice", so its row is not FORMAT_OK, and prosesData must skip
        // it, as the null check below expects.
        File lain = FakturPdf.tulis(dir.resolve("faktur-lain.pdf").toFile(), "04002500000000203", "INV-203");
        frm.bukaPdf(new File[]{ok, lain});

        frm.prosesData();

        Transaksi t = dao.findByNomorFaktur("04002500000000202");
        assertNotNull(t);
        assertEquals("04", t.getKode());
        // Masa 1 and year 2025 match the printed date of 15 Januari 2025. Kode "04" matches the
        // leading digits of the invoice number.
        assertEquals(1, t.getMasaPajak());
        assertEquals(2025, t.getTahunPajak());
        assertEquals("PT PEMASOK JAYA", t.getNamaPenjual());
        TableModel items = dao.tableModelTransaksiDetail(t.getId());
        assertEquals(2, items.getRowCount());
        assertEquals("Kertas A4", items.getValueAt(0, 1));
        // Column 6 holds the item total: 2 × 50.000 = 100000.0.
        assertEquals(100000.0, items.getValueAt(0, 6));
        assertEquals("Tinta", items.getValueAt(1, 1));
        assertNull(dao.findByNomorFaktur("04002500000000203"), "a file not named InputTaxInvoice is not FORMAT_OK");
        assertTrue(dao.loadTempdfAll().isEmpty());

        // The same invoice again: its number is already saved, so no second master or items.
        frm.bukaPdf(new File[]{ok});
        frm.prosesData();
        assertEquals(1, dao.tableModelTransaksi("04002500000000202").getRowCount());
        assertEquals(2, dao.tableModelTransaksiDetail(dao.findByNomorFaktur("04002500000000202").getId()).getRowCount());
    }

    @Test
    void hapusEmptiesTheTempTableAndReloadsThePmGrid() throws Exception {
        frm.bukaPdf(new File[]{FakturPdf.tulis(dir.resolve("InputTaxInvoice-3.pdf").toFile(), "04002500000000303", "INV-303")});

        // The returned grid is the reloaded PM grid. It must be empty but still carry all 15
        // columns, with "Details" as the last.
        TableModel grid = frm.hapusData();

        assertTrue(dao.loadTempdfAll().isEmpty());
        assertEquals(0, grid.getRowCount());
        assertEquals(15, grid.getColumnCount());
        assertEquals("Details", grid.getColumnName(14));
    }

    @Test
    void renameGivesEachPdfItsInvoiceNumberInItsOwnFolder() throws Exception {
        File pdf = FakturPdf.tulis(dir.resolve("InputTaxInvoice-4.pdf").toFile(), "04002500000000404", "INV-404");
        frm.bukaPdf(new File[]{pdf});

        // Each PDF is renamed to its reference plus "FP.pdf" in its own folder. Rows renamed
        // successfully leave the temporary table.
        frm.renameFile();

        assertFalse(pdf.exists());
        assertTrue(dir.resolve("INV-404FP.pdf").toFile().exists());
        assertTrue(dao.loadTempdfAll().isEmpty());
    }

    @Test
    void renameKeepsAFileWhoseNameIsTakenAndTheRowsThatFailed() throws Exception {
        File a = FakturPdf.tulis(dir.resolve("InputTaxInvoice-A.pdf").toFile(), "04002500000000111", "INV-1");
        File b = FakturPdf.tulis(dir.resolve("InputTaxInvoice-B.pdf").toFile(), "04002500000000222", "INV-1");
        File c = FakturPdf.tulis(dir.resolve("InputTaxInvoice-C.pdf").toFile(), "04002500000000333", "INV-3");
        frm.bukaPdf(new File[]{a, b, c});
        // C is deleted after it has been read, so its rename fails. B has the same reference as A,
        // so its target name INV-1FP.pdf is already taken once A is renamed. Both failures keep
        // their rows, which makes two.
        assertTrue(c.delete());

        frm.renameFile();

        assertTrue(b.exists());
        assertTrue(dir.resolve("INV-1FP.pdf").toFile().exists());
        assertEquals(2, dao.loadTempdfAll().size());
    }
}
