/*
 * Displays one remote image whose address comes from the "img" intent extra. onCreate shows a
 * progress dialog and then fires a GET to that address. The success callback hands the same
 * address to the shared BitmapUtils for display, and the failure callback shows an error toast.
 * Both callbacks dismiss the dialog.
 */
package cn.allerex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import cn.beldelix.BitmapHelper;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Shows one image whose address arrives in the "img" extra; the loading dialog stays up until the
 * image is handed to BitmapUtils or the request fails.
 */
public class TupianActivity extends Activity {
	private HttpUtils httpUtils = new HttpUtils();
	private ImageView imageView_tupian;
	private String img;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tupian);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.show();
		
		Bundle extras = getIntent().getExtras();
		img = extras.getString("img");
		
		// initView must run before loadTupian, because the success callback writes into
		// imageView_tupian.
		initView();
		loadTupian();
	}
	private void initView() {
		imageView_tupian = (ImageView) findViewById(R.id.imageView_tupian);
	}
	private void loadTupian() {
		// The GET body is never read; the request only checks that the address answers before
		// BitmapUtils fetches it again itself.
		httpUtils.send(HttpRequest.HttpMethod.GET, img, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progressDialog.dismiss();
				Toast.makeText(TupianActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
				bitmapUtils.display(imageView_tupian, img);
				progressDialog.dismiss();
			}
		});
	}
	
}
