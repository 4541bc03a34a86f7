/*
 * Tests the withholding-slip import form against one database prepared for the whole class.
 * tulisPdfBupot writes a PDF in a temporary folder that holds the slip's text lines. bacaPdf reads
 * it, and then the form either saves it as a transaction or renames the file. The first test saves
 * twice and checks that one slip is stored, with fields parsed from the text. The second test
 * clicks Rename, answers the dialogs and checks the folder's file names.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.Profil;
import ralvitro.net.model.TransaksiBupot;
import ralvitro.net.model.ZDAOTransaksi;

class ZImportBuportTest {

    @BeforeAll
    static void db() {
        // Runs once for the class, so both tests share one database; the count of 1 in the first
        // test holds only because the rename test never saves a slip.
        FreshDatabase.use();
    }

    /** A received withholding slip in the text layout the bupot extractor reads. */
    static File tulisPdfBupot(Path dir, String noBupot) throws Exception {
        // Each slip field is on its own line. The object-code line "1.500.000 2 30.000" is read as
        // DPP 1,500,000, rate 2 and tax 30,000, which are the amounts the first test asserts.
        String[] baris = {
            "BUKTI PEMOTONGAN/PEMUNGUTAN UNIFIKASI",
            noBupot + " 03-2025 TIDAK FINAL NORMAL",
            "B.1 Jenis Fasilitas : Tanpa Fasilitas",
            "B.2 Jenis PPh : Pasal 23",
            "24-104-01 Jasa Teknik 1.500.000 2 30.000",
            "B.8 Jenis Dokumen : Faktur Pajak Tanggal : 10 Maret 2025",
            "B.9 Nomor Dokumen : INV-001",
            "B.10 Keterangan",
            "C.1 NPWP / NIK : 0012345678901000",
            "C.2 NITKU : 0012345678901000000000 - PT PEMOTONG JAYA",
            "C.3 NAMA PEMOTONG : PT PEMOTONG JAYA",
            "C.4 TANGGAL : 15 Maret 2025",
            "C.5 NAMA PENANDATANGAN : BUDI"};
        // The starting name is bupot-<number>.pdf. The rename test expects it to be replaced by a
        // name built from the slip's contents.
        File f = dir.resolve("bupot-" + noBupot + ".pdf").toFile();
        PdfUji.tulis(f, baris);
        return f;
    }

    @Test
    void pdfBupotDiprosesKeTransaksiBupotSekaliSaja(@TempDir Path dir) throws Exception {
        ZImportBuport frm = new ZImportBuport();
        Profil p = new Profil();
        p.setNama("PT DIPOTONG");
        p.setNpwp("01.234.567.8-999.000");
        p.setNitku("0123456789990000000000");
        // The profile is the party being withheld from, and its NPWP is what the slip is stored
        // under.
        frm.profil = p;

        frm.bacaPdf(new File[]{tulisPdfBupot(dir, "2500ABCDE")});
        frm.simpanBupotPdf();
        // The second call returning without a new row is what keeps the count at 1.
        frm.simpanBupotPdf(); // Proses again over the same rows: the slip number is already saved

        ZDAOTransaksi dao = new ZDAOTransaksi();
        assertEquals(1, dao.getJumlahDataTransaksiBupot());
        TransaksiBupot t = dao.findTransaksiBubotDetailsId(dao.findByNomorBupotTr("2500ABCDE").getId());
        assertEquals("03-2025", t.getMasaBupot());
        assertEquals("Pasal 23", t.getJenisPajak());
        assertEquals("24-104-01", t.getKodeObjekPajak());
        assertEquals(1500000.0, t.getDpp());
        assertEquals(30000.0, t.getPajak());
        assertEquals("INV-001", t.getNoDokumen());
        assertEquals("PT PEMOTONG JAYA", t.getNamaPemotong());
        assertEquals("0012345678901000000000", t.getNitkuPemotong());
        assertEquals("012345678999000", t.getNpwpDipotong());
    }

    @Test
    void renameLeavesACopyWhoseNameIsTaken(@TempDir Path dir) throws Exception {
        File a = tulisPdfBupot(dir, "2500REN01");
        // The copy has the same bytes, so both files map to the same new name; only one of them
        // can take it.
        File b = Files.copy(a.toPath(), dir.resolve("salinan.pdf")).toFile();
        new ZDAOTransaksi().deleteDataPdfTempBupot();
        ZImportBuport frm = new ZImportBuport();
        frm.bacaPdf(new File[]{a, b});

        SwingDriver.click(frm.getContentPane(), "Rename");
        // Each answer call replies OK to one dialog raised while the rename runs.
        SwingDriver.answer(JOptionPane.OK_OPTION, null);
        SwingDriver.answer(JOptionPane.OK_OPTION, null);

        String[] isi = dir.toFile().list();
        new ZDAOTransaksi().deleteDataPdfTempBupot(); // rows stay after a rename; the other test processes the list
        // File.list gives no fixed order, so the names are sorted before the array comparison.
        Arrays.sort(isi);
        // The new name joins slip number, withholder name and period with '#', then NMBP, for
        // example 2500REN01#PT PEMOTONG JAYA#03-2025NMBP.pdf; salinan.pdf keeps its name because
        // that target is taken.
        assertArrayEquals(new String[]{"2500REN01#PT PEMOTONG JAYA#03-2025NMBP.pdf", "salinan.pdf"}, isi);
    }
}
