/*
 * Shows one contact whose fields come from intent extras, together with the list of events fetched
 * for that contact's itemid. setdata GETs the event rows, parses each into a CusDetils and appends
 * it to list, which backs the QQListView adapter. Deleting an event or the contact sends a GET
 * request and changes the screen only on success: either the event row is removed, or
 * CustomerActivity is told to reload and this screen finishes. genxin clears and refetches the
 * events, and the activity stores itself in the static suxin so genxin can be reached from
 * outside.
 */
package cn.allerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Ralbebex.CustomerDetilts;
import cn.rallazo.cusDetilsAdapter;
import cn.jalnenex.CusDetils;
import cn.beldelix.PathUtils;
import cn.beldelix.QQListView;
import cn.beldelix.QQListView.DelButtonClickListener;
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

/* 客户详情
 * 
 */
public class CustomerDetilsActivity extends Activity implements
		CustomerDetilts {
	private ImageView backView;// 返回键
	private TextView nameView, gsView, jsView, dhView, deleteView;// 名字，公司，介绍，电话，删除
	private HttpUtils httpUtils = new HttpUtils();// xUtils网络连接
	private String oid, mac;// 从SharedPreferences中读取的oid，mac
	/**
	 * Event rows for this contact; setdata appends to it and genxin empties it first.
	 */
	private List<CusDetils> list = new ArrayList<CusDetils>();// 事件
	private cusDetilsAdapter adapter;// cusDetils适配器
	private RelativeLayout relativeLayout;// 添加事件的按钮框
	/**
	 * itemid is the contact shown on this screen. deleteId holds the id of the event last sent for
	 * deletion.
	 */
	private int itemid, deleteId;
	private QQListView listView;
	public static CustomerDetilts suxin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 没有标题
		setContentView(R.layout.activity_customer_detils);
		// getOidMac must come before setdata because it also reads itemid, and setadapter must
		// come before setdata so the callback has an adapter to notify.
		getOidMac();// 获取oid，mac
		initView();// view初始化
		setadapter();// 初始化适配器
		setdata();// 数据连接与解析
		click();// 点击事件
		suxin = this;
	}

	// 获得oid，mac
	private void getOidMac() {
		oid = SharedPreferencesUtils.get(CustomerDetilsActivity.this, "oid", "")
				.toString();
		mac = SharedPreferencesUtils.get(CustomerDetilsActivity.this, "mac", "")
				.toString();
		// getExtras() is used directly, so starting this screen without extras throws; a missing
		// "itemid" key gives 0.
		itemid = getIntent().getExtras().getInt("itemid");
	}

	// view初始化
	private void initView() {
		deleteView = (TextView) findViewById(R.id.textView_customerdetils_delete);
		relativeLayout = (RelativeLayout) findViewById(R.id.relative_customerdetils_shijian);
		backView = (ImageView) findViewById(R.id.imageView_customerdetils_back);
		listView = (QQListView) findViewById(R.id.listView_customerdetils);
		nameView = (TextView) findViewById(R.id.textView_customerdetils_kehu);
		gsView = (TextView) findViewById(R.id.textView_customerdetils_gs);
		jsView = (TextView) findViewById(R.id.textView_customerdetils_jieshao);
		dhView = (TextView) findViewById(R.id.textView_customerdetils_dianhua);
		String name = getIntent().getExtras().getString("name");
		nameView.setText(name);
		String gongsi = getIntent().getExtras().getString("company");
		gsView.setText(gongsi);
		String phone = getIntent().getExtras().getString("phone");
		dhView.setText(phone);
		String jString = getIntent().getExtras().getString("introduces");
		jsView.setText(jString);
	}

	// 点击事件
	private void click() {
		// 返回键
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomerDetilsActivity.this.finish();
			}
		});
		// 添加事件
		relativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(CustomerDetilsActivity.this,
						AddeventActivity.class);
				Bundle bundle = new Bundle();
				// The contact id goes to AddeventActivity as "id", along with flag 1.
				bundle.putInt("id", itemid);
				bundle.putInt("flag", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 删除联系人
		deleteView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CustomerDetilsActivity.this);
				builder.setMessage("确认删除此联系人吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The request is asynchronous and the dialog is dismissed right
								// away; the screen stays open until the success callback runs.
								httpUtils.send(
										HttpMethod.GET,
										PathUtils.getDeleteShiJian(oid, mac,
												itemid),
										new RequestCallBack<String>() {

											// On failure nothing is shown and the contact stays on
											// screen.
											@Override
											public void onFailure(
													HttpException arg0,
													String arg1) {
											}

											@Override
											public void onSuccess(
													ResponseInfo<String> arg0) {
												// Relies on a CustomerActivity having been created,
												// because that is what sets the static
												// deleteCustomer field.
												CustomerActivity.deleteCustomer
														.deleteGengxin();// 更新联系人列表
												CustomerDetilsActivity.this
														.finish();
											}
										});
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});

		// 事件的删除按钮
		listView.setDelButtonClickListener(new DelButtonClickListener() {
			@Override
			public void clickHappend(final int position) {
				// The event id is read when the button is tapped, before the request is sent.
				deleteId = list.get(position).getId();
				httpUtils.send(HttpMethod.GET,
						PathUtils.getDeleteShiJian(oid, mac, deleteId),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// 删除操作
								list.remove(list.get(position));
								// 适配器刷新
								adapter.notifyDataSetChanged();
							}
						});
			}
		});

	}

	// 获取事件数据并解析
	private void setdata() {
		httpUtils.send(HttpMethod.GET, PathUtils.getKeHuXQ(oid, mac, itemid),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						try {
							// A null body leaves the list and the adapter unchanged.
							if (result != null) {
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								JSONArray jsonArray = jsonObject
										.getJSONArray("rows");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject2 = jsonArray
											.getJSONObject(i);
									String create_name = jsonObject2
											.getJSONObject("myinfo").getString("uname");
									String event = jsonObject2
											.getString("event");
									String time = jsonObject2.getString("_mtime");
									String style = jsonObject2.getString("style");
									int id = jsonObject2.getInt("Id");
									CusDetils cusDetils = new CusDetils(
											create_name, event, style, time,
											id);
									list.add(cusDetils);
								}
								// Notifies once, after all rows are added; on a JSONException the
								// rows parsed before the bad one are still shown through the
								// notify in the catch.
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	// 适配器
	private void setadapter() {
		adapter = new cusDetilsAdapter(CustomerDetilsActivity.this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void genxin() {
		// Clearing first keeps setdata's appends from duplicating rows that are already shown.
		list.clear();
		adapter.notifyDataSetChanged();
		setdata();
	}

}
