/*
 * Transaksi is a mutable record that is filled one field at a time, for example by
 * TransaksiHandler while it reads XML, and read back through plain getters. Almost every value is
 * kept as the string it was given. Only tanggal is processed, by two methods that reorder its
 * day/month/year parts. Line items live in a list that the constructor creates empty, and a
 * numeric link id and a LinkFaktur reference are held side by side.
 */
package ralvitro.net.model;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class Transaksi {    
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
     * The amounts are strings, so nothing here parses or rounds them; whatever text was set,
     * surrounding spaces included, is returned unchanged.
     */
    private String jumlahDPP;
    private String jumlahPPN;
    private String jumlanPPNBM;
    private String statusFaktur;
    private String statusApproval;
    /**
     * linkfakturId and linkFaktur are separate fields: setting one leaves the other as it was, so
     * code that needs them to agree must set both.
     */
    private int linkfakturId;
    private LinkFaktur linkFaktur;
    private int masaPajak;
    private int tahunPajak;
    private int isCreditable;
    private String referensi;
    /**
     * isStatusExport and isCreditable are plain ints whose setters accept any value, not only the
     * 0/1 constants declared below.
     */
    private int isStatusExport;
    public static final int Export_YES = 1;
    public static final int Export_NO = 0;
    public static final int CREDITABLE_YES = 1;
    public static final int CREDITABLE_NO = 0;
    /**
     * Public and also exposed through isValidUpdate/setValidUpdate, so it can be changed either
     * way; it starts false.
     */
    public boolean validUpdate = false;
    /**
     * The constructor sets this to an empty list, so getListItem is non-null unless setListItem is
     * given null; the setter keeps the caller's list itself, so later changes through either
     * reference are shared.
     */
    private List<ItemTransaksi> listItem = null;
    private String Noinvoice;
    
    public Transaksi(){
        listItem = new ArrayList<ItemTransaksi>();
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

    public int getLinkfakturId() {
        return linkfakturId;
    }

    public void setLinkfakturId(int linkfakturId) {
        this.linkfakturId = linkfakturId;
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

    public LinkFaktur getLinkFaktur() {
        return linkFaktur;
    }

    public void setLinkFaktur(LinkFaktur linkFaktur) {
        this.linkFaktur = linkFaktur;
    }

    @Override
    public String toString() {
        // Only kode and nomorFaktur are printed, so two objects that differ in other fields can
        // print identically.
        return "Transaksi{" + "kode=" + kode + ", nomorFaktur=" + nomorFaktur + '}';
    }
    
    
    // converts "dd/MM/yyyy" in tanggal to an SQL date
    public Date getTglFakturSQL(){
        // Splitting on "/" and reversing the parts turns day/month/year into year-month-day; fewer
        // than three parts throws ArrayIndexOutOfBoundsException, and a null tanggal throws
        // NullPointerException.
        String[] ar = this.tanggal.split("/");
        String tgl = (ar[2]+"-"+ar[1]+"-"+ar[0]);
        // Date.valueOf accepts only numeric year-month-day text and otherwise throws
        // IllegalArgumentException, so input with stray spaces fails here even though
        // getTanggalSQL would return it.
        return Date.valueOf(tgl);
    }
    /**
     * Same reordering as getTglFakturSQL but with no validation, so "1/2/3" returns "3-2-1"
     * instead of throwing.
     */
    public String getTanggalSQL(){
        String[] ar = this.tanggal.split("/");
        String tgl = (ar[2]+"-"+ar[1]+"-"+ar[0]);
        return tgl; 
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public List<ItemTransaksi> getListItem() {
        return listItem;
    }

    public void setListItem(List<ItemTransaksi> listItem) {
        this.listItem = listItem;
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

    public boolean isValidUpdate() {
        return validUpdate;
    }

    public void setValidUpdate(boolean validUpdate) {
        this.validUpdate = validUpdate;
    }

    public int getIsStatusExport() {
        return isStatusExport;
    }

    public void setIsStatusExport(int isStatusExport) {
        this.isStatusExport = isStatusExport;
    }

    public String getReferensi() {
        return referensi;
    }

    public void setReferensi(String referensi) {
        this.referensi = referensi;
    }

    public String getNoinvoice() {
        return Noinvoice;
    }

    public void setNoinvoice(String Noinvoice) {
        this.Noinvoice = Noinvoice;
    }
    
}
