/*
 * Exports lists of tax transactions and their item lines in three ways. The text exporters fill an
 * in-memory .xls sheet, copy its cells into the shared static grid, and print each cell followed
 * by a semicolon. The .xlsx exporters fill one or two sheets and save them, storing amounts as
 * numbers rounded to two decimals by a format-then-parse step. The XML exporter writes elements
 * directly with a UTF-8 writer. Two exporters load each transaction's items from the database by
 * invoice number. Callers get the file name, null or a status string, depending on the method.
 */
package ralvitro.net.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Static helpers that export tax transaction lists as semicolon-separated text, .xls/.xlsx
 * workbooks, or XML. Most methods print or log their exceptions, return the given file name when the
 * file was written and null when it could not be.
 */
public class ToolExport {

    /**
     * Row-by-row snapshot of a sheet's cells, which the text exporters read back to print their
     * output. It is static and shared: exportPajakMasukan, exportDetailTransaksiPajakMasukan,
     * exportPajakKeluaran and convertExcelToCsv each assign a new list to it before filling it, so
     * a call replaces whatever the previous call left in it.
     */
    private static List<List<HSSFCell>> cellGrid;

    /**
     * Writes the input transactions as semicolon-separated text. An HSSF sheet is used only as a
     * staging grid and is never saved. Row 0 holds the headers, and each Transaksi gets one row
     * from row 1 on. Any exception is printed and null is returned; nama_file is returned once the
     * file is written.
     */
    public static String exportPajakMasukan(String nama_file, List<Transaksi> ls) {
        System.out.println("Eksport PM !!!!!");
        try {

            // The workbook stays in memory; its cells are turned into text by toString in the
            // print loop further down.
            Workbook wb = new HSSFWorkbook();
            Sheet pm = wb.createSheet("PM");

            // Row 0 carries 14 column names at indexes 0 to 13, and each data row below fills the
            // same 14 indexes, so the cell iterator later returns header and data fields in
            // matching order.
            Row headerRow = pm.createRow(0);

            // The FM marker in column 0 is the one header value the print loop writes without
            // quotes; every other header name is quoted.
            Cell _fm = headerRow.createCell(0);
            _fm.setCellValue("FM");

            Cell _kd = headerRow.createCell(1);
            _kd.setCellValue("KD_JENIS_TRANSAKSI");

            Cell _fg = headerRow.createCell(2);
            _fg.setCellValue("FG_PENGGANTI");

            Cell _no = headerRow.createCell(3);
            _no.setCellValue("NOMOR_FAKTUR");

            Cell _mp = headerRow.createCell(4);
            _mp.setCellValue("MASA_PAJAK");

            Cell _thn = headerRow.createCell(5);
            _thn.setCellValue("TAHUN_PAJAK");

            Cell _tgl = headerRow.createCell(6);
            _tgl.setCellValue("TANGGAL_FAKTUR");

            Cell _npwp = headerRow.createCell(7);
            _npwp.setCellValue("NPWP");

            Cell _nm = headerRow.createCell(8);
            _nm.setCellValue("NAMA");

            Cell _al = headerRow.createCell(9);
            _al.setCellValue("ALAMAT_LENGKAP");

            Cell _dpp = headerRow.createCell(10);
            _dpp.setCellValue("JUMLAH_DPP");

            Cell _ppn = headerRow.createCell(11);
            _ppn.setCellValue("JUMLAH_PPN");

            Cell _ppnbm = headerRow.createCell(12);
            _ppnbm.setCellValue("JUMLAH_PPNBM");

            Cell _ic = headerRow.createCell(13);
            _ic.setCellValue("IS_CREDITABLE");

            // Data rows start at index 1, directly under the header, and row grows by one per
            // Transaksi, so n transactions fill rows 1 to n.
            int row = 1;

            for (Transaksi t : ls) {

                Row dataRow = pm.createRow(row);

                Cell dataFM = dataRow.createCell(0);
                // Every data row also starts with the FM marker. The print check uses
                // equalsIgnoreCase, so an input field whose text is fm in any case would be
                // printed unquoted as well.
                dataFM.setCellValue("FM");

                Cell dataKD = dataRow.createCell(1);
                dataKD.setCellValue(t.getKode());

                Cell dataFG = dataRow.createCell(2);
                dataFG.setCellValue(t.getFgPengganti());

                Cell dataNF = dataRow.createCell(3);
                // Prints each invoice number to standard output as its row is built; the same
                // value is then stored in column 3.
                System.out.println(t.getNomorFaktur());
                dataNF.setCellValue(t.getNomorFaktur());

                String tgl = t.getTglFaktur();
                tgl.split("/");
                Cell dataMP = dataRow.createCell(4);
                // Masa and tahun become text through + "", so the cell always holds a string
                // whatever the getters return; a null object becomes the text null.
                dataMP.setCellValue(t.getMasaPajak() + "");

                Cell datathn = dataRow.createCell(5);
                datathn.setCellValue(t.getTahunPajak() + "");

                Cell datatgl = dataRow.createCell(6);
                // Column 6 holds the invoice date text exactly as getTglFaktur returns it, slashes
                // included.
                datatgl.setCellValue(tgl);

                Cell dataNPWP = dataRow.createCell(7);
                dataNPWP.setCellValue(t.getNpwpPenjual());

                Cell dataNama = dataRow.createCell(8);
                dataNama.setCellValue(t.getNamaPenjual());

                Cell dataAlamat = dataRow.createCell(9);
                dataAlamat.setCellValue(t.getAlamatPenjual());

                Cell dataDPP = dataRow.createCell(10);
                // Amounts are stored as text by string concatenation, so the printed value is the
                // getter's own string form; for example, a double 1500.0 is printed as 1500.0 and
                // is not reformatted.
                dataDPP.setCellValue("" + t.getJumlahDPP());

                Cell dataPPN = dataRow.createCell(11);
                dataPPN.setCellValue("" + t.getJumlahPPN());

                Cell dataPPNBM = dataRow.createCell(12);
                dataPPNBM.setCellValue("" + t.getJumlanPPNBM());

                Cell dataIC = dataRow.createCell(13);
                dataIC.setCellValue("" + t.getIsCreditable());

                row++;
            }

            Calendar cal = Calendar.getInstance();

            String nama = "transaksi_" + cal.get(Calendar.YEAR) + "" + cal.get(Calendar.MONTH) + "" + cal.get(Calendar.DAY_OF_MONTH) + "" + cal.get(Calendar.MINUTE) + ".csv";
            String outputDirPath = "D:/" + nama;
            // Prints the name of each sheet in the workbook to standard output; with the single
            // sheet created above, that is just PM.
            for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                System.out.println(wb.getSheetAt(i).getSheetName());
            }

            // rowIterator visits only rows that exist, in ascending order, and cellIterator visits
            // only cells that were created, in column order, so each list here holds the 14 cells
            // of one row in index order.
            cellGrid = new ArrayList<List<HSSFCell>>();
            Sheet mySheet = wb.getSheetAt(0);
            Iterator rowIter = mySheet.rowIterator();
            // Loop goes over sheet rows
            while (rowIter.hasNext()) {

                // The casts to HSSFRow and HSSFCell hold because wb was created as an HSSFWorkbook
                // above; any other Workbook type here would throw ClassCastException.
                HSSFRow myRow = (HSSFRow) rowIter.next();
                Iterator cellIter = myRow.cellIterator();
                List<HSSFCell> cellRowList = new ArrayList<HSSFCell>();

                // Loop goes over cells in a sheet row
                while (cellIter.hasNext()) {
                    HSSFCell myCell = (HSSFCell) cellIter.next();
                    cellRowList.add(myCell);
                }

                cellGrid.add(cellRowList);
            }
            File file = new File(nama_file);
            // PrintStream on a File creates nama_file or truncates an existing one and encodes
            // text with the platform default charset. If the path cannot be opened,
            // FileNotFoundException goes to the catch and the method returns null.
            PrintStream stream = new PrintStream(file);
            for (int i = 0; i < cellGrid.size(); i++) {
                List<HSSFCell> cellRowList = cellGrid.get(i);

                for (int j = 0; j < cellRowList.size(); j++) {
                    HSSFCell myCell = cellRowList.get(j);
                    String stringCellValue = myCell.toString();
                    // A cell whose text equals FM, ignoring case, is written bare; all others are
                    // wrapped in double quotes, and each is followed by a semicolon. For a row
                    // holding FM, 01 and 0 the line is FM;"01";"0"; with a trailing semicolon.
                    if (stringCellValue.equalsIgnoreCase("FM")) {
                        stream.print(stringCellValue + ";");
                    } else {
                        stream.print("\"" + stringCellValue + "\";");
                    }
                }

                // println ends each row with the platform line separator, so the file has one line
                // for the header plus one per transaction.
                stream.println("");
            }
            // Closing releases the file handle once every row has been printed, before nama_file
            // is returned.
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return nama_file;
    }

    /**
     * Writes item-level input transactions as semicolon-separated text in the same way as
     * exportPajakMasukan: header row 0 with 14 names, one row per ItemTransaksi from row 1, then
     * every cell printed and followed by a semicolon. Unlike that method, values are printed
     * without surrounding quotes. Any exception prints its stack trace and returns null; otherwise
     * nama_file is returned.
     */
    public static String exportDetailTransaksiPajakMasukan(String nama_file, List<ItemTransaksi> ls) {
        System.out.println("Eksport DTPM !!!!!");
        try {

            Workbook wb = new HSSFWorkbook();
            Sheet pm = wb.createSheet("DTPM");

            Row headerRow = pm.createRow(0);

            Cell _nofaktur = headerRow.createCell(0);
            _nofaktur.setCellValue("Nomor Faktur");

            Cell _tglfaktur = headerRow.createCell(1);
            _tglfaktur.setCellValue("Tanggal Faktur");

            Cell _npwppenjual = headerRow.createCell(2);
            _npwppenjual.setCellValue("NPWP Penjual");

            Cell _namapenjual = headerRow.createCell(3);
            _namapenjual.setCellValue("Nama Pnjual");

            Cell _alamatpenjual = headerRow.createCell(4);
            _alamatpenjual.setCellValue("Alamat Penjual");

            Cell _item = headerRow.createCell(5);
            _item.setCellValue("Item Barang");

            Cell _hsatuan = headerRow.createCell(6);
            _hsatuan.setCellValue("Harga Satuan");

            Cell _jumlah = headerRow.createCell(7);
            _jumlah.setCellValue("Jumlah Barang");

            Cell _htotal = headerRow.createCell(8);
            _htotal.setCellValue("Harga Total");

            Cell _diskon = headerRow.createCell(9);
            _diskon.setCellValue("Diskon");

            Cell _dpp = headerRow.createCell(10);
            _dpp.setCellValue("DPP");

            Cell _ppn = headerRow.createCell(11);
            _ppn.setCellValue("PPN");

            Cell _tppnbm = headerRow.createCell(12);
            _tppnbm.setCellValue("Tarif PPNBM");

            Cell _ppnbm = headerRow.createCell(13);
            _ppnbm.setCellValue("PPNBM");

            int row = 1;

            for (ItemTransaksi t : ls) {

                Row dataRow = pm.createRow(row);

                Cell dataNF = dataRow.createCell(0);
                // The leading apostrophe becomes part of the cell text itself, so invoice number
                // A1 is printed as 'A1; the NPWP in column 2 is handled the same way.
                dataNF.setCellValue("'" + t.getNomorFaktur());

                Cell datatglfaktur = dataRow.createCell(1);
                datatglfaktur.setCellValue(t.getTglFaktur());

                Cell datanpwppenjual = dataRow.createCell(2);
                datanpwppenjual.setCellValue("'" + t.getNpwpPenjual());

                Cell dataNamaPenjual = dataRow.createCell(3);
                dataNamaPenjual.setCellValue(t.getNamaPenjual());

                Cell dataAlamatPenjual = dataRow.createCell(4);
                dataAlamatPenjual.setCellValue(t.getAlamatPenjual());

                Cell dataNama = dataRow.createCell(5);
                dataNama.setCellValue(t.getNama());

                Cell dataHS = dataRow.createCell(6);
                // Item amounts are passed to setCellValue unchanged. The getter's declared type
                // selects the overload, and the printed text is whatever the cell's toString gives
                // for it.
                dataHS.setCellValue(t.getHargaSatuan());

                Cell dataJB = dataRow.createCell(7);
                dataJB.setCellValue(t.getJumlahBarang());

                Cell dataHT = dataRow.createCell(8);
                dataHT.setCellValue(t.getHargaTotal());

                Cell dataDiskon = dataRow.createCell(9);
                dataDiskon.setCellValue(t.getDiskon());

                Cell dataDPP = dataRow.createCell(10);
                dataDPP.setCellValue(t.getDpp());

                Cell dataPPN = dataRow.createCell(11);
                dataPPN.setCellValue(t.getPpn());

                Cell dataTPPNBM = dataRow.createCell(12);
                dataTPPNBM.setCellValue(t.getTarifPpnbm());

                Cell dataPPNBM = dataRow.createCell(13);
                dataPPNBM.setCellValue(t.getPpnbm());

                row++;
            }

            Calendar cal = Calendar.getInstance();

            String nama = "transaksi_detail" + cal.get(Calendar.YEAR) + "" + cal.get(Calendar.MONTH) + "" + cal.get(Calendar.DAY_OF_MONTH) + "" + cal.get(Calendar.MINUTE) + ".csv";
            String outputDirPath = "D:/" + nama;
            for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                System.out.println(wb.getSheetAt(i).getSheetName());
            }

            // Same snapshot procedure as in exportPajakMasukan; it replaces the shared cellGrid
            // with this sheet's cells.
            cellGrid = new ArrayList<List<HSSFCell>>();
            Sheet mySheet = wb.getSheetAt(0);
            Iterator rowIter = mySheet.rowIterator();
            // Loop goes over sheet rows
            while (rowIter.hasNext()) {

                HSSFRow myRow = (HSSFRow) rowIter.next();
                Iterator cellIter = myRow.cellIterator();
                List<HSSFCell> cellRowList = new ArrayList<HSSFCell>();

                // Loop goes over cells in a sheet row
                while (cellIter.hasNext()) {
                    HSSFCell myCell = (HSSFCell) cellIter.next();
                    cellRowList.add(myCell);
                }

                cellGrid.add(cellRowList);
            }
            File file = new File(nama_file);
            // Creates nama_file or truncates an existing one. A path that cannot be opened throws
            // FileNotFoundException, which the catch turns into a null result.
            PrintStream stream = new PrintStream(file);
            for (int i = 0; i < cellGrid.size(); i++) {
                List<HSSFCell> cellRowList = cellGrid.get(i);

                for (int j = 0; j < cellRowList.size(); j++) {
                    HSSFCell myCell = cellRowList.get(j);
                    String stringCellValue = myCell.toString();
                    // No header or fixed cell in this sheet is FM, so only a data value equal to
                    // FM in any case takes this branch. Both branches print the same text, the
                    // value followed by a semicolon.
                    if (stringCellValue.equalsIgnoreCase("FM")) {
                        stream.print(stringCellValue + ";");
                    } else {
                        stream.print("" + stringCellValue + ";");
                    }
                }

                stream.println("");
            }
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return nama_file;
    }

    /**
     * Prints a sheet to standard output, one line per row, with every cell in double quotes and
     * followed by a semicolon. getLastRowNum is the zero-based index of the last row, hence <=,
     * while getLastCellNum is one past the last cell index, hence <. A position with no cell
     * prints "null" inside the quotes, because getCell returns null and string concatenation
     * renders it as null.
     */
    public static void echoAsCSV(Sheet sheet) {
        Row row = null;

        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            row = sheet.getRow(i);

            for (int j = 0; j < row.getLastCellNum(); j++) {
                System.out.print("\"" + row.getCell(j) + "\";");
            }
            System.out.println();
        }
    }

    /**
     * Reads the first sheet of the .xls file nama_file and writes its cells to newFile.csv, each
     * value followed by a semicolon and none quoted. IOExceptions other than a missing input file,
     * such as those raised while the workbook is read, propagate to the caller through the throws
     * clause.
     */
    public static void convertExcelToCsv(String nama_file) throws IOException {
        try {
            // The grid is reset before the input file is opened, so when FileNotFoundException is
            // caught below the list is empty and an empty newFile.csv is still written, not the
            // previous call's rows.
            cellGrid = new ArrayList<List<HSSFCell>>();
            // Read the spreadsheet that needs to be updated
            FileInputStream myInput = new FileInputStream(nama_file);

            // Access the workbook
            POIFSFileSystem myFileSystem = new POIFSFileSystem(myInput);

            // Access the workbook
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);

            // Access the first sheet
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);

            // Cells are collected per row in iterator order. Rows or cells never created in the
            // source sheet are skipped, so a source row with no cell at column 2 shifts its later
            // values one field to the left in the output.
            Iterator rowIter = mySheet.rowIterator();
            // Loop goes over sheet rows
            while (rowIter.hasNext()) {

                HSSFRow myRow = (HSSFRow) rowIter.next();
                Iterator cellIter = myRow.cellIterator();
                List<HSSFCell> cellRowList = new ArrayList<HSSFCell>();
                // Loop goes over cells in a sheet row
                while (cellIter.hasNext()) {
                    HSSFCell myCell = (HSSFCell) cellIter.next();
                    cellRowList.add(myCell);
                }

                cellGrid.add(cellRowList);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //Tentukan file output
        File file = new File("newFile.csv");
        // newFile.csv is a fixed name, resolved against the current working directory and
        // overwritten on every call; nama_file only selects the input.
        PrintStream stream = new PrintStream(file);
        for (int i = 0; i < cellGrid.size(); i++) {
            List<HSSFCell> cellRowList = cellGrid.get(i);

            for (int j = 0; j < cellRowList.size(); j++) {
                HSSFCell myCell = cellRowList.get(j);
                // HSSFCell.toString gives the cell's content as text; for a plain numeric cell
                // that is the double's text form, such as 12.0, rather than the value as formatted
                // for display.
                String stringCellValue = myCell.toString();
                stream.print(stringCellValue + ";");
            }

            stream.println("");
        }
        stream.close();
    }

    /**
     * Saves item-level input transactions as an .xlsx workbook with one sheet: header row 0 with
     * 16 columns, then one row per ItemTransaksi. The six amount columns are parsed, rounded to
     * two decimals and stored as numeric cells. Code, invoice number, NPWP, item code and invoice
     * reference are stored as text with a leading apostrophe. Returns nama_file once the workbook
     * is saved.
     */
    public static String exportDetailTransaksiPajakMasukanXLSPm(String nama_file, List<ItemTransaksi> ls) {
        try {
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet pm = wb.createSheet("Excel Sheet");
            XSSFRow headerRow = pm.createRow(0);
            Cell _kdjenistransaksi = headerRow.createCell(0);
            _kdjenistransaksi.setCellValue("Kode Faktur");
            //--
            Cell _stspengganti = headerRow.createCell(1);
            _stspengganti.setCellValue("Faktur Pengganti");

            Cell _nofaktur = headerRow.createCell(2);
            _nofaktur.setCellValue("Nomor Faktur");

            Cell _tglfaktur = headerRow.createCell(3);
            _tglfaktur.setCellValue("Tanggal Faktur");

            Cell _npwppenjual = headerRow.createCell(4);
            _npwppenjual.setCellValue("NPWP Penjual");

            Cell _namapenjual = headerRow.createCell(5);
            _namapenjual.setCellValue("Nama Penjual");

            Cell _alamatpenjual = headerRow.createCell(6);
            _alamatpenjual.setCellValue("Alamat Penjual");

            Cell _item = headerRow.createCell(7);
            _item.setCellValue("Item Barang");

            Cell _hsatuan = headerRow.createCell(8);
            _hsatuan.setCellValue("Harga Satuan");

            Cell _jumlah = headerRow.createCell(9);
            _jumlah.setCellValue("Jumlah Barang");

            Cell _diskon = headerRow.createCell(10);
            _diskon.setCellValue("Diskon");

            Cell _dpp = headerRow.createCell(11);
            _dpp.setCellValue("DPP");

            Cell _ppn = headerRow.createCell(12);
            _ppn.setCellValue("PPN");

            Cell _ppnbm = headerRow.createCell(13);
            _ppnbm.setCellValue("PPNBM");
            //---
            Cell _kodebar = headerRow.createCell(14);
            _kodebar.setCellValue("KodeBarang");
            //--- > Nomor Invoice
            Cell _kodeinvo = headerRow.createCell(15);
            _kodeinvo.setCellValue("Kode Invoice");

            int row = 1;
            // The English number instance uses '.' as its decimal separator, which
            // Double.parseDouble below requires. The pattern #.00 has no grouping and always two
            // fraction digits. Traces: 1234.5 formats to 1234.50 and parses to 1234.5; 0.456
            // formats to .46, since no integer digit is forced, and parses to 0.46; 10 gives 10.00
            // and then 10.0.
            Locale locale = new Locale("en", "UK");
            String pattern = "#.00";
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern(pattern);
            String fakturPengganti = null;

            for (ItemTransaksi t : ls) {

                // row is cast to short, so the index equals row only up to 32767; from 32768 on,
                // the cast wraps it to a negative value.
                XSSFRow dataRow = pm.createRow((short) row);

                Cell dataKF = dataRow.createCell(0);
                // The apostrophe is joined into the stored string, so kode 01 is stored as '01. A
                // null getter result gives the text 'null because of the concatenation.
                dataKF.setCellValue("'" + t.getKode());

                Cell dataFG = dataRow.createCell(1);
                dataFG.setCellValue(t.getFakturPengganti());

                Cell dataNF = dataRow.createCell(2);
                dataNF.setCellValue("'" + t.getNomorFaktur());

                Cell datatglfaktur = dataRow.createCell(3);
                datatglfaktur.setCellValue(t.getTglFaktur());

                Cell datanpwppenjual = dataRow.createCell(4);
                datanpwppenjual.setCellValue("'" + t.getNpwpPenjual());

                Cell dataNamaPenjual = dataRow.createCell(5);
                dataNamaPenjual.setCellValue(t.getNamaPenjual());

                Cell dataAlamatPenjual = dataRow.createCell(6);
                dataAlamatPenjual.setCellValue(t.getAlamatPenjual());

                Cell dataNama = dataRow.createCell(7);
                dataNama.setCellValue(t.getNama());

                Cell dataHS = dataRow.createCell(8);
                // The value is parsed with '.' as the only decimal mark. Text with a decimal comma
                // throws NumberFormatException. The catch below then skips writing the file and
                // returns null.
                double hargaSatuan = Double.valueOf(t.getHargaSatuan());
                String strHargaSatuan = decimalFormat.format(hargaSatuan);
                // The parsed double is stored, not strHargaSatuan, so the cell is numeric and
                // holds the value rounded to two decimals. The two-decimal text form itself is not
                // kept, so 10.00 is stored as 10.0.
                dataHS.setCellValue(Double.parseDouble(strHargaSatuan));

                Cell dataJB = dataRow.createCell(9);
                // The quantity goes through the same rounding, so a fractional quantity such as
                // 0.333 is stored as 0.33.
                double hargaJumlahBarang = Double.valueOf(t.getJumlahBarang());
                String strJumlahBarang = decimalFormat.format(hargaJumlahBarang);
                dataJB.setCellValue(Double.parseDouble(strJumlahBarang));

                Cell dataDiskon = dataRow.createCell(10);
                // The discount follows the same parse, format and parse path and keeps its sign:
                // -0.5 formats to -.50 and parses back to -0.5.
                double hargaDiskon = Double.valueOf(t.getDiskon());
                String strHargaDiskon = decimalFormat.format(hargaDiskon);
                dataDiskon.setCellValue(Double.parseDouble(strHargaDiskon));

                Cell dataDPP = dataRow.createCell(11);
                double hargaDpp = Double.valueOf(t.getDpp());
                String strHargaDpp = decimalFormat.format(hargaDpp);
                dataDPP.setCellValue(Double.parseDouble(strHargaDpp));

                Cell dataPPN = dataRow.createCell(12);
                double hargaPpn = Double.valueOf(t.getPpn());
                String strHargaPpn = decimalFormat.format(hargaPpn);
                dataPPN.setCellValue(Double.parseDouble(strHargaPpn));

                Cell dataPPNBM = dataRow.createCell(13);
                double hargaDataPpnbm = Double.valueOf(t.getPpnbm());
                String strHargaDataPpnbm = decimalFormat.format(hargaDataPpnbm);
                dataPPNBM.setCellValue(Double.parseDouble(strHargaDataPpnbm));
                //--
                Cell kodeBar = dataRow.createCell(14);
                // Item code and invoice number are written as strings with the apostrophe prefix;
                // a null value becomes the text 'null.
                kodeBar.setCellValue("'" + t.getKodeBarang());
                //--
                Cell kodeInvo = dataRow.createCell(15);
                kodeInvo.setCellValue("'" + t.getNoinvoice());
                //--
                row++;
            }

            // The file is written only after every row has been built, inside the same try block.
            // A failure in any row means no file is created, and null is returned.
            FileOutputStream fileOut = new FileOutputStream(nama_file);
            wb.write(fileOut);
            fileOut.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return nama_file;
    }

    /**
     * Saves ZItemTransaksi items to a one-sheet .xlsx workbook in the same 15-column detail layout
     * that exportTransaksiPajakMasukanXLS2 writes to its second sheet. Column 1 holds the invoice
     * number, and there is no invoice column at the end. Amounts take the two-decimal round trip
     * and are stored as numbers. Row building and writing share one try block, so any exception
     * prints its stack trace and returns null, and a failure while building rows means no file is
     * opened.
     */
    public static String exportDetailTransaksiPajakMasukanXLS(String nama_file, List<ZItemTransaksi> ls) {
        try {
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet pm = wb.createSheet("Excel SheetDetail");
            XSSFRow headerRow = pm.createRow(0);
            Cell _kdjenistransaksi = headerRow.createCell(0);
            _kdjenistransaksi.setCellValue("Kode Faktur");
            //--
            Cell _stspengganti = headerRow.createCell(1);
            _stspengganti.setCellValue("Nomor Invoice");

            Cell _nofaktur = headerRow.createCell(2);
            _nofaktur.setCellValue("Nomor Faktur");

            Cell _tglfaktur = headerRow.createCell(3);
            _tglfaktur.setCellValue("Tanggal Faktur");

            Cell _npwppenjual = headerRow.createCell(4);
            _npwppenjual.setCellValue("NPWP ");

            Cell _namapenjual = headerRow.createCell(5);
            _namapenjual.setCellValue("Nama ");

            Cell _alamatpenjual = headerRow.createCell(6);
            _alamatpenjual.setCellValue("Alamat ");

            Cell _item = headerRow.createCell(7);
            _item.setCellValue("Item Barang");

            Cell _hsatuan = headerRow.createCell(8);
            _hsatuan.setCellValue("Harga Satuan");

            Cell _jumlah = headerRow.createCell(9);
            _jumlah.setCellValue("Jumlah Barang");

            Cell _diskon = headerRow.createCell(10);
            _diskon.setCellValue("Diskon");

            Cell _dpp = headerRow.createCell(11);
            _dpp.setCellValue("DPP");

            Cell _ppn = headerRow.createCell(12);
            _ppn.setCellValue("PPN");

            Cell _ppnbm = headerRow.createCell(13);
            _ppnbm.setCellValue("PPNBM");
            //---
            Cell _kodebar = headerRow.createCell(14);
            _kodebar.setCellValue("KodeBarang");

            int row = 1;
            // Same formatter setup as the other .xlsx exporters. Rounding can carry into the
            // integer part: 99.999 formats to 100.00 and is stored as 100.0.
            Locale locale = new Locale("en", "UK");
            String pattern = "#.00";
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern(pattern);
            String fakturPengganti = null;

            for (ZItemTransaksi t : ls) {

                XSSFRow dataRow = pm.createRow((short) row);

                Cell dataKF = dataRow.createCell(0);
                dataKF.setCellValue("'" + t.getKode());

                Cell dataFG = dataRow.createCell(1);
                // Column 1 takes the invoice number from getNoinvoice, matching its Nomor Invoice
                // header; the ItemTransaksi variant puts the replacement value in this column
                // instead.
                dataFG.setCellValue(t.getNoinvoice());

                Cell dataNF = dataRow.createCell(2);
                dataNF.setCellValue("'" + t.getNomorFaktur());

                Cell datatglfaktur = dataRow.createCell(3);
                datatglfaktur.setCellValue(t.getTglFaktur());

                Cell datanpwppenjual = dataRow.createCell(4);
                datanpwppenjual.setCellValue("'" + t.getNpwpPenjual());

                Cell dataNamaPenjual = dataRow.createCell(5);
                dataNamaPenjual.setCellValue(t.getNamaPenjual());

                Cell dataAlamatPenjual = dataRow.createCell(6);
                dataAlamatPenjual.setCellValue(t.getAlamatPenjual());

                Cell dataNama = dataRow.createCell(7);
                dataNama.setCellValue(t.getNama());

                Cell dataHS = dataRow.createCell(8);
                // Each amount goes through Double.valueOf. If the getter returns a String, null
                // throws NullPointerException and text that is not a number throws
                // NumberFormatException; the catch prints either one and the method returns null.
                double hargaSatuan = Double.valueOf(t.getHargaSatuan());
                String strHargaSatuan = decimalFormat.format(hargaSatuan);
                dataHS.setCellValue(Double.parseDouble(strHargaSatuan));

                Cell dataJB = dataRow.createCell(9);
                double hargaJumlahBarang = Double.valueOf(t.getJumlahBarang());
                String strJumlahBarang = decimalFormat.format(hargaJumlahBarang);
                dataJB.setCellValue(Double.parseDouble(strJumlahBarang));

                Cell dataDiskon = dataRow.createCell(10);
                double hargaDiskon = Double.valueOf(t.getDiskon());
                String strHargaDiskon = decimalFormat.format(hargaDiskon);
                dataDiskon.setCellValue(Double.parseDouble(strHargaDiskon));

                Cell dataDPP = dataRow.createCell(11);
                double hargaDpp = Double.valueOf(t.getDpp());
                String strHargaDpp = decimalFormat.format(hargaDpp);
                dataDPP.setCellValue(Double.parseDouble(strHargaDpp));

                Cell dataPPN = dataRow.createCell(12);
                double hargaPpn = Double.valueOf(t.getPpn());
                String strHargaPpn = decimalFormat.format(hargaPpn);
                dataPPN.setCellValue(Double.parseDouble(strHargaPpn));

                Cell dataPPNBM = dataRow.createCell(13);
                double hargaDataPpnbm = Double.valueOf(t.getPpnbm());
                String strHargaDataPpnbm = decimalFormat.format(hargaDataPpnbm);
                dataPPNBM.setCellValue(Double.parseDouble(strHargaDataPpnbm));
                //--
                Cell kodeBar = dataRow.createCell(14);
                kodeBar.setCellValue("'" + t.getKodeBarang());
                //--
                row++;
            }

            // FileOutputStream creates nama_file or truncates an existing one. A missing parent
            // directory throws FileNotFoundException, which the catch turns into null.
            FileOutputStream fileOut = new FileOutputStream(nama_file);
            wb.write(fileOut);
            fileOut.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return nama_file;
    }

    /**
     * Saves TransaksiBupot records to an .xlsx sheet with the eight headers listed below, one row
     * per record. Building rows and writing the file sit in separate try blocks. An exception
     * while building rows is printed and the rows built so far are still saved. A failure inside
     * wb.write is logged and nama_file is still returned; only failing to open or close the file
     * returns null.
     */
    public static String exportTransaksiBupotXLS2Email(String nama_file, List<TransaksiBupot> ls) {
        // ini untuk excel 2007 dan ke atasnya
        XSSFWorkbook wb = new XSSFWorkbook();
        // wb is created before this try, so the second try below can still write it when row
        // building stops part way.
        try {

            XSSFSheet sheet = wb.createSheet("Excel Sheet");

            Cell cell = null;

            XSSFRow headerRow = sheet.createRow(0);
            int col = 0;
            // Header cells are written from this array in order, so its length sets the header
            // column count. The data loop fills indexes 0 to 7 by hand, so the array and the loop
            // must change together.
            String[] headers = {"ID", "No Bupot", "Jenis Bukti", "Masa Bupot", "NPWP", "Nama Dipotong", "No Dokumen", "Email"};

            for (String header : headers) {
                cell = headerRow.createCell(col);
                cell.setCellValue(header);
                col++;
            }

            int row = 1;
            Locale locale = new Locale("en", "UK");

            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern("#.00");
            for (TransaksiBupot ts : ls) {
                XSSFRow dataRow = sheet.createRow((short) row);
                Cell c = dataRow.createCell(0);
                // getId is unboxed with intValue, so the ID cell is numeric. A null id throws
                // NullPointerException after cell 0 was created, leaving this row with only a
                // blank first cell and no later rows; the first catch prints the exception and the
                // file is still saved.
                c.setCellValue(ts.getId().intValue());
                dataRow.createCell(1).setCellValue(ts.getNoBupot()); // No Bupot
                dataRow.createCell(2).setCellValue(ts.getJenisBukti()); // Jenis Bukti
                dataRow.createCell(3).setCellValue(ts.getMasaBupot()); // Masa Bupot
                dataRow.createCell(4).setCellValue(ts.getNpwpDipotong()); // NPWP Dipotong
                dataRow.createCell(5).setCellValue(ts.getNamaDipotong()); // Nama Dipotong
                dataRow.createCell(6).setCellValue(ts.getNoDokumen()); // No Dokumen
                dataRow.createCell(7).setCellValue(ts.getEmail()); // Email
                row++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Opening the stream creates nama_file or truncates an existing one.
            // FileNotFoundException is an IOException, so it is logged by the outer catch and the
            // method returns null.
            FileOutputStream fileOut = new FileOutputStream(nama_file);
            try {
                // Write the workbook to the file
                wb.write(fileOut);
            } catch (IOException ex) {
                // A write failure is only logged. Execution goes on to close the stream, and the
                // method still returns nama_file.
                Logger.getLogger(ToolExport.class.getName()).log(Level.SEVERE, null, ex);
            }
            fileOut.close();

        } catch (IOException ex) {
            Logger.getLogger(ToolExport.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

        return nama_file;
    }

    /**
     * Saves TransaksiBupot records to an .xlsx sheet with the 22 headers below, one row per
     * record, with DPP, tarif and pajak stored as numbers rounded to two decimals. Error handling
     * has the same two stages as exportTransaksiBupotXLS2Email: exceptions while building rows are
     * printed and the rows built so far are saved, write errors are logged, and only failing to
     * open or close the file returns null.
     */
    public static String exportTransaksiBupotXLS2(String nama_file, List<TransaksiBupot> ls) {

        XSSFWorkbook wb = new XSSFWorkbook();

        try {
            XSSFSheet sheet = wb.createSheet("Excel Sheet");
            Cell cell = null;

            XSSFRow headerRow = sheet.createRow(0);
            int col = 0;

            // The header order must match the cell indexes 0 to 21 set in the loop; inserting a
            // name here moves every later name away from its data column.
            String[] headers = {"ID", "No Bupot", "Masa Bupot", "Sifat", "Jenis Bukti", "Jenis Fasilitas",
                "Jenis Pajak", "Kode Objek Pajak", "Objek Pajak", "DPP", "Tarif (%)", "Pajak", "Jenis Dokumen",
                "Tgl Dokumen", "No Dokumen", "NPWP Pemotong", "Nitku Pemotong", "Nama Pemotong", "Tgl Pemotongan",
                "NPWP Dipotong", "Nitku Dipotong", "Nama Dipotong"};

            for (String header : headers) {
                cell = headerRow.createCell(col);
                cell.setCellValue(header);
                col++;
            }

            int row = 1;
            // Formatter for the three numeric columns: a tarif of 2.5 formats to 2.50 and is
            // stored as 2.5, and a pajak of 12345.678 is stored as 12345.68.
            Locale locale = new Locale("en", "UK");
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern("#.00");

            for (TransaksiBupot ts : ls) {
                XSSFRow dataRow = sheet.createRow((short) row);
                dataRow.createCell(0).setCellValue(ts.getId().intValue());
                dataRow.createCell(1).setCellValue(ts.getNoBupot());
                dataRow.createCell(2).setCellValue(ts.getMasaBupot());
                dataRow.createCell(3).setCellValue(ts.getSifat());
                dataRow.createCell(4).setCellValue(ts.getJenisBukti());
                dataRow.createCell(5).setCellValue(ts.getJenisFasilitas());
                dataRow.createCell(6).setCellValue(ts.getJenisPajak());
                dataRow.createCell(7).setCellValue(ts.getKodeObjekPajak());
                dataRow.createCell(8).setCellValue(ts.getObjekPajak());

                // The value is assigned to a double. If getDpp returns a wrapper type, a null
                // value throws NullPointerException while unboxing; the first catch prints it, and
                // the rows before this one are still saved.
                double dpp = ts.getDpp();
                dataRow.createCell(9).setCellValue(Double.parseDouble(decimalFormat.format(dpp)));
                double tarif = ts.getTarif();
                dataRow.createCell(10).setCellValue(Double.parseDouble(decimalFormat.format(tarif)));
                double pajak = ts.getPajak();
                dataRow.createCell(11).setCellValue(Double.parseDouble(decimalFormat.format(pajak)));
                dataRow.createCell(12).setCellValue(ts.getJenisDokumen());
                dataRow.createCell(13).setCellValue(ts.getTglDokumen());
                dataRow.createCell(14).setCellValue(ts.getNoDokumen());
                dataRow.createCell(15).setCellValue(ts.getNpwpPemotong());
                dataRow.createCell(16).setCellValue(ts.getNitkuPemotong());
                dataRow.createCell(17).setCellValue(ts.getNamaPemotong());
                dataRow.createCell(18).setCellValue(ts.getTglPemotongan());
                dataRow.createCell(19).setCellValue(ts.getNpwpDipotong());
                dataRow.createCell(20).setCellValue(ts.getNitkuDipotong());
                dataRow.createCell(21).setCellValue(ts.getNamaDipotong());

                row++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FileOutputStream fileOut = new FileOutputStream(nama_file);
            try {
                wb.write(fileOut);

            } catch (IOException ex) {
                Logger.getLogger(ToolExport.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The stream is closed after the write attempt whether or not wb.write threw, because
            // the inner catch absorbs that IOException.
            fileOut.close();
        } catch (IOException ex) {
            Logger.getLogger(ToolExport.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

        return nama_file;
    }

    /**
     * Saves ZTransaksi headers and their ZItemTransaksi items into one .xlsx workbook with two
     * sheets of 15 columns each: Excel Sheet gets one row per ls entry and Excel SheetDetail one
     * row per ls2 entry. The two lists are written independently, each in its own list order, with
     * no matching between them. Each sheet is filled in its own try block, so an exception in one
     * is printed and leaves that sheet partly filled, while the other sheet and the file are still
     * produced.
     */
    public static String exportTransaksiPajakMasukanXLS2(String nama_file, List<ZTransaksi> ls, List<ZItemTransaksi> ls2) {

        // ini untuk excel 2007 dan ke atasnya
        // Buat Workbook
        XSSFWorkbook wb = new XSSFWorkbook();
        try {
            XSSFSheet pm = wb.createSheet("Excel Sheet");
            //Header
            XSSFRow headerRow = pm.createRow(0);

            Cell _kdjenistransaksi = headerRow.createCell(0);
            _kdjenistransaksi.setCellValue("Kode Jenis Transaksi");
            //--
            Cell _stspengganti = headerRow.createCell(1);
            _stspengganti.setCellValue("Faktur Pengganti");

            Cell _nofaktur = headerRow.createCell(2);
            _nofaktur.setCellValue("Nomor Faktur");

            Cell _tglfaktur = headerRow.createCell(3);
            _tglfaktur.setCellValue("Masa Pajak");

            Cell _npwppenjual = headerRow.createCell(4);
            _npwppenjual.setCellValue("Tahun Pajak");

            Cell _namapenjual = headerRow.createCell(5);
            _namapenjual.setCellValue("Tanggal Faktur");

            Cell _alamatpenjual = headerRow.createCell(6);
            _alamatpenjual.setCellValue("NPWP");

            Cell _item = headerRow.createCell(7);
            _item.setCellValue("Nama Lawan");

            Cell _hsatuan = headerRow.createCell(8);
            _hsatuan.setCellValue("Alamat Lawan");

            Cell _jumlah = headerRow.createCell(9);
            _jumlah.setCellValue("Jumlah Dpp");

            Cell _htotal = headerRow.createCell(10);
            _htotal.setCellValue("Jumlah PPn");

            Cell _diskon = headerRow.createCell(11);
            _diskon.setCellValue("Jumlah PpnBm");

            Cell _dpp = headerRow.createCell(12);
            _dpp.setCellValue("Dikreditkan");

            // status faktur
            Cell _statusFaktur = headerRow.createCell(13);
            _statusFaktur.setCellValue("Status Faktur");
            // referensi
            Cell _referensi = headerRow.createCell(14);
            _referensi.setCellValue("Referensi");

            // isi dan Row
            int row = 1;

            Locale locale = new Locale("en", "UK");
            String pattern = "#.00";

            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern(pattern);

            String fakturPengganti = null;
            for (ZTransaksi t : ls) {
                // Buat Row berdasarkan Sheet yang ada
                // Buat Cellnya 
                XSSFRow dataRow = pm.createRow((short) row);

                Cell dataKF = dataRow.createCell(0);
                dataKF.setCellValue("'" + t.getKode());

                Cell dataFG = dataRow.createCell(1);
                dataFG.setCellValue(t.getFgPengganti());

                Cell dataNF = dataRow.createCell(2);
                dataNF.setCellValue("'" + t.getNomorFaktur());

                Cell dataMP = dataRow.createCell(3);
                // Masa and tahun pajak become text through + "", so these cells are strings even
                // when the getters return numbers; masa 3 is stored as the text 3.
                dataMP.setCellValue(t.getMasaPajak() + "");

                Cell datathn = dataRow.createCell(4);
                datathn.setCellValue(t.getTahunPajak() + "");

                Cell datatglfaktur = dataRow.createCell(5);
                datatglfaktur.setCellValue(t.getTglFaktur());

                Cell datanpwppenjual = dataRow.createCell(6);
                datanpwppenjual.setCellValue("'" + t.getNpwpLawan());

                Cell dataNamaPenjual = dataRow.createCell(7);
                dataNamaPenjual.setCellValue(t.getNamaLawan());

                Cell dataAlamatPenjual = dataRow.createCell(8);
                dataAlamatPenjual.setCellValue(t.getAlamatLawan());

                Cell dataDPP = dataRow.createCell(9);
                // The string set here is replaced two lines down by the rounded number, so column
                // 9 ends up numeric like columns 10 and 11.
                dataDPP.setCellValue("" + t.getJumlahDPP());
                // Double.valueOf accepts a number or its text. In text form, a value with a
                // decimal comma such as 1500,75 throws NumberFormatException; the first catch
                // prints it, and this sheet ends at the current row.
                double hargaDpp = Double.valueOf(t.getJumlahDPP());

                String strHargaDpp = decimalFormat.format(hargaDpp);
                dataDPP.setCellValue(Double.parseDouble(strHargaDpp));

                Cell dataPPN = dataRow.createCell(10);
                double hargaPpn = Double.valueOf(t.getJumlahPPN());

                String strHargaPpn = decimalFormat.format(hargaPpn);
                dataPPN.setCellValue(Double.parseDouble(strHargaPpn));

                Cell dataPPNBM = dataRow.createCell(11);
                double hargaDataTPpnbm = Double.valueOf(t.getJumlanPPNBM());

                String strHargaDataTPpnbm = decimalFormat.format(hargaDataTPpnbm);
                dataPPNBM.setCellValue(Double.parseDouble(strHargaDataTPpnbm));

                Cell dataIC = dataRow.createCell(12);
                // IsCreditable is stored through string concatenation; if the getter returns a
                // boolean, true is stored as the text true, not as a spreadsheet boolean.
                dataIC.setCellValue("" + t.getIsCreditable());

                Cell dataStatusFaktur = dataRow.createCell(13);
                dataStatusFaktur.setCellValue(t.getStatusFaktur());

                Cell dataReferensi = dataRow.createCell(14);
                dataReferensi.setCellValue(t.getReferensi());
                row++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second sheet has its own try block and formatter, so it is built even when the first
        // loop stopped on an exception. Its name differs from the first sheet's because POI
        // rejects two sheets with the same name in one workbook.
        try {
            XSSFSheet pm2 = wb.createSheet("Excel SheetDetail");
            XSSFRow headerRow = pm2.createRow(0);
            Cell _kdjenistransaksi = headerRow.createCell(0);
            _kdjenistransaksi.setCellValue("Kode Faktur");
            //--
            Cell _stspengganti = headerRow.createCell(1);
            _stspengganti.setCellValue("Nomor Invoice");

            Cell _nofaktur = headerRow.createCell(2);
            _nofaktur.setCellValue("Nomor Faktur");

            Cell _tglfaktur = headerRow.createCell(3);
            _tglfaktur.setCellValue("Tanggal Faktur");

            Cell _npwppenjual = headerRow.createCell(4);
            _npwppenjual.setCellValue("NPWP ");

            Cell _namapenjual = headerRow.createCell(5);
            _namapenjual.setCellValue("Nama ");

            Cell _alamatpenjual = headerRow.createCell(6);
            _alamatpenjual.setCellValue("Alamat ");

            Cell _item = headerRow.createCell(7);
            _item.setCellValue("Item Barang");

            Cell _hsatuan = headerRow.createCell(8);
            _hsatuan.setCellValue("Harga Satuan");

            Cell _jumlah = headerRow.createCell(9);
            _jumlah.setCellValue("Jumlah Barang");

            Cell _diskon = headerRow.createCell(10);
            _diskon.setCellValue("Diskon");

            Cell _dpp = headerRow.createCell(11);
            _dpp.setCellValue("DPP");

            Cell _ppn = headerRow.createCell(12);
            _ppn.setCellValue("PPN");

            Cell _ppnbm = headerRow.createCell(13);
            _ppnbm.setCellValue("PPNBM");
            //---
            Cell _kodebar = headerRow.createCell(14);
            _kodebar.setCellValue("KodeBarang");

            int row = 1;
            Locale locale = new Locale("en", "UK");
            String pattern = "#.00";

            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern(pattern);

            String fakturPengganti = null;

            for (ZItemTransaksi t : ls2) {

                XSSFRow dataRow = pm2.createRow((short) row);

                Cell dataKF = dataRow.createCell(0);
                dataKF.setCellValue("'" + t.getKode());

                Cell dataFG = dataRow.createCell(1);
                // Column 1 carries the item's invoice number with no apostrophe, unlike the code
                // and faktur columns on either side of it.
                dataFG.setCellValue(t.getNoinvoice());

                Cell dataNF = dataRow.createCell(2);
                dataNF.setCellValue("'" + t.getNomorFaktur());

                Cell datatglfaktur = dataRow.createCell(3);
                datatglfaktur.setCellValue(t.getTglFaktur());

                Cell datanpwppenjual = dataRow.createCell(4);
                datanpwppenjual.setCellValue("'" + t.getNpwpPenjual());

                Cell dataNamaPenjual = dataRow.createCell(5);
                dataNamaPenjual.setCellValue(t.getNamaPenjual());

                Cell dataAlamatPenjual = dataRow.createCell(6);
                dataAlamatPenjual.setCellValue(t.getAlamatPenjual());

                Cell dataNama = dataRow.createCell(7);
                dataNama.setCellValue(t.getNama());

                Cell dataHS = dataRow.createCell(8);
                // Each item amount is parsed, rounded to two decimals and stored as a number; a
                // harga satuan of 2500.456 is stored as 2500.46.
                double hargaSatuan = Double.valueOf(t.getHargaSatuan());
                String strHargaSatuan = decimalFormat.format(hargaSatuan);
                dataHS.setCellValue(Double.parseDouble(strHargaSatuan));

                Cell dataJB = dataRow.createCell(9);
                double hargaJumlahBarang = Double.valueOf(t.getJumlahBarang());
                String strJumlahBarang = decimalFormat.format(hargaJumlahBarang);
                dataJB.setCellValue(Double.parseDouble(strJumlahBarang));

                Cell dataDiskon = dataRow.createCell(10);
                double hargaDiskon = Double.valueOf(t.getDiskon());
                String strHargaDiskon = decimalFormat.format(hargaDiskon);
                dataDiskon.setCellValue(Double.parseDouble(strHargaDiskon));

                Cell dataDPP = dataRow.createCell(11);
                double hargaDpp = Double.valueOf(t.getDpp());
                String strHargaDpp = decimalFormat.format(hargaDpp);
                dataDPP.setCellValue(Double.parseDouble(strHargaDpp));

                Cell dataPPN = dataRow.createCell(12);
                double hargaPpn = Double.valueOf(t.getPpn());
                String strHargaPpn = decimalFormat.format(hargaPpn);
                dataPPN.setCellValue(Double.parseDouble(strHargaPpn));

                Cell dataPPNBM = dataRow.createCell(13);
                double hargaDataPpnbm = Double.valueOf(t.getPpnbm());
                String strHargaDataPpnbm = decimalFormat.format(hargaDataPpnbm);
                dataPPNBM.setCellValue(Double.parseDouble(strHargaDataPpnbm));

                //--
                Cell kodeBar = dataRow.createCell(14);
                kodeBar.setCellValue("'" + t.getKodeBarang());
                //--
                row++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The workbook is written even if either sheet-building block failed. A failure to open
        // the file returns null, while a failure inside wb.write is only logged and nama_file is
        // still returned.
        try {

            FileOutputStream fileOut = new FileOutputStream(nama_file);
            try {
                // Write the workbook to the file
                wb.write(fileOut);
            } catch (IOException ex) {
                Logger.getLogger(ToolExport.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            fileOut.close();

        } catch (IOException ex) {
            Logger.getLogger(ToolExport.class
                    .getName()).log(Level.SEVERE, null, ex);
            return null;
        }

        return nama_file;
    }

    /**
     * Saves Transaksi input records to a one-sheet .xlsx file with the same 15 columns as the
     * first sheet of exportTransaksiPajakMasukanXLS2, but with Nama and Alamat as header text and
     * with NPWP, name and address taken from the Penjual getters. Everything runs in one try
     * block: any exception, from a row or from writing, is printed and returns null, and no file
     * is opened when a row fails.
     */
    public static String exportTransaksiPajakMasukanXLSPm(String nama_file, List<Transaksi> ls) {
        // ini untuk excel 2007 dan ke atasnya
        // Buat Workbook
        try {
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet pm = wb.createSheet("Excel Sheet");
            XSSFRow headerRow = pm.createRow(0);

            //Header
           
            Cell _kdjenistransaksi = headerRow.createCell(0);
            _kdjenistransaksi.setCellValue("Kode Jenis Transaksi");
            //--
            Cell _stspengganti = headerRow.createCell(1);
            _stspengganti.setCellValue("Faktur Pengganti");

            Cell _nofaktur = headerRow.createCell(2);
            _nofaktur.setCellValue("Nomor Faktur");

            Cell _tglfaktur = headerRow.createCell(3);
            _tglfaktur.setCellValue("Masa Pajak");

            Cell _npwppenjual = headerRow.createCell(4);
            _npwppenjual.setCellValue("Tahun Pajak");

            Cell _namapenjual = headerRow.createCell(5);
            _namapenjual.setCellValue("Tanggal Faktur");

            Cell _alamatpenjual = headerRow.createCell(6);
            _alamatpenjual.setCellValue("NPWP");

            Cell _item = headerRow.createCell(7);
            _item.setCellValue("Nama");

            Cell _hsatuan = headerRow.createCell(8);
            _hsatuan.setCellValue("Alamat");

            Cell _jumlah = headerRow.createCell(9);
            _jumlah.setCellValue("Jumlah Dpp");

            Cell _htotal = headerRow.createCell(10);
            _htotal.setCellValue("Jumlah PPn");

            Cell _diskon = headerRow.createCell(11);
            _diskon.setCellValue("Jumlah PpnBm");

            Cell _dpp = headerRow.createCell(12);
            _dpp.setCellValue("Dikreditkan");

            // status faktur
            Cell _statusFaktur = headerRow.createCell(13);
            _statusFaktur.setCellValue("Status Faktur");
            // referensi
            Cell _referensi = headerRow.createCell(14);
            _referensi.setCellValue("Referensi");

            // isi dan Row
            int row = 1;

            Locale locale = new Locale("en", "UK");
            String pattern = "#.00";

            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern(pattern);

            String fakturPengganti = null;
            for (Transaksi t : ls) {
                // Buat Row berdasarkan Sheet yang ada
                // Buat Cellnya 
                XSSFRow dataRow = pm.createRow((short) row);
               
                Cell dataKF = dataRow.createCell(0);
                dataKF.setCellValue("'" + t.getKode());

                Cell dataFG = dataRow.createCell(1);
                dataFG.setCellValue(t.getFgPengganti());

                Cell dataNF = dataRow.createCell(2);
                dataNF.setCellValue("'" + t.getNomorFaktur());

                Cell dataMP = dataRow.createCell(3);
                dataMP.setCellValue(t.getMasaPajak() + "");

                Cell datathn = dataRow.createCell(4);
                datathn.setCellValue(t.getTahunPajak() + "");

                Cell datatglfaktur = dataRow.createCell(5);
                datatglfaktur.setCellValue(t.getTglFaktur());

                Cell datanpwppenjual = dataRow.createCell(6);
                // This variant reads getNpwpPenjual, getNamaPenjual and getAlamatPenjual, where
                // the ZTransaksi exporters read the Lawan getters for the same three columns.
                datanpwppenjual.setCellValue("'" + t.getNpwpPenjual());

                Cell dataNamaPenjual = dataRow.createCell(7);
                dataNamaPenjual.setCellValue(t.getNamaPenjual());

                Cell dataAlamatPenjual = dataRow.createCell(8);
                dataAlamatPenjual.setCellValue(t.getAlamatPenjual());

                Cell dataDPP = dataRow.createCell(9);
                dataDPP.setCellValue("" + t.getJumlahDPP());
                // Only the rounded number set below reaches the file, replacing the text set just
                // above; 1500000.456 is stored as 1500000.46.
                double hargaDpp = Double.valueOf(t.getJumlahDPP());

                String strHargaDpp = decimalFormat.format(hargaDpp);
                dataDPP.setCellValue(Double.parseDouble(strHargaDpp));

                Cell dataPPN = dataRow.createCell(10);
                double hargaPpn = Double.valueOf(t.getJumlahPPN());

                String strHargaPpn = decimalFormat.format(hargaPpn);
                dataPPN.setCellValue(Double.parseDouble(strHargaPpn));

                Cell dataPPNBM = dataRow.createCell(11);
                double hargaDataTPpnbm = Double.valueOf(t.getJumlanPPNBM());

                String strHargaDataTPpnbm = decimalFormat.format(hargaDataTPpnbm);
                dataPPNBM.setCellValue(Double.parseDouble(strHargaDataTPpnbm));

                Cell dataIC = dataRow.createCell(12);
                dataIC.setCellValue("" + t.getIsCreditable());

                Cell dataStatusFaktur = dataRow.createCell(13);
                dataStatusFaktur.setCellValue(t.getStatusFaktur());

                Cell dataReferensi = dataRow.createCell(14);
                dataReferensi.setCellValue(t.getReferensi());
                row++;
            }

            // The workbook is written only after all rows succeed, inside the same try, so a row
            // failure leaves any existing nama_file untouched.
            FileOutputStream fileOut = new FileOutputStream(nama_file);
            wb.write(fileOut);
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return nama_file;
    }

    /**
     * Saves ZTransaksi records to a one-sheet .xlsx file. Layout and calculations match the first
     * sheet of exportTransaksiPajakMasukanXLS2, including the Lawan getters for NPWP, name and
     * address, but there is no detail sheet. One try block covers building and writing, so any
     * exception is printed and returns null, and no file is opened when a row fails.
     */
    public static String exportTransaksiPajakMasukanXLS(String nama_file, List<ZTransaksi> ls) {
        // ini untuk excel 2007 dan ke atasnya
        // Buat Workbook
        try {
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet pm = wb.createSheet("Excel Sheet");
            
            XSSFRow headerRow = pm.createRow(0);

            //Header
           
            Cell _kdjenistransaksi = headerRow.createCell(0);
            _kdjenistransaksi.setCellValue("Kode Jenis Transaksi");
            //--
            Cell _stspengganti = headerRow.createCell(1);
            _stspengganti.setCellValue("Faktur Pengganti");

            Cell _nofaktur = headerRow.createCell(2);
            _nofaktur.setCellValue("Nomor Faktur");

            Cell _tglfaktur = headerRow.createCell(3);
            _tglfaktur.setCellValue("Masa Pajak");

            Cell _npwppenjual = headerRow.createCell(4);
            _npwppenjual.setCellValue("Tahun Pajak");

            Cell _namapenjual = headerRow.createCell(5);
            _namapenjual.setCellValue("Tanggal Faktur");

            Cell _alamatpenjual = headerRow.createCell(6);
            _alamatpenjual.setCellValue("NPWP");

            Cell _item = headerRow.createCell(7);
            _item.setCellValue("Nama Lawan");

            Cell _hsatuan = headerRow.createCell(8);
            _hsatuan.setCellValue("Alamat Lawan");

            Cell _jumlah = headerRow.createCell(9);
            _jumlah.setCellValue("Jumlah Dpp");

            Cell _htotal = headerRow.createCell(10);
            _htotal.setCellValue("Jumlah PPn");

            Cell _diskon = headerRow.createCell(11);
            _diskon.setCellValue("Jumlah PpnBm");

            Cell _dpp = headerRow.createCell(12);
            _dpp.setCellValue("Dikreditkan");

            // status faktur
            Cell _statusFaktur = headerRow.createCell(13);
            _statusFaktur.setCellValue("Status Faktur");
            // referensi
            Cell _referensi = headerRow.createCell(14);
            _referensi.setCellValue("Referensi");

            // isi dan Row
            int row = 1;

            Locale locale = new Locale("en", "UK");
            String pattern = "#.00";

            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            decimalFormat.applyPattern(pattern);

            String fakturPengganti = null;
            for (ZTransaksi t : ls) {
                XSSFRow dataRow = pm.createRow((short) row);
               
                Cell dataKF = dataRow.createCell(0);
                dataKF.setCellValue("'" + t.getKode());

                Cell dataFG = dataRow.createCell(1);
                dataFG.setCellValue(t.getFgPengganti());

                Cell dataNF = dataRow.createCell(2);
                dataNF.setCellValue("'" + t.getNomorFaktur());

                Cell dataMP = dataRow.createCell(3);
                dataMP.setCellValue(t.getMasaPajak() + "");

                Cell datathn = dataRow.createCell(4);
                datathn.setCellValue(t.getTahunPajak() + "");

                Cell datatglfaktur = dataRow.createCell(5);
                datatglfaktur.setCellValue(t.getTglFaktur());

                Cell datanpwppenjual = dataRow.createCell(6);
                // The NPWP lawan gets the apostrophe prefix, so the stored text is the apostrophe
                // followed by the value exactly as the getter returns it, separators included.
                datanpwppenjual.setCellValue("'" + t.getNpwpLawan());

                Cell dataNamaPenjual = dataRow.createCell(7);
                dataNamaPenjual.setCellValue(t.getNamaLawan());

                Cell dataAlamatPenjual = dataRow.createCell(8);
                dataAlamatPenjual.setCellValue(t.getAlamatLawan());

                Cell dataDPP = dataRow.createCell(9);
                dataDPP.setCellValue("" + t.getJumlahDPP());
                double hargaDpp = Double.valueOf(t.getJumlahDPP());

                String strHargaDpp = decimalFormat.format(hargaDpp);
                dataDPP.setCellValue(Double.parseDouble(strHargaDpp));

                Cell dataPPN = dataRow.createCell(10);
                double hargaPpn = Double.valueOf(t.getJumlahPPN());

                String strHargaPpn = decimalFormat.format(hargaPpn);
                dataPPN.setCellValue(Double.parseDouble(strHargaPpn));

                Cell dataPPNBM = dataRow.createCell(11);
                double hargaDataTPpnbm = Double.valueOf(t.getJumlanPPNBM());

                String strHargaDataTPpnbm = decimalFormat.format(hargaDataTPpnbm);
                dataPPNBM.setCellValue(Double.parseDouble(strHargaDataTPpnbm));

                Cell dataIC = dataRow.createCell(12);
                dataIC.setCellValue("" + t.getIsCreditable());

                Cell dataStatusFaktur = dataRow.createCell(13);
                dataStatusFaktur.setCellValue(t.getStatusFaktur());

                Cell dataReferensi = dataRow.createCell(14);
                dataReferensi.setCellValue(t.getReferensi());
                row++;
            }

            // FileOutputStream creates or truncates nama_file only here, after every row has been
            // built.
            FileOutputStream fileOut = new FileOutputStream(nama_file);
            wb.write(fileOut);
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return nama_file;
    }

    /**
     * Writes output transactions to nama_file as UTF-8 XML built by string concatenation. The TIN
     * and the ListOfTaxInvoice opening come from the first transaction, followed by one TaxInvoice
     * per ZTransaksi, each holding a ListOfGoodService with one GoodService per item loaded by
     * invoice number. It returns status text, not the file name. Exceptions other than
     * IOException, such as NullPointerException from a null name or NumberFormatException from an
     * item quantity, are not caught and reach the caller.
     */
    public static String exportPajakKeluaranXml(String nama_file, List<ZTransaksi> ls) {
        System.out.println("Eksport PK !!!!!");
        // One DAO instance serves the item query that the loop runs for each transaction.
        ZDAOTransaksi dao = new ZDAOTransaksi();

        // The writer encodes as UTF-8, matching the encoding named in the XML declaration.
        // Try-with-resources closes the writer, and with it the FileOutputStream, on both normal
        // exit and exceptions. The explicit close further down makes the automatic close a second
        // close, which has no effect on a Writer.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(nama_file), StandardCharsets.UTF_8)) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.write("<TaxInvoiceBulk  xsi:noNamespaceSchemaLocation=\"TaxInvoice.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");

            // counter numbers the transactions from 1. It decides when the TIN and the list
            // opening are written and is printed with each transaction.
            int counter = 0; // Inisialisasi counter
            for (ZTransaksi transaksi : ls) {

                String alamatLawan = transaksi.getAlamatLawan();
                String subAlamat = null;
                // The first 50 characters of the address, or the whole address if it is shorter,
                // are printed to standard output; a null or empty address prints a notice instead.
                if (alamatLawan != null && !alamatLawan.isEmpty()) {
                    subAlamat = alamatLawan.substring(0, Math.min(alamatLawan.length(), 50));
                    System.out.println(subAlamat);
                } else {
                    System.out.println("Alamat is empty or null.");
                }
                // Hitung counter
                counter++; //<TIN> + <ListOfTaxInvoice>

                // Tin
                if (counter == 1) {
                    // The TIN comes from the seller NPWP of the first transaction only, so every
                    // TaxInvoice in the file sits under that single TIN element and later seller
                    // NPWP values are not written here.
                    writer.write("<TIN>" + transaksi.getNpwpPenjual() + "</TIN>\n");
                    writer.write("<ListOfTaxInvoice>\n");
                }

                System.out.println("tin " + transaksi.getNpwpPenjual() + " counter " + counter);

                writer.write("<TaxInvoice>\n");
                // Each slash in the date becomes a hyphen, so a value a/b/c is written as a-b-c;
                // the order of the parts is kept as stored.
                writer.write("<TaxInvoiceDate>" + transaksi.getTglFaktur().replace("/", "-") + "</TaxInvoiceDate>\n");
                writer.write("<TaxInvoiceOpt>Normal</TaxInvoiceOpt>\n");
                writer.write("<TrxCode>" + transaksi.getKode() + "</TrxCode>\n"); //<TrxCode>04</TrxCode>
                // AddInfo carries getAddInfo only when kode is 07 or 08, ignoring case; other
                // codes get empty AddInfo and CustomDoc elements. Inside that branch, CustomDoc
                // holds the supporting document only for the two listed AddInfo values and is
                // otherwise empty. A null kode, or a null AddInfo inside the branch, throws
                // NullPointerException.
                if (transaksi.getKode().equalsIgnoreCase("07") || transaksi.getKode().equalsIgnoreCase("08")) {
                    writer.write("<AddInfo>" + transaksi.getAddInfo() + "</AddInfo>\n"); //<AddInfo>TD.00518</AddInfo>
                    if (transaksi.getAddInfo().equalsIgnoreCase("TD.00517") || transaksi.getAddInfo().equalsIgnoreCase("TD.00518")) {
                        writer.write("<CustomDoc>" + transaksi.getDokumenPendukung() + "</CustomDoc>\n");
                    } else {
                        writer.write("<CustomDoc></CustomDoc>\n");
                    }
                } else {
                    writer.write("<AddInfo></AddInfo>\n");
                    writer.write("<CustomDoc></CustomDoc>\n");
                }
                // CustomDocMonthYear and FacilityStamp are always written empty.
                writer.write("<CustomDocMonthYear></CustomDocMonthYear>\n");
                // escapeXml passes the value through String.valueOf, so a null invoice number is
                // written as the text null instead of failing.
                writer.write("<RefDesc>" + escapeXml(transaksi.getNoinvoice()) + "</RefDesc>\n");
                writer.write("<FacilityStamp></FacilityStamp>\n");
                // These five values are inserted as returned, without the escaping used for
                // RefDesc; a null value appears as the text null.
                writer.write("<SellerIDTKU>" + transaksi.getIdTkuPenjual() + "</SellerIDTKU>\n");
                writer.write("<BuyerTin>" + transaksi.getNpwpLawan() + "</BuyerTin>\n");
                writer.write("<BuyerDocument>" + transaksi.getJenisIdPembeli() + "</BuyerDocument>\n");
                writer.write("<BuyerCountry>" + transaksi.getNegaraPembeli() + "</BuyerCountry>\n");
                writer.write("<BuyerDocumentNumber>" + transaksi.getNoDokumenPembeli() + "</BuyerDocumentNumber>\n");

                // The '&' replacement must run first. The later replacements add '&' to the text,
                // and running it after them would escape those entities a second time. Example: "A
                // & B <C>" becomes "A &amp; B &lt;C&gt;". The '#' and ',' characters are then
                // removed outright, so "A, B #2" becomes "A B 2". A null name throws
                // NullPointerException here.
                writer.write("<BuyerName>" + transaksi.getNamaLawan().replace("&", "&amp;")
                        .replace("<", "&lt;")
                        .replace(">", "&gt;")
                        .replace("\"", "&quot;")
                        .replace("'", "&apos;")
                        .replace("#", "")
                        .replace(",", "") + "</BuyerName>\n");
                // The address goes through the same escape-and-strip chain as the buyer name, so
                // X, Y #3 becomes X Y 3. A null address throws NullPointerException here, even
                // though the null check above only affects the printout.
                writer.write("<BuyerAdress>" + transaksi.getAlamatLawan().replace("&", "&amp;")
                        .replace("<", "&lt;")
                        .replace(">", "&gt;")
                        .replace("\"", "&quot;")
                        .replace("'", "&apos;")
                        .replace("#", "")
                        .replace(",", "") + "</BuyerAdress>\n");

                // An email that is null, the literal text null in any case, or blank after
                // trimming gives an empty BuyerEmail element; for example, NULL and a string of
                // three spaces both give an empty element.
                if (transaksi.getEmailPembeli() != null && !transaksi.getEmailPembeli().equalsIgnoreCase("null") && !transaksi.getEmailPembeli().trim().isEmpty()) {
                    writer.write("<BuyerEmail>" + escapeXml(transaksi.getEmailPembeli()) + "</BuyerEmail>\n");
                } else {
                    writer.write("<BuyerEmail></BuyerEmail>\n");
                }

                // An ID TKU made only of spaces counts as blank. Without a usable ID TKU, the
                // buyer NPWP is followed by six zeros, so an NPWP value N gives N000000; neither
                // part is trimmed or escaped.
                if (transaksi.getIdTkuPembeli() != null && !transaksi.getIdTkuPembeli().trim().isEmpty()) {
                    // BuyerIDTKU = NPWP lawan diikuti ID TKU pembeli
                    writer.write("<BuyerIDTKU>" + transaksi.getNpwpLawan() + transaksi.getIdTkuPembeli() + "</BuyerIDTKU>\n");
                } else {
                    writer.write("<BuyerIDTKU>" + transaksi.getNpwpLawan() + "000000" + "</BuyerIDTKU>\n");
                }
                // Items are queried once per transaction by its invoice number, so n transactions
                // mean n DAO calls; an empty result still writes an empty ListOfGoodService.
                List<ZItemTransaksi> items = dao.loadTransaksiExportDetail(transaksi.getNoinvoice());

                writer.write("<ListOfGoodService>\n");
                String hsatuan = "0";
                String hdiskon = "0";
                // Iterate over items
                for (ZItemTransaksi item : items) {
                    // The quantity is parsed after ',' is replaced with '.', so 2,5 reads as 2.5.
                    // This parse runs for every item, and text that is still not a number throws
                    // NumberFormatException, which the IOException catch does not handle.
                    if (Double.valueOf(item.getJumlahBarang().replace(",", ".")) > 0) {
                        hsatuan = item.getHargaSatuan().replace(",", ".");

                    } else {
                        hsatuan = "1";

                    }

                    writer.write("<GoodService>\n");
                    // Opt is inserted as returned, while Code and Unit are escaped through
                    // escapeXml.
                    writer.write("<Opt>" + item.getBarangJasa() + "</Opt>\n"); //<Opt>A</Opt>
                    writer.write("<Code>" + escapeXml(item.getKodeBarang()) + "</Code>\n"); //<Code>010211</Code>
                    // The item name goes through the same chain as the buyer name, including the
                    // removal of # and ','.
                    writer.write("<Name>" + item.getNama().replace("&", "&amp;")
                            .replace("<", "&lt;")
                            .replace(">", "&gt;")
                            .replace("\"", "&quot;")
                            .replace("'", "&apos;")
                            .replace("#", "")
                            .replace(",", "") + "</Name>\n");
                    writer.write("<Unit>" + escapeXml(item.getSatuanUkur()) + "</Unit>\n"); //<Unit>Ekor</Unit>
                    // Decimal commas become points in each numeric element, so 1500,75 is written
                    // as 1500.75. No rounding or reformatting is applied, so the text is otherwise
                    // exactly what the getter returns.
                    writer.write("<Price>" + item.getHargaSatuan().replace(",", ".") + "</Price>\n");
                    writer.write("<Qty>" + item.getJumlahBarang().replace(",", ".") + "</Qty>\n");
                    // TotalDiscount also drops every minus sign, so a stored discount of -2500,5
                    // is written as 2500.5.
                    writer.write("<TotalDiscount>" + item.getDiskon().replace("-", "").replace(",", ".") + "</TotalDiscount>\n");
                    writer.write("<TaxBase>" + item.getDpp().replace(",", ".") + "</TaxBase>\n"); //<TaxBase>1000000</TaxBase>
                    writer.write("<OtherTaxBase>" + item.getDppLain().replace(",", ".") + "</OtherTaxBase>\n"); //<OtherTaxBase>0</OtherTaxBase>
                    writer.write("<VATRate>" + item.getSatuanPPn().replace(",", ".") + "</VATRate>\n"); //<VATRate>11</VATRate>
                    writer.write("<VAT>" + item.getPpn().replace(",", ".") + "</VAT>\n"); //<VAT>110000</VAT>
                    writer.write("<STLGRate>" + item.getTarifPpnbm().replace(",", ".") + "</STLGRate>\n"); // <STLGRate>15.7</STLGRate>
                    writer.write("<STLG>" + item.getPpnbm().replace(",", ".") + "</STLG>\n"); //<STLG>157000</STLG>
                    writer.write("</GoodService>\n");
                }

                writer.write("</ListOfGoodService>\n");
                writer.write("</TaxInvoice>\n");
            }

            // Tutup tag harus ada
            writer.write("</ListOfTaxInvoice>\n");
            writer.write("</TaxInvoiceBulk>\n");
            writer.close();

            // On success this status string is returned instead of the file name.
            return "Export successful";
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException reaches this catch. The text after the prefix is whatever message
            // the exception carries; a null message gives Export failed: null.
            return "Export failed: " + e.getMessage();
        }
    }

    /**
     * Turns any value, null included, into text with String.valueOf, then escapes the five XML
     * special characters. The & replacement runs first so the entities added afterwards are not
     * escaped again: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Unlike the inline chains used
     * for names and addresses, # and ',' are kept.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Looks up a stored value for the trimmed attribute name through
     * ZDAOGroupHeader.findByNilaiAwal and returns its getNilai_awal, or values when the lookup
     * gives nothing usable. It is an instance method, so it needs a ToolExport object, unlike the
     * static exporters.
     */
    public String setNilai(String namaatt, String values) {
        ZDAOGroupHeader dao = new ZDAOGroupHeader();
        // The marker is the four-letter text null, not a null reference; an SQLException leaves it
        // in place and so selects the fallback.
        String val = "null";
        try {
            // namaatt is trimmed before the lookup, so a name padded with spaces looks up the same
            // key as the bare name. A null namaatt throws NullPointerException, which this catch
            // does not handle.
            val = dao.findByNilaiAwal(namaatt.toString().trim()).getNilai_awal();
        } catch (SQLException ex) {

            Logger.getLogger(ToolExport.class.getName()).log(Level.SEVERE, null, ex);
        }

        // A stored value equal to null in any case is treated like a failed lookup: a lookup
        // giving NULL returns values, and one giving X returns X. If the lookup yields a null
        // reference, this comparison throws NullPointerException.
        if (val.equalsIgnoreCase("null")) {
            val = values;
        }

        return val;
    }

    /**
     * Writes the output transactions as semicolon-separated text. An HSSF sheet is used only as a
     * staging grid and is never saved. Three header rows describe the FK, LT and OF layouts. Each
     * transaction then gives one FK row, followed by one OF row for each item loaded from the
     * database. Errors are printed and null is returned; otherwise the file name.
     */
    public static String exportPajakKeluaran(String nama_file, List<ZTransaksi> ls) {
        System.out.println("Eksport PK !!!!!");
        // The DAO is used inside the loop to load each transaction's items before its FK row is
        // filled.
        ZDAOTransaksi dao = new ZDAOTransaksi();
        try {

            Workbook wb = new HSSFWorkbook();
            Sheet pm = wb.createSheet("PK");

            // Rows 0, 1 and 2 are the FK, LT and OF header rows, with 19, 14 and 11 names; data
            // starts at row 3.
            Row headerRow = pm.createRow(0);
            Row headerRow1 = pm.createRow(1);
            Row headerRow2 = pm.createRow(2);

            Cell _fm = headerRow.createCell(0);
            _fm.setCellValue("FK");

            Cell _kd = headerRow.createCell(1);
            _kd.setCellValue("KD_JENIS_TRANSAKSI");

            Cell _fg = headerRow.createCell(2);
            _fg.setCellValue("FG_PENGGANTI");

            Cell _no = headerRow.createCell(3);
            _no.setCellValue("NOMOR_FAKTUR");

            Cell _mp = headerRow.createCell(4);
            _mp.setCellValue("MASA_PAJAK");

            Cell _thn = headerRow.createCell(5);
            _thn.setCellValue("TAHUN_PAJAK");

            Cell _tgl = headerRow.createCell(6);
            _tgl.setCellValue("TANGGAL_FAKTUR");

            Cell _npwp = headerRow.createCell(7);
            _npwp.setCellValue("NPWP");

            Cell _nm = headerRow.createCell(8);
            _nm.setCellValue("NAMA");

            Cell _al = headerRow.createCell(9);
            _al.setCellValue("ALAMAT_LENGKAP");

            Cell _dpp = headerRow.createCell(10);
            _dpp.setCellValue("JUMLAH_DPP");

            Cell _ppn = headerRow.createCell(11);
            _ppn.setCellValue("JUMLAH_PPN");

            Cell _ppnbm = headerRow.createCell(12);
            _ppnbm.setCellValue("JUMLAH_PPNBM");

            Cell _idkettambah = headerRow.createCell(13);
            _idkettambah.setCellValue("ID_KETERANGAN_TAMBAHAN");

            Cell _fguangmuka = headerRow.createCell(14);
            _fguangmuka.setCellValue("FG_UANG_MUKA");

            Cell _uangmukadpp = headerRow.createCell(15);
            _uangmukadpp.setCellValue("UANG_MUKA_DPP");

            Cell _uangmukappn = headerRow.createCell(16);
            _uangmukappn.setCellValue("UANG_MUKA_PPN");

            Cell _uangmukappnbm = headerRow.createCell(17);
            _uangmukappnbm.setCellValue("UANG_MUKA_PPNBM");

            // Data FK rows fill indexes 0 to 17 only, so no data cell is written under this
            // header.
            Cell _referensi = headerRow.createCell(18);
            _referensi.setCellValue("REFERENSI");

            // The LT row exists only as a header; the loop below produces FK and OF rows and no LT
            // rows.
            Cell _lt = headerRow1.createCell(0);
            _lt.setCellValue("LT");

            Cell _npwp2 = headerRow1.createCell(1);
            _npwp2.setCellValue("NPWP");

            Cell _nama = headerRow1.createCell(2);
            _nama.setCellValue("NAMA");

            Cell _jalan = headerRow1.createCell(3);
            _jalan.setCellValue("JALAN");

            Cell _blok = headerRow1.createCell(4);
            _blok.setCellValue("BLOK");

            Cell _nomor = headerRow1.createCell(5);
            _nomor.setCellValue("NOMOR");

            Cell _rt = headerRow1.createCell(6);
            _rt.setCellValue("RT");

            Cell _rw = headerRow1.createCell(7);
            _rw.setCellValue("RW");

            Cell _kecamatan = headerRow1.createCell(8);
            _kecamatan.setCellValue("KECAMATAN");

            Cell _kelurahan = headerRow1.createCell(9);
            _kelurahan.setCellValue("KELURAHAN");

            Cell _kabupaten = headerRow1.createCell(10);
            _kabupaten.setCellValue("KABUPATEN");

            Cell _propinsi = headerRow1.createCell(11);
            _propinsi.setCellValue("PROPINSI");

            Cell _kodepos = headerRow1.createCell(12);
            _kodepos.setCellValue("KODE_POS");

            Cell _notelp = headerRow1.createCell(13);
            _notelp.setCellValue("NOMOR_TELEPON");

            Cell _of = headerRow2.createCell(0);
            _of.setCellValue("OF");

            Cell _kdobjek = headerRow2.createCell(1);
            _kdobjek.setCellValue("KODE_OBJEK");

            Cell _nama3 = headerRow2.createCell(2);
            _nama3.setCellValue("NAMA");

            Cell _hargasatuan = headerRow2.createCell(3);
            _hargasatuan.setCellValue("HARGA_SATUAN");

            Cell _jmlbarang = headerRow2.createCell(4);
            _jmlbarang.setCellValue("JUMLAH_BARANG");

            Cell _hargatotal = headerRow2.createCell(5);
            _hargatotal.setCellValue("HARGA_TOTAL");

            Cell _diskon = headerRow2.createCell(6);
            _diskon.setCellValue("DISKON");

            Cell _dpp1 = headerRow2.createCell(7);
            _dpp1.setCellValue("DPP");

            Cell _ppn1 = headerRow2.createCell(8);
            _ppn1.setCellValue("PPN");

            Cell _tarifppnbm = headerRow2.createCell(9);
            _tarifppnbm.setCellValue("TARIF_PPNBM");

            Cell _ppnbm1 = headerRow2.createCell(10);
            _ppnbm1.setCellValue("PPNBM");

            // row holds the next free index. An FK row is written at row, each item increments row
            // before its OF row, and one more increment after the items moves past them. Trace:
            // starting at 3 with two items gives FK at 3, OF at 4 and 5, and the next FK at 6;
            // with no items the next FK is at 4.
            int row = 3;

            for (ZTransaksi t : ls) {

                Row dataRow = pm.createRow(row);
                // Items are loaded before the FK cells are built; any exception from this call is
                // caught below and the method returns null.
                List<ZItemTransaksi> ls2 = dao.loadTransaksiExportDetail(t.getNoinvoice());
                Cell dataFM = dataRow.createCell(0);
                dataFM.setCellValue("FK");

                Cell dataKD = dataRow.createCell(1);
                dataKD.setCellValue(t.getKode());

                Cell dataFG = dataRow.createCell(2);
                dataFG.setCellValue(t.getFgPengganti());

                Cell dataNF = dataRow.createCell(3);
                System.out.println(t.getNomorFaktur());
                // Dots are removed from the invoice number, so A.B.C becomes ABC. A null number
                // throws NullPointerException here, and the method returns null.
                String dt = t.getNomorFaktur().replace(".", "");
                dataNF.setCellValue(dt);

                String tgl = t.getTglFaktur();
                tgl.split("/");
                Cell dataMP = dataRow.createCell(4);
                dataMP.setCellValue(t.getMasaPajak() + "");

                Cell datathn = dataRow.createCell(5);
                datathn.setCellValue(t.getTahunPajak() + "");

                Cell datatgl = dataRow.createCell(6);
                datatgl.setCellValue(tgl);

                Cell dataNPWP = dataRow.createCell(7);
                // The Lawan getters fill the NPWP, NAMA and ALAMAT_LENGKAP columns.
                dataNPWP.setCellValue(t.getNpwpLawan());

                Cell dataNama = dataRow.createCell(8);
                dataNama.setCellValue(t.getNamaLawan());

                Cell dataAlamat = dataRow.createCell(9);
                dataAlamat.setCellValue(t.getAlamatLawan());

                Cell dataDPP = dataRow.createCell(10);
                dataDPP.setCellValue("" + t.getJumlahDPP());

                Cell dataPPN = dataRow.createCell(11);
                dataPPN.setCellValue("" + t.getJumlahPPN());

                Cell dataPPNBM = dataRow.createCell(12);
                dataPPNBM.setCellValue("" + t.getJumlanPPNBM());

                Cell dataIdKetTambahan = dataRow.createCell(13);
                // Columns 13 to 17 are set to empty strings, so each FK line in the text ends with
                // five empty quoted fields, "";"";"";"";"";.
                dataIdKetTambahan.setCellValue("");

                Cell fgUangMuka = dataRow.createCell(14);
                fgUangMuka.setCellValue("");

                Cell uangMukaDPP = dataRow.createCell(15);
                uangMukaDPP.setCellValue("");

                Cell uangMukaPPn = dataRow.createCell(16);
                uangMukaPPn.setCellValue("");

                Cell uangMukaPPnBm = dataRow.createCell(17);
                uangMukaPPnBm.setCellValue("");

                System.out.println("SIZE Invoice " + t.getNoinvoice());
                System.out.println("SIZE " + ls2.size());
                // OF rows follow their FK row directly, one per item, in the order the DAO
                // returned the items.
                for (ZItemTransaksi z : ls2) {

                    row++;

                    Row dataRow1 = pm.createRow(row);

                    Cell dataOF = dataRow1.createCell(0);
                    dataOF.setCellValue("OF");

                    Cell dataKodeObjek = dataRow1.createCell(1);
                    // OF data cells fill indexes 0 to 10, matching the 11 names in the OF header
                    // row.
                    dataKodeObjek.setCellValue(z.getKodeBarang());

                    Cell dataNamaDetail = dataRow1.createCell(2);
                    dataNamaDetail.setCellValue(z.getNama());

                    Cell hargaSatuan = dataRow1.createCell(3);
                    hargaSatuan.setCellValue(z.getHargaSatuan());

                    Cell jmlBarang = dataRow1.createCell(4);
                    jmlBarang.setCellValue(z.getJumlahBarang());

                    Cell hargaTotal = dataRow1.createCell(5);
                    hargaTotal.setCellValue(z.getHargaTotal());

                    Cell diskon = dataRow1.createCell(6);
                    diskon.setCellValue(z.getDiskon());

                    Cell dpp = dataRow1.createCell(7);
                    dpp.setCellValue(z.getDpp());

                    Cell ppn = dataRow1.createCell(8);
                    ppn.setCellValue(z.getPpn());

                    Cell tarifppnbM = dataRow1.createCell(9);
                    tarifppnbM.setCellValue(z.getTarifPpnbm());

                    Cell ppnbm = dataRow1.createCell(10);
                    ppnbm.setCellValue(z.getPpnbm());

                }
                row++;
            }

            Calendar cal = Calendar.getInstance();

            String nama = "transaksi_" + cal.get(Calendar.YEAR) + "" + cal.get(Calendar.MONTH) + "" + cal.get(Calendar.DAY_OF_MONTH) + "" + cal.get(Calendar.MINUTE) + ".csv";
            String outputDirPath = "D:/" + nama;
            for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                System.out.println(wb.getSheetAt(i).getSheetName());
            }

            // Snapshot and printing work as in exportPajakMasukan, replacing the shared cellGrid
            // with this sheet's rows in row order, so each FK line is followed by its OF lines.
            cellGrid = new ArrayList<List<HSSFCell>>();
            Sheet mySheet = wb.getSheetAt(0);
            Iterator rowIter = mySheet.rowIterator();
            // Loop goes over sheet rows
            while (rowIter.hasNext()) {

                HSSFRow myRow = (HSSFRow) rowIter.next();
                Iterator cellIter = myRow.cellIterator();
                List<HSSFCell> cellRowList = new ArrayList<HSSFCell>();

                // Loop goes over cells in a sheet row
                while (cellIter.hasNext()) {
                    HSSFCell myCell = (HSSFCell) cellIter.next();
                    cellRowList.add(myCell);
                }

                cellGrid.add(cellRowList);
            }
            File file = new File(nama_file);
            PrintStream stream = new PrintStream(file);
            for (int i = 0; i < cellGrid.size(); i++) {
                List<HSSFCell> cellRowList = cellGrid.get(i);

                for (int j = 0; j < cellRowList.size(); j++) {
                    HSSFCell myCell = cellRowList.get(j);
                    String stringCellValue = myCell.toString();
                    // Only the FK marker is printed bare; LT and OF markers are quoted like any
                    // other value, so item lines begin with "OF"; and transaction lines with FK;.
                    if (stringCellValue.equalsIgnoreCase("FK")) {
                        stream.print(stringCellValue + ";");
                    } else {
                        stream.print("\"" + stringCellValue + "\";");
                    }
                }

                stream.println("");
            }
            // Closing releases nama_file after the last line, before the name is returned.
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return nama_file;
    }
}
