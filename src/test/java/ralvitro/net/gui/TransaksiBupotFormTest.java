/*
 * Tests the withholding-slip forms on one fresh database. simpan stores a slip with a fixed type,
 * payer and tariff 2.0, and baca opens the first sheet of a workbook. One test filters by slip
 * number and by period, exports each filtered view to xlsx and deletes a slip. The other test
 * checks that three export methods throw IOException when the target folder does not exist.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralvitro.net.FreshDatabase;
import ralvitro.net.model.TransaksiBupot;
import ralvitro.net.model.ZDAOTransaksi;

class TransaksiBupotFormTest {

    @BeforeAll
    static void db() {
        FreshDatabase.use();
    }

    /**
     * Only the number, period, DPP and tax vary between saved slips.
     */
    static void simpan(ZDAOTransaksi dao, String no, String masa, double dpp, double pajak) throws Exception {
        TransaksiBupot t = new TransaksiBupot();
        t.setNoBupot(no);
        t.setMasaBupot(masa);
        t.setJenisBukti("NORMAL");
        t.setJenisPajak("Pasal 23");
        t.setNamaPemotong("PT PEMOTONG");
        t.setDpp(dpp);
        t.setTarif(2.0);
        t.setPajak(pajak);
        dao.saveTransaksiBupot(t);
    }

    static Sheet baca(String file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // XSSFWorkbook reads the whole stream when it is built, so the sheet stays usable
            // after the stream is closed.
            return new XSSFWorkbook(in).getSheetAt(0);
        }
    }

    @Test
    void filterNoBupotDanMasaLaluExportXlsxDanHapus(@TempDir Path dir) throws Exception {
        ZDAOTransaksi dao = new ZDAOTransaksi();
        simpan(dao, "2500AAAAA", "03-2025", 1500000, 30000);
        simpan(dao, "2500BBBBB", "11-2025", 800000, 16000);
        TransaksiBupotForm frm = new TransaksiBupotForm();

        // "AAAA" is part of 2500AAAAA and not of 2500BBBBB, so exactly one row comes back.
        TableModel m = frm.tampilkanData(TransaksiBupotForm.CARI_NOBUPOT, "AAAA", 0, 0);
        assertEquals(1, m.getRowCount());
        assertEquals("2500AAAAA", m.getValueAt(0, 4));
        String f = new File(dir.toFile(), "bupot.xlsx").getPath();
        frm.exportXlsx(f, 11, 2025); // the slip-number filter wins over the period
        Sheet s = baca(f);
        // Last row index 1 means a header row plus one data row.
        assertEquals(1, s.getLastRowNum());
        Row r = s.getRow(1);
        assertEquals("2500AAAAA", r.getCell(1).getStringCellValue());
        // Column 9 holds DPP and column 11 holds the tax, matching the 1500000 and 30000 that were
        // saved.
        assertEquals(1500000.0, r.getCell(9).getNumericCellValue());
        assertEquals(30000.0, r.getCell(11).getNumericCellValue());

        // The period filter for 11/2025 picks the slip saved with masa "11-2025".
        m = frm.tampilkanData(TransaksiBupotForm.CARI_MASA, "", 11, 2025);
        assertEquals("2500BBBBB", m.getValueAt(0, 4));
        frm.exportXlsx(f, 11, 2025);
        s = baca(f);
        assertEquals(1, s.getLastRowNum());
        assertEquals("2500BBBBB", s.getRow(1).getCell(1).getStringCellValue());

        frm.hapusData(Collections.singletonList((Integer) m.getValueAt(0, 0)));
        // After the November slip is deleted, only the March slip remains.
        assertEquals(1, dao.getJumlahDataTransaksiBupot());
    }

    @Test
    void exportsIntoAFolderThatIsGoneFail(@TempDir Path dir) throws Exception {
        // The folder "hilang" is never created, so each export fails on opening its file.
        File hilang = dir.resolve("hilang").resolve("bupot.xlsx").toFile();
        assertThrows(IOException.class, () -> new TransaksiBupotForm().exportXlsx(hilang.getPath(), 11, 2025));
        assertThrows(IOException.class, () -> new TransaksiBupotForm2().exportXLS(hilang));
        assertThrows(IOException.class, () -> new TransaksiBupotForm2().exportEmail(hilang));
    }
}
