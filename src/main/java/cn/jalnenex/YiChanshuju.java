/*
 * Mutable holder for one attendance exception: a date and a category string, both null until set.
 */
package cn.jalnenex;

/**
 * 个人考勤中的一条异常：日期及类别（迟到、早退、旷工、外出、请假）
 */
public class YiChanshuju {

	private String date;//日期
	private String beizhu;//类别

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	@Override
	public String toString() {
		// Prints both fields and shows a null field as the text null.
		return "YiChanshuju [date=" + date + ", beizhu=" + beizhu + "]";
	}
}
