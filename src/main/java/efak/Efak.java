/*
 * Inserts one row stamped with the current date into tbl_linkfaktur, then prints the identity
 * value Derby assigned it.
 */
package efak;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Efak {

    public static void main(String[] args) {

        DBKoneksi dbkon = new DBKoneksi();

        String sql1 = "INSERT INTO tbl_linkfaktur (link,tgl_input) " +
                " VALUES (?,current_date)";
        
        try {

            PreparedStatement ps = dbkon.getKoneksi().prepareStatement(sql1);
            ps.setString(1, "abcdsssxxxx");
            ps.executeUpdate();

            String sql2 = "SELECT IDENTITY_VAL_LOCAL() as id from tbl_linkfaktur";

            // getKoneksi returns the same open connection used for the insert, which
            // IDENTITY_VAL_LOCAL needs; the query yields that value once per table row, so the
            // loop keeps the last.
            ps = dbkon.getKoneksi().prepareStatement(sql2);
            ResultSet rs= ps.executeQuery();
            int _id = 0;
            while (rs.next()) {
                _id = rs.getInt("id");
            }

            System.out.println("LAST ID : "+_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
