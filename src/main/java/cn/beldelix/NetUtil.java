/*
 * Reads the active network from ConnectivityManager and maps it to a small numeric code.
 */
package cn.beldelix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态：-1 无网络，1 WIFI，2/3/4 为 2G/3G/4G
 */
public class NetUtil {
	public static final int NETWORN_NONE = -1;
	public static final int NETWORN_WIFI = 1;

	public static int getNetWrokState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORN_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORN_WIFI;
		}
		// Every connected non-Wi-Fi network reaches this switch. Subtypes not listed, including
		// NETWORK_TYPE_UNKNOWN, fall through to 3.
		switch (info.getSubtype()) {
		// These older mobile types count as 2; LTE alone counts as 4.
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 2;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 4;
		default:
			return 3;
		}
	}
}
