/*
 * Splash screen that chooses the next screen and loads the phone's contacts. panduanOid reads the
 * stored oid and mac. With no oid, getMacOid requests the network type and, unless the type is
 * ethernet, stores the returned mac and oid. Otherwise getUserInfo fetches the profile. These
 * replies lead to OidActivity, RegisteredActivity or initIsFirstIn. initIsFirstIn posts a delayed
 * message to mHandler, which opens MainActivity or GuideActivity depending on the isFirstIn
 * preference. onCreate also copies every phone number row into the static listkehu.
 */
package cn.allerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.Window;
import android.widget.Toast;

import cn.jalnenex.KeHuTXL;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页面类
 */

public class HelloActivity extends Activity {
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * GuideActivity writes isFirstIn = false into this same file once its start button is pressed.
	 */
	public static final String SHAREDPREFERENCES_NAME = "first_pref";
	/**
	 * In milliseconds: 3000 gives a three-second wait before the redirect.
	 */
	public static final long SPLASH_DELAY_MILLIS = 3000;// 设置等待时常
	/**
	 * Static, so the customer screens read it; each run of getPhoneNumberFromMobile fills it anew.
	 */
	public static List<KeHuTXL> listkehu = new ArrayList<KeHuTXL>();// 通信录list集合
	public static boolean isFirstIn = false;
	/**
	 * Read from the separate "isFirstInn" key, defaulting to true when absent. Used only when the
	 * network-type request fails.
	 */
	public static boolean isFirstInn = false;
	private String mac;
	private String oid;
	private String uname;
	private String img;
	private Cursor cursor; // 手机通讯录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hello);
		// panduanOid only starts asynchronous requests, so the contacts query below runs without
		// waiting for any reply.
		panduanOid();
		// 通讯录访问
		cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, null, null, null);
		// When the query returns null, listkehu keeps whatever it already held.
		if (cursor != null) {
			getPhoneNumberFromMobile();
		}
	}

	private void panduanOid() {
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		// An empty oid, the default, means none is stored, so the identifiers are fetched first.
		// Otherwise the stored pair goes straight to the profile request.
		if (oid.isEmpty()) {
			getMacOid();
		} else {
			getUserInfo();
		}
	}

	/**
	 * 获取mac和oid
	 */
	private void getMacOid() {
		String url = PathUtils.getNetworkType();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 取得是否第一次进入，如果没有该值，用true作为默认值
				isFirstInn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).getBoolean("isFirstInn", true);
				// OidActivity opens without finishing the splash. When the flag is false, nothing
				// is scheduled and the splash stays shown.
				if (isFirstInn) {
					Intent intent = new Intent(HelloActivity.this,OidActivity.class);
					startActivity(intent);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject typeObject = new JSONObject(arg0.result);
					String type = typeObject.getString("type");
					// For any other type the same reply carries mac and oid, which are saved
					// before the timed redirect. No profile request is made on this path.
					if (type.equals("ethernet")) {
						Intent intent = new Intent(HelloActivity.this,OidActivity.class);
						startActivity(intent);
						finish();
					} else {
						JSONObject jsonObject;
						jsonObject = new JSONObject(arg0.result);
						mac = jsonObject.getString("mac");
						oid = jsonObject.getString("oid");
						SharedPreferencesUtils.put(HelloActivity.this, "mac",mac);
						SharedPreferencesUtils.put(HelloActivity.this, "oid",oid);
						initIsFirstIn();
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取当前用户信息
	 */
	private void getUserInfo() {
		String url = PathUtils.getUserInfo(mac, oid);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				try {
					// A failed profile request still continues to the timed redirect. The toast
					// appears only if initIsFirstIn itself throws.
					initIsFirstIn();
				} catch (Exception e) {
					Toast.makeText(HelloActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				jsonParse(arg0.result);
				if (uname == null) {// 设备未登记（error 1）：回到连接页面
					startActivity(new Intent(HelloActivity.this, OidActivity.class));
					finish();
					return;
				}
				// An empty name opens registration without finishing the splash, so the splash
				// stays beneath it.
				if (uname.isEmpty()) {
					Intent intent = new Intent(HelloActivity.this,RegisteredActivity.class);
					startActivity(intent);
				} else {
					initIsFirstIn();
				}
			}
		});
	}

	/**
	 * json解析数据
	 */
	public void jsonParse(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			// As in GuideActivity, a missing later key leaves uname set while the preferences
			// after that key go unsaved.
			uname = jsonObject.getString("uname");
			img = jsonObject.getString("img");
			SharedPreferencesUtils.put(this, "mac", mac);
			SharedPreferencesUtils.put(this, "oid", oid);
			SharedPreferencesUtils.put(this, "uname", uname);
			SharedPreferencesUtils.put(this, "img", img);
			SharedPreferencesUtils.put(this, "department",jsonObject.getString("department"));
			SharedPreferencesUtils.put(this, "jos", jsonObject.getString("jos"));
			SharedPreferencesUtils.put(this, "tel", jsonObject.getString("tel"));
			SharedPreferencesUtils.put(this, "workid", jsonObject.getString("workid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 leads to the main screen and what 2 to the guide. Both are posted only by
			// initIsFirstIn.
			switch (msg.what) {
			case 1:
				goHome();
				break;
			case 2:
				goGuide();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取SharedPreferences信息
	 */
	private void initIsFirstIn() {
		// 取得是否第一次进入，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).getBoolean("isFirstIn", true);
		// The flag is false only after GuideActivity's start button has been pressed, so a first
		// launch gets message 2, the guide.
		if (!isFirstIn) {
			// The three seconds count from this call, which comes after a network reply, not from
			// onCreate.
			mHandler.sendEmptyMessageDelayed(1, SPLASH_DELAY_MILLIS);// 延时跳转主页面
		} else {
			mHandler.sendEmptyMessageDelayed(2, SPLASH_DELAY_MILLIS);
		}
	}

	/**
	 * 方法名称：goHome 功能：跳转到主页面
	 */
	private void goHome() {
		Intent intent = new Intent(HelloActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 方法名称：goGuide 功能：跳转到引导页面
	 */
	private void goGuide() {
		Intent intent = new Intent(HelloActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 怼通信录list界面添加数据
	 */
	public List<KeHuTXL> getPhoneNumberFromMobile() {
		// Clearing first stops a repeated onCreate from duplicating entries. Each row of the phone
		// table is one number, so a contact with two numbers gives two entries.
		listkehu.clear();
		while (cursor.moveToNext()) {
			String nString = cursor.getString(cursor .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			String pString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			KeHuTXL keHuTXL = new KeHuTXL(nString, pString);
			listkehu.add(keHuTXL);
		}
		return listkehu;

	}
}
