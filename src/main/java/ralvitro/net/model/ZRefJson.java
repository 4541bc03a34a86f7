package ralvitro.net.model;

/**
 * One staged template row or header, kept as JSON text (tbl2_ref_json / tbl2_ref_header_json).
 */
public class ZRefJson {

	private int id;
	private String haeader;
	private String datajson;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHaeader() {
		return haeader;
	}

	public void setHaeader(String haeader) {
		this.haeader = haeader;
	}

	public String getDatajson() {
		return datajson;
	}

	public void setDatajson(String datajson) {
		this.datajson = datajson;
	}

}
