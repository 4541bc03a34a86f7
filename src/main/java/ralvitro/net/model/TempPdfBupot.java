/*
 * Holds one record's values as a mutable bean, with each private field read and written only
 * through its matching getter and setter, which store and return the reference unchanged with no
 * validation, parsing or conversion. Most values are kept as String, so numbers and dates go in
 * and come out as text. The fields id, satuanUkur and isjson use boxed types instead, so they
 * start as null and can be set back to null. Because the class implements Serializable, instances
 * can go through Java object serialization, and every field type here (String, Integer, Double) is
 * serializable too.
 */
package ralvitro.net.model;

import java.io.Serializable;

public class TempPdfBupot implements Serializable {

	/**
	 * Integer rather than int, so an unset id stays null, and unboxing it to int before setId is
	 * called throws a NullPointerException.
	 */
	private Integer id;
	private String tglbupot;
	private String nobupot;
	private String masapajak;
	private String statusbupot;
	private String kodeobject;
	private String objekpajak;
	/**
	 * Kept as text like the other amounts, so any arithmetic needs the caller to parse it first.
	 */
	private String dpp;
	private String tarif;
	private String pajak;
	private String npwppemotong;
	private String nitkupemotong;
	private String namapemotong;
	
	private String diskon;
	
	private String namafile;	
	
	/**
	 * The only Double field, and getSatuanUkur returns null until a value is set.
	 */
	private Double satuanUkur;
	private String kodeBarang;
	/**
	 * Integer, unlike the String fields around it, so a check such as isjson == 1 unboxes the
	 * value and throws when it is null.
	 */
	private Integer isjson;
	private String jsonval;

	private String nofaktur;
	private String alamat;
	private String ppnbm;
	private String pathfilepdf;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getTglbupot() {
		return tglbupot;
	}
	public void setTglbupot(String tglbupot) {
		this.tglbupot = tglbupot;
	}
	public String getNobupot() {
		return nobupot;
	}
	public void setNobupot(String nobupot) {
		this.nobupot = nobupot;
	}
	public String getMasapajak() {
		return masapajak;
	}
	public void setMasapajak(String masapajak) {
		this.masapajak = masapajak;
	}
	public String getStatusbupot() {
		return statusbupot;
	}
	public void setStatusbupot(String statusbupot) {
		this.statusbupot = statusbupot;
	}
	public String getKodeobject() {
		return kodeobject;
	}
	public void setKodeobject(String kodeobject) {
		this.kodeobject = kodeobject;
	}
	public String getObjekpajak() {
		return objekpajak;
	}
	public void setObjekpajak(String objekpajak) {
		this.objekpajak = objekpajak;
	}
	public String getDpp() {
		return dpp;
	}
	public void setDpp(String dpp) {
		this.dpp = dpp;
	}
	public String getTarif() {
		return tarif;
	}
	public void setTarif(String tarif) {
		this.tarif = tarif;
	}
	public String getPajak() {
		return pajak;
	}
	public void setPajak(String pajak) {
		this.pajak = pajak;
	}
	public String getNpwppemotong() {
		return npwppemotong;
	}
	public void setNpwppemotong(String npwppemotong) {
		this.npwppemotong = npwppemotong;
	}
	public String getNitkupemotong() {
		return nitkupemotong;
	}
	public void setNitkupemotong(String nitkupemotong) {
		this.nitkupemotong = nitkupemotong;
	}
	public String getNamapemotong() {
		return namapemotong;
	}
	public void setNamapemotong(String namapemotong) {
		this.namapemotong = namapemotong;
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
	public void setNamafile(String namafile) {
		this.namafile = namafile;
	}
	public Double getSatuanUkur() {
		return satuanUkur;
	}
	public void setSatuanUkur(Double satuanUkur) {
		this.satuanUkur = satuanUkur;
	}
	public String getKodeBarang() {
		return kodeBarang;
	}
	public void setKodeBarang(String kodeBarang) {
		this.kodeBarang = kodeBarang;
	}
	public Integer getIsjson() {
		return isjson;
	}
	public void setIsjson(Integer isjson) {
		this.isjson = isjson;
	}
	public String getJsonval() {
		return jsonval;
	}
	public void setJsonval(String jsonval) {
		this.jsonval = jsonval;
	}
	public String getNofaktur() {
		return nofaktur;
	}
	public void setNofaktur(String nofaktur) {
		this.nofaktur = nofaktur;
	}
	public String getAlamat() {
		return alamat;
	}
	public void setAlamat(String alamat) {
		this.alamat = alamat;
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
