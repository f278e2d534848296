/*
 * Carries one record of fifteen fields, thirteen strings and two lists, each with a plain getter
 * and setter. There is no constructor, so all fields start null. The list setters keep the
 * caller's list object itself, so later changes to that list show through the getters. toString
 * gives a text form of most fields.
 */
package cn.jalnenex;

import java.util.List;

/**
 * 
 * 申请实体
 *
 */
public class MyShengpi {

	/**
	 * The field is capitalised Id while its accessors are getId and setId. setId can assign it
	 * without this because its parameter id differs from the field name.
	 */
	private String Id;
	private String num;
	private String uname;
	private String department;//部门
	private String img;//头像
	private String jos;//时间
	private String ctime;
	private String approval_title;
	/**
	 * approval_type, mould_node and approval_stat are plain strings. No allowed values or
	 * transitions between them are checked in this class.
	 */
	private String approval_type;//审批类型id
	private String mould_node;//步伐
	private String approval_stat;//状态
	private String date_start;
			
	
	private List<ShengpiPeople> shengpiPeoples; //审批人
	/**
	 * The class keeps this as one unparsed string.
	 */
	private String approval_note_json;//退回人的note
	private List<String> plugs;//文件列表
	
	/**
	 * Prints thirteen fields, leaving out approval_title and date_start. The two lists are printed
	 * through their own toString.
	 */
	@Override
	public String toString() {
		return "MyShengpi [Id=" + Id + ", num=" + num + ", uname=" + uname
				+ ", department=" + department + ", img="
				+ img + ", jos=" + jos + ", ctime=" + ctime
				+ ", approval_type=" + approval_type + ", mould_node="
				+ mould_node + ", approval_stat=" + approval_stat
				+ ", shengpiPeoples=" + shengpiPeoples + ", approval_note_json="
				+ approval_note_json + ", plugs=" + plugs + "]";
	}
	public String getDate_start() {
		return date_start;
	}
	public void setDate_start(String date_start) {
		this.date_start = date_start;
	}
	public String getApproval_title() {
		return approval_title;
	}
	public void setApproval_title(String approval_title) {
		this.approval_title = approval_title;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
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
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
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
	public String getApproval_type() {
		return approval_type;
	}
	public void setApproval_type(String approval_type) {
		this.approval_type = approval_type;
	}
	public String getMould_node() {
		return mould_node;
	}
	public void setMould_node(String mould_node) {
		this.mould_node = mould_node;
	}
	public String getApproval_stat() {
		return approval_stat;
	}
	public void setApproval_stat(String approval_stat) {
		this.approval_stat = approval_stat;
	}
	public List<ShengpiPeople> getShengpiPeoples() {
		return shengpiPeoples;
	}
	public void setShengpiPeoples(List<ShengpiPeople> shengpiPeoples) {
		this.shengpiPeoples = shengpiPeoples;
	}
	public String getApproval_note_json() {
		return approval_note_json;
	}
	public void setApproval_note_json(String approval_note_json) {
		this.approval_note_json = approval_note_json;
	}
	public List<String> getPlugs() {
		return plugs;
	}
	public void setPlugs(List<String> plugs) {
		this.plugs = plugs;
	}
}
