/*
 * Sends a form-encoded POST through HttpUtil and reads the whole response body as a UTF-8 string.
 */
package cn.helper;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

import cn.beldelix.HttpUtil;

/**
 * 同步 POST（表单编码）：返回服务器的回复，失败返回 null。不要在主线程调用
 */
public class HttpClientHelper {

	public static String doPostSubmitString(String url, List<NameValuePair> params) {
		try {
			return EntityUtils.toString(HttpUtil.getEntity(1, url, params), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception is printed and turned into null, so callers must treat null as a
			// failure.
			return null;
		}
	}
}
