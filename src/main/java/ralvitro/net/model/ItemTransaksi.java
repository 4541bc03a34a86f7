/*
 * A bean for one goods or service line of a tax invoice, with copies of the header fields so that
 * a line can be exported on its own. Every value is free text except the integer transaksiId.
 * ToolGui.downloadFakturXML fills only the line amounts and the item name, and leaves the header
 * copies and codes unset.
 */
package ralvitro.net.model;

/**
 * One goods or service line of a tax invoice, with its header's fields for export. Amounts are
 * kept as text.
 */
public class ItemTransaksi {

	/**
	 * The header copies start here and run through alamatPenjual; the XML reader never sets them,
	 * so they stay null unless a caller fills them.
	 */
	private String kode;
	private String fakturPengganti;
	private String nomorFaktur;
	private String tglFaktur;
	private String npwpPenjual;
	private String namaPenjual;
	private String alamatPenjual;
	/**
	 * The XML reader sets this field and the amounts through ppnbm as trimmed text, or an empty
	 * string when a tag is absent.
	 */
	private String nama;
	/**
	 * Amounts are stored as received, with no parsing, so any separators or decimals from the
	 * source stay as they are.
	 */
	private String hargaSatuan;
	private String jumlahBarang;
	private String hargaTotal;
	private String diskon;
	private String dpp;
	private String ppn;
	private String tarifPpnbm;
	private String ppnbm;
	/**
	 * The invoice number is kept as text, so leading zeros and any letters stay as given.
	 */
	private String noinvoice;
	/**
	 * barangJasa through kodeBarang are never set by the XML reader and stay null until a caller
	 * sets them.
	 */
	private String barangJasa;
	private String satuanPPn;
	private String satuanUkur;
	private String dppLain;
	private String kodeBarang;
	/**
	 * The only numeric field; it reads 0 until setTransaksiId is called.
	 */
	private int transaksiId;

	public String getKode() {
		return kode;
	}

	public void setKode(String kode) {
		this.kode = kode;
	}

	public String getFakturPengganti() {
		return fakturPengganti;
	}

	public void setFakturPengganti(String fakturPengganti) {
		this.fakturPengganti = fakturPengganti;
	}

	public String getNomorFaktur() {
		return nomorFaktur;
	}

	public void setNomorFaktur(String nomorFaktur) {
		this.nomorFaktur = nomorFaktur;
	}

	public String getTglFaktur() {
		return tglFaktur;
	}

	public void setTglFaktur(String tglFaktur) {
		this.tglFaktur = tglFaktur;
	}

	public String getNpwpPenjual() {
		return npwpPenjual;
	}

	public void setNpwpPenjual(String npwpPenjual) {
		this.npwpPenjual = npwpPenjual;
	}

	public String getNamaPenjual() {
		return namaPenjual;
	}

	public void setNamaPenjual(String namaPenjual) {
		this.namaPenjual = namaPenjual;
	}

	public String getAlamatPenjual() {
		return alamatPenjual;
	}

	public void setAlamatPenjual(String alamatPenjual) {
		this.alamatPenjual = alamatPenjual;
	}

	public String getNama() {
		return nama;
	}

	public void setNama(String nama) {
		this.nama = nama;
	}

	public String getHargaSatuan() {
		return hargaSatuan;
	}

	public void setHargaSatuan(String hargaSatuan) {
		this.hargaSatuan = hargaSatuan;
	}

	public String getJumlahBarang() {
		return jumlahBarang;
	}

	public void setJumlahBarang(String jumlahBarang) {
		this.jumlahBarang = jumlahBarang;
	}

	public String getHargaTotal() {
		return hargaTotal;
	}

	public void setHargaTotal(String hargaTotal) {
		this.hargaTotal = hargaTotal;
	}

	public String getDiskon() {
		return diskon;
	}

	public void setDiskon(String diskon) {
		this.diskon = diskon;
	}

	public String getDpp() {
		return dpp;
	}

	public void setDpp(String dpp) {
		this.dpp = dpp;
	}

	public String getPpn() {
		return ppn;
	}

	public void setPpn(String ppn) {
		this.ppn = ppn;
	}

	public String getTarifPpnbm() {
		return tarifPpnbm;
	}

	public void setTarifPpnbm(String tarifPpnbm) {
		this.tarifPpnbm = tarifPpnbm;
	}

	public String getPpnbm() {
		return ppnbm;
	}

	public void setPpnbm(String ppnbm) {
		this.ppnbm = ppnbm;
	}

	public String getNoinvoice() {
		return noinvoice;
	}

	public void setNoinvoice(String noinvoice) {
		this.noinvoice = noinvoice;
	}

	public String getBarangJasa() {
		return barangJasa;
	}

	public void setBarangJasa(String barangJasa) {
		this.barangJasa = barangJasa;
	}

	public String getSatuanPPn() {
		return satuanPPn;
	}

	public void setSatuanPPn(String satuanPPn) {
		this.satuanPPn = satuanPPn;
	}

	public String getSatuanUkur() {
		return satuanUkur;
	}

	public void setSatuanUkur(String satuanUkur) {
		this.satuanUkur = satuanUkur;
	}

	public String getDppLain() {
		return dppLain;
	}

	public void setDppLain(String dppLain) {
		this.dppLain = dppLain;
	}

	public String getKodeBarang() {
		return kodeBarang;
	}

	public void setKodeBarang(String kodeBarang) {
		this.kodeBarang = kodeBarang;
	}

	public int getTransaksiId() {
		return transaksiId;
	}

	public void setTransaksiId(int transaksiId) {
		this.transaksiId = transaksiId;
	}

}
