/*
 * Lists the approval templates of one kind, chosen by the "shenpileixing" extra, and keeps them in
 * the static shengpiInfos list that FaPiaoShenqingActivity reads by position. onCreate shows a
 * progress dialog, reads identifiers from shared preferences, binds views, starts an asynchronous
 * GET and then attaches the adapter. The adapter is in place before the response can be handled,
 * so onSuccess can notify it. Each answer, from the first load or a pull to refresh, clears the
 * list, sets the title, parses entries of the matching type and redraws. Success and failure both
 * clear the dialog and the spinner.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.ShengpiInfoAdapter;
import cn.jalnenex.ShengpiInfo;
import cn.jalnenex.ShengpiPeople;
import cn.allerex.R;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeLeiShengqingActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	private HttpUtils httpUtils = new HttpUtils();
	
	private ImageView imageview_getleishenpi_back;
	private ListView lv_shengpi_zhonglei;
	private MySwipeRefreshLayout mySwipeRefreshLayout_shengpi_zhonglei;
	private TextView tv_getleishenpi_biaoti;
	
	/**
	 * Other screens read entries from this list by index, so clearing or refilling it here changes
	 * what an index they hold points at. The list object is only cleared and refilled, never
	 * replaced, so the adapter keeps the same reference.
	 */
	public static List<ShengpiInfo> shengpiInfos = new ArrayList<ShengpiInfo>();
	private ShengpiInfoAdapter adapter;
	
	/**
	 * Only qingjia, baoxiao, huodong, jiaokuan, fapiao and free get a title and rows; any other
	 * value leaves the list empty and the title unchanged.
	 */
	private String shenpileixing;
	private String oid, mac;
	
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ge_lei_shengqing);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");

		// The dialog is dismissed when the list or the failure arrives.
		progressDialog.show();
		
		//默认审批列表类型
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		shenpileixing = bundle.getString("shenpileixing");

		getMacOid();

		initView();
		
		//初始加载数据
		loadData();
		
		//设置适配器
		setAdapter();

		setListener();
	}

	private void getMacOid() {
		// Both fall back to an empty string when nothing was stored. They are read once here, so
		// later changes to the stored values are not seen until the screen is created again.
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
	}

	private void setAdapter() {
		adapter = new ShengpiInfoAdapter(this, shengpiInfos);
		lv_shengpi_zhonglei.setAdapter(adapter);
	}

	private void setListener() {
		//返回按钮
		imageview_getleishenpi_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GeLeiShengqingActivity.this.finish();
			}
		});
	}

	private void initView() {
		imageview_getleishenpi_back = (ImageView) findViewById(R.id.imageview_getleishenpi_back);
		tv_getleishenpi_biaoti = (TextView) findViewById(R.id.tv_getleishenpi_biaoti);
		lv_shengpi_zhonglei = (ListView) findViewById(R.id.lv_shengpi_zhonglei);
		mySwipeRefreshLayout_shengpi_zhonglei = (MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshLayout_shengpi_zhonglei);
		mySwipeRefreshLayout_shengpi_zhonglei.setOnRefreshListener(this);
		mySwipeRefreshLayout_shengpi_zhonglei.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);

	}

	// 下拉刷新，延迟后重新加载数据
	@Override
	public void onRefresh() {
		// The reload starts 2000 ms after the pull. The spinner stays until the answer or the
		// failure clears it.
		mySwipeRefreshLayout_shengpi_zhonglei.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 2000);
	}
	
	/**
	 * Keeps only entries whose approval_type equals type, in response order. Example: entries
	 * typed qingjia, fapiao, fapiao with type fapiao give a two-item list at positions 0 and 1. A
	 * missing required key throws JSONException, which ends the loop; entries added before it
	 * remain.
	 */
	private void jsonParse(String result, String type) {
		System.out.println("---------gelei---------" + result);
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ShengpiInfo shengpiInfo = new ShengpiInfo();
				shengpiInfo.setId(jsonObject.getString("Id"));
				shengpiInfo.setApproval_title(jsonObject.getString("approval_title"));
				shengpiInfo.setApproval_note(jsonObject.getString("approval_note"));
				// optString yields an empty string when the key is absent, so such an entry
				// matches none of the six types and is dropped.
				shengpiInfo.setApproval_type(jsonObject.optString("approval_type"));
				shengpiInfo.setApproval_num(jsonObject.getString("approval_num"));
				shengpiInfo.setApproval_type_name(jsonObject.getString("approval_type_name"));
				shengpiInfo.setCtime(jsonObject.getString("ctime"));

				// admin is optional; without it the entry has no admin image set.
				JSONObject jsonObject_admin = jsonObject.optJSONObject("admin");
				if(jsonObject_admin != null){
					shengpiInfo.setAdmin_img(jsonObject_admin.getString("img"));
				}
				
				// Unlike admin, admin_list is required. An empty array gives an entry with no
				// approvers, which the invoice form shows as a placeholder.
				JSONArray jsonArray_admin_list = jsonObject.getJSONArray("admin_list");
				List<ShengpiPeople> list_people = new ArrayList<ShengpiPeople>();

				for (int j = 0; j < jsonArray_admin_list.length(); j++) {
					JSONObject jsonObject_admin_list = jsonArray_admin_list.getJSONObject(j);
					ShengpiPeople shengpiPeople = new ShengpiPeople();
					shengpiPeople.setUname(jsonObject_admin_list.getString("uname"));
					shengpiPeople.setDepartment(jsonObject_admin_list.getString("department"));
					shengpiPeople.setJos(jsonObject_admin_list.optString("jos"));
					shengpiPeople.setAdmin_list_img(jsonObject_admin_list.optString("img"));
					shengpiPeople.setError(jsonObject_admin_list.optString("error"));
					shengpiPeople.setMessage(jsonObject_admin_list.optString("message"));
					list_people.add(shengpiPeople);
				}
				shengpiInfo.setLists(list_people);

				if (shengpiInfo.getApproval_type().equals(type)) {
					shengpiInfos.add(shengpiInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadData() {
		//获取所以审批详细信息
		httpUtils.send(HttpMethod.GET, PathUtils.getShengpiInfo(mac, oid), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The list is not touched on failure, so rows from an earlier load stay visible.
				progressDialog.dismiss();
				mySwipeRefreshLayout_shengpi_zhonglei.setRefreshing(false);
				Toast.makeText(GeLeiShengqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Clearing before parsing makes a refresh replace rows rather than append them.
				// This happens even when shenpileixing matches no branch.
				shengpiInfos.clear();
				if (shenpileixing.equals("qingjia")) {
					tv_getleishenpi_biaoti.setText("请假审批");
					jsonParse(arg0.result, "qingjia");
				} else if (shenpileixing.equals("baoxiao")) {
					tv_getleishenpi_biaoti.setText("报销审批");
					jsonParse(arg0.result, "baoxiao");
				} else if (shenpileixing.equals("huodong")) {
					tv_getleishenpi_biaoti.setText("活动审批");
					jsonParse(arg0.result, "huodong");
				} else if (shenpileixing.equals("jiaokuan")) {
					tv_getleishenpi_biaoti.setText("交款审批");
					jsonParse(arg0.result, "jiaokuan");
				} else if (shenpileixing.equals("fapiao")) {
					tv_getleishenpi_biaoti.setText("发票审批");
					jsonParse(arg0.result, "fapiao");
				} else if (shenpileixing.equals("free")) {
					tv_getleishenpi_biaoti.setText("其他审批");
					jsonParse(arg0.result, "free");
				}
				// The list was changed in place, so notifying the adapter is enough to redraw it.
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
				mySwipeRefreshLayout_shengpi_zhonglei.setRefreshing(false);
			}
		});
	}
}
