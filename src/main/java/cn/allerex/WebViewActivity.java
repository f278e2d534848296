package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * 文件名：WebViewActivity<br>
 * 功能描述：打开输入的网址，发送时把网页截图以byte[] "bitmap"交回投影结果界面<br>
 */
public class WebViewActivity extends Activity {
	private WebView webView;
	private ImageView imageview_back;
	private ImageView imageview_activity_bese_send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		webView = (WebView) findViewById(R.id.webView);
		imageview_back = (ImageView) findViewById(R.id.imageview_back);
		imageview_activity_bese_send = (ImageView) findViewById(R.id.imageview_activity_bese_send);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://" + getIntent().getStringExtra("inputName"));
		imageview_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageview_activity_bese_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Math.max keeps both sizes at least 1 because createBitmap rejects 0. Before
				// layout, a 0×0 view therefore gives a 1×1 bitmap.
				Bitmap bitmap = Bitmap.createBitmap(Math.max(webView.getWidth(), 1),
						Math.max(webView.getHeight(), 1), Bitmap.Config.ARGB_8888);
				webView.draw(new Canvas(bitmap));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// JPEG at quality 80 drops the alpha channel and reduces the size of the byte
				// array carried in the result Intent.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				Intent intent = new Intent();
				intent.putExtra("bitmap", bos.toByteArray());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
