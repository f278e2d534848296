/*
 * Read-only project record filled once through the constructor, with start and end times as
 * strings and an int id.
 */
package cn.jalnenex;

/** 项目：uname 是负责人的 Id，unames 是逗号分隔的参与人 Id */
public class Projec {
	private String title;
	private String content;
	private String time_s;
	private String time_e;
	private String uname;
	/**
	 * Nothing here splits or checks this string; each caller has to parse it.
	 */
	private String unames;
	private int id;

	public Projec(String title, String content, String time_s, String time_e,
			String uname, String unames, int id) {
		this.title = title;
		this.content = content;
		this.time_s = time_s;
		this.time_e = time_e;
		this.uname = uname;
		this.unames = unames;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime_s() {
		return time_s;
	}

	public String getTime_e() {
		return time_e;
	}

	public String getUname() {
		return uname;
	}

	public String getUnames() {
		return unames;
	}

	public int getId() {
		return id;
	}
}
