/*
 * Reads and updates rows of tbl2_group_header over JDBC and turns them into Swing table models or
 * ZGroupHeader objects. tableModel and tableModelID both fill the six-column, read-only model
 * built by createModelTransaksi. updateGroupHeader writes nilai_awal and derives the isawal flag
 * from it. findByNilaiAwal and loadHeaderIsAktif select rows by that flag. Every method gets its
 * JDBC connection from the one DBKoneksi that the constructor creates.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ZDAOGroupHeader {

    /**
     * Created once per DAO instance by the constructor; every query calls getKoneksi() on it, and
     * loadHeaderIsAktif calls closeKoneksi() on it.
     */
    DBKoneksi dbkon = null;

    public ZDAOGroupHeader() {
        this.dbkon = new DBKoneksi();
    }

    /**
     * Builds the display model for mandatory headers not yet linked to a reference header, turning
     * coded columns into labels. On SQLException it logs and returns whatever rows were added
     * before the failure, possibly none.
     */
    public TableModel tableModel() {
        DefaultTableModel model = createModelTransaksi();
        // Keeps a header only if no tbl2_ref_header row has group_id equal to its id and dataWajib
        // is 1, sorted by group_id.
        String sql = "Select  *  FROM tbl2_group_header   WHERE NOT EXISTS   ( select 1 from tbl2_ref_header  WHERE tbl2_ref_header.group_id = tbl2_group_header.id ) and tbl2_group_header.dataWajib = 1  order by tbl2_group_header.group_id  ";
        String noawal = "";
        String noakhir = "";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            rs.close();
            rs = pst.executeQuery();
            int no = 0;
            while (rs.next()) {
                int id = rs.getInt("id");
                String nama_group = rs.getString("nama_group");
                int group_id = rs.getInt("group_id");
                String valgroup = "";
                String valwajib = "";
                // Only group_id 1 counts as master; any other value, such as 2 or 0, becomes
                // "Detail Transaksi".
                if (group_id == 1) {
                    valgroup = "Master Transaksi";
                } else {
                    valgroup = "Detail Transaksi";
                }
                int dataWajib = rs.getInt("dataWajib");
                // The query already requires dataWajib = 1, so rows from this method show "Y"
                // here.
                if (dataWajib == 1) {
                    valwajib = "Y";
                } else {
                    valwajib = "N";
                }
                String nilai_awal = rs.getString("nilai_awal");
                String keterangan = rs.getString("keterangan");

                no++;
                // Column order matches the six identifiers set in createModelTransaksi.
                model.addRow(new Object[]{
                    id, nama_group, valgroup, valwajib, nilai_awal, keterangan
                });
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
     * Loads one header by primary key into the same six-column model, but with raw values rather
     * than labels.
     */
    public TableModel tableModelID(int idp) {
        DefaultTableModel model = createModelTransaksi();
        String sql = "Select * FROM tbl2_group_header   where id = ?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, idp);
            ResultSet rs = pst.executeQuery();
            int no = 0;
            while (rs.next()) {
                int id = rs.getInt("id");
                String nama_group = rs.getString("nama_group");
                int group_id = rs.getInt("group_id");
                int dataWajib = rs.getInt("dataWajib");
                String nilai_awal = rs.getString("nilai_awal");
                no++;
                // Only five values are supplied, so DefaultTableModel pads the row and the
                // Keterangan column stays null; Group and Wajib Isi hold the raw integers, e.g. 1
                // and 0, not labels.
                model.addRow(new Object[]{
                    id, nama_group, group_id, dataWajib, nilai_awal
                });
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
     * Saves nilai_awal and sets isawal to 1 when it has content, or to 0 when it is empty or the
     * text "null"; getNilai_awal() must not return null, because length() is called on it.
     */
    public void updateGroupHeader(ZGroupHeader obj) throws SQLException {
        int val = 1; // isawal
        System.out.println("isval " + obj.getNilai_awal().length());
        // For example, "" or "NULL" gives isawal 0, while "abc" keeps isawal 1.
        if (obj.getNilai_awal().length() == 0 || obj.getNilai_awal().equalsIgnoreCase("") || obj.getNilai_awal().equalsIgnoreCase("null")) {
            val = 0;
        }

        String sql = "update tbl2_group_header  set nilai_awal =  ? ,isawal = ? where id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getNilai_awal());

        pst.setInt(2, val);
        pst.setInt(3, obj.getId());
        pst.executeUpdate();
        pst.close();

    }

    /**
     * Returns a ZGroupHeader filled from the row with this id, or an empty new ZGroupHeader when
     * no row matches, never null; keterangan is not copied.
     */
    public ZGroupHeader findByIdGroupHeader(int id) throws SQLException {
        ZGroupHeader tr = new ZGroupHeader();
        String sql = "SELECT * FROM tbl2_group_header   WHERE  id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();

        // Each matching row replaces tr, so if several rows match, the last one read is returned.
        while (rs.next()) {
            tr = new ZGroupHeader();

            tr.setId(rs.getInt("id"));
            tr.setGroup_id(rs.getInt("group_id"));
            tr.setDataWajib(rs.getInt("dataWajib"));
            tr.setNama_group(rs.getString("nama_group"));
            tr.setNilai_awal(rs.getString("nilai_awal"));

        }
        rs.close();
        pst.close();
        return tr;
    }

    /**
     * Looks up a header by its nama_group, ignoring leading and trailing spaces in the argument,
     * among rows whose isawal is 1, i.e. rows whose default value was set through
     * updateGroupHeader.
     */
    public ZGroupHeader findByNilaiAwal(String nama) throws SQLException {
        ZGroupHeader tr = new ZGroupHeader();
        // If nothing matches, the empty ZGroupHeader created above is returned; with several
        // matches the last row read wins.
        String sql = "SELECT * FROM tbl2_group_header where nama_group = ?   and isawal = 1 ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setString(1, nama.trim());
        ResultSet rs = pst.executeQuery();

        while (rs.next()) {
            tr = new ZGroupHeader();

            tr.setId(rs.getInt("id"));
            tr.setGroup_id(rs.getInt("group_id"));
            tr.setDataWajib(rs.getInt("dataWajib"));
            tr.setNama_group(rs.getString("nama_group"));
            tr.setNilai_awal(rs.getString("nilai_awal"));

        }
        rs.close();
        pst.close();
        return tr;
    }

    /**
     * Collects the nilai_awal values of rows with isawal 1 for one group_id; each returned object
     * has only nilai_awal set.
     */
    public List<ZGroupHeader> loadHeaderIsAktif(int groupid) {
        List<ZGroupHeader> ls = new ArrayList<>();

        String sql = "SELECT * FROM tbl2_group_header where isawal == 1 and group_id = " + groupid;

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

            ResultSet rs = pst.executeQuery();

            while (rs.next()) {
                ZGroupHeader ts = new ZGroupHeader();

                ts.setNilai_awal(rs.getString("nilai_awal"));
                ls.add(ts);
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs after both success and a caught SQLException, so the connection is closed before
        // the list is returned.
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Creates a model in which no cell is editable and every column reports String.class, with the
     * six headers used by both table-model methods.
     */
    public DefaultTableModel createModelTransaksi() {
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
                    default:
                        return String.class;
                }
            }
        };
        // The order of these identifiers fixes the order of the values passed to addRow in
        // tableModel and tableModelID.
        model.setColumnIdentifiers(new String[]{
            "ID",
            "Atribut Faktur",
            "Group",
            "Wajib Isi ",
            "Nilai Default",
            "Keterangan "
        });
        return model;

    }

}
