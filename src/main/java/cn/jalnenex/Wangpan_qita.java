/*
 * Mutable holder for one file in the drive's other category: its url, filename, mtime, fsize and
 * ex, all strings that start null.
 */
package cn.jalnenex;

/**
 * 网盘里的其他文件
 */
public class Wangpan_qita {

	private String	url;
	private String	filename;
	private String	mtime;
	/**
	 * fsize is text, so sorting or adding up sizes needs parsing.
	 */
	private String	fsize;
	private String	ex;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
