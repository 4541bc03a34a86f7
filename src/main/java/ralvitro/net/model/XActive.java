/*
 * XActive holds a set of int switches and one trial date string, each with a getter and setter and
 * no checks. The ints are 0 and the string null until set, and any int value is accepted.
 */
package ralvitro.net.model;

public class XActive {
    private int is_trial;
    private int is_pk;
    private int is_pm;
    private int is_bdipot;
    private int is_bpemot;
    private int is_all;
    /**
     * tgl_trial is plain text; nothing here parses or compares it.
     */
    private String tgl_trial;

    public int getIs_trial() {
        return is_trial;
    }

    public void setIs_trial(int is_trial) {
        this.is_trial = is_trial;
    }

    public int getIs_pk() {
        return is_pk;
    }

    public void setIs_pk(int is_pk) {
        this.is_pk = is_pk;
    }
    
    public int getIs_pm() {
        return is_pm;
    }

    public void setIs_pm(int is_pm) {
        this.is_pm = is_pm;
    }
    
    public int getIs_bdipot() {
        return is_bdipot;
    }

    public void setIs_bdipot(int is_bdipot) {
        this.is_bdipot = is_bdipot;
    }

    public int getIs_bpemot() {
        return is_bpemot;
    }

    public void setIs_bpemot(int is_bpemot) {
        this.is_bpemot = is_bpemot;
    }

    public int getIs_all() {
        return is_all;
    }

    public void setIs_all(int is_all) {
        this.is_all = is_all;
    }

    public String getTgl_trial() {
        return tgl_trial;
    }

    public void setTgl_trial(String tgl_trial) {
        this.tgl_trial = tgl_trial;
    }
    
}
