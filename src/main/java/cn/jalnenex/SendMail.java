/*
 * Mutable holder for one sent mail. All fields, id included, are strings that start null and pass
 * through setters and getters unchanged.
 */
package cn.jalnenex;

/**
 * 发件箱里的一封邮件（也存进本地缓存表）
 */
public class SendMail {

	/**
	 * unames holds all recipients in one string, and nothing here splits it.
	 */
	private String unames;
	private String content;
	private String subject;
	private String ctime;
	private String id;
	private String img;

	public String getUnames() {
		return unames;
	}

	public void setUnames(String unames) {
		this.unames = unames;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
