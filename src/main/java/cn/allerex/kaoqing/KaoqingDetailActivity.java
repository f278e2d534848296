/*
 * Shows one day's attendance details for the current user. onCreate takes the date from the intent
 * extras and reads mac and oid from shared preferences. It then chains two asynchronous GET
 * requests: the first returns the user id, and only its success handler starts the second, which
 * fetches the records for that user and date. If the second reply is exactly "[]", an empty-state
 * text is shown; otherwise the reply is parsed into the lists field and bound to the ListView
 * through KaoqingDetailAdapter.
 */
package cn.allerex.kaoqing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.rallazo.KaoqingDetailAdapter;
import cn.jalnenex.KaoqingDetail;
import cn.allerex.R;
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

public class KaoqingDetailActivity extends Activity {	
	
	private TextView textView_kaoqingdetail;
	private ListView listView_kaoqingdetail;
	
	/**
	 * Filled by jsonParse and handed to the adapter. Entries are only ever appended, so a second
	 * successful load adds to the earlier rows instead of replacing them.
	 */
	private List<KaoqingDetail> lists=new ArrayList<KaoqingDetail>();
	private HttpUtils httpUtils=new HttpUtils();
	
	private String date;
	private String mac;
	private String oid;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_kaoqing_detail);
		
		Bundle extras = getIntent().getExtras();
		// Assumes the starting intent carries extras; the date goes unchanged into the attendance
		// request URL.
		date=extras.getString("date");
		
		// Only starts the request chain; the user id and the records arrive later through
		// callbacks, not before this method returns.
		getMacOidUserId();
		initView();
		
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		
		listView_kaoqingdetail=(ListView) findViewById(R.id.listView_kaoqingdetail);
		textView_kaoqingdetail=(TextView) findViewById(R.id.textView_kaoqingdetail);
		
	}


	/**
	 * 从本地文件获取mac,oid以及用户id
	 */
	private void getMacOidUserId() {
		mac=(String) SharedPreferencesUtils.get(KaoqingDetailActivity.this, "mac", "");
		oid=(String) SharedPreferencesUtils.get(KaoqingDetailActivity.this, "oid", "");
		
		loadUserId();
	}
	
	
	/**
	 * 获取用户id
	 */
	private void loadUserId(){
		
		String url=PathUtils.getUserId(mac,oid);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if(arg0.result!=null){
					try {
						JSONObject jsonObject=new JSONObject(arg0.result);
						userId=jsonObject.getString("userId");
	
						// Keeps only the text after the first underscore, e.g. "abc_42" becomes
						// "42". With no underscore, indexOf gives -1, so substring(0) keeps the
						// whole id.
						userId=userId.substring(userId.indexOf("_")+1);	
						
						//传递userid，获取签到信息
						loadData();
						
					} catch (JSONException e) {						
						e.printStackTrace();
					}		
				}
			}
		});
		
	}
	
	
	
	/**
	 * 获取签到详情
	 */
	private void loadData(){
		
		String url=PathUtils.getKaoqingInfo(mac,oid,userId,date);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {			
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Only the exact text "[]" counts as no records. An empty array written with
				// spaces goes to the parser instead and yields an empty list.
				if(arg0.result.equals("[]")){
					textView_kaoqingdetail.setVisibility(View.VISIBLE);
				}else {
					jsonParse(arg0.result);
					
					KaoqingDetailAdapter adapter=new KaoqingDetailAdapter(lists, KaoqingDetailActivity.this);
					listView_kaoqingdetail.setAdapter(adapter);
				}
				
			}
		});
		
	}
	
	
	/**
	 * 将考勤详情数据封装到KaoqingDetail对象中
	 * @param jsonstr
	 */
	private void jsonParse(String jsonstr) {

		try {
			JSONArray jsonArray=new JSONArray(jsonstr);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject=jsonArray.getJSONObject(i);

				KaoqingDetail kaoqingDetail=new KaoqingDetail();
				
				String day = jsonObject.getString("day");//日期
				kaoqingDetail.setDay(day);
				String week = jsonObject.getString("week");//周
				kaoqingDetail.setWeek(week);
				String daogang = jsonObject.getString("是否到岗");//是否到岗
				// Only "No" and "Yes" are mapped to display text; any other value leaves that
				// entry's field unset.
				if (daogang.equals("No")) {
					kaoqingDetail.setDaogan("未到岗");
				}else if (daogang.equals("Yes")) {
					kaoqingDetail.setDaogan("到岗");
				}
								
				lists.add(kaoqingDetail);
			}

		} catch (JSONException e) {
			// A malformed element stops the loop here, but entries parsed before it stay in the
			// list and are still shown by the adapter.
			e.printStackTrace();
		}

	}
		
	

	

}
