/*
 * Lets a user pick an e-Faktur CSV file, parses its FK invoice rows and the OF item rows that
 * follow each one, and shows them in a window with an invoice table above an item table. The
 * Import button runs importCSV, which calls parseCSV to rebuild fakturList and then redraws the
 * invoice table and the count label from it. fakturList is the shared state: invoice table row i
 * is list entry i, and selecting a row makes showDetail list that entry's items. safeStr,
 * parseDoubleSafe and parseIntSafe turn missing or unreadable values into an empty string or 0
 * rather than failing.
 */
package ralvitro.net.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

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

public class EFakturImporter extends JFrame {

    private JTable tableFaktur;
    private JTable tableDetail;
    /**
     * Parsed invoices in file order; since no row sorter is installed on tableFaktur, its row
     * index is also the index into this list.
     */
    private ArrayList<Faktur> fakturList = new ArrayList<>();
    private JLabel lblJumlah;

    public EFakturImporter() {
        setTitle("Import e-Faktur CSV");
        setSize(900, 600);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLayout(new BorderLayout());
        // Button panel
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton btnImport = new JButton("Import CSV");
        btnImport.addActionListener(e -> importCSV());
        lblJumlah = new JLabel("Jumlah Transaksi: 0");
        topPanel.add(btnImport);
        
        topPanel.add(lblJumlah);
        add(topPanel, BorderLayout.NORTH);
        // Table faktur
        tableFaktur = new JTable(new DefaultTableModel(
            new String[]{"Kode Transaksi", "Nomor Faktur", "Tanggal", "NPWP", "Nama", "DPP", "PPN", "Referensi"}, 0));
        JScrollPane scrollFaktur = new JScrollPane(tableFaktur);
        // Table detail
        tableDetail = new JTable(new DefaultTableModel(
            new String[]{"Kode Objek", "Nama Barang", "Qty", "Harga Satuan", "Diskon", "DPP", "PPN"}, 0));
        JScrollPane scrollDetail = new JScrollPane(tableDetail);
        // Split panel
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollFaktur, scrollDetail);
        splitPane.setDividerLocation(300);
        add(splitPane, BorderLayout.CENTER);
        // Event listener untuk pilihan baris faktur
        tableFaktur.getSelectionModel().addListSelectionListener(e -> {
            int idx = tableFaktur.getSelectedRow();
            if (idx >= 0) {
                showDetail(idx);
            }
        });
    }

    private void importCSV() {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the dialog leaves the current data and tables as they are.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // parseCSV must run first because the table and the count label are both drawn from
            // fakturList; after a parse error they show the invoices read before the failing line.
            parseCSV(file);
            refreshFakturTable();
            updateJumlah();
        }
    }
    
    private void updateJumlah() {
        lblJumlah.setText("Jumlah Transaksi: " + fakturList.size());
    }
    

    private void parseCSV(File file) {
        fakturList.clear();
        // FileReader decodes the file with the platform default charset.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            Faktur currentFaktur = null;
            while ((line = br.readLine()) != null) {
                // Split by comma, but keep commas within quotes
                String[] cols = line.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                String type = cols[0].replace("\"", "").trim();
                // Any line containing the text NOMOR_FAKTUR is treated as a column-title row and
                // skipped, whatever its first column holds.
                if (line.contains("NOMOR_FAKTUR")) {
                	continue;
                }
                // An FK line becomes currentFaktur; each later OF line joins the most recent FK,
                // OF lines before the first FK are dropped, and other record types are ignored.
                if (type.equals("FK")) {
                    // Faktur header
                    currentFaktur = new Faktur();
                    // Fields are read by fixed position; positions 2, 4, 5 and 12 to 17 are not
                    // read, and alamat is stored but not shown in any table.
                    currentFaktur.kdTransaksi = safeStr(cols, 1);
                    currentFaktur.nomorFaktur = safeStr(cols, 3);
                    currentFaktur.tanggalFaktur = safeStr(cols, 6);
                    currentFaktur.npwp = safeStr(cols, 7);
                    currentFaktur.nama = safeStr(cols, 8);
                    currentFaktur.alamat = safeStr(cols, 9);
                    currentFaktur.jumlahDpp = parseDoubleSafe(safeStr(cols, 10));
                    currentFaktur.jumlahPpn = parseDoubleSafe(safeStr(cols, 11));
                    currentFaktur.referensi = safeStr(cols, 18);
                    fakturList.add(currentFaktur);
                } else if (type.equals("OF") && currentFaktur != null) {
                    // Detail barang
                    DetailBarang d = new DetailBarang();
                    d.kodeObjek = safeStr(cols, 1);
                    d.namaBarang = safeStr(cols, 2);
                    d.hargaSatuan = parseDoubleSafe(safeStr(cols, 3));
                    d.jumlahBarang = parseIntSafe(safeStr(cols, 4));
                    d.hargaTotal = parseDoubleSafe(safeStr(cols, 5));
                    d.diskon = parseDoubleSafe(safeStr(cols, 6));
                    d.dpp = parseDoubleSafe(safeStr(cols, 7));
                    d.ppn = parseDoubleSafe(safeStr(cols, 8));
                    currentFaktur.details.add(d);
                    System.out.println("doublee " + formatDouble(d.hargaSatuan) + " -- " + d.hargaSatuan);
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error parsing: " + e.getMessage());
        }
    }
    /**
     * Groups thousands and keeps at most two decimals without trailing zeros; in an English
     * default locale 1234567.891 gives 1,234,567.89.
     */
    private String formatDouble(double val) {
        DecimalFormat df = new DecimalFormat("#,###.##");
        df.setMaximumFractionDigits(2);
        df.setGroupingUsed(true);
        return df.format(val);
    }

    /**
     * Returns an empty string when the row is too short for idx; otherwise removes every quote
     * character and trims the rest.
     */
    private String safeStr(String[] cols, int idx) {
        if (idx >= cols.length) return "";
        return cols[idx].replace("\"", "").trim();
    }

    private double parseDoubleSafe(String s) {
        try {
            if (s == null || s.isEmpty()) return 0;
            // With a comma or several dots, dots are read as thousands separators and the comma as
            // decimal: "1.234.567,89" becomes 1234567.89. A single dot alone is a decimal point, so
            // "12.50" is read as 12.5.
            if (s.contains(",") || s.indexOf('.') != s.lastIndexOf('.')) {
                s = s.replace(".", "");  // hapus pemisah ribuan
                s = s.replace(",", ".");  // ganti koma desimal jadi titik
            }
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only digit characters are kept before parsing, so 1.000 gives 1000; input with no digits, or
     * too large for int, gives 0.
     */
    private int parseIntSafe(String s) {
        try {
            if (s == null || s.isEmpty()) return 0;
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * DPP and PPN go into the table as formatted text, not as numbers.
     */
    private void refreshFakturTable() {
        DefaultTableModel model = (DefaultTableModel) tableFaktur.getModel();
        model.setRowCount(0);
        for (Faktur f : fakturList) {
            model.addRow(new Object[]{
                f.kdTransaksi, f.nomorFaktur, f.tanggalFaktur, f.npwp, f.nama,
                formatDouble(f.jumlahDpp), formatDouble(f.jumlahPpn), f.referensi
            });
        }
    }

    /**
     * Qty is an int widened to double for formatDouble, so 1500 is shown grouped as 1,500 in an
     * English locale.
     */
    private void showDetail(int idx) {
        DefaultTableModel model = (DefaultTableModel) tableDetail.getModel();
        model.setRowCount(0);
        for (DetailBarang d : fakturList.get(idx).details) {
            model.addRow(new Object[]{
                d.kodeObjek, d.namaBarang, formatDouble(d.jumlahBarang), formatDouble(d.hargaSatuan), formatDouble(d.diskon), formatDouble(d.dpp), formatDouble(d.ppn)
            });
        }
    }

  
    // --- MAIN ---
    public static void main(String[] args) {
        // The frame is built and shown on the Swing event thread.
        SwingUtilities.invokeLater(() -> new EFakturImporter().setVisible(true));
    }
}
