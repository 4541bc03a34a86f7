/*
 * Lets a user pick an .xlsx workbook, groups the rows of its first sheet into receipts keyed by
 * the NO. KW column, and shows the receipts above a table of the selected receipt's lines.
 * parseXLSX maps header names to column positions, then for each data row finds or creates the
 * Faktur2 with that receipt number, fills its fields through the mappings list and adds one
 * DetailBarang2 whose DPP, PPN and total are summed into the receipt. getCellString turns each
 * cell into text first, so numeric fields are parsed back from that text. fakturList is shared by
 * parsing, the receipt table and showDetail, with table row i being list entry i.
 */
package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class EFakturXlsxImporter extends JFrame {

    private JTable tableFaktur;
    private JTable tableDetail;
    private ArrayList<Faktur2> fakturList = new ArrayList<>();
    private JLabel lblCount;

    /**
     * Each entry links a sheet header to a field and says whether it fills the receipt (header) or
     * the line (detail); headers absent from the sheet are skipped, and the NO. KW entry has no
     * case in parseXLSX because nomorKw is set when the receipt is created.
     */
    private List<ColumnMapping> mappings = Arrays.asList(
        new ColumnMapping("NAMA", "nama", "header"),
        new ColumnMapping("NIK", "nik", "header"),
        new ColumnMapping("ALAMAT", "alamat", "header"),
        new ColumnMapping("EMAIL", "email", "header"),
        new ColumnMapping("UNIT", "unit", "header"),
        new ColumnMapping("NO. KW", "nomorKw", "header"),
        new ColumnMapping("TGL KW", "tglKw", "header"),
        new ColumnMapping("KETERANGAN", "keterangan", "header"),
        new ColumnMapping("DPP", "dpp", "detail"),
        new ColumnMapping("DPP Nilai Lain", "dppNilaiLain", "detail"),
        new ColumnMapping("PPN", "ppn", "detail"),
        new ColumnMapping("TOTAL", "total", "detail"),
        new ColumnMapping("HargaSatuan", "hargaSatuan", "detail")
    );


    public EFakturXlsxImporter() {
        setTitle("Import e-Faktur XLSX");
        setSize(1000, 600);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLayout(new BorderLayout());

        // Top Panel
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton btnImport = new JButton("Import XLSX");
        btnImport.addActionListener(e -> importXLSX());
        lblCount = new JLabel("Jumlah Data: 0");
        topPanel.add(btnImport);
        topPanel.add(lblCount);
        add(topPanel, BorderLayout.NORTH);

        // Table Header
        tableFaktur = new JTable(new DefaultTableModel(
            new String[]{"Nama", "NIK", "Alamat", "No KW", "Tanggal", "Keterangan", "DPP", "PPN", "Total"}, 0));
        JScrollPane scrollFaktur = new JScrollPane(tableFaktur);

        // Table Detail
        tableDetail = new JTable(new DefaultTableModel(
            new String[]{"DPP", "DPP Nilai Lain", "PPN", "Total", "Harga Satuan"}, 0));
        JScrollPane scrollDetail = new JScrollPane(tableDetail);

        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollFaktur, scrollDetail);
        splitPane.setDividerLocation(300);
        add(splitPane, BorderLayout.CENTER);

        // Event listener baris header
        tableFaktur.getSelectionModel().addListSelectionListener(e -> {
            // The -1 check covers the cleared selection that follows refreshFakturTable emptying
            // the model; with no row sorter the row index is the fakturList index.
            int idx = tableFaktur.getSelectedRow();
            if (idx >= 0) showDetail(idx);
        });
    }

    private void importXLSX() {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the dialog leaves the loaded data and tables unchanged.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            parseXLSX(file);
            refreshFakturTable();
        }
    }

    private void parseXLSX(File file) {
        // Each import replaces earlier data; after an exception the receipts built so far stay in
        // the list and are still shown by refreshFakturTable.
        fakturList.clear();
        try (FileInputStream fis = new FileInputStream(file);
             Workbook workbook = new XSSFWorkbook(fis)) {

            // Only the first sheet is read.
            Sheet sheet = workbook.getSheetAt(0);
            Iterator<Row> rows = sheet.iterator();

            // Baca header
            Row headerRow = rows.next();
            Map<String, Integer> colIndex = new HashMap<>();
            // getLastCellNum is one past the last cell index, so every header cell is visited;
            // header cells must hold text, and if two headers share a name the later column wins.
            for (int i = 0; i < headerRow.getLastCellNum(); i++) {
                Cell c = headerRow.getCell(i);
                if (c == null) continue;
                String colName = c.getStringCellValue().trim();
                colIndex.put(colName, i);
            }

            while (rows.hasNext()) {
                Row row = rows.next();
                // When the sheet has no NO. KW header, colIndex.get returns null and unboxing it
                // throws on the first data row.
                String nomorKwTemp = getCellString(row.getCell(colIndex.get("NO. KW")));

                // A linear search over all receipts, so rows of one receipt need not be adjacent:
                // rows KW1, KW2, KW1 give two receipts, KW1 with two lines; rows with a blank
                // receipt number share one receipt keyed by an empty string.
                Faktur2 f = fakturList.stream()
                        .filter(x -> x.nomorKw.equals(nomorKwTemp))
                        .findFirst()
                        .orElse(null);

                if (f == null) {
                    f = new Faktur2();
                    f.nomorKw = nomorKwTemp;
                    fakturList.add(f);
                }

                DetailBarang2 d = new DetailBarang2();

                // Receipt fields are overwritten by every row of that receipt, so the receipt
                // shows the values from its last row.
                for (ColumnMapping m : mappings) {
                    int idx = colIndex.getOrDefault(m.excelColumn, -1);
                    if (idx < 0) continue;

                    String val = getCellString(row.getCell(idx));

                    if (m.group.equals("header")) {
                        switch (m.attribute) {
                            case "nama": f.nama = val; break;
                            case "nik": f.nik = val; break;
                            case "alamat": f.alamat = val; break;
                            case "email": f.email = val; break;
                            case "unit": f.unit = val; break;
                            case "tglKw": f.tglKw = val; break;
                            case "keterangan": f.keterangan = val; break;
                        }
                    } else if (m.group.equals("detail")) {
                        // Double.valueOf parses the text from getCellString, so numeric cells such
                        // as 47440860 or 47440860.50 parse, but a blank cell gives an empty string
                        // that throws and stops the import at this row.
                        switch (m.attribute) {
                            case "dpp": d.dpp = Double.valueOf(val); break;
                            case "dppNilaiLain": d.dppNilaiLain = Double.valueOf(val); break;
                            case "ppn": d.ppn = Double.valueOf(val); break;
                            case "total": d.total = Double.valueOf(val); break;
                            case "hargaSatuan": d.hargaSatuan = Double.valueOf(val); break;
                        }
                    }
                }

                // Only dpp, ppn and total are summed into the receipt; for two lines with DPP 100
                // and 50 the receipt shows 150, while dppNilaiLain and hargaSatuan stay per line.
                f.details.add(d);
                f.dpp += d.dpp;
                f.ppn += d.ppn;
                f.total += d.total;
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error parsing XLSX: " + e.getMessage());
        }
    }

    /**
     * Every cell becomes text: a null cell yields an empty string, as do blank cells and types not
     * listed.
     */
    private String getCellString(Cell cell) {
        if (cell == null)
        {
        	return "";
        }
        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING: return cell.getStringCellValue().trim();
            case Cell.CELL_TYPE_NUMERIC:
                // Date-formatted numeric cells become day/month/year text.
                if (DateUtil.isCellDateFormatted(cell)) {
                    return new SimpleDateFormat("dd/MM/yyyy").format(cell.getDateCellValue());
                } else {
                	 DecimalFormat df = new DecimalFormat("#.##");
                	 
                	 return formatNumeric(cell.getNumericCellValue());
                }
            case Cell.CELL_TYPE_FORMULA:
                // evaluateInCell replaces the formula in the in-memory cell with its computed
                // value, and the recursive call then formats that value by its new type.
                FormulaEvaluator evaluator = cell.getSheet().getWorkbook().getCreationHelper().createFormulaEvaluator();
                return getCellString(evaluator.evaluateInCell(cell));
            case Cell.CELL_TYPE_BLANK: return "";
            case Cell.CELL_TYPE_BOOLEAN: return String.valueOf(cell.getBooleanCellValue());
            default: return "";
        }
    }
    /**
     * Whole numbers give plain digits, so 47440860.0 gives 47440860; other values give two
     * decimals with a dot in any locale, so 1.5 gives 1.50.
     */
    private static String formatNumeric(double value) {
    	if ((value % 1) == 0) {
    	    // Pastikan outputnya tanpa desimal, tanpa koma
    	    return String.format("%d", (long) value); // hasil murni "47440860"
    	} else {
    	    // Pastikan pakai titik, bukan koma
    		System.out.println("decilamannn " + value);
    	    return String.format(Locale.ROOT, "%.2f", value); // hasil bisa "47440860.50" dengan titik
    	}
    }


    private double parseDoubleSafe(String s) {
        try {
            if (s == null || s.isEmpty()) return 0;
            s = s.replace(".", "").replace(",", ".");
            return Double.parseDouble(s);
        } catch (Exception e) { return 0; }
    }

    /**
     * Both tables are emptied so no lines from an earlier import stay visible; sums are shown as
     * raw doubles, and the count label is updated here.
     */
    private void refreshFakturTable() {
        DefaultTableModel model = (DefaultTableModel) tableFaktur.getModel();
        model.setRowCount(0);
        ((DefaultTableModel) tableDetail.getModel()).setRowCount(0);
        for (Faktur2 f : fakturList) {
            model.addRow(new Object[]{
                f.nama, f.nik, f.alamat, f.nomorKw, f.tglKw,
                f.keterangan, f.dpp, f.ppn, f.total
            });
        }
        lblCount.setText("Jumlah Data: " + fakturList.size());
    }

    /**
     * Lists the lines of the receipt at fakturList position idx.
     */
    private void showDetail(int idx) {
        DefaultTableModel model = (DefaultTableModel) tableDetail.getModel();
        model.setRowCount(0);
        for (DetailBarang2 d : fakturList.get(idx).details) {
            model.addRow(new Object[]{d.dpp, d.dppNilaiLain, d.ppn, d.total, d.hargaSatuan});
        }
    }


    public static void main(String[] args) {
        // The frame is built and shown on the Swing event thread.
        SwingUtilities.invokeLater(() -> new EFakturXlsxImporter().setVisible(true));
    }
}
