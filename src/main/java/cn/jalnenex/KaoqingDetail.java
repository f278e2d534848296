/*
 * Mutable holder for one day's attendance row. Every value, including the yes/no and time-like
 * ones, is a string that starts null until it is set.
 */
package cn.jalnenex;

/**
 * 某一天的考勤：日期、星期、是否到岗及迟到、早退、外出
 */
public class KaoqingDetail {

	private String day;//日期
	private String week;//星期
	/**
	 * daogan is text rather than a boolean, so its exact values come from whoever fills it.
	 */
	private String daogan;//是否到岗
	private String chidao;//迟到
	private String zaotui;//早退
	private String waichu;//外出

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDaogan() {
		return daogan;
	}

	public void setDaogan(String daogan) {
		this.daogan = daogan;
	}

	public String getChidao() {
		return chidao;
	}

	public void setChidao(String chidao) {
		this.chidao = chidao;
	}

	public String getZaotui() {
		return zaotui;
	}

	public void setZaotui(String zaotui) {
		this.zaotui = zaotui;
	}

	public String getWaichu() {
		return waichu;
	}

	public void setWaichu(String waichu) {
		this.waichu = waichu;
	}

}
