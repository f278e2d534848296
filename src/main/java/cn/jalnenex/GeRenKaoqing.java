/*
 * Carries one record of fourteen string fields, each with a plain getter and setter and no other
 * logic. No constructor is declared, so the implicit no-argument one leaves every field null until
 * its setter runs. equals and toString are not overridden, so two records holding the same values
 * are still unequal and print as class name plus hash.
 */
package cn.jalnenex;

/**
 * 
 * 个人考情实体
 *
 */
public class GeRenKaoqing {

	private String      day; //日期
	private String      department;//部门
	private String      worderid;
	private String      uname;
	private String      week;
	/**
	 * Every count and length from here on is held as text, not a number. Arithmetic on
	 * working_days or the later fields needs parsing first and has to cope with null or
	 * non-numeric values.
	 */
	private String      working_days;
	private String      leave_days;
	private String      kuang_gong_times;
	/**
	 * chi_dao, zhao_tui and wai_chu each have a times field and a time_len field. They are kept as
	 * separate strings, and nothing checks that the two agree.
	 */
	private String      chi_dao_times;
	private String      chi_dao_time_len;
	private String      zhao_tui_times;
	private String      zhao_tui_time_len;
	private String      wai_chu_times;
	private String      wai_chu_time_len;
	
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getWorderid() {
		return worderid;
	}
	public void setWorderid(String worderid) {
		this.worderid = worderid;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	/**
	 * Accessor names keep the field's underscore, as in getWorking_days, so bean-style property
	 * lookup sees the name working_days.
	 */
	public String getWorking_days() {
		return working_days;
	}
	public void setWorking_days(String working_days) {
		this.working_days = working_days;
	}
	public String getLeave_days() {
		return leave_days;
	}
	public void setLeave_days(String leave_days) {
		this.leave_days = leave_days;
	}
	public String getKuang_gong_times() {
		return kuang_gong_times;
	}
	public void setKuang_gong_times(String kuang_gong_times) {
		this.kuang_gong_times = kuang_gong_times;
	}
	public String getChi_dao_times() {
		return chi_dao_times;
	}
	public void setChi_dao_times(String chi_dao_times) {
		this.chi_dao_times = chi_dao_times;
	}
	public String getChi_dao_time_len() {
		return chi_dao_time_len;
	}
	public void setChi_dao_time_len(String chi_dao_time_len) {
		this.chi_dao_time_len = chi_dao_time_len;
	}
	public String getZhao_tui_times() {
		return zhao_tui_times;
	}
	public void setZhao_tui_times(String zhao_tui_times) {
		this.zhao_tui_times = zhao_tui_times;
	}
	public String getZhao_tui_time_len() {
		return zhao_tui_time_len;
	}
	public void setZhao_tui_time_len(String zhao_tui_time_len) {
		this.zhao_tui_time_len = zhao_tui_time_len;
	}
	public String getWai_chu_times() {
		return wai_chu_times;
	}
	public void setWai_chu_times(String wai_chu_times) {
		this.wai_chu_times = wai_chu_times;
	}
	public String getWai_chu_time_len() {
		return wai_chu_time_len;
	}
	public void setWai_chu_time_len(String wai_chu_time_len) {
		this.wai_chu_time_len = wai_chu_time_len;
	}
	
}
