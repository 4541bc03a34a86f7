/*
 * TransaksiBupot is a plain data holder with paired getters and setters and no logic that links
 * its fields. Numbers, dates, codes and names are kept as strings. The id and the three amounts
 * use boxed Integer and Double, so each stays null until it is set.
 */
package ralvitro.net.model;

public class TransaksiBupot {
   /**
    * Because id is an Integer, a new object returns null from getId, and unboxing that into an int
    * throws NullPointerException.
    */
   private Integer id; 
   private String noBupot;
   private String masaBupot;
   private String sifat;
   private String jenisBukti;
   private String jenisFasilitas;
   private String jenisPajak;
   private String kodeObjekPajak;
   private String objekPajak;
   /**
    * dpp, tarif and pajak start null; pajak is stored as given and nothing here computes it from
    * dpp and tarif, so keeping the three consistent is up to the caller.
    */
   private Double dpp;
   private Double tarif;
   private Double pajak;
   private String jenisDokumen;
   /**
    * tglDokumen and tglPemotongan are free text: no format is checked or converted here.
    */
   private String tglDokumen;
   private String noDokumen;
   private String npwpPemotong;
   private String nitkuPemotong;
   private String namaPemotong;
   private String tglPemotongan;
   private String npwpDipotong;
   private String nitkuDipotong;
   private String namaDipotong;
   /**
    * email and emailTerkirim are independent strings; setting one does not touch the other.
    */
   private String email;
   private String emailTerkirim;

    public Integer getId() {
        return id;
    }

    /**
     * A plain int argument is autoboxed to match this Integer parameter.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getNoBupot() {
        return noBupot;
    }

    public void setNoBupot(String noBupot) {
        this.noBupot = noBupot;
    }

    /**
     * masaBupot is stored as text, with no range or format check.
     */
    public String getMasaBupot() {
        return masaBupot;
    }

    public void setMasaBupot(String masaBupot) {
        this.masaBupot = masaBupot;
    }

    
    public String getSifat() {
        return sifat;
    }

    public void setSifat(String sifat) {
        this.sifat = sifat;
    }

    public String getJenisBukti() {
        return jenisBukti;
    }

    public void setJenisBukti(String jenisBukti) {
        this.jenisBukti = jenisBukti;
    }

    public String getJenisFasilitas() {
        return jenisFasilitas;
    }

    public void setJenisFasilitas(String jenisFasilitas) {
        this.jenisFasilitas = jenisFasilitas;
    }

    public String getJenisPajak() {
        return jenisPajak;
    }

    public void setJenisPajak(String jenisPajak) {
        this.jenisPajak = jenisPajak;
    }

    public String getKodeObjekPajak() {
        return kodeObjekPajak;
    }

    public void setKodeObjekPajak(String kodeObjekPajak) {
        this.kodeObjekPajak = kodeObjekPajak;
    }

    public String getObjekPajak() {
        return objekPajak;
    }

    public void setObjekPajak(String objekPajak) {
        this.objekPajak = objekPajak;
    }

    /**
     * May return null when the value was never set, so callers doing arithmetic must check first.
     */
    public Double getDpp() {
        return dpp;
    }

    /**
     * Accepts null, which puts the amount back in its initial unset state.
     */
    public void setDpp(Double dpp) {
        this.dpp = dpp;
    }

    public Double getTarif() {
        return tarif;
    }

    public void setTarif(Double tarif) {
        this.tarif = tarif;
    }

    public Double getPajak() {
        return pajak;
    }

    public void setPajak(Double pajak) {
        this.pajak = pajak;
    }

    public String getJenisDokumen() {
        return jenisDokumen;
    }

    public void setJenisDokumen(String jenisDokumen) {
        this.jenisDokumen = jenisDokumen;
    }

    public String getTglDokumen() {
        return tglDokumen;
    }

    public void setTglDokumen(String tglDokumen) {
        this.tglDokumen = tglDokumen;
    }

    public String getNoDokumen() {
        return noDokumen;
    }

    public void setNoDokumen(String noDokumen) {
        this.noDokumen = noDokumen;
    }

    public String getNpwpPemotong() {
        return npwpPemotong;
    }

    public void setNpwpPemotong(String npwpPemotong) {
        this.npwpPemotong = npwpPemotong;
    }

    public String getNitkuPemotong() {
        return nitkuPemotong;
    }

    public void setNitkuPemotong(String nitkuPemotong) {
        this.nitkuPemotong = nitkuPemotong;
    }

    public String getNamaPemotong() {
        return namaPemotong;
    }

    public void setNamaPemotong(String namaPemotong) {
        this.namaPemotong = namaPemotong;
    }

    public String getTglPemotongan() {
        return tglPemotongan;
    }

    public void setTglPemotongan(String tglPemotongan) {
        this.tglPemotongan = tglPemotongan;
    }

    public String getNpwpDipotong() {
        return npwpDipotong;
    }

    public void setNpwpDipotong(String npwpDipotong) {
        this.npwpDipotong = npwpDipotong;
    }

    public String getNitkuDipotong() {
        return nitkuDipotong;
    }

    public void setNitkuDipotong(String nitkuDipotong) {
        this.nitkuDipotong = nitkuDipotong;
    }

    public String getNamaDipotong() {
        return namaDipotong;
    }

    public void setNamaDipotong(String namaDipotong) {
        this.namaDipotong = namaDipotong;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the string last set, or null if it was never set.
     */
    public String getEmailTerkirim() {
        return emailTerkirim;
    }

    public void setEmailTerkirim(String emailTerkirim) {
        this.emailTerkirim = emailTerkirim;
    }

    public void setId(String id) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
   
   
}
