/*
 * Carries one record of eleven fields, nine strings and two lists, each with a plain getter and
 * setter. No constructor is declared, so every field starts null until set. toString exposes only
 * the plugs list.
 */
package cn.jalnenex;

import java.util.List;

/**
 * 提交申请 实体
 *
 */
public class ShenqingInfo {

	/*审批状态*/
	private String stat; 
	private String approval_title;//标题
	private String approval_type;//审批类型
	/**
	 * Both list fields keep the reference given to their setters, so changes the caller makes to a
	 * list show through the getters.
	 */
	private List<String> plugs;//plug
	private String date_start;
	private String approval_note;//note
	private List<ShengpiPeople> shengpiPeoples;//审批人列表
	/**
	 * Named id in lowercase, unlike the Id fields in the other approval records, though the
	 * accessors are getId and setId in both cases.
	 */
	private String id;//审批
	private String num;
	private String approval_note_json;
	private String ctime;
	
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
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
		return id;
	}
	public void setId(String id) {
		this.id = id;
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

	public String getApproval_note() {
		return approval_note;
	}
	public void setApproval_note(String approval_note) {
		this.approval_note = approval_note;
	}
	public String getStat() {
		return stat;
	}
	public void setStat(String stat) {
		this.stat = stat;
	}
	
	public String getApproval_type() {
		return approval_type;
	}
	public void setApproval_type(String approval_type) {
		this.approval_type = approval_type;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public List<ShengpiPeople> getShengpiPeoples() {
		return shengpiPeoples;
	}
	public void setShengpiPeoples(List<ShengpiPeople> shengpiPeoples) {
		this.shengpiPeoples = shengpiPeoples;
	}
	/**
	 * Prints only plugs, so two records with different titles, status or approvers print the same.
	 */
	@Override
	public String toString() {
		return "ShenqingInfo [plugs=" + plugs + "]";
	}
	
	
	
	
	
}
