/*
 * A holder for a trading partner's tax number, name, contacts and an address kept in separate
 * parts. Nothing here checks a value or derives one from another, so each getter returns what was
 * last set, or null.
 */
package ralvitro.net.model;

/**
 * Plain holder for one tbl_lawan_transaksi row (a trading partner). Setters store values as given.
 */
public class LawanTransaksi {

	/**
	 * The tax number is kept as text, so leading zeros and punctuation survive as typed.
	 */
	private String npwp;
	private String nama;
	private String email;
	private String kontak;
	private String telpon;
	/**
	 * Street, block, number, RT/RW, the region levels and postcode are stored separately; nothing
	 * here joins them into one address line.
	 */
	private String jalan;
	private String blok;
	private String nomor;
	private String rt;
	private String rw;
	private String kelurahan;
	private String kecamatan;
	private String kabupaten;
	private String propinsi;
	/**
	 * The postcode is text, so a leading zero is not lost.
	 */
	private String kodepos;

	public String getNpwp() {
		return npwp;
	}

	public void setNpwp(String npwp) {
		this.npwp = npwp;
	}

	public String getNama() {
		return nama;
	}

	public void setNama(String nama) {
		this.nama = nama;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getKontak() {
		return kontak;
	}

	public void setKontak(String kontak) {
		this.kontak = kontak;
	}

	public String getTelpon() {
		return telpon;
	}

	public void setTelpon(String telpon) {
		this.telpon = telpon;
	}

	public String getJalan() {
		return jalan;
	}

	public void setJalan(String jalan) {
		this.jalan = jalan;
	}

	public String getBlok() {
		return blok;
	}

	public void setBlok(String blok) {
		this.blok = blok;
	}

	public String getNomor() {
		return nomor;
	}

	public void setNomor(String nomor) {
		this.nomor = nomor;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public String getRw() {
		return rw;
	}

	public void setRw(String rw) {
		this.rw = rw;
	}

	public String getKelurahan() {
		return kelurahan;
	}

	public void setKelurahan(String kelurahan) {
		this.kelurahan = kelurahan;
	}

	public String getKecamatan() {
		return kecamatan;
	}

	public void setKecamatan(String kecamatan) {
		this.kecamatan = kecamatan;
	}

	public String getKabupaten() {
		return kabupaten;
	}

	public void setKabupaten(String kabupaten) {
		this.kabupaten = kabupaten;
	}

	public String getPropinsi() {
		return propinsi;
	}

	public void setPropinsi(String propinsi) {
		this.propinsi = propinsi;
	}

	public String getKodepos() {
		return kodepos;
	}

	public void setKodepos(String kodepos) {
		this.kodepos = kodepos;
	}

}
