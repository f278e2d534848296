/*
 * Mutable holder for one received mail. Every field, read status included, is a string that starts
 * null, and setters and getters pass values through unchanged.
 */
package cn.jalnenex;

/**
 * 收件箱里的一封邮件（也存进本地缓存表）
 */
public class Mail_list {

	/**
	 * id is text, so comparing two mails by id needs equals, not ==.
	 */
	private String id;
	private String content;
	private String subject;
	private String ctime;
	/**
	 * read is a string, so code that checks whether a mail was read compares text rather than a
	 * boolean.
	 */
	private String read;
	private String uname;
	private String img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
