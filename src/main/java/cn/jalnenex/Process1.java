/*
 * Read-only project-process entry set once through the constructor. It holds who, the title, its
 * style and the time as strings, plus an int id.
 */
package cn.jalnenex;

/** 项目过程 */
public class Process1 {
	private String uname;
	private String title;
	private String style;
	private String time;
	private int id;

	public Process1(String uname, String title, String style, String time, int id) {
		this.uname = uname;
		this.title = title;
		this.style = style;
		this.time = time;
		this.id = id;
	}

	public String getUname() {
		return uname;
	}

	public String getTitle() {
		return title;
	}

	public String getStyle() {
		return style;
	}

	public String getTime() {
		return time;
	}

	public int getId() {
		return id;
	}
}
