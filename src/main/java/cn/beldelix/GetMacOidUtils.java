package cn.beldelix;

import android.content.Context;

public class GetMacOidUtils {

	public static String getMac(Context context){
		String mac = (String) SharedPreferencesUtils.get(context, "mac", "");
		return mac;
	}
	public static String getOid(Context context){
		String oid = (String) SharedPreferencesUtils.get(context, "oid", "");
		return oid;
	}
}
