/*
 * Shows the account's device list and a gesture-protection switch. onCreate reads mac and oid
 * first, because every request built afterwards uses them. initView also asks the server for the
 * current protection flag to set the switch. The adapter is bound to the shared list, which
 * AddList clears and refills from the download before notifying it. Pull-to-refresh waits two
 * seconds and then calls AddList again. Tapping the switch posts a change, and tapping the gesture
 * row opens ShouShiBaohuActivity.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.rallazo.OdunAdapter;
import cn.jalnenex.OdunItem;
import cn.gzlist.MyListView;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OdunActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{
	private ImageView imageview_odun_back;
	private MyListView listView_odun;
	/**
	 * The same instance is handed to the adapter, so it is only ever mutated in place, never
	 * replaced.
	 */
	private ArrayList<OdunItem> list = new ArrayList<OdunItem>();
	private OdunAdapter adapter;
	private String mac,oid;
	private ScrollView scrollView_odun_refresh;
	private MySwipeRefreshLayout mySwipeRefreshlayout_oDun;
	private HttpUtils httpUtils = new HttpUtils();
	private ToggleButton toggle_button;
	private RelativeLayout relativeLayout_shoushi;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_odun);
		//获取Oid 和 Mac
		getMacOid();
		//初始化
		initView();
		//设置适配器
		setAdapter();
		//设置监听
		setListener();
		//添加列表数据
		AddList();
	}
	/**
	 * Must run before initView(), whose status request is built from these two values.
	 */
	private void getMacOid() {
		mac=(String) SharedPreferencesUtils.get(this, "mac", "");
		oid=(String) SharedPreferencesUtils.get(this, "oid", "");
		
	}
	private void setAdapter() {
		adapter=new OdunAdapter(this,list);
		listView_odun.setAdapter(adapter);
		
	}
	private void initView() {
		imageview_odun_back=(ImageView) findViewById(R.id.imageview_odun_back);
		listView_odun=(MyListView) findViewById(R.id.listView_odun);
		scrollView_odun_refresh=(ScrollView) findViewById(R.id.scrollView_odun_refresh);
		mySwipeRefreshlayout_oDun=(MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshlayout_oDun);
		mySwipeRefreshlayout_oDun.setOnRefreshListener(this);
		mySwipeRefreshlayout_oDun.setColorSchemeResources(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_dark, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		toggle_button=(ToggleButton) findViewById(R.id.toggle_button);
		relativeLayout_shoushi=(RelativeLayout) findViewById(R.id.relativeLayout_shoushi);
		//查看是否开启手势保护
		RequestParams params=new RequestParams();
		params.addBodyParameter("mac", mac);
		params.addBodyParameter("oid", oid);
		// mac and oid go both into the URL and into the POST body.
		httpUtils.send(HttpMethod.POST, PathUtils.getOdun(oid, mac),params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				JSONObject object;
				try {
					object = new JSONObject(arg0.result);
					JSONObject jsonObject=object.getJSONObject("myinfo");
					//1是开
					if(jsonObject.getString("protect").equals("1")){
						toggle_button.setChecked(true);
						
					}else{
						toggle_button.setChecked(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	private void setListener() {
		//点击后finish
		imageview_odun_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OdunActivity.this.finish();
				
			}
		});
		//设置手势
		relativeLayout_shoushi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OdunActivity.this, ShouShiBaohuActivity.class);
				startActivity(intent);
				
			}
		});
		//开关
		toggle_button.setOnClickListener(new OnClickListener() {
			
			// The ToggleButton has already flipped its checked state when this runs. The request
			// carries no on/off value, and the switch is flipped back if the call fails or returns
			// a nonzero error.
			@Override
			public void onClick(View v) {
				RequestParams params=new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				// Posts to a separate setOdun URL; the server decides the new state.
				httpUtils.send(HttpMethod.POST, PathUtils.setOdun(oid, mac),params, new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toggle_button.setChecked(!toggle_button.isChecked());
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject object;
						try {
							object = new JSONObject(arg0.result);
							// "0" is the only success code; other codes leave the setting as it was.
							if (object.getString("error").equals("0")) {
								Toast.makeText(OdunActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
							} else {
								// Restores the state from before the tap, because the button
								// flipped itself when it was clicked.
								toggle_button.setChecked(!toggle_button.isChecked());
							}
						} catch (JSONException e) {
							// A malformed reply leaves the flipped state in place.
							e.printStackTrace();
						}
					}
				});
				
			}
		});
	}
	private void AddList() {
		httpUtils.send(HttpMethod.GET, PathUtils.getOdunItem(oid, mac), new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Stops the spinner so a failed refresh does not keep spinning.
				mySwipeRefreshlayout_oDun.setRefreshing(false);
				Toast.makeText(OdunActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Clearing before parsing makes a refresh replace the rows instead of appending to
				// them.
				list.clear();
				jsonParse(arg0.result);
				adapter.notifyDataSetChanged();
				// A failed load stops the spinner in onFailure.
				mySwipeRefreshlayout_oDun.setRefreshing(false);
			}

		});
	}
	private void jsonParse(String result) {
		try {
			JSONObject object=new JSONObject(result);
			// Expects a "devlist" array. A missing key in any entry throws, and the loop stops,
			// keeping the entries added before it.
			JSONArray jsonArray_list=object.getJSONArray("devlist");
			for (int j = 0; j < jsonArray_list.length(); j++) {
				JSONObject jsonObject_list=jsonArray_list.getJSONObject(j);
				OdunItem odunItem=new OdunItem();
				odunItem.set_ctime(jsonObject_list.getString("_ctime"));
				odunItem.setDevname(jsonObject_list.getString("devname"));
				odunItem.setMac(jsonObject_list.getString("mac"));
				odunItem.setIs_currently_device(jsonObject_list.getString("is_currently_device"));
				list.add(odunItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay keeps the spinner visible; AddList's callbacks turn it off.
		mySwipeRefreshlayout_oDun.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				AddList();
			}
		}, 2000);
	}
	
}
