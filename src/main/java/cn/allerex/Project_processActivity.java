/*
 * Lists the processes of the project whose id arrives in the "id" extra, and lets a row be deleted
 * with the list view's delete button. setData turns each returned row into a Process1 and binds a
 * processAdapter over the shared list. The delete listener sends a delete request for that row's
 * Id and, on success, removes the item and notifies the adapter. oid and mac must be loaded from
 * preferences before setData, because the request URL includes them.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import cn.rallazo.processAdapter;
import cn.jalnenex.Process1;
import cn.beldelix.PathUtils;
import cn.beldelix.QQListView;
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

public class Project_processActivity extends Activity {

	private QQListView listView;
	private ImageView imageView;
	private processAdapter adapter;
	/**
	 * Backing list of the adapter; the delete callback removes items from it by position.
	 */
	private List<Process1> list = new ArrayList<Process1>();
	private HttpUtils httpUtils = new HttpUtils();
	private String oid;
	private String mac;
	private int id;
	/**
	 * Id of the row whose delete button was pressed most recently.
	 */
	private int deleteId;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_process);
		initview();
		getOidMac();
		setData();
		onClick();
	}
	private void initview() {
		listView = (QQListView) findViewById(R.id.listView_process_list);
		imageView = (ImageView) findViewById(R.id.imageView_process_back);
	}
	private void getOidMac() {
		oid = SharedPreferencesUtils.get(Project_processActivity.this,
				"oid", "").toString();
		mac = SharedPreferencesUtils.get(Project_processActivity.this,
				"mac", "").toString();
	}
	private void setData() {
		id= getIntent().getExtras().getInt("id");
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getProjectProcess(oid, mac,id),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure only a short toast is shown; no retry follows.
						Toast.makeText(Project_processActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						 try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							JSONArray jsonArray = jsonObject.getJSONArray("rows");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray.getJSONObject (i);
								String title = jsonObject2.getString("projects_title");
								String style = jsonObject2.getString("style");
								String time = jsonObject2.getString("_mtime");
								// Prefers a top-level "uname", then "myinfo.uname"; with neither,
								// Process1 gets a null name.
								String name = null;
								if (jsonObject2.has("uname")) {
									name =jsonObject2.getString("uname");
								}else if (jsonObject2.has("myinfo")) {
									JSONObject jsonObject3 = jsonObject2.getJSONObject("myinfo");
									name = jsonObject3.getString("uname");
								}
								// This Id identifies the process later in the delete request.
								int item_id = jsonObject2.getInt("Id");
								Process1 process1 = new Process1(name, title, style, time,item_id);
								list.add(process1);
							}
							// The adapter is set only after every row parses; a JSONException
							// skips it, so the list shows nothing.
							adapter = new processAdapter(list, Project_processActivity.this);
							listView.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
		
		
	}private void onClick() {
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		listView.setDelButtonClickListener(new QQListView.DelButtonClickListener() {
			
			@Override
			public void clickHappend(final int position) {
				// Reads the Id at click time; position is captured for use when the response
				// arrives.
				deleteId = list.get(position).getId();
				httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getDeleteProcess(deleteId, oid, mac),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								
								
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								Log.i("info", "-------------"+responseInfo.result);
								// The response body is not checked, so any success response
								// removes the item at the captured position.
								list.remove(list.get(position));
								// Without this call the list view would still draw the removed
								// row.
								adapter.notifyDataSetChanged();
							}
						});
				
			}
		});
		
	}

	

}
