/*
 * Mutable holder for one notice; every field is a string that starts null. ctime, title and notice
 * have getters, while the other five fields are only ever set.
 */
package cn.jalnenex;

/**
 * 一条通知公告
 */
public class Tongzhi {

	private String ctime;
	private String title;
	private String uname;
	private String department;
	private String jos;
	private String notice;
	/**
	 * exptime is text, so any expiry check must parse it first.
	 */
	private String exptime;
	private String id;

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setJos(String jos) {
		this.jos = jos;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setExptime(String exptime) {
		this.exptime = exptime;
	}

	public void setId(String id) {
		this.id = id;
	}
}
