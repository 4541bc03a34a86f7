/*
 * Reads and writes counterparty records in tbl_lawan_transaksi, and reads the active row of
 * tbl_proxy. The table builders produce Swing TableModels either from the database or from a CSV
 * file. simpanDataImport reads the 14-column layout shared by tableFromImport and tableKosong and
 * inserts rows whose NPWP is not yet stored. Every method gets its connection through the one
 * DBKoneksi made in the constructor.
 */
package ralvitro.net.model;

import com.opencsv.CSVReader;

import db.DBKoneksi;

import java.io.FileReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DAOLawanTransaksi {

    /**
     * Created once per DAO instance, and every query goes through its getKoneksi().
     */
    DBKoneksi dbkon = null;

    public DAOLawanTransaksi() {
        dbkon = new DBKoneksi();
    }

    /**
     * Overrides isCellEditable so every cell is read-only, giving a view-only listing of all
     * stored counterparties.
     */
    public TableModel tableModelLawanTR() {

        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        };

        model.setColumnIdentifiers(new String[]{
            "NPWP",
            "Nama",
            "Alamat",
            "Email",
            "Kontak",
            "Telepon"});
        // The address is assembled in SQL, and coalesce turns each null part into "-". For
        // example, jalan "Mawar", null blok, nomor "5", rt "01", rw "02" and kelurahan "Sukamaju"
        // give "Mawar  blok - 5 RT/RW 01/02 Sukamaju".
        String sql = "SELECT npwp,nama,coalesce(jalan,'-') || ' ' || ' blok ' ||  coalesce(blok,'-') || ' ' || coalesce(nomor,'-')  || ' RT/RW ' || coalesce(rt,'-') || '/' ||  coalesce(rw,'-') || ' ' || coalesce(kelurahan,'-') as alamat,email,kontak,telpon FROM tbl_lawan_transaksi";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
                ResultSet rs = pst.executeQuery()) {
            LawanTransaksi lt = null;
            while (rs.next()) {
                String npwp = rs.getString("npwp");
                String nama = rs.getString("nama");
                String alamat = rs.getString("alamat");
                String email = rs.getString("email");
                String kontak = rs.getString("kontak");
                String telepon = rs.getString("telpon");
                model.addRow(new Object[]{npwp, nama, alamat, email, kontak, telepon});
            }
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Loads a CSV into the same 14-column layout as tableKosong. Column 0 of the file is ignored
     * and replaced by the running row number.
     */
    public TableModel tableFromImport(String stfile) {
        DefaultTableModel model = new DefaultTableModel() {

            Class[] types = {String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,};

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }
        };

        String[] judul = {"No",
            "NPWP",
            "Lawan Transaksi",
            "JALAN",
            "BLOK",
            "NOMOR",
            "RT",
            "RW",
            "KECAMATAN",
            "KELURAHAN",
            "KABUPATEN",
            "PROPINSI",
            "KODEPOS",
            "TELPON"};
        model.setColumnIdentifiers(judul);

        CSVReader reader = null;
        try {

            // FileReader uses the platform default charset to decode the file.
            reader = new CSVReader(new FileReader(stfile));

            String[] nextLine;
            int counter = 0;

            // baris pertama CSV adalah judul kolom
            while ((nextLine = reader.readNext()) != null) {

                if (counter > 0) {

                    // Each data line must have at least 14 fields, indices 0 to 13. A shorter line
                    // throws, which ends the import with only the rows added before it.
                    Object isi[] = new Object[]{String.valueOf(counter),
                        nextLine[1], nextLine[2], nextLine[3], nextLine[4],
                        nextLine[5], nextLine[6], nextLine[7], nextLine[8],
                        nextLine[9], nextLine[10], nextLine[11], nextLine[12], nextLine[13]};

                    model.addRow(isi);
                }
                counter++;
            }

            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the reader when reading stops early, and also after a
            // normal run.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return model;
    }

    /**
     * Returns an empty model with the same columns and indexes as tableFromImport.
     * simpanDataImport can then read either one with the same column numbers.
     */
    public TableModel tableKosong() {
        DefaultTableModel model = new DefaultTableModel() {

            Class[] types = {String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,};

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.types[columnIndex];
            }
        };
        String[] judul = {"No",
            "NPWP",
            "Lawan Transaksi",
            "JALAN",
            "BLOK",
            "NOMOR",
            "RT",
            "RW",
            "KECAMATAN",
            "KELURAHAN",
            "KABUPATEN",
            "PROPINSI",
            "KODEPOS",
            "TELPON"
        };
        model.setColumnIdentifiers(judul);
        return model;
    }

    /**
     * Inserts only rows whose NPWP in column 1 is not found. Existing records are left unchanged
     * rather than updated.
     */
    public void simpanDataImport(TableModel model) {
        LawanTransaksi obj = null;
        for (int i = 0; i < model.getRowCount(); i++) {
            System.out.println(model.getValueAt(i, 1));
            // findByPK returns null both when no row matches and on a query error, so an error
            // also leads to an insert attempt.
            obj = findByPK(model.getValueAt(i, 1).toString());
            System.out.println(obj);
            if (obj == null) {
                obj = new LawanTransaksi();
                obj.setNpwp(model.getValueAt(i, 1).toString());
                obj.setNama(model.getValueAt(i, 2).toString());
                obj.setJalan(model.getValueAt(i, 3).toString());
                obj.setBlok(model.getValueAt(i, 4).toString());
                obj.setNomor(model.getValueAt(i, 5).toString());
                obj.setRt(model.getValueAt(i, 6).toString());
                obj.setRw(model.getValueAt(i, 7).toString());
                obj.setKecamatan(model.getValueAt(i, 8).toString());
                obj.setKelurahan(model.getValueAt(i, 9).toString());
                obj.setKabupaten(model.getValueAt(i, 10).toString());
                obj.setPropinsi(model.getValueAt(i, 11).toString());
                obj.setKodepos(model.getValueAt(i, 12).toString());
                obj.setTelpon(model.getValueAt(i, 13).toString());
                // The import layout has no contact or email column, so new records get "-" for
                // both.
                obj.setKontak("-");
                obj.setEmail("-");
                System.out.println("NPWP BARU " + obj.getNpwp());
                try {
                    save(obj);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the NPWP's record with its address parts as separate fields, or null when none
     * exists.
     */
    public LawanTransaksi findByPK(String pk) {
        LawanTransaksi obj = null;
        String sql = "SELECT * FROM tbl_lawan_transaksi WHERE npwp=?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, pk);
            ResultSet rs = pst.executeQuery();

            // If several rows matched, each would replace the object, so the last one would be
            // returned.
            while (rs.next()) {

                obj = new LawanTransaksi();
                obj.setNpwp(rs.getString("npwp"));
                obj.setNama(rs.getString("nama"));
                obj.setEmail(rs.getString("email"));
                obj.setKontak(rs.getString("kontak"));
                obj.setTelpon(rs.getString("telpon"));

                obj.setJalan(rs.getString("jalan"));
                obj.setNomor(rs.getString("nomor"));
                obj.setBlok(rs.getString("blok"));
                obj.setRt(rs.getString("rt"));
                obj.setRw(rs.getString("rw"));
                obj.setKelurahan(rs.getString("kelurahan"));
                obj.setKecamatan(rs.getString("kecamatan"));
                obj.setKabupaten(rs.getString("kabupaten"));
                obj.setPropinsi(rs.getString("propinsi"));
                obj.setKodepos(rs.getString("kodepos"));
            }

            rs.close();
            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The placeholders follow the column list, so telpon is parameter 14 and kodepos is 15. Insert
     * errors, such as a duplicate key, are thrown to the caller.
     */
    public void save(LawanTransaksi obj) throws SQLException {
        String sql = "INSERT INTO tbl_lawan_transaksi (npwp,nama,email,kontak,jalan,blok,nomor,rt,rw,kelurahan,kecamatan,kabupaten,propinsi,telpon,kodepos) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
        pst.setString(1, obj.getNpwp());
        pst.setString(2, obj.getNama());
        pst.setString(3, obj.getEmail());
        pst.setString(4, obj.getKontak());
        pst.setString(5, obj.getJalan());
        pst.setString(6, obj.getBlok());
        pst.setString(7, obj.getNomor());
        pst.setString(8, obj.getRt());
        pst.setString(9, obj.getRw());
        pst.setString(10, obj.getKelurahan());
        pst.setString(11, obj.getKecamatan());
        pst.setString(12, obj.getKabupaten());
        pst.setString(13, obj.getPropinsi());
        pst.setString(14, obj.getTelpon());
        pst.setString(15, obj.getKodepos());
        pst.executeUpdate();
        }
    }

    /**
     * Overwrites every stored field of the row found by NPWP. The NPWP itself is only bound as the
     * WHERE parameter, number 15, and is never changed.
     */
    public void update(LawanTransaksi obj) throws SQLException {

        String sql = "UPDATE tbl_lawan_transaksi  SET nama=?,email=?,kontak=?, jalan=?,blok=?,nomor=?,rt=?,rw=?,kelurahan=?,kecamatan=?,kabupaten=?,propinsi=?,telpon=?,kodepos=? WHERE npwp=?";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setString(1, obj.getNama());
        pst.setString(2, obj.getEmail());
        pst.setString(3, obj.getKontak());
        pst.setString(4, obj.getJalan());
        pst.setString(5, obj.getBlok());
        pst.setString(6, obj.getNomor());
        pst.setString(7, obj.getRt());
        pst.setString(8, obj.getRw());
        pst.setString(9, obj.getKelurahan());
        pst.setString(10, obj.getKecamatan());
        pst.setString(11, obj.getKabupaten());
        pst.setString(12, obj.getPropinsi());
        pst.setString(13, obj.getTelpon());
        pst.setString(14, obj.getKodepos());
        pst.setString(15,obj.getNpwp());

        
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Returns the row with aktif = 1, or null if there is none. With several active rows, the last
     * one read wins. SQL errors are thrown to the caller.
     */
    public Proxy getAktifProxy() throws SQLException {
        Proxy obj = null;
        String sql = "SELECT * FROM tbl_proxy  WHERE aktif=1";

        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
                ResultSet rs = pst.executeQuery()) {
        while (rs.next()) {
            obj = new Proxy();
            obj.setIP(rs.getString("ip"));
            obj.setUsername(rs.getString("username"));
            obj.setPassword(rs.getString("password"));
            obj.setPort(rs.getInt("port"));
            obj.setAktif(rs.getInt("aktif"));
        }
        }

        return obj;
    }

    /**
     * Deletes the counterparty with the given NPWP. A missing NPWP changes nothing, and SQL errors
     * are only printed.
     */
    public void delete(String npwp) {
        String sql = "DELETE FROM tbl_lawan_transaksi WHERE NPWP=?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, npwp);
            pst.executeUpdate();
            pst.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
