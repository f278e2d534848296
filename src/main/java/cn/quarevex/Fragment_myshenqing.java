/*
 * Loads the current user's applications with a GET request built from mac and oid stored in shared
 * preferences, and shows them in a list with pull-to-refresh. Each response is parsed into
 * ShenqingInfo objects, each with its attached "plugs" strings and its list of ShengpiPeople
 * approvers. The list and adapter are static. On success the list is cleared, refilled and the
 * adapter notified. A refresh repeats the same load after two seconds.
 */
package cn.quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.rallazo.ShenqingInfoAdapter;
import cn.jalnenex.ShengpiPeople;
import cn.jalnenex.ShenqingInfo;
import cn.allerex.R;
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

public class Fragment_myshenqing extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Static, like adapter, so code outside this fragment can read the list and call
	 * notifyDataSetChanged.
	 */
	public static List<ShenqingInfo> shenqingInfos=new ArrayList<ShenqingInfo>();
	private String oid;
	private String mac;
	private HttpUtils httpUtils=new HttpUtils();
	private ListView listView_myshengqing;
	public static ShenqingInfoAdapter adapter;
	private MySwipeRefreshLayout mySwipeRefreshLayout_myshenqing;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_myshengqing, container, false);
		// getMacOid must run before loadData because the URL needs mac and oid. The callback uses
		// adapter, which is assigned right after. The callback is delivered later on the main
		// thread, so adapter is set by then.
		getMacOid();
		initView(view);
		loadData();
		setAdapter();
		return view;
	}
	private void setAdapter() {
		adapter=new ShenqingInfoAdapter(shenqingInfos, getActivity());
		listView_myshengqing.setAdapter(adapter);
	}
	private void getMacOid() {
		oid=(String) SharedPreferencesUtils.get(getActivity(), "oid", "");
		mac=(String)SharedPreferencesUtils.get(getActivity(), "mac", "");
	}
	private void initView(View view) {
		listView_myshengqing=(ListView) view.findViewById(R.id.listView_myshengqing);
		mySwipeRefreshLayout_myshenqing=(MySwipeRefreshLayout) view.findViewById(R.id.mySwipeRefreshLayout_myshenqing);
		mySwipeRefreshLayout_myshenqing.setOnRefreshListener(this);
		mySwipeRefreshLayout_myshenqing.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
	            android.R.color.holo_orange_light,
	            android.R.color.holo_red_light);
	}
	/**
	 * The initial load and every refresh use this same request, so both paths share the success
	 * and failure handling.
	 */
	private void loadData() {
		//申请数据联网加载
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getShenqingInfo(mac, oid), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The toast takes its context from the layout view, not from getActivity.
				mySwipeRefreshLayout_myshenqing.setRefreshing(false);
				Toast.makeText(mySwipeRefreshLayout_myshenqing.getContext(), "网络出错了...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Clearing before parsing makes repeated loads replace the rows instead of
				// appending duplicates.
				shenqingInfos.clear();
				jsonParseShenqingxixi(arg0.result);
				adapter.notifyDataSetChanged();
				mySwipeRefreshLayout_myshenqing.setRefreshing(false);
			}
		});
	}
	/**
	 * Expects an object whose "data" array holds items with Id, approval_title, approval_note,
	 * approval_type, ctime, stat, num, a "json" object and an "approval_mould" array; a missing
	 * required key throws, so the items added before it stay and the rest are skipped, for example
	 * two items shown when the third lacks "num".
	 */
	private void jsonParseShenqingxixi(String result) {
		System.out.println("--------myshengqing---------"+result);
		try {
			JSONObject jsonObject=new JSONObject(result);
			//申请列表
			JSONArray jsonArray_data=jsonObject.getJSONArray("data");
			for (int i=0;i<jsonArray_data.length();i++){
				JSONObject jsonObject_data=jsonArray_data.getJSONObject(i);
				ShenqingInfo shenqingInfo=new ShenqingInfo();
				String id=jsonObject_data.getString("Id");
				shenqingInfo.setId(id);
				String approval_title=jsonObject_data.getString("approval_title");
				shenqingInfo.setApproval_title(approval_title);
				String approval_note=jsonObject_data.getString("approval_note");
				shenqingInfo.setApproval_note(approval_note);
				String approval_type=jsonObject_data.getString("approval_type");
				shenqingInfo.setApproval_type(approval_type);
				String ctime=jsonObject_data.getString("ctime");
				shenqingInfo.setCtime(ctime);
				//状态
				String stat=jsonObject_data.getString("stat");
				shenqingInfo.setStat(stat);
				//num
				String num=jsonObject_data.getString("num");
				shenqingInfo.setNum(num);
				JSONObject json = jsonObject_data.getJSONObject("json");
				String approval_note_json = json.getString("approval_note");
				shenqingInfo.setApproval_note_json(approval_note_json);
				// optString gives an empty string when date_start is absent, so that key is
				// optional, unlike approval_note in the same object.
				String date_start = json.optString("date_start");
				shenqingInfo.setDate_start(date_start);
				JSONArray jsonArray_plugs=json.getJSONArray("plugs");
				List<String> list_plugs=new ArrayList<String>();
				for (int k=0;k<jsonArray_plugs.length();k++){
					// Each plugs element must be a JSON string; the cast can fail with
					// ClassCastException, which the JSONException catch does not cover.
					String plugs_item=(String) jsonArray_plugs.get(k);
					list_plugs.add(plugs_item);
				}
				shenqingInfo.setPlugs(list_plugs);
				//审批的人
				JSONArray jsonArray_approval_mould=jsonObject_data.getJSONArray("approval_mould");
				List<ShengpiPeople> shenpipeoples=new ArrayList<ShengpiPeople>();
				for (int j=0;j<jsonArray_approval_mould.length();j++){
					JSONObject jsonObject_approval_mould=jsonArray_approval_mould.getJSONObject(j);
					ShengpiPeople shengpiPeople=new ShengpiPeople();
					String uname=jsonObject_approval_mould.getString("uname");
					shengpiPeople.setUname(uname);
					String department=jsonObject_approval_mould.getString("department");
					shengpiPeople.setDepartment(department);
					String img=jsonObject_approval_mould.getString("img");
					shengpiPeople.setAdmin_list_img(img);
					// optString makes pass optional and gives an empty string when it is absent.
					String pass=jsonObject_approval_mould.optString("pass");
					shengpiPeople.setPass(pass);
					shenpipeoples.add(shengpiPeople);
				}
				shenqingInfo.setShengpiPeoples(shenpipeoples);
				shenqingInfos.add(shenqingInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//申请的当前刷新
	@Override
	public void onRefresh() {
		// Reloads after 2000 ms. The spinner is cleared when the request succeeds or fails.
		mySwipeRefreshLayout_myshenqing.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		},2*1000);
	}
}
