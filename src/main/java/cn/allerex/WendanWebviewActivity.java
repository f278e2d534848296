package cn.allerex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class WendanWebviewActivity extends Activity {

	private WebView wendanwebview;
	private ProgressDialog prDialog;
	private ImageView imageview_wendanwebview_back;
	private String url;
	private TextView  textview_wendan_webview;	//标题内容
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wendan_webview);
		initView();
		// initView must run first, because the fallback sets the title text. Without a "url"
		// extra, the default page opens under the title "在线购买". Otherwise the title from the
		// layout stays.
		if(getIntent().getStringExtra("url")==null){
			url	=	"http://www.netbox.example/?product=box-2";
			textview_wendan_webview.setText("在线购买");
		}else{
			url	=	getIntent().getStringExtra("url");
		}
		
		prDialog = new ProgressDialog(WendanWebviewActivity.this);		//初始化进度条
		prDialog.setMessage("正在加载...");
		prDialog.show();							//显示进度条
		loadData();
		setListener();
	}
	
	private void setListener() {
		imageview_wendanwebview_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadData() {
		wendanwebview.getSettings().setJavaScriptEnabled(true);
		wendanwebview.setWebChromeClient(new WebChromeClient(){
			// Progress can reach 100 more than once, for example on redirects. Extra dismiss
			// messages do no harm.
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress == 100){
					handler.sendEmptyMessage(1);  //当加载进度条到达100%时执行。
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// This keeps link navigation inside this WebView rather than an outside browser.
		wendanwebview.setWebViewClient(new WebViewClient());
		wendanwebview.loadUrl(url);
	}

	private void initView() {	//初始化控件
		wendanwebview = (WebView) findViewById(R.id.wendanwebview);
		imageview_wendanwebview_back = (ImageView) findViewById(R.id.imageview_wendanwebview_back);
		textview_wendan_webview		=	(TextView) findViewById(R.id.textview_wendan_webview);
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				prDialog.dismiss();
			}
		};
	};
}
