/*
 * Reads and writes the profile in tbl_profil, plus proxy settings in tbl_proxy and the group
 * header in tbl2_group_header. Reads loop over all rows, keep only the last, and return null when
 * the table is empty. getProfilUser and getProfilUserAttr call dbkon.closeKoneksi in finally,
 * after the read; the write methods throw SQLException to the caller. The updates carry no WHERE
 * clause, so each one applies to every row of its table.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DAOProfil {
	
	DBKoneksi dbkon = null;
	public DAOProfil(){
		dbkon = new DBKoneksi();
	}

	public Profil getProfilUser(){
		Profil pro = null;
		String sql = "SELECT * FROM tbl_profil";
		System.out.println("SQL "+sql);
		try {
			PreparedStatement pst =  dbkon.getKoneksi().prepareStatement(sql);
			ResultSet rs = pst.executeQuery();
			// Each row replaces pro, so with several profile rows the last one returned by the
			// query is kept.
			while(rs.next()){
				pro = new Profil();
				pro.setNpwp(rs.getString("npwp"));
                                pro.setNama(rs.getString("nama"));
                                pro.setNitku(rs.getString("nitku"));
				pro.setEmail(rs.getString("email"));
				pro.setTanggal(rs.getString("tanggal"));
				pro.setTelpon(rs.getString("telpon"));
				pro.setProxyYes(rs.getInt("proxy"));
                                pro.setToken(rs.getString("token"));
                                pro.setAlamat(rs.getString("alamat"));
                                pro.setTarif_ppn(rs.getInt("tarif_ppn"));
				System.out.println("NAMA PROFIL "+pro.getNama());
			}
			rs.close();
			pst.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			dbkon.closeKoneksi();
		}
		return pro;
	}
	
	public void save(Profil obj) throws SQLException{
		// proxy always starts at 0 and tanggal at the database's current date; obj's own tanggal
		// is only printed, not stored.
		String sql = "INSERT INTO tbl_profil (npwp,nama,email,telpon,token,proxy,tanggal,alamat,tarif_ppn,nitku) VALUES (?,?,?,?,?,0,current_date,?,?,?)";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		pst.setString(1, obj.getNpwp());
		pst.setString(2, obj.getNama());
		pst.setString(3, obj.getEmail());
		pst.setString(4, obj.getTelpon());
                pst.setString(5, obj.getToken());
                pst.setString(6, obj.getAlamat());
                pst.setInt(7, obj.getTarif_ppn());
                pst.setString(8, obj.getNitku());
                System.out.println(obj.getTanggal());
		pst.executeUpdate();
		pst.close();
		
	}
	
	public void update(Profil obj) throws SQLException{
		// No WHERE clause: every tbl_profil row gets these eight values, while proxy and tanggal
		// are left unchanged.
		String sql = "UPDATE tbl_profil  SET npwp=?,nama=?,email=?,telpon=?,token=?,alamat=?, tarif_ppn=?,nitku=?";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		pst.setString(1, obj.getNpwp());
		pst.setString(2, obj.getNama());
		pst.setString(3, obj.getEmail());
		pst.setString(4, obj.getTelpon());
                pst.setString(5, obj.getToken());
                pst.setString(6, obj.getAlamat());
                pst.setInt(7, obj.getTarif_ppn());
                pst.setString(8, obj.getNitku());
		
		pst.executeUpdate();
		pst.close();
	}
	
	public Proxy getAktifProxy() throws SQLException{
		Proxy obj = null;
		String sql = "SELECT * FROM tbl_proxy ";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		ResultSet rs = pst.executeQuery();
		while(rs.next()){
			obj = new Proxy();
			obj.setIP(rs.getString("ip"));
			obj.setUsername(rs.getString("username"));
			obj.setPassword(rs.getString("password"));
			obj.setPort(rs.getInt("port"));
			obj.setAktif(rs.getInt("aktif"));
		}
		rs.close();
		pst.close();
		return obj;
	}
	
	public Profil login(String user,String pass){
		
		return new Profil();
	}
	
	/**
	 * Builds "bulan - tahun" from AktifasiAplikasi, keyed by the profile's npwp; for example 3 and
	 * 2 give "3 - 2".
	 */
	public String getMasaBerlaku(){
		Profil pro = this.getProfilUser();
		AktifasiAplikasi aa = new AktifasiAplikasi(pro.getNpwp());
		int bulan = aa.getNilaiBulan(pro.getTokenDua(), pro.getMode());
		int tahun = aa.getNilaiTahun(pro.getTokenTiga(), pro.getMode());
		return ""+bulan+" - "+tahun;
	}
	
	public void updateProxy(boolean x) throws SQLException{
		// true maps to 1 and false to 0, written to proxy on every profile row.
		int aktif = x?1:0;
		String sql = "UPDATE tbl_profil  SET proxy=?";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		pst.setInt(1, aktif);
		pst.executeUpdate();
		pst.close();
	}
        
        public ZGroupHeader getProfilUserAttr(){
		ZGroupHeader pro = null;
		String sql = "SELECT * FROM tbl2_group_header";
		System.out.println("SQL "+sql);
		try {
			PreparedStatement pst =  dbkon.getKoneksi().prepareStatement(sql);
			ResultSet rs = pst.executeQuery();
			while(rs.next()){
				pro = new ZGroupHeader();
				pro.setNama_group(rs.getString("nama_group"));
                                pro.setNilai_awal(rs.getString("nilai_awal"));
			}
			rs.close();
			pst.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			dbkon.closeKoneksi();
		}
		return pro;
	}
	
}
