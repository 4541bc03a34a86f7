/*
 * Manages the proxy settings in tbl_proxy and the proxy on/off flag in tbl_profil. The write
 * methods close their statement in finally, so it is released even when a setter or executeUpdate
 * throws. Every method passes SQLException to the caller. Reads return the last tbl_proxy row, or
 * null when the table is empty.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DAOProxy {
	
	DBKoneksi dbkon = null;
	public DAOProxy(){
		dbkon = new DBKoneksi();
	}
	
	/**
	 * Sets proxy to 1 or 0 on every profile row, then returns a profile freshly read through a new
	 * DAOProfil, so the caller sees the stored value.
	 */
	public Profil useProxy(boolean bol) throws SQLException{
		
		String sql = "UPDATE tbl_profil SET proxy=?";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		try {
		int pro = bol?1:0;
		pst.setInt(1, pro);
		pst.executeUpdate();
		} finally {
			pst.close();
		}
		DAOProfil d = new DAOProfil();
		return d.getProfilUser();
	}
	
	
	public void simpan(Proxy obj) throws SQLException{
		String sql = "INSERT INTO tbl_proxy  (ip,username,password,port,aktif) VALUES (?,?,?,?,?)";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		try {
		pst.setString(1, obj.getIP());
		pst.setString(2, obj.getUsername());
		pst.setString(3, obj.getPassword());
		pst.setInt(4, obj.getPort());
		pst.setInt(5, obj.getAktif());
		pst.executeUpdate();
		} finally {
			pst.close();
		}
	}
	
	/**
	 * Reads the same rows as getAktifProxy; the last row read is returned.
	 */
	public Proxy getProxySetting(String ip) throws SQLException{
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
	
	
	public void update(Proxy obj) throws SQLException{
		// No WHERE clause, so every tbl_proxy row takes these values.
		String sql = "UPDATE tbl_proxy  SET ip=?,username=?,password=?,port=?,aktif=?";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		try {
		pst.setString(1, obj.getIP());
		pst.setString(2, obj.getUsername());
		pst.setString(3, obj.getPassword());
		pst.setInt(4, obj.getPort());
		pst.setInt(5, obj.getAktif());
		
		
		pst.executeUpdate();
		} finally {
			pst.close();
		}
	}
	
	public Proxy getAktifProxy() throws SQLException{
		Proxy obj = null;
		String sql = "Select * from tbl_proxy ";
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
	
}
