package ralvitro.net.model;

/**
 * One tbl2_jenis_app row: an import template name and whether it is active.
 */
public class ZJenisApp {

	private int id;
	private String nama;
	private int aktif;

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

	public int getAktif() {
		return aktif;
	}

	public void setAktif(int aktif) {
		this.aktif = aktif;
	}

}
