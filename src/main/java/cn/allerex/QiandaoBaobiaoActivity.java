/*
 * Shows the sign-in report as a list. On create it fetches rows for the stored oid and the device
 * mac and parses the "data" array into Qiandaobaobiao items in one shared list, which the adapter
 * renders. Pull-to-refresh waits two seconds, refetches, and replaces the list only once a reply
 * arrives. A header row holds a button that opens the field sign-in screen and closes this one. A
 * progress dialog covers the first load and is dismissed on either outcome.
 */
package cn.allerex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.rallazo.QiandaobaobiaoAdapter;
import cn.jalnenex.Qiandaobaobiao;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//签到报表界面

public class QiandaoBaobiaoActivity extends Activity implements
		SwipeRefreshLayout.OnRefreshListener {

	private ImageView imageView_qiandaobaobiao_back;
	private ListView listView_qiandaobaobiao;
	private ImageView imageview_sign_button;
	private String oid;
	private String mac;
	// 准备数据
	private ArrayList<Qiandaobaobiao> list_qidandaobaobiao = new ArrayList<Qiandaobaobiao>();
	private QiandaobaobiaoAdapter adapter;
	private HttpUtils httpUtils = new HttpUtils();
	private ProgressDialog progressDialog;
	// 下拉刷新控件
	private MySwipeRefreshLayout mySwipeRefreshLayout_qianDaoBaoBiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qiandao_baobiao);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		// Shown before the request starts and dismissed in both callbacks of loadData.
		progressDialog.show();
		// 获取oid和mac
		getOid();
		initView();
		loadData();
		setAdapter();
		setListener();
	}

	// 获取必需的信息
	private void getOid() {
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		// Unlike oid, mac comes from GetMacOidUtils rather than from shared preferences.
		mac = GetMacOidUtils.getMac(this);
	}

	// 初始化视图
	private void initView() {
		listView_qiandaobaobiao = (ListView) this
				.findViewById(R.id.listView_qiandaobaobiao);
		View sign_head = LayoutInflater.from(this).inflate(R.layout.sign_head,
				listView_qiandaobaobiao, false);
		// The header is added before setAdapter runs, which older platform versions require for
		// ListView headers.
		listView_qiandaobaobiao.addHeaderView(sign_head);
		imageview_sign_button = (ImageView) sign_head
				.findViewById(R.id.imageview_sign_button);

		// 下拉刷新
		mySwipeRefreshLayout_qianDaoBaoBiao = (MySwipeRefreshLayout) this
				.findViewById(R.id.mySwipeRefreshLayout_qianDaoBaoBiao);
		mySwipeRefreshLayout_qianDaoBaoBiao.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The activity itself is the refresh listener, so a pull calls onRefresh below.
		mySwipeRefreshLayout_qianDaoBaoBiao
				.setOnRefreshListener(QiandaoBaobiaoActivity.this);

		imageView_qiandaobaobiao_back = (ImageView) this
				.findViewById(R.id.imageView_qiandaobaobiao_back);
		imageView_qiandaobaobiao_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QiandaoBaobiaoActivity.this.finish();
			}
		});
	}

	// 加载数据
	private void loadData() {
		// Only starts the request; its callback notifies the adapter that setAdapter creates later
		// in onCreate.
		String url = PathUtils.getQiandaoBaobiao(oid, mac);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				progressDialog.dismiss();
				Toast.makeText(QiandaoBaobiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> rInfo) {
				// Appends without clearing, which suits only the first load, when the list starts
				// empty.
				jsonParse(rInfo.result);
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
			}
		});
	}

	// 给adapter添加数据
	private void setAdapter() {
		adapter = new QiandaobaobiaoAdapter(list_qidandaobaobiao,
				QiandaoBaobiaoActivity.this);
		listView_qiandaobaobiao.setAdapter(adapter);
	}

	// 设置监听器
	private void setListener() {
		// 头部签到按钮
		imageview_sign_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiandaoBaobiaoActivity.this,
						WaichuQiandaoActivity.class);
				QiandaoBaobiaoActivity.this.startActivity(intent);
				// Finishing here means going back from the sign-in screen does not return to this
				// report.
				QiandaoBaobiaoActivity.this.finish();
			}
		});
	}

	private void jsonParse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing "data" array or any missing field lands in the catch, while rows added
			// before the bad one stay in the list.
			JSONArray jsonArray_data = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray_data.length(); i++) {
				JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
				Qiandaobaobiao qiandaobaobiao = new Qiandaobaobiao();
				qiandaobaobiao.setCtime(jsonObject_data.getString("ctime"));
				qiandaobaobiao.setUname(jsonObject_data.getString("uname"));
				qiandaobaobiao.setDepartment(jsonObject_data
						.getString("department"));
				qiandaobaobiao.setText(jsonObject_data.getString("text"));
				qiandaobaobiao.setAddr(jsonObject_data.getString("addr"));
				qiandaobaobiao.setImg(jsonObject_data.getString("img"));
				qiandaobaobiao.setUimg(jsonObject_data.getString("uimg"));
				list_qidandaobaobiao.add(qiandaobaobiao);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay keeps the spinner up for at least two seconds before the request is
		// even sent.
		mySwipeRefreshLayout_qianDaoBaoBiao.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 从网络重新加载数据
				String url = PathUtils.getQiandaoBaobiao(oid, mac);
				httpUtils.send(HttpRequest.HttpMethod.GET, url,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								mySwipeRefreshLayout_qianDaoBaoBiao.setRefreshing(false);
								Toast.makeText(QiandaoBaobiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> rInfo) {
								// The list is cleared only once new data has arrived, so a failed
								// refresh keeps the old rows visible.
								list_qidandaobaobiao.clear();
								jsonParse(rInfo.result);
								adapter.notifyDataSetChanged();
								// Stops the spinner in both outcomes, since the layout would
								// otherwise keep showing it.
								mySwipeRefreshLayout_qianDaoBaoBiao.setRefreshing(false);
							}
						});
			}
		}, 2000);
	}

}
