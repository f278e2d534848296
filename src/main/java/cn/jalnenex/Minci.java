/*
 * Mutable holder for one person in a clock-in ranking or on-duty list. All fields are strings that
 * start null and pass through setters and getters unchanged.
 */
package cn.jalnenex;

/**
 * 上班名次 / 在岗人员
 */
public class Minci {
	private String name;
	private String jos;
	private String img;
	/**
	 * time is text, so ordering by it depends on the format it was given in.
	 */
	private String time;
	private String department;
	private String devname;
	/**
	 * Nothing here derives this from name, so whoever fills the object must set it to match.
	 */
	private String first_char_by_uname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJos() {
		return jos;
	}

	public void setJos(String jos) {
		this.jos = jos;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDevname() {
		return devname;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public String getFirst_char_by_uname() {
		return first_char_by_uname;
	}

	public void setFirst_char_by_uname(String first_char_by_uname) {
		this.first_char_by_uname = first_char_by_uname;
	}
}
