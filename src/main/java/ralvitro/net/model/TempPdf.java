package ralvitro.net.model;

/**
 * Plain holder: every setter stores its argument unchanged, with no parsing, trimming or null
 * check, so amounts and dates stay as text exactly as supplied.
 */
public class TempPdf {

	/**
	 * Primitive int, so an instance whose id was never set reads back 0 rather than null.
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
	 * Separate from barangJasa below. Setting one leaves the other untouched, so callers must read
	 * the same field they wrote.
	 */
	private String barang_jasa;
	
	private String diskon;
	
	private String namafile;	
	
	private String barangJasa;
	private String satuanUkur;
	private String kodeBarang;
	/**
	 * Held as a String here, while TempPdfBupot keeps the same name as an Integer, so copying
	 * between them needs a conversion.
	 */
	private String isjson;
	private String jsonval;
	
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
	 * The value is stored in namafile even though the parameter is called fileName.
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
	
	
}
