package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class DBKoneksi {

    private Connection con;
    ResourceBundle bundle = null;

    private static String dbURL = "jdbc:derby:dbderbykonverter;create=false;user=appuser;"
            + "password=CHANGE_ME";

    public DBKoneksi() {
        initDB();
    }

    public void removeDB() {
        String connectionURL = "jdbc:derby:;shutdown=true";
        try {
            DriverManager.getConnection(connectionURL);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void initDB() {

        Properties p = System.getProperties();
        try {

            // Load the Embedded Driver
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            p.setProperty("derby.language.sequence.preallocator", "1");
            // Get a connection
            con = DriverManager.getConnection(dbURL, p);

        } catch (Exception ee) {
            System.out.println("GAGAL KONEKSI DATABASE");
            JOptionPane.showMessageDialog(null, "GAGAL KONEKSI DATABASE");

            ee.printStackTrace();
        }
    }

    public Connection getKoneksi() {
        try {
            if (con == null || con.isClosed()) {
                initDB();
            }
        } catch (SQLException ee) {
            ee.printStackTrace();
        }
        return con;
    }

    public void closeKoneksi() {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException ee) {
            System.out.println("GAGAL TUTUP KONEKSI");
            ee.printStackTrace();
        }
    }

}
