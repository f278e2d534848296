/*
 * Mutable holder for one drive image: the full url and a separate thumb, plus filename, f, mtime
 * and fsize, all strings that start null.
 */
package cn.jalnenex;

/**
 * 网盘里的图片
 */
public class Wangpan_tupian {

	private String	url;
	/**
	 * thumb and url are independent fields; nothing here derives one from the other.
	 */
	private String	thumb;
	private String	filename;
	private String	f;
	private String	mtime;
	private String	fsize;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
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
}
