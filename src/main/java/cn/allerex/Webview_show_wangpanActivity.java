/*
 * Shows one cloud-drive picture full size from the "url" extra and lets the user project or delete
 * it, with the picture identified by the "f" extra. onCreate reads both extras and the device mac
 * and oid, wires the back, project and delete views to onClick, and loads the image through
 * BitmapHelper. onClick picks a request path and its two messages, and send issues a GET whose
 * JSON reply counts as success only when its "error" field is "0". Only a successful delete
 * changes shared state: it drops every entry with a matching getF() from the two WangpanUtils
 * lists and closes the screen.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.BitmapHelper;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;
import cn.beldelix.WangpanUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：Webview_show_wangpanActivity<br>
 * 功能描述：网盘图片大图，可投影、删除<br>
 */
public class Webview_show_wangpanActivity extends Activity implements View.OnClickListener {
	private ImageView imageview_wangpan_tupian_back;
	private ImageView imageView_wangpan_detail_moren;
	private TextView textView_wangpan_detail_touyin;
	private TextView textView_wangpan_detail_delete;
	private HttpUtils mHttpUtils = new HttpUtils();
	/**
	 * url and f are fixed for the screen's lifetime, and mac and oid identify the device in both
	 * the projection and the delete path.
	 */
	private String url, f, mac, oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview_show_wangpan);
		url = getIntent().getStringExtra("url");
		f = getIntent().getStringExtra("f");
		mac = GetMacOidUtils.getMac(this);
		oid = GetMacOidUtils.getOid(this);
		imageview_wangpan_tupian_back = (ImageView) findViewById(R.id.imageview_wangpan_tupian_back);
		imageView_wangpan_detail_moren = (ImageView) findViewById(R.id.imageView_wangpan_detail_moren);
		textView_wangpan_detail_touyin = (TextView) findViewById(R.id.textView_wangpan_detail_touyin);
		textView_wangpan_detail_delete = (TextView) findViewById(R.id.textView_wangpan_detail_delete);
		imageview_wangpan_tupian_back.setOnClickListener(this);
		textView_wangpan_detail_touyin.setOnClickListener(this);
		textView_wangpan_detail_delete.setOnClickListener(this);
		BitmapHelper.getBitmapUtils().display(imageView_wangpan_detail_moren, url);
	}

	@Override
	public void onClick(View v) {
		if (v == imageview_wangpan_tupian_back) {
			finish();
		} else if (v == textView_wangpan_detail_touyin) {
			// Projection passes false, so the screen stays open whether or not it succeeds.
			send(PathUtils.getTouYingPicture(oid, mac, f), "投影成功", "投影失败", false);
		} else if (v == textView_wangpan_detail_delete) {
			send(PathUtils.ShanchuTupian(oid, mac, f), "删除成功", "删除失败", true);
		}
	}

	/**
	 * 发请求，error为"0"算成功；删除成功后从网盘集合里去掉这张图片并关闭
	 */
	private void send(String path, final String ok, final String fail, final boolean delete) {
		mHttpUtils.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(Webview_show_wangpanActivity.this, fail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				boolean success = false;
				try {
					// A reply that is not JSON or lacks "error" throws JSONException, which leaves
					// success false, so the fail message is shown.
					success = "0".equals(new JSONObject(arg0.result).getString("error"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The same toast call serves both outcomes, and onFailure shows the fail text for
				// network errors, so the user sees one message per request.
				Toast.makeText(Webview_show_wangpanActivity.this, success ? ok : fail, Toast.LENGTH_SHORT).show();
				if (success && delete) {
					// The loop walks backward so removing index i never shifts entries not yet
					// checked; for example, with matches at 1 and 2, removing 2 first leaves 1
					// where it was.
					for (int i = WangpanUtils.list_wangpan_tupians.size() - 1; i >= 0; i--) {
						if (f.equals(WangpanUtils.list_wangpan_tupians.get(i).getF())) {
							WangpanUtils.list_wangpan_tupians.remove(i);
						}
					}
					// The recent list is cleaned the same way, so a deleted picture no longer
					// appears in either list that WangpanUtils holds.
					for (int i = WangpanUtils.list_wangpan_zuijins.size() - 1; i >= 0; i--) {
						if (f.equals(WangpanUtils.list_wangpan_zuijins.get(i).getF())) {
							WangpanUtils.list_wangpan_zuijins.remove(i);
						}
					}
					// The screen closes only after a successful delete, because the picture it
					// shows no longer exists.
					finish();
				}
			}
		});
	}
}
