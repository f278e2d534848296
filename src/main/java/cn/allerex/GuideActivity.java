/*
 * Shows a guide of three images in a ViewPager, with a row of dot indicators, and on the last page
 * reveals a start button. Pressing it marks the guide as seen and fetches the user's profile.
 * getMacOid loads mac and oid from SharedPreferences so getUserInfo can build its URL. jsonParse
 * stores the reply's fields and sets uname, which picks RegisteredActivity (empty name) or
 * MainActivity. Both the page list and the dot array are sized from imgIds, so page index i and
 * dot index i always refer to the same page.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rallazo.ViewPagerAdapter;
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
 * 进入向导类
 * 
 */

public class GuideActivity extends Activity {

	/**
	 * Same file name HelloActivity reads, so the isFirstIn flag written in setGuided is what lets
	 * HelloActivity skip the guide on later launches.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private ViewPager viewPager_main;
	private List<View> list;
	/**
	 * The page count comes from this array, and initDots casts one child of layout_main per entry,
	 * so that layout needs at least this many ImageView children.
	 */
	private int imgIds[] = { R.drawable.w001, R.drawable.w002, R.drawable.w003 };
	private ImageView dots[] = null;
	private Button startBtn;// 立即体验按钮
	private HttpUtils httpUtils = new HttpUtils();
	private String mac;
	private String oid;
	private String uname;
	private String img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// Missing keys come back as empty strings, and getUserInfo then builds its URL from those.
		getMacOid();

		viewPager_main = (ViewPager) findViewById(R.id.viewPager);// 滑动容器
		startBtn = (Button) findViewById(R.id.startBtn);

		list = new ArrayList<View>();// 定义list集合
		for (int i = 0; i < imgIds.length; i++) {
			ImageView imageView = new ImageView(this);// 创建图片导航，把他加进list里边去
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(imgIds[i]);

			list.add(imageView);
		}
		viewPager_main.setAdapter(new ViewPagerAdapter(list));
		setListener();
		initDots();
	}

	private void getMacOid() {
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
	}

	/**
	 * 滑动监听方法
	 */
	private void setListener() {
		viewPager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 滑动监听

					@Override
					public void onPageSelected(int position) {
						// All dots are re-enabled and then the selected one is disabled, so the
						// disabled state marks the current page. For example, selecting page 1 of
						// 3 leaves dots 0 and 2 enabled.
						for (int i = 0; i < dots.length; i++) {
							dots[i].setEnabled(true);
						}
						dots[position].setEnabled(false);
						// Leaving the last page hides the button. It is shown again only from
						// onPageScrolled, once the scroll position reaches the last index,
						// list.size() - 1 = 2.
						if (position != list.size() - 1) {
							startBtn.setVisibility(View.GONE);
						}
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						if (position == list.size() - 1) {
							startBtn.setVisibility(View.VISIBLE);
							startBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The guided flag is written before the request, so the guide
									// is skipped on the next launch even if the request below
									// fails.
									setGuided();
									getUserInfo();
								}
							});
						}
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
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
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				jsonParse(arg0.result);
				// uname stays null when the reply cannot be read: the guide stays, and the start
				// button asks again.
				if (uname == null) {
					return;
				}
				// Both branches finish this activity, so Back from the next screen does not return
				// to the guide.
				if (uname.isEmpty()) {
					Intent intent = new Intent(GuideActivity.this,
							RegisteredActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(GuideActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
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
			// getString throws JSONException for a missing key. uname is assigned first, so a
			// reply that has uname but lacks a later key leaves uname set, and only the
			// preferences before the missing key are written.
			jsonObject = new JSONObject(json);
			uname = jsonObject.getString("uname");
			img = jsonObject.getString("img");
			SharedPreferencesUtils.put(this, "mac", mac);
			SharedPreferencesUtils.put(this, "oid", oid);
			SharedPreferencesUtils.put(this, "uname", uname);
			SharedPreferencesUtils.put(this, "img", img);
			SharedPreferencesUtils.put(this, "department",
					jsonObject.getString("department"));
			SharedPreferencesUtils.put(this, "jos", jsonObject.getString("jos"));
			SharedPreferencesUtils.put(this, "tel", jsonObject.getString("tel"));
			SharedPreferencesUtils.put(this, "workid", jsonObject.getString("workid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化圆点个数
	 */
	private void initDots() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_main);

		// One dot per image. Dot i carries i as its tag, so the shared click handler can jump to
		// the matching page.
		dots = new ImageView[imgIds.length];
		for (int i = 0; i < imgIds.length; i++) {
			dots[i] = (ImageView) layout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setTag(i);
			dots[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager_main.setCurrentItem((Integer) v.getTag());
				}
			});
		}
		// The pager opens on page 0, so its dot starts disabled to match the state onPageSelected
		// would set.
		dots[0].setEnabled(false);
	}

	/**
	 * 方法名称：setGuided 功能：设置程序已经不是第一次打开了，下次不会再进入引导页面
	 */
	private void setGuided() {
		// 使用SharedPreferences来记录是否第一次进入
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before getUserInfo sends its request.
		SharedPreferences.Editor editor = preferences.edit();
		// 存入数据
		editor.putBoolean("isFirstIn", false);
		// 提交修改
		editor.commit();
	}
}
