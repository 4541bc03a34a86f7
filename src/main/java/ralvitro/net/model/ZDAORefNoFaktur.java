/*
 * Reads and updates invoice-number reference rows in tbl2_ref_nofaktur, and reads rows of the
 * cabang table, through a DBKoneksi made once in the constructor and shared by every method.
 * tableModel turns each reference row into a read-only Swing table row. It joins the transaction
 * code, year code and start or end sequence, then formats the result with a digit mask;
 * createModelTransaksi supplies the columns it fills. The find methods map one row into a
 * ZRefNofaktur, and the two update methods write fields back by id. Table methods print query
 * failures and return the rows added so far, while find and update methods pass SQLException to
 * the caller.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;

import net.proteanit.sql.DbUtils;

public class ZDAORefNoFaktur {
    
    /**
     * Set once by the constructor; each method calls getKoneksi on it before preparing its
     * statement.
     */
    DBKoneksi dbkon = null;
    
    public ZDAORefNoFaktur(){
        dbkon = new DBKoneksi();
    }
    
    public TableModel tableModel() {
        DefaultTableModel model = createModelTransaksi();
        String sql = "Select id,tahun,nofakturawal,nofakturakhir,tglrekam,tglupdate,aktif,nocounter, kdtransaksi,kdtahun FROM tbl2_ref_nofaktur ";

        // Each # takes one digit, so the mask holds 13 digits split 3-2-8 by two dashes.
        String phoneMask = "###-##-########";
        // These are declared outside the loop and reset for each row. If formatting fails for a
        // row, that row shows empty strings for the values that could not be formatted.
        String noawal = "";
        String noakhir = "";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            rs = pst.executeQuery();
            int no = 0;
            while (rs.next()) {
                int id = rs.getInt("id");
                int tahun = rs.getInt("tahun");
                String nofakturawal = rs.getString("nofakturawal");
                String nofakturakhir = rs.getString("nofakturakhir");
                // Full invoice number = transaction code + year code + sequence, shown with the mask
                String kdtransaksi = rs.getString("kdtransaksi");
                String kdtahun = rs.getString("kdtahun");
                // With kdtransaksi "010", kdtahun "23" and nofakturawal "00000001", merge is
                // "0102300000001" and formats as "010-23-00000001". A NULL column turns into the
                // text "null" here, whose letters the mask rejects.
                String merge = kdtransaksi + "" + kdtahun + "" + nofakturawal;
                String merge2 = kdtransaksi + "" + kdtahun + "" + nofakturakhir;
                noawal = "";
                noakhir = "";

                try {

                    // setValueContainsLiteralCharacters(false) means the input carries only the
                    // digits and valueToString inserts the dashes itself; any non-digit character
                    // raises ParseException.
                    MaskFormatter maskFormatter = new MaskFormatter(phoneMask);
                    maskFormatter.setValueContainsLiteralCharacters(false);
                    noawal = maskFormatter.valueToString(merge);
                    noakhir = maskFormatter.valueToString(merge2);

                } catch (ParseException ex) {
                    // The failure is logged and the loop carries on, so the row is still added.
                    Logger.getLogger(ZDAORefNoFaktur.class.getName()).log(Level.SEVERE, null, ex);
                }
                String tglrekam = rs.getString("tglrekam");
                String tglupdate = rs.getString("tglupdate");
                int aktif = rs.getInt("aktif");
                String aktifStr;
                // getInt returns 0 for a NULL aktif, so NULL, 0 and any value other than 1 all
                // display as Tidak Aktif.
                if (aktif == 1) {
                    aktifStr = "Aktif";
                } else {
                    aktifStr = "Tidak Aktif";
                }
                int nocounter = rs.getInt("nocounter");

                no++;
                // Values follow the eight headers from createModelTransaksi in order, and
                // nocounter fills the last column, headed No Faktur.
                model.addRow(new Object[]{id, tahun, noawal, noakhir,
                    tglrekam, tglupdate, aktifStr, nocounter});
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            System.out.println("SQL Tidak Dapat Menampilkan Data Yang Dimaksud");
            e.printStackTrace();
        }

        // After an SQLException the model holds only the rows added before it, possibly none.
        return model;
    }
    
    /**
     * Looks up cabang rows whose id equals idp and appends each one's seven fields, in select-list
     * order, to a model made by createModelTransaksi.
     */
    public TableModel tableModelID(int idp) {
        DefaultTableModel model = createModelTransaksi();
        String sql = "Select a.id,a.kode,a.nama,a.alamat,a.telpon,a.npwp,a.kpp_kode FROM cabang a where a.id = ?";
        
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, idp);
            ResultSet rs = pst.executeQuery();
            rs = pst.executeQuery();
            
            int no = 0;
            while (rs.next()) {
                int id = rs.getInt("id");
                String kode = rs.getString("kode");
                String nama = rs.getString("nama");
                String alamat = rs.getString("alamat");
                String telpon = rs.getString("telpon");
                String npwp = rs.getString("npwp");
                String kodekpp = rs.getString("kpp_kode");
                
                
                no++;
                model.addRow(new Object[]{id, kode, nama, alamat, telpon, npwp, kodekpp});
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
     * Returns every cabang row for idper. DbUtils.resultSetToTableModel takes column names and
     * values from the result set, so the columns match the select list. If the query fails, the
     * empty model from the first line is returned, with no columns.
     */
    public TableModel selectall(int idper) {
        TableModel model = new DefaultTableModel();
        String sql = "Select a.id,a.kode,a.nama,a.alamat,a.telpon,a.npwp,a.kpp_kode FROM cabang a where a.perusahaan_id = ?";
        
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, idper);
            ResultSet rs = pst.executeQuery();
            rs = pst.executeQuery();
            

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
     * Writes only nocounter for the row with obj's id; an id with no row updates nothing and
     * raises no error, and SQLException goes to the caller.
     */
    public void updateNofaktur(ZRefNofaktur obj) throws SQLException{
        String sql = "update tbl2_ref_nofaktur set nocounter =  ?   where id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1,obj.getNocounter());
        pst.setInt(2,obj.getId());
        pst.executeUpdate();
        pst.close();
    }
    /**
     * Returns the first row with aktif = 1. It never returns null: when no row matches, the
     * ZRefNofaktur made on the first line comes back with its default values. FETCH FIRST ROW ONLY
     * is the standard SQL row limit, while findByAktif uses LIMIT 1 for the same purpose.
     */
    public ZRefNofaktur findNofakturAktif() throws SQLException {
        ZRefNofaktur tr = new ZRefNofaktur();
        String sql = "SELECT * FROM tbl2_ref_nofaktur  WHERE aktif = 1 FETCH FIRST ROW ONLY";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            
            tr = new ZRefNofaktur();
            tr.setId(rs.getInt("id"));
            tr.setTahun(rs.getInt("tahun"));
            tr.setNofakturawal(rs.getString("nofakturawal"));
            tr.setNofakturakhir(rs.getString("nofakturakhir"));
            tr.setAktif(rs.getInt("aktif"));
            tr.setNocounter(rs.getInt("nocounter"));
            tr.setKdtransaksi(rs.getString("kdtransaksi"));
            tr.setKdtahun(rs.getString("kdtahun"));
            
        }
        rs.close();
        pst.close();
        
        return tr;
    }

    /**
     * Same mapping as findNofakturAktif but selected by id. An unknown id returns a default
     * ZRefNofaktur rather than null. If several rows shared the id, the last one read would win,
     * since each pass replaces tr.
     */
    public ZRefNofaktur findByIdfaktur(int id) throws SQLException {
        ZRefNofaktur tr = new ZRefNofaktur();
        String sql = "SELECT * FROM tbl2_ref_nofaktur  WHERE  id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            
            tr = new ZRefNofaktur();
            tr.setId(rs.getInt("id"));
            tr.setTahun(rs.getInt("tahun"));
            tr.setNofakturawal(rs.getString("nofakturawal"));
            tr.setNofakturakhir(rs.getString("nofakturakhir"));
            tr.setAktif(rs.getInt("aktif"));
            tr.setNocounter(rs.getInt("nocounter"));
            tr.setKdtransaksi(rs.getString("kdtransaksi"));
            tr.setKdtahun(rs.getString("kdtahun"));
            
        }
        rs.close();
        pst.close();
        
        return tr;
    }

    /**
     * Same result as findNofakturAktif; the two differ only in the row-limiting clause, so which
     * one runs depends on the SQL dialect of the connected database.
     */
    public ZRefNofaktur findByAktif() throws SQLException {
        ZRefNofaktur tr = new ZRefNofaktur();
        String sql = "SELECT * FROM tbl2_ref_nofaktur  WHERE  aktif = 1 limit 1";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            
            tr = new ZRefNofaktur();
            tr.setId(rs.getInt("id"));
            tr.setTahun(rs.getInt("tahun"));
            tr.setNofakturawal(rs.getString("nofakturawal"));
            tr.setNofakturakhir(rs.getString("nofakturakhir"));
            tr.setAktif(rs.getInt("aktif"));
            tr.setNocounter(rs.getInt("nocounter"));
            tr.setKdtransaksi(rs.getString("kdtransaksi"));
            tr.setKdtahun(rs.getString("kdtahun"));
            
        }
        rs.close();
        pst.close();
        
        return tr;
    }

    public void updateRefId(ZRefNofaktur obj) throws SQLException{
        // nofakturawal and nofakturakhir are left unchanged.
        String sql = "update tbl2_ref_nofaktur set nocounter =  ? , tahun = ? , aktif =? , kdtransaksi = ? , kdtahun = ?    where id = ? ";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        // Placeholders 1 to 5 take the new values and 6 takes the id that selects the row;
        // SQLException propagates to the caller.
        pst.setInt(1,obj.getNocounter());
        pst.setInt(2,obj.getTahun());
        pst.setInt(3,obj.getAktif());
        pst.setString(4,obj.getKdtransaksi());
        pst.setString(5,obj.getKdtahun());
        pst.setInt(6,obj.getId());
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Builds the empty eight-column model that tableModel and tableModelID fill. Its cells can
     * never be edited, and every column reports String as its class, which a JTable uses to pick
     * the renderer.
     */
    public DefaultTableModel createModelTransaksi() {

        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                // With only a default branch, this switch returns false for every column.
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

        model.setColumnIdentifiers(new String[]{
            "ID", "Tahun", "No Faktur Awal",
            "No Faktur Akhir", "Tanggal Rekam", "Tanggal Update",
            "Status Aktif", "No Faktur"
        });
        return model;
    }
}
