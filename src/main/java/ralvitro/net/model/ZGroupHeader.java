/*
 * Holds one group header record as seven fields, each read and written through a plain getter and
 * setter that stores the given value without checks.
 */
package ralvitro.net.model;

public class ZGroupHeader {
    

    /**
     * Until a setter runs, the int fields are 0 and the String fields are null.
     */
    private int id;
    private String nama_group;
    private int group_id;
    /**
     * dataWajib and isawal are plain ints with no range enforced here, so any int a caller passes
     * is kept.
     */
    private int dataWajib;
    private String nilai_awal;
    private String keterangan;
    private int isawal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNama_group() {
        return nama_group;
    }

    public void setNama_group(String nama_group) {
        this.nama_group = nama_group;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getDataWajib() {
        return dataWajib;
    }

    public void setDataWajib(int dataWajib) {
        this.dataWajib = dataWajib;
    }

    public String getNilai_awal() {
        return nilai_awal;
    }

    public void setNilai_awal(String nilai_awal) {
        this.nilai_awal = nilai_awal;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public int getIsawal() {
        return isawal;
    }

    public void setIsawal(int isawal) {
        this.isawal = isawal;
    }
    
}
