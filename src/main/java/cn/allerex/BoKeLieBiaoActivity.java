/*
 * Shows a paged list of blog posts with pull-down refresh and pull-up loading. Every request sends
 * oid, mac (read from preferences) and the page field to the URL built by PathUtils.getBoke.
 * jsonParse turns the JSON reply into entries in list_boKeLieBiaos, the same list object the
 * adapter displays, and the adapter is then notified. The first load and each refresh clear the
 * list and fetch page 0, while a pull-up increments page and appends. The progress dialog opened
 * in onCreate is closed by the first reply, whether it succeeds or fails.
 */
package cn.allerex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.rallazo.BoKeLieBiaoAdapter;
import cn.jalnenex.BoKeLieBiao;
import cn.beldelix.MySwipeRefreshLayout;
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
 * @Describe 博客列表页面
 *           <p/>
 *           下拉刷新 上拉加载用到了MySwipeRefreshLayout
 * 
 */
public class BoKeLieBiaoActivity extends Activity implements
		SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {

	private BoKeLieBiaoAdapter adapter;
	private ImageView imageview_bokeliebiao_back;
	private String mac, oid;
	/**
	 * Index of the last page requested, starting at 0. onRefresh resets it to 0 and onLoad
	 * increments it before requesting, so after two pull-ups it is 2 and the third pull-up asks
	 * for page 3.
	 */
	private int page = 0;
	private HttpUtils httpUtils = new HttpUtils();

	// 加载中提示对话框
	private ProgressDialog prDialog;
	
	/**
	 * 定义下拉刷新控件
	 */
	private MySwipeRefreshLayout mySwipeRefreshLayout_blog;

	// 从服务器端获取json博客数据，初始化到这个集合中
	private List<BoKeLieBiao> list_boKeLieBiaos = new ArrayList<BoKeLieBiao>();

	// 定义在listView控件中
	private ListView listView_bokeliebiao;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				prDialog.dismiss();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bo_ke_lie_biao);
		//进度条
		if (prDialog==null) {
			prDialog=new ProgressDialog(BoKeLieBiaoActivity.this);
		}
		prDialog.setMessage("正在加载...");
		prDialog.show();
		getMacOid();
		initView();
		// The request is asynchronous. setAdapter runs after loadData here, and onSuccess relies
		// on the reply arriving after adapter has been set.
		loadData();
		setAdapter();
		setListener();
	}

	/**
	 * 初始化适配器
	 */
	private void setAdapter() {
		adapter = new BoKeLieBiaoAdapter(list_boKeLieBiaos,
				BoKeLieBiaoActivity.this);
		listView_bokeliebiao.setAdapter(adapter);

	}

	/**
	 * 获得缓存里的oid和mac
	 */
	private void getMacOid() {
		// These are the values the login screen saves under "mac" and "oid"; when a key is
		// missing, the default goes into the request URL unchanged.
		mac = (String) SharedPreferencesUtils.get(BoKeLieBiaoActivity.this,
				"mac", "");
		oid = (String) SharedPreferencesUtils.get(BoKeLieBiaoActivity.this,
				"oid", "");

	}

	private void initView() {
		listView_bokeliebiao = (ListView) findViewById(R.id.listView_bokeliebiao);

		/** 下拉刷新布局 **/
		mySwipeRefreshLayout_blog = (MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshLayout_blog);
		// 添加滑动监听圆圈颜色的设置
		mySwipeRefreshLayout_blog.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// 添加下拉刷新监听
		mySwipeRefreshLayout_blog.setOnRefreshListener(this);
		mySwipeRefreshLayout_blog.setOnLoadListener(this);

		/** 返回键返回到主页面 **/
		imageview_bokeliebiao_back = (ImageView) findViewById(R.id.imageview_bokeliebiao_back);
	}

	private void loadData() {
		// 拿到请求的url
		String url = PathUtils.getBoke(oid, mac, page);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the list keeps its old contents; only the spinner and the dialog are
				// stopped.
				mySwipeRefreshLayout_blog.setRefreshing(false);
				prDialog.dismiss();
				Toast.makeText(BoKeLieBiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Clearing before parsing makes a refresh replace the list instead of appending to
				// it. If the reply fails to parse, the list ends up empty or partial.
				list_boKeLieBiaos.clear();
				jsonParse(arg0.result);
				adapter.notifyDataSetChanged();
				// 设置没有刷新状态 圆圈消失》否则一直转圈圈
				mySwipeRefreshLayout_blog.setRefreshing(false);
				//拿到数据后关闭提示框
				prDialog.dismiss();
			}
		});
	}

	private void setListener() {
		
		imageview_bokeliebiao_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void setPullToRefreshLable() {
	}

	private void jsonParse(String input) {
		try {
			// 拿到json数据
			JSONObject jsonObject = new JSONObject(input);
			// 根据key拿到元素rows下面的博客信息
			JSONArray jsonArray_rows = jsonObject.getJSONArray("rows");
			// Any missing key or wrong type throws and ends the loop. With five rows where the
			// third lacks "read", the first two stay added and the rest are dropped.
			for (int i = 0; i < jsonArray_rows.length(); i++) {
				JSONObject jsonObject_rows = jsonArray_rows.getJSONObject(i);
				// new出装填数据的类
				BoKeLieBiao boKeLieBiao = new BoKeLieBiao();
				boKeLieBiao.setTitle(jsonObject_rows.getString("title"));
				boKeLieBiao.setId(jsonObject_rows.getString("Id"));
				boKeLieBiao.setContent(jsonObject_rows.getString("content"));
				// img, uname, department and jos come from the nested "myinfo" object. The comment
				// count comes from the "count" key inside the "count" object.
				boKeLieBiao.setImg(jsonObject_rows.getJSONObject("myinfo")
						.getString("img"));
				boKeLieBiao.setUname(jsonObject_rows.getJSONObject("myinfo")
						.getString("uname"));
				boKeLieBiao.setDepartment(jsonObject_rows
						.getJSONObject("myinfo").getString("department"));
				boKeLieBiao.setJos(jsonObject_rows.getJSONObject("myinfo")
						.getString("jos"));
				boKeLieBiao.setCtime(jsonObject_rows.getString("ctime"));
				boKeLieBiao.setRead(jsonObject_rows.getString("read"));
				boKeLieBiao.setCount(jsonObject_rows.getJSONObject("count")
						.getString("count"));
				// 把数据类添加到类表里
				list_boKeLieBiaos.add(boKeLieBiao);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Describe 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Waits 2000 ms on the main thread before resetting page and reloading; the callbacks in
		// loadData end the refresh spinner.
		mySwipeRefreshLayout_blog.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 0;
				loadData();
			}
		}, 2000);
	}

	/**
	 * @Describe 上拉加载下一页
	 */

	@Override
	public void onLoad() {

		mySwipeRefreshLayout_blog.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Both indicators are turned off before the request is sent, so the loading state
				// ends at once rather than when the reply arrives.
				mySwipeRefreshLayout_blog.setRefreshing(false);
				mySwipeRefreshLayout_blog.setLoading(false);
				page++;
				String url = PathUtils.getBoke(oid, mac, page);
				httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The page that failed is asked for again on the next pull-up.
						page--;
						Toast.makeText(BoKeLieBiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Nothing is cleared here, so the rows of the new page are appended after
						// the ones already shown.
						jsonParse(arg0.result);
						adapter.notifyDataSetChanged();
						// 设置加载结束
						mySwipeRefreshLayout_blog.setRefreshing(false);
					}
				});
			}
		}, 2000);
	}
}
