/*
 * Stores activation flags and a trial date in the xactiv table. getProfilUser reads every row,
 * keeps the last, returns null when none exist, and calls closeKoneksi afterwards. save inserts a
 * row and update overwrites every row, and both throw SQLException to the caller.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DAOXactive {
	
	DBKoneksi dbkon = null;
	public DAOXactive(){
		dbkon = new DBKoneksi();
	}

	public XActive getProfilUser(){
		XActive pro = null;
		String sql = "SELECT * FROM xactiv";
		System.out.println("SQL "+sql);
		try {
			PreparedStatement pst =  dbkon.getKoneksi().prepareStatement(sql);
			ResultSet rs = pst.executeQuery();
			while(rs.next()){
				pro = new XActive();
				pro.setIs_trial(rs.getInt("is_trial"));
                                pro.setIs_pm(rs.getInt("is_pm"));
                                pro.setIs_pk(rs.getInt("is_pk"));
                                pro.setIs_bdipot(rs.getInt("is_bdipot"));
                                pro.setIs_bpemot(rs.getInt("is_bpemot"));
                                pro.setIs_all(rs.getInt("is_all"));
                                pro.setTgl_trial(rs.getString("tgl_trial"));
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
	
        
	public void save(XActive obj) throws SQLException{
		// The column list puts is_pk before is_pm, so index 2 binds getIs_pk and index 3 binds
		// getIs_pm; reordering either side needs the other to follow.
		String sql = "INSERT INTO xactiv (is_trial, is_pk, is_pm, is_bdipot, is_bpemot, is_all, tgl_trial) VALUES (?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
                pst.setInt(1, obj.getIs_trial());
		pst.setInt(2, obj.getIs_pk());
		pst.setInt(3, obj.getIs_pm());
		pst.setInt(4, obj.getIs_bdipot());
               	pst.setInt(5, obj.getIs_bpemot());
                pst.setInt(6, obj.getIs_all());
                pst.setString(7, obj.getTgl_trial());
		pst.executeUpdate();
		pst.close();
	}
	
	public void update(XActive obj) throws SQLException{
		// Same column order as save, and no WHERE clause, so all xactiv rows receive the values.
		String sql = "UPDATE xactiv  SET   is_trial=?, is_pk=?, is_pm=?, is_bdipot=?, is_bpemot=?, is_all=?, tgl_trial=?";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		pst.setInt(1, obj.getIs_trial());
		pst.setInt(2, obj.getIs_pk());
		pst.setInt(3, obj.getIs_pm());
		pst.setInt(4, obj.getIs_bdipot());
                pst.setInt(5, obj.getIs_bpemot());
                pst.setInt(6, obj.getIs_all());
                pst.setString(7, obj.getTgl_trial());
		pst.executeUpdate();
		pst.close();
	}
  
	
}
