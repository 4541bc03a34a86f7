/*
 * Holds one record of seven fields, an int id and six Strings, each private and reached only
 * through its own getter and setter, which store the value as given with no checks, so id reads 0
 * and every String reads null until set.
 */
package ralvitro.net.model;

public class ZKodePerusahaan {

	private int id;
	private String kode;
	/**
	 * Kept as a String, so any separators or leading zeros the caller passes in are stored exactly
	 * and never lost to numeric conversion.
	 */
	private String npwp;
	private String namaPerusahaan;
	private String nitku;
	private String alamat;
	private String unit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKode() {
		return kode;
	}

	public void setKode(String kode) {
		this.kode = kode;
	}

	public String getNpwp() {
		return npwp;
	}

	public void setNpwp(String npwp) {
		this.npwp = npwp;
	}

	public String getNamaPerusahaan() {
		return namaPerusahaan;
	}

	public void setNamaPerusahaan(String namaPerusahaan) {
		this.namaPerusahaan = namaPerusahaan;
	}

	public String getNitku() {
		return nitku;
	}

	public void setNitku(String nitku) {
		this.nitku = nitku;
	}

	public String getAlamat() {
		return alamat;
	}

	public void setAlamat(String alamat) {
		this.alamat = alamat;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
