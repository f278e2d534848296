/*
 * Lists project members fetched from the server for the oid and mac saved earlier in preferences.
 * The user can filter the list by name, pull to refresh it, and check several rows. The save
 * button returns the checked names and ids to the calling screen as comma-joined strings with
 * result code 1. onCreate reads oid and mac before loadData because the request URL is built from
 * them. setAdapter runs after loadData has only started its request, so the adapter exists by the
 * time the reply is handled. myHandler applies the filter on message 1 and ends a refresh on
 * message 2.
 */
package cn.allerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.ParticPatorAdapter;
import cn.jalnenex.Information;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticiPator_Activity extends Activity implements
		OnRefreshListener {

	private ListView listView;
	private ImageView back;
	private EditText editText_sousuo;
	/**
	 * string and uids hold the comma-joined names and ids of the checked rows, and both are null
	 * after the last checked row is unchecked.
	 */
	private String oid, mac, string, name, uids;
	private ProgressBar loadingDialog;
	/**
	 * list holds every fetched member, list_sousuo is what the adapter shows, and list2 holds
	 * the checked rows in the order they were checked.
	 */
	private List<Information> list = new ArrayList<Information>();
	private ParticPatorAdapter adapter;
	private HttpUtils httpUtils = new HttpUtils();
	private TextView baocun;
	private List<Information> list2 = new ArrayList<Information>();
	private MySwipeRefreshLayout mySwipeRefreshLayout_news;
	private List<Information> list_sousuo = new ArrayList<Information>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_partici_pator_);
		initview();
		getOidMac();
		loadData();
		setListener();
		setAdapter();
	}

	// 初始化布局
	private void initview() {
		listView = (ListView) findViewById(R.id.listView_pator);
		back = (ImageView) findViewById(R.id.imageView_pator_bark);
		baocun = (TextView) findViewById(R.id.textView_patro_baocun);
		mySwipeRefreshLayout_news=(MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshLayout_news_pator);
		mySwipeRefreshLayout_news.setOnRefreshListener(this);
		mySwipeRefreshLayout_news.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark,
				android.R.color.holo_orange_light, android.R.color.holo_red_light); 
		loadingDialog = (ProgressBar) findViewById(R.id.loading_progressBar_pator);
		editText_sousuo = (EditText) findViewById(R.id.editText_pator_sousuo);
	}

	// 获取存储的Oid,Mac;
	private void getOidMac() {
		oid = SharedPreferencesUtils.get(this, "oid", "").toString();
		mac = SharedPreferencesUtils.get(this, "mac", "").toString();
	}

	@Override
	public void onRefresh() {
		// The request starts 2000 ms after the pull. The spinner stays on until message 2 arrives
		// or the request fails.
		mySwipeRefreshLayout_news.postDelayed(new Runnable() {
			@Override
			public void run() {
				httpUtils.send(HttpRequest.HttpMethod.GET,
						PathUtils.getProjectMember(oid, mac),
						new RequestCallBack<String>() {
							// 链接服务器失败
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								mySwipeRefreshLayout_news.setRefreshing(false);
								Toast.makeText(ParticiPator_Activity.this, "请检查网络", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// Also hides the first-load spinner, in case a pull happens before
								// the initial load finishes.
								loadingDialog.setVisibility(View.GONE);
								Object object = info.result;
								if (object != null) {
									try {
										JSONArray jsonArray = new JSONArray(
												info.result);
										// 刷新时重新加载，避免重复数据
										list.clear();
										list_sousuo.clear();
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject = jsonArray
													.getJSONObject(i);
											String uname = jsonObject
													.getString("uname");
											String department = jsonObject
													.getString("department");
											String id = jsonObject
													.getString("Id");
											String jos = jsonObject
													.getString("jos");
											Information information = new Information(
													id, department, uname, jos);
											list.add(information);
										}
										// list_sousuo becomes the full list again, so any text
										// still in the search box is not applied until it next
										// changes.
										list_sousuo.addAll(list);
										// Message 2 refreshes the adapter and stops the
										// pull-to-refresh spinner on the handler's thread.
										myHandler.sendEmptyMessage(2);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

						});
			}
		}, 2000);
	}

	// 请求网络数据，加载进来
	private void loadData() {
		httpUtils.send(HttpRequest.HttpMethod.GET,
				PathUtils.getProjectMember(oid, mac),
				new RequestCallBack<String>() {
					// 链接服务器失败
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						loadingDialog.setVisibility(View.GONE);
						Toast.makeText(ParticiPator_Activity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String lianxiren = info.result;
						// The raw reply is saved under "lian" before parsing, so it is stored even
						// if it is not a valid JSON array.
						SharedPreferencesUtils.put(
								ParticiPator_Activity.this, "lian", lianxiren);
						loadingDialog.setVisibility(View.GONE);
						Object object = info.result;
						if (object != null) {
							try {
								// Unlike onRefresh, this does not clear list or list_sousuo; it
								// runs once from onCreate, when both start empty.
								JSONArray jsonArray = new JSONArray(info.result);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray
											.getJSONObject(i);
									String uname = jsonObject.getString("uname");
									String department = jsonObject
											.getString("department");
									String id = jsonObject.getString("Id");
									String jos = jsonObject.getString("jos");
									Information information = new Information(
											id, department, uname, jos);
									list.add(information);
								}
								list_sousuo.addAll(list);
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	// 设置适配器
	private void setAdapter() {
		// Multiple-choice mode makes the ListView track checked state per position, which
		// onItemClick reads through isItemChecked.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.getCheckedItemIds();
		// The adapter is backed by list_sousuo, so filtering and refreshing only rewrite that list
		// and then call notifyDataSetChanged.
		adapter = new ParticPatorAdapter(this, list_sousuo);
		listView.setAdapter(adapter);
	}

	// 根据文字搜索
	private void setListener() {
		editText_sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable ss) {
				myHandler.sendEmptyMessage(1);
			}
		});
		// 按钮返回
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ParticiPator_Activity.this.finish();
			}
		});
		// 按钮保存多选的联系人
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 多选项的判断
				if (ListView.CHOICE_MODE_MULTIPLE == listView.getChoiceMode()) {
					// A tap that checks a row adds it; a tap that unchecks it takes it out.
					list2.add((Information) listView.getItemAtPosition(position));
					if (!listView.isItemChecked(position)) {
						// removeAll with a singleton drops every equal entry, including the one
						// just added, so a row that was checked and then unchecked leaves no
						// copies behind.
						list2.removeAll(Collections.singleton(listView.getItemAtPosition(position)));
					}
					if (list2.size() != 0) {
						// 用于修改的名字
						StringBuffer buffer = new StringBuffer();
						// 用于修改的用户id
						StringBuffer idBuffer = new StringBuffer();
						for (int i = 0; i < list2.size(); i++) {
							buffer.append(list2.get(i).getUname() + ",");
							idBuffer.append(list2.get(i).getId() + ",");
						}
						//去掉最后一个“，”符号
						string = buffer.substring(0, buffer.lastIndexOf(","))
								.toString();
						//去掉最后一个“，”符号
						uids = idBuffer.substring(0, idBuffer.lastIndexOf(","))
								.toString();
						Log.i("info", "------patronames" + string);
						Log.i("info", "------patronames" + uids);
					} else {
						string = null;
						uids = null;
					}
				}
			}
		});
		// 按钮修改
		baocun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("string", string);
				// With no row checked, string and uids are sent as null.
				bundle.putInt("len", list2.size());

				bundle.putString("uids", uids);

				intent.putExtras(bundle);
				// Result code 1 with the extras string, len and uids is what the calling screen
				// receives from this screen.
				ParticiPator_Activity.this.setResult(1, intent);
				ParticiPator_Activity.this.finish();
			}
		});

	}

	
	// 获取搜索之后的数据
	private void getmDataSub(List<Information> list, String s) {
		// Appends to list_sousuo rather than replacing it, so the caller clears list_sousuo first.
		// contains is a case-sensitive substring test, and an empty s matches every name, so
		// clearing the box restores the full list. Null names are skipped.
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).getUname();
			if (name != null && name.contains(s)) {
				list_sousuo.add(list.get(i));
			}
		}
	}

	// 搜索
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Sent once per edit by afterTextChanged; the filter always starts again from the
				// full list, using the box's current text.
				String s = editText_sousuo.getText().toString();
				list_sousuo.clear();
				getmDataSub(list, s);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				adapter.notifyDataSetChanged();	
				mySwipeRefreshLayout_news.setRefreshing(false);
			}
		}
	};
	
	
	
}
