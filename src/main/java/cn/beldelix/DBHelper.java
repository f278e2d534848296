/*
 * Holds one shared database handle; getUtils returns null until initUtils has run, and initUtils
 * also turns on debug output and transactions.
 */
package cn.beldelix;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 数据库管理类
 */
public class DBHelper {

	private static DbUtils utils;

	public static void initUtils(Context context) {

		utils = DbUtils.create(context, "tianxin.db");
		utils.configDebug(true);
		utils.configAllowTransaction(true);
	}

	public static DbUtils getUtils() {
		return utils;
	}

}
