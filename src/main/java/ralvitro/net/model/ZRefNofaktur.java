/*
 * Holds one row of ten fields, four ints and six Strings, each behind a plain getter and setter
 * that store the value as given with no validation and no derived state.
 */
package ralvitro.net.model;

public class ZRefNofaktur {

	private int id;
	/**
	 * tahun is an int while kdtahun is a separate String; the class derives neither from the
	 * other, so a caller that sets one must set the other itself to keep them matching.
	 */
	private int tahun;
	private String nofakturawal;
	private String nofakturakhir;
	/**
	 * Both date fields are plain Strings, so their format is whatever the caller stores; nothing
	 * here parses, orders or compares them.
	 */
	private String tglrekam;
	private String tglupload;
	/**
	 * aktif and nocounter read 0 until set, and the setters accept any int, including negatives.
	 */
	private int aktif;
	private int nocounter;
	private String kdtransaksi;
	private String kdtahun;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTahun() {
		return tahun;
	}

	public void setTahun(int tahun) {
		this.tahun = tahun;
	}

	public String getNofakturawal() {
		return nofakturawal;
	}

	public void setNofakturawal(String nofakturawal) {
		this.nofakturawal = nofakturawal;
	}

	public String getNofakturakhir() {
		return nofakturakhir;
	}

	public void setNofakturakhir(String nofakturakhir) {
		this.nofakturakhir = nofakturakhir;
	}

	public String getTglrekam() {
		return tglrekam;
	}

	public void setTglrekam(String tglrekam) {
		this.tglrekam = tglrekam;
	}

	public String getTglupload() {
		return tglupload;
	}

	public void setTglupload(String tglupload) {
		this.tglupload = tglupload;
	}

	public int getAktif() {
		return aktif;
	}

	public void setAktif(int aktif) {
		this.aktif = aktif;
	}

	public int getNocounter() {
		return nocounter;
	}

	public void setNocounter(int nocounter) {
		this.nocounter = nocounter;
	}

	public String getKdtransaksi() {
		return kdtransaksi;
	}

	public void setKdtransaksi(String kdtransaksi) {
		this.kdtransaksi = kdtransaksi;
	}

	public String getKdtahun() {
		return kdtahun;
	}

	public void setKdtahun(String kdtahun) {
		this.kdtahun = kdtahun;
	}

}
