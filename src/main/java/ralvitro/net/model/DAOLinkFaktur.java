/*
 * Stores and lists invoice links in tbl_linkfaktur and download errors in tbl_linkerrordownload,
 * using one DBKoneksi held per instance. Writes insert rows, or update and delete them by id, by
 * status or by a comma-separated id list. Reads fill read-only Swing table models, split by
 * whether a link's id appears as linkfaktur_id in tbl_transaksi. save, saveError and findByUrl
 * pass SQLException to the caller, while the other methods print it and carry on, so a failed read
 * yields an empty or partial model.
 */
package ralvitro.net.model;

import db.DBKoneksi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DAOLinkFaktur {
	/**
	 * Created once in the constructor; each method asks it for a connection through getKoneksi
	 * before preparing its statement.
	 */
	DBKoneksi dbkon = null;
	public DAOLinkFaktur(){
		dbkon = new DBKoneksi();
	}
	
	
	public void save(LinkFaktur obj) throws SQLException{
		// New links start at status 0 with the database's current date as tgl_input; only the link
		// text comes from obj.
		String sql = "INSERT INTO tbl_linkfaktur (link,tgl_input,status) VALUES (?,current_date,0)";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		pst.setString(1, obj.getLink());
		
		pst.executeUpdate();
		pst.close();
	}
	
	/**
	 * true lists links already referenced by tbl_transaksi, false lists those not yet referenced
	 * there.
	 */
	public TableModel tableModel(boolean sudah_download){
		
		DefaultTableModel model = new DefaultTableModel(){
			@Override
			public boolean isCellEditable(int rowIndex, int colIndex)
			{
				return false;   //Disallow the editing of any cell
			}
		};
		// Column order here must match the Object arrays added below: id, link, tgl_input.
		model.setColumnIdentifiers(new String[]{"ID","Link","Tanggal Input"});
		
		String sql = "SELECT * FROM tbl_linkfaktur ";
                if(sudah_download){
                sql = sql+" WHERE id IN (SELECT linkfaktur_id FROM tbl_transaksi)";
		}else{
                sql = sql+" WHERE id NOT IN (SELECT linkfaktur_id FROM tbl_transaksi)";
	
            }
		try {
			PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
			ResultSet rs = pst.executeQuery();
			LinkFaktur lk = null;
			String tgl = "";
			while(rs.next()){
				int id = rs.getInt("id");
				String link = rs.getString("link");
				tgl = rs.getString("tgl_input");
				model.addRow(new Object[]{id, link,tgl});
				
			}
			rs.close();
			pst.close();
		} catch (SQLException e) {
			// On failure the query text is printed and the model is returned with whatever rows
			// were added before the error.
			System.out.println("ERROR "+sql);
			e.printStackTrace();
		}
		return model;
	}
	
	
	public void delete(int id){
		String sql  = "DELETE FROM tbl_linkfaktur WHERE id=?";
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
	 * Sets status for one id; deleteStatusTidakValid removes every row whose status is 2.
	 */
	public void update_status(int id,int status){
		
		String sql= "UPDATE tbl_linkfaktur SET status=? WHERE id=?";
		try {
			PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
			pst.setInt(1, status);
			pst.setInt(2, id);
			pst.executeUpdate();
			pst.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
        
        public void deleteStatusTidakValid(){
		String sql  = "DELETE FROM tbl_linkfaktur WHERE status=2";
		try {
			PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
			pst.executeUpdate();
			pst.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
        
        /**
         * Takes ids such as "3, 7,9": split gives three parts, placeholders(3) gives "?,?,?", and
         * trim lets " 7" bind as 7.
         */
        public void delete(String idin){
		String[] ids = idin.split(",");
		String sql  = "DELETE FROM tbl_linkfaktur WHERE id in ("+placeholders(ids.length)+")";
		try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
			for (int i = 0; i < ids.length; i++) {
				// A blank or non-numeric part, as in "1,,2" or an empty idin, throws
				// NumberFormatException before executeUpdate, so no row is deleted.
				pst.setInt(i + 1, Integer.parseInt(ids[i].trim()));
			}
			pst.executeUpdate();
			pst.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds count question marks joined by commas, e.g. 3 gives "?,?,?" and 0 gives an empty
	 * string.
	 */
	private static String placeholders(int count){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
	public TableModel tableModelURL(String url){
		
		DefaultTableModel model = new DefaultTableModel(){
			@Override
			public boolean isCellEditable(int rowIndex, int colIndex)
			{
				return false;   //Disallow the editing of any cell
			}
		};
		model.setColumnIdentifiers(new String[]{"ID","Link","Tanggal Input"});
		
		// Matches url anywhere in link, and only for links already referenced by tbl_transaksi; %
		// and _ inside url keep their LIKE wildcard meaning.
		String sql = "SELECT * FROM tbl_linkfaktur Where link like ? AND id IN (SELECT linkfaktur_id FROM tbl_transaksi)";
		try {
			PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
			pst.setString(1, "%"+url+"%");
			ResultSet rs = pst.executeQuery();
			LinkFaktur lk = null;
			String tgl = "";
			while(rs.next()){
				int id = rs.getInt("id");
				String link = rs.getString("link");
				tgl = rs.getString("tgl_input");
				model.addRow(new Object[]{id, link,tgl});
				
			}
			rs.close();
			pst.close();
		} catch (SQLException e) {
			System.out.println("ERROR "+sql);
			e.printStackTrace();
		}
		return model;
	}
	
	public void saveError(LinkFakturError obj) throws SQLException{
		// Records a failed download with its link id, link text and error text, dated by the
		// database's current date.
		String sql = "INSERT INTO tbl_linkerrordownload(link_id,link,status_error,tgl_input) VALUES (?,?,?,current_date)";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		pst.setInt(1, obj.getLinkId());
		pst.setString(2, obj.getLink());
		pst.setString(3,obj.getStatuserror());
		pst.executeUpdate();
		pst.close();
	}

	public TableModel tableModelError(){
		
		DefaultTableModel model = new DefaultTableModel(){
			@Override
			public boolean isCellEditable(int rowIndex, int colIndex)
			{
				return false;   //Disallow the editing of any cell
			}
		};
		// Five columns, with the error row's own id first and then link_id; deleteError takes that
		// first id, not the link id.
		model.setColumnIdentifiers(new String[]{"ID","ID Link","Link","Status Error","Tanggal Input"});
		
		String sql = "SELECT id,link_id,link,status_error,tgl_input FROM tbl_linkerrordownload";
		try {
			PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
			ResultSet rs = pst.executeQuery();
			LinkFaktur lk = null;
			String tgl = "";
			while(rs.next()){
				int iderror = rs.getInt("id");
				int id = rs.getInt("link_id");
				String link = rs.getString("link");
				String status = rs.getString("status_error");
				tgl = rs.getString("tgl_input");
				model.addRow(new Object[]{iderror,id, link,status,tgl});
				
			}
			rs.close();
			pst.close();
		} catch (SQLException e) {
			System.out.println("ERROR "+sql);
			e.printStackTrace();
		}
		return model;
	}
	
	/**
	 * Exact match on link; if several rows match, the last one read wins, and null means no match.
	 */
	public LinkFaktur findByUrl(String url) throws SQLException{
		LinkFaktur  lf = null;
		String sql = "SELECT * FROM tbl_linkfaktur  WHERE link=?";
		PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql);
		pst.setString(1, url);
		ResultSet rs = pst.executeQuery();
		while(rs.next()){
			lf = new LinkFaktur();
			lf.setId(rs.getInt("id"));
			lf.setLink(rs.getString("link"));
			lf.setTglInput(rs.getString("tgl_input"));
			lf.setStatus(rs.getInt("status"));
		}
		rs.close();
		pst.close();
		return lf;
	}
	
	public void deleteError(int id){
		String sql  = "DELETE FROM tbl_linkerrordownload WHERE id=?";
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
	 * Same parsing as delete(String), applied to tbl_linkerrordownload ids; any bad part stops the
	 * whole delete.
	 */
	public void deleteError(String idin){
		String[] ids = idin.split(",");
		String sql  = "DELETE FROM tbl_linkerrordownload WHERE id in ("+placeholders(ids.length)+")";
		try (PreparedStatement pst = dbkon.getKoneksi().prepareStatement(sql)) {
			for (int i = 0; i < ids.length; i++) {
				pst.setInt(i + 1, Integer.parseInt(ids[i].trim()));
			}
			pst.executeUpdate();
			pst.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
}
