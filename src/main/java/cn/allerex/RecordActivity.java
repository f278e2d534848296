/*
 * Shows the attendance detail page from a fixed server address in a WebView with JavaScript
 * enabled. The plain WebViewClient keeps link navigation inside this view instead of handing it to
 * a browser.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//考勤明细
public class RecordActivity extends Activity {

	private WebView webView_recordActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_record);
		webView_recordActivity = (WebView) this
				.findViewById(R.id.webView_recordActivity);
		webView_recordActivity.getSettings().setJavaScriptEnabled(true);
		webView_recordActivity.setWebChromeClient(new WebChromeClient());
		webView_recordActivity.setWebViewClient(new WebViewClient());

		webView_recordActivity
				.loadUrl("http://portal.example:8080/kq.php?a=__select_qiandao");
	}

}
