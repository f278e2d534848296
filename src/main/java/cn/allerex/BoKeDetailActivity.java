/*
 * Shows one blog post in a WebView with JavaScript enabled and keeps a progress dialog up until
 * the page finishes. onCreate reads the post id from the launching intent, gets mac and oid from
 * GetMacOidUtils and builds the URL with PathUtils.getBokeContent. The WebChromeClient posts
 * message 1 to the handler at 100% progress, and the handler closes the dialog.
 */
package cn.allerex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;

/**
 * @Describe:博客详情页面加载数据
 *
 */
public class BoKeDetailActivity extends Activity {

	private WebView webView1;
	private ProgressDialog prDialog;
	private String Id,mac,oid;
	private ImageView imageview_bokedetail_back;
	
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
					if (msg.what==1) {
							prDialog.dismiss();
					}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bo_ke_detail);
		//接收所链接的博客id
		Id=getIntent().getExtras().getString("Id");
		//定义缓冲dialog
		if (prDialog==null) {
			prDialog=new ProgressDialog(BoKeDetailActivity.this);
		}
		prDialog.setMessage("正在加载...");
		prDialog.show();
		Log.i("info", "------------"+Id);
		// The launching intent must carry an "Id" string extra, because getExtras() returns null
		// otherwise and the read above throws. initView and getMacOid must run before loadData,
		// which uses webView1 and the mac and oid fields to build the URL.
		initView();
		getMacOid();
		loadData();
		setListener();
	}

	/**
	 * 获取mac和oid
	 */
	private void getMacOid() {
		 mac=GetMacOidUtils.getMac(BoKeDetailActivity.this);
		 oid=GetMacOidUtils.getOid(BoKeDetailActivity.this);	 
	}

	private void loadData() {
		webView1.setDrawingCacheEnabled(true);
		webView1.getSettings().setJavaScriptEnabled(true);
		//进度计算
		webView1.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only a report of exactly 100 posts the message, so partial progress leaves the
				// dialog showing.
				if (newProgress==100) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView1.setWebViewClient(new WebViewClient());
		webView1.loadUrl(PathUtils.getBokeContent(Id, oid, mac));
	}

	private void setListener() {
		
		imageview_bokedetail_back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initView() {
		imageview_bokedetail_back = (ImageView) findViewById(R.id.imageview_bokedetail_back);
		webView1 = (WebView) findViewById(R.id.webView1);
	}
}
