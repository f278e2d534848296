/*
 * Carries one record of nine fields, eight strings and one list, each with a plain getter and
 * setter and no other logic. No constructor is declared, so every field starts null.
 */
package cn.jalnenex;

import java.util.List;

/**
 * 审批
 *
 */
public class ShengpiInfo {
	/**
	 * The field is capitalised Id and is reached through getId and setId. setId can assign it
	 * without this because its parameter is named id.
	 */
	private String Id;
	private String approval_title;//标题
	private String approval_note;//note
	private String approval_num;
	
	private String admin_img;//负责人的头像
	
	private String approval_type;
	private String ctime;
	private String approval_type_name;
	
	/**
	 * setLists stores the passed list object itself, so later changes the caller makes to that
	 * list show through getLists.
	 */
	private List<ShengpiPeople> lists;//审批人列表
		

	
	public String getApproval_type_name() {
		return approval_type_name;
	}
	public void setApproval_type_name(String approval_type_name) {
		this.approval_type_name = approval_type_name;
	}
	public String getApproval_type() {
		return approval_type;
	}
	public void setApproval_type(String approval_type) {
		this.approval_type = approval_type;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getApproval_title() {
		return approval_title;
	}
	public void setApproval_title(String approval_title) {
		this.approval_title = approval_title;
	}
	public String getApproval_note() {
		return approval_note;
	}
	public void setApproval_note(String approval_note) {
		this.approval_note = approval_note;
	}
	public String getApproval_num() {
		return approval_num;
	}
	public void setApproval_num(String approval_num) {
		this.approval_num = approval_num;
	}
	public String getAdmin_img() {
		return admin_img;
	}
	public void setAdmin_img(String admin_img) {
		this.admin_img = admin_img;
	}
	public List<ShengpiPeople> getLists() {
		return lists;
	}
	public void setLists(List<ShengpiPeople> lists) {
		this.lists = lists;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	/**
	 * Prints six fields, leaving out approval_type, ctime and approval_type_name.
	 */
	@Override
	public String toString() {
		return "ShengpiInfo [Id=" + Id + ", approval_title=" + approval_title + ", approval_note=" + approval_note
				+ ", approval_num=" + approval_num + ", admin_img=" + admin_img + ", lists=" + lists + "]";
	}
	
	
	
	
	
}
