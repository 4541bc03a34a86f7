package ralvitro.net.model;

/**
 * One tbl2_ref_header row: a template column caption (nama) mapped to a tbl2_group_header attribute (group_id).
 */
public class ZrefHeader {

	private int id;
	private String nama;
	private int group_id;
	private String groupname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNama() {
		return nama;
	}

	public void setNama(String nama) {
		this.nama = nama;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	/** Combo boxes show this text. */
	@Override
	public String toString() {
		return nama;
	}

}
