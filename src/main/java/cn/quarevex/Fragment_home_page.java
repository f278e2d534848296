/*
 * Loads a home page into a WebView with JavaScript on, putting mac and ip from preferences into
 * the URL, and shows a progress dialog until the page reports full progress. A WebViewClient
 * serves five known script and style files from the app's assets instead of the network. A key
 * listener turns the back key into WebView history navigation while there is history to go back
 * to.
 */
package cn.quarevex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.allerex.R;
import cn.beldelix.PathUtils;

import java.io.IOException;

public class Fragment_home_page extends Fragment {
	private WebView webView_main;
	private ProgressDialog prDialog;
	/**
	 * Created without a Looper, so it runs messages on the thread that builds the fragment;
	 * message 1 is the only one it handles, and it hides the dialog.
	 */
	private Handler handler =new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1)
			{
				prDialog.dismiss();
			}
		};
	};
	public static String cookieip;
	public static String cookiemac;
	public static String CookieStr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page, container, false);
		// The dialog is made once per fragment instance and shown again each time the view is
		// built.
		if(prDialog==null)
	  	 {
	  		prDialog =new ProgressDialog(getActivity());
	  		
	  	 } 
		prDialog.setMessage("正在加载...");
		prDialog.show();
		webView_main = (WebView) view.findViewById(R.id.webView_home_page);
		WebSettings webSettings=webView_main.getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		webView_main.setWebChromeClient(new WebChromeClient()
		{
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress can reach 100 more than once, for example on later page loads; each
				// extra message only dismisses a dialog that is already hidden.
				if(newProgress==100)
				{
					handler.sendEmptyMessage(1);
				}
				
				super.onProgressChanged(view, newProgress);
			}
			
			
		});
	  	  webView_main.setWebViewClient(new WebViewClient(){
	  		@Override
	  		public WebResourceResponse shouldInterceptRequest(WebView view,
	  				String url) {
	  			WebResourceResponse response = null;
	  			try {
	  				// Matching is by URL suffix, so "/lib/bootstrap.css" is served from assets,
	  				// but "bootstrap.css?v=2" does not match and goes to the network. Returning
	  				// null leaves the request to the WebView, and an IOException from a missing
	  				// asset ends the same way.
	  				if (url.endsWith("bootstrap.css")) {
	  					response = new WebResourceResponse(
	  							"text/css",
	  							"UTF-8",
	  							getActivity().getAssets().open(
	  									"css/bootstrap.css"));
	  					
	  				} else if (url.endsWith("bootstrap.min.js")) {
	  					response = new WebResourceResponse(
	  							"application/x-javascript",
	  							"UTF-8",
	  							getActivity().getAssets().open(
	  									"js/bootstrap.min.js"));
	  				} else if(url.endsWith("highcharts.js")){
	  					response = new WebResourceResponse(
	  							"application/x-javascript",
	  							"UTF-8",
	  							getActivity().getAssets().open(
	  									"js/highcharts.js"));
	  				}
	  				else if(url.endsWith("jquery-1.11.0.js")){
	  					response = new WebResourceResponse(
	  							"application/x-javascript",
	  							"UTF-8",
	  							getActivity().getAssets().open(
	  									"js/jquery-1.11.0.js"));
	  				}
	  				else if(url.endsWith("unslider.js")){
	  					response = new WebResourceResponse(
	  							"application/x-javascript",
	  							"UTF-8",
	  							getActivity().getAssets().open(
	  									"js/unslider.js"));
	  				}
	  			} catch (IOException e) {
	  				e.printStackTrace();
	  			}
	  			return response;
	  		}
	  	});
		// Reads ip and mac straight from the "share_data" preferences file. A missing value becomes
		// "" in the URL.
		SharedPreferences prefs =getActivity().getSharedPreferences("share_data", Context.MODE_PRIVATE);
		String ip = prefs.getString("ip", "");
		String mac = prefs.getString("mac", "");
		webView_main.loadUrl(PathUtils.getHomePageUrl(mac,ip));
		webView_main.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//处理webView的后退
				boolean consumed = false;
				// Only ACTION_DOWN of the back key is consumed, and only while history exists;
				// otherwise false lets the back key reach the activity.
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& webView_main.canGoBack())
					{
						webView_main.goBack();
						consumed = true;
					}
				}
				return consumed;
			}
		});
		
		return view;
	}

	
}
