package cn.beldelix;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步请求：method 0 为 GET，其它为 POST（表单参数 UTF-8 编码）。
 * 用 HttpURLConnection 收发：Android 自带的旧版 org.apache.http 与 httpclient 4.5 的客户端类混用会出错，
 * 这里只用两边都有的 HttpEntity
 */
public class HttpUtil {

	public static HttpEntity getEntity(int method, String url, List<NameValuePair> params) throws Exception {
		// 与 HttpClient 一样，地址里的中文按 UTF-8 转义后再发
		HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (method != 0) {
			StringBuilder body = new StringBuilder();
			for (NameValuePair p : params == null ? new java.util.ArrayList<NameValuePair>() : params) {
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		try {
			if (conn.getResponseCode() != 200) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// 读入内存，保留服务器给出的字符集
			ByteArrayEntity entity = new ByteArrayEntity(bytes.toByteArray());
			entity.setContentType(conn.getContentType());
			return entity;
		} finally {
			conn.disconnect();
		}
	}
}
