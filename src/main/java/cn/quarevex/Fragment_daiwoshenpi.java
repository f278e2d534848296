/*
 * Lists approval items fetched from the server, with pull-to-refresh. onCreateView reads mac and
 * oid from preferences, starts the GET request and then binds the adapter. The response callback
 * clears and refills the static myShengpis list and notifies the static adapter, so every instance
 * of this fragment shares one list. A pull waits two seconds and repeats the same request, and a
 * tip text shows when the server returns an empty data array.
 */
package cn.quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.MyShengpiAdapter;
import cn.jalnenex.MyShengpi;
import cn.jalnenex.ShengpiPeople;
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

public class Fragment_daiwoshenpi extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

	private MySwipeRefreshLayout mySwipeRefreshLayout_myshengpi;
	private ListView listView_myshengpi;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Static, so the list outlives the fragment and is shared with anything else that reads it;
	 * onSuccess clears it before each refill.
	 */
	public static List<MyShengpi> myShengpis = new ArrayList<MyShengpi>();
	public static MyShengpiAdapter adapter;
	private TextView textView_myshengpi_tishi;
	private String oid,mac;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myshengpi, container, false);
		// The order matters: mac and oid must be read before loadData builds the URL, and
		// setAdapter must have run before a callback calls notifyDataSetChanged on adapter.
		getMacOid();
		initView(view);
		loadData();
		setAdapter();
		setListener();
		
		return view;
	}
	private void getMacOid() {
		// Missing preferences give empty strings, which still go into the request URL.
		oid = (String) SharedPreferencesUtils.get(getActivity(), "oid", "");
		mac = (String) SharedPreferencesUtils.get(getActivity(), "mac", "");
		
	}

	/**
	 * 获取数据
	 */
	private void loadData() {

		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getMyShengpi(mac,oid),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the spinner stops and the list keeps whatever it held before.
						mySwipeRefreshLayout_myshengpi.setRefreshing(false);
						Toast.makeText(mySwipeRefreshLayout_myshengpi.getContext(), "网络出错了...", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Clearing first means a reply that fails to parse does not leave the
						// previous items in the list.
						myShengpis.clear();
						mySwipeRefreshLayout_myshengpi.setRefreshing(false);
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							// The data value is compared as text, and only an exact "[]" counts as
							// empty; then the tip shows and the adapter redraws the now cleared
							// list.
							if(jsonObject.getString("data").equals("[]")){
								textView_myshengpi_tishi.setVisibility(View.VISIBLE);
								adapter.notifyDataSetChanged();
							}else {
								textView_myshengpi_tishi.setVisibility(View.GONE);
								// jsonParse parses the whole body again and appends one item per
								// element of the data array.
								jsonParse(arg0.result);
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						

					}
				});
	}

	/**
	 * Builds one MyShengpi per element of the data array and reads required fields with getString,
	 * so a missing key throws. The catch sits outside the loop: if the third of five items lacks
	 * "num", the first two stay in myShengpis and the rest are dropped.
	 */
	private void jsonParse(String result) {
		System.out.println("------daiwo--------" + result);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			
			JSONArray jsonArray_data = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray_data.length(); i++) 
			{
				JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);

				MyShengpi myShengpi = new MyShengpi();
				
				myShengpi.setId(jsonObject_data.getString("Id"));
				myShengpi.setMould_node(jsonObject_data.getString("mould_node"));
				myShengpi.setApproval_type(jsonObject_data.getString("approval_type"));
				myShengpi.setApproval_title(jsonObject_data.getString("approval_title"));
				myShengpi.setApproval_stat(jsonObject_data.getString("approval_stat"));
				myShengpi.setNum(jsonObject_data.getString("num"));
				myShengpi.setUname(jsonObject_data.getString("uname"));
				myShengpi.setDepartment(jsonObject_data.getString("department"));
				myShengpi.setJos(jsonObject_data.getString("jos"));
				myShengpi.setImg(jsonObject_data.getString("img"));
				myShengpi.setApproval_note_json(jsonObject_data.getJSONObject("json").getString("approval_note"));
				// date_start uses optString, so a missing key gives an empty string instead of
				// stopping the parse, unlike approval_note above.
				myShengpi.setDate_start(jsonObject_data.getJSONObject("json").optString("date_start"));
				
				JSONArray jsonArray_plugs = jsonObject_data.getJSONObject("json").getJSONArray("plugs");
				List<String> list_plugs = new ArrayList<String>();
				for (int k = 0; k < jsonArray_plugs.length(); k++) 
				{
					// Each plugs element is cast to String, so the array is expected to hold
					// strings only.
					String plugs_item = (String) jsonArray_plugs.get(k);
					list_plugs.add(plugs_item);
				}
				myShengpi.setPlugs(list_plugs);

				// approval_mould lists the approvers in array order; each becomes a ShengpiPeople
				// with name, department, jos, image and pass.
				JSONArray jsonArray_approval_mould = jsonObject_data.getJSONArray("approval_mould");
				List<ShengpiPeople> shenpipeoples = new ArrayList<ShengpiPeople>();
				for (int j = 0; j < jsonArray_approval_mould.length(); j++) 
				{
					JSONObject jsonObject_approval_mould = jsonArray_approval_mould.getJSONObject(j);
					ShengpiPeople shengpiPeople = new ShengpiPeople();
					
					shengpiPeople.setUname(jsonObject_approval_mould.getString("uname"));
					shengpiPeople.setDepartment(jsonObject_approval_mould.getString("department"));
					shengpiPeople.setJos(jsonObject_approval_mould.getString("jos"));
					shengpiPeople.setAdmin_list_img(jsonObject_approval_mould.getString("img"));
					shengpiPeople.setPass(jsonObject_approval_mould.getString("pass"));
					
					shenpipeoples.add(shengpiPeople);
				}
				
				myShengpi.setShengpiPeoples(shenpipeoples);
				myShengpis.add(myShengpi);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 事件监听
	 */
	private void setListener() {
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		//为ListView设置适配器
		adapter = new MyShengpiAdapter(myShengpis, getActivity());
		listView_myshengpi.setAdapter(adapter);
	}

	/**
	 * 初始化布局
	 */
	private void initView(View view) {
		// 初始化布局
		listView_myshengpi = (ListView) view.findViewById(R.id.listView_myshengpi);
		// The spinner cycles through these colors, and registering this fragment as the listener
		// sends each pull to onRefresh.
		mySwipeRefreshLayout_myshengpi = (MySwipeRefreshLayout) view.findViewById(R.id.mySwipeRefreshlayout_myshengpi);
		mySwipeRefreshLayout_myshengpi.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_dark,      
				android.R.color.holo_orange_light,    
				android.R.color.holo_red_light);	
		mySwipeRefreshLayout_myshengpi.setOnRefreshListener(this);
		textView_myshengpi_tishi = (TextView) view.findViewById(R.id.textView_myshengpi_tishi);
	}

	@Override
	public void onRefresh() {
		// Waits 2000 ms before reloading. The spinner stays until onSuccess or onFailure turns it off.
		mySwipeRefreshLayout_myshengpi.postDelayed(new Runnable() {
			@Override
			public void run(){
				loadData();
			}
		},2000);
	}

}
