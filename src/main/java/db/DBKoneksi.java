/*
 * Opens and holds one connection to an embedded Derby database, creating the database and running
 * the bundled schema script when the first connect finds none. The constructor connects at once,
 * and getKoneksi reconnects whenever the held connection is null or closed. Connect failures are
 * printed and shown in a dialog, not thrown, so the held connection can stay null.
 */
package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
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

    /**
     * Shuts down the whole Derby engine in this JVM, not just this connection; Derby reports a
     * completed shutdown by throwing an SQLException, so reaching the catch is the normal outcome.
     */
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

            // p is the live JVM system property set, so this setting becomes JVM-wide; a value of
            // 1 makes Derby hand out sequence and identity values one at a time instead of in
            // preallocated blocks.
            p.setProperty("derby.language.sequence.preallocator", "1");
            // Get a connection
            try {
                con = DriverManager.getConnection(dbURL, p);
            } catch (SQLException e) {
                // XJ004: database not found. Create it and its tables from /schema.sql.
                if (!"XJ004".equals(e.getSQLState())) {
                    throw e;
                }
                // Only the create flag changes, so the same user opens the new empty database
                // before its tables are built.
                con = DriverManager.getConnection(dbURL.replace("create=false", "create=true"), p);
                createSchema();
            }

        } catch (Exception ee) {
            System.out.println("GAGAL KONEKSI DATABASE");
            JOptionPane.showMessageDialog(null, "GAGAL KONEKSI DATABASE");

            ee.printStackTrace();
        }
    }

    /**
     * Runs each ';'-terminated statement of /schema.sql on the classpath, skipping '--' lines.
     */
    private void createSchema() throws Exception {
        String sql;
        try (java.io.InputStream in = DBKoneksi.class.getResourceAsStream("/schema.sql")) {
            sql = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        try (Statement st = con.createStatement()) {
            // (?m) makes ^ and $ match per line, so only whole comment lines are dropped; any ';'
            // left in the script, even inside a literal, ends a statement.
            for (String s : sql.replaceAll("(?m)^\\s*--.*$", "").split(";")) {
                if (!s.isBlank()) {
                    st.execute(s);
                }
            }
        }
    }

    public Connection getKoneksi() {
        try {
            // closeKoneksi leaves con set but closed, so this isClosed check is what makes the
            // next call reopen it.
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
