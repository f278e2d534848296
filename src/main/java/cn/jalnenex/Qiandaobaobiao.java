/*
 * Mutable holder for one row of the check-in report. Each field is a string that starts null and
 * is set and read through plain accessors.
 */
package cn.jalnenex;

/**
 * 签到报表中的一条签到
 */
public class Qiandaobaobiao {

	private String ctime;//签到时间
	private String uname;//姓名
	private String department;//部门
	private String text;//备注
	private String addr;//地址
	/**
	 * Because a missing photo is stored as that literal text, a null check alone does not show
	 * whether a photo exists; compare with the string as well.
	 */
	private String img;//照片，无照片时为"null"
	private String uimg;//头像

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

}
