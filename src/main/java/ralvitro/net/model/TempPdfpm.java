package ralvitro.net.model;

/**
 * Carries the same fields as TempPdf plus pathfilepdf, nofaktur, alamat and ppnbm. The two classes
 * share no supertype, so nothing keeps them in step when a field is added to one.
 */
public class TempPdfpm {

	/**
	 * Primitive int, so an id that was never set reads 0, not null.
	 */
	private int id;
	
	private String no_invoice;
	private String tgl_invoice;
	private String vat;
	private String dpp;
	private String total;
	private String customer;
	private String npwp;
	private String nitku;
	private String detail;
	private String kode_tr;
	/**
	 * Independent of barangJasa; writing one does not update the other.
	 */
	private String barang_jasa;
	
	private String diskon;
	
	private String namafile;	
	
	/**
	 * Stored as given; nothing here checks that the path exists or names a file.
	 */
	private String pathfilepdf;

	private String barangJasa;
	private String satuanUkur;
	private String kodeBarang;
	/**
	 * A String, unlike the Integer isjson in TempPdfBupot, so values moved between them need
	 * converting.
	 */
	private String isjson;
	
	private String jsonval;
	
	private String nofaktur;
	private String alamat;
	
	private String ppnbm;
	
	public String getAlamat() {
		return alamat;
	}
	public void setAlamat(String alamat) {
		this.alamat = alamat;
	}
	public String getNofaktur() {
		return nofaktur;
	}
	public void setNofaktur(String nofaktur) {
		this.nofaktur = nofaktur;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the no_invoice
	 */
	public String getNo_invoice() {
		return no_invoice;
	}
	/**
	 * @param no_invoice the no_invoice to set
	 */
	public void setNo_invoice(String no_invoice) {
		this.no_invoice = no_invoice;
	}
	/**
	 * @return the tgl_invoice
	 */
	public String getTgl_invoice() {
		return tgl_invoice;
	}
	/**
	 * @param tgl_invoice the tgl_invoice to set
	 */
	public void setTgl_invoice(String tgl_invoice) {
		this.tgl_invoice = tgl_invoice;
	}
	/**
	 * @return the vat
	 */
	public String getVat() {
		return vat;
	}
	/**
	 * @param vat the vat to set
	 */
	public void setVat(String vat) {
		this.vat = vat;
	}
	/**
	 * @return the dpp
	 */
	public String getDpp() {
		return dpp;
	}
	/**
	 * @param dPPInvoice the dpp to set
	 */
	public void setDpp(String dPPInvoice) {
		this.dpp = dPPInvoice;
	}
	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}
	/**
	 * @param total the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * @return the customer
	 */
	public String getCustomer() {
		return customer;
	}
	/**
	 * @param customer the customer to set
	 */
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	/**
	 * @return the npwp
	 */
	public String getNpwp() {
		return npwp;
	}
	/**
	 * @param npwp the npwp to set
	 */
	public void setNpwp(String npwp) {
		this.npwp = npwp;
	}
	/**
	 * @return the nitku
	 */
	public String getNitku() {
		return nitku;
	}
	/**
	 * @param nitku the nitku to set
	 */
	public void setNitku(String nitku) {
		this.nitku = nitku;
	}
	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public String getKode_tr() {
		return kode_tr;
	}
	public void setKode_tr(String kode_tr) {
		this.kode_tr = kode_tr;
	}
	public String getBarang_jasa() {
		return barang_jasa;
	}
	public void setBarang_jasa(String barang_jasa) {
		this.barang_jasa = barang_jasa;
	}
	public String getDiskon() {
		return diskon;
	}
	public void setDiskon(String diskon) {
		this.diskon = diskon;
	}
	
	public String getNamafile() {
		return namafile;
	}
	/**
	 * The value goes into namafile; fileName is only the parameter name.
	 */
	public void setNamafile(String fileName) {
		this.namafile = fileName;
	}
	public String getBarangJasa() {
		return barangJasa;
	}
	public void setBarangJasa(String barangJasa) {
		this.barangJasa = barangJasa;
	}
	public String getSatuanUkur() {
		return satuanUkur;
	}
	public void setSatuanUkur(String satuaUkur) {
		this.satuanUkur = satuaUkur;
	}
	public String getKodeBarang() {
		return kodeBarang;
	}
	public void setKodeBarang(String kodeBarang) {
		this.kodeBarang = kodeBarang;
	}
	public String getIsjson() {
		return isjson;
	}
	public void setIsjson(String isjson) {
		this.isjson = isjson;
	}
	public String getJsonval() {
		return jsonval;
	}
	public void setJsonval(String jsonval) {
		this.jsonval = jsonval;
	}
	public String getPpnbm() {
		return ppnbm;
	}
	public void setPpnbm(String ppnbm) {
		this.ppnbm = ppnbm;
	}
	public String getPathfilepdf() {
		return pathfilepdf;
	}
	public void setPathfilepdf(String pathfilepdf) {
		this.pathfilepdf = pathfilepdf;
	}
	
	
	
}
