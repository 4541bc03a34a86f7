/*
 * Carries one transaction as a mutable bean: header text fields, int period and flag fields, a
 * linked LinkFaktur object with its own separate int id, and a list of ItemTransaksi items that
 * the constructor creates empty. Every field is private except validUpdate, and every accessor
 * stores or returns the value as given, with no validation, copying or syncing between fields. The
 * four int constants name 1 and 0 for the export and creditable flags, and both flags start at 0,
 * which equals their NO constant.
 */
package ralvitro.net.model;

import java.util.ArrayList;
import java.util.List;

public class ZTransaksi {

	/**
	 * noinvoice and id are held side by side as separate values; nothing in this class links or
	 * derives one from the other.
	 */
	private String noinvoice;
	private int id;
	private String kode;
	private String fgPengganti;
	private String nomorFaktur;
	private String tglFaktur;
	private String tanggal;
	private String npwpPenjual;
	private String namaPenjual;
	private String alamatPenjual;

	private String npwpLawan;
	private String namaLawan;
	private String alamatLawan;

	/**
	 * Amounts are held as Strings, so this class does no arithmetic or number formatting on them;
	 * any parsing or summing happens in the caller, and a value here may be null or not numeric.
	 */
	private String jumlahDPP;
	private String jumlahPPN;
	private String jumlanPPNBM;
	private String statusFaktur;
	private String statusApproval;
	/**
	 * linkfakturId and linkFaktur are set independently; changing one does not update the other,
	 * so code that loads or replaces the linked object must set both to keep them matching.
	 */
	private int linkfakturId;
	private LinkFaktur linkFaktur;
	/**
	 * masaPajak and tahunPajak are plain ints with no range check, and they read 0 until set,
	 * which cannot be told apart from a stored 0.
	 */
	private int masaPajak;
	private int tahunPajak;
	private int isCreditable;
	private String referensi;

	/**
	 * Only 0 and 1 have named constants, but the setter accepts any int without checking it
	 * against them.
	 */
	private int isStatusExport;
	public static final int Export_YES = 1;
	public static final int Export_NO = 0;
	public static final int CREDITABLE_YES = 1;
	public static final int CREDITABLE_NO = 0;

	/**
	 * Public and also reachable through isValidUpdate and setValidUpdate, so it can be changed
	 * either way; it starts false on each new instance.
	 */
	public boolean validUpdate = false;
	/**
	 * Assigned a fresh empty ArrayList in the constructor, so getListItem on a new instance
	 * returns an empty list rather than null, unless setListItem(null) is called.
	 */
	private List<ItemTransaksi> listItem = null;

	public ZTransaksi() {
		listItem = new ArrayList<ItemTransaksi>();
	}

	public String getNoinvoice() {
		return noinvoice;
	}

	public void setNoinvoice(String noinvoice) {
		this.noinvoice = noinvoice;
	}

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

	public String getFgPengganti() {
		return fgPengganti;
	}

	public void setFgPengganti(String fgPengganti) {
		this.fgPengganti = fgPengganti;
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

	public String getTanggal() {
		return tanggal;
	}

	public void setTanggal(String tanggal) {
		this.tanggal = tanggal;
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

	public String getNpwpLawan() {
		return npwpLawan;
	}

	public void setNpwpLawan(String npwpLawan) {
		this.npwpLawan = npwpLawan;
	}

	public String getNamaLawan() {
		return namaLawan;
	}

	public void setNamaLawan(String namaLawan) {
		this.namaLawan = namaLawan;
	}

	public String getAlamatLawan() {
		return alamatLawan;
	}

	public void setAlamatLawan(String alamatLawan) {
		this.alamatLawan = alamatLawan;
	}

	public String getJumlahDPP() {
		return jumlahDPP;
	}

	public void setJumlahDPP(String jumlahDPP) {
		this.jumlahDPP = jumlahDPP;
	}

	public String getJumlahPPN() {
		return jumlahPPN;
	}

	public void setJumlahPPN(String jumlahPPN) {
		this.jumlahPPN = jumlahPPN;
	}

	public String getJumlanPPNBM() {
		return jumlanPPNBM;
	}

	public void setJumlanPPNBM(String jumlanPPNBM) {
		this.jumlanPPNBM = jumlanPPNBM;
	}

	public String getStatusFaktur() {
		return statusFaktur;
	}

	public void setStatusFaktur(String statusFaktur) {
		this.statusFaktur = statusFaktur;
	}

	public String getStatusApproval() {
		return statusApproval;
	}

	public void setStatusApproval(String statusApproval) {
		this.statusApproval = statusApproval;
	}

	public int getLinkfakturId() {
		return linkfakturId;
	}

	public void setLinkfakturId(int linkfakturId) {
		this.linkfakturId = linkfakturId;
	}

	public LinkFaktur getLinkFaktur() {
		return linkFaktur;
	}

	public void setLinkFaktur(LinkFaktur linkFaktur) {
		this.linkFaktur = linkFaktur;
	}

	public int getMasaPajak() {
		return masaPajak;
	}

	public void setMasaPajak(int masaPajak) {
		this.masaPajak = masaPajak;
	}

	public int getTahunPajak() {
		return tahunPajak;
	}

	public void setTahunPajak(int tahunPajak) {
		this.tahunPajak = tahunPajak;
	}

	public int getIsCreditable() {
		return isCreditable;
	}

	public void setIsCreditable(int isCreditable) {
		this.isCreditable = isCreditable;
	}

	public String getReferensi() {
		return referensi;
	}

	public void setReferensi(String referensi) {
		this.referensi = referensi;
	}

	public int getIsStatusExport() {
		return isStatusExport;
	}

	public void setIsStatusExport(int isStatusExport) {
		this.isStatusExport = isStatusExport;
	}

	public boolean isValidUpdate() {
		return validUpdate;
	}

	public void setValidUpdate(boolean validUpdate) {
		this.validUpdate = validUpdate;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing items through the result changes
	 * this transaction directly.
	 */
	public List<ItemTransaksi> getListItem() {
		return listItem;
	}

	/**
	 * Stores the caller's list reference as is, replacing the one made by the constructor, so
	 * later changes to that list show through this object.
	 */
	public void setListItem(List<ItemTransaksi> listItem) {
		this.listItem = listItem;
	}

	/**
	 * Declared after the accessors above but ordinary private String fields like the rest; each
	 * reads null until its setter is called.
	 */
	private String jenisIdPembeli;

	private String idTkuPenjual;

	private String keteranganTambahan;

	private String dokumenPendukung;

	private String emailPembeli;

	private String negaraPembeli;

	private String noDokumenPembeli;

	private String capFasilitas;
	private String addInfo;
	private String idTkuPembeli;

	public String getJenisIdPembeli() {
		return jenisIdPembeli;
	}

	public void setJenisIdPembeli(String jenisIdPembeli) {
		this.jenisIdPembeli = jenisIdPembeli;
	}

	public String getIdTkuPenjual() {
		return idTkuPenjual;
	}

	public void setIdTkuPenjual(String idTkuPenjual) {
		this.idTkuPenjual = idTkuPenjual;
	}

	public String getKeteranganTambahan() {
		return keteranganTambahan;
	}

	public void setKeteranganTambahan(String keteranganTambahan) {
		this.keteranganTambahan = keteranganTambahan;
	}

	public String getDokumenPendukung() {
		return dokumenPendukung;
	}

	public void setDokumenPendukung(String dokumenPendukung) {
		this.dokumenPendukung = dokumenPendukung;
	}

	public String getEmailPembeli() {
		return emailPembeli;
	}

	public void setEmailPembeli(String emailPembeli) {
		this.emailPembeli = emailPembeli;
	}

	public String getNegaraPembeli() {
		return negaraPembeli;
	}

	public void setNegaraPembeli(String negaraPembeli) {
		this.negaraPembeli = negaraPembeli;
	}

	public String getNoDokumenPembeli() {
		return noDokumenPembeli;
	}

	public void setNoDokumenPembeli(String noDokumenPembeli) {
		this.noDokumenPembeli = noDokumenPembeli;
	}

	public String getCapFasilitas() {
		return capFasilitas;
	}

	public void setCapFasilitas(String capFasilitas) {
		this.capFasilitas = capFasilitas;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public void setAddInfo(String addInfo) {
		this.addInfo = addInfo;
	}

	public String getIdTkuPembeli() {
		return idTkuPembeli;
	}

	public void setIdTkuPembeli(String idTkuPembeli) {
		this.idTkuPembeli = idTkuPembeli;
	}

}
