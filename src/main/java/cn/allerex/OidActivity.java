/*
 * Shows the current network on a label: the Wi‑Fi SSID with a Wi‑Fi icon, or a cellular or
 * unavailable text. A button click runs a chain of server calls: getNetworkType asks what network
 * the device is on, and panduan either stops with a hint for ethernet or reads mac and oid.
 * getUserInfo then fetches the profile, and jsonParse saves it to preferences. The reply's name
 * opens UnameActivity when empty; otherwise, after a 3‑second handler delay, the screen opens
 * MainActivity or GuideActivity depending on a stored first-run flag and closes itself. The fields
 * netType, mac, oid and uname carry values from one callback to the next.
 */
package cn.allerex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.NetUtil;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OidActivity extends BaseActivity {

	private Button button_oid;
	private TextView textView1;
	private TextView textview_activity_oid_wifi_info;
	private ImageView imageView_wifi;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * mac and oid are set from the first reply and reused to build the user-info URL; uname
	 * decides which screen follows; netInfoString is the text for the network label.
	 */
	private String netType, mac, oid, uname, netInfoString;
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, since Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oid);
		initView();
		// 获取网络状态
		int netWrokState = NetUtil.getNetWrokState(this);
		getNetInfo(netWrokState);
		setListener();
	}

	private void getNetInfo(int state) {
		// The icon is hidden first so it ends up visible only on the Wi‑Fi branch; for a state
		// code not matched below, netInfoString keeps its previous text.
		imageView_wifi.setVisibility(View.GONE);
		if (state == NetUtil.NETWORN_NONE) {
			netInfoString = "不可用！";
		} else if (state == NetUtil.NETWORN_WIFI) {
			getWifiInfo();
			imageView_wifi.setVisibility(View.VISIBLE);
		} else if (state == 2) {
			netInfoString = "2G";
		} else if (state == 3) {
			netInfoString = "3G";
		} else if (state == 4) {
			netInfoString = "4G";
		} else if (state == -2) {
			netInfoString = "未知";
		}
		textview_activity_oid_wifi_info.setText(netInfoString);
	}

	private void getWifiInfo() {
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
		// SSID 带有引号，去掉首尾字符
		String string = mWifiInfo.getSSID();
		// For example "lab" reported with its quotes is 5 characters, so substring(1, 4) gives
		// lab.
		netInfoString = string.substring(1, string.length() - 1);
	}

	private void initView() {
		button_oid = (Button) findViewById(R.id.button_oid);
		textView1 = (TextView) findViewById(R.id.textView1);
		textview_activity_oid_wifi_info = (TextView) findViewById(R.id.textview_activity_oid_wifi_info);
		imageView_wifi = (ImageView) findViewById(R.id.imageView_wifi);
	}

	private void setListener() {
		button_oid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getNetworkType();
			}
		});
		textView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入体验模式
				Intent intent = new Intent(OidActivity.this,
						CeShiActivity.class);
				startActivity(intent);
			}
		});
	}

	// 网络类型监听回调
	@Override
	public void onNetChange(int netModile) {
		// Reuses the same mapping as onCreate, so the label and icon follow each state code passed
		// in.
		getNetInfo(netModile);
	}

	// 请求网络数据
	private void getNetworkType() {
		String url = PathUtils.getNetworkType();
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					JSONObject jsonObject = new JSONObject(info.result);
					// netType is stored before panduan runs because panduan reads the field, not
					// the reply; the whole reply text is passed on so mac and oid are read from
					// the same JSON.
					netType = jsonObject.getString("type");
					panduan(info.result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		httpUtils.send(method, url, callBack);
	}

	// 网络连接状态判断
	private void panduan(String info) {
		// Any type other than ethernet continues: mac and oid are read, saved, and used for the
		// profile request.
		if (netType.equals("ethernet")) {
			Toast.makeText(this, "请切换到Owifi网络或进入体验模式▪▪▪", Toast.LENGTH_SHORT).show();
		} else {
			getMacOid(info);
			SharedPreferencesUtils.put(this, "mac", mac);
			SharedPreferencesUtils.put(this, "oid", oid);
			getUserInfo();
		}
	}

	// 获取Mac，Oid
	private void getMacOid(String info) {
		try {
			JSONObject jsonObject = new JSONObject(info);
			mac = jsonObject.getString("mac");
			oid = jsonObject.getString("oid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 通过获取的Mac，Oid去获取用户数据
	private void getUserInfo() {
		// mac and oid here come from the earlier network-type reply via getMacOid.
		String url = PathUtils.getUserInfo(mac, oid);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		final RequestCallBack<String> callBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				jsonParse(info.result);
				// uname is set by jsonParse just above, and stays null when the reply cannot be
				// read. An empty name opens UnameActivity, and this screen stays open.
				if (uname == null) {
					return;
				}
				if (uname.isEmpty()) {
					// uname为空说明第一次进入，需要新建用户
					Intent intent = new Intent(OidActivity.this,
							UnameActivity.class);
					startActivity(intent);
				}
				// uname不为空说明不是第一次登录，获取用户数据，去判断是否为第一次登录本软件。
				else {
					initIsFirstIn();
				}
			}
		};
		httpUtils.send(method, url, callBack);
	}

	// json解析用户数据
	public void jsonParse(String data) {
		// Reset first so an unparseable reply or missing uname leaves it null, which the caller
		// treats as stop. Keys are read in order, so a reply with uname but no img sets uname and
		// then throws before any preference is written.
		uname = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			uname = jsonObject.getString("uname");
			String img = jsonObject.getString("img");
			SharedPreferencesUtils.put(OidActivity.this, "mac", mac);
			SharedPreferencesUtils.put(OidActivity.this, "oid", oid);
			SharedPreferencesUtils.put(OidActivity.this, "uname", uname);
			SharedPreferencesUtils.put(OidActivity.this, "img", img);
			SharedPreferencesUtils.put(OidActivity.this, "department",
					jsonObject.getString("department"));
			SharedPreferencesUtils.put(OidActivity.this, "jos",
					jsonObject.getString("jos"));
			SharedPreferencesUtils.put(OidActivity.this, "tel",
					jsonObject.getString("tel"));
			SharedPreferencesUtils.put(OidActivity.this, "workid", jsonObject.getString("workid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * what 1 opens MainActivity and what 2 opens GuideActivity, each finishing this screen; any
	 * other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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

	// 判断是否是第一次进入操作

	private void initIsFirstIn() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
				MODE_PRIVATE);
		// Defaults to true when first_pref has no isFirstIn entry, so with nothing stored the
		// guide screen follows. The value is also left in HelloActivity's static field.
		HelloActivity.isFirstIn = preferences.getBoolean("isFirstIn", true);
		if (!HelloActivity.isFirstIn) {
			// 进入主界面
			mHandler.sendEmptyMessageDelayed(1, 3000);
		} else {
			//判断第一次进入程序
			mHandler.sendEmptyMessageDelayed(2, 3000);

		}
	}

	// 如果当前不是第一次进入进入主界面
	private void goHome() {
		Intent intent = new Intent(OidActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	// 判断是第一次进入下，进入引导界面
	private void goGuide() {
		Intent intent = new Intent(OidActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
}
