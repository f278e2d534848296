/*
 * Carries one summary record of fourteen string fields, each with a plain getter and setter. No
 * constructor is declared, so an instance starts with every field null and is filled through
 * setters. toString reports twelve of the fields. equals and hashCode are inherited from Object,
 * so comparison is by identity.
 */
package cn.jalnenex;

public class Kaoqing_All {

	/**
	 * Stored as given, with no format check, and nothing in the class ties it to uname or
	 * department.
	 */
	private String    workerid;
	private String    month;//月份
	private String    department;//部门
	private String    uname;//姓名
	/**
	 * workdays_in_month and workdays are independent strings. The class enforces no relation
	 * between them or with leave_days, such as workdays not exceeding workdays_in_month.
	 */
	private String    workdays_in_month;//本月工作天数
	private String    workdays;//实际工作天数
	private String    leave_days;//请假天数
	private String    kuang_gong;//旷工
	/**
	 * Counts and durations come in pairs for late, leave_early and go_out, and each part is a
	 * separate string. The units of the len fields are not fixed anywhere in this class.
	 */
	private String    late_times;//迟到次数
	private String    late_time_len;//迟到时长
	private String    leave_early_times;//早退次数
	private String    leave_early_time_len;//早退时长
	private String    go_out_times;//外出次数
	private String    go_out_times_len;//外出时长
	
	public String getWorkerid() {
		return workerid;
	}
	public void setWorkerid(String workerid) {
		this.workerid = workerid;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getWorkdays_in_month() {
		return workdays_in_month;
	}
	public void setWorkdays_in_month(String workdays_in_month) {
		this.workdays_in_month = workdays_in_month;
	}
	public String getWorkdays() {
		return workdays;
	}
	public void setWorkdays(String workdays) {
		this.workdays = workdays;
	}
	public String getLeave_days() {
		return leave_days;
	}
	public void setLeave_days(String leave_days) {
		this.leave_days = leave_days;
	}
	public String getKuang_gong() {
		return kuang_gong;
	}
	public void setKuang_gong(String kuang_gong) {
		this.kuang_gong = kuang_gong;
	}
	public String getLate_times() {
		return late_times;
	}
	public void setLate_times(String late_times) {
		this.late_times = late_times;
	}
	public String getLate_time_len() {
		return late_time_len;
	}
	public void setLate_time_len(String late_time_len) {
		this.late_time_len = late_time_len;
	}
	public String getLeave_early_times() {
		return leave_early_times;
	}
	public void setLeave_early_times(String leave_early_times) {
		this.leave_early_times = leave_early_times;
	}
	public String getLeave_early_time_len() {
		return leave_early_time_len;
	}
	public void setLeave_early_time_len(String leave_early_time_len) {
		this.leave_early_time_len = leave_early_time_len;
	}
	public String getGo_out_times() {
		return go_out_times;
	}
	public void setGo_out_times(String go_out_times) {
		this.go_out_times = go_out_times;
	}
	public String getGo_out_times_len() {
		return go_out_times_len;
	}
	public void setGo_out_times_len(String go_out_times_len) {
		this.go_out_times_len = go_out_times_len;
	}
	/**
	 * Lists the fields from department to go_out_times_len in declaration order. workerid and
	 * month are left out, so two records that differ only in those print the same.
	 */
	@Override
	public String toString() {
		return "Kaoqing_All [department=" + department + ", uname=" + uname
				+ ", workdays_in_month=" + workdays_in_month + ", workdays="
				+ workdays + ", leave_days=" + leave_days + ", kuang_gong="
				+ kuang_gong + ", late_times=" + late_times + ", late_time_len="
				+ late_time_len + ", leave_early_times=" + leave_early_times
				+ ", leave_early_time_len=" + leave_early_time_len
				+ ", go_out_times=" + go_out_times + ", go_out_times_len="
				+ go_out_times_len + "]";
	}
	
	
}
