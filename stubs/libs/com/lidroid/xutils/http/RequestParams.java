// Stand-in for xUtils 2 (not served): form fields of a POST, sent url-encoded.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final String charset;
	/**
	 * Only body fields are kept; xUtils's RequestParams also holds headers, query-string
	 * parameters and files.
	 */
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public String getCharset() {
		return charset;
	}

	/** The fields as an application/x-www-form-urlencoded body. */
	public String encodeBody() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (String[] p : bodyParams) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(p[0], charset)).append('=')
					.append(p[1] == null ? "" : URLEncoder.encode(p[1], charset));
		}
		return body.toString();
	}
}
