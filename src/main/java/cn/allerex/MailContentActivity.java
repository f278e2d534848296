/*
 * Shows one mail's content in a WebView with JavaScript on, loading a URL that PathUtils builds
 * from the stored oid and mac and the "id" extra that MailActivity puts in. Each of the three exit
 * paths, the back image, onClickBack and the system back key, calls
 * Fragment_rukou.callState.mails() and then finishes.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.rallazo.MailListAdapter;
import cn.rallazo.SendMailListAdapter;
import cn.quarevex.Fragment_rukou;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

public class MailContentActivity extends Activity {

	private WebView mWebView;
	private String mId;
	private int mType;
	private MailListAdapter mMailListAdapter;
	private SendMailListAdapter mSendMailListAdapter;
	private ImageView backImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mail_content);
		// Holds the mail id that MailActivity put in as the "id" extra.
		mId = getIntent().getStringExtra("id");
		initView();
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview_mail_content);
		// On this screen the shared title bar hides its compose button and box title.
		findViewById(R.id.imageButton1).setVisibility(View.INVISIBLE);
		findViewById(R.id.textView_youjian).setVisibility(View.INVISIBLE);
		backImageView = (ImageView) findViewById(R.id.imageView_content_back);
		mWebView.getSettings().setJavaScriptEnabled(true);// 设置javascript可用
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());
		// Missing preferences give the string "null", which then goes into the content URL.
		String oid = (String) SharedPreferencesUtils.get(this, "oid", "null");
		String mac = (String) SharedPreferencesUtils.get(this, "mac", "null");
		mWebView.loadUrl(PathUtils.getMailContent(oid,mac,mId));
		backImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mType == 1) {
					mMailListAdapter.notifyDataSetChanged();
				} else if (mType == 2) {
					mSendMailListAdapter.notifyDataSetChanged();
				}
				Fragment_rukou.callState.mails();
				finish();
				finish();
			}
		});
	}

	public void onClickBack(View v) {
		Fragment_rukou.callState.mails();
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Fragment_rukou.callState.mails();
		finish();
	}
	
}
