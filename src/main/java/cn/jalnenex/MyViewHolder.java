/*
 * Groups three public TextView fields and one CheckBox field, with no methods, so they are reached
 * directly.
 */
package cn.jalnenex;

import android.widget.CheckBox;
import android.widget.TextView;

public class MyViewHolder {
	
	/**
	 * 姓名
	 */
	public TextView uname;
	
	/**
	 * 职位
	 */
	public TextView job;
	
	/**
	 * 部门
	 */

	public TextView departement;
	
	/**
	 * 选框
	 */
	public CheckBox checkBox;
	
}
