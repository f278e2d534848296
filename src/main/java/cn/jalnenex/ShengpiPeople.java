/*
 * Mutable holder for one approver and their status, plus error and message fields. All values are
 * strings that start null.
 */
package cn.jalnenex;

/**
 * 审批人
 */
public class ShengpiPeople {
	private String uname;
	private String department;
	private String jos;
	private String admin_list_img;//头像
	/**
	 * Since pass is text, compare it with "1" or "2". A null or any other value falls into the
	 * in-progress case.
	 */
	private String pass;//1通过 2中止 其他进行
	private String error;
	private String message;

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
	public String getAdmin_list_img() {
		return admin_list_img;
	}
	public void setAdmin_list_img(String admin_list_img) {
		this.admin_list_img = admin_list_img;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
