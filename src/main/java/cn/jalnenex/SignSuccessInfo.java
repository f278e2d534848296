/*
 * Holds four values as a plain bean: a host string, an Integer error code, a row id and a mac
 * string. Each getter returns the field as stored, each setter replaces it, and toString prints
 * all four in one bracketed line.
 */
package cn.jalnenex;

public class SignSuccessInfo {
	private String http_host;
	private Integer error;
	private String rowid;
	private String mac;
	public SignSuccessInfo() {
		super();
	}
	/**
	 * Stores the arguments as given with no checks, so a null error stays null.
	 */
	public SignSuccessInfo(String http_host, Integer error, String rowid,
			String mac) {
		super();
		this.http_host = http_host;
		this.error = error;
		this.rowid = rowid;
		this.mac = mac;
	}
	
	public Integer getError() {
		return error;
	}
	public void setError(Integer error) {
		this.error = error;
	}
	public String getHttp_host() {
		return http_host;
	}
	public void setHttp_host(String http_host) {
		this.http_host = http_host;
	}

	public String getRowid() {
		return rowid;
	}
	public void setRowid(String rowid) {
		this.rowid = rowid;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	@Override
	public String toString() {
		return "SignSuccessInfo [http_host=" + http_host + ", error=" + error
				+ ", rowid=" + rowid + ", mac=" + mac + "]";
	}
	
}
