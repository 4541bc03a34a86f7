package ralvitro.net.model;

/**
 * Plain holder for one tbl_linkfaktur row: an e-Faktur validation link and its download status.
 */
public class LinkFaktur {

	private int id;
	private String link;
	private int status;
	private String tglInput;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTglInput() {
		return tglInput;
	}

	public void setTglInput(String tglInput) {
		this.tglInput = tglInput;
	}

}
