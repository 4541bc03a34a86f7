/*
 * Inserts, reads, updates and deletes tax invoice rows in tbl_transaksi and tbl_transaksi_detail,
 * the tbl2 and tbl3 export tables and the tbl_tempPdfpm staging table, all through the one
 * DBKoneksi held in dbkon. save or saveMaster inserts a header, reads its id back by fgPengganti
 * and nomorFaktur and sets it on the object; that id then stamps detail rows in saveDetail or
 * saveAllItem. Grid readers fill the thirteen-column model from createModelTransaksi, and
 * updateMasaPajakKredit writes edited rows of that layout back. In the filters, kodejenis "00"
 * drops the type condition, and all drops the export-status condition that sudah_export otherwise
 * chooses.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.awt.Cursor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DAOTransaksi {

    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * Every method prepares its statements on dbkon.getKoneksi(). Some methods call closeKoneksi()
     * when they are done and others do not, so whether a connection is released after a call
     * depends on which method ran.
     */
    DBKoneksi dbkon = null;
    /**
     * The finder methods declare a local tr of their own, so this field is not what they fill or
     * return.
     */
    Transaksi tr = null;

    /**
     * Detail lines waiting to be inserted. saveAllItem walks this list, stamps each entry with the
     * header id and inserts it through saveItem. setItemList swaps the list reference rather than
     * copying its contents.
     */
    List<ItemTransaksi> itemList = new ArrayList<ItemTransaksi>();

    /**
     * Each DAOTransaksi builds its own DBKoneksi, so two DAO instances never share the same dbkon
     * object.
     */
    public DAOTransaksi() {
        dbkon = new DBKoneksi();
    }

    public List<ItemTransaksi> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemTransaksi> itemList) {
        this.itemList = itemList;
    }

    /**
     * Inserts a sixteen-column header. The INSERT does not name statusApproval, statusFaktur,
     * linkfaktur_id, tgl, is_kredit or status_export. Unlike save, masa_pajak and tahun_pajak are
     * taken from obj as the caller set them rather than derived from the date. The date column is
     * filled from getTglFaktur instead of getTanggal. On return, obj carries the new row's id.
     */
    public void saveMaster(Transaksi obj) throws SQLException {
        String sql = "INSERT INTO tbl_transaksi(namaPenjual,alamatPenjual,jumlahDpp,jumlahPPn,referensi,tanggalFaktur,npwpPenjual,kdJenisTransaksi,fgPengganti,nomorFaktur,masa_pajak,tahun_pajak,npwpLawanTransaksi,namaLawanTransaksi,alamatLawanTransaksi,jumlahPpnBm) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, obj.getNamaPenjual());
        pst.setString(2, obj.getAlamatPenjual());
        pst.setString(3, obj.getJumlahDPP());
        pst.setString(4, obj.getJumlahPPN());
        // The referensi column is filled from the invoice number getNoinvoice, whereas save binds
        // getReferensi into the same column.
        pst.setString(5, obj.getNoinvoice());
        pst.setString(6, obj.getTglFaktur());

        pst.setString(7, obj.getNpwpPenjual());

        pst.setString(8, obj.getKode());
        pst.setString(9, obj.getFgPengganti());
        pst.setString(10, obj.getNomorFaktur());
        // masa_pajak and tahun_pajak are bound as obj holds them; nothing here derives or checks
        // them.
        pst.setInt(11, obj.getMasaPajak());
        pst.setInt(12, obj.getTahunPajak());
        pst.setString(13, obj.getNpwpLawan());
        pst.setString(14, obj.getNamaLawan());
        pst.setString(15, obj.getAlamatLawan());
        pst.setString(16, obj.getJumlanPPNBM());
        pst.executeUpdate();

        // As in save, the id is recovered by nomorFaktur and fgPengganti, with the same outcome for
        // no match.
        Transaksi _tr = findByNomorFakturFgPengganti(obj.getFgPengganti(), obj.getNomorFaktur());
        // Writing the id back lets the caller pass obj.getId() to saveAllItem, or set it as
        // transaksi_id on each ItemTransaksi before calling saveDetail.
        obj.setId(_tr.getId());
        pst.close();

    }

    /**
     * Inserts one detail line with sixteen columns. It is the wider sibling of saveItem, adding
     * nomorInvoice, barangJasa, tarifPPn, satuanUkur, dppLain and kodeBarang. The transaksi_id
     * bound below must already hold the header id, for example the one saveMaster wrote into its
     * Transaksi.
     */
    public void saveDetail(ItemTransaksi obj) throws SQLException {
        String sql = "INSERT INTO tbl_transaksi_detail"
                + "(nama,"
                + "hargaSatuan,"
                + "jumlahBarang,"
                + "hargaTotal,"
                + "diskon,"
                + "dpp,"
                + "ppn,"
                + "tarifPpnbm,"
                + "ppnbm,"
                + "transaksi_id,"
                + "nomorInvoice,"
                + "barangJasa,"
                + "tarifPPn,"
                + "satuanUkur,"
                + "dppLain,"
                + "kodeBarang)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // The tarifPPn column is filled from getSatuanPPn.
        pst.setString(13, obj.getSatuanPPn());
        pst.setString(14, obj.getSatuanUkur());
        pst.setString(15, obj.getDppLain());
        pst.setString(16, obj.getKodeBarang());
        pst.executeUpdate();
        pst.close();

    }

    /**
     * Reads every tbl_tempPdfpm row into a TempPdfpm list, in the order the database returns them.
     * An SQLException is printed and the rows gathered so far are returned, possibly none. The
     * nitku and kode_tr columns that savePdfTmp writes are not read back here.
     */
    public List<TempPdfpm> loadTempdfAll() {
        List<TempPdfpm> ls = new ArrayList<TempPdfpm>();
        String sql = "Select * from tbl_tempPdfpm ";

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                TempPdfpm obj = new TempPdfpm();

                obj.setId(rs.getInt("id"));
                obj.setNamafile(rs.getString("namafile"));
                obj.setCustomer(rs.getString("customer"));
                obj.setNpwp(rs.getString("npwp"));
                obj.setNo_invoice(rs.getString("no_invoice"));
                obj.setTgl_invoice(rs.getString("tgl_invoice"));
                obj.setBarangJasa(rs.getString("barangjasa"));
                obj.setSatuanUkur(rs.getString("satuanUkur"));
                obj.setNofaktur(rs.getString("nofaktur"));
                obj.setAlamat(rs.getString("alamat"));
                obj.setKodeBarang(rs.getString("kodeBarang"));
                obj.setVat(rs.getString("vat"));
                obj.setDpp(rs.getString("dpp"));
                obj.setPpnbm(rs.getString("ppnbm"));
                obj.setTotal(rs.getString("total"));
                obj.setDetail(rs.getString("detail"));
                obj.setIsjson(rs.getString("isjson"));
                obj.setJsonval(rs.getString("jsonval"));
                obj.setPathfilepdf(rs.getString("pathfilepdf"));
                ls.add(obj);
            }
            rs.close();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The catch block does not return, so closeKoneksi runs after both the normal and the
        // failing path.
        dbkon.closeKoneksi();
        return ls;
    }

    /**
     * Builds a fifteen-column grid of the staging table. It reads barangjasa, satuanUkur and
     * kodeBarang into obj but leaves them out of the row, and it never reads pathfilepdf.
     */
    public TableModel selectallTemp() {

        DefaultTableModel model = new DefaultTableModel();
        model.addColumn("Id");
        model.addColumn("Nama File");
        model.addColumn("Nama Customer");
        model.addColumn("Npwp");
        model.addColumn("No Invoice");
        model.addColumn("Tgl Invoice");
        model.addColumn("No Faktur");

        model.addColumn("Alamat");

        model.addColumn("PPn");
        model.addColumn("Dpp");
        model.addColumn("PPnBm");
        model.addColumn("Total");

        model.addColumn("Detail");
        model.addColumn("Isjs");
        model.addColumn("Details");

        String sql = "Select * from tbl_tempPdfpm ";

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            TempPdfpm obj = null;
            int grp = 0;
            String nama_group = "";
            while (rs.next()) {
                obj = new TempPdfpm();
                obj.setId(rs.getInt("id"));
                obj.setNamafile(rs.getString("namafile"));
                obj.setCustomer(rs.getString("customer"));
                obj.setNpwp(rs.getString("npwp"));
                obj.setNo_invoice(rs.getString("no_invoice"));
                obj.setTgl_invoice(rs.getString("tgl_invoice"));
                obj.setBarangJasa(rs.getString("barangjasa"));
                obj.setSatuanUkur(rs.getString("satuanUkur"));
                obj.setNofaktur(rs.getString("nofaktur"));
                obj.setAlamat(rs.getString("alamat"));
                obj.setKodeBarang(rs.getString("kodeBarang"));
                obj.setVat(rs.getString("vat"));
                obj.setDpp(rs.getString("dpp"));
                obj.setPpnbm(rs.getString("ppnbm"));
                obj.setTotal(rs.getString("total"));
                obj.setDetail(rs.getString("detail"));
                obj.setIsjson(rs.getString("isjson"));
                obj.setJsonval(rs.getString("jsonval"));

                // The row array is positional and must follow the order of the addColumn calls
                // above. Isjs receives isjson and Details receives jsonval, and the amounts go in
                // as the strings read from the table.
                model.addRow(new Object[]{obj.getId(),
                    obj.getNamafile(),
                    obj.getCustomer(),
                    obj.getNpwp(),
                    obj.getNo_invoice(),
                    obj.getTgl_invoice(),
                    obj.getNofaktur(),
                    obj.getAlamat(),
                    obj.getVat(),
                    obj.getDpp(),
                    obj.getPpnbm(),
                    obj.getTotal(),
                    obj.getDetail(),
                    obj.getIsjson(),
                    obj.getJsonval()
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
     * Empties the whole staging table with no condition. The overload taking an id removes a
     * single row instead.
     */
    public void deleteDataPdfTemp() {
        String sql = "DELETE FROM tbl_tempPdfpm";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException ef) {
            ef.printStackTrace();
        }

    }

    /**
     * Removes the tbl_tempPdfpm row with this id.
     */
    public void deleteDataPdfTemp(int id) {
        String sql = "DELETE FROM tbl_tempPdfpm WHERE id = ?";
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            pst.setInt(1, id);
            pst.executeUpdate();
        } catch (SQLException ef) {
            ef.printStackTrace();
        }
    }

    /**
     * Inserts one staging row with twenty columns, including ppnbm and pathfilepdf. Every failure,
     * whether an SQLException or any other Exception, is printed to stderr and not rethrown, so
     * the method returns normally whether or not the row was stored. try-with-resources closes the
     * statement either way.
     */
    public void savePdfTmp(TempPdfpm obj) {
        String sql = "INSERT INTO tbl_tempPdfpm(tgl_invoice,no_invoice,vat,dpp,total,customer,detail,npwp,nitku,kode_tr,namafile,barangjasa,satuanUkur,kodeBarang,isjson,jsonval,nofaktur,alamat,ppnbm,pathfilepdf) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
            System.out.println("⏳ Menyimpan data ke tbl_tempPdfpm...");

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
            pst.setString(17, obj.getNofaktur());
            pst.setString(18, obj.getAlamat());
            pst.setString(19, obj.getPpnbm());
            pst.setString(20, obj.getPathfilepdf());

            // executeUpdate returns the row count, 1 for this single-row INSERT; the count is only
            // logged.
            int affected = pst.executeUpdate();
            System.out.println("✅ Insert berhasil. Baris terpengaruh: " + affected);

        } catch (SQLException e) {
            System.err.println("❌ Gagal menyimpan data ke tbl_tempPdfpm:");
            System.err.println("SQLState: " + e.getSQLState());
            System.err.println("ErrorCode: " + e.getErrorCode());
            System.err.println("Message: " + e.getMessage());
            e.printStackTrace(); // tampilkan stack trace lengkap
        } catch (Exception ex) {
            System.err.println("❌ Terjadi kesalahan umum:");
            ex.printStackTrace();
        }
    }

    /**
     * Eighteen-column variant of savePdfTmp without ppnbm and pathfilepdf. Unlike savePdfTmp, it
     * lets an SQLException reach the caller.
     */
    public void savePdfTmpold(TempPdfpm obj) throws SQLException {
        System.out.println("tessss ");
        String sql = "INSERT INTO tbl_tempPdfpm(tgl_invoice,no_invoice,vat,dpp,total,customer,detail,npwp,nitku,kode_tr,namafile,barangjasa,satuanUkur,kodeBarang,isjson,jsonval,nofaktur,alamat) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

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
        pst.setString(17, obj.getNofaktur());
        pst.setString(18, obj.getAlamat());

        pst.executeUpdate();
        pst.close();

    }

    /**
     * Inserts a full header with twenty-two columns and derives several values on obj before
     * binding them: masa_pajak and tahun_pajak from the SQL date, is_kredit from the kode, and
     * status_export as 0. Because these setters run on obj itself, the caller sees the derived
     * values and the new id afterwards, even if it never set them.
     */
    public void save(Transaksi obj) throws SQLException {

        String sql = "INSERT INTO tbl_transaksi "
                + "(kdJenisTransaksi,"
                + "fgPengganti,"
                + "nomorFaktur,"
                + "tanggalFaktur,"
                + "npwpPenjual,"
                + "namaPenjual,"
                + "alamatPenjual,"
                + "npwpLawanTransaksi,"
                + "namaLawanTransaksi,"
                + "alamatLawanTransaksi,"
                + "jumlahDpp,"
                + "jumlahPpn,"
                + "jumlahPpnBm,"
                + "statusApproval,"
                + "statusFaktur,"
                + "linkfaktur_id,"
                + "tgl,"
                + "masa_pajak,"
                + "tahun_pajak,"
                + "is_kredit,"
                + "status_export,"
                + "referensi) "
                + " VALUES "
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        try {
        pst.setString(1, obj.getKode());
        pst.setString(2, obj.getFgPengganti());
        pst.setString(3, obj.getNomorFaktur());
        pst.setString(4, obj.getTanggal());
        pst.setString(5, obj.getNpwpPenjual());
        pst.setString(6, obj.getNamaPenjual());
        pst.setString(7, obj.getAlamatPenjual());
        pst.setString(8, obj.getNpwpLawan());
        pst.setString(9, obj.getNamaLawan());
        pst.setString(10, obj.getAlamatLawan());
        pst.setString(11, obj.getJumlahDPP());
        pst.setString(12, obj.getJumlahPPN());
        pst.setString(13, obj.getJumlanPPNBM());
        pst.setString(14, obj.getStatusApproval());
        pst.setString(15, obj.getStatusFaktur());
        pst.setInt(16, obj.getLinkfakturId());
        // getTanggalSQL() is split on '-': part 0 becomes tahun_pajak and part 1 masa_pajak. For
        // year-month-day text whose month part is "07", masa_pajak becomes 7, since parseInt drops
        // the leading zero. A null date, fewer than two parts or non-digit parts throw before
        // executeUpdate, so no row is inserted.
        String[] _ar_tgl = obj.getTanggalSQL().split("-");
        pst.setString(17, obj.getTanggalSQL());
        obj.setMasaPajak(Integer.parseInt(_ar_tgl[1]));
        obj.setTahunPajak(Integer.parseInt(_ar_tgl[0]));
        // is_kredit starts at 1 and drops to 0 only for kode "07" or "08". getKode() must not be
        // null, or equals throws NullPointerException before the insert.
        obj.setIsCreditable(1);
        if (obj.getKode().equals("07") || obj.getKode().equals("08")) {
            obj.setIsCreditable(0);
        }
        pst.setInt(18, obj.getMasaPajak());
        pst.setInt(19, obj.getTahunPajak());
        pst.setInt(20, obj.getIsCreditable());
        // New rows start at status_export 0, the value that tableModelTransaksiStatusImportKosong
        // and every sudah_export=false filter on tbl_transaksi look for.
        obj.setIsStatusExport(0);//status awal blm export
        pst.setInt(21, obj.getIsStatusExport());
        pst.setString(22, obj.getReferensi());
        System.out.println(obj.getReferensi());
        pst.executeUpdate();

        // The new row's id is read back by nomorFaktur and fgPengganti. If nothing matches the
        // lookup returns null, and getId() throws NullPointerException after the insert has
        // already run.
        Transaksi _tr = findByNomorFakturFgPengganti(obj.getFgPengganti(), obj.getNomorFaktur());
        obj.setId(_tr.getId());

        } finally {
            pst.close();
        }

    }

    /**
     * Returns the constant 0 without touching the database.
     */
    public int getLastInsert() {
        return 0;
    }

    /**
     * Lists every tbl_transaksi row in the createModelTransaksi layout, with amounts read as
     * stored. Several other grid readers CAST the amounts to decimal(31,2) first, so their cells
     * can show a different number of decimals than these.
     */
    public TableModel tableModelTransaksi() {

        DefaultTableModel model = createModelTransaksi();
        String sql = "SELECT linkfaktur_id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,jumlahDpp  as jumlahDPP,jumlahPpn  as jumlahPpn,jumlahPpnBm  as jumlahPpnBm,is_kredit,status_export FROM tbl_transaksi";

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            Transaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("linkfaktur_id");
                // The SQL alias is Kode. JDBC matches column labels case-insensitively, so "kode"
                // finds it.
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
                // Any is_kredit other than 1 leaves the box unticked, including NULL, which getInt
                // returns as 0.
                Boolean bool = false;
                if (kredit == 1) {
                    bool = true;
                }
                Boolean status_export = false;
                int exp = rs.getInt("status_export");
                if (exp == 1) {
                    status_export = true;
                }
                // The array order is the column order of createModelTransaksi. Indexes 7 and 12
                // are Booleans for its check-box columns, and masa and tahun at 5 and 6 go in as
                // strings that updateMasaPajakKredit later parses back with Integer.parseInt.
                model.addRow(new Object[]{linkid, kode, statusFaktur, no, tglfaktur, masapajak, thnpajak, bool, penjual, jmldpp, jmlppn, jmlppnbm, status_export});
            }

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same grid as tableModelTransaksi, limited to status_export=0 and with amounts cast to
     * decimal(31,2). A row whose status_export is NULL does not satisfy =0 and is left out.
     */
    public TableModel tableModelTransaksiStatusImportKosong() {

        DefaultTableModel model = createModelTransaksi();
        String sql = "SELECT linkfaktur_id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,CAST(jumlahDpp as decimal(31,2)) as jumlahDPP,CAST(jumlahPpn as decimal(31,2)) as jumlahPpn,CAST(jumlahPpnBm as decimal(31,2)) as jumlahPpnBm,is_kredit,status_export FROM tbl_transaksi where status_export=0";

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            Transaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("linkfaktur_id");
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
                }
                Boolean status_export = false;
                int exp = rs.getInt("status_export");
                if (exp == 1) {
                    status_export = true;
                }
                model.addRow(new Object[]{linkid, kode, statusFaktur, no, tglfaktur, masapajak, thnpajak, bool, penjual, jmldpp, jmlppn, jmlppnbm, status_export});
            }

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Substring search: the number is wrapped in % for LIKE, so "123" matches any nomorFaktur
     * containing it. An empty string matches every non-null nomorFaktur, and % or _ in the input
     * act as wildcards.
     */
    public TableModel tableModelTransaksi(String nofaktur) {

        DefaultTableModel model = createModelTransaksi();
        String sql = "SELECT linkfaktur_id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,CAST(jumlahDpp as decimal(31,2)) as jumlahDPP,CAST(jumlahPpn as decimal(31,2)) as jumlahPpn,CAST(jumlahPpnBm as decimal(31,2)) as jumlahPpnBm,is_kredit,status_export FROM tbl_transaksi WHERE nomorFaktur like ?";

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, "%" + nofaktur + "%");
            ResultSet rs = pst.executeQuery();
            Transaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("linkfaktur_id");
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
                }
                Boolean status_export = false;
                int exp = rs.getInt("status_export");
                if (exp == 1) {
                    status_export = true;
                }
                model.addRow(new Object[]{linkid, kode, statusFaktur, no, tglfaktur, masapajak, thnpajak, bool, penjual, jmldpp, jmlppn, jmlppnbm, status_export});
            }

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Grid of headers whose tanggalFaktur lies between awal and akhir, both ends included,
     * compared with the bound strings. kodejenis "00" means every type; any other value keeps only
     * that kdJenisTransaksi. all removes the export condition; otherwise sudah_export picks
     * status_export 1 or 0.
     */
    public TableModel tableModelTransaksiTanggal(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {

        DefaultTableModel model = createModelTransaksi();

        String sqljen = "";
        // This test and the one guarding setString(3) must stay in step, because the third
        // placeholder exists only when sqljen is appended.
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdJenisTransaksi=? ";
        }

        String sql = "SELECT linkfaktur_id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,CAST(jumlahDpp as decimal(31,2)) as jumlahDPP,CAST(jumlahPpn as decimal(31,2)) as jumlahPpn,CAST(jumlahPpnBm as decimal(31,2)) as jumlahPpnBm,is_kredit,status_export FROM tbl_transaksi  WHERE  tanggalFaktur >= ? AND  tanggalFaktur <= ? " + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }

        // all overrides sudah_export. For ("x","y","00",true,true), the SQL ends after the date
        // range and holds just two placeholders.
        if (all) {
            str_export = "";
        }
        sql = sql + str_export;

        System.out.println("SQL " + sql);

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, awal);
            pst.setString(2, akhir);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(3, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            Transaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("linkfaktur_id");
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
                }

                // Only a stored 1 ticks the export box; 0 or NULL leave it clear.
                Boolean status_export = rs.getInt("status_export") == 1;

                model.addRow(new Object[]{linkid, kode, statusFaktur, no, tglfaktur, masapajak, thnpajak, bool, penjual, jmldpp, jmlppn, jmlppnbm, status_export});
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
     * Sums jumlahPpn over creditable headers (is_kredit=1), with the same type and export filters
     * as tableModelTransaksiTanggal. SUM yields one row. When nothing matches, the sum is NULL,
     * which getDouble turns into 0.0.
     */
    public double getTotalKreditTgl(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl_transaksi  WHERE is_kredit=1  ";
        // The date range applies only when both awal and akhir are non-empty. If either is empty,
        // no date condition is added at all. The range is on tanggalFaktur, as in the grid's
        // tableModelTransaksiTanggal. A null awal or akhir throws NullPointerException.
        if (!awal.equalsIgnoreCase("") && !akhir.equalsIgnoreCase("")) {
            sql = sql + " AND tanggalFaktur >= ? AND  tanggalFaktur <= ?";
        }
        sql = sql + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }

        if (all) {
            str_export = "";
        }
        sql = sql + str_export;

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            // idx advances with each bound value, so placeholders fill in the order the SQL
            // fragments were appended: dates first, then kodejenis. With awal empty and kodejenis
            // "04", kodejenis lands at index 1.
            int idx = 1;
            if (!awal.equalsIgnoreCase("") && !akhir.equalsIgnoreCase("")) {
                pst.setString(idx++, awal);
                pst.setString(idx++, akhir);
            }
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(idx++, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            // The loop reads the single aggregate row. If the query throws, total stays 0 and that
            // is what the method returns.
            while (rs.next()) {
                total = rs.getDouble("total");
            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Counterpart of getTotalKreditTgl for non-creditable headers (is_kredit=0), with the same
     * filter and binding rules. A NULL sum or no matching rows return 0.0.
     */
    public double getTotalKreditTgl1(String awal, String akhir, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl_transaksi WHERE is_kredit=0 ";
        if (!awal.equalsIgnoreCase("") && !akhir.equalsIgnoreCase("")) {
            sql = sql + " AND tanggalFaktur >= ? AND  tanggalFaktur <= ?";
        }
        sql = sql + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }

        if (all) {
            str_export = "";
        }
        sql = sql + str_export;

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            int idx = 1;
            if (!awal.equalsIgnoreCase("") && !akhir.equalsIgnoreCase("")) {
                pst.setString(idx++, awal);
                pst.setString(idx++, akhir);
            }
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(idx++, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Sums jumlahPpn for the creditable headers of one tax period. awalbulan and awaltahun are
     * written into the SQL text as integers, so kodejenis, when it is not "00", is the only
     * placeholder and takes index 1.
     */
    public double getTotalKreditMasaPajak(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl_transaksi where is_kredit=1  ";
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
        sql = sql + str_export;
        System.out.println(sql);

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Non-creditable twin of getTotalKreditMasaPajak: it sums is_kredit=0 rows with the same
     * period, type and export filters.
     */
    public double getTotalKreditMasaPajak1(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        double total = 0;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total  FROM tbl_transaksi where is_kredit=0 ";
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
        sql = sql + str_export;

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Sums jumlahPpn over creditable rows with exactly this nomorfaktur, across every fgPengganti
     * value, so an original and its replacement with the same number are added together. Returns
     * 0.0 when nothing matches.
     */
    public double getTotalKreditNoFaktur(String nofaktur) {
        double total = 0;
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total FROM tbl_transaksi where is_kredit=1 AND nomorfaktur=?";
        System.out.println(sql);
        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, nofaktur);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
            rs.close();
            pst.close();

            System.out.println(total);
        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Same exact-number sum, taken over non-creditable rows (is_kredit=0).
     */
    public double getTotalKreditNofaktur1(String nofaktur) {
        double total = 0;
        String sql = "SELECT CAST(sum(jumlahPpn) as decimal(31,2)) as total  FROM tbl_transaksi where is_kredit=0 AND nomorfaktur = ?";

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, nofaktur);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                total = rs.getDouble("total");
            }
            rs.close();
            pst.close();

        } catch (SQLException e) {
            System.out.println("ERROR " + sql);
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Returns a live ResultSet for one tax period, with the usual type and export filters and
     * amounts not cast. The caller owns it and must close both the ResultSet and its Statement, as
     * tableModelTransaksiTanggalAwal does through rs.getStatement(). An SQLException reaches the
     * caller.
     */
    public ResultSet loadTransaksiAwal(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) throws SQLException {

        ResultSet rs = null;
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdJenisTransaksi=?";
        }
        String sql1 = "SELECT linkfaktur_id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,jumlahDpp  as jumlahDPP,jumlahPpn  as jumlahPpn,jumlahPpnBm  as jumlahPpnBm,is_kredit,status_export FROM tbl_transaksi ";

        String sql = "";
        sql = sql1 + " where masa_pajak = " + awalbulan + " and tahun_pajak = " + awaltahun;
        sql = sql + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }

        if (all) {
            str_export = "";
        }
        sql = sql + str_export;
        System.out.println(sql);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        if (!kodejenis.equalsIgnoreCase("00")) {
            pst.setString(1, kodejenis);
        }
        // The PreparedStatement is left open on purpose: closing a Statement also closes its
        // ResultSet, which would end rs before the caller reads it.
        rs = pst.executeQuery();
        return rs;

    }

    /**
     * Maps every header of one tax period to a Transaksi for export. statusApproval, statusFaktur,
     * referensi and status_export are not copied; loadTransaksiExportXLS also copies statusFaktur
     * and referensi. dbkon.closeKoneksi() runs after the query, whether it failed or not.
     */
    public List<Transaksi> loadTransaksiExport(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        List<Transaksi> ls = new ArrayList<Transaksi>();
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql1 = "SELECT * FROM tbl_transaksi ";

        String sql = "";
        sql = sql1 + " where masa_pajak = " + awalbulan + " AND tahun_pajak = " + awaltahun;
        sql = sql + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }

        if (all) {
            str_export = "";
        }
        sql = sql + str_export;

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                Transaksi ts = new Transaksi();
                ts.setKode(rs.getString("kdJenisTransaksi"));
                ts.setNpwpPenjual(rs.getString("npwpPenjual"));
                ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
                ts.setAlamatPenjual(rs.getString("alamatPenjual"));
                ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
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
     * Returns one ItemTransaksi per detail line of tbl_transaksi_detail, joined to its header by
     * transaksi_id, for one tax period. Header fields are repeated on every line, and the header's
     * referensi goes into noinvoice. Rows are ordered by masa_pajak only, so the order of lines
     * within the period is left to the database.
     */
    public List<ItemTransaksi> loadTransaksiExportDetailFakturPm(int awalbulan, int awaltahun, String kodejenis,
            boolean sudah_export, boolean all) {
        List<ItemTransaksi> ls = new ArrayList<>();
        StringBuilder sql = new StringBuilder();

        // Only the listed columns are selected, so detail values such as barangJasa, satuanUkur
        // and nomorInvoice are not loaded into the items.
        sql.append("SELECT b.referensi,a.nama, a.hargaSatuan, a.jumlahBarang, a.hargaTotal, a.diskon, ")
                .append("a.dpp, a.ppn, a.tarifPpnbm, a.ppnbm, a.kodeBarang, ")
                .append("b.kdJenisTransaksi, b.fgPengganti, b.nomorFaktur, b.tanggalFaktur, ")
                .append("b.npwpPenjual, b.namaPenjual, b.alamatPenjual ")
                .append("FROM tbl_transaksi_detail a ")
                .append("INNER JOIN tbl_transaksi b ON a.transaksi_id = b.id ")
                .append("WHERE b.masa_pajak = ")
                .append(awalbulan).append(" AND b.tahun_pajak = ").append(awaltahun);

        // Tambahkan kondisi kodejenis
        if (!"00".equalsIgnoreCase(kodejenis)) {
            sql.append(" AND b.kdjenistransaksi = ?");
        }

        // Tambahkan kondisi status export
        if (!all) {
            if (sudah_export) {
                sql.append(" AND b.status_export = 1");
            } else {
                sql.append(" AND b.status_export = 0");
            }
        }

        sql.append(" ORDER BY b.masa_pajak");

        // kodejenis is the only placeholder, because masa and tahun were appended as numbers
        // above.
        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql.toString())) {
            if (!"00".equalsIgnoreCase(kodejenis)) {
                pst.setString(1, kodejenis);
            }

            try (ResultSet rs = pst.executeQuery()) {
                while (rs.next()) {
                    ItemTransaksi ts = new ItemTransaksi();
                    ts.setKode(rs.getString("kdJenisTransaksi"));
                    ts.setFakturPengganti(rs.getString("fgPengganti"));
                    ts.setNomorFaktur(rs.getString("nomorFaktur"));
                    ts.setNama(rs.getString("nama"));
                    ts.setTglFaktur(rs.getString("tanggalFaktur"));
                    ts.setNpwpPenjual(rs.getString("npwpPenjual"));
                    ts.setNamaPenjual(rs.getString("namaPenjual"));
                    ts.setAlamatPenjual(rs.getString("alamatPenjual"));
                    ts.setHargaSatuan(rs.getString("hargaSatuan"));
                    ts.setJumlahBarang(rs.getString("jumlahBarang"));
                    ts.setHargaTotal(rs.getString("hargaTotal"));
                    ts.setDiskon(rs.getString("diskon"));
                    ts.setDpp(rs.getString("dpp"));
                    ts.setPpn(rs.getString("ppn"));
                    ts.setTarifPpnbm(rs.getString("tarifPpnbm"));
                    ts.setPpnbm(rs.getString("ppnbm"));
                    ts.setKodeBarang(rs.getString("kodeBarang"));
                    ts.setNoinvoice(rs.getString("referensi"));
                    ls.add(ts);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // finally closes the connection on the normal path and after an SQLException alike.
            dbkon.closeKoneksi();
        }
        return ls;
    }

    /**
     * Detail export from the tbl2 tables, joined by transaksi2_id. Here, not yet exported means
     * status_export IS NULL rather than 0 as in tbl_transaksi, so sudah_export=false picks rows
     * with no status at all.
     */
    public List<ZItemTransaksi> loadTransaksiExportDetailFaktur(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        List<ZItemTransaksi> ls = new ArrayList<>();
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND b.kdjenistransaksi=?";// b adalah tabel tbl2_transaksi
        }
        String sql1 = "SELECT a.nama, a.ppn, a.kodeBarang, a.hargaSatuan, a.jumlahBarang, a.hargaTotal, a.diskon, a.dpp, a.tarifPpnbm, a.ppnbm, b.kdJenisTransaksi, b.fgPengganti, b.nomorFaktur, b.tanggalFaktur, b.npwpPenjual, b.namaPenjual, b.namaLawanTransaksi, b.alamatLawanTransaksi, b.npwpLawanTransaksi, b.alamatPenjual, b.nomorInvoice FROM tbl2_transaksi_detail a INNER JOIN tbl2_transaksi b ON a.transaksi2_id = b.id ";
        sql1 = sql1 + " where masa_pajak = " + awalbulan + " AND tahun_pajak = " + awaltahun;
        sql1 = sql1 + sqljen;
        String str_export = " ";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export is null";
        }

        if (all) {
            str_export = " ";
        }
        sql1 = sql1 + str_export + " ORDER BY b.masa_pajak ";

        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql1);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ZItemTransaksi ts = new ZItemTransaksi();
                ts.setKode(rs.getString("kdJenisTransaksi"));
                ts.setFakturPengganti(rs.getString("fgPengganti"));
                ts.setNomorFaktur(rs.getString("nomorFaktur"));
                // The invoice number comes from the header's nomorInvoice column.
                ts.setNoinvoice(rs.getString("nomorInvoice"));
                ts.setNama(rs.getString("nama"));
                ts.setTglFaktur(rs.getString("tanggalFaktur"));
                // data penjual diisi dari data lawan transaksi
                ts.setNpwpPenjual(rs.getString("npwpLawanTransaksi"));
                ts.setNamaPenjual(rs.getString("namaLawanTransaksi"));
                ts.setAlamatPenjual(rs.getString("alamatLawanTransaksi"));

                ts.setHargaSatuan(rs.getString("hargaSatuan"));
                ts.setJumlahBarang(rs.getString("jumlahBarang"));
                ts.setHargaTotal(rs.getString("hargaTotal"));
                ts.setDiskon(rs.getString("diskon"));
                ts.setDpp(rs.getString("dpp"));
                ts.setPpn(rs.getString("ppn"));
                ts.setTarifPpnbm(rs.getString("tarifPpnbm"));
                ts.setPpnbm(rs.getString("ppnbm"));
                ts.setKodeBarang(rs.getString("kodeBarang"));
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
     * Shared empty model for every header grid. It has thirteen columns, and every addRow array
     * and updateMasaPajakKredit depend on their order. In a JTable, only column 7 (Dikreditkan)
     * and column 12 (Status Export) are editable, and their Boolean class makes JTable draw them
     * as check boxes.
     */
    public static DefaultTableModel createModelTransaksi() {

        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    case 7:
                        return true;
                    case 12:
                        return true;
                    default:
                        return false;
                }
            }

            // Column classes steer JTable's renderers: Integer for the link id, Boolean for the
            // two flags and Number for the three amount columns. Every other column reports
            // String.
            @Override
            public Class getColumnClass(int column) {
                switch (column) {
                    case 0:
                        return Integer.class;
                    case 7:
                        return Boolean.class;
                    case 9:
                        return Number.class;
                    case 10:
                        return Number.class;
                    case 11:
                        return Number.class;
                    case 12:
                        return Boolean.class;

                    default:
                        return String.class;

                }
            }
        };

        model.setColumnIdentifiers(new String[]{"ID Link", "Kode", "Pengganti", "Nomor Faktur", "Tanggal Faktur", "Masa Pajak *", "Tahun Pajak *", "Dikreditkan *", "Nama Penjual", "Jumlah DPP", "Jumlah PPN", "Jumlah PPnBm", "Status Export"});
        return model;
    }

    /**
     * Fills the shared grid from loadTransaksiAwal for one tax period. SQL errors from the query
     * are printed, and the model is returned with whatever rows were added.
     */
    public TableModel tableModelTransaksiTanggalAwal(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        DefaultTableModel model = createModelTransaksi();

        // Closing the Statement from rs.getStatement() is needed because loadTransaksiAwal hands
        // back only the ResultSet and keeps no reference to its PreparedStatement.
        try (ResultSet rs = loadTransaksiAwal(awalbulan, awaltahun, kodejenis, sudah_export, all);
                Statement st = rs.getStatement()) {

            Transaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("linkfaktur_id");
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
                }

                Boolean status_export = rs.getInt("status_export") == 1;

                model.addRow(new Object[]{linkid, kode, statusFaktur, no, tglfaktur, masapajak, thnpajak, bool, penjual, jmldpp, jmlppn, jmlppnbm, status_export});
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Stamps transid on each buffered item and inserts it with saveItem, in list order. An empty
     * list inserts nothing. A failing insert throws out of the loop, and items inserted before it
     * stay in the table.
     */
    public void saveAllItem(int transid) throws SQLException {
        for (ItemTransaksi obj : itemList) {
            obj.setTransaksiId(transid);
            saveItem(obj);
        }
    }

    /**
     * Ten-column detail insert. Unlike saveDetail, it leaves out nomorInvoice, barangJasa,
     * tarifPPn, satuanUkur, dppLain and kodeBarang.
     */
    public void saveItem(ItemTransaksi obj) throws SQLException {
        String sql = "INSERT INTO tbl_transaksi_detail (nama,hargaSatuan,jumlahBarang,hargaTotal,diskon,dpp,ppn,tarifPpnbm,ppnbm,transaksi_id) VALUES (?,?,?,?,?,?,?,?,?,?)";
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
        pst.executeUpdate();
        pst.close();
    }

    /**
     * Looks up at most one row by exact nomorFaktur, ignoring fgPengganti, and fills only id and
     * nomorFaktur. No match, or an SQLException (which is printed inside), gives null. The
     * try-with-resources here closes the Connection returned by dbkon.getKoneksi().
     */
    public Transaksi findByNomorFakturs(String noinvoice) throws SQLException {
        Transaksi tr = null;

        String sql = "SELECT id, nomorFaktur FROM tbl_transaksi WHERE nomorFaktur = ? FETCH FIRST 1 ROWS ONLY";

        try (Connection conn = dbkon.getKoneksi(); PreparedStatement pst = conn.prepareStatement(sql)) {
            pst.setString(1, noinvoice);

            try (ResultSet rs = pst.executeQuery()) {
                // Because of FETCH FIRST 1 ROWS ONLY, a single if suffices to read the result.
                if (rs.next()) {
                    tr = new Transaksi();
                    tr.setId(rs.getInt("id"));
                    tr.setNomorFaktur(rs.getString("nomorFaktur"));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return tr;
    }

    /**
     * Full lookup by exact nomorFaktur, regardless of fgPengganti. When an original and a
     * replacement share the number, the loop keeps the last row returned; null means no match.
     * jumlahPpnBm and referensi are not copied into the result.
     */
    public Transaksi findByNomorFaktur(String nofaktur) throws SQLException {
        Transaksi tr = null;

        String sql = "SELECT * FROM tbl_transaksi  WHERE nomorFaktur=?";
        System.out.println(sql + " -- " + nofaktur);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nofaktur);

        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new Transaksi();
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
     * Amounts come back through getDouble, which turns NULL into 0.0.
     */
    public TableModel tableModelTransaksiDetail(int trans_id) {
        // Read-only grid of one header's detail lines, ordered by id, with every amount as a
        // double rather than the strings the header grids use.
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false; //Disallow the editing of any cell
            }
        };

        // The column order matches the SELECT and the row array: id, then nama, then eight numeric
        // values.
        model.setColumnIdentifiers(new String[]{"Id", "Nama", "Harga Satuan", "Jumlah Barang", "Harga Total", "Diskon", "DPP", "PPn", "Tarif PPnBm", "PPnBm"});

        String sql = "SELECT id,nama,hargaSatuan, jumlahBarang,hargaTotal,diskon, dpp,ppn,tarifPpnbm,ppnbm  FROM tbl_transaksi_detail WHERE transaksi_id=?  ORDER BY id";

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, trans_id);
            ResultSet rs = pst.executeQuery();
            ItemTransaksi it = null;
            while (rs.next()) {
                int id = rs.getInt("id");
                String nama = rs.getString("nama");
                double hargasatuan = rs.getDouble("hargaSatuan");
                double jmlbarang = rs.getDouble("jumlahBarang");
                double total = rs.getDouble("hargaTotal");
                double diskon = rs.getDouble("diskon");
                double dpp = rs.getDouble("dpp");
                double ppn = rs.getDouble("ppn");
                double tarifppnbm = rs.getDouble("tarifPpnbm");
                double ppnbm = rs.getDouble("ppnbm");

                model.addRow(new Object[]{id, nama, hargasatuan, jmlbarang, total, diskon, dpp, ppn, tarifppnbm, ppnbm});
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
     * Sets masa_pajak, tahun_pajak and is_kredit on every row with this nomorFaktur and
     * fgPengganti. When obj.isValidUpdate() is false, the statement is prepared and closed without
     * running, and the method returns normally.
     */
    public void updateMasaPajak(Transaksi obj) throws SQLException {
        String sql = "UPDATE tbl_transaksi SET "
                + "masa_pajak=?, "
                + "tahun_pajak=? , "
                + "is_kredit=? "
                + "WHERE  "
                + "nomorFaktur=? "
                + "AND fgPengganti=? ";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setInt(1, obj.getMasaPajak());
        pst.setInt(2, obj.getTahunPajak());
        pst.setInt(3, obj.getIsCreditable());
        pst.setString(4, obj.getNomorFaktur());
        pst.setString(5, obj.getFgPengganti());
        if (obj.isValidUpdate()) {

           pst.executeUpdate();
        }
        pst.close();

    }

    /**
     * Same update as updateMasaPajak, but the two WHERE placeholders are in reverse order with
     * fgPengganti first, and the bindings follow that order.
     */
    public void updateMasaPajakMassal(Transaksi obj) throws SQLException {
        String sql = "UPDATE tbl_transaksi SET "
                + "masa_pajak=?, "
                + "tahun_pajak=? , "
                + "is_kredit=? "
                + "WHERE fgPengganti=? AND nomorFaktur=?  ";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

        pst.setInt(1, obj.getMasaPajak());
        pst.setInt(2, obj.getTahunPajak());
        pst.setInt(3, obj.getIsCreditable());
        pst.setString(4, obj.getFgPengganti());
        pst.setString(5, obj.getNomorFaktur());

        if (obj.isValidUpdate()) {
            pst.executeUpdate();
        }
        pst.close();

    }

    /**
     * Same UPDATE as updateMasaPajakMassal, but without the isValidUpdate() check, so it runs for
     * any obj.
     */
    public void updateMasaPajakMassalPengganti(Transaksi obj) throws SQLException {
    String sql = "UPDATE tbl_transaksi SET "
            + "masa_pajak=?, "
            + "tahun_pajak=? , "
            + "is_kredit=? "
            + "WHERE fgPengganti=? AND nomorFaktur=?  ";

    PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);

    pst.setInt(1, obj.getMasaPajak());
    pst.setInt(2, obj.getTahunPajak());
    pst.setInt(3, obj.getIsCreditable());
    pst.setString(4, obj.getFgPengganti());
    pst.setString(5, obj.getNomorFaktur());
    System.out.println(obj.getFgPengganti()+ " "+obj.getNomorFaktur());
    pst.executeUpdate();
    pst.close();
}

    /**
     * Combo-box model of the tbl_jenis_efaktur rows, ordered by kode. On an SQLException it
     * returns whatever was already added, possibly an empty model.
     */
    public DefaultComboBoxModel getJenisFaktur() {
        DefaultComboBoxModel<JenisFaktur> model = new DefaultComboBoxModel<>();
        String sql = "SELECT * FROM tbl_jenis_efaktur ORDER BY kode";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();

            JenisFaktur item = null;
            while (rs.next()) {
                item = new JenisFaktur();
                item.setKode(rs.getString("kode"));
                item.setNama(rs.getString("nama"));

                model.addElement(item);
            }
            rs.close();
            pst.close();

        } catch (SQLException ee) {
            ee.printStackTrace();
        }

        return model;
    }

    /**
     * Writes each grid row back through updateTransaksi, one UPDATE per row. The key is
     * fgPengganti from column 2 and nomorFaktur from column 3; masa and tahun come from columns 5
     * and 6, and the two check boxes from columns 7 and 12. It relies on the createModelTransaksi
     * layout.
     */
    public void updateMasaPajakKredit(TableModel model) {
        for (int row = 0; row < model.getRowCount(); row++) {
            System.out.println(model.getValueAt(row, 4));
            String _nofaktur = model.getValueAt(row, 3).toString();
            String _fgpengganti = model.getValueAt(row, 2).toString();
            // masa and tahun are held as strings in the grid, so they are parsed here. A non-digit
            // value throws NumberFormatException, and rows after it are not written.
            int _mp = Integer.parseInt(model.getValueAt(row, 5).toString());
            int _thn = Integer.parseInt(model.getValueAt(row, 6).toString());
            // The casts unbox the Boolean cells. A null cell throws NullPointerException and a
            // non-Boolean value throws ClassCastException, and either one ends the loop.
            boolean bool = (boolean) model.getValueAt(row, 7);
          
            boolean bool1 = (boolean) model.getValueAt(row, 12);
            updateTransaksi(_fgpengganti, _nofaktur, _mp, _thn, bool, bool1);
            System.out.println();
        }
    }

    /**
     * Updates masa_pajak, tahun_pajak, is_kredit and status_export for every row with this number
     * and replacement flag, mapping true to 1 and false to 0. SQLExceptions are printed, not
     * thrown, so the loop in updateMasaPajakKredit moves on to the next row.
     */
    public void updateTransaksi(String pengganti, String nofaktur, int mp, int thn, boolean kredit, boolean status_export) {
        String sql = "UPDATE tbl_transaksi SET masa_pajak=?,tahun_pajak=?,is_kredit=?,status_export=?  WHERE nomorfaktur=? AND fgPengganti=? ";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, mp);
            pst.setInt(2, thn);
            int _kredit = 0;
            _kredit = kredit ? 1 : 0;
            pst.setInt(3, _kredit);

            int _statusexport = status_export ? 1 : 0;
            pst.setInt(4, _statusexport);

            pst.setString(5, nofaktur);
            pst.setString(6, pengganti);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException ee) {
            ee.printStackTrace();
        }

    }

    /**
     * Counts header rows with a non-null id. COUNT returns exactly one row, so the loop reads a
     * single value before closeKoneksi.
     */
    public int getJumlahDataCsv() throws SQLException {

        int jumlah = 0;
        String sql = " Select count(id) as jumlah from tbl_transaksi ";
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
     * Marks headers as exported by matching the joined text fgpengganti || nomorFaktur against
     * each value from splitNomorList. For "'0123', '1456'", the values are 0123 and 1456 and the
     * SQL gets IN (?,?). An empty list returns early, because IN () is not valid SQL.
     */
    public void updateTransaksiSudahExport(String str) throws SQLException {
        List<String> values = splitNomorList(str);
        if (values.isEmpty()) {
            dbkon.closeKoneksi();
            return;
        }
        StringBuilder placeholders = new StringBuilder();
        // One placeholder per value: the first is "?" and each further one is ",?".
        for (int i = 0; i < values.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        // || joins the two columns into one string, so a row with flag 0 and number 123 matches
        // the value "0123".
        String sql = "UPDATE tbl_transaksi SET status_export=1  WHERE fgpengganti || nomorFaktur IN (" + placeholders + ")";

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        // JDBC parameter indexes start at 1, hence i + 1.
        for (int i = 0; i < values.size(); i++) {
            pst.setString(i + 1, values.get(i));
        }
        pst.executeUpdate();
        pst.close();
        dbkon.closeKoneksi();
    }

    /**
     * Splits a comma list, trims each part, and strips one pair of enclosing single quotes while
     * turning doubled quotes back into one. " 'ab''c' , ,x" gives ab'c and x, because blank parts
     * are dropped. A lone "'" is kept as it is, since the stripping needs at least two characters.
     * A null str throws NullPointerException.
     */
    private static List<String> splitNomorList(String str) {
        List<String> values = new ArrayList<String>();
        for (String part : str.split(",")) {
            String v = part.trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1).replace("''", "'");
            }
            if (!v.isEmpty()) {
                values.add(v);
            }
        }
        return values;
    }

    /**
     * Deletes every detail line of one header; errors are printed, not thrown.
     */
    public void deleteDetailTransaksi(int transaksiid) {
        String sql = "DELETE FROM tbl_transaksi_detail WHERE transaksi_id=?";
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
     * Deletes the header with this id; errors are printed, not thrown.
     */
    public void deleteTransaksi(int id) {

        String sql = "DELETE FROM tbl_transaksi WHERE id=?";
        try {
            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setInt(1, id);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    //menghapus pada direct link
    public void deleteLink(int id) {

        // Removes one tbl_linkfaktur row; deleteTransaksiliLink passes the header's linkfaktur_id
        // here.
        String sql = "DELETE FROM tbl_linkfaktur WHERE id=?";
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
     * Deletes the detail lines first, then the header, then its link row. Each step prints and
     * swallows its own SQLException, so a failure in one step does not stop the later ones. A null
     * obj throws NullPointerException before anything is deleted.
     */
    public void deleteTransaksiliLink(Transaksi obj) {

        deleteDetailTransaksi(obj.getId());
        deleteTransaksi(obj.getId());
        deleteLink(obj.getLinkfakturId());

    }

    /**
     * For each comma-separated entry, trims it, finds the header by the joined fgPengganti ||
     * nomorFaktur key, and deletes it together with its details and link. Entries are not unquoted
     * as in splitNomorList. An entry with no match gives a null tr, and the resulting
     * NullPointerException is not caught here, so the remaining entries are not processed.
     */
    public void deleteTransaksiArray(String str) {
        String[] ar = str.split(",");
        for (String x : ar) {
            try {
                Transaksi tr = findByNomorFakturNormal(x.trim());
                System.out.println(tr);
                deleteTransaksiliLink(tr);

            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    public int findTransaksiId(String nomor) throws SQLException {
        // Returns the id of the last row whose joined fgPengganti || nomorFaktur equals nomor, or
        // 0 when none matches.
        String sql = "SELECT id FROM tbl_transaksi  WHERE fgPengganti || nomorFaktur=? ";
        int id = 0;

        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nomor);

        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            id = rs.getInt("id");

        }
        rs.close();
        pst.close();

        return id;
    }

    //MENCARI FAKTUR DENGAN FGPENGGANTI 0
    public Transaksi findNomorFakturNormal(String nofaktur) throws SQLException {
        // Same mapping as findByNomorFaktur, restricted to fgPengganti '0'. The last matching row
        // wins, and null means none.
        Transaksi tr = null;

        String sql = "SELECT * FROM tbl_transaksi  WHERE nomorFaktur=? AND fgPengganti='0' ";
        System.out.println(sql + " -- " + nofaktur);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nofaktur);

        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new Transaksi();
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
            tr.setLinkfakturId(rs.getInt("linkfaktur_id"));
            tr.setMasaPajak(rs.getInt("masa_pajak"));
            tr.setTahunPajak(rs.getInt("tahun_pajak"));
            tr.setIsCreditable(rs.getInt("is_kredit"));
        }
        rs.close();
        pst.close();

        return tr;
    }

    //MENCARI FAKTUR DENGAN FGPENGGANTI 1
    public Transaksi findNomorFakturPenggantiDouble(String nofaktur) throws SQLException {
        // Same as findNomorFakturNormal with the flag fixed to '1'; returns null when no row
        // matches.
        Transaksi tr = null;

        String sql = "SELECT * FROM tbl_transaksi  WHERE nomorFaktur=? AND fgPengganti='1' ";
        System.out.println(sql + " -- " + nofaktur);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nofaktur);

        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new Transaksi();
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
     * Matches both columns exactly. When several rows share the pair, the last row returned is
     * kept; null means no match.
     */
    public Transaksi findByNomorFakturFgPengganti(String fgpengganti,String nofaktur) throws SQLException {
        Transaksi tr = null;

        String sql = "SELECT * FROM tbl_transaksi  WHERE fgPengganti=? AND nomorFaktur=? ";
        System.out.println(sql + " -- " + nofaktur);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, fgpengganti);
        pst.setString(2, nofaktur);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new Transaksi();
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
            tr.setLinkfakturId(rs.getInt("linkfaktur_id"));
            tr.setMasaPajak(rs.getInt("masa_pajak"));
            tr.setTahunPajak(rs.getInt("tahun_pajak"));
            tr.setIsCreditable(rs.getInt("is_kredit"));
        }
        rs.close();
        pst.close();

        return tr;
    }

    public Transaksi findByNomorFakturNormal(String nofaktur) throws SQLException {
        Transaksi tr = null;

        // Matches the joined text fgPengganti || nomorFaktur, the same key
        // updateTransaksiSudahExport uses. findNomorFakturNormal instead matches nomorFaktur with
        // fgPengganti='0'. Last matching row wins; null when none.
        String sql = "SELECT * FROM tbl_transaksi  WHERE fgPengganti || nomorFaktur=? ";
        System.out.println(sql + " -- " + nofaktur);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        pst.setString(1, nofaktur);

        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            tr = new Transaksi();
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
     * Export list for one tax period, like loadTransaksiExport but also copying statusFaktur and
     * referensi. The filters follow the shared convention, and closeKoneksi runs afterwards.
     */
    public List<Transaksi> loadTransaksiExportXLS(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        List<Transaksi> ls = new ArrayList<Transaksi>();
        String sqljen = "";
        if (!kodejenis.equalsIgnoreCase("00")) {
            sqljen = " AND kdjenistransaksi=?";
        }
        String sql1 = "SELECT * FROM tbl_transaksi ";

        String sql = "";
        sql = sql1 + " where masa_pajak = " + awalbulan + " AND tahun_pajak = " + awaltahun;
        sql = sql + sqljen;
        String str_export = "";
        if (sudah_export) {
            str_export = " and status_export=1";
        } else {
            str_export = " and status_export=0";
        }

        if (all) {
            str_export = "";
        }
        sql = sql + str_export;

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            if (!kodejenis.equalsIgnoreCase("00")) {
                pst.setString(1, kodejenis);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                Transaksi ts = new Transaksi();

                ts.setKode(rs.getString("kdJenisTransaksi"));
                ts.setNpwpPenjual(rs.getString("npwpPenjual"));
                ts.setNpwpLawan(rs.getString("npwpLawanTransaksi"));
                ts.setAlamatPenjual(rs.getString("alamatPenjual"));
                ts.setAlamatLawan(rs.getString("alamatLawanTransaksi"));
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
                ts.setStatusFaktur(rs.getString("statusFaktur"));

                ts.setReferensi(rs.getString("referensi"));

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
     * Reads tbl3_transaksibupot rows, newest id first, with jenis choosing the filter. 5 searches
     * namaPemotong by substring, 6 matches jenisPajak exactly, and 7 searches noBupot by
     * substring. Any other jenis is taken as the year and data as the month of masaBupot.
     */
    public List<TransaksiBupot> loadTransaksiExportXLSBupotJenis(String data, int jenis) {
        String sql = "";
        String param = "";
        List<TransaksiBupot> ls = new ArrayList<TransaksiBupot>();
        // Each branch fills exactly one value, so the single setString(1, param) below fits all
        // four.
        if (jenis == 5) {
            sql = "SELECT * FROM tbl3_transaksibupot where namaPemotong LIKE ?  order by id desc";
            param = "%" + data + "%";
        }else if (jenis == 6) {
            sql = "SELECT * FROM tbl3_transaksibupot where jenisPajak=?  order by id desc";
            param = data;
        }else if (jenis == 7) {
            sql = "SELECT * FROM tbl3_transaksibupot where noBupot LIKE ?  order by id desc";
            param = "%" + data + "%";
        } else {
            String masaPajak = "";
            // The month is padded to two digits before the dash: data "3" gives "03-" followed by
            // jenis, while "11" gives "11-" followed by jenis. A non-numeric data throws
            // NumberFormatException from Integer.valueOf before any query runs.
            if (Integer.valueOf(data) < 10) {
                masaPajak = "0" + data + "-" + jenis;
            } else {
                masaPajak = data + "-" + jenis;
            }
            sql = "SELECT * FROM tbl3_transaksibupot where masaBupot=?  order by id desc";
            param = masaPajak;
        }

        System.out.println("sqlll di export " + sql);
        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, param);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                TransaksiBupot ts = new TransaksiBupot();
                ts.setId(rs.getInt("id"));
                ts.setNoBupot(rs.getString("noBupot"));
                ts.setMasaBupot(rs.getString("masaBupot"));
                ts.setSifat(rs.getString("sifat"));
                ts.setJenisBukti(rs.getString("jenisBukti"));
                ts.setJenisFasilitas(rs.getString("jenisFasilitas"));
                ts.setJenisPajak(rs.getString("jenisPajak"));
                ts.setKodeObjekPajak(rs.getString("kodeObjekPajak"));
                ts.setObjekPajak(rs.getString("objekPajak"));
                // dpp, tarif and pajak are parsed from text. A NULL column throws
                // NullPointerException and non-numeric text throws NumberFormatException, and the
                // SQLException handler catches neither.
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
     * Same selection as loadTransaksiExportXLSBupotJenis, run over tbl3_transaksibupot2. Jenis 5
     * searches namaDipotong instead of namaPemotong, and email is copied as well.
     */
    public List<TransaksiBupot> loadTransaksiExportXLSBupotJenis2(String data, int jenis) {
        String sql = "";
        String param = "";
        List<TransaksiBupot> ls = new ArrayList<TransaksiBupot>();
        if (jenis == 5) {
            sql = "SELECT * FROM tbl3_transaksibupot2 where namaDipotong LIKE ?   order by id desc";
            param = "%" + data + "%";
        } else if (jenis == 6) {
            sql = "SELECT * FROM tbl3_transaksibupot2 where jenisPajak=?  order by id desc";
            param = data;
        }  else if (jenis == 7) {
            sql = "SELECT * FROM tbl3_transaksibupot2 where noBupot LIKE ?  order by id desc";
            param = "%" + data + "%";
        } else {
            String masaPajak = "";
            if (Integer.valueOf(data) < 10) {
                masaPajak = "0" + data + "-" + jenis;
            } else {
                masaPajak = data + "-"+ jenis;
            }
            sql = "SELECT * FROM tbl3_transaksibupot2 where masaBupot=?  order by id desc";
            param = masaPajak;
        }

        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            pst.setString(1, param);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                TransaksiBupot ts = new TransaksiBupot();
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
                ts.setEmail(rs.getString("email"));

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
     * Reads the bupot rows of one masaBupot, built as a two-digit month, a dash and the year:
     * bulan 3 gives "03-" plus tahun. Only bulan and tahun shape the query; kodejenis,
     * sudah_export and all do not.
     */
    public List<TransaksiBupot> loadTransaksiExportXLSBupot(int bulan, int tahun, String kodejenis, boolean sudah_export, boolean all) {
        List<TransaksiBupot> ls = new ArrayList<TransaksiBupot>();
        String masaPajak = "";
        if (bulan < 10) {
            masaPajak = "0" + bulan + "-" + tahun;
        } else {
            masaPajak = bulan + "-" + tahun;
        }

        // The quoted value is built from two ints, so it holds only digits and dashes.
        String sql = "SELECT * FROM tbl3_transaksibupot where masaBupot='" + masaPajak + "'  order by id desc";

        
        try {

            PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                TransaksiBupot ts = new TransaksiBupot();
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
     * Returns one ZTransaksi per tbl2 header of a tax period, with DPP, PPN and PPnBM summed over
     * its detail lines. The LEFT JOIN keeps headers that have no details; their sums are NULL and
     * arrive as null strings. Here, unexported means status_export IS NULL, and the header's
     * nomorInvoice becomes referensi.
     */
    public List<ZTransaksi> loadTransaksiExportXLSout(int awalbulan, int awaltahun, String kodejenis, boolean sudah_export, boolean all) {
        List<ZTransaksi> ls = new ArrayList<>();
        StringBuilder sql = new StringBuilder();

        // Query utama dengan parameterized query
        sql.append("SELECT ")
                .append("a.id, a.kdJenisTransaksi, a.npwpPenjual, a.npwpLawanTransaksi, ")
                .append("a.alamatPenjual, a.alamatLawanTransaksi, a.namaLawanTransaksi, ")
                .append("a.nomorFaktur, a.tanggalFaktur, a.masa_pajak, a.tahun_pajak, ")
                .append("a.namaPenjual, a.is_kredit, a.fgPengganti, a.statusFaktur, a.nomorInvoice, ")
                .append("SUM(b.dpp) AS jumlahDppsum, SUM(b.ppn) AS jumlahPpnsum, SUM(b.ppnbm) AS jumlahPpnBmsum ")
                .append("FROM tbl2_transaksi a ")
                .append("LEFT JOIN tbl2_transaksi_detail b ON a.id = b.transaksi2_id ")
                .append("WHERE a.masa_pajak = ? AND a.tahun_pajak = ?");

        // Tambahkan kondisi kodejenis
        if (!"00".equalsIgnoreCase(kodejenis)) {
            sql.append(" AND a.kdjenistransaksi = ?");
        }

        // Tambahkan kondisi status export
        if (!all) {
            if (sudah_export) {
                sql.append(" AND a.status_export = 1");
            } else {
                sql.append(" AND a.status_export IS NULL");
            }
        }

        // Tambahkan GROUP BY yang lengkap
        sql.append(" GROUP BY ")
                .append("a.id, a.kdJenisTransaksi, a.npwpPenjual, a.npwpLawanTransaksi, ")
                .append("a.alamatPenjual, a.alamatLawanTransaksi, a.namaLawanTransaksi, ")
                .append("a.nomorFaktur, a.tanggalFaktur, a.masa_pajak, a.tahun_pajak, ")
                .append("a.namaPenjual, a.is_kredit, a.fgPengganti, a.statusFaktur, a.nomorInvoice");

        try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql.toString())) {
            // Unlike most period queries in this class, masa and tahun are placeholders here, so
            // kodejenis becomes the third parameter when it is used.
            int paramIndex = 1;
            pst.setInt(paramIndex++, awalbulan);
            pst.setInt(paramIndex++, awaltahun);
            if (!"00".equalsIgnoreCase(kodejenis)) {
                pst.setString(paramIndex++, kodejenis);
            }

            try (ResultSet rs = pst.executeQuery()) {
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
                    ts.setJumlahDPP(rs.getString("jumlahDppsum"));
                    ts.setJumlahPPN(rs.getString("jumlahPpnsum"));
                    ts.setJumlanPPNBM(rs.getString("jumlahPpnBmsum"));
                    ts.setIsCreditable(rs.getInt("is_kredit"));
                    ts.setFgPengganti(rs.getString("fgPengganti"));
                    ts.setStatusFaktur(rs.getString("statusFaktur"));
                    ts.setReferensi(rs.getString("nomorInvoice"));

                    ls.add(ts);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dbkon.closeKoneksi();
        }
        return ls;
    }

    /**
     * Live ResultSet over every header, or only those with status_export 1 or 0 unless all is set.
     * Because there is no other condition, the export filter carries its own WHERE. The caller
     * must close the ResultSet and its Statement, as tableModelTransaksiAllCSV does.
     */
    public ResultSet loadTransaksiAllCSV(boolean sudah_export, boolean all) throws SQLException {
        ResultSet rs = null;
        String sql = "SELECT linkfaktur_id,kdJenisTransaksi as Kode,fgPengganti,nomorFaktur,tanggalFaktur,masa_pajak,tahun_pajak,namaPenjual,CAST(jumlahDpp as decimal(31,2)) as jumlahDPP,CAST(jumlahPpn as decimal(31,2)) as jumlahPpn,CAST(jumlahPpnBm as decimal(31,2)) as jumlahPpnBm,is_kredit,status_export FROM tbl_transaksi ";
        String str_export = "";
        if (sudah_export) {
            str_export = " where status_export=1";
        } else {
            str_export = " where status_export=0";
        }

        if (all) {
            str_export = "";
        }
        sql = sql + str_export;

        System.out.println(sql);
        PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
        // The statement stays open, because closing it would also close the ResultSet handed to
        // the caller.
        rs = pst.executeQuery();
        return rs;

    }

    /**
     * Fills the shared grid from loadTransaksiAllCSV, closing the statement and result set it
     * returned. SQL errors are printed, and the model is returned with the rows added so far.
     */
    public TableModel tableModelTransaksiAllCSV(boolean sudah_export, boolean all) {
        DefaultTableModel model = createModelTransaksi();

        try (ResultSet rs = loadTransaksiAllCSV(sudah_export, all);
                Statement st = rs.getStatement()) {

            Transaksi t = null;
            while (rs.next()) {
                int linkid = rs.getInt("linkfaktur_id");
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
                }

                Boolean status_export = rs.getInt("status_export") == 1;

                model.addRow(new Object[]{linkid, kode, statusFaktur, no, tglfaktur, masapajak, thnpajak, bool, penjual, jmldpp, jmlppn, jmlppnbm, status_export});
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Same count as getJumlahDataCsv: header rows with a non-null id, followed by closeKoneksi.
     */
    public int getJumlahDataTransaksi() throws SQLException {

        int jumlah = 0;
        String sql = " Select count(id) as jumlah from tbl_transaksi ";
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

}
