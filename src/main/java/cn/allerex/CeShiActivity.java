/*
 * Login screen: the user enters oid and mac, both are saved to preferences, and a user-info
 * request is sent. jsonParse resets the uname field and then fills either it or the message field
 * from the reply, saving profile values on success. The request callback then branches on uname. A
 * non-empty uname other than "null" leads to initIsFirstIn, which posts message 1 or 2 with a 3000
 * ms delay. The handler then opens the main or the guide screen and finishes this one.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * @Describe用于输入oid和mac的页面来实现用户的登录
 */
public class CeShiActivity extends Activity {
	
	private String oid;
	private String mac;
	private HttpUtils httpUtils = new HttpUtils();
	private String uname = null;
	private EditText editText1;
	private EditText editText2;
	private Button button1;
	private ImageView imageview_ceshi;
	private String message;
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Only 1 and 2 are handled; any other what value does nothing.
			switch (msg.what) {
			case 1:
				goHome();
				break;
			case 2:
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ce_shi);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		imageview_ceshi = (ImageView) findViewById(R.id.imageview_ceshi);
		button1 = (Button) findViewById(R.id.button1);

		imageview_ceshi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// editText1 holds the oid and editText2 the mac. Both are trimmed and saved before
				// the request, whatever the reply turns out to be.
				oid = editText1.getText().toString().trim();
				mac = editText2.getText().toString().trim();
				
				SharedPreferencesUtils.put(CeShiActivity.this, "oid", oid);
				SharedPreferencesUtils.put(CeShiActivity.this, "mac", mac);
				
				getUserInfo();
			}
		});

	}

	private void getUserInfo() {

		String url = PathUtils.getUserInfo(mac, oid);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				jsonParse(arg0.result);
				// 服务器返回错误或解析失败时uname未赋值，错误信息已在jsonParse中提示
				if (uname == null) {
					return;
				}
				//uname为空时跳到UnameActivity
				if (uname.isEmpty()) {
					// An empty uname opens UnameActivity without finishing, so this screen stays
					// below it.
					Intent intent = new Intent(CeShiActivity.this,
							UnameActivity.class);
					startActivity(intent);	
				}else if(uname.equals("null")){
			
					// getString returns a JSON null as the text "null", so this branch covers a
					// null uname and shows the server message.
					Toast.makeText(CeShiActivity.this, message, Toast.LENGTH_SHORT).show();
				}else{
					initIsFirstIn();
				}
				
			}
		});

		

	}
	
	public void jsonParse(String input) {
		// 每次回复都重新取uname，错误回复不沿用上一次的
		uname = null;
		try {
			JSONObject jsonObject = new JSONObject(input);
			String error = jsonObject.getString("error");
			// error is compared as text: only "1" counts as failure, and any other value is read
			// as success. A missing key throws and is caught below, leaving uname null.
			if (error.equals("1")) {
				 message = jsonObject.getString("message");
				Toast.makeText(CeShiActivity.this, message, Toast.LENGTH_SHORT).show();
			}else{
			// uname is set before the remaining fields are read. If a later key such as "tel" is
			// missing, the exception leaves uname set and the callback still proceeds with it.
			uname = jsonObject.getString("uname");
			// From here the profile fields of the reply are stored, and mac and oid are saved
			// again under the keys BoKeLieBiaoActivity reads.
			String img = jsonObject.getString("img");
			// 把oid和mac存入缓存
			SharedPreferencesUtils.put(CeShiActivity.this, "mac", mac);
			SharedPreferencesUtils.put(CeShiActivity.this, "oid", oid);
			SharedPreferencesUtils.put(CeShiActivity.this, "uname", uname);
			SharedPreferencesUtils.put(CeShiActivity.this, "img", img);
			SharedPreferencesUtils.put(CeShiActivity.this, "department",
					jsonObject.getString("department"));
			SharedPreferencesUtils.put(CeShiActivity.this, "jos",
					jsonObject.getString("jos"));
			SharedPreferencesUtils.put(CeShiActivity.this, "tel",
					jsonObject.getString("tel"));
			SharedPreferencesUtils.put(CeShiActivity.this, "workid", jsonObject.getString("workid"));
		}
			} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 是否第一次进入， 如果是，跳转到引导页， 否就跳转到主页面
	 */
	private void initIsFirstIn() {
		SharedPreferences preferences = getSharedPreferences(
				"first_pref",
				Context.MODE_PRIVATE);
		// isFirstIn defaults to true when the key is absent, so a fresh install goes to the guide.
		// The value read is also stored in the static HelloActivity field.
		HelloActivity.isFirstIn = preferences.getBoolean(
				"isFirstIn", true);

		if (!HelloActivity.isFirstIn) {
			mHandler.sendEmptyMessageDelayed(1, 3000);

		} else {
			mHandler.sendEmptyMessageDelayed(2, 3000);
		}
	}
	
	/**
	 * goHome and goGuide both finish after starting the next screen, so Back does not return to
	 * the login screen.
	 */
	private void goHome() {
		Intent intent = new Intent(CeShiActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void goGuide() {
		Intent intent = new Intent(CeShiActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

}
