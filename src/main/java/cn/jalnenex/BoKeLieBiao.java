/*
 * Mutable holder for one blog article. Every field is kept as a string that starts null and is
 * filled through its setter.
 */
package cn.jalnenex;

/**
 * 博客列表里的一篇文章
 */
public class BoKeLieBiao {

	private String title;
	private String id;
	private String content;
	private String img;
	private String uname;
	private String department;
	private String jos;
	private String ctime;
	/**
	 * read and count are strings as well, so any numeric use needs parsing by the caller.
	 */
	private String read;
	private String count;

	/**
	 * Getters return exactly what was last set, with no conversion or default, so a value that was
	 * never set stays null.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJos() {
		return jos;
	}

	public void setJos(String jos) {
		this.jos = jos;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
