/*
 * Accepts exactly 11 digits that start with 1 followed by 3 to 9; null gives false.
 */
package cn.beldelix;

/**
 * 判断手机号码格式
 */
public class PanDuanMobile {

	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}
}
