/*
 * Shows a ranking list fetched from the server, together with the current user's saved name and
 * the order and am values passed in by the caller. onCreate reads the two extras before initView,
 * so the rank line can be filled. It also builds the adapter over the list field before init
 * starts the request, because the response callback appends to that same list and then notifies
 * the adapter. Two image buttons either close the screen or open MyKaoqingActivity.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rallazo.MinciAdapter2;
import cn.jalnenex.Minci;
import cn.allerex.kaoqing.MyKaoqingActivity;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上班名次Activity
 */
public class MinCiActivity extends Activity {

	private ListView mListView;
	private ImageView imageView_minci_top;
	private HttpUtils mHttpUtils;
	private List<Minci> list = new ArrayList<Minci>();
	private MinciAdapter2 adapter;
	private String order;
	private String am;
	private TextView textView_myName;
	private TextView textView_myRank;
	private ImageView imageView_mici_activity_myKaoQin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_min_ci);
		// 获取传递过来的数据
		Intent intent=getIntent();
		// Either extra may be absent; initView then leaves the rank text as the layout defines it.
		am=intent.getStringExtra("am");
		order=intent.getStringExtra("order");
		mHttpUtils=new HttpUtils();
		initView();
		adapter = new MinciAdapter2(getApplicationContext(), list);
		mListView.setAdapter(adapter);
		init();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.listView_minci);
		textView_myName = (TextView) findViewById(R.id.textView_myName);
		textView_myRank = (TextView) findViewById(R.id.textView_myRank);
		imageView_mici_activity_myKaoQin=(ImageView) findViewById(R.id.imageView_mici_activity_myKaoQin);
		// Falls back to the loading placeholder when no uname has been saved.
		String name = (String) SharedPreferencesUtils.get(this, "uname", "加载。。");
		if (name != null) {
			textView_myName.setText(name);
		}
		// The rank line is filled only when both extras arrived, joined by three spaces; for
		// example, order "3" and am "8" give "3   8".
		if (order != null && am != null) {
			textView_myRank.setText(order + "   " + am);
		}
	}

	private void init() {
		
		// 获取保存的mac和oid的值
		String mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		// Both default to empty strings when nothing is saved, and they still go into the request
		// URL built by PathUtils.
		String oid = (String) SharedPreferencesUtils.get(this, "oid", "");

		// The parsed rows reach the screen only through this callback; a failed request is
		// ignored, and the list stays empty.
		mHttpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getShangbanmingci(oid,mac),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONObject jObject = new JSONObject(
									responseInfo.result);
							// The body must be an object holding a "data" array; if it is not,
							// parsing throws before any row is added, and the catch only notifies
							// the adapter.
							JSONArray jsonArray = jObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								Minci min = new Minci();// 创建一个Minci对象，并取出其中的值赋给它，
								JSONObject jsonObject_user = jsonArray.getJSONObject(i);
								// A missing key throws and stops the loop. Rows added so far stay
								// in the list, and the catch below notifies the adapter of them.
								min.setName(jsonObject_user.getString("uname"));
								min.setJos(jsonObject_user.getString("jos"));
								min.setImg(jsonObject_user.getString("img"));
								min.setTime(jsonObject_user.getString("time"));
								min.setDepartment(jsonObject_user
										.getString("department"));
								list.add(min);
							}
							// One notification after the loop redraws the ListView once with all
							// the new rows.
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

		/*返回上一界面*/
		imageView_minci_top = (ImageView) findViewById(R.id.imageView_minci_top);
		imageView_minci_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/*前往自己的考勤结果界面*/
		imageView_mici_activity_myKaoQin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MinCiActivity.this,MyKaoqingActivity.class);
				// Passes type 1 as the only extra to the attendance screen.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

	}

}
