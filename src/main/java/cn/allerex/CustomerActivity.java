/*
 * Shows one screen that lists either contacts or companies, fetched page by page over HTTP GET,
 * with oid and mac from SharedPreferences put into every request URL. onCreate starts page 0 of
 * both lists at once. Each success callback clears its list when page is 0, appends the parsed
 * rows and notifies that list's adapter. Pull-to-refresh, load-more and the
 * deleteGengxin/addgengxin callbacks act on whichever list the poptitle text names, resetting or
 * advancing the one shared page counter before refetching. The activity stores itself in static
 * fields, which CustomerDetilsActivity uses to ask it to reload.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ralbebex.AddLinkman;
import cn.Ralbebex.DeleteCustomer;
import cn.rallazo.CompanyAdapter;
import cn.rallazo.customerAdapter;
import cn.jalnenex.Company;
import cn.jalnenex.Customer;
import cn.jalnenex.KeHuTXL;
import cn.beldelix.ActionItem;
import cn.beldelix.CallBackInt;
import cn.beldelix.CustomerPopup;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.MySwipeRefreshLayout.OnLoadListener;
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

/* 客户管理类
 * 
 */
public class CustomerActivity extends Activity implements OnRefreshListener,
		OnLoadListener, DeleteCustomer, AddLinkman, CallBackInt {
	private Cursor cursor;
	private ListView listView;// 联系人列表
	private ImageView back;// 返回键
	private ImageView tiejia;// 铁夹
	private PopupWindow popuWindow;// pop弹出窗的对象
	private Button tongxBtn, chuangjBtn, quxBtn;// 弹出窗中的三个按钮
	/**
	 * Backs adapter; jsonshuju appends parsed contact rows here, and a page 0 success or a refresh
	 * empties it first.
	 */
	private List<Customer> list = new ArrayList<Customer>();// 联系人list
	/**
	 * Static, and reassigned by every initView, so it always wraps the list of the most recently
	 * created instance.
	 */
	public static customerAdapter adapter;// 联系人适配器的对象
	private LinearLayout layout;// （联系人，公司）布局
	/**
	 * Static, so it outlives the activity; a page 0 success or a refresh clears it before new rows
	 * arrive.
	 */
	public static List<Company> list2 = new ArrayList<Company>();// 公司list
	public static CompanyAdapter adapter2;// 公司的适配器对象
	private HttpUtils httpUtils = new HttpUtils();// xUtils网络连接
	private String oid, mac;// 从SharedPreferences中读取的oid，mac
	/**
	 * Set to this in onCreate; CustomerDetilsActivity calls deleteGengxin through it after a
	 * delete request succeeds.
	 */
	public static DeleteCustomer deleteCustomer;// 删除接口对象
	/**
	 * Set to this in onCreate, so addgengxin can be reached from outside once this screen has been
	 * created.
	 */
	public static AddLinkman addLinkman;// 添加联系人的对象
	private MySwipeRefreshLayout mSwipeRefreshLayout;// 刷新列表
	private TextView poptitle;// 联系人和公司（pop标识符）
	private ImageView imageView;// 铁夹旁小图标
	private CustomerPopup titlePopup;// title弹出框
	/**
	 * Copied from HelloActivity.listkehu in onCreate; its size decides whether the address-book
	 * button opens KeHuTongXLActivity or shows a toast.
	 */
	public static List<KeHuTXL> listkehu;

	// 解析公司和联系人时使用的字段
	private String name;// 名字
	private String company;
	private String address;// 地址
	private String introduces;// 简介
	private String create_img;// 头像
	private String phone;// 电话
	private int itemid;// id
	/**
	 * Zero-based page index sent with both requests and shared by the two lists; for example, two
	 * load-mores from 0 request page 2 of whichever list is shown, and a refresh sets it back to
	 * 0.
	 */
	private int page = 0;
	private ProgressBar loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 没有标题
		setContentView(R.layout.activity_customer);
		// Views and adapters must exist and oid/mac must be read before the two requests start,
		// because the callbacks use loadingDialog and the adapters and the URLs carry oid and mac.
		initView();// view 初始化
		getOidMac();// 获得oid，mac
		setCustomerdata();// 设置联系人数据
		setCompanydata();// 设置公司数据
		click();// 点击事件
		// Must run after click(), which is where titlePopup is constructed.
		initPopupData();// 初始化pop
		deleteCustomer = this;
		addLinkman = this;
		// Copies the reference as it is now; if HelloActivity later assigns a new list to its
		// field, this screen keeps the old one.
		listkehu = HelloActivity.listkehu;
	}

	// initView
	private void initView() {
		poptitle = (TextView) findViewById(R.id.textView_customer_poptitle);
		loadingDialog=(ProgressBar)findViewById(R.id.loading_progressBar);
		back = (ImageView) findViewById(R.id.imageView_customer_back);
		tiejia = (ImageView) findViewById(R.id.imageView_customer_tiejia);
		layout = (LinearLayout) findViewById(R.id.lineaer_customer);

		listView = (ListView) findViewById(R.id.listView_customer_list);

		mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mySwippeRefreshLayout_customer);
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnLoadListener(this);

		// Only the contact adapter is attached at first; the company adapter reaches the ListView
		// through getIntValue(2).
		adapter = new customerAdapter(CustomerActivity.this, list);
		listView.setAdapter(adapter);
		adapter2 = new CompanyAdapter(CustomerActivity.this, list2);
	}

	// 得到oid,mac
	private void getOidMac() {
		// A missing key falls back to "", and the stored value is turned into a String.
		oid = SharedPreferencesUtils.get(CustomerActivity.this, "oid", "")
				.toString();
		mac = SharedPreferencesUtils.get(CustomerActivity.this, "mac", "")
				.toString();
	}

	// 所有的点击事件
	private void click() {
		// 联系人点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list when the title reads 联系人 and list2 when it reads 公司, so
				// the title and the attached adapter are expected to agree.
				if (poptitle.getText().toString().equals("联系人")) {
					Intent intent = new Intent();
					intent.setClass(CustomerActivity.this,
							CustomerDetilsActivity.class);
					Bundle bundle = new Bundle();
					// CustomerDetilsActivity reads itemid, name, company, phone and introduces
					// back out of these extras.
					bundle.putInt("itemid", list.get(position).getItemId());
					bundle.putString("name", list.get(position).getName());
					bundle.putString("phone", list.get(position).getPhone());
					bundle.putString("introduces", list.get(position)
							.getIntroduces());
					bundle.putString("img", list.get(position).getCreate_img());
					bundle.putString("company", list.get(position).getCompany());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (poptitle.getText().toString().equals("公司")) {
					Intent intent = new Intent();
					intent.setClass(CustomerActivity.this,
							CompanyDetilsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("itemid", list2.get(position).getItemId());
					bundle.putString("name", list2.get(position).getName());
					bundle.putString("phone", list2.get(position).getPhone());
					bundle.putString("introduces", list2.get(position)
							.getIntroduces());
					bundle.putString("address", list2.get(position).getAddress());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// 返回键
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomerActivity.this.finish();
			}
		});

		// 铁夹的点击事件，为了弹出窗
		tiejia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// For contacts a menu popup offers address book or create; for companies the tap
				// goes straight to AddCompanyActivity.
				if (poptitle.getText().toString().equals("联系人")) {
					showPopuWindow(arg0);
				} else if (poptitle.getText().toString().equals("公司")) {
					Intent intent = new Intent(CustomerActivity.this,
							AddCompanyActivity.class);
					startActivity(intent);
				}
			}
		});

		// 上边布局的点击事件
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 设旁边的三角变换方向
				imageView = (ImageView) findViewById(R.id.imageView_customer_sanjiao);
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.zhensanjiao));
				titlePopup.show(poptitle, CustomerActivity.this);
			}
		});

		// pop布局
		titlePopup = new CustomerPopup(CustomerActivity.this,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titlePopup
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// 箭头变回原来的方向
						imageView.setImageDrawable(getResources().getDrawable(
								R.drawable.daosanjiao));
					}
				});
	}

	// 给pop赋值
	private void initPopupData() {
		titlePopup.addAction(new ActionItem(CustomerActivity.this, "联系人"));
		titlePopup.addAction(new ActionItem(CustomerActivity.this, "公    司"));
	}

	// pop弹出窗
	private void showPopuWindow(View v) {
		final View contentView = LayoutInflater.from(this).inflate(
				R.layout.customer_pop, null);
		// The window is sized to fill the screen and anchored below the tapped view at the end of
		// this method.
		popuWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popuWindow.setFocusable(true);
		popuWindow.setOutsideTouchable(true);
		// Giving the window a background drawable is what lets outside touches and the back key
		// dismiss it on older Android versions.
		popuWindow.setBackgroundDrawable(new BitmapDrawable());
		popuWindow.setTouchable(true);
		// 控件初始化
		tongxBtn = (Button) contentView
				.findViewById(R.id.item_customerpop_tongxunlv);
		chuangjBtn = (Button) contentView
				.findViewById(R.id.item_customerpop_chuangjian);
		quxBtn = (Button) contentView.findViewById(R.id.item_customerpop_cancel);

		// 通讯录、创建、取消的点击事件的实现
		tongxBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each button dismisses the popup first, so it does not remain over the screen
				// that is opened next.
				popuWindow.dismiss();
				// An empty listkehu is treated as denied address-book access, and the user gets a
				// toast instead of the KeHuTongXLActivity screen.
				if (listkehu.size() == 0) {
					Toast.makeText(CustomerActivity.this, "你拒绝访问通讯录，请设置！",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(CustomerActivity.this,
							KeHuTongXLActivity.class);
					startActivity(intent);
				}
			}
		});
		chuangjBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popuWindow.dismiss();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("flag", 0);
				intent.putExtras(bundle);
				intent.setClass(CustomerActivity.this, AddlinkmanActivity.class);
				startActivity(intent);
			}
		});
		quxBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popuWindow.dismiss();
			}
		});
		popuWindow.showAsDropDown(v);
	}

	// 设置公司数据和刷新
	private void setCompanydata() {
		// Page 0 replaces list2; a later page (load-more) is appended to it.
		httpUtils.send(HttpMethod.GET, PathUtils.getCompany(oid, mac, page),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the progress bar stays
						// visible and the list is left as it was.
						Toast.makeText(CustomerActivity.this, "网络加载中", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The spinner is hidden on any success, even when the body is null or
						// fails to parse.
						loadingDialog.setVisibility(View.GONE);
						if (page == 0) {
							list2.clear();
						}
						String result = arg0.result;
						// A null body leaves list2 as it is: empty on page 0, else the pages before.
						if (result != null) {
							jsonCompanyshuju(arg0.result);
							adapter2.notifyDataSetChanged();
						}
					}
				});
	}

	// 设置联系人数据和刷新
	private void setCustomerdata() {
		// Same flow as setCompanydata, but for contact rows appended to list through jsonshuju.
		httpUtils.send(HttpMethod.GET, PathUtils.getCorresPondent(oid, mac,
				page), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(CustomerActivity.this, "网络加载中", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				loadingDialog.setVisibility(View.GONE);
				// Clearing here, when the response arrives, means page 0 always replaces the list
				// and later pages append to it.
				if (page == 0) list.clear();
				String result = arg0.result;
				if (result != null) {
					jsonshuju(arg0.result);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	// 解析公司JSON数据
	private List<Company> jsonCompanyshuju(String result) {
		try {
			// A JSONException ends parsing at the bad row; rows already added stay in list2, so if
			// row 3 of 5 lacks "myinfo", rows 1 and 2 are shown.
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				name = jsonObject2.getString("name");
				address = jsonObject2.getString("address");
				introduces = jsonObject2.getString("introduces");
				create_img = jsonObject2.getJSONObject("myinfo")
						.getString("img");
				// The phone shown is read from the "contact" key, and the id from "Id".
				phone = jsonObject2.getString("contact");
				itemid = jsonObject2.getInt("Id");
				Company company = new Company(name, address, introduces,
						create_img, phone, itemid);
				list2.add(company);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list2;
	}

	// 解析联系人JSON数据
	private List<Customer> jsonshuju(String result) {
		try {
			// Same parsing as jsonCompanyshuju, but it reads "company" instead of "address" and
			// appends to list; rows added before a JSONException are kept.
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				name = jsonObject2.getString("name");
				company = jsonObject2.getString("company");
				introduces = jsonObject2.getString("introduces");
				create_img = jsonObject2.getJSONObject("myinfo")
						.getString("img");
				phone = jsonObject2.getString("contact");
				itemid = jsonObject2.getInt("Id");
				Customer customer = new Customer(name, company, introduces,
						create_img, phone, itemid);
				list.add(customer);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 刷新实现的方法
	@Override
	public void onRefresh() {
		// Waits 2000 ms before it hides the spinner and reloads, and it acts on whichever list the
		// title names at that moment.
		mSwipeRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(false);
				// 刷新完成后，page初始化为0
				page = 0;
				if (poptitle.getText().toString().equals("联系人")) {
					// 清空联系人list
					list.clear();
					adapter.notifyDataSetChanged();
					// 重新获取数据
					setCustomerdata();
				} else if (poptitle.getText().toString().equals("公司")) {
					// 清空公司list
					list2.clear();
					adapter2.notifyDataSetChanged();
					// 刷新公司列表
					setCompanydata();
				}
			}
		}, 2000);
	}

	// 加载实现的方法
	@Override
	public void onLoad() {
		mSwipeRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(false);
				mSwipeRefreshLayout.setLoading(false);
				// 页数加1
				page = page + 1;
				if (poptitle.getText().toString().equals("联系人")) {
					// 重新获取数据
					setCustomerdata();
				} else if (poptitle.getText().toString().equals("公司")) {
					// 重新刷新公司列表
					setCompanydata();
				}
			}

		}, 2000);
	}

	// 删除更新实现的方法
	@Override
	public void deleteGengxin() {
		// Called through the static deleteCustomer after CustomerDetilsActivity deletes
		// successfully; it reloads page 0 of the list named by the title.
		page = 0;
		if (poptitle.getText().toString().equals("联系人")) {
			// 清空联系人list
			list.clear();
			adapter.notifyDataSetChanged();
			// 重新获取数据
			setCustomerdata();
		} else if (poptitle.getText().toString().equals("公司")) {
			// 清空公司list
			list2.clear();
			adapter2.notifyDataSetChanged();
			// 刷新公司列表
			setCompanydata();
		}
	}

	/**
	 * Same reload as deleteGengxin: page 0 of the list named by the title, after emptying it.
	 */
	@Override
	public void addgengxin() {
		// 页数设为0
		page = 0;
		if (poptitle.getText().toString().equals("联系人")) {
			// 清空联系人list
			list.clear();
			adapter.notifyDataSetChanged();
			// 重新获取数据
			setCustomerdata();
		} else if (poptitle.getText().toString().equals("公司")) {
			// 清空公司list
			list2.clear();
			adapter2.notifyDataSetChanged();
			// 刷新公司列表
			setCompanydata();
		}
	}

	// 根据pop中选择的类型切换适配器
	@Override
	public void getIntValue(int type) {
		// Only 1 (contacts) and 2 (companies) swap adapters; any other value leaves the ListView
		// unchanged.
		switch (type) {
		case 1:
			// 设置联系人适配器
			listView.setAdapter(adapter);
			break;
		case 2:
			// 设置公司适配器
			listView.setAdapter(adapter2);
			break;
		}
	}
}
