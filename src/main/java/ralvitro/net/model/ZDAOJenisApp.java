/*
 * Runs JDBC statements on several tables: the proxy flag in tbl_profil, the aktif flag in
 * tbl2_jenis_app, names in tbl2_ref_header, and text rows in tbl2_ref_json and
 * tbl2_ref_header_json. Rows written by the insert methods are read back by the findAll methods,
 * which copy the dataimport column into ZRefJson through setHaeader and, in findAllJsonVal3, the
 * datajson column through setDatajson. Read and write methods pass SQLException on to the caller,
 * while the delete methods catch it and print the stack trace. All calls share the one DBKoneksi
 * built in the constructor.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ZDAOJenisApp {

    /**
     * Created by the constructor and used by every method in this class through getKoneksi().
     */
    DBKoneksi dbkon = null;

    public ZDAOJenisApp() {
        this.dbkon = new DBKoneksi();
    }

    /**
     * Stores true as 1 and false as 0 in the proxy column, then returns the profile that
     * DAOProfil.getProfilUser() loads after the update.
     */
    public Profil useProxy(boolean bol) throws SQLException {
        // There is no WHERE clause, so every row of tbl_profil gets the same proxy value.
        String sql = "UPDATE tbl_profil SET proxy=?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        int pro = (bol) ? 1 : 0;
        pst.setInt(1, pro);
        pst.executeUpdate();
        pst.close();
        DAOProfil d = new DAOProfil();
        return d.getProfilUser();
    }

    /**
     * Writes only the aktif value of the row whose id matches obj.getId().
     */
    public void update(ZJenisApp obj) throws SQLException {

        String sql = "UPDATE tbl2_jenis_app  SET aktif=? where id=? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, obj.getAktif());
        pst.setInt(2, obj.getId());
        pst.executeUpdate();
        pst.close();

    }

    /**
     * Returns the row with aktif = 1, or null when there is none; if several rows are active, the
     * last one read is returned.
     */
    public ZJenisApp getAktif() throws SQLException {
        ZJenisApp obj = null;
        String sql = "Select * from tbl2_jenis_app WHERE aktif=1";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZJenisApp();
            obj.setId(rs.getInt("id"));
            obj.setNama(rs.getString("nama"));
            obj.setAktif(rs.getInt("aktif"));

        }
        rs.close();
        pst.close();
        return obj;
    }
    //*******HEADER

    public ZrefHeader findByNama(String nama) throws SQLException {
        // Unlike getAktif, a missing name yields an empty ZrefHeader rather than null.
        ZrefHeader obj = new ZrefHeader();
        String sql = "Select * from tbl2_ref_header WHERE nama = ?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nama);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            obj = new ZrefHeader();
            obj.setId(rs.getInt("id"));
            obj.setNama(rs.getString("nama"));
        }
        rs.close();
        pst.close();
        return obj;
    }

    public void insertHeader(ZrefHeader obj) throws SQLException {
        // Only the name is inserted; the id is left for the database to assign.
        String sql = "insert into tbl2_ref_header (nama)  values (?) ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getNama());
        pst.executeUpdate();
        pst.close();
    }

    //****** DATA JSON 
    //dataimport
    //datajson
    public void insertJson(ZRefJson obj) throws SQLException {
        // Stores getDatajson() in the dataimport column, which findAllJsonVal2 and findAllJsonVal3
        // read back into the haeader field via setHaeader.
        String sql = "insert into tbl2_ref_json (dataimport)  values (?) ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getDatajson());
        pst.executeUpdate();
        pst.close();
    }

    public void insertJsonClob(ZRefJson obj) throws SQLException {
        // Same value as insertJson, but written to the datajson column, which only findAllJsonVal3
        // reads back.
        String sql = "insert into tbl2_ref_json (datajson)  values (?) ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getDatajson());
        pst.executeUpdate();
        pst.close();
    }

    public void insertJsonHeader(ZRefJson obj) throws SQLException {
        // Adds a header text row that findAllJsonHeader and findAllJsonHeader2 return.
        String sql = "insert into tbl2_ref_header_json (dataimport)  values (?) ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getDatajson());
        pst.executeUpdate();
        pst.close();
    }

    public void updateJsonHeader(ZRefJson obj) throws SQLException {
        // Replaces the dataimport text of the header row with obj.getId(), such as an id taken
        // from findAllJsonHeader2.
        String sql = "UPDATE tbl2_ref_header_json  SET dataimport=? where id=? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getDatajson());
        pst.setInt(2, obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Returns one ZRefJson per header row, carrying its id and its dataimport text, read through
     * the alias val.
     */
    public List<ZRefJson> findAllJsonHeader2() throws SQLException {
        List<ZRefJson> obj = new ArrayList<>();
        List<ZRefJson> ls = new ArrayList<>();
        String sql = "SELECT id,dataimport as val FROM tbl2_ref_header_json";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            ZRefJson tr = new ZRefJson();
            String values = rs.getString("val");
            tr.setHaeader(values);
            tr.setId(rs.getInt("id"));
            obj.add(tr);

        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * Returns the dataimport strings as a raw list in the order the database gives them, without
     * ids.
     */
    public ArrayList findAllJsonHeader() throws SQLException {
        ZRefJson obj = new ZRefJson();
        ArrayList arlist = new ArrayList();
        String sql = "SELECT id,dataimport as val FROM tbl2_ref_header_json";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            String values = rs.getString("val");
            arlist.add(values);
        }
        rs.close();
        pst.close();
        return arlist;
    }

    public void deleteDataJson() {
        // Removes every row of tbl2_ref_json; a failure is printed, not thrown, so the caller
        // cannot tell whether the delete worked.
        String sql = "DELETE FROM tbl2_ref_json ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

            pst.executeUpdate();

            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteDataJsonById(String id) {
        String sql = "DELETE FROM tbl2_ref_json where id = ?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            // The id is bound as a string; the database converts it when it compares it with the
            // id column.
            pst.setString(1, id);

            pst.executeUpdate();

            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteDataHeaderJson() {
        // Clears all header JSON rows; as in deleteDataJson, errors are only printed.
        String sql = "DELETE FROM tbl2_ref_header_json";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns only the dataimport text of each row; the id is selected but never set on the
     * objects.
     */
    public List<ZRefJson> findAllJsonVal2() throws SQLException {
        List<ZRefJson> obj = new ArrayList<>();
        List<ZRefJson> ls = new ArrayList<>();
        String sql = "SELECT id,dataimport as val FROM tbl2_ref_json";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            ZRefJson tr = new ZRefJson();
            String values = rs.getString("val");
            tr.setHaeader(values);
            obj.add(tr);

        }
        rs.close();
        pst.close();
        return obj;
    }

    /**
     * Returns both text columns of each row: dataimport through setHaeader and datajson through
     * setDatajson; ids are not set.
     */
    public List<ZRefJson> findAllJsonVal3() throws SQLException {
        List<ZRefJson> obj = new ArrayList<>();
        List<ZRefJson> ls = new ArrayList<>();
        String sql = "SELECT id,dataimport as val,datajson FROM tbl2_ref_json";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            ZRefJson tr = new ZRefJson();
            String values = rs.getString("val");
            String valjson = rs.getString("datajson");
            tr.setHaeader(values);
            tr.setDatajson(valjson);
            obj.add(tr);

        }
        rs.close();
        pst.close();
        return obj;
    }

}
