/*
 * Drives ZImportTemplate end to end on a shared fresh database. First, petakan links spreadsheet
 * captions to invoice attributes. Next, a sheet is opened, staged as JSON rows and processed into
 * invoices. A status CSV then writes tax invoice numbers back onto matching invoices. In the
 * second test, PDF invoices pass through a temp table into transactions, with the buyer replaced
 * by a registered company. form() supplies a seller profile, and item() reads an invoice's detail
 * rows. Mappings and invoices from one test stay in the database for the other.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.Profil;
import ralvitro.net.model.ZDAOGroupHeader;
import ralvitro.net.model.ZDAOJenisApp;
import ralvitro.net.model.ZDAORefHeader;
import ralvitro.net.model.ZDAOTransaksi;
import ralvitro.net.model.ZGroupHeader;
import ralvitro.net.model.ZKodePerusahaan;
import ralvitro.net.model.ZTransaksi;
import ralvitro.net.model.ZrefHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.DefaultComboBoxModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZImportTemplateTest {

    @TempDir
    Path dir;

    static ZDAOTransaksi dao;

    @BeforeAll
    static void db() {
        FreshDatabase.use();
        dao = new ZDAOTransaksi();
    }

    static ZImportTemplate form() {
        ZImportTemplate f = new ZImportTemplate();
        Profil p = new Profil();
        p.setNama("PT PENJUAL");
        p.setNpwp("01.234.567.8-901.000");
        p.setNitku("0012345678901000000000");
        p.setAlamat("Jl. Penjual 1");
        p.setTarif_ppn(12);
        f.profil = p;
        return f;
    }

    /** Maps a template caption to an attribute, as the settings screen does. */
    static void petakan(String caption, String atribut) throws Exception {
        ZDAORefHeader dh = new ZDAORefHeader();
        DefaultComboBoxModel m = dh.getComboJenis();
        for (int i = 0; i < m.getSize(); i++) {
            ZrefHeader g = (ZrefHeader) m.getElementAt(i);
            if (atribut.equals(g.getNama())) {
                ZrefHeader h = new ZrefHeader();
                h.setNama(caption);
                h.setGroup_id(g.getId());
                dh.insert(h);
                return;
            }
        }
        throw new AssertionError(atribut);
    }

    static javax.swing.table.TableModel item(String inv) throws Exception {
        // Finds the invoice by number and then lists its items; an unknown number is not handled
        // here.
        return dao.tableModelTransaksiDetail(dao.findByNomorInvoice(inv).getId());
    }

    @Test
    void templateGoesThroughSimpanDataAndProsesThenCoretaxNumbersComeBack() throws Exception {
        // Ten captions are mapped; the sheet's "Catatan" column has no mapping.
        String[][] peta = {{"No Invoice", "nomorInvoice"}, {"Tanggal", "tanggalFaktur"}, {"Pembeli", "namaLawanTransaksi"},
            {"NPWP", "npwpLawanTransaksi"}, {"Alamat", "alamatLawanTransaksi"}, {"Barang", "nama"}, {"Qty", "jumlahBarang"},
            {"Harga", "hargaSatuan"}, {"DPP", "dpp"}, {"PPN", "ppn"}};
        for (String[] p : peta) {
            petakan(p[0], p[1]);
        }
        ZGroupHeader kode = new ZGroupHeader();
        kode.setId(3); // kodeTransaksi: the user's default
        // The default kode "04" is what INV-1 carries later, because the sheet has no kode column.
        kode.setNilai_awal("04");
        new ZDAOGroupHeader().updateGroupHeader(kode);
        ZTransaksi lama = new ZTransaksi();
        lama.setNoinvoice("INV-OLD");
        // INV-OLD exists before the import, so its sheet row must not add items; it is later
        // asserted to have 0 rows.
        dao.saveMaster(lama);

        // Rows mix number and date styles on purpose: "50.000,00" and "20000", "15/03/2025" and
        // "16.03.2025". INV-1 spans two rows, which become two items of one invoice.
        String[][] isi = {
            {"No Invoice", "Tanggal", "Pembeli", "NPWP", "Alamat", "Barang", "Qty", "Harga", "DPP", "PPN", "Catatan"},
            {"INV-1", "15/03/2025", "PT BELI", "012345678901234", "Jl. Beli 2", "Semen", "2", "50.000,00", "100.000,00", "11.000,00", "x"},
            {"INV-1", "15/03/2025", "PT BELI", "012345678901234", "Jl. Beli 2", "Pasir", "1", "20000", "20000", "2200", "y"},
            {"INV-2", "16.03.2025", "CV LAIN", "0987654321098765", "Jl. Lain", "Bata", "3", "1000", "3000", "330", ""},
            {"INV-OLD", "16/03/2025", "CV LAIN", "0987654321098765", "Jl. Lain", "Bata", "3", "1000", "3000", "330", ""}};
        File xlsx = dir.resolve("template.xlsx").toFile();
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet s = wb.createSheet();
            for (int r = 0; r < isi.length; r++) {
                Row row = s.createRow(r);
                for (int c = 0; c < isi[r].length; c++) {
                    row.createCell(c).setCellValue(isi[r][c]);
                }
            }
            wb.write(out);
        }

        ZImportTemplate f = form();
        f.bukaTemplate(xlsx);
        f.simpanData();
        SwingDriver.onEdt(() -> { }); // the staged grid is reloaded on the event thread
        // Four staged rows match the four data rows; the caption row is not staged.
        assertEquals(4, new ZDAOJenisApp().findAllJsonVal2().size());
        // Returns 2: INV-1 and INV-2. INV-OLD is skipped because it is already saved.
        assertEquals(2, f.simpanFakturTmp2());

        assertEquals(2, item("INV-1").getRowCount());
        assertEquals(1, item("INV-2").getRowCount());
        assertEquals(0, item("INV-OLD").getRowCount());
        ZTransaksi t = dao.loadTransaksiExport4("INV-1").get(0);
        assertEquals("PT BELI", t.getNamaLawan());
        // The 15-digit sheet NPWP "012345678901234" is stored with a leading zero as 16 digits.
        assertEquals("0012345678901234", t.getNpwpLawan());
        // The date "15/03/2025" becomes "2025-03-15", and masa pajak 3 comes from its month.
        assertEquals("2025-03-15", t.getTglFaktur());
        assertEquals(3, t.getMasaPajak());
        assertEquals("04", t.getKode());
        // Column 6 holds DPP; "100.000,00" is read with dots as thousands and a comma as decimals,
        // giving "100000.00".
        assertEquals("100000.00", item(t.getNoinvoice()).getValueAt(0, 6));
        // Processing empties the staging rows.
        assertEquals(0, new ZDAOJenisApp().findAllJsonVal2().size());

        File status = dir.resolve("status.csv").toFile();
        // Two APPROVED rows, but only INV-1 exists, so simpanDataValid returns 1 and INV-X changes
        // nothing.
        Files.writeString(status.toPath(), "Status Faktur,Referensi,Nomor Faktur Pajak\nAPPROVED,INV-1,04002500000001\nAPPROVED,INV-X,04002500000002\n");
        f.bukaTemplate(status);
        assertEquals(1, f.simpanDataValid());
        assertEquals("04002500000001", dao.loadTransaksiExport4("INV-1").get(0).getNomorFaktur());
    }

    @Test
    void hiltiPdfLandsInTempPdfWithMappedBuyerThenInTransaksiOnce() throws Exception {
        ZKodePerusahaan w = new ZKodePerusahaan();
        w.setKode("03");
        w.setNpwp("0999888777666555");
        w.setNamaPerusahaan("PT PEMBELI JAYA");
        w.setNitku("000111");
        // Registers a company whose name matches the PDF's billing name. That match replaces the
        // VAT number printed in the PDF with "0999888777666555" and sets kode "03" and TKU
        // "000111".
        new ZDAORefHeader().insertWapu(w);
        File pdf = dir.resolve("hilti.pdf").toFile();
        // The item line yields the name "Anchor Bolt M10" and the amount 1,000,000.00, which is
        // stored as DPP "1000000.00".
        String[] baris = {
            "Invoice: 900123",
            "Date 15/03/2025",
            "Billing Name: PT PEMBELI JAYA",
            "Your VAT Reg. Number: 012345678901234",
            "10 123456 Anchor Bolt M10 4 Each 250,000.00 IDR / 1 Each 11 % 1,000,000.00",
            "Total Item Net Value DP 100% 1,000,000.00 IDR (1,000,000.00 IDR) 110,000.00 IDR 1,110,000.00 IDR"};
        PdfUji.tulis(pdf, baris);

        ZImportTemplate f = form();
        // One PDF read gives 1. Temp column 4 already holds the mapped NPWP, not the one printed
        // in the PDF.
        assertEquals(1, f.bukaPdf(new File[]{pdf}));
        assertEquals("0999888777666555", dao.selectallTemp().getValueAt(0, 4));
        assertEquals(1, f.simpanFakturPdf());
        assertEquals(0, dao.selectallTemp().getRowCount());
        ZTransaksi t = dao.loadTransaksiExport4("900123").get(0);
        assertEquals("PT PEMBELI JAYA", t.getNamaLawan());
        assertEquals("0999888777666555", t.getNpwpLawan());
        assertEquals("03", t.getKode());
        assertEquals("000111", t.getIdTkuPembeli());
        assertEquals("1000000.00", item(t.getNoinvoice()).getValueAt(0, 6));
        assertEquals("Anchor Bolt M10", item(t.getNoinvoice()).getValueAt(0, 2));

        f.bukaPdf(new File[]{pdf});
        // Saving the same invoice number again returns 0 and leaves a single item.
        assertEquals(0, f.simpanFakturPdf());
        assertEquals(1, item("900123").getRowCount());

        // A PDF whose date is not found is skipped, and the PDF after it is still saved.
        File tanpaTanggal = dir.resolve("tanpa-tanggal.pdf").toFile();
        // This file leaves out baris[1], the Date line, and lain keeps it.
        PdfUji.tulis(tanpaTanggal, "Invoice: 900124", baris[2], baris[3], baris[4], baris[5]);
        File lain = dir.resolve("lain.pdf").toFile();
        PdfUji.tulis(lain, "Invoice: 900125", baris[1], baris[2], baris[3], baris[4], baris[5]);
        f.bukaPdf(new File[]{tanpaTanggal, lain});
        // Only 900125 counts, so the returned 1 shows the PDF without a date did not stop the
        // loop.
        assertEquals(1, f.simpanFakturPdf());
        assertEquals(1, item("900125").getRowCount());
    }
}
