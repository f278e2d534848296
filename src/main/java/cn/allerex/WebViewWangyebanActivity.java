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

/**
 * 文件名：WebViewWangyebanActivity<br>
 * 功能描述:此activity里是网页版链接<br>
 */
public class WebViewWangyebanActivity extends Activity {

	private WebView webView_wangyeban;
	private ProgressDialog prDialog;
	private ImageView imageview_wangyeban_back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view_wangyeban);
		// The dialog is shown before the page starts loading. The handler closes it when progress
		// first reports 100.
		prDialog = new ProgressDialog(this);		//初始化进度条
		prDialog.setMessage("正在加载...");
		prDialog.show();							//显示进度条
		initView();
	}
	
	/**
	 * 函数名：initView<br>
	 * 功能描述：初始化控件<br>
	 */
	private void initView()
	{
		webView_wangyeban = (WebView) findViewById(R.id.webView_wangyeban);	//获取webView控件
		imageview_wangyeban_back = (ImageView) findViewById(R.id.imageview_wangyeban_back);
		webView_wangyeban.getSettings().setJavaScriptEnabled(true);
		webView_wangyeban.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress == 100){
					handler.sendEmptyMessage(1);  //当加载进度条到达100%时执行。
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// A plain WebViewClient keeps followed links inside this WebView instead of passing them
		// to an outside browser.
		webView_wangyeban.setWebViewClient(new WebViewClient());
		webView_wangyeban.loadUrl("http://netbox.example:8080/");	//官网地址
		imageview_wangyeban_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * 类名：Handler<br>
	 * 类描述：用以获取webView的进度<br>
	 */
	private Handler handler = new Handler(){
		// Message 1 is sent only from onProgressChanged at 100%. Dismissing an already closed
		// dialog has no effect.
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				prDialog.dismiss();
			}
		};
	};

}
