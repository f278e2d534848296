/*
 * Contact record that can be built three ways: empty, the four-field form, or the full eight-field
 * form. Only uname can change after construction.
 */
package cn.jalnenex;

/**
 * 联系人：通讯录、参与人列表共用
 */
public class Information {
	private String id;
	private String mac;
	private String department;
	private String uname;
	private String img;
	private String userId;
	private String jos;
	private String tel;

	public Information() {
	}

	/**
	 * Used where only id, department, name and jos are known. getImg, getUserId and getTel then
	 * return null, so callers must handle that.
	 */
	public Information(String id, String department, String uname, String jos) {
		this.id = id;
		this.department = department;
		this.uname = uname;
		this.jos = jos;
	}

	public Information(String id, String mac, String department, String uname,
			String img, String userId, String jos, String tel) {
		this.id = id;
		this.mac = mac;
		this.department = department;
		this.uname = uname;
		this.img = img;
		this.userId = userId;
		this.jos = jos;
		this.tel = tel;
	}

	public String getId() {
		return id;
	}

	public String getDepartment() {
		return department;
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

	public String getUserId() {
		return userId;
	}

	public String getJos() {
		return jos;
	}

	public String getTel() {
		return tel;
	}
}
