/*
 * A holder for proxy connection settings: host, port, credentials and an on/off flag.
 */
package ralvitro.net.model;

/**
 * Plain holder for one tbl_proxy row. Setters store values as given with no checks.
 */
public class Proxy {

	private String IP;
	/**
	 * Reads 0 until set; no range is enforced.
	 */
	private int port;
	private String username;
	private String password;
	/**
	 * A plain int that defaults to 0; nothing here limits it to 0 or 1.
	 */
	private int aktif;

	public String getIP() {
		return IP;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getAktif() {
		return aktif;
	}

	public void setAktif(int aktif) {
		this.aktif = aktif;
	}

}
