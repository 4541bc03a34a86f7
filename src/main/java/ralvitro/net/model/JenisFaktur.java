package ralvitro.net.model;

/**
 * One tbl_jenis_efaktur row: a tax invoice transaction code and its name.
 */
public class JenisFaktur {

	private String kode;
	private String nama;

	public String getKode() {
		return kode;
	}

	public void setKode(String kode) {
		this.kode = kode;
	}

	public String getNama() {
		return nama;
	}

	public void setNama(String nama) {
		this.nama = nama;
	}

	/** Combo boxes show this text. */
	@Override
	public String toString() {
		return nama;
	}

}
