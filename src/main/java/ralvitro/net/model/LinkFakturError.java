package ralvitro.net.model;

/**
 * Plain holder for one tbl_linkerrordownload row: a link whose download failed and why.
 */
public class LinkFakturError {

	private int id;
	private int linkId;
	private String link;
	private String statuserror;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLinkId() {
		return linkId;
	}

	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getStatuserror() {
		return statuserror;
	}

	public void setStatuserror(String statuserror) {
		this.statuserror = statuserror;
	}

}
