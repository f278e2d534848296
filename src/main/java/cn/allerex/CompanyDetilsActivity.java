/*
 * Shows the details of one entry whose name, phone, address, introduction and item id arrive as
 * intent extras, and lists its event rows fetched from the server in a QQListView. onCreate must
 * bind the views before the adapter is attached, and must read oid and mac from shared preferences
 * before setdata builds its request URL. The list field backs the adapter: setdata appends parsed
 * rows, the row delete callback removes them, and genxin empties and refills it. Publishing this
 * instance in the static cusDetilts lets other screens trigger that reload.
 */
package cn.allerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class CompanyDetilsActivity extends Activity implements CustomerDetilts{
	private ImageView backView;
	private TextView nameView ,phoneView ,addrView ,deleteView,jiesView;
	private RelativeLayout relativeLayout;
	private QQListView listView;
	/**
	 * Backing list handed to the adapter; it is changed in place and followed by
	 * notifyDataSetChanged, so the adapter keeps seeing the same instance.
	 */
	private List<CusDetils> list = new ArrayList<CusDetils>();
	private cusDetilsAdapter adapter;
	/**
	 * One HttpUtils instance serves the load request and both kinds of delete request.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private String oid, mac;
	private int itemid;
	
	/**
	 * Set at the end of onCreate, so it holds the most recently created instance, through which
	 * genxin can be called from elsewhere.
	 */
	public static CustomerDetilts cusDetilts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_detils);
		initView();
		setadapter();
		getOidMac();
		setdata();
		click();

		// Assigned last, after the views, the adapter and the credentials are set up, so a genxin
		// call through it finds them ready.
		cusDetilts = this;
	}

	private void getOidMac() {
		oid = SharedPreferencesUtils.get(CompanyDetilsActivity.this, "oid", "")
				.toString();
		mac = SharedPreferencesUtils.get(CompanyDetilsActivity.this, "mac", "")
				.toString();
	}

	/** 初始化控件 */
	private void initView() {
		listView = (QQListView) findViewById(R.id.listView_companydetils);
		backView = (ImageView) findViewById(R.id.imageView_companydetils_back);
		deleteView = (TextView) findViewById(R.id.textView_companydetils_delete);
		nameView = (TextView) findViewById(R.id.textView_companydetils_name);
		addrView = (TextView) findViewById(R.id.textView_companydetils_dizhi);
		phoneView = (TextView) findViewById(R.id.textView_companydetils_phone);
		jiesView = (TextView) findViewById(R.id.textView_companydetils_jieshao);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativ_companydetils_jiashijian);

		// getExtras() must return a bundle here; these keys are read without a fallback, and a
		// missing itemid reads as 0.
		nameView.setText(getIntent().getExtras().getString("name"));
		phoneView.setText(getIntent().getExtras().getString("phone"));
		addrView.setText(getIntent().getExtras().getString("address"));
		jiesView.setText(getIntent().getExtras().getString("introduces"));
		itemid = getIntent().getExtras().getInt("itemid");
		Log.i("info", "-------------" + itemid+nameView.getText().toString());
	}

	private void click() {
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(CompanyDetilsActivity.this, AddeventActivity.class);
				Bundle bundle = new Bundle();
				// The next screen receives this entry's id together with flag 2.
				bundle.putInt("id", itemid);
				bundle.putInt("flag", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		deleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder ad = new AlertDialog.Builder(
						CompanyDetilsActivity.this);
				ad.setMessage("确认删除此公司吗？");
				ad.setTitle("提示");
				ad.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 调用删除接口
								httpUtils.send(
										HttpMethod.GET,
										PathUtils.getDeleteShiJian(oid, mac,
												itemid),
										new RequestCallBack<String>() {

											@Override
											public void onFailure(HttpException arg0,
													String arg1) {

											}

											@Override
											public void onSuccess(
													ResponseInfo<String> arg0) {
												// Only after the server answers successfully is
												// CustomerActivity notified through its static
												// deleteCustomer and this screen closed; a failure
												// leaves the page open with no message.
												CustomerActivity.deleteCustomer.deleteGengxin();
												finish();
											}

										});
								// The dialog closes at once while the request continues in the
								// background.
								dialog.dismiss();
							}
						});
				ad.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				ad.create().show();
			}
		});
		listView.setDelButtonClickListener(new DelButtonClickListener() {
			int deleteId;
			@Override
			public void clickHappend(final int position) {
			
				//先记录id
				deleteId = list.get(position).getId();
				
				httpUtils.send(HttpMethod.GET,
						PathUtils.getDeleteShiJian(oid, mac, deleteId),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
							 
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// The entry at the position captured when the button was pressed
								// is removed, then the list is redrawn.
								list.remove(list.get(position));
								adapter.notifyDataSetChanged();
							}
							
						});
			}
		});
	}

	/** 设置数据 */
	private void setdata() {
		// The response is read as an object with a "rows" array; each row supplies myinfo.uname,
		// event, _mtime, style and Id, which together become one CusDetils.
		httpUtils.send(HttpMethod.GET, PathUtils.getKeHuXQ(oid, mac, itemid),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Object object = arg0.result;
						try {
							if (object != null) {
								// A missing key in any row throws JSONException and ends the loop.
								// Rows already appended stay in the list and are shown.
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								JSONArray jsonArray = jsonObject
										.getJSONArray("rows");
								String create_name;
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject2 = jsonArray
											.getJSONObject(i);
									JSONObject jsonObject3 = jsonObject2
											.getJSONObject("myinfo");
									create_name = jsonObject3.getString("uname");
									String event = jsonObject2
											.getString("event");
									String time = jsonObject2.getString("_mtime");
									String style = jsonObject2.getString("style");
									int id = jsonObject2.getInt("Id");
									CusDetils cusDetils = new CusDetils(
											create_name, event, style,time, id);
									list.add(cusDetils);
								}

								Log.i("info", "-----------" + list + "");
								// Rows are appended to whatever the list already holds, which is
								// why genxin clears it before loading again.
								adapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}

					}
				});

	}

	/** 设置适配器 */
	private void setadapter() {
		adapter = new cusDetilsAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void genxin() {
		
		// Clearing and notifying before the new request empties the view at once, so a reload that
		// fails leaves the list empty.
		list.clear();
		adapter.notifyDataSetChanged();
		setdata();
	}
}
