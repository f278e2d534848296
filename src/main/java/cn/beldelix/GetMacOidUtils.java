/*
 * Reads the stored mac and oid strings, falling back to an empty string when absent.
 */
package cn.beldelix;

import android.content.Context;

public class GetMacOidUtils {

	public static String getMac(Context context){
		return (String) SharedPreferencesUtils.get(context, "mac", "");
	}
	public static String getOid(Context context){
		return (String) SharedPreferencesUtils.get(context, "oid", "");
	}
}
