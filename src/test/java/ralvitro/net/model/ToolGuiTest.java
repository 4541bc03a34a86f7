/*
 * Tests the static ToolGui readers that build a DefaultTableModel from a CSV file, an XLSX sheet
 * or staged JSON rows. The header row or JSON header gives the column names, and the other rows
 * give text cells. Missing trailing cells come back as empty strings. No database is needed.
 */
package ralvitro.net.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolGuiTest {

    @TempDir
    Path dir;

    @Test
    void csvTemplateGivesCaptionsAndTextCellsPaddingShortRows() throws Exception {
        File csv = dir.resolve("t.csv").toFile();
        // The quoted field keeps its comma inside one cell. The second row has only two fields, so
        // its DPP cell is padded with "".
        Files.writeString(csv.toPath(), "No Invoice,Nama Barang,DPP\nINV-1,\"Semen, 50kg\",1000\nINV-2,Pasir\n");
        DefaultTableModel m = ToolGui.tableModelCsv(csv);
        assertEquals("Nama Barang", m.getColumnName(1));
        assertEquals(2, m.getRowCount());
        assertEquals("Semen, 50kg", m.getValueAt(0, 1));
        assertEquals("", m.getValueAt(1, 2));
    }

    @Test
    void xlsxTemplateGivesCaptionsAndCellsAsShown() throws Exception {
        File xlsx = dir.resolve("t.xlsx").toFile();
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet s = wb.createSheet();
            Row h = s.createRow(0);
            h.createCell(0).setCellValue("No Invoice");
            h.createCell(1).setCellValue("DPP");
            Row r = s.createRow(1);
            r.createCell(0).setCellValue("INV-1");
            // The numeric 1500 is read as shown, "1500", not "1500.0".
            r.createCell(1).setCellValue(1500);
            // This row has no DPP cell at all, so it reads "".
            s.createRow(2).createCell(0).setCellValue("INV-2");
            wb.write(out);
        }
        DefaultTableModel m = ToolGui.tableModelEfakturXLSXml(xlsx);
        assertEquals("DPP", m.getColumnName(1));
        assertEquals("1500", m.getValueAt(0, 1));
        assertEquals("", m.getValueAt(1, 1));
    }

    @Test
    void stagedJsonRowsFollowTheLastHeader() {
        ZRefJson header = new ZRefJson();
        // The header JSON uses the key nameheader, while rows use datas with spaces around them.
        header.setHaeader("{\"nameheader\":[\"No Invoice\",\"DPP\"]}");
        ZRefJson row = new ZRefJson();
        row.setHaeader(" { \"datas\": [\"INV-1\", \"1000\"] } ");
        // The same row is listed twice with a last argument of 1, and the model ends up with a
        // single row under the header's captions.
        DefaultTableModel m = ToolGui.tableModelJson(Arrays.asList(row, row), Arrays.asList(header), 1);
        assertEquals("DPP", m.getColumnName(1));
        assertEquals(1, m.getRowCount());
        assertEquals("1000", m.getValueAt(0, 1));
    }
}
