/*
 * Reads and writes two tables through JDBC prepared statements for Swing screens: tbl2_ref_header
 * rows, each a name plus a group_id looked up in tbl2_group_header, and tbl2_kode_wapu company
 * rows. Each database method gets its connection from the DBKoneksi built in the constructor and
 * binds every value as a parameter. It then maps the results onto ZrefHeader or ZKodePerusahaan
 * objects, or into combo and table models. Single-record finders return a fresh empty object
 * rather than null when no row matches. The only state kept between calls is dbkon and the con
 * field, which only getComboJenis assigns.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.proteanit.sql.DbUtils;

public class ZDAORefHeader {

    /**
     * Created once per DAO instance; every query below goes through its getKoneksi.
     */
    DBKoneksi dbkon = null;
    /**
     * Written only by getComboJenis; no other method reads it.
     */
    private Connection con;

    public ZDAORefHeader() {
        dbkon = new DBKoneksi();
    }

    /**
     * The loop replaces obj on each row, so with several rows of the same nama the last one
     * returned wins. With none, the empty ZrefHeader from the first line comes back.
     */
    public ZrefHeader findByNama(String nama) throws SQLException {
        ZrefHeader obj = new ZrefHeader();
        String sql = "Select * from tbl2_ref_header WHERE nama = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nama);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZrefHeader();
            obj.setId(rs.getInt("id"));
            obj.setNama(rs.getString("nama"));
            obj.setGroup_id(rs.getInt("group_id"));
        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * Unlike findByNama this takes only the first matching row, and the inner join drops headers
     * whose group_id has no tbl2_group_header row. Try-with-resources closes the statement, the
     * result set and the Connection returned by getKoneksi, even when an exception is rethrown.
     */
    public ZrefHeader findByNamaGroup(String nama) throws SQLException {
        ZrefHeader obj = new ZrefHeader();
        String sql = "SELECT a.id, a.nama, a.group_id, b.nama_group AS groupname FROM tbl2_ref_header a INNER JOIN tbl2_group_header b ON a.group_id = b.id WHERE a.nama = ? ";
        try (Connection conn = dbkon.getKoneksi(); PreparedStatement pst = conn.prepareStatement(sql)) {
            pst.setString(1, nama);
            try (ResultSet rs = pst.executeQuery()) {
                if (rs.next()) {
                    obj = new ZrefHeader();
                    obj.setId(rs.getInt("id"));
                    obj.setNama(rs.getString("nama"));
                    obj.setGroup_id(rs.getInt("group_id"));
                    obj.setGroupname(rs.getString("groupname"));
                }
            }
        } catch (SQLException e) {
            // The trace is printed here, but the same exception still reaches the caller.
            e.printStackTrace();
            throw e;
        }
        return obj;
    }

    /**
     * Looks up tbl2_group_header, not tbl2_ref_header, and copies nama_group into nama, so
     * getNama() yields the group's display name. selectall uses it that way.
     */
    public ZrefHeader findByHeaderID(int id) throws SQLException {
        ZrefHeader obj = new ZrefHeader();
        String sql = "Select * from tbl2_group_header WHERE id = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZrefHeader();
            obj.setId(rs.getInt("id"));
            // Column nama_group is mapped onto the nama property here.
            obj.setNama(rs.getString("nama_group"));
            obj.setGroup_id(rs.getInt("group_id"));
        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * Only nama and group_id are written; the id is left to the database.
     */
    public void insert(ZrefHeader obj) throws SQLException {
        String sql = "insert into  tbl2_ref_header (nama,group_id)  values (?,?) ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setString(1, obj.getNama());
        pst.setInt(2, obj.getGroup_id());
        pst.executeUpdate();
        pst.close();

    }

    public void hapusRefHeader(int id) throws SQLException {
        String sql = "delete from tbl2_ref_header  where id=?  ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        pst.executeUpdate();
        pst.close();
    }

    /**
     * idkey is a comma-separated id list, for example "3, 5,'7'", which splits into three parts
     * that trim and quote removal turn into "3", "5" and "7". Each part becomes its own bound
     * value, so the IN list needs exactly ids.length markers. An empty idkey still yields one
     * part, the empty string.
     */
    public void hapusRefHeaderSelected(String idkey) {
        String[] ids = idkey.split(",");
        String sql = "DELETE FROM tbl2_ref_header WHERE id IN ( " + ZDAOTransaksi.placeholders(ids.length) + " )";
        System.out.println("sqllnya " + sql);
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            for (int i = 0; i < ids.length; i++) {
                // Binds are 1-based, hence i + 1; values are bound as strings even though the ids
                // are compared with an integer column.
                pst.setString(i + 1, ids[i].trim().replace("'", ""));
            }
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
            // Checked failures are wrapped unchecked, so callers don't declare SQLException here.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only group_id changes; nama stays as stored, and the row is chosen by obj.getId().
     */
    public void update(ZrefHeader obj) throws SQLException {
        String sql = "UPDATE tbl2_ref_header  SET group_id=? where id=? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, obj.getGroup_id());
        pst.setInt(2, obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Builds the grouped combo list: a heading item with no id first, then every tbl2_group_header
     * row with isawal = 0. The query has no ORDER BY, so where the detail separator lands follows
     * the order the database returns.
     */
    public DefaultComboBoxModel getComboJenis() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        String sql = "SELECT id,nama_group as nama,group_id FROM tbl2_group_header where isawal =0";
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            con = dbkon.getKoneksi();

            pst = con.prepareStatement(sql);
            rs = pst.executeQuery();
            ZrefHeader obj = null;
            int yes;

            obj = new ZrefHeader();
            obj.setNama("--- Master Transaksi ---*");
            // Set to 1 once the detail separator is added, so it appears at most once.
            int cmb = 0;
            model.addElement(obj);
            while (rs.next()) {
                yes = rs.getInt("group_id");

                // separator before the first detail group
                if (yes == 2 && cmb == 0) {
                    obj = new ZrefHeader();
                    obj.setNama("--- Detail Transaksi--");
                    model.addElement(obj);
                    cmb = 1;
                }
                obj = new ZrefHeader();
                obj.setId(rs.getInt("id"));
                obj.setNama(rs.getString("nama"));
                model.addElement(obj);
            }
            rs.close();
            pst.close();
            return model;

        } catch (SQLException ee) {
            ee.printStackTrace();
            // The SQL error is printed, then replaced by an unchecked exception carrying no
            // message.
            throw new RuntimeException();

        }

    }

    public String getComboJenisKode() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        ZrefHeader obj = null;
        // Each getKodePrsh() call builds a new three-item list, so this loop runs three times over
        // "02", "03" and "07".
        for (int i = 0; i < getKodePrsh().size(); i++) {

            obj = new ZrefHeader();
            obj.setNama(getKodePrsh().get(i).toString());
            model.addElement(obj);
            System.out.println("ad " + getKodePrsh().get(i));
        }

        return "";

    }

    /**
     * Fixed codes, always returned in this order as a new list on each call.
     */
    public ArrayList getKodePrsh() {
        ArrayList strKode = new ArrayList();
        strKode.add("02");
        strKode.add("03");
        strKode.add("07");
        return strKode;
    }

    /**
     * DbUtils takes column names from the query (id, nama, group_id), so group_id shows as a raw
     * number. On SQLException the empty model created first is returned.
     */
    public TableModel selectall2() {
        TableModel model = new DefaultTableModel();

        String sql = "Select a.id,a.nama,group_id from tbl2_ref_header a ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();

            model = DbUtils.resultSetToTableModel(rs);
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();

        }
        return model;
    }

    /**
     * Unlike selectall2, the Group column holds a name: for each row with a non-zero group_id,
     * findByHeaderID runs one more query. That means N rows cost N + 1 queries.
     */
    public TableModel selectall() {
        DefaultTableModel model = new DefaultTableModel();

        model.addColumn("Id");
        model.addColumn("Nama");
        model.addColumn("Group");

        String sql = "Select a.id,a.nama,group_id from tbl2_ref_header a ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

            ResultSet rs = pst.executeQuery();

            ZrefHeader obj = null;
            int grp = 0;
            String nama_group = "";
            while (rs.next()) {
                obj = new ZrefHeader();
                obj.setId(rs.getInt("id"));
                obj.setNama(rs.getString("nama"));
                grp = rs.getInt("group_id");
                // group_id 0 is treated as no group and shows an empty cell without querying.
                if (grp != 0) {
                    nama_group = findByHeaderID(grp).getNama();
                } else {
                    nama_group = "";
                }

                // Add data to the table model
                model.addRow(new Object[]{obj.getId(), obj.getNama(), nama_group});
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
     * Runs the same statement as insert.
     */
    public void insertHeader(ZrefHeader obj) throws SQLException {
        String sql = "insert into tbl2_ref_header (nama,group_id)  values (?,?) ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getNama());
        pst.setInt(2, obj.getGroup_id());

        pst.executeUpdate();
        pst.close();

    }

    /**
     * unit is not part of this insert; updateWapu is the method that writes it.
     */
    public void insertWapu(ZKodePerusahaan obj) throws SQLException {
        System.out.println("obj " + obj.getKode() + obj.getNpwp() + " " + obj.getNamaPerusahaan());
        String sql = "insert into  tbl2_kode_wapu(kode,npwp,namaPerusahaan,nitku,alamat)  values (?,?,?,?,?) ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getKode());
        pst.setString(2, obj.getNpwp());
        pst.setString(3, obj.getNamaPerusahaan());
        pst.setString(4, obj.getNitku());
        pst.setString(5, obj.getAlamat());

        pst.executeUpdate();
        pst.close();

    }

    /**
     * Same id-list handling as hapusRefHeaderSelected, applied to tbl2_kode_wapu.
     */
    public void hapusWapuSelected(String idkey) {
        String[] ids = idkey.split(",");
        String sql = "DELETE FROM tbl2_kode_wapu WHERE id IN ( " + ZDAOTransaksi.placeholders(ids.length) + " )";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            for (int i = 0; i < ids.length; i++) {
                pst.setString(i + 1, ids[i].trim().replace("'", ""));
            }
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void hapusWapu(int id) throws SQLException {
        String sql = "delete from tbl2_kode_wapu  where id=?  ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setInt(1, id);

        pst.executeUpdate();
        pst.close();

    }

    public void updateWapu(ZKodePerusahaan obj) throws SQLException {
        // Markers are numbered in text order, so name is 1 and id, in the WHERE clause, is 7; the
        // setters below must keep that order.
        String sql = "UPDATE tbl2_kode_wapu SET namaPerusahaan=?, kode= ?, npwp =? ,nitku = ? ,alamat = ? , unit = ? where id=? ";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getNamaPerusahaan());
        pst.setString(2, obj.getKode());
        pst.setString(3, obj.getNpwp());
        pst.setString(4, obj.getNitku());
        pst.setString(5, obj.getAlamat());
        pst.setString(6, obj.getUnit());
        pst.setInt(7, obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    public TableModel selectAllWapu() {
        TableModel model = new DefaultTableModel();

        // Column headers come straight from the table's own column names.
        String sql = "Select * from tbl2_kode_wapu ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();

            model = DbUtils.resultSetToTableModel(rs);
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();

        }
        return model;
    }

    /**
     * For jenis 1 to 3 the text is wrapped in % and both sides go through UPPER. Example: teks
     * "abc" with jenis 1 becomes "%abc%" and matches a namaPerusahaan of "PT ABC Jaya". A null
     * teks is concatenated as the text "null".
     */
    public TableModel selectAllWapuKon(String teks, int jenis) {
        TableModel model = new DefaultTableModel();

        // jenis: 1 = nama perusahaan, 2 = npwp, 3 = unit, otherwise all rows
        String sql = "";
        if (jenis == 1) {
            sql = "SELECT * FROM tbl2_kode_wapu WHERE UPPER(namaPerusahaan) LIKE UPPER(?)";
        } else if (jenis == 2) {
            sql = "SELECT * FROM tbl2_kode_wapu WHERE UPPER(npwp) LIKE UPPER(?)";
        } else if (jenis == 3) {
            sql = "SELECT * FROM tbl2_kode_wapu WHERE UPPER(unit) LIKE UPPER(?)";
        } else {
            sql = "Select * from tbl2_kode_wapu ";
        }
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            // Only the filtered queries have a marker; for any other jenis, teks is ignored and no
            // value is bound.
            if (jenis >= 1 && jenis <= 3) {
                pst.setString(1, "%" + teks + "%");
            }
            ResultSet rs = pst.executeQuery();

            model = DbUtils.resultSetToTableModel(rs);
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();

        }
        return model;
    }

    /**
     * The id arrives as a String and is bound with setString. unit is not copied, and the last
     * matching row wins.
     */
    public ZKodePerusahaan findByIdWapu(String id) throws SQLException {
        ZKodePerusahaan obj = new ZKodePerusahaan();
        String sql = "Select * from tbl2_kode_wapu WHERE id = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZKodePerusahaan();
            obj.setId(rs.getInt("id"));
            obj.setNamaPerusahaan(rs.getString("namaPerusahaan"));
            obj.setNpwp(rs.getString("npwp"));
            obj.setNitku(rs.getString("nitku"));
            obj.setKode(rs.getString("kode"));
            obj.setAlamat(rs.getString("alamat"));
        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * Fills only id, namaPerusahaan, npwp and kode; alamat, nitku and unit stay unset on the
     * returned object.
     */
    public ZKodePerusahaan findByNpwpWapu(String npwp) throws SQLException {
        ZKodePerusahaan obj = new ZKodePerusahaan();
        String sql = "Select * from tbl2_kode_wapu WHERE npwp = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, npwp);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZKodePerusahaan();
            obj.setId(rs.getInt("id"));
            obj.setNamaPerusahaan(rs.getString("namaPerusahaan"));
            obj.setNpwp(rs.getString("npwp"));
            obj.setKode(rs.getString("kode"));

        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * A partial match: any row whose name contains nama qualifies, and when several match, the
     * last one returned overwrites the rest.
     */
    public ZKodePerusahaan findByNamaWapu(String nama) throws SQLException {
        ZKodePerusahaan obj = new ZKodePerusahaan();
        String sql = "Select * from tbl2_kode_wapu WHERE namaPerusahaan like ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setString(1, "%" + nama + "%");
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZKodePerusahaan();
            obj.setId(rs.getInt("id"));
            obj.setNamaPerusahaan(rs.getString("namaPerusahaan"));
            obj.setNpwp(rs.getString("npwp"));
            obj.setKode(rs.getString("kode"));

        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * Matches unit as a substring, and the last row read is the one kept.
     */
    public ZKodePerusahaan findByUnit(String nama) throws SQLException {
        ZKodePerusahaan obj = new ZKodePerusahaan();
        String sql = "Select * from tbl2_kode_wapu WHERE unit like ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setString(1, "%" + nama + "%");
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZKodePerusahaan();
            obj.setId(rs.getInt("id"));
            obj.setNamaPerusahaan(rs.getString("namaPerusahaan"));
            obj.setNpwp(rs.getString("npwp"));
            obj.setKode(rs.getString("kode"));
            obj.setUnit(rs.getString("unit"));
        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * Both filters are substrings joined by AND, so nama "" with unit "A" matches every row whose
     * unit contains "A".
     */
    public ZKodePerusahaan findByNamaUnit(String nama, String unit) throws SQLException {
        ZKodePerusahaan obj = new ZKodePerusahaan();
        String sql = "Select * from tbl2_kode_wapu WHERE namaPerusahaan like ? AND unit like ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setString(1, "%" + nama + "%");
        pst.setString(2, "%" + unit + "%");
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZKodePerusahaan();
            obj.setId(rs.getInt("id"));
            obj.setNamaPerusahaan(rs.getString("namaPerusahaan"));
            obj.setNpwp(rs.getString("npwp"));
            obj.setKode(rs.getString("kode"));
            obj.setAlamat(rs.getString("alamat"));
            obj.setUnit(rs.getString("unit"));
        }
        rs.close();
        pst.close();
        return obj;
    }

}
