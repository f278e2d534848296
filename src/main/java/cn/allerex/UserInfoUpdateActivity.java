/*
 * Shows four stored profile fields and the avatar, and saves each change as its own request. Index
 * i refers to the same field in KEYS, textViews and the edit type. The editor screen answers with
 * result code 4 + i and puts the new value under KEYS[i] + "1". Each save starts from params,
 * which adds mac and oid, then adds the single changed field and POSTs it. A reply whose error is
 * "0" overwrites all five stored fields from the reply and redraws the screen.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.BitmapHelper;
import cn.beldelix.BitmapToBase64Utils;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;
import cn.quarevex.Fragment_wode;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料：显示保存的资料；点一行用 UserInfoUpdataNameActivity 改那一项（type 0-3，
 * 返回 4-7），点头像从相册换头像；每次修改都用 uploadUserInfo 保存，存下服务器的回答，
 * 再让"我的"刷新头像和姓名
 */
public class UserInfoUpdateActivity extends Activity implements View.OnClickListener {
	/**
	 * The order matters: index 0-3 is both the edit type sent to UserInfoUpdataNameActivity and
	 * resultCode minus 4.
	 */
	private static final String[] KEYS = { "uname", "tel", "department", "jos" };
	private TextView[] textViews;
	private ImageView imageView_touxiang_userinfo_update;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info_update);
		textViews = new TextView[] { (TextView) findViewById(R.id.textView_user_info_uname),
				(TextView) findViewById(R.id.textView_user_info_tel),
				(TextView) findViewById(R.id.textView_user_info_department),
				(TextView) findViewById(R.id.textView_user_info_jos) };
		imageView_touxiang_userinfo_update = (ImageView) findViewById(R.id.imageView_touxiang_userinfo_update);
		findViewById(R.id.linearLayout_uname).setOnClickListener(this);
		findViewById(R.id.linearLayout_telephone).setOnClickListener(this);
		findViewById(R.id.linearLayout_department).setOnClickListener(this);
		findViewById(R.id.linearLayout_jos).setOnClickListener(this);
		imageView_touxiang_userinfo_update.setOnClickListener(this);
		findViewById(R.id.imageview_user_info_update_back).setOnClickListener(this);
		showInfo();
	}

	private void showInfo() {
		for (int i = 0; i < KEYS.length; i++) {
			// Each stored value is read with an empty default and cast to String.
			textViews[i].setText((String) SharedPreferencesUtils.get(this, KEYS[i], ""));
		}
		String img = (String) SharedPreferencesUtils.get(this, "img", "");
		// An empty img keeps the placeholder avatar from the layout.
		if (!img.isEmpty()) {
			BitmapHelper.getBitmapUtils().display(imageView_touxiang_userinfo_update, img);
		}
	}

	@Override
	public void onClick(View v) {
		int type;
		switch (v.getId()) {
		case R.id.imageview_user_info_update_back:
			finish();
			return;
		case R.id.imageView_touxiang_userinfo_update:
			// 从相册选头像
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			return;
		case R.id.linearLayout_telephone:
			type = 1;
			break;
		case R.id.linearLayout_department:
			type = 2;
			break;
		case R.id.linearLayout_jos:
			type = 3;
			break;
		// Only linearLayout_uname reaches default, which gives type 0.
		default:
			type = 0;
		}
		Intent intent = new Intent(this, UserInfoUpdataNameActivity.class);
		intent.putExtra("type", type);
		// The current text travels under the field's own key; for example, type 2 sends the extra
		// "department".
		intent.putExtra(KEYS[type], textViews[type].getText().toString());
		// Request code 0 marks field edits; request code 1 is the avatar pick.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				imageView_touxiang_userinfo_update.setImageBitmap(bitmap);
				RequestParams params = params();
				// The avatar is sent as a Base64 string in the img field. It is already on screen
				// before the server answers, so it stays shown even if the upload fails.
				params.addBodyParameter("img", BitmapToBase64Utils.Bitmap2StrByBase64(bitmap));
				upload(params);
			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			}
		} else if (requestCode == 0 && resultCode >= 4 && resultCode <= 7) {
			// 4 姓名 "uname1"，5 号码 "tel1"，6 部门 "department1"，7 岗位 "jos1"
			String key = KEYS[resultCode - 4];
			// For example, resultCode 6 gives KEYS[2] = "department", and the value is read from
			// the extra "department1".
			RequestParams params = params();
			params.addBodyParameter(key, data.getStringExtra(key + "1"));
			upload(params);
		}
	}

	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mac", (String) SharedPreferencesUtils.get(this, "mac", ""));
		// Here mac and oid travel in the POST body, not in the URL.
		params.addBodyParameter("oid", (String) SharedPreferencesUtils.get(this, "oid", ""));
		return params;
	}

	private void upload(RequestParams params) {
		httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.uploadUserInfo(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(UserInfoUpdateActivity.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					// error is read as a string and compared with "0". A reply without an error
					// key throws JSONException, and nothing is stored.
					if (!jsonObject.getString("error").equals("0")) {
						Toast.makeText(UserInfoUpdateActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
						return;
					}
					// All five keys must be in the reply. getString throws on the first missing
					// one; keys before it are already stored, and showInfo is skipped.
					for (String key : new String[] { "uname", "tel", "department", "jos", "img" }) {
						SharedPreferencesUtils.put(UserInfoUpdateActivity.this, key, jsonObject.getString(key));
					}
					showInfo();
					// The callback is static and is null until the "我的" fragment registers one, so
					// the check skips the call in that case.
					if (Fragment_wode.touxiangCallback != null) {
						Fragment_wode.touxiangCallback.refreshTouxiang();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
