/*
 * Drives the legacy CSV importer and the XLSX importer along the same path. importInto starts the
 * import from the frame's button and answers the file chooser. It then selects the first header
 * row on the Swing thread, which fills the detail table, and returns both models. The CSV test
 * feeds one FK header with one OF item. The XLSX test feeds two rows of one kwitansi, which must
 * collapse into one header row with two detail rows.
 */
package ralvitro.net.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The e-Faktur importers read a file through their import button and list header rows and, on selection, details. */
class EFakturImportersTest {

    @TempDir
    Path dir;

    /** Imports the file through the frame's button, selects the first header row, returns both table models. */
    private static TableModel[] importInto(JFrame frame, File file) throws Exception {
        // Starts the import from the frame, and choose then answers the file chooser that this
        // opens.
        SwingDriver.click(frame.getContentPane());
        SwingDriver.choose(file);
        TableModel[] models = new TableModel[2];
        SwingDriver.onEdt(() -> {
            List<JTable> tables = SwingDriver.all(frame.getContentPane(), JTable.class);
            // Before any selection, only the header table has rows, so the non-empty table among
            // the first two is taken as the header. This relies on the header and detail tables
            // being the first two JTables found.
            JTable header = tables.get(0).getRowCount() > 0 ? tables.get(0) : tables.get(1);
            JTable detail = header == tables.get(0) ? tables.get(1) : tables.get(0);
            // Selecting row 0 is what fills the detail model. Both models are read and the frame
            // is disposed on the event thread, after the selection has taken effect.
            header.setRowSelectionInterval(0, 0);
            models[0] = header.getModel();
            models[1] = detail.getModel();
            frame.dispose();
        });
        return models;
    }

    @Test
    void legacyCsvFkAndOfRows() throws Exception {
        File csv = dir.resolve("efaktur.csv").toFile();
        // The first two lines are the caption rows for FK and OF records. The data then follows as
        // one FK invoice (DPP 2.000.000, PPN 220.000) and its single OF item.
        Files.write(csv.toPath(), List.of(
                "\"FK\",\"KD_JENIS_TRANSAKSI\",\"FG_PENGGANTI\",\"NOMOR_FAKTUR\",\"MASA_PAJAK\",\"TAHUN_PAJAK\",\"TANGGAL_FAKTUR\",\"NPWP\",\"NAMA\",\"ALAMAT_LENGKAP\",\"JUMLAH_DPP\",\"JUMLAH_PPN\",\"JUMLAH_PPNBM\",\"ID_KETERANGAN_TAMBAHAN\",\"FG_UANG_MUKA\",\"UANG_MUKA_DPP\",\"UANG_MUKA_PPN\",\"UANG_MUKA_PPNBM\",\"REFERENSI\"",
                "\"OF\",\"KODE_OBJEK\",\"NAMA\",\"HARGA_SATUAN\",\"JUMLAH_BARANG\",\"HARGA_TOTAL\",\"DISKON\",\"DPP\",\"PPN\",\"TARIF_PPNBM\",\"PPNBM\"",
                "\"FK\",\"01\",\"0\",\"0002500000001\",\"1\",\"2025\",\"10/01/2025\",\"012345678901000\",\"PT PEMBELI\",\"JL A, NO 1\",\"2000000\",\"220000\",\"0\",\"\",\"0\",\"0\",\"0\",\"0\",\"INV-9\"",
                "\"OF\",\"B01\",\"Semen\",\"100000\",\"20\",\"2000000\",\"0\",\"2000000\",\"220000\",\"0\",\"0\""));
        // Header columns 1, 4 and 7 hold the invoice number, the buyer name and the reference. In
        // the detail table, column 1 holds the item name and column 2 holds the quantity as text
        // ("20").
        TableModel[] m = importInto(new EFakturImporter(), csv);
        assertEquals(1, m[0].getRowCount());
        assertEquals("0002500000001", m[0].getValueAt(0, 1));
        assertEquals("PT PEMBELI", m[0].getValueAt(0, 4));
        assertEquals("INV-9", m[0].getValueAt(0, 7));
        assertEquals("Semen", m[1].getValueAt(0, 1));
        assertEquals("20", m[1].getValueAt(0, 2));
    }

    @Test
    void xlsxRowsGroupedByKwitansiNumber() throws Exception {
        File xlsx = dir.resolve("efaktur.xlsx").toFile();
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet s = wb.createSheet();
            String[] head = {"NAMA", "NIK", "ALAMAT", "NO. KW", "TGL KW", "DPP", "DPP Nilai Lain", "PPN", "TOTAL", "HargaSatuan"};
            // Both rows carry NO. KW "KW-1", so the importer groups them into a single header row.
            Object[][] rows = {{"BUDI", "3171", "JL B", "KW-1", "01/02/2025", 1000.0, 916.67, 110.0, 1110.0, 1000.0},
                    {"BUDI", "3171", "JL B", "KW-1", "01/02/2025", 2000.5, 1833.79, 220.06, 2220.56, 2000.5}};
            Row r = s.createRow(0);
            for (int i = 0; i < head.length; i++) r.createCell(i).setCellValue(head[i]);
            for (int j = 0; j < rows.length; j++) {
                r = s.createRow(j + 1);
                for (int i = 0; i < head.length; i++) {
                    // Numbers are written as numeric cells, not text, so the importer has to read
                    // numeric cell values.
                    if (rows[j][i] instanceof String) r.createCell(i).setCellValue((String) rows[j][i]);
                    else r.createCell(i).setCellValue((Double) rows[j][i]);
                }
            }
            wb.write(out);
        }
        TableModel[] m = importInto(new EFakturXlsxImporter(), xlsx);
        assertEquals(1, m[0].getRowCount());
        assertEquals("BUDI", m[0].getValueAt(0, 0));
        assertEquals("KW-1", m[0].getValueAt(0, 3));
        // Header column 6 holds the summed DPP of the group: 1000.0 + 2000.5 = 3000.5.
        assertEquals(3000.5, m[0].getValueAt(0, 6));
        assertEquals(2, m[1].getRowCount());
        // Detail rows keep their own values: the second row has DPP 2000.5 in column 0 and PPN
        // 220.06 in column 2.
        assertEquals(2000.5, m[1].getValueAt(1, 0));
        assertEquals(220.06, m[1].getValueAt(1, 2));
    }
}
