/*
 * Turns CSV, XLS and XLSX files into table models, with both Excel formats going through
 * tableModelSheet. tableModelEfakturXLSX builds on the XLSX reader and keeps only the link cells
 * of its first column. tableModelJson builds a grid from staged JSON rows. downloadFakturXML
 * fetches and parses an invoice XML into a Transaksi and its items, using teks to read each tag.
 */
package ralvitro.net.model;

import com.opencsv.CSVReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Table models for the import screens. A template file becomes a model whose columns are the
 * captions of its first row and whose cells are the text of the rows below, never null. Read
 * errors are printed and give an empty model.
 */
public class ToolGui {

    public static DefaultTableModel tableModelCsv(File file) {
        DefaultTableModel model = new DefaultTableModel();
        // readAll reads the whole file into memory before any row is added, so a parse error
        // leaves the model with no columns at all.
        try (CSVReader reader = new CSVReader(new FileReader(file))) {
            List<String[]> rows = reader.readAll();
            if (!rows.isEmpty()) {
                model.setColumnIdentifiers(rows.get(0));
                for (int i = 1; i < rows.size(); i++) {
                    // The header fixes the width: short rows are padded with "" and extra cells
                    // are dropped, so header A,B,C and row ["x"] give ["x", "", ""].
                    Object[] isi = new Object[model.getColumnCount()];
                    for (int a = 0; a < isi.length; a++) {
                        isi[a] = a < rows.get(i).length ? rows.get(i)[a] : "";
                    }
                    model.addRow(isi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * A template in the old Excel format (.xls).
     */
    public static DefaultTableModel tableModelEfaktur(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return tableModelSheet(new HSSFWorkbook(in));
        } catch (IOException e) {
            e.printStackTrace();
            return new DefaultTableModel();
        }
    }

    /**
     * A template in the Excel format (.xlsx).
     */
    public static DefaultTableModel tableModelEfakturXLSXml(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return tableModelSheet(new XSSFWorkbook(in));
        } catch (IOException e) {
            e.printStackTrace();
            return new DefaultTableModel();
        }
    }

    private static DefaultTableModel tableModelSheet(Workbook wb) {
        DefaultTableModel model = new DefaultTableModel();
        DataFormatter fmt = new DataFormatter();
        // Only the first sheet is read.
        Sheet sheet = wb.getSheetAt(0);
        // The header is the first physical row, which can be below sheet row 0 when the top rows
        // were never written.
        Row judul = sheet.getRow(sheet.getFirstRowNum());
        if (judul == null) {
            return model;
        }
        // getLastCellNum is one past the last cell index, so cells A through D give 4 columns; a
        // blank header cell becomes an empty caption.
        int kolom = judul.getLastCellNum();
        for (int a = 0; a < kolom; a++) {
            // Captions are trimmed, but data cells below are not.
            model.addColumn(fmt.formatCellValue(judul.getCell(a)).trim());
        }
        // Rows that were never written come back null and are skipped; cells to the right of the
        // header's width are ignored.
        for (int i = sheet.getFirstRowNum() + 1; i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            Object[] isi = new Object[kolom];
            for (int a = 0; a < kolom; a++) {
                // formatCellValue gives the text as Excel would show it, and "" for a missing
                // cell.
                isi[a] = fmt.formatCellValue(row.getCell(a));
            }
            model.addRow(isi);
        }
        return model;
    }

    /**
     * The e-Faktur validation links listed in the first column of an .xlsx file, each ticked, in
     * the No / Link efaktur / Check layout of BacaBarcode.tableModelDirektoryEfaktur.
     */
    public static DefaultTableModel tableModelEfakturXLSX(File file) {
        DefaultTableModel model = new DefaultTableModel() {
            // The declared column classes let a JTable draw No as a number and Check as a
            // checkbox.
            Class[] types = {Integer.class, String.class, Boolean.class};

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }
        };
        model.setColumnIdentifiers(new String[]{"No", "Link efaktur", "Check"});
        DefaultTableModel sheet = tableModelEfakturXLSXml(file);
        int counter = 0;
        // Starting at -1 also tests the first column's caption, because tableModelSheet turned the
        // file's first row into captions, and a link there would otherwise be lost.
        for (int i = -1; i < sheet.getRowCount(); i++) {
            // Cells from tableModelSheet are always strings, so toString never meets null here.
            String link = i < 0 ? sheet.getColumnName(0) : sheet.getValueAt(i, 0).toString();
            if (sheet.getColumnCount() > 0 && link.trim().toLowerCase().startsWith("http")) {
                counter++;
                model.addRow(new Object[]{counter, link.trim(), Boolean.TRUE});
            }
        }
        return model;
    }

    /**
     * The staged template rows: the columns are the "nameheader" list of the last staged header,
     * the rows the "datas" lists of the first size staged values.
     */
    public static DefaultTableModel tableModelJson(List<ZRefJson> values, List<ZRefJson> headers, int size) {
        DefaultTableModel model = new DefaultTableModel();
        // With no headers the values are ignored entirely.
        if (headers.isEmpty()) {
            return model;
        }
        // getHaeader holds JSON text; only the last header's "nameheader" list is used, and
        // earlier headers are ignored.
        JSONArray judul = new JSONObject(headers.get(headers.size() - 1).getHaeader()).getJSONArray("nameheader");
        for (int a = 0; a < judul.length(); a++) {
            model.addColumn(judul.getString(a));
        }
        // Stops at size or at the end of values, whichever comes first, so a size of 0 or less
        // gives captions with no rows.
        for (int i = 0; i < size && i < values.size(); i++) {
            JSONArray datas = new JSONObject(values.get(i).getHaeader()).getJSONArray("datas");
            Object[] isi = new Object[judul.length()];
            for (int a = 0; a < isi.length; a++) {
                // JSON numbers become their text and a JSON null becomes "null"; missing trailing
                // cells become "".
                isi[a] = a < datas.length() ? datas.get(a).toString() : "";
            }
            model.addRow(isi);
        }
        return model;
    }

    /**
     * Reads the tax invoice that an e-Faktur validation link answers with.
     */
    public static Transaksi downloadFakturXML(String url) throws IOException, SAXException, ParserConfigurationException {
        // These settings stop the parser from reading external entities or DTDs that the answer
        // names.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        // parse takes the text as a URI and fetches it; network and XML errors propagate as the
        // declared exceptions.
        Document doc = dbf.newDocumentBuilder().parse(url);
        Element root = doc.getDocumentElement();
        Transaksi tr = new Transaksi();
        // Any missing header tag yields "" through teks rather than null.
        tr.setKode(teks(root, "kdJenisTransaksi"));
        tr.setFgPengganti(teks(root, "fgPengganti"));
        tr.setNomorFaktur(teks(root, "nomorFaktur"));
        tr.setTanggal(teks(root, "tanggalFaktur"));
        tr.setNpwpPenjual(teks(root, "npwpPenjual"));
        tr.setNamaPenjual(teks(root, "namaPenjual"));
        tr.setAlamatPenjual(teks(root, "alamatPenjual"));
        tr.setNpwpLawan(teks(root, "npwpLawanTransaksi"));
        tr.setNamaLawan(teks(root, "namaLawanTransaksi"));
        tr.setAlamatLawan(teks(root, "alamatLawanTransaksi"));
        tr.setJumlahDPP(teks(root, "jumlahDpp"));
        tr.setJumlahPPN(teks(root, "jumlahPpn"));
        tr.setJumlanPPNBM(teks(root, "jumlahPpnBm"));
        tr.setStatusApproval(teks(root, "statusApproval"));
        tr.setStatusFaktur(teks(root, "statusFaktur"));
        tr.setReferensi(teks(root, "referensi"));
        // Finds detailTransaksi elements at any depth, in document order, and adds one item per
        // element.
        NodeList detail = root.getElementsByTagName("detailTransaksi");
        for (int i = 0; i < detail.getLength(); i++) {
            Element d = (Element) detail.item(i);
            ItemTransaksi it = new ItemTransaksi();
            // Searching inside d keeps each item's fields from mixing with the other items'
            // fields.
            it.setNama(teks(d, "nama"));
            it.setHargaSatuan(teks(d, "hargaSatuan"));
            it.setJumlahBarang(teks(d, "jumlahBarang"));
            it.setHargaTotal(teks(d, "hargaTotal"));
            it.setDiskon(teks(d, "diskon"));
            it.setDpp(teks(d, "dpp"));
            it.setPpn(teks(d, "ppn"));
            it.setTarifPpnbm(teks(d, "tarifPpnbm"));
            it.setPpnbm(teks(d, "ppnbm"));
            tr.getListItem().add(it);
        }
        return tr;
    }

    private static String teks(Element e, String tag) {
        NodeList n = e.getElementsByTagName(tag);
        // Only the first match anywhere below e counts, trimmed, so "<nama> Pen </nama>" gives
        // "Pen".
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }
}
