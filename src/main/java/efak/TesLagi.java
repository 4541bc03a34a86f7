/*
 * Reads every row of tbl_transaksi and writes its nomorFaktur and namaPenjual columns into a
 * two-column sheet of a new Excel workbook, then saves the workbook to a fixed file path.
 */
package efak;

import db.DBKoneksi;

import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class TesLagi {

    public static void main(String[] args) {

        System.out.println("HELLLO !!!!!");

        try {
            Workbook wb = new HSSFWorkbook();
            Sheet personSheet = wb.createSheet("PersonList");

            Row headerRow = personSheet.createRow(0);

            headerRow.createCell(0);
            headerRow.createCell(1);

            String sql = "select * from tbl_transaksi";

            DBKoneksi dbkon = new DBKoneksi();
            PreparedStatement ps = dbkon.getKoneksi().prepareStatement(sql);

            ResultSet resultSet = ps.executeQuery();

            // Starts at 1 because row 0 already holds the two empty header cells; each result row
            // advances it by one.
            int row = 1;

            while (resultSet.next()) {

                String _nomor = resultSet.getString("nomorFaktur");
                String _namaPenjual = resultSet.getString("namaPenjual");

                Row dataRow = personSheet.createRow(row);
                Cell dataNameCell = dataRow.createCell(0);
                dataNameCell.setCellValue(_nomor);

                Cell dataAddressCell = dataRow.createCell(1);
                dataAddressCell.setCellValue(_namaPenjual);

                row++;
            }

            String outputDirPath = "D:/transaksi.xls";
            // The workbook exists only in memory until this write; an existing file at the path is
            // replaced.
            FileOutputStream fileOut = new FileOutputStream(outputDirPath);
            wb.write(fileOut);
            fileOut.close();

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

}
