/*
 * Tests ZTransaksiForm's XLSX and XML exports on a shared fresh database. simpanFaktur stores an
 * invoice dated today with one item, so the invoice falls in the current period that the form
 * lists. pilihSemua checks every listed invoice before exporting. A successful export writes the
 * buyer and amounts and marks the invoice exported. An export into a missing folder fails and
 * leaves the invoice unmarked.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.ZDAOTransaksi;
import ralvitro.net.model.ZItemTransaksi;
import ralvitro.net.model.ZTransaksi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import javax.swing.table.TableModel;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZTransaksiFormTest {

    @TempDir
    Path dir;

    @BeforeAll
    static void db() {
        FreshDatabase.use();
    }

    /** An invoice of this month with one item, saved as Proses Data saves it. */
    static void simpanFaktur(String inv) throws Exception {
        // Today's date puts the invoice in the current month and year, the period both tests
        // query.
        LocalDate now = LocalDate.now();
        ZDAOTransaksi dao = new ZDAOTransaksi();
        ZTransaksi z = new ZTransaksi();
        z.setNoinvoice(inv);
        z.setNomorFaktur(inv);
        z.setTglFaktur(now.toString());
        z.setMasaPajak(now.getMonthValue());
        z.setTahunPajak(now.getYear());
        z.setKode("04");
        z.setFgPengganti("0");
        z.setNpwpPenjual("0012345678901000");
        // The ampersand checks XML escaping; the export must hold "PT BELI &amp; CO".
        z.setNamaLawan("PT BELI & CO");
        z.setNpwpLawan("0999888777666555");
        z.setAlamatLawan("Jl. Beli 2");
        z.setJenisIdPembeli("TIN");
        z.setNegaraPembeli("IDN");
        dao.saveMaster(z);
        ZItemTransaksi i = new ZItemTransaksi();
        i.setTransaksiId(z.getId());
        i.setNoinvoice(inv);
        i.setNama("Semen");
        i.setBarangJasa("A");
        i.setKodeBarang("000000");
        i.setSatuanUkur("UM.0021");
        i.setHargaSatuan("50000");
        i.setJumlahBarang("2");
        i.setHargaTotal("100000");
        i.setDiskon("0");
        i.setDpp("100000");
        // 91666.67 is 100000 × 11 / 12 rounded to cents.
        i.setDppLain("91666.67");
        i.setPpn("11000");
        i.setSatuanPPn("12");
        i.setTarifPpnbm("0");
        i.setPpnbm("0");
        dao.saveDetail(i);
    }

    @Test
    void xlsxAndXmlExportsOfCheckedInvoiceHoldBuyerNumberAndAmountsAndMarkItExported() throws Exception {
        LocalDate now = LocalDate.now();
        ZDAOTransaksi dao = new ZDAOTransaksi();
        simpanFaktur("INV-77");

        ZTransaksiForm f = new ZTransaksiForm();
        f.pilihSemua();
        File xlsx = dir.resolve("pk.xlsx").toFile();
        f.exportXlsx(xlsx);
        try (XSSFWorkbook wb = new XSSFWorkbook(xlsx)) {
            // Two rows: the caption row and the single invoice. INV-88 is deleted by its own test,
            // so it never adds a row here.
            assertEquals(2, wb.getSheetAt(0).getPhysicalNumberOfRows());
            // Column 7 holds the buyer name, and column 9 holds DPP as a numeric cell of 100000.
            assertEquals("PT BELI & CO", wb.getSheetAt(0).getRow(1).getCell(7).getStringCellValue());
            assertEquals(100000.0, wb.getSheetAt(0).getRow(1).getCell(9).getNumericCellValue());
        }
        File xml = dir.resolve("pk.xml").toFile();
        f.exportXml(xml);
        String isi = Files.readString(xml.toPath());
        assertTrue(isi.contains("<RefDesc>INV-77</RefDesc>"), isi);
        assertTrue(isi.contains("<BuyerTin>0999888777666555</BuyerTin>"), isi);
        assertTrue(isi.contains("<BuyerName>PT BELI &amp; CO</BuyerName>"), isi);
        assertTrue(isi.contains("100000"), isi);
        assertTrue(isi.contains("11000"), isi);
        // Once exported, the invoice no longer appears in this period query, which returns no
        // rows.
        assertEquals(0, dao.tableModelTransaksiTanggalAwalCSVPK(now.getMonthValue(), now.getYear(), "00", false, false).getRowCount());
    }

    @Test
    void exportsIntoAFolderThatIsGoneFailAndMarkNothing() throws Exception {
        simpanFaktur("INV-88");
        ZTransaksiForm f = new ZTransaksiForm();
        f.pilihSemua();

        // The two exports report failure differently: exportXlsx throws IOException, while
        // exportXml returns a message starting with "Export failed".
        assertThrows(IOException.class, () -> f.exportXlsx(dir.resolve("hilang").resolve("pk.xlsx").toFile()));
        assertTrue(f.exportXml(dir.resolve("hilang").resolve("pk.xml").toFile()).startsWith("Export failed"));

        TableModel m = new ZDAOTransaksi().tableModelTransaksi();
        int r = 0;
        // Finds the INV-88 row by column 8; the loop assumes the row is present.
        while (!"INV-88".equals(m.getValueAt(r, 8))) {
            r++;
        }
        // Column 7 still being false shows that a failed export marked nothing.
        assertEquals(false, m.getValueAt(r, 7));
        new ZDAOTransaksi().deleteTransaksiArray("INV-88"); // the other test exports every invoice of the period
    }
}
