/*
 * Mutable holder for one recent drive entry. It combines the fields of the other kinds (f, url,
 * type, thumb, filename, mtime, fsize and ex), all strings that start null.
 */
package cn.jalnenex;

/**
 * 网盘里最近的文件
 */
public class Wangpan_zuijin {

	private String	f;
	private String	url;
	/**
	 * type is text, and nothing here checks it against thumb or ex, so any of them can be null
	 * whatever the type.
	 */
	private String	type;
	private String	thumb;
	private String	filename;
	private String	mtime;
	private String	fsize;
	private String	ex;

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getFsize() {
		return fsize;
	}

	public void setFsize(String fsize) {
		this.fsize = fsize;
	}

	public String getEx() {
		return ex;
	}

	public void setEx(String ex) {
		this.ex = ex;
	}
}
