/*
 * Read-only approval type: a title and its description, both fixed by the constructor.
 */
package cn.jalnenex;

/**
 * 审批类型
 */
public class ShenpiLieXing {
	private String title;
	private String jieshao;//介绍

	public ShenpiLieXing(String title, String jieshao) {
		this.title = title;
		this.jieshao = jieshao;
	}
	public String getTitle() {
		return title;
	}
	public String getJieshao() {
		return jieshao;
	}
}
