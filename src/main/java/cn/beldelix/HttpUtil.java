/*
 * Runs one blocking HTTP request on a new DefaultHttpClient and returns the response body held in
 * memory. As network work it cannot run on Android's main thread.
 */
package cn.beldelix;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.List;

/**
 * 同步请求：method 0 为 GET，其它为 POST
 */
public class HttpUtil {

	public static HttpEntity getEntity(int method, String url, List<NameValuePair> params) throws Exception {
		HttpUriRequest request;
		// For GET the params are ignored, so any query must already be part of url.
		if (method == 0) {
			request = new HttpGet(url);
		} else {
			HttpPost post = new HttpPost(url);
			// With null params the POST goes out without a body; otherwise the params are
			// form-encoded as UTF-8.
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			request = post;
		}
		HttpResponse response = new DefaultHttpClient().execute(request);
		// Any status other than 200, including other 2xx codes such as 204, throws with the code
		// in the message.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new Exception("HTTP " + response.getStatusLine().getStatusCode());
		}
		// 读入内存，保留服务器给出的字符集
		return new BufferedHttpEntity(response.getEntity());
	}
}
