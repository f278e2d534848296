/*
 * Signs the user in at the stored location. onCreate reads mac, oid, location, x and y once and
 * shows the location. The note button edits note in a dialog, and the sign button sends a GET to
 * the sign URL. Both a successful sign and the report button call openBaobiao, which opens
 * QiandaoBaobiaoActivity and closes this screen.
 */
package cn.allerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外出签到：写备注，用保存的位置签到（与QiandaoActivity相同的请求），然后打开签到报表
 */
public class WaichuQiandaoActivity extends Activity {

	private TextView textView_waichuqiandao_note;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Read once in onCreate. Values stored later are not picked up until the screen is created
	 * again.
	 */
	private String mac, oid, location, x, y;
	/**
	 * Starts empty, so the dialog opens blank and sign can be used without ever writing a note.
	 */
	private String note = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_waichu_qiandao);
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		location = (String) SharedPreferencesUtils.get(this, "location", "");
		x = (String) SharedPreferencesUtils.get(this, "x", "");
		y = (String) SharedPreferencesUtils.get(this, "y", "");
		((TextView) findViewById(R.id.textView_waichuqiandao_addr)).setText(location);
		textView_waichuqiandao_note = (TextView) findViewById(R.id.textView_waichuqiandao_note);

		findViewById(R.id.imageView_waichuqiandao_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.button_note_waichuqiandao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoteDialog();
			}
		});
		findViewById(R.id.button_waichuqiandao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sign();
			}
		});
		findViewById(R.id.button_waichubaobiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openBaobiao();
			}
		});
	}

	// 备注对话框
	private void showNoteDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.waichuqiandao_dialog, null);
		final EditText editText = (EditText) view.findViewById(R.id.editText_waichu_dialog);
		// The current note is filled in first, so reopening the dialog edits the note instead of
		// starting over.
		editText.setText(note);
		new AlertDialog.Builder(this).setTitle("备注").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button stores the text, trimmed. Cancel leaves both
						// note and its label unchanged.
						note = editText.getText().toString().trim();
						textView_waichuqiandao_note.setText(note);
					}
				}).setNegativeButton("取消", null).show();
	}

	// 签到
	private void sign() {
		// location and note go through Uri.encode because they can hold spaces and Chinese text;
		// for example, a note "a b" is sent as a%20b. mac, x, y and oid are appended as stored.
		String url = PathUtils.getSignUrl() + "?mac=" + mac + "&addr=" + Uri.encode(location) + "&x=" + x + "&y=" + y
				+ "&text=" + Uri.encode(note) + "&oid=" + oid;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(WaichuQiandaoActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Success needs both an HTTP success and an integer error of 0 in the JSON.
					// Any other value, or a body that fails to parse, falls through to the failure
					// toast.
					if (new JSONObject(responseInfo.result).getInt("error") == 0) {
						Toast.makeText(WaichuQiandaoActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
						openBaobiao();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(WaichuQiandaoActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 签到报表
	private void openBaobiao() {
		startActivity(new Intent(this, QiandaoBaobiaoActivity.class));
		// finish follows the start, so pressing back in the report skips this screen.
		finish();
	}
}
