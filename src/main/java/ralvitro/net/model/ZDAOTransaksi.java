/*
 * Reads and writes tax invoice masters in tbl2_transaksi and their lines in tbl2_transaksi_detail,
 * two parallel sets of withholding records in tbl3_transaksibupot and tbl3_transaksibupot2, and
 * staging tables filled from parsed PDF files. Database work goes through the single DBKoneksi
 * held in dbkon, and each method runs one statement or a short fixed sequence, so the caller
 * decides the order of steps: saveMaster writes the new master id back into its argument so lines
 * can carry it as transaksiId, and deleteTransaksiliLink removes lines before their master.
 * Screen-facing methods return Swing TableModels whose column order comes from the createModel
 * factories, while export loaders return lists of ZTransaksi or ZItemTransaksi. Comma-separated
 * selections become bound IN lists through splitInList, placeholders and bindStrings. Many methods
 * print SQL errors and return what they have read so far; others declare SQLException and let it
 * reach the caller.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Holds no per-call state besides dbkon and the static formatter decfor; each method prepares its
 * own statements, so calls do not depend on one another except through the rows they write.
 */
public class ZDAOTransaksi {

    /**
     * Connection source for the queries in this class; it is assigned once in the constructor and
     * never replaced.
     */
    DBKoneksi dbkon = null;

    public ZDAOTransaksi() {
        dbkon = new DBKoneksi();
    }

    /**
     * Removes one master and all of its lines. Lines go first, matched by transaksi2_id, then the
     * master by id. Each delete catches and prints its own SQLException, so a failed line delete
     * does not stop the master delete from running. obj must not be null because its id is read
     * directly.
     */
    public void deleteTransaksiliLink(ZTransaksi obj) {
        this.deleteDetailTransaksi(obj.getId());
        this.deleteTransaksi(obj.getId());
    }

    /**
     * Removes the tbl3_transaksibupot record with obj's id; obj must not be null because getId is
     * called on it directly.
     */
    public void deleteTransaksiliBupotLink(TransaksiBupot obj) {
        this.deleteTransaksiBupot(obj.getId());
    }

    /**
     * Removes the tbl3_transaksibupot2 record with obj's id; like the first-table variant it reads
     * the id directly, so obj must be non-null.
     */
    public void deleteTransaksiliBupotLink2(TransaksiBupot obj) {
        this.deleteTransaksiBupot2(obj.getId());
    }

    /**
     * Deletes one record of tbl3_transaksibupot2 by primary key. An id with no row deletes nothing
     * and raises no error, since executeUpdate simply reports zero rows; SQL errors are printed
     * and not rethrown.
     */
    public void deleteTransaksiBupot2(int id) {
        String sql = "DELETE FROM tbl3_transaksibupot2 WHERE id=?";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, id);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one record of tbl3_transaksibupot by primary key; a missing id changes nothing and
     * SQL errors are only printed.
     */
    public void deleteTransaksiBupot(int id) {
        String sql = "DELETE FROM tbl3_transaksibupot WHERE id=?";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, id);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the master row only; its lines in tbl2_transaksi_detail stay unless
     * deleteDetailTransaksi is called for the same id, as deleteTransaksiliLink does.
     */
    public void deleteTransaksi(int id) {
        String sql = "DELETE FROM tbl2_transaksi WHERE id=?";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, id);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every line whose transaksi2_id equals the given master id, clearing all lines of one
     * master in one statement; deleteDetailTransaksiId instead removes a single line by its own
     * id.
     */
    public void deleteDetailTransaksi(int transaksiid) {
        String sql = "DELETE FROM tbl2_transaksi_detail WHERE transaksi2_id=?";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, transaksiid);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes exactly one line, selected by the line's own primary key in column id, whatever the
     * parameter is called.
     */
    public void deleteDetailTransaksiId(int transaksiid) {
        String sql = "DELETE FROM tbl2_transaksi_detail WHERE id=?";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, transaksiid);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a comma list of withholding numbers, trims each entry and deletes the matching record
     * in tbl3_transaksibupot2. An SQLException for one number is printed and the loop continues
     * with the next entry, so a partial list can be removed.
     */
    public void deleteTransaksiBupotArray2(String nomorList) {
        String[] ar = nomorList.split(",");
        for (String x : ar) {
            try {
                // findByNomorBupotTr2 returns the last matching row, so when a number is stored
                // more than once a single pass of this loop deletes only one of those records.
                TransaksiBupot tr = findByNomorBupotTr2(x.trim());
                System.out.println(tr);
                deleteTransaksiliBupotLink2(tr);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same per-number deletion as deleteTransaksiBupotArray2, but looking up and deleting in
     * tbl3_transaksibupot.
     */
    public void deleteTransaksiBupotArray(String nomorList) {
        String[] ar = nomorList.split(",");
        for (String x : ar) {
            try {
                TransaksiBupot tr = findByNomorBupotTr(x.trim());
                System.out.println(tr);
                deleteTransaksiliBupotLink(tr);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes each faktur number in a comma list, together with its details. An SQLException for
     * one number is printed and the loop continues; a number with no master is skipped.
     */
    public void deleteTransaksiArray(String nomorList) {
        String[] ar = nomorList.split(",");
        for (String x : ar) {
            try {
                ZTransaksi tr = findByNomorFakturNormal(x.trim());
                System.out.println(tr);
                if (tr != null) {
                    deleteTransaksiliLink(tr);
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Takes a comma list of line ids such as "12, 15", looks each one up and deletes it by id.
     * Entries are trimmed and parsed with Integer.valueOf, so a blank or non-numeric entry raises
     * NumberFormatException, which the SQLException catch below does not handle and which ends the
     * loop there.
     */
    public void deleteDetailTransaksiArray(String nomorList) {
        String[] ar = nomorList.split(",");
        for (String x : ar) {
            try {
                ZItemTransaksi tr2 = findByDetailIdpK(Integer.valueOf(x.trim()));
                System.out.println(tr2.getId());
                deleteDetailTransaksiId(tr2.getId());
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Looks up a tbl3_transaksibupot record by exact number and copies ten of its fields; the
     * amounts, document and withheld-party fields stay unset. Returns null when nothing matches,
     * and the last row read when several do. SQL errors reach the caller.
     */
    public TransaksiBupot findByNomorBupotTr(String noBupot) throws SQLException {

        TransaksiBupot tr = null;
        String sql = "SELECT * FROM tbl3_transaksibupot  WHERE noBupot=? ";
        System.out.println(sql + " -- " + noBupot);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, noBupot);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new TransaksiBupot();
            tr.setId(rs.getInt("id"));
            tr.setNoBupot(rs.getString("noBupot"));
            tr.setMasaBupot(rs.getString("masaBupot"));
            tr.setJenisPajak(rs.getString("jenisPajak"));
            tr.setKodeObjekPajak(rs.getString("kodeObjekPajak"));
            tr.setObjekPajak(rs.getString("objekPajak"));
            tr.setNpwpPemotong(rs.getString("npwpPemotong"));
            tr.setNitkuPemotong(rs.getString("nitkuPemotong"));
            tr.setNamaPemotong(rs.getString("namaPemotong"));
            tr.setTglPemotongan(rs.getString("tglPemotongan"));

        }
        rs.close();
        pst.close();
        return tr;
    }

    /**
     * Same lookup as findByNomorBupotTr, reading tbl3_transaksibupot2 instead.
     */
    public TransaksiBupot findByNomorBupotTr2(String noBupot) throws SQLException {

        TransaksiBupot tr = null;
        String sql = "SELECT * FROM tbl3_transaksibupot2  WHERE noBupot=? ";
        System.out.println(sql + " -- " + noBupot);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, noBupot);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new TransaksiBupot();
            tr.setId(rs.getInt("id"));
            tr.setNoBupot(rs.getString("noBupot"));
            tr.setMasaBupot(rs.getString("masaBupot"));
            tr.setJenisPajak(rs.getString("jenisPajak"));
            tr.setKodeObjekPajak(rs.getString("kodeObjekPajak"));
            tr.setObjekPajak(rs.getString("objekPajak"));
            tr.setNpwpPemotong(rs.getString("npwpPemotong"));
            tr.setNitkuPemotong(rs.getString("nitkuPemotong"));
            tr.setNamaPemotong(rs.getString("namaPemotong"));
            tr.setTglPemotongan(rs.getString("tglPemotongan"));

        }
        rs.close();
        pst.close();
        return tr;
    }

    /**
     * Finds a master by exact nomorFaktur and copies its header, amount and period fields. Returns
     * null when the number is absent, and the last row read if it occurs more than once; SQL
     * errors reach the caller.
     */
    public ZTransaksi findByNomorFakturNormal(String nofaktur) throws SQLException {
        ZTransaksi tr = null;
        String sql = "SELECT * FROM tbl2_transaksi  WHERE nomorFaktur=? ";
        System.out.println(sql + " -- " + nofaktur);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nofaktur);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new ZTransaksi();
            tr.setId(rs.getInt("id"));
            tr.setKode(rs.getString("kdJenisTransaksi"));
            tr.setFgPengganti(rs.getString("fgPengganti"));
            tr.setNomorFaktur(rs.getString("nomorFaktur"));
            tr.setTanggal(rs.getString("tanggalFaktur"));
            tr.setNpwpPenjual(rs.getString("npwpPenjual"));
            tr.setNamaPenjual(rs.getString("namaPenjual"));
            tr.setAlamatPenjual(rs.getString("alamatPenjual"));
            tr.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
            tr.setNamaLawan(rs.getString("namaLawanTransaksi"));
            tr.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
            tr.setJumlahDPP(rs.getString("jumlahDpp"));
            tr.setJumlahPPN(rs.getString("jumlahPpn"));
            tr.setStatusApproval(rs.getString("statusApproval"));
            tr.setStatusFaktur(rs.getString("statusFaktur"));
            // getInt returns 0 for SQL NULL, so a master without link id, period, year or credit
            // flag comes back with 0 in those fields.
            tr.setLinkfakturId(rs.getInt("linkfaktur_id"));
            tr.setMasaPajak(rs.getInt("masa_pajak"));
            tr.setTahunPajak(rs.getInt("tahun_pajak"));
            tr.setIsCreditable(rs.getInt("is_kredit"));
        }
        rs.close();
        pst.close();
        return tr;
    }

    /**
     * Reads every staged withholding PDF row from tbl_tempPdfBupot into a list, in whatever order
     * the database returns them. An SQL error is printed and the rows read until then are
     * returned.
     */
    public List<TempPdfBupot> loadTempdfBupotAll() {
        List<TempPdfBupot> ls = new ArrayList<TempPdfBupot>();
        String sql = "Select * from tbl_tempPdfBupot ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                TempPdfBupot obj = new TempPdfBupot();
                obj.setId(rs.getInt("id"));
                obj.setNamafile(rs.getString("namafile"));
                obj.setMasapajak(rs.getString("masapajak"));
                obj.setNobupot(rs.getString("noBupot"));
                // nitkupemotong must not be NULL here, since split is called on it directly. Only
                // the part before the first " - " is kept: "0012 - Branch A" becomes "0012", "0012
                // - X - Y" also becomes "0012", and a value with no separator is kept whole.
                String nitkuval = rs.getString("nitkupemotong");
                String[] nitku = nitkuval.split(" - ");
                nitkuval = nitku[0];
                obj.setNitkupemotong(nitkuval.toString());
                obj.setPathfilepdf(rs.getString("pathfilepdf"));
                obj.setJsonval(rs.getString("jsonval"));
                ls.add(obj);
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // closeKoneksi is called after the try, so it runs on both the success path and the
        // printed-error path.
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Same load as loadTempdfBupotAll for tbl_tempPdfBupot2, including the cut of nitkupemotong at
     * the first " - ".
     */
    public List<TempPdfBupot> loadTempdfBupotDiAll() {
        List<TempPdfBupot> ls = new ArrayList<TempPdfBupot>();
        String sql = "Select * from tbl_tempPdfBupot2 ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                TempPdfBupot obj = new TempPdfBupot();
                obj.setId(rs.getInt("id"));
                obj.setNamafile(rs.getString("namafile"));
                obj.setMasapajak(rs.getString("masapajak"));
                obj.setNobupot(rs.getString("noBupot"));
                String nitkuval = rs.getString("nitkupemotong");
                String[] nitku = nitkuval.split(" - ");
                nitkuval = nitku[0];
                obj.setNitkupemotong(nitkuval.toString());
                obj.setPathfilepdf(rs.getString("pathfilepdf"));
                obj.setJsonval(rs.getString("jsonval"));
                ls.add(obj);
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Empties tbl_tempPdf completely, since the statement has no WHERE clause; errors are printed
     * only.
     */
    public void deleteDataPdfTemp() {
        String sql = "DELETE FROM tbl_tempPdf ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the staged tbl_tempPdf rows whose ids appear in idkey. splitInList trims and
     * unquotes the entries, so "4, '9'" yields the statement with IN ( ?, ? ) and the values "4"
     * and "9" bound as strings, one placeholder per entry.
     */
    public void deleteDataPdfTempSelected(String idkey) {
        List<String> ids = splitInList(idkey);
        String sql = "DELETE FROM tbl_tempPdf WHERE id IN ( " + placeholders(ids.size()) + " )";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            bindStrings(pst, ids);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties tbl_tempPdfBupot completely; errors are printed only.
     */
    public void deleteDataPdfTempBupot() {
        String sql = "DELETE FROM tbl_tempPdfBupot ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties tbl_tempPdfBupot2 completely; errors are printed only.
     */
    public void deleteDataPdfTempBupot2() {
        String sql = "DELETE FROM tbl_tempPdfBupot2 ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same selected delete as deleteDataPdfTempSelected, aimed at tbl_tempPdfBupot.
     */
    public void deleteDataPdfTempSelectedBupot(String idkey) {
        List<String> ids = splitInList(idkey);
        String sql = "DELETE FROM tbl_tempPdfBupot WHERE id IN ( " + placeholders(ids.size()) + " )";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            bindStrings(pst, ids);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same selected delete as deleteDataPdfTempSelected, aimed at tbl_tempPdfBupot2.
     */
    public void deleteDataPdfTempSelectedBupot2(String idkey) {
        List<String> ids = splitInList(idkey);
        String sql = "DELETE FROM tbl_tempPdfBupot2 WHERE id IN ( " + placeholders(ids.size()) + " )";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            bindStrings(pst, ids);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the review grid for staged invoice PDFs: one row per tbl_tempPdf record with an
     * unchecked Selected box in column 0. On an SQL error a message is printed and the model is
     * returned with the rows added so far.
     */
    public TableModel selectallTemp() {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                // Only column 0, the Selected checkbox, can be changed in the table; every data
                // cell is read-only.
                switch (colIndex) {
                    case 0:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                // Swing draws Boolean columns as checkboxes and Number columns right-aligned,
                // which is why column 0 and the Id column declare these classes.
                switch (column) {
                    case 0:
                        return Boolean.class;
                    case 1:
                        return Integer.class;
                    default:
                        return String.class;
                }
            }

        };
        // These 18 headers must stay in the same order as the 18 values in the Object[] built for
        // each row below; the last column holds jsonval.
        model.addColumn("Selected");
        model.addColumn("Id");
        model.addColumn("Nama File");
        model.addColumn("Nama Customer");
        model.addColumn("Npwp");
        model.addColumn("Kode Transaksi");
        model.addColumn("Nitku");
        model.addColumn("No Invoice");
        model.addColumn("Tgl Invoice");
        model.addColumn("BarangJasa");
        model.addColumn("SatuanUkur");
        model.addColumn("KodeBarang");
        model.addColumn("PPn");
        model.addColumn("Dpp");
        model.addColumn("Total");
        model.addColumn("Detail");
        model.addColumn("Isjs");
        model.addColumn("Details");
        String sql = "Select * from tbl_tempPdf ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TempPdf obj = null;
            int grp = 0;
            String nama_group = "";
            while (rs.next()) {
                obj = new TempPdf();
                obj.setId(rs.getInt("id"));
                obj.setNamafile(rs.getString("namafile"));
                obj.setCustomer(rs.getString("customer"));
                obj.setNpwp(rs.getString("npwp"));
                obj.setKode_tr(rs.getString("kode_tr"));
                obj.setNitku(rs.getString("nitku"));
                obj.setNo_invoice(rs.getString("no_invoice"));
                obj.setTgl_invoice(rs.getString("tgl_invoice"));
                obj.setBarangJasa(rs.getString("barangjasa"));
                obj.setSatuanUkur(rs.getString("satuanUkur"));
                obj.setKodeBarang(rs.getString("kodeBarang"));

                obj.setVat(rs.getString("vat"));
                obj.setDpp(rs.getString("dpp"));
                obj.setTotal(rs.getString("total"));
                obj.setDetail(rs.getString("detail"));
                obj.setIsjson(rs.getString("isjson"));
                obj.setJsonval(rs.getString("jsonval"));

                // Each row starts with its checkbox cleared, so nothing is selected when the grid
                // first appears.
                boolean cek = false;
                model.addRow(new Object[]{cek, obj.getId(), obj.getNamafile(), obj.getCustomer(), obj.getNpwp(), obj.getKode_tr(), obj.getNitku(), obj.getNo_invoice(), obj.getTgl_invoice(), obj.getBarangJasa(), obj.getSatuanUkur(), obj.getKodeBarang(), obj.getVat(), obj.getDpp(), obj.getTotal(), obj.getDetail(), obj.getIsjson(), obj.getJsonval()});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Grid for staged withholding PDFs in tbl_tempPdfBupot: eight columns, an editable checkbox
     * first and jsonval last under Details. SQL errors are printed and the rows so far returned.
     */
    public TableModel selectallTempBupot() {
        DefaultTableModel model = new DefaultTableModel() {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    case 0:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Boolean.class;
                    case 1:
                        return Integer.class;
                    default:
                        return String.class;
                }
            }
        };
        model.addColumn("Selected");
        model.addColumn("Id");
        model.addColumn("Nama File");
        model.addColumn("Nomor Bupot");
        model.addColumn("Masa Pajak");
        model.addColumn("Npwp Pemotong");
        model.addColumn("Nitku Pemotong");
        model.addColumn("Details");
        String sql = "Select * from tbl_tempPdfBupot ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TempPdfBupot obj = null;
            int grp = 0;
            String nama_group = "";
            while (rs.next()) {
                obj = new TempPdfBupot();
                obj.setId(rs.getInt("id"));
                obj.setNamafile(rs.getString("namafile"));
                // Column labels are matched without regard to case by JDBC getters, so "nobupot"
                // and "npwppemotong" find the same columns that other methods read in mixed case.
                obj.setNobupot(rs.getString("nobupot"));
                obj.setMasapajak(rs.getString("masapajak"));
                obj.setNpwppemotong(rs.getString("npwppemotong"));
                obj.setNitkupemotong(rs.getString("nitkupemotong"));
                obj.setJsonval(rs.getString("jsonval"));

                boolean cek = false;
                // Eight values in header order: checkbox, id, file name, number, period,
                // withholder NPWP, withholder NITKU, then jsonval under Details.
                model.addRow(new Object[]{cek, obj.getId(), obj.getNamafile(), obj.getNobupot(), obj.getMasapajak(), obj.getNpwppemotong(), obj.getNitkupemotong(), obj.getJsonval()});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same eight-column grid as selectallTempBupot, filled from tbl_tempPdfBupot2.
     */
    public TableModel selectallTempBupot2() {
        DefaultTableModel model = new DefaultTableModel() {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    case 0:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Boolean.class;
                    case 1:
                        return Integer.class;
                    default:
                        return String.class;
                }
            }
        };
        model.addColumn("Selected");
        model.addColumn("Id");
        model.addColumn("Nama File");
        model.addColumn("Nomor Bupot");
        model.addColumn("Masa Pajak");
        model.addColumn("Npwp Pemotong");
        model.addColumn("Nitku Pemotong");
        model.addColumn("Details");
        String sql = "Select * from tbl_tempPdfBupot2 ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TempPdfBupot obj = null;
            int grp = 0;
            String nama_group = "";
            while (rs.next()) {
                obj = new TempPdfBupot();
                obj.setId(rs.getInt("id"));
                obj.setNamafile(rs.getString("namafile"));
                obj.setNobupot(rs.getString("nobupot"));
                obj.setMasapajak(rs.getString("masapajak"));
                obj.setNpwppemotong(rs.getString("npwppemotong"));
                obj.setNitkupemotong(rs.getString("nitkupemotong"));
                obj.setJsonval(rs.getString("jsonval"));

                boolean cek = false;
                model.addRow(new Object[]{cek, obj.getId(), obj.getNamafile(), obj.getNobupot(), obj.getMasapajak(), obj.getNpwppemotong(), obj.getNitkupemotong(), obj.getJsonval()});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Moves personal ID numbers out of the NPWP column: where npwpLawanTransaksi starts with a
     * digit and its first two characters, read as an integer, exceed 10, the value moves to
     * noDokPembeli, jenisIdPembeli becomes 'National ID' and the NPWP column gets the fixed
     * zero-filled literal. Example: "4512..." gives 45 and is moved; "0912..." gives 9 and
     * "1002..." gives 10, and both stay. SQL errors are printed, not thrown.
     */
    public void updateKtp() {
        String sql = " UPDATE TBL2_TRANSAKSI \n"
                + "SET \n"
                + "    jenisidpembeli = 'National ID',\n"
                + "    NODOKPEMBELI =NPWPLAWANTRANSAKSI ,\n"
                + "    NPWPLAWANTRANSAKSI = '0000000000000000'\n"
                + "WHERE \n"
                + "     (NPWPLAWANTRANSAKSI LIKE '0%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '1%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '2%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '3%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '4%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '5%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '6%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '7%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '8%' OR \n"
                + "     NPWPLAWANTRANSAKSI LIKE '9%')\n"
                + "AND\n"
                + "    CAST(SUBSTR(TRIM(CAST(NPWPLAWANTRANSAKSI AS VARCHAR(20))), 1, 2) AS INT) > 10";
        // Under standard SQL every SET expression reads the row as it was before the update, which
        // is how NODOKPEMBELI receives the original number although the same statement overwrites
        // NPWPLAWANTRANSAKSI. The LIKE list admits only values whose first character is a digit
        // before the CAST reads the first two characters of the trimmed value.
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            int rows = pst.executeUpdate();
            System.out.println("Rows updated: " + rows);
        } catch (SQLException e) {
            System.err.println("SQL error during updateNpwpFromTr:");
            e.printStackTrace();
        }

    }

    /**
     * Fills npwpLawanTransaksi, kdJenisTransaksi and idTkuPembeli for rows with jenisIdPembeli
     * 'TIN', taking them from tbl2_kode_wapu by company name. Names are compared after TRIM and
     * UPPER, so case and outer spaces do not matter, but inner spacing must be identical. SQL
     * errors are printed and rethrown.
     */
    public void updateNpwpFromTr() throws SQLException {
        // WHERE EXISTS restricts the update to masters that have a matching company; without it
        // every other row would get NULL in all three columns, since a scalar subquery that finds
        // no row yields NULL. FETCH FIRST ROW ONLY keeps a duplicated company name from returning
        // several rows, and with no ORDER BY the database chooses which duplicate supplies the
        // values.
        String sql = "UPDATE tbl2_transaksi "
                + "SET npwpLawanTransaksi = ( "
                + "SELECT t2.npwp "
                + "FROM tbl2_kode_wapu t2 "
                + "WHERE TRIM(UPPER(tbl2_transaksi.namaLawanTransaksi)) = TRIM(UPPER(t2.namaPerusahaan)) "
                + "AND tbl2_transaksi.jenisIdPembeli = 'TIN' "
                + "FETCH FIRST ROW ONLY "
                + "), "
                + "kdJenisTransaksi = ( "
                + "SELECT t2.kode "
                + "FROM tbl2_kode_wapu t2 "
                + "WHERE TRIM(UPPER(tbl2_transaksi.namaLawanTransaksi)) = TRIM(UPPER(t2.namaPerusahaan)) "
                + "AND tbl2_transaksi.jenisIdPembeli = 'TIN' "
                + "FETCH FIRST ROW ONLY "
                + "), "
                + "idTkuPembeli = ( "
                + "SELECT t2.nitku "
                + "FROM tbl2_kode_wapu t2 "
                + "WHERE TRIM(UPPER(tbl2_transaksi.namaLawanTransaksi)) = TRIM(UPPER(t2.namaPerusahaan)) "
                + "AND tbl2_transaksi.jenisIdPembeli = 'TIN' "
                + "FETCH FIRST ROW ONLY "
                + ") "
                + "WHERE EXISTS ( "
                + "SELECT 1 "
                + "FROM tbl2_kode_wapu t2 "
                + "WHERE TRIM(UPPER(tbl2_transaksi.namaLawanTransaksi)) = TRIM(UPPER(t2.namaPerusahaan)) "
                + "AND tbl2_transaksi.jenisIdPembeli = 'TIN' "
                + ")";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            int rows = pst.executeUpdate();
            System.out.println("Rows updated: " + rows);
        } catch (SQLException e) {
            System.err.println("SQL error during updateNpwpFromTr:");
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Fills npwp, kode_tr and nitku of staged tbl_tempPdf rows from tbl2_kode_wapu by customer
     * name, compared after TRIM and UPPER. The EXISTS filter leaves rows with no match untouched.
     * The subqueries have no row limit, so tbl2_kode_wapu must hold at most one row per normalised
     * name; a duplicate makes the statement fail, and that SQLException is printed here and not
     * rethrown.
     */
    public void updateNpwpFromMaster() throws SQLException {
        String sql = "UPDATE tbl_tempPdf t1 "
                + "SET npwp = (SELECT t2.npwp FROM tbl2_kode_wapu t2         WHERE TRIM(UPPER(t1.customer)) = TRIM(UPPER(t2.namaPerusahaan))), "
                + "kode_tr = (SELECT t2.kode FROM tbl2_kode_wapu t2            WHERE TRIM(UPPER(t1.customer)) = TRIM(UPPER(t2.namaPerusahaan))), "
                + "nitku = (SELECT t2.nitku FROM tbl2_kode_wapu t2          WHERE TRIM(UPPER(t1.customer)) = TRIM(UPPER(t2.namaPerusahaan))) "
                + "WHERE EXISTS (SELECT 1 FROM tbl2_kode_wapu t2              WHERE TRIM(UPPER(t1.customer)) = TRIM(UPPER(t2.namaPerusahaan)))";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            int rows = pst.executeUpdate();
            System.out.println("Rows updated: " + rows);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one staged invoice row into tbl_tempPdf with all sixteen values bound as strings,
     * printing the SQL and every value before executing. An SQLException is logged with its
     * message and rethrown. The statement is closed in finally on every path, and a failure while
     * closing is only logged, so it cannot replace the exception from the insert.
     */
    public void savePdfTmp(TempPdf obj) throws SQLException {
        String sql = "INSERT INTO tbl_tempPdf("
                + "tgl_invoice, no_invoice, vat, dpp, total, customer, detail, npwp, nitku, kode_tr,"
                + " namafile, barangjasa, satuanUkur, kodeBarang, isjson, jsonval) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        System.out.println("[DEBUG] SQL: " + sql);
        PreparedStatement pst = null;

        try {
            pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, obj.getTgl_invoice());
            pst.setString(2, obj.getNo_invoice());
            pst.setString(3, obj.getVat());
            pst.setString(4, obj.getDpp());
            pst.setString(5, obj.getTotal());
            pst.setString(6, obj.getCustomer());
            pst.setString(7, obj.getDetail());
            pst.setString(8, obj.getNpwp());
            pst.setString(9, obj.getNitku());
            pst.setString(10, obj.getKode_tr());
            pst.setString(11, obj.getNamafile());
            pst.setString(12, obj.getBarangJasa());
            pst.setString(13, obj.getSatuanUkur());
            pst.setString(14, obj.getKodeBarang());
            pst.setString(15, obj.getIsjson());
            pst.setString(16, obj.getJsonval());
            System.out.println("[DEBUG] Executing insert with values:");
            System.out.println("  tgl_invoice  : " + obj.getTgl_invoice());
            System.out.println("  no_invoice   : " + obj.getNo_invoice());
            System.out.println("  vat          : " + obj.getVat());
            System.out.println("  dpp          : " + obj.getDpp());
            System.out.println("  total        : " + obj.getTotal());
            System.out.println("  customer     : " + obj.getCustomer());
            System.out.println("  detail       : " + obj.getDetail());
            System.out.println("  npwp         : " + obj.getNpwp());
            System.out.println("  nitku        : " + obj.getNitku());
            System.out.println("  kode_tr      : " + obj.getKode_tr());
            System.out.println("  namafile     : " + obj.getNamafile());
            System.out.println("  barangjasa   : " + obj.getBarangJasa());
            System.out.println("  satuanUkur   : " + obj.getSatuanUkur());
            System.out.println("  kodeBarang   : " + obj.getKodeBarang());
            System.out.println("  isjson       : " + obj.getIsjson());
            System.out.println("  jsonval      : " + obj.getJsonval());
            pst.executeUpdate();
            System.out.println("[DEBUG] Insert successful.");
        } catch (SQLException e) {
            System.err.println("[ERROR] SQL Exception: " + e.getMessage());
            throw e;
        } finally {
            if (pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    System.err.println("[ERROR] Failed to close PreparedStatement: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Inserts a staged withholding PDF row into tbl_tempPdfBupot; isjson is bound as an int here,
     * whereas tbl_tempPdf receives it as a string. The try-with-resources closes the statement,
     * and SQL errors reach the caller.
     */
    public void savePdfTmpBupot(TempPdfBupot obj) throws SQLException {
        String sql = "INSERT INTO tbl_tempPdfBupot("
                + "nobupot, masapajak, npwppemotong, nitkupemotong, isjson, jsonval, namafile,pathfilepdf) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            pst.setString(1, obj.getNobupot());
            pst.setString(2, obj.getMasapajak());
            pst.setString(3, obj.getNpwppemotong());
            pst.setString(4, obj.getNitkupemotong());
            pst.setInt(5, obj.getIsjson());
            pst.setString(6, obj.getJsonval());
            pst.setString(7, obj.getNamafile());
            pst.setString(8, obj.getPathfilepdf());
            pst.executeUpdate();
        }
    }

    /**
     * Same eight-value insert as savePdfTmpBupot, into tbl_tempPdfBupot2.
     */
    public void savePdfTmpBupot2(TempPdfBupot obj) throws SQLException {
        String sql = "INSERT INTO tbl_tempPdfBupot2("
                + "nobupot, masapajak, npwppemotong, nitkupemotong, isjson, jsonval, namafile,pathfilepdf) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            pst.setString(1, obj.getNobupot());
            pst.setString(2, obj.getMasapajak());
            pst.setString(3, obj.getNpwppemotong());
            pst.setString(4, obj.getNitkupemotong());
            pst.setInt(5, obj.getIsjson());
            pst.setString(6, obj.getJsonval());
            pst.setString(7, obj.getNamafile());
            pst.setString(8, obj.getPathfilepdf());
            pst.executeUpdate();
        }
    }

    /**
     * Inserts a full withholding record into tbl3_transaksibupot: 21 columns, with dpp, tarif and
     * pajak bound as doubles at positions 9 to 11 and every other value, dates included, bound as
     * a string. The placeholder order must follow the column list exactly; errors reach the
     * caller.
     */
    public void saveTransaksiBupot(TransaksiBupot obj) throws SQLException {
        String sql = "INSERT INTO tbl3_transaksibupot("
                + "noBupot, masaBupot, sifat, jenisBukti, jenisFasilitas, jenisPajak, kodeObjekPajak, objekPajak, "
                + "dpp, tarif, pajak, jenisDokumen, tglDokumen, noDokumen, npwpPemotong, nitkuPemotong, namaPemotong, tglPemotongan, "
                + "npwpDipotong, nitkuDipotong, namaDipotong) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            pst.setString(1, obj.getNoBupot());
            pst.setString(2, obj.getMasaBupot());
            pst.setString(3, obj.getSifat());
            pst.setString(4, obj.getJenisBukti());
            pst.setString(5, obj.getJenisFasilitas());
            pst.setString(6, obj.getJenisPajak());
            pst.setString(7, obj.getKodeObjekPajak());
            pst.setString(8, obj.getObjekPajak());
            pst.setDouble(9, obj.getDpp());
            pst.setDouble(10, obj.getTarif());
            pst.setDouble(11, obj.getPajak());
            pst.setString(12, obj.getJenisDokumen());
            pst.setString(13, obj.getTglDokumen());
            pst.setString(14, obj.getNoDokumen());
            pst.setString(15, obj.getNpwpPemotong());
            pst.setString(16, obj.getNitkuPemotong());
            pst.setString(17, obj.getNamaPemotong());
            pst.setString(18, obj.getTglPemotongan());
            pst.setString(19, obj.getNpwpDipotong());
            pst.setString(20, obj.getNitkuDipotong());
            pst.setString(21, obj.getNamaDipotong());
            pst.executeUpdate();
        }

    }

    /**
     * Same 21-column insert into tbl3_transaksibupot2; email and emailTerkirim are not part of it
     * and are set through updateEmailBupot and updateStEmailBupot.
     */
    public void saveTransaksiBupot2(TransaksiBupot obj) throws SQLException {
        String sql = "INSERT INTO tbl3_transaksibupot2("
                + "noBupot, masaBupot, sifat, jenisBukti, jenisFasilitas, jenisPajak, kodeObjekPajak, objekPajak, "
                + "dpp, tarif, pajak, jenisDokumen, tglDokumen, noDokumen, npwpPemotong, nitkuPemotong, namaPemotong, tglPemotongan, "
                + "npwpDipotong, nitkuDipotong, namaDipotong) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            pst.setString(1, obj.getNoBupot());
            pst.setString(2, obj.getMasaBupot());
            pst.setString(3, obj.getSifat());
            pst.setString(4, obj.getJenisBukti());
            pst.setString(5, obj.getJenisFasilitas());
            pst.setString(6, obj.getJenisPajak());
            pst.setString(7, obj.getKodeObjekPajak());
            pst.setString(8, obj.getObjekPajak());
            pst.setDouble(9, obj.getDpp());
            pst.setDouble(10, obj.getTarif());
            pst.setDouble(11, obj.getPajak());
            pst.setString(12, obj.getJenisDokumen());
            pst.setString(13, obj.getTglDokumen());
            pst.setString(14, obj.getNoDokumen());
            pst.setString(15, obj.getNpwpPemotong());
            pst.setString(16, obj.getNitkuPemotong());
            pst.setString(17, obj.getNamaPemotong());
            pst.setString(18, obj.getTglPemotongan());
            pst.setString(19, obj.getNpwpDipotong());
            pst.setString(20, obj.getNitkuDipotong());
            pst.setString(21, obj.getNamaDipotong());
            pst.executeUpdate();
        }

    }

    /**
     * Inserts one master into tbl2_transaksi with 21 values, then reads its id back by
     * nomorInvoice and stores it in obj, so lines saved afterwards can carry it as transaksiId.
     * The read-back takes one row with that invoice number, so invoice numbers must be unique for
     * obj to receive the id of the row just inserted, and the lookup must find a row for _tr to be
     * non-null.
     */
    public void saveMaster(ZTransaksi obj) throws SQLException {
        String sql = "INSERT INTO tbl2_transaksi("
                + "namaPenjual,alamatPenjual,jumlahDpp,jumlahPPn,nomorInvoice,tanggalFaktur,npwpPenjual,"
                + "kdJenisTransaksi,fgPengganti,nomorFaktur,masa_pajak,tahun_pajak,"
                + "npwpLawanTransaksi,namaLawanTransaksi,alamatLawanTransaksi,"
                + "idTkuPenjual,jenisIdPembeli,negaraPembeli,noDokPembeli,idTkuPembeli,dokumenPendukung) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getNamaPenjual());
        pst.setString(2, obj.getAlamatPenjual());
        pst.setString(3, obj.getJumlahDPP());
        pst.setString(4, obj.getJumlahPPN());
        pst.setString(5, obj.getNoinvoice());
        pst.setString(6, obj.getTglFaktur());
        pst.setString(7, obj.getNpwpPenjual());
        pst.setString(8, obj.getKode());
        pst.setString(9, obj.getFgPengganti());
        pst.setString(10, obj.getNomorFaktur());
        pst.setInt(11, obj.getMasaPajak());
        pst.setInt(12, obj.getTahunPajak());
        pst.setString(13, obj.getNpwpLawan());
        pst.setString(14, obj.getNamaLawan());
        pst.setString(15, obj.getAlamatLawan());
        pst.setString(16, obj.getIdTkuPenjual());
        pst.setString(17, obj.getJenisIdPembeli());
        pst.setString(18, obj.getNegaraPembeli());
        pst.setString(19, obj.getNoDokumenPembeli());
        pst.setString(20, obj.getIdTkuPembeli());
        pst.setString(21, obj.getDokumenPendukung());
        pst.executeUpdate();
        ZTransaksi _tr = findByNomorInvoice(obj.getNoinvoice());
        obj.setId(_tr.getId());

        pst.close();
    }

    /**
     * Rewrites the amounts, type, unit and DPP-other fields of one line selected by id, leaving
     * nama and kodeBarang as they are (updateDetailTrpk also sets those). The tarifPPn column is
     * written from getSatuanPPn, the same pairing the inserts use and findByDetailIdpK reads back.
     * The master's jumlahDpp and jumlahPpn are not touched; updateDetailById recomputes them from
     * the lines.
     */
    public void updateDetailTr(ZItemTransaksi obj) throws SQLException {
        String sql = "update tbl2_transaksi_detail set hargaSatuan =? ,jumlahBarang =? , hargaTotal =? ,diskon= ?, dpp =  ? ,ppn = ? ,barangJasa = ?, tarifPPn = ?, satuanUkur = ? , dppLain=?  where id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getHargaSatuan());
        pst.setString(2, obj.getJumlahBarang());
        pst.setString(3, obj.getHargaTotal());
        pst.setString(4, obj.getDiskon());
        pst.setString(5, obj.getDpp());
        pst.setString(6, obj.getPpn());
        pst.setString(7, obj.getBarangJasa());
        pst.setString(8, obj.getSatuanPPn());
        pst.setString(9, obj.getSatuanUkur());
        pst.setString(10, obj.getDppLain());
        pst.setInt(11, obj.getId());
        pst.executeUpdate();

        pst.close();
    }

    /**
     * Like updateDetailTr but also rewrites nama and kodeBarang; thirteen parameters with the line
     * id bound last. SQL errors reach the caller.
     */
    public void updateDetailTrpk(ZItemTransaksi obj) throws SQLException {
        String sql = "update tbl2_transaksi_detail set hargaSatuan =? ,jumlahBarang =? , hargaTotal =? ,diskon= ?, dpp =  ? ,ppn = ? ,barangJasa = ?, tarifPPn = ?, satuanUkur = ? , dppLain=? , nama= ? , kodeBarang= ? where id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getHargaSatuan());
        pst.setString(2, obj.getJumlahBarang());
        pst.setString(3, obj.getHargaTotal());
        pst.setString(4, obj.getDiskon());
        pst.setString(5, obj.getDpp());
        pst.setString(6, obj.getPpn());
        pst.setString(7, obj.getBarangJasa());
        pst.setString(8, obj.getSatuanPPn());
        pst.setString(9, obj.getSatuanUkur());
        pst.setString(10, obj.getDppLain());
        pst.setString(11, obj.getNama());
        pst.setString(12, obj.getKodeBarang());
        pst.setInt(13, obj.getId());
        pst.executeUpdate();

        pst.close();
    }

    /**
     * Inserts many lines into tbl2_transaksi_detail as one batch inside one transaction. The
     * try-with-resources closes the statement and then the Connection from getKoneksi(). If any
     * row fails, executeBatch throws before commit is reached, and the exception is printed and
     * rethrown. An empty list queues nothing, so the commit writes nothing.
     */
    public void saveDetailsInBulk(List<ZItemTransaksi> details) throws SQLException {
        String sql = "INSERT INTO tbl2_transaksi_detail("
                + "nama, hargaSatuan, jumlahBarang, hargaTotal, diskon, dpp, ppn, tarifPpnbm, ppnbm, transaksi2_id, nomorInvoice, barangJasa, tarifPPn, satuanUkur, dppLain,kodeBarang) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";

        try (Connection conn = dbkon.getKoneksi();
                PreparedStatement pst = conn.prepareStatement(sql)) {

            conn.setAutoCommit(false); // Disable auto-commit for batch operations

            // Each line must already hold its master's id in transaksiId, because that value
            // becomes transaksi2_id and links the line to its master.
            for (ZItemTransaksi obj : details) {
                pst.setString(1, obj.getNama());
                pst.setString(2, obj.getHargaSatuan());
                pst.setString(3, obj.getJumlahBarang());
                pst.setString(4, obj.getHargaTotal());
                pst.setString(5, obj.getDiskon());
                pst.setString(6, obj.getDpp());
                pst.setString(7, obj.getPpn());
                pst.setString(8, obj.getTarifPpnbm());
                pst.setString(9, obj.getPpnbm());
                pst.setInt(10, obj.getTransaksiId());
                pst.setString(11, obj.getNoinvoice());
                pst.setString(12, obj.getBarangJasa());
                pst.setString(13, obj.getSatuanPPn());
                pst.setString(14, obj.getSatuanUkur());
                pst.setString(15, obj.getDppLain());
                pst.setString(16, obj.getKodeBarang());
                pst.addBatch(); // Add to batch
            }
            pst.executeBatch(); // Execute all batched inserts at once
            conn.commit(); // Commit the transaction
        } catch (SQLException e) {
            e.printStackTrace();
            throw e; // throw the exception to be handled by the caller
        }
    }

    /**
     * Single-row counterpart of saveDetailsInBulk with the same sixteen columns in the same order;
     * it leaves the connection's auto-commit setting as it is and passes SQL errors to the caller.
     */
    public void saveDetail(ZItemTransaksi obj) throws SQLException {
        String sql = "INSERT INTO tbl2_transaksi_detail("
                + "nama,hargaSatuan,jumlahBarang,hargaTotal,diskon,dpp,ppn,tarifPpnbm,ppnbm,transaksi2_id,nomorInvoice,barangJasa,tarifPPn,satuanUkur,dppLain,kodeBarang) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getNama());
        pst.setString(2, obj.getHargaSatuan());
        pst.setString(3, obj.getJumlahBarang());
        pst.setString(4, obj.getHargaTotal());
        pst.setString(5, obj.getDiskon());
        pst.setString(6, obj.getDpp());
        pst.setString(7, obj.getPpn());
        pst.setString(8, obj.getTarifPpnbm());
        pst.setString(9, obj.getPpnbm());
        pst.setInt(10, obj.getTransaksiId());
        pst.setString(11, obj.getNoinvoice());
        pst.setString(12, obj.getBarangJasa());
        pst.setString(13, obj.getSatuanPPn());
        pst.setString(14, obj.getSatuanUkur());
        pst.setString(15, obj.getDppLain());
        pst.setString(16, obj.getKodeBarang());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Writes to tbl2_detail, a different table and column set from tbl2_transaksi_detail. A
     * failure inside the batch is rolled back and rethrown to the outer catch, which prints it
     * and rethrows it to the caller.
     */
    public void bulkSaveDetail(List<ZItemTransaksi> detailList) throws SQLException {
        String sql = "INSERT INTO tbl2_detail(transaksiId, noinvoice, tarifPpnbm, ppnbm, hargaSatuan, ppn, barangJasa, satuanUkur, satuanPPn) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (Connection conn = dbkon.getKoneksi()) {
            conn.setAutoCommit(false); // Disable auto-commit for batch operations

            try (PreparedStatement pst = conn.prepareStatement(sql)) {
                for (ZItemTransaksi zi : detailList) {
                    pst.setInt(1, zi.getTransaksiId());
                    pst.setString(2, zi.getNoinvoice());
                    pst.setString(3, zi.getTarifPpnbm());
                    pst.setString(4, zi.getPpnbm());
                    pst.setString(5, zi.getHargaSatuan());
                    pst.setString(6, zi.getPpn());
                    pst.setString(7, zi.getBarangJasa());
                    pst.setString(8, zi.getSatuanUkur());
                    pst.setString(9, zi.getSatuanPPn());
                    pst.addBatch();
                }
                int[] affectedRecords = pst.executeBatch();
                conn.commit(); // Commit the transaction
                // affectedRecords.length is the number of batched statements, one per list
                // element, not a sum of update counts.
                System.out.println("Inserted " + affectedRecords.length + " detail records.");
            } catch (SQLException sqlEx) {
                conn.rollback(); // Rollback in case of error
                throw sqlEx;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Builds masters from tbl2_tmp_sap with one INSERT ... SELECT: one new tbl2_transaksi row per
     * distinct invoice, with DPP and PPN summed over that invoice's staging rows and the other
     * fields taken as MAX per group. Example: three staging rows for one invoice with net values
     * 100, 200 and 50 give one master with jumlahDpp 350. Nothing excludes invoices that already
     * exist, so running it again inserts them again.
     */
    public void save(ZTransaksiTemp obj) throws SQLException {
        String sql = "INSERT INTO tbl2_transaksi("
                + "namaPenjual,alamatPenjual,jumlahDpp,jumlahPPn,nomorInvoice,tanggalFaktur,npwpPenjual) "
                + "select max(account) as namaPenjual ,max(address_line_1_account  || ' ' ||  address_line_2_account || ' ' || address_line_4_account  || ' ' ||  address_line_5_account  || ' ' || city_account || ' ' ||  district)  as alamatPenjual , sum(net_value_with_freight) as jumlahDpp, sum(tax_value) as jumlahPPn,invoice as nomorInvoice,max(invoice_date) as tanggalFaktur,max(tax_number) as npwpPenjual from tbl2_tmp_sap  group by invoice";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Deletes one line by id and, unlike deleteDetailTransaksiId, lets an SQLException reach the
     * caller.
     */
    public void hapusDetailId(int id) throws SQLException {
        String sql = "delete from tbl2_transaksi_detail  where id=?  ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Recomputes jumlahDpp and jumlahPpn of every master dated tgl from the sums of its lines.
     * Example: lines with dpp 100 and 250 and ppn 11 and 27.5 set that master to 350 and 38.5.
     * Masters with no lines are absent from the derived table and keep their old totals. tgl is
     * bound as a string, so it must be written in the form tanggalFaktur holds.
     */
    public void updateDetailBytgl(String tgl) throws SQLException {
        String sql = "UPDATE "
                + "tbl2_transaksi "
                + "SET "
                + "jumlahDpp =  dtl.dpp,"
                + "jumlahPpn =  dtl.ppn "
                + "FROM "
                + "(SELECT sum(dpp) AS dpp, sum(ppn) AS ppn, transaksi2_id as trId FROM tbl2_transaksi_detail GROUP BY transaksi2_id ) AS dtl "
                + "WHERE "
                + "tbl2_transaksi.id = dtl.trId and tbl2_transaksi.tanggalFaktur = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, tgl);
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Same recomputation from the lines for the single master whose id is idx; a master without
     * lines is left unchanged.
     */
    public void updateDetailById(int idx) throws SQLException {
        String sql = "UPDATE "
                + "tbl2_transaksi "
                + "SET "
                + "jumlahDpp =  dtl.dpp,"
                + "jumlahPpn =  dtl.ppn "
                + "FROM "
                + "(SELECT sum(dpp) AS dpp, sum(ppn) AS ppn, transaksi2_id as trId FROM tbl2_transaksi_detail GROUP BY transaksi2_id ) AS dtl "
                + "WHERE "
                + "tbl2_transaksi.id = dtl.trId and tbl2_transaksi.id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, idx);
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Sets the totals by nomorInvoice rather than id, so every master sharing that invoice number
     * receives the same DPP and PPN values.
     */
    public void updateDetail(ZTransaksi obj) throws SQLException {
        String sql = "update tbl2_transaksi set jumlahDpp =  ? ,jumlahPpn = ?  where nomorInvoice = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getJumlahDPP());
        pst.setString(2, obj.getJumlahPPN());
        pst.setString(3, obj.getNoinvoice());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Changes only kdJenisTransaksi of the master with obj's id; all other columns stay as they
     * are.
     */
    public void updateKodeTransaksi(ZTransaksi obj) throws SQLException {
        String sql = "update tbl2_transaksi set kdJenisTransaksi =  ?   where id  = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getKode());
        pst.setInt(2, obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Writes the buyer-side fields of one master selected by id: type code, ID type, document
     * number, NPWP, addInfo, buyer idTku, buyer address and supporting document. Seller fields,
     * amounts and the faktur number are not touched.
     */
    public void updateMasterByid(ZTransaksi obj) throws SQLException {
        String sql = "update tbl2_transaksi set kdJenisTransaksi =  ?,jenisIdPembeli = ? ,noDokPembeli=? ,npwpLawanTransaksi= ? ,addInfo = ? ,idTkuPembeli = ? , alamatLawanTransaksi = ? , dokumenPendukung = ?  where id  = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getKode());
        pst.setString(2, obj.getJenisIdPembeli());
        pst.setString(3, obj.getNoDokumenPembeli());
        pst.setString(4, obj.getNpwpLawan());
        pst.setString(5, obj.getAddInfo());
        pst.setString(6, obj.getIdTkuPembeli());
        pst.setString(7, obj.getAlamatLawan());
        pst.setString(8, obj.getDokumenPendukung());
        pst.setInt(9, obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Stores the faktur status and faktur number for the master with obj's id; SQL errors reach
     * the caller.
     */
    public void updateMasterByRefFaktur(ZTransaksi obj) throws SQLException {
        String sql = "update tbl2_transaksi set statusFaktur =  ? ,nomorFaktur = ?  where id  = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getStatusFaktur());
        pst.setString(2, obj.getNomorFaktur());
        pst.setInt(3, obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Lists every tbl3_transaksibupot record, newest id first, in the nine columns of
     * createModelTransaksiBupot, showing the withholder's NPWP, NITKU and name. On an SQL error
     * the failing SQL is printed and the rows added so far are returned.
     */
    public TableModel tableModelTransaksiBupot() {
        DefaultTableModel model = createModelTransaksiBupot();
        String sql = "SELECT * FROM tbl3_transaksibupot  order by id desc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                // Values go in header order: id, tglPemotongan under Tanggal Bupot,
                // kodeObjekPajak, jenisPajak, noBupot, masaBupot, then the withholder's NPWP,
                // NITKU and name.
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpPemotong, nitkuPemotong, namaPemotong});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same listing for tbl3_transaksibupot2, but the last four columns hold the withheld party's
     * NPWP, NITKU and name plus the email, matching the ten headers of createModelTransaksiBupot2.
     */
    public TableModel tableModelTransaksiBupot2() {
        DefaultTableModel model = createModelTransaksiBupot2();
        String sql = "SELECT * FROM tbl3_transaksibupot2  order by id desc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                String email = rs.getString("email");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpDipotong, nitkuDipotong, namaDipotong, email});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Read-only nine-column layout for the per-period list of tbl3_transaksibupot2 with email
     * status; column 0 holds the integer id and the rest are strings.
     */
    public DefaultTableModel createModelTransaksiBupot2email() {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Integer.class;
                    default:
                        return String.class;
                }
            }
        };
        // setColumnIdentifiers sets all nine columns in one call, so rows must supply their values
        // in exactly this order.
        model.setColumnIdentifiers(new String[]{
            "ID", "No Bupot", "Jenis Pajak", "Masa Pajak ", "Npwp ", "Nama ", "No Dokumen", "Email ", "Email Terkirim"
        });
        return model;
    }

    /**
     * Groups one period of tbl3_transaksibupot2 by recipient: one row per distinct NPWPDIPOTONG,
     * NAMADIPOTONG and EMAIL, numbered from 1, with a JSON array of that recipient's documents in
     * the Detail column. SQL errors reach the caller.
     */
    public TableModel tableModelKirimEmail(int bulan, int tahun) throws SQLException {
        String masaPajak;
        // Months below 10 get a leading zero so the period always has two month digits: bulan 3
        // gives "03-" followed by the year, bulan 11 gives "11-" and the year.
        if (bulan < 10) {
            masaPajak = "0" + bulan + "-" + tahun;
        } else {
            masaPajak = bulan + "-" + tahun;
        }

        // Only the column class is overridden, so column 0 renders as a checkbox while
        // DefaultTableModel's default leaves every cell editable.
        DefaultTableModel tableModel = new DefaultTableModel() {
            @Override
            public Class<?> getColumnClass(int col) {
                return col == 0 ? Boolean.class : String.class;
            }
        };

        tableModel.addColumn("Pilih"); // Checkbox column
        tableModel.addColumn("NO"); // Numbering column
        tableModel.addColumn("NPWP");
        tableModel.addColumn("Nama");
        tableModel.addColumn("Email");
        tableModel.addColumn("Detail");

        // DISTINCT yields one row per recipient triple; a recipient stored with two different
        // email addresses therefore appears twice, once per address.
        String sqlMaster = "SELECT DISTINCT NPWPDIPOTONG, NAMADIPOTONG, EMAIL FROM tbl3_transaksibupot2 WHERE MASABUPOT = ?";

        int no = 0;

        // Closing the master statement through try-with-resources also closes rsMaster, since
        // closing a JDBC Statement closes its ResultSet.
        try (PreparedStatement pstMaster = dbkon.getKoneksi().prepareStatement(sqlMaster)) {
            pstMaster.setString(1, masaPajak);

            ResultSet rsMaster = pstMaster.executeQuery();

            while (rsMaster.next()) {
                String npwp = rsMaster.getString("NPWPDIPOTONG");
                String nama = rsMaster.getString("NAMADIPOTONG");
                String email = rsMaster.getString("EMAIL");

                // Ambil detail data
                String sqlDetail = "SELECT NOBUPOT, JENISPAJAK, MASABUPOT, NODOKUMEN FROM ESINDOMT.tbl3_transaksibupot2 WHERE MASABUPOT = ? AND NPWPDIPOTONG = ? AND NAMADIPOTONG = ? AND EMAIL = ?";
                // The detail query runs once per recipient on its own statement while rsMaster is
                // still open. It matches with = on all four values, so a recipient whose name or
                // email is NULL gets the empty array "[]", because = never matches NULL.
                try (PreparedStatement pstDetail = dbkon.getKoneksi().prepareStatement(sqlDetail)) {
                    pstDetail.setString(1, masaPajak);
                    pstDetail.setString(2, npwp);
                    pstDetail.setString(3, nama);
                    pstDetail.setString(4, email);

                    ResultSet rsDetail = pstDetail.executeQuery();

                    StringBuilder jsonBuilder = new StringBuilder();
                    jsonBuilder.append("[");

                    boolean first = true;
                    while (rsDetail.next()) {
                        if (!first) {
                            jsonBuilder.append(",");
                        }
                        // Values are placed between double quotes as read; a NULL column is
                        // appended as the text null inside the quotes. Two documents give an array
                        // of two objects separated by one comma, with no comma before the first
                        // thanks to the first flag.
                        jsonBuilder.append("{")
                                .append("\"NOBUPOT\":\"").append(rsDetail.getString("NOBUPOT")).append("\",")
                                .append("\"JENISPAJAK\":\"").append(rsDetail.getString("JENISPAJAK")).append("\",")
                                .append("\"MASABUPOT\":\"").append(rsDetail.getString("MASABUPOT")).append("\",")
                                .append("\"NODOKUMEN\":\"").append(rsDetail.getString("NODOKUMEN")).append("\"")
                                .append("}");
                        first = false;
                    }

                    jsonBuilder.append("]");

                    String detailJson = jsonBuilder.toString();
                    no++; // Tambahkan nomor urut baris

                    tableModel.addRow(new Object[]{
                        false,// Checkbox default unchecked
                        no, // Nomor urut
                        npwp,
                        nama,
                        email,
                        detailJson
                    });
                }
            }
        }

        return tableModel;
    }

    /**
     * Lists one period of tbl3_transaksibupot2 in the createModelTransaksiBupot2email layout,
     * newest id first, with email and emailTerkirim. The period literal is built from the two
     * ints, e.g. bulan 7 gives "07-" plus the year. SQL errors are printed and the rows so far
     * returned.
     */
    public TableModel tableModelTransaksiBupot2masa(int bulan, int tahun) {
        DefaultTableModel model = createModelTransaksiBupot2email();
        String masaPajak = "";
        if (bulan < 10) {
            masaPajak = "0" + bulan + "-" + tahun;
        } else {
            masaPajak = bulan + "-" + tahun;
        }
        String sql = "SELECT * FROM tbl3_transaksibupot2 where masaBupot='" + masaPajak + "'  order by id desc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");

                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                String email = rs.getString("email");
                String emailterkirim = rs.getString("emailterkirim");
                // Nine values in header order; a NULL emailTerkirim leaves its cell empty in the
                // default Swing renderer.
                model.addRow(new Object[]{linkid, noBupot, jenisPajak, masaBupot, npwpDipotong, namaDipotong, noDokumen, email, emailterkirim});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Lists every master, newest id first, in the nine-column createModelTransaksi layout. The
     * try-with-resources closes the statement and the result set on every path; SQL errors are
     * printed and the rows so far returned.
     */
    public TableModel tableModelTransaksi() {
        DefaultTableModel model = createModelTransaksi();
        String sql = "SELECT id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,namaLawanTransaksi,npwpLawanTransaksi ,is_kredit,status_export,nomorInvoice,jenisIdPembeli FROM tbl2_transaksi order by id desc";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
                ResultSet rs = pst.executeQuery()) {
            ZTransaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                // JDBC matches column labels without regard to case, so "kode" finds the alias
                // Kode given to kdJenisTransaksi.
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                String penjual = rs.getString("namaLawanTransaksi");
                String npwplawan = rs.getString("npwpLawanTransaksi");

                int kredit = rs.getInt("is_kredit");
                Boolean bool = false;
                if (kredit == 1) {
                    bool = true;
                } else {
                    bool = false;
                }
                // status_export 1 becomes true; 0 and NULL both become false, because getInt
                // returns 0 for NULL.
                Boolean status_export = false;
                int statusexport = rs.getInt("status_export");
                if (statusexport == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }
                String noinvoice = rs.getString("nomorInvoice");
                String jenisIdPembeli = rs.getString("jenisIdPembeli");

                // Column 6 packs three values as jenisIdPembeli##npwp##name, e.g.
                // "TIN##0123##Name"; a NULL part appears as the text null. Column 7 carries the
                // export flag as a Boolean for the checkbox defined in createModelTransaksi.
                model.addRow(new Object[]{linkid, kode, no, tglfaktur, masapajak, thnpajak, jenisIdPembeli + "##" + npwplawan + "##" + penjual, status_export, noinvoice});
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Only masters with status_export = 0 are listed; NULL rows are left out. Amounts are cast to
     * decimal and parsed with Float.parseFloat, so a NULL amount gives a null string, and the
     * resulting NullPointerException is not caught here. The rows carry the thirteen columns of
     * DAOTransaksi.createModelTransaksi, amounts included.
     */
    public TableModel tableModelTransaksiStatusImportKosong() {
        DefaultTableModel model = DAOTransaksi.createModelTransaksi();
        String sql = "SELECT "
                + "id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,"
                + "masa_pajak,tahun_pajak,namaPenjual,"
                + "CAST(jumlahDpp as decimal(31,2)) as jumlahDPP,"
                + "CAST(jumlahPpn as decimal(31,2)) as jumlahPpn,"
                + "CAST(jumlahPpnBm as decimal(31,2)) as jumlahPpnBm,"
                + "is_kredit,status_export "
                + "FROM tbl2_transaksi where status_export=0";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            ZTransaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                String penjual = rs.getString("namaPenjual");
                String jmldpp = rs.getString("jumlahDPP");
                String jmlppn = rs.getString("jumlahPpn");
                String jmlppnbm = rs.getString("jumlahPpnBm");
                int kredit = rs.getInt("is_kredit");
                Boolean bool = false;
                if (kredit == 1) {
                    bool = true;
                } else {
                    bool = false;
                }
                Boolean status_export = false;
                int statusexport = rs.getInt("status_export");
                if (statusexport == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }
                model.addRow(new Object[]{
                    linkid,
                    kode,
                    statusFaktur,
                    no,
                    tglfaktur,
                    masapajak,
                    thnpajak,
                    bool, penjual,
                    Float.parseFloat(jmldpp),
                    Float.parseFloat(jmlppn),
                    Float.parseFloat(jmlppnbm),
                    status_export
                });
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Searches masters whose nomorInvoice contains nofaktur and shows them in the thirteen-column
     * createModelTransaksiCsvPK layout, with DPP, PPN and PPnBM summed from their lines. The INNER
     * JOIN leaves out masters that have no lines, and % or _ in nofaktur keep their LIKE wildcard
     * meaning.
     */
    public TableModel tableModelTransaksiXml(String nofaktur) {
        DefaultTableModel model = createModelTransaksiCsvPK();
        String sql = "SELECT "
                + "a.id, a.kdJenisTransaksi as Kode, a.fgPengganti, a.nomorFaktur, a.tanggalFaktur, a.masa_pajak, a.tahun_pajak, "
                + "a.namaLawanTransaksi, sum(b.dpp) as jumlahDpp, sum(b.ppn) as jumlahPpn, sum(b.ppnbm) as jumlahPpnBm, a.status_export, a.nomorInvoice, a.is_kredit "
                + "FROM tbl2_transaksi a INNER JOIN tbl2_transaksi_detail b ON a.id = b.transaksi2_id "
                + "WHERE a.nomorInvoice LIKE ? "
                + "GROUP BY a.id, a.kdJenisTransaksi, a.fgPengganti, a.nomorFaktur, a.tanggalFaktur, a.masa_pajak, a.tahun_pajak, a.namaLawanTransaksi, a.status_export, a.nomorInvoice, a.is_kredit";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + nofaktur + "%");
            ResultSet rs = pst.executeQuery();
            ZTransaksi t = null;
            while (rs.next()) {
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                String namaLawanTransaksi = rs.getString("namaLawanTransaksi");
                // getDouble turns a NULL sum into 0.0, and the label jumlahDPP finds the alias
                // jumlahDpp because labels are matched without regard to case.
                double jmldpp = rs.getDouble("jumlahDPP");
                double jmlppn = rs.getDouble("jumlahPpn");
                double jmlppnbm = rs.getDouble("jumlahPpnBm");
                Boolean status_export = false;

                int statusexport = rs.getInt("status_export");
                if (statusexport == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }
                // Each row starts with its Selected checkbox cleared.
                Boolean select = false;
                String noinvoice = rs.getString("nomorInvoice");

                model.addRow(new Object[]{
                    select,
                    kode,
                    statusFaktur,
                    no,
                    tglfaktur,
                    masapajak,
                    thnpajak,
                    namaLawanTransaksi,
                    jmldpp,
                    jmlppn,
                    jmlppnbm,
                    status_export,
                    noinvoice
                });
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Case-insensitive substring search on namaPemotong in tbl3_transaksibupot: both sides are
     * upper-cased and the argument is wrapped in %, so "abc" matches "XABCY". Rows use the
     * nine-column createModelTransaksiBupot layout.
     */
    public TableModel tableModelTransaksiBupotNamapemotong(String nama) {
        DefaultTableModel model = createModelTransaksiBupot();
        String sql = "SELECT * FROM tbl3_transaksibupot where UPPER(namaPemotong) LIKE  UPPER(?) order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + nama + "%");
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpPemotong, nitkuPemotong, namaPemotong});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Case-insensitive substring search in tbl3_transaksibupot2; the argument is compared with
     * namaDipotong, and rows use the ten-column createModelTransaksiBupot2 layout with email.
     */
    public TableModel tableModelTransaksiBupotNamapemotong2(String nobupot) {
        DefaultTableModel model = createModelTransaksiBupot2();
        String sql = "SELECT * FROM tbl3_transaksibupot2 where  UPPER(namaDipotong) LIKE  UPPER(?) order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + nobupot + "%");
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpDipotong, nitkuDipotong, namaDipotong, rs.getString("email")});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Lists tbl3_transaksibupot records whose jenisPajak equals the argument exactly, newest id
     * first, in the nine-column layout.
     */
    public TableModel tableModelTransaksiBupotJenisPajak(String nobupot) {
        DefaultTableModel model = createModelTransaksiBupot();
        String sql = "SELECT * FROM tbl3_transaksibupot where jenisPajak=?  order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, nobupot);
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpPemotong, nitkuPemotong, namaPemotong});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Exact jenisPajak filter on tbl3_transaksibupot2, shown in the ten-column layout with the
     * withheld party and email.
     */
    public TableModel tableModelTransaksiBupotJenisPajak2(String nobupot) {
        DefaultTableModel model = createModelTransaksiBupot2();
        String sql = "SELECT * FROM tbl3_transaksibupot2 where jenisPajak=?  order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, nobupot);
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpDipotong, nitkuDipotong, namaDipotong, rs.getString("email")});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Substring match on noBupot in tbl3_transaksibupot, without upper-casing either side; the
     * argument is wrapped in % before binding.
     */
    public TableModel tableModelTransaksiBupotNoBupot(String nobupot) {
        DefaultTableModel model = createModelTransaksiBupot();
        String sql = "SELECT * FROM tbl3_transaksibupot where noBupot LIKE ?  order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + nobupot + "%");
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpPemotong, nitkuPemotong, namaPemotong});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same noBupot substring match on tbl3_transaksibupot2, with rows in the ten-column layout
     * ending in email.
     */
    public TableModel tableModelTransaksiBupotNoBupot2(String nobupot) {
        DefaultTableModel model = createModelTransaksiBupot2();
        String sql = "SELECT * FROM tbl3_transaksibupot2 where noBupot LIKE ?  order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + nobupot + "%");
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpDipotong, nitkuDipotong, namaDipotong, rs.getString("email")});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Masters whose nomorInvoice contains nofaktur, in the same nine-column layout as
     * tableModelTransaksi(); no ORDER BY is given here, so row order is left to the database.
     */
    public TableModel tableModelTransaksi(String nofaktur) {
        DefaultTableModel model = createModelTransaksi();
        String sql = "SELECT id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,namaLawanTransaksi,npwpLawanTransaksi,is_kredit,status_export,nomorInvoice,jenisIdPembeli FROM tbl2_transaksi WHERE nomorInvoice like ?";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + nofaktur + "%");
            ResultSet rs = pst.executeQuery();
            ZTransaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                int kredit = rs.getInt("is_kredit");
                String namapembeli = rs.getString("namaLawanTransaksi");
                String npwpLawan = rs.getString("npwpLawanTransaksi");

                Boolean bool = false;
                if (kredit == 1) {
                    bool = true;
                } else {
                    bool = false;
                }
                Boolean status_export = false;
                int statusexport = rs.getInt("status_export");
                if (statusexport == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }
                String noinvoice = rs.getString("nomorInvoice");
                String jenisIdPembeli = rs.getString("jenisIdPembeli");
                model.addRow(new Object[]{linkid, kode, no, tglfaktur, masapajak, thnpajak, jenisIdPembeli + "##" + npwpLawan + "##" + namapembeli, status_export, noinvoice});

            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Masters with tanggalFaktur between awal and akhir inclusive, newest id first. kodejenis "00"
     * means no type filter; any other value must equal kdJenisTransaksi. Dates are bound as
     * strings and compared with >= and <=, so they must use the stored format for the range to
     * hold.
     */
    public TableModel tableModelTransaksiTanggal(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {
        DefaultTableModel model = createModelTransaksi();
        // params collects the bind values in the order their placeholders appear: awal, akhir,
        // then kodejenis when a type filter is added; bindStrings binds them as parameters 1, 2
        // and 3.
        List<String> params = new ArrayList<String>();
        params.add(awal);
        params.add(akhir);
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdJenisTransaksi=? ";
            params.add(kodejenis);
        }
        String sql = "SELECT id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,namaLawanTransaksi ,npwpLawanTransaksi, is_kredit,status_export,nomorInvoice,jenisIdPembeli FROM tbl2_transaksi "
                + " WHERE  tanggalFaktur >= ? AND  tanggalFaktur <= ? " + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and (status_export=0 or status_export is null)";
        }
        // all takes precedence over sudah_export: the export condition chosen above is cleared,
        // whereas otherwise sudah_export selects status 1, or status 0 or NULL.
        if (all) {
            str_export = "";
        }
        sql += str_export + " order by id desc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            bindStrings(pst, params);
            ResultSet rs = pst.executeQuery();
            ZTransaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                String namapembeli = rs.getString("namaLawanTransaksi");
                String npwpLawn = rs.getString("npwpLawanTransaksi");

                int kredit = rs.getInt("is_kredit");
                Boolean bool = false;
                if (kredit == 1) {
                    bool = true;
                } else {
                    bool = false;
                }
                Boolean status_export = false;
                int xstatus_export = rs.getInt("status_export");
                if (xstatus_export == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }
                String noinvoice = rs.getString("nomorInvoice");
                String jenisIdPembeli = rs.getString("jenisIdPembeli");

                model.addRow(new Object[]{linkid, kode, no, tglfaktur, masapajak, thnpajak, jenisIdPembeli + "##" + npwpLawn + "##" + namapembeli, status_export, noinvoice});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Date-range list in the createModelTransaksiCsvPK layout with DPP, PPN and PPnBM summed per
     * master from its lines; the INNER JOIN drops masters with no lines. Here kodejenis "99"
     * restricts to statusFaktur 'SAVED_INVALID' and any other value adds no filter, and the
     * not-exported branch matches only a NULL status, not 0.
     */
    public TableModel tableModelTransaksiTanggal2(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {
        DefaultTableModel model = createModelTransaksiCsvPK();

        String sql1 = "SELECT a.id,a.kdJenisTransaksi as Kode,a.fgPengganti, a.nomorFaktur,a.tanggalFaktur,"
                + " a.masa_pajak,a.tahun_pajak,a.namaLawanTransaksi,"
                + "sum(b.dpp) as jumlahDpp,sum(b.ppn) as jumlahPpn,sum(b.ppnbm) as jumlahPpnBm,"
                + "a.status_export,a.nomorInvoice,a.is_kredit "
                + "FROM tbl2_transaksi a inner join  tbl2_transaksi_detail b on a.id=b.transaksi2_id ";
        // GROUP BY lists every selected non-aggregated master column, which SQL requires alongside
        // the SUMs; b.transaksi2_id equals a.id through the join, so it does not split groups
        // further.
        String groupby = " GROUP BY b.transaksi2_id, a.id, a.kdJenisTransaksi, a.fgPengganti, a.nomorFaktur, a.tanggalFaktur, a.masa_pajak, a.tahun_pajak, a.namaLawanTransaksi, a.status_export, a.nomorInvoice, a.is_kredit ";
        String orderby = " order by a.id desc ";
        String sqljen = "";
        if (kodejenis.equalsIgnoreCase("99")) {
            sqljen = " AND a.statusFaktur='SAVED_INVALID' ";
        }
        String str_export = "";
        if (sudah_export) {
            str_export = " and a.status_export=1";
        } else {
            str_export = " and a.status_export IS NULL";
        }
        if (all) {
            str_export = "";
        }
        System.out.println("sudha export " + str_export);
        String sql = " where  a.tanggalFaktur >= ? AND  a.tanggalFaktur <= ? ";
        sql = sql1 + sql + sqljen + str_export + groupby + orderby;
        System.out.println("SQL " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, awal);
            pst.setString(2, akhir);
            ResultSet rs = pst.executeQuery();
            ZTransaksi t = null;
            while (rs.next()) {
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                String namaLawanTransaksi = rs.getString("namaLawanTransaksi");
                double jmldpp = rs.getDouble("jumlahDPP");
                double jmlppn = rs.getDouble("jumlahPpn");
                double jmlppnbm = rs.getDouble("jumlahPpnBm");

                Boolean status_export = false;
                int xstatus_export = rs.getInt("status_export");
                if (xstatus_export == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }

                String noinvoice = rs.getString("nomorInvoice");
                Boolean cek = false;
                model.addRow(new Object[]{
                    cek, kode, statusFaktur, no, tglfaktur, masapajak,
                    thnpajak, namaLawanTransaksi, jmldpp, jmlppn, jmlppnbm, status_export, noinvoice
                });
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Sums jumlahPpn of masters with is_kredit 1, optionally within a tgl range and a type code
     * (skipped for "00"). The not-exported branch means status_export 0, so NULL statuses are
     * excluded unless all is set. The aggregate always yields one row; a SUM over no rows is NULL,
     * which getDouble turns into 0.
     */
    public double getTotalKreditTgl(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        // Bind order follows clause order: the two date bounds are added before the type code
        // because sqljen is appended after the date clause.
        List<String> params = new ArrayList<String>();
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl2_transaksi  WHERE is_kredit=1  ";
        // The range is added only when both bounds are non-empty; equalsIgnoreCase("") is true
        // only for the empty string, so a blank such as " " still adds the range.
        if ((!awal.equalsIgnoreCase("") && (!akhir.equalsIgnoreCase("")))) {
            sql = sql + " AND tgl >= ? AND  tgl <= ?";
            params.add(awal);
            params.add(akhir);
        }
        sql = sql + sqljen;
        if (!kodejenis.equalsIgnoreCase("00")) {
            params.add(kodejenis);
        }
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }
        if (all) {
            str_export = "";
        }
        sql += str_export;
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            bindStrings(pst, params);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Same total as getTotalKreditTgl for masters with is_kredit 0.
     */
    public double getTotalKreditTgl1(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        List<String> params = new ArrayList<String>();
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl2_transaksi WHERE is_kredit=0 ";
        if ((!awal.equalsIgnoreCase("") && (!akhir.equalsIgnoreCase("")))) {
            sql = sql + " AND tgl >= ? AND  tgl <= ?";
            params.add(awal);
            params.add(akhir);
        }
        sql = sql + sqljen;
        if (!kodejenis.equalsIgnoreCase("00")) {
            params.add(kodejenis);
        }
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }
        if (all) {
            str_export = "";
        }
        sql += str_export;
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            bindStrings(pst, params);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Credited PPN total for one tax period. Month and year are written into the SQL as plain
     * numbers, so the only placeholder is the optional type code, bound as parameter 1. Errors are
     * printed and 0 or the value read is returned.
     */
    public double getTotalKreditMasaPajak(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl2_transaksi where is_kredit=1  ";
        // The month appears without padding, e.g. masa_pajak = 3, unlike the two-digit month text
        // used for masaBupot in the withholding tables.
        sql = sql + " AND masa_pajak = " + awalbulan + " AND tahun_pajak = " + awaltahun + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }
        if (all) {
            str_export = "";
        }
        sql += str_export;
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Same period total as getTotalKreditMasaPajak for masters with is_kredit 0.
     */
    public double getTotalKreditMasaPajak1(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total  FROM tbl2_transaksi where is_kredit=0 ";
        sql = sql + " AND masa_pajak = " + awalbulan + " AND tahun_pajak = " + awaltahun + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }
        if (all) {
            str_export = "";
        }
        sql += str_export;
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Credited PPN of the masters with exactly this nomorFaktur; 0 when none match or every amount
     * is NULL.
     */
    public double getTotalKreditNoFaktur(String nofaktur) {
        double total = 0;
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl2_transaksi where is_kredit=1 AND nomorfaktur=?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, nofaktur);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Non-credited counterpart of getTotalKreditNoFaktur, summing masters with is_kredit 0.
     */
    public double getTotalKreditNofaktur1(String nofaktur) {
        double total = 0;
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total  FROM tbl2_transaksi where is_kredit=0 AND nomorfaktur = ?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, nofaktur);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }
    /**
     * Formats with exactly two decimals and no grouping: 3.14159 becomes "3.14" and 7 becomes
     * "7.00".
     */
    private static final DecimalFormat decfor = new DecimalFormat("0.00");

    /**
     * Read-only grid of the lines of one master, ordered by line id. Price, discount, DPP and PPN
     * are text formatted to two decimals; quantity, PPnBM rate and PPnBM stay floats. On an SQL
     * error the failing SQL is printed and the rows so far returned.
     */
    public TableModel tableModelTransaksiDetail(int trans_id) {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        };
        model.setColumnIdentifiers(new String[]{"Id", "Kode Barang/Jasa", "Nama", "Harga Satuan", "Jumlah Barang", "Diskon", "DPP", "PPn", "Tarif PPnBm", "PPnBm"});
        String sql = "SELECT id,kodeBarang,barangJasa,nomorInvoice,nama,hargaSatuan, jumlahBarang,hargaTotal,diskon, dpp,ppn,tarifPpnbm,ppnbm,satuanUkur,dppLain  FROM tbl2_transaksi_detail WHERE transaksi2_id=?  ORDER BY id";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, trans_id);
            ResultSet rs = pst.executeQuery();
            ItemTransaksi it = null;
            // "#0.00" gives at least one integer digit and exactly two decimals: 1234.5 shows as
            // "1234.50" and 0.5 as "0.50"; getDouble maps NULL to 0, shown as "0.00".
            DecimalFormat df = new DecimalFormat("#0.00");
            df.setDecimalSeparatorAlwaysShown(true);
            while (rs.next()) {
                int id = rs.getInt("id");
                String barangJasa = rs.getString("barangJasa");
                String kodebarang = rs.getString("kodeBarang");
                String nomorInvoice = rs.getString("nomorInvoice");
                String nama = rs.getString("nama");
                String hargasatuan = df.format(rs.getDouble("hargaSatuan"));
                float jmlbarang = rs.getFloat("jumlahBarang");
                String hargatotal = rs.getString("hargaTotal");
                String diskon = df.format(rs.getDouble("diskon"));
                String dpp = df.format(rs.getDouble("dpp"));
                String ppn = df.format(rs.getDouble("ppn"));
                float tarifppnbm = rs.getFloat("tarifPpnbm");
                float ppnbm = rs.getFloat("ppnbm");
                // The code column joins kodeBarang and barangJasa, e.g. "K01" and "X" give "K01 (
                // X ) " with the trailing space.
                String val = kodebarang + " ( " + barangJasa + " ) ";
                model.addRow(new Object[]{
                    id, val, nama, hargasatuan, jmlbarang, diskon, dpp, ppn, tarifppnbm, ppnbm
                });
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Returns the open ResultSet of masters for one tax period with DPP, PPN and PPnBM summed from
     * their lines. The PreparedStatement stays open because closing it would close the returned
     * ResultSet; the callers here read it until next() is false. "99" filters statusFaktur
     * 'SAVED_INVALID', "00" adds no type filter, and any other code is bound to the single
     * placeholder. With all false, sudah_export chooses status 1 or NULL.
     */
    public ResultSet loadTransaksiAwal(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) throws SQLException {
        ResultSet rs = null;
        String sqljen = "";
        if (kodejenis.equalsIgnoreCase("99")) {
            sqljen = " AND statusFaktur='SAVED_INVALID' ";
        } else if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND a.kdJenisTransaksi=?";
        }

        String sql1 = "SELECT a.id, a.kdJenisTransaksi AS Kode, a.fgPengganti, a.nomorFaktur, a.tanggalFaktur, "
                + "a.masa_pajak, a.tahun_pajak, a.namaLawanTransaksi, a.npwpLawanTransaksi, "
                + "SUM(b.dpp) AS jumlahDpp, SUM(b.ppn) AS jumlahPpn, SUM(b.ppnbm) AS jumlahPpnBm, "
                + "a.status_export, a.nomorInvoice, a.is_kredit, a.jenisIdPembeli "
                + "FROM tbl2_transaksi a "
                + "INNER JOIN tbl2_transaksi_detail b ON a.id = b.transaksi2_id ";

        String groupby = " GROUP BY a.id, a.kdJenisTransaksi, a.fgPengganti, a.nomorFaktur, "
                + "a.tanggalFaktur, a.masa_pajak, a.tahun_pajak, a.namaLawanTransaksi, "
                + "a.npwpLawanTransaksi, a.status_export, a.nomorInvoice, a.is_kredit, a.jenisIdPembeli ";

        String orderby = "ORDER BY a.id DESC";

        String sql = sql1 + " WHERE a.masa_pajak = " + awalbulan + " AND a.tahun_pajak = " + awaltahun;
        sql += sqljen;
        if (!all) {
            if (sudah_export) {
                sql += " AND a.status_export = 1 ";
            } else {
                sql += " AND a.status_export IS NULL ";
            }
        }
        sql += groupby + orderby;
        System.out.println("SQL " + sql);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        // Binding mirrors the sqljen choice: a placeholder exists only for codes other than "99"
        // and "00".
        if (!kodejenis.equalsIgnoreCase("99") && !kodejenis.equalsIgnoreCase("00")) {
            pst.setString(1, kodejenis);
        }
        rs = pst.executeQuery();
        return rs;
    }

    /**
     * Loads full masters of one tax period for export, ordered by nomorInvoice ascending, with the
     * same kodejenis rules as loadTransaksiAwal; the not-exported branch matches a NULL status
     * only. The id column is not copied into the objects. SQL errors are printed and the list so
     * far is returned.
     */
    public List<ZTransaksi> loadTransaksiExport(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        List<ZTransaksi> ls = new ArrayList<ZTransaksi>();
        String sqljen = "";
        if (kodejenis.equalsIgnoreCase("99")) {
            sqljen = " AND statusFaktur='SAVED_INVALID' ";
        } else {
            if (!kodejenis.equalsIgnoreCase("00")) {
                sqljen = " AND kdjenistransaksi=?";
            }
        }
        String sql1 = "SELECT * FROM tbl2_transaksi ";
        String sql = "";
        sql = sql1 + " where masa_pajak = " + awalbulan + " AND tahun_pajak = " + awaltahun;
        sql += sqljen;
        String str_export = "";
        System.out.println("sudah export " + sudah_export);
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export is null ";
        }
        if (all) {
            str_export = "";
        }

        sql += str_export + " order by nomorInvoice asc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            if (!kodejenis.equalsIgnoreCase("99") && !kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ZTransaksi ts = new ZTransaksi();
                ts.setKode(rs.getString("kdJenisTransaksi"));
                ts.setNpwpPenjual(rs.getString("npwpPenjual"));
                ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
                ts.setAlamatPenjual(rs.getString("alamatPenjual"));
                ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
                ts.setNamaLawan(rs.getString("namaLawanTransaksi"));
                ts.setNomorFaktur(rs.getString("nomorFaktur"));
                ts.setTglFaktur(rs.getString("tanggalFaktur"));
                ts.setMasaPajak(rs.getInt("masa_pajak"));
                ts.setTahunPajak(rs.getInt("tahun_pajak"));
                ts.setNamaPenjual(rs.getString("namaPenjual"));
                ts.setJumlahDPP(rs.getString("jumlahDpp"));
                ts.setJumlahPPN(rs.getString("jumlahPpn"));
                ts.setJumlanPPNBM(rs.getString("jumlahPpnBm"));
                ts.setIsCreditable(rs.getInt("is_kredit"));
                ts.setFgPengganti(rs.getString("fgPengganti"));
                ts.setNoinvoice(rs.getString("nomorInvoice"));
                ts.setIdTkuPenjual(rs.getString("idTkuPenjual"));
                ts.setJenisIdPembeli(rs.getString("jenisIdPembeli"));
                ts.setNegaraPembeli(rs.getString("negaraPembeli"));
                ts.setNoDokumenPembeli(rs.getString("noDokPembeli"));
                ts.setAddInfo(rs.getString("addInfo"));
                ts.setIdTkuPembeli(rs.getString("idTkuPembeli"));
                ts.setDokumenPendukung(rs.getString("dokumenPendukung"));
                ls.add(ts);
            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // closeKoneksi runs after the try, on both the success path and the printed-error path.
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Date-range variant of loadTransaksiExport: awal and akhir are parameters 1 and 2, and the
     * type code, when a filter is used, is parameter 3.
     */
    public List<ZTransaksi> loadTransaksiExport2(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {
        List<ZTransaksi> ls = new ArrayList<ZTransaksi>();
        String sqljen = "";
        if (kodejenis.equalsIgnoreCase("99")) {
            sqljen = " AND statusFaktur='SAVED_INVALID' ";
        } else {
            if (!kodejenis.equalsIgnoreCase("00")) {
                sqljen = " AND kdjenistransaksi=?";
            }
        }
        String sql1 = "SELECT * FROM tbl2_transaksi ";
        String sql = "";
        sql = sql1 + " where  tanggalFaktur >= ? AND  tanggalFaktur <= ? ";
        sql += sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export is null";
        }
        if (all) {
            str_export = "";
        }

        sql += str_export + " order by nomorInvoice asc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, awal);
            pst.setString(2, akhir);
            if (!kodejenis.equalsIgnoreCase("99") && !kodejenis.equalsIgnoreCase("00")) {
                pst.setString(3, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ZTransaksi ts = new ZTransaksi();
                ts.setKode(rs.getString("kdJenisTransaksi"));
                ts.setNpwpPenjual(rs.getString("npwpPenjual"));
                ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
                ts.setAlamatPenjual(rs.getString("alamatPenjual"));
                ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
                ts.setNamaLawan(rs.getString("namaLawanTransaksi"));
                ts.setNomorFaktur(rs.getString("nomorFaktur"));
                ts.setTglFaktur(rs.getString("tanggalFaktur"));
                ts.setMasaPajak(rs.getInt("masa_pajak"));
                ts.setTahunPajak(rs.getInt("tahun_pajak"));
                ts.setNamaPenjual(rs.getString("namaPenjual"));
                ts.setJumlahDPP(rs.getString("jumlahDpp"));
                ts.setJumlahPPN(rs.getString("jumlahPpn"));
                ts.setJumlanPPNBM(rs.getString("jumlahPpnBm"));
                ts.setIsCreditable(rs.getInt("is_kredit"));
                ts.setFgPengganti(rs.getString("fgPengganti"));
                ts.setNoinvoice(rs.getString("nomorInvoice"));
                ts.setIdTkuPenjual(rs.getString("idTkuPenjual"));
                ts.setJenisIdPembeli(rs.getString("jenisIdPembeli"));
                ts.setNegaraPembeli(rs.getString("negaraPembeli"));
                ts.setNoDokumenPembeli(rs.getString("noDokPembeli"));
                ts.setIdTkuPembeli(rs.getString("idTkuPembeli"));
                ts.setAddInfo(rs.getString("addInfo"));
                ts.setDokumenPendukung(rs.getString("dokumenPendukung"));
                ls.add(ts);

            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Loads masters whose nomorFaktur contains the argument, ordered by invoice number, copying
     * the same fields as the other export loaders.
     */
    public List<ZTransaksi> loadTransaksiExport3(String noinvoi) {
        List<ZTransaksi> ls = new ArrayList<ZTransaksi>();
        String sql = "SELECT  * from tbl2_transaksi  WHERE nomorFaktur like ? order by nomorInvoice asc ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + noinvoi + "%");
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ZTransaksi ts = new ZTransaksi();
                ts.setKode(rs.getString("kdJenisTransaksi"));
                ts.setNpwpPenjual(rs.getString("npwpPenjual"));
                ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
                ts.setAlamatPenjual(rs.getString("alamatPenjual"));
                ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
                ts.setNamaLawan(rs.getString("namaLawanTransaksi"));
                ts.setNomorFaktur(rs.getString("nomorFaktur"));
                ts.setTglFaktur(rs.getString("tanggalFaktur"));
                ts.setMasaPajak(rs.getInt("masa_pajak"));
                ts.setTahunPajak(rs.getInt("tahun_pajak"));
                ts.setNamaPenjual(rs.getString("namaPenjual"));
                ts.setJumlahDPP(rs.getString("jumlahDpp"));
                ts.setJumlahPPN(rs.getString("jumlahPpn"));
                ts.setJumlanPPNBM(rs.getString("jumlahPpnBm"));
                ts.setIsCreditable(rs.getInt("is_kredit"));
                ts.setFgPengganti(rs.getString("fgPengganti"));
                ts.setNoinvoice(rs.getString("nomorInvoice"));
                ts.setIdTkuPenjual(rs.getString("idTkuPenjual"));
                ts.setJenisIdPembeli(rs.getString("jenisIdPembeli"));
                ts.setNegaraPembeli(rs.getString("negaraPembeli"));
                ts.setNoDokumenPembeli(rs.getString("noDokPembeli"));
                ts.setAddInfo(rs.getString("addInfo"));
                ts.setIdTkuPembeli(rs.getString("idTkuPembeli"));
                ts.setDokumenPendukung(rs.getString("dokumenPendukung"));

                ls.add(ts);

            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Loads masters whose nomorInvoice equals any entry of a comma list: "INV1, 'INV2'" gives IN (
     * ?, ? ) bound to "INV1" and "INV2". A repeated entry adds a placeholder but each master is
     * still returned once, since IN matches a row at most once.
     */
    public List<ZTransaksi> loadTransaksiExport4(String noinvoi) {
        List<ZTransaksi> ls = new ArrayList<ZTransaksi>();
        List<String> invoices = splitInList(noinvoi);
        String sql = "SELECT  * from tbl2_transaksi  WHERE nomorInvoice IN ( " + placeholders(invoices.size()) + " ) order by nomorInvoice asc ";
        System.out.println("xxxx " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            bindStrings(pst, invoices);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ZTransaksi ts = new ZTransaksi();
                ts.setKode(rs.getString("kdJenisTransaksi"));
                ts.setNpwpPenjual(rs.getString("npwpPenjual"));
                ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
                ts.setAlamatPenjual(rs.getString("alamatPenjual"));
                ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
                ts.setNamaLawan(rs.getString("namaLawanTransaksi"));
                ts.setNomorFaktur(rs.getString("nomorFaktur"));
                ts.setTglFaktur(rs.getString("tanggalFaktur"));
                ts.setMasaPajak(rs.getInt("masa_pajak"));
                ts.setTahunPajak(rs.getInt("tahun_pajak"));
                ts.setNamaPenjual(rs.getString("namaPenjual"));
                ts.setJumlahDPP(rs.getString("jumlahDpp"));
                ts.setJumlahPPN(rs.getString("jumlahPpn"));
                ts.setJumlanPPNBM(rs.getString("jumlahPpnBm"));
                ts.setIsCreditable(rs.getInt("is_kredit"));
                ts.setFgPengganti(rs.getString("fgPengganti"));
                ts.setNoinvoice(rs.getString("nomorInvoice"));
                ts.setIdTkuPenjual(rs.getString("idTkuPenjual"));
                ts.setJenisIdPembeli(rs.getString("jenisIdPembeli"));
                ts.setNegaraPembeli(rs.getString("negaraPembeli"));
                ts.setNoDokumenPembeli(rs.getString("noDokPembeli"));
                ts.setAddInfo(rs.getString("addInfo"));
                ts.setIdTkuPembeli(rs.getString("idTkuPembeli"));
                ts.setDokumenPendukung(rs.getString("dokumenPendukung"));

                ls.add(ts);

            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Nine-column master layout. Column 0 holds the integer id; column 7, Status Export, is the
     * only editable cell and renders as a checkbox; the rest are strings. Readers must add their
     * values in this header order.
     */
    public DefaultTableModel createModelTransaksi() {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    case 7:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Integer.class;
                    case 7:
                        return Boolean.class;
                    default:
                        return String.class;
                }
            }
        };
        model.setColumnIdentifiers(new String[]{
            "ID", "Kode", "Nomor Faktur", "Tanggal Faktur", "Masa Pajak *", "Tahun Pajak *", "Nama Lawan Transaksi", "Status Export", "Nomor Invoice"
        });
        return model;
    }

    /**
     * Nine read-only columns for tbl3_transaksibupot rows, the integer id first; the listing
     * methods for that table fill them in this order.
     */
    public DefaultTableModel createModelTransaksiBupot() {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Integer.class;
                    default:
                        return String.class;
                }
            }
        };
        model.setColumnIdentifiers(new String[]{
            "ID", "Tanggal Bupot", "Kode Objek Pajak", "Jenis Pajak", "No Bupot", "Masa Pajak ", "Npwp Pemotong", "Nitku Pemotong", "Nama Pemotong"
        });
        return model;
    }

    /**
     * Ten read-only columns for tbl3_transaksibupot2 rows, the integer id first and the
     * recipient's email last.
     */
    public DefaultTableModel createModelTransaksiBupot2() {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Integer.class;
                    default:
                        return String.class;
                }
            }
        };
        model.setColumnIdentifiers(new String[]{
            "ID", "Tanggal Bupot", "Kode Objek Pajak", "Jenis Pajak", "No Bupot", "Masa Pajak ", "Npwp Dipotong", "Nitku Dipotong", "Nama Dipotong", "Email "
        });
        return model;
    }

    /**
     * Lists one period of tbl3_transaksibupot, newest id first: bulan 5 builds "05-" followed by
     * the year and bulan 12 builds "12-" and the year, matched exactly against masaBupot.
     */
    public TableModel tableModelTransaksiBupotMasaPajak(int bulan, int tahun) {
        String masaPajak = "";
        if (bulan < 10) {
            masaPajak = "0" + bulan + "-" + tahun;
        } else {
            masaPajak = bulan + "-" + tahun;
        }
        DefaultTableModel model = createModelTransaksiBupot();
        String sql = "SELECT * FROM tbl3_transaksibupot where masaBupot='" + masaPajak + "'  order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpPemotong, nitkuPemotong, namaPemotong});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same period listing for tbl3_transaksibupot2, in the ten-column layout ending with email.
     */
    public TableModel tableModelTransaksiBupotMasaPajak2(int bulan, int tahun) {
        String masaPajak = "";
        if (bulan < 10) {
            masaPajak = "0" + bulan + "-" + tahun;
        } else {
            masaPajak = bulan + "-" + tahun;
        }
        DefaultTableModel model = createModelTransaksiBupot2();
        String sql = "SELECT * FROM tbl3_transaksibupot2 where masaBupot='" + masaPajak + "'  order by id desc";
        System.out.println("sql masa pajak adalah " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TransaksiBupot t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String noBupot = rs.getString("noBupot");
                String masaBupot = rs.getString("masaBupot");
                String sifat = rs.getString("sifat");
                String jenisbukti = rs.getString("jenisBukti");
                String JenisFasilitas = rs.getString("jenisFasilitas");
                String jenisPajak = rs.getString("jenisPajak");
                String kodeObjekPajak = rs.getString("kodeObjekPajak");
                String objekPajak = rs.getString("objekPajak");
                String dpp = rs.getString("dpp");
                String tarif = rs.getString("tarif");
                String pajak = rs.getString("pajak");
                String jenisDokumen = rs.getString("jenisDokumen");
                String tglDokumen = rs.getString("tglDokumen");
                String noDokumen = rs.getString("noDokumen");
                String npwpPemotong = rs.getString("npwpPemotong");
                String nitkuPemotong = rs.getString("nitkuPemotong");
                String namaPemotong = rs.getString("namaPemotong");
                String tglPemotong = rs.getString("tglPemotongan");

                String npwpDipotong = rs.getString("npwpDipotong");
                String nitkuDipotong = rs.getString("nitkuDipotong");
                String namaDipotong = rs.getString("namaDipotong");
                model.addRow(new Object[]{linkid, tglPemotong, kodeObjekPajak, jenisPajak, noBupot, masaBupot, npwpDipotong, nitkuDipotong, namaDipotong, rs.getString("email")});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Fills the nine-column master layout from loadTransaksiAwal for one tax period; because that
     * query inner-joins lines, masters without lines are not shown. Errors are printed and the
     * rows so far returned.
     */
    public TableModel tableModelTransaksiTanggalAwal(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        DefaultTableModel model = createModelTransaksi();
        try {
            ResultSet rs = loadTransaksiAwal(awalbulan, awaltahun, kodejenis, sudah_export, all);
            ZTransaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("id");
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                String namapembeli = rs.getString("namaLawanTransaksi");
                String npwpLawan = rs.getString("npwpLawanTransaksi");

                int kredit = rs.getInt("is_kredit");
                Boolean bool = false;
                if (kredit == 1) {
                    bool = true;
                } else {
                    bool = false;
                }
                Boolean status_export = false;
                int xstatus_export = rs.getInt("status_export");
                if (xstatus_export == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }
                String noinvoice = rs.getString("nomorInvoice");
                String jenisIdPembeli = rs.getString("jenisIdPembeli");

                model.addRow(new Object[]{linkid, kode, no, tglfaktur, masapajak, thnpajak, jenisIdPembeli + "##" + npwpLawan + "##" + namapembeli, status_export, noinvoice});

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Counts all masters; COUNT always returns one row, so the loop body runs once. SQL errors
     * reach the caller.
     */
    public int getJumlahDataTransaksi() throws SQLException {
        int jumlah = 0;
        String sql = " Select count(id) as jumlah from tbl2_transaksi ";
        PreparedStatement ps = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            jumlah = rs.getInt("jumlah");
        }
        rs.close();
        ps.close();
        dbkon.closeKoneksi();
        return jumlah;
    }

    /**
     * Counts all records of tbl3_transaksibupot in the same way.
     */
    public int getJumlahDataTransaksiBupot() throws SQLException {
        int jumlah = 0;
        String sql = " Select count(id) as jumlah from tbl3_transaksibupot ";
        PreparedStatement ps = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            jumlah = rs.getInt("jumlah");
        }
        rs.close();
        ps.close();
        dbkon.closeKoneksi();
        return jumlah;
    }

    /**
     * Counts tbl3_transaksibupot records with id above idkey; idkey 0 counts every row with a
     * positive id.
     */
    public int getJumlahDataTransaksiBupotFrom(int idkey) throws SQLException {
        int jumlah = 0;
        String sql = " Select count(id) as jumlah from tbl3_transaksibupot where id > " + idkey;
        PreparedStatement ps = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            jumlah = rs.getInt("jumlah");
        }
        rs.close();
        ps.close();
        dbkon.closeKoneksi();
        return jumlah;
    }

    /**
     * Same count as getJumlahDataTransaksiBupotFrom, in tbl3_transaksibupot2.
     */
    public int getJumlahDataTransaksiBupotFrom2(int idkey) throws SQLException {
        int jumlah = 0;
        String sql = " Select count(id) as jumlah from tbl3_transaksibupot2 where id > ?";
        PreparedStatement ps = dbkon.getKoneksi().prepareStatement(sql);
        ps.setInt(1, idkey);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            jumlah = rs.getInt("jumlah");
        }
        rs.close();
        ps.close();
        dbkon.closeKoneksi();
        return jumlah;
    }

    /**
     * Returns the first row with that invoice number, or null when there is none. SQL errors are
     * printed and rethrown. The try-with-resources also closes the Connection
     * from getKoneksi().
     */
    public ZTransaksi findByNomorInvoice(String noinvoice) throws SQLException {

        ZTransaksi tr = null;
        // FETCH FIRST 1 ROWS ONLY with no ORDER BY leaves the choice among duplicate invoice
        // numbers to the database; saveMaster relies on this lookup to learn the id it has just
        // inserted.
        String sql = "SELECT id, nomorInvoice "
                + "FROM tbl2_transaksi "
                + "WHERE nomorInvoice = ? "
                + "FETCH FIRST 1 ROWS ONLY ";
        try (Connection conn = dbkon.getKoneksi();
                PreparedStatement pst = conn.prepareStatement(sql)) {

            pst.setString(1, noinvoice);
            try (ResultSet rs = pst.executeQuery()) {
                if (rs.next()) {
                    tr = new ZTransaksi();
                    tr.setId(rs.getInt("id"));
                    tr.setNoinvoice(rs.getString("nomorInvoice"));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
        return tr;
    }

    /**
     * Finds one tbl3_transaksibupot record by exact number and jenisBukti and fills only id,
     * noBupot and jenisBukti. Returns null when none matches; an SQL error is printed and null is
     * returned. The try-with-resources also closes the Connection from getKoneksi().
     */
    public TransaksiBupot findByNomorBupot(String nobupot, String jenis) throws SQLException {

        TransaksiBupot tr = null;
        String sql = "SELECT id, noBupot,jenisBukti "
                + "FROM tbl3_transaksibupot "
                + "WHERE noBupot = ? and jenisBukti = ? "
                + "FETCH FIRST 1 ROWS ONLY ";
        try (Connection conn = dbkon.getKoneksi();
                PreparedStatement pst = conn.prepareStatement(sql)) {

            pst.setString(1, nobupot);
            pst.setString(2, jenis);
            try (ResultSet rs = pst.executeQuery()) {
                if (rs.next()) {
                    tr = new TransaksiBupot();
                    tr.setId(rs.getInt("id"));
                    tr.setNoBupot(rs.getString("noBupot"));
                    tr.setJenisBukti(rs.getString("jenisBukti"));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tr;
    }

    /**
     * Same lookup as findByNomorBupot against tbl3_transaksibupot2.
     */
    public TransaksiBupot findByNomorBupot2(String nobupot, String jenis) throws SQLException {

        TransaksiBupot tr = null;
        String sql = "SELECT id, noBupot,jenisBukti "
                + "FROM tbl3_transaksibupot2 "
                + "WHERE noBupot = ? and jenisBukti = ? "
                + "FETCH FIRST 1 ROWS ONLY ";
        try (Connection conn = dbkon.getKoneksi();
                PreparedStatement pst = conn.prepareStatement(sql)) {

            pst.setString(1, nobupot);
            pst.setString(2, jenis);
            try (ResultSet rs = pst.executeQuery()) {
                if (rs.next()) {
                    tr = new TransaksiBupot();
                    tr.setId(rs.getInt("id"));
                    tr.setNoBupot(rs.getString("noBupot"));
                    tr.setJenisBukti(rs.getString("jenisBukti"));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tr;
    }

    /**
     * Sets the email of one tbl3_transaksibupot2 record by id, after printing id and email; SQL
     * errors reach the caller.
     */
    public void updateEmailBupot(TransaksiBupot obj) throws SQLException {
        System.out.println("emailll " + obj.getId() + " -- " + obj.getEmail());
        String sql = "update tbl3_transaksibupot2  set email =  ?   where id  = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getEmail());
        pst.setInt(2, obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Sets emailTerkirim on every tbl3_transaksibupot2 record with this npwpDipotong and email,
     * across all periods, so one call marks the whole history of that recipient address.
     */
    public void updateStEmailBupot(String status, String npwp, String email) throws SQLException {
        String sql = "update tbl3_transaksibupot2  set emailTerkirim =  ?    where npwpdipotong  = ? and email =? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, status);
        pst.setString(2, npwp);
        pst.setString(3, email);
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Sums dpp and ppn of the lines with this invoice number. Returns a ZTransaksi with only
     * invoice, DPP and PPN set, or an empty ZTransaksi, never null, when no line has that number.
     */
    public ZTransaksi sumDetail(String noinvoice) throws SQLException {

        ZTransaksi tr = new ZTransaksi();
        String sql = "SELECT nomorInvoice,sum(dpp) as dpp,sum(ppn) as ppn FROM tbl2_transaksi_detail  WHERE nomorInvoice=? group by nomorInvoice";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, noinvoice);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new ZTransaksi();
            tr.setNoinvoice(rs.getString("nomorInvoice"));
            tr.setJumlahDPP(rs.getString("dpp"));
            tr.setJumlahPPN(rs.getString("ppn"));
        }
        rs.close();
        pst.close();

        return tr;
    }

    /**
     * Finds a line by invoice number, item name and master id, with nama cast to VARCHAR(500)
     * before the comparison. Returns null when none matches and the last row read when several do.
     */
    public ZItemTransaksi findByDetailTr(String noinvoice, String nama, int id) throws SQLException {

        ZItemTransaksi tr = null;
        String sql = "SELECT id,nama,transaksi2_id,nomorInvoice FROM tbl2_transaksi_detail  WHERE nomorInvoice = ? and CAST(nama AS VARCHAR(500)) = ? and transaksi2_id = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, noinvoice);
        pst.setString(2, nama);
        pst.setInt(3, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new ZItemTransaksi();
            tr.setId(rs.getInt("id"));
            tr.setNoinvoice(rs.getString("nomorInvoice"));
            tr.setNama(rs.getString("nama"));
            tr.setTransaksiId(rs.getInt("transaksi2_id"));
        }
        rs.close();
        pst.close();

        return tr;
    }

    /**
     * Selects lines by transaksi2_id, the master id, not by line id, and returns the last one
     * read; when the master has no lines it returns a new empty ZItemTransaksi rather than null.
     */
    public ZItemTransaksi findByDetailId(int id) throws SQLException {
        ZItemTransaksi tr = new ZItemTransaksi();
        String sql = "SELECT id,nama,transaksi2_id,nomorInvoice FROM tbl2_transaksi_detail  WHERE  transaksi2_id = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new ZItemTransaksi();
            tr.setId(rs.getInt("id"));
            tr.setNoinvoice(rs.getString("nomorInvoice"));
            tr.setNama(rs.getString("nama"));
            tr.setTransaksiId(rs.getInt("transaksi2_id"));
        }
        rs.close();
        pst.close();
        return tr;
    }

    /**
     * Loads one line by its own id, with price, quantity, DPP, DPP-other, discount and PPN as
     * two-decimal text, e.g. 1500 becomes "1500.00"; tarifPpnbm and ppnbm are kept as stored. The
     * tarifPPn column goes into satuanPPn and kodeBarang into kode. Returns a new empty object
     * when the id does not exist.
     */
    public ZItemTransaksi findByDetailIdpK(int id) throws SQLException {
        ZItemTransaksi tr = new ZItemTransaksi();
        String sql = "SELECT *  FROM tbl2_transaksi_detail  WHERE id = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setDecimalSeparatorAlwaysShown(true);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new ZItemTransaksi();
            tr.setId(rs.getInt("id"));
            tr.setBarangJasa(rs.getString("barangJasa"));
            tr.setHargaSatuan(df.format(rs.getDouble("hargaSatuan")));
            tr.setJumlahBarang(df.format(rs.getDouble("jumlahBarang")));
            tr.setDpp(df.format(rs.getDouble("dpp")));
            tr.setDppLain(df.format(rs.getDouble("dppLain")));
            tr.setDiskon(df.format(rs.getDouble("diskon")));
            tr.setNoinvoice(rs.getString("nomorInvoice"));
            tr.setNama(rs.getString("nama"));
            tr.setTransaksiId(rs.getInt("transaksi2_id"));
            tr.setTarifPpnbm(rs.getString("tarifPpnbm"));
            tr.setPpnbm(rs.getString("ppnbm"));
            tr.setPpn(df.format(rs.getDouble("ppn")));
            tr.setSatuanUkur(rs.getString("satuanUkur"));
            tr.setSatuanPPn(rs.getString("tarifPPn"));
            tr.setKode(rs.getString("kodeBarang"));
        }
        rs.close();
        pst.close();
        return tr;
    }

    /**
     * Loads every column of one tbl3_transaksibupot record by id; dpp, tarif and pajak are read as
     * text and converted with Double.valueOf. When the id is missing, or on an SQL error, an empty
     * TransaksiBupot is returned.
     */
    public TransaksiBupot findTransaksiBubotDetailsId(int id) {
        TransaksiBupot ts = new TransaksiBupot();
        createModelTransaksiBupot();
        String sql = "SELECT * FROM tbl3_transaksibupot where id =" + id + " order by id desc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ts = new TransaksiBupot();
                ts.setId(rs.getInt("id"));
                ts.setNoBupot(rs.getString("noBupot"));
                ts.setMasaBupot(rs.getString("masaBupot"));
                ts.setSifat(rs.getString("sifat"));
                ts.setJenisBukti(rs.getString("jenisBukti"));
                ts.setJenisFasilitas(rs.getString("jenisFasilitas"));
                ts.setJenisPajak(rs.getString("jenisPajak"));
                ts.setKodeObjekPajak(rs.getString("kodeObjekPajak"));
                ts.setObjekPajak(rs.getString("objekPajak"));
                ts.setDpp(Double.valueOf(rs.getString("dpp")));
                ts.setTarif(Double.valueOf(rs.getString("tarif")));
                ts.setPajak(Double.valueOf(rs.getString("pajak")));
                ts.setJenisDokumen(rs.getString("jenisDokumen"));
                ts.setTglDokumen(rs.getString("tglDokumen"));
                ts.setNoDokumen(rs.getString("noDokumen"));
                ts.setNpwpPemotong(rs.getString("npwpPemotong"));
                ts.setNitkuPemotong(rs.getString("nitkuPemotong"));
                ts.setNamaPemotong(rs.getString("namaPemotong"));
                ts.setTglPemotongan(rs.getString("tglPemotongan"));

                ts.setNpwpDipotong(rs.getString("npwpDipotong"));
                ts.setNitkuDipotong(rs.getString("nitkuDipotong"));
                ts.setNamaDipotong(rs.getString("namaDipotong"));

            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Same full load as findTransaksiBubotDetailsId, from tbl3_transaksibupot2.
     */
    public TransaksiBupot findTransaksiBubotDetailsId2(int id) {
        TransaksiBupot ts = new TransaksiBupot();
        createModelTransaksiBupot();
        String sql = "SELECT * FROM tbl3_transaksibupot2 where id =" + id + " order by id desc";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ts = new TransaksiBupot();
                ts.setId(rs.getInt("id"));
                ts.setNoBupot(rs.getString("noBupot"));
                ts.setMasaBupot(rs.getString("masaBupot"));
                ts.setSifat(rs.getString("sifat"));
                ts.setJenisBukti(rs.getString("jenisBukti"));
                ts.setJenisFasilitas(rs.getString("jenisFasilitas"));
                ts.setJenisPajak(rs.getString("jenisPajak"));
                ts.setKodeObjekPajak(rs.getString("kodeObjekPajak"));
                ts.setObjekPajak(rs.getString("objekPajak"));
                ts.setDpp(Double.valueOf(rs.getString("dpp")));
                ts.setTarif(Double.valueOf(rs.getString("tarif")));
                ts.setPajak(Double.valueOf(rs.getString("pajak")));
                ts.setJenisDokumen(rs.getString("jenisDokumen"));
                ts.setTglDokumen(rs.getString("tglDokumen"));
                ts.setNoDokumen(rs.getString("noDokumen"));
                ts.setNpwpPemotong(rs.getString("npwpPemotong"));
                ts.setNitkuPemotong(rs.getString("nitkuPemotong"));
                ts.setNamaPemotong(rs.getString("namaPemotong"));
                ts.setTglPemotongan(rs.getString("tglPemotongan"));

                ts.setNpwpDipotong(rs.getString("npwpDipotong"));
                ts.setNitkuDipotong(rs.getString("nitkuDipotong"));
                ts.setNamaDipotong(rs.getString("namaDipotong"));

            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Loads one master by id with totals summed from its lines. The LEFT JOIN keeps a master that
     * has no lines, in which case the sums are NULL and the DPP, PPN and PPnBM strings come back
     * null. idTkuPembeli is selected under the alias nitku. Returns an empty ZTransaksi when the
     * id does not exist.
     */
    public ZTransaksi findTransaksiDetailsId(int id) throws SQLException {
        ZTransaksi ts = new ZTransaksi();
        String sql = "SELECT a.id,a.npwpPenjual,a.namaPenjual,a.noDokPembeli,a.addInfo,a.dokumenPendukung,"
                + "a.kdJenisTransaksi, a.fgPengganti, a.nomorFaktur, a.tanggalFaktur, a.masa_pajak, "
                + "a.tahun_pajak, a.namaLawanTransaksi,a.alamatLawanTransaksi, a.npwpLawanTransaksi, "
                + "a.status_export, a.nomorInvoice, a.is_kredit, a.jenisIdPembeli, a.idTkuPembeli AS nitku, "
                + "SUM(b.dpp) AS jumlahDppsum, SUM(b.ppn) AS jumlahPpnsum, SUM(b.ppnbm) AS jumlahPpnBmsum "
                + "FROM tbl2_transaksi a "
                + "LEFT JOIN tbl2_transaksi_detail b ON a.id = b.transaksi2_id "
                + "WHERE a.id = ? "
                + "GROUP BY a.id, a.npwpPenjual,a.namaPenjual,a.kdJenisTransaksi,"
                + "a.noDokPembeli,a.addInfo,a.dokumenPendukung,"
                + "a.fgPengganti, a.nomorFaktur, a.tanggalFaktur, "
                + "a.masa_pajak, a.tahun_pajak, a.namaLawanTransaksi,a.alamatLawanTransaksi, "
                + "a.npwpLawanTransaksi, a.status_export, a.nomorInvoice, "
                + "a.is_kredit, a.jenisIdPembeli, a.idTkuPembeli";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            ts = new ZTransaksi();
            ts.setId(rs.getInt("id"));
            ts.setKode(rs.getString("kdJenisTransaksi"));
            ts.setNpwpPenjual(rs.getString("npwpPenjual"));
            ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
            ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
            ts.setNamaLawan(rs.getString("namaLawanTransaksi"));
            ts.setNomorFaktur(rs.getString("nomorFaktur"));
            ts.setTglFaktur(rs.getString("tanggalFaktur"));
            ts.setMasaPajak(rs.getInt("masa_pajak"));
            ts.setTahunPajak(rs.getInt("tahun_pajak"));
            ts.setNamaPenjual(rs.getString("namaPenjual"));
            ts.setJumlahDPP(rs.getString("jumlahDppsum"));
            ts.setJumlahPPN(rs.getString("jumlahPpnsum"));
            ts.setJumlanPPNBM(rs.getString("jumlahPpnBmsum"));
            ts.setIsCreditable(rs.getInt("is_kredit"));
            ts.setFgPengganti(rs.getString("fgPengganti"));
            ts.setNoinvoice(rs.getString("nomorInvoice"));
            ts.setJenisIdPembeli(rs.getString("jenisIdPembeli"));
            ts.setNoDokumenPembeli(rs.getString("noDokPembeli"));
            ts.setAddInfo(rs.getString("addInfo"));
            ts.setIdTkuPembeli(rs.getString("nitku"));
            ts.setDokumenPendukung(rs.getString("dokumenPendukung"));
            System.out.println("jumlah dpp " + ts.getAlamatLawan());

        }
        rs.close();
        pst.close();
        return ts;
    }

    /**
     * Loads one master by id using the totals stored on the master row instead of summing lines;
     * buyer ID, document and idTku fields are not copied. Returns an empty ZTransaksi when absent.
     */
    public ZTransaksi findTransaksiId(int id) throws SQLException {
        ZTransaksi ts = new ZTransaksi();
        String sql = "SELECT * FROM tbl2_transaksi   WHERE id = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            ts = new ZTransaksi();
            ts.setId(rs.getInt("id"));
            ts.setKode(rs.getString("kdJenisTransaksi"));
            ts.setNpwpPenjual(rs.getString("npwpPenjual"));
            ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
            ts.setAlamatPenjual(rs.getString("alamatPenjual"));
            ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
            ts.setNamaLawan(rs.getString("namaLawanTransaksi"));
            ts.setNomorFaktur(rs.getString("nomorFaktur"));
            ts.setTglFaktur(rs.getString("tanggalFaktur"));
            ts.setMasaPajak(rs.getInt("masa_pajak"));
            ts.setTahunPajak(rs.getInt("tahun_pajak"));
            ts.setNamaPenjual(rs.getString("namaPenjual"));
            ts.setJumlahDPP(rs.getString("jumlahDpp"));
            ts.setJumlahPPN(rs.getString("jumlahPpn"));
            ts.setJumlanPPNBM(rs.getString("jumlahPpnBm"));
            ts.setIsCreditable(rs.getInt("is_kredit"));
            ts.setFgPengganti(rs.getString("fgPengganti"));
            ts.setNoinvoice(rs.getString("nomorInvoice"));
        }
        rs.close();
        pst.close();
        return ts;
    }

    /**
     * Same period query as tableModelTransaksiTanggalAwal, shown in the thirteen-column
     * createModelTransaksiCsvPK layout with summed amounts and an unchecked Selected box on each
     * row.
     */
    public TableModel tableModelTransaksiTanggalAwalCSVPK(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        DefaultTableModel model = createModelTransaksiCsvPK();
        try {
            ResultSet rs = loadTransaksiAwal(awalbulan, awaltahun, kodejenis, sudah_export, all);
            ZTransaksi t = null;
            while (rs.next()) {
                String kode = rs.getString("kode");
                String statusFaktur = rs.getString("fgPengganti");
                String no = rs.getString("nomorFaktur");
                String tglfaktur = rs.getString("tanggalFaktur");
                String masapajak = rs.getString("masa_pajak");
                String thnpajak = rs.getString("tahun_pajak");
                String namaLawanTransaksi = rs.getString("namaLawanTransaksi");
                double jmldpp = rs.getDouble("jumlahDPP");
                double jmlppn = rs.getDouble("jumlahPpn");
                double jmlppnbm = rs.getDouble("jumlahPpnBm");

                Boolean status_export = false;
                Boolean cek = false;
                int xstatus_export = rs.getInt("status_export");
                if (xstatus_export == 1) {
                    status_export = true;
                } else {
                    status_export = false;
                }

                String noinvoice = rs.getString("nomorInvoice");
                model.addRow(new Object[]{
                    cek, kode, statusFaktur, no, tglfaktur, masapajak, thnpajak,
                    namaLawanTransaksi, jmldpp, jmlppn, jmlppnbm, status_export, noinvoice
                });

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Thirteen columns for choosing masters to export. Selected (0) and Jumlah DPP (8) are
     * editable; columns 0 and 11 render as checkboxes and columns 8 to 10 are declared Float.
     * Readers add values in this header order.
     */
    public DefaultTableModel createModelTransaksiCsvPK() {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    case 0:
                        return true;
                    case 8:
                        return true;
                    case 13:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Boolean.class;
                    case 8:
                    case 9:
                    case 10:
                        return Float.class;
                    case 11:
                        return Boolean.class;
                    default:
                        return String.class;
                }
            }
        };
        model.setColumnIdentifiers(new String[]{
            "Selected", "Kode", "Pengganti", "Nomor Faktur", "Tanggal Faktur", "Masa Pajak ", "Tahun Pajak ", "Nama Lawan Transaksi", "Jumlah DPP", "Jumlah PPN", "Jumlah PPnBm", "Status Export", "Nomor Invoice"
        });
        return model;
    }

    /**
     * Loads all lines with this invoice number for export, every amount formatted as two-decimal
     * text, e.g. a tarifPpnbm of 0 becomes "0.00". No ORDER BY is given. closeKoneksi runs
     * afterwards on both the success and printed-error paths.
     */
    public List<ZItemTransaksi> loadTransaksiExportDetail(String no) {
        List<ZItemTransaksi> ls = new ArrayList<ZItemTransaksi>();
        String sql = "SELECT * FROM tbl2_transaksi_detail WHERE nomorInvoice = ?";
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setDecimalSeparatorAlwaysShown(true);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, no);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ZItemTransaksi ts = new ZItemTransaksi();
                ts.setNama(rs.getString("nama"));
                ts.setNoinvoice(rs.getString("nomorInvoice"));
                ts.setKodeBarang(rs.getString("kodeBarang"));
                ts.setBarangJasa(rs.getString("barangJasa"));
                ts.setSatuanPPn(rs.getString("tarifPPn"));
                ts.setSatuanUkur(rs.getString("satuanUkur"));

                ts.setHargaSatuan(df.format(rs.getDouble("hargaSatuan")));
                ts.setJumlahBarang(df.format(rs.getDouble("jumlahBarang")));
                ts.setHargaTotal(df.format(rs.getDouble("hargaTotal")));
                ts.setDiskon(df.format(rs.getDouble("diskon")));
                ts.setDpp(df.format(rs.getDouble("dpp")));
                ts.setPpn(df.format(rs.getDouble("ppn")));
                ts.setTarifPpnbm(df.format(rs.getDouble("tarifPpnbm")));
                ts.setPpnbm(df.format(rs.getDouble("ppnbm")));
                ts.setDppLain(df.format(rs.getDouble("dppLain")));

                ls.add(ts);
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Marks every master whose nomorInvoice appears in the comma list as exported with
     * status_export 1. Entries are split, trimmed and unquoted by splitInList, so "A, 'B'" updates
     * invoices A and B. SQL errors reach the caller.
     */
    public void updateTransaksiSudahExport(String nomorList) throws SQLException {
        List<String> invoices = splitInList(nomorList);
        String sql = "UPDATE tbl2_transaksi SET status_export=1  WHERE nomorInvoice IN (" + placeholders(invoices.size()) + ")";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        bindStrings(pst, invoices);
        pst.executeUpdate();
        pst.close();
        dbkon.closeKoneksi();
    }

    /**
     * Splits a comma list into values: each part is trimmed, empty parts are dropped, and a part
     * wrapped in single quotes loses them, with doubled quotes inside turned into one. Example: "
     * 'A', B ,,'O''K'" gives A, B and O'K. A lone ' is kept because unquoting needs at least two
     * characters, and commas inside quotes still split.
     */
    private static List<String> splitInList(String list) {
        List<String> values = new ArrayList<String>();
        for (String part : list.split(",")) {
            String v = part.trim();
            if (v.isEmpty()) {
                continue;
            }
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1).replace("''", "'");
            }
            values.add(v);
        }
        return values;
    }

    /**
     * Returns count question marks separated by ", ": 3 gives "?, ?, ?", while 0 or a negative
     * count gives an empty string.
     */
    static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Binds the values in list order to parameters 1 to n as strings; it sets only those, so any
     * placeholder after them must be bound by the caller.
     */
    private static void bindStrings(PreparedStatement pst, List<String> values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            pst.setString(i + 1, values.get(i));
        }
    }

    public List<TransaksiBupot> loadTransaksiExportXLSBupotJenis(String masapajak, int jenispajak) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
