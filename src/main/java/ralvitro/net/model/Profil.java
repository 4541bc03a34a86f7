package ralvitro.net.model;

/**
 * Plain holder for the tbl_profil row: the registered taxpayer, its activation token and proxy flag.
 */
public class Profil {

	private String npwp;
	private String nama;
	private String nitku;
	private String email;
	private String tanggal;
	private String telpon;
	private String token;
	private String alamat;
	private int proxyYes;
	private int tarif_ppn;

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

	public String getNitku() {
		return nitku;
	}

	public void setNitku(String nitku) {
		this.nitku = nitku;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTanggal() {
		return tanggal;
	}

	public void setTanggal(String tanggal) {
		this.tanggal = tanggal;
	}

	public String getTelpon() {
		return telpon;
	}

	public void setTelpon(String telpon) {
		this.telpon = telpon;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAlamat() {
		return alamat;
	}

	public void setAlamat(String alamat) {
		this.alamat = alamat;
	}

	public int getProxyYes() {
		return proxyYes;
	}

	public void setProxyYes(int proxyYes) {
		this.proxyYes = proxyYes;
	}

	public int getTarif_ppn() {
		return tarif_ppn;
	}

	public void setTarif_ppn(int tarif_ppn) {
		this.tarif_ppn = tarif_ppn;
	}

	/**
	 * The activation key as it was accepted and stored (tbl_profil.token); MDIForm looks it up in
	 * KlienAktifasi.map_key.
	 */
	public String getTokenDua() {
		return token;
	}

	/** Read from the same stored token; only the uncalled DAOProfil.getMasaBerlaku uses it. */
	public String getTokenTiga() {
		return token;
	}

	/** Read from the same stored token; only the uncalled DAOProfil.getMasaBerlaku uses it. */
	public String getMode() {
		return token;
	}

	/** True when the profile's proxy flag (tbl_profil.proxy) is on. */
	public boolean getStatus() {
		return proxyYes == 1;
	}

}
