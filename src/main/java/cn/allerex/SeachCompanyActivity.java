/*
 * Lets the user pick a company name from pages of companies fetched for the stored oid and mac.
 * Each page is appended to a static list shown by a static adapter, and tapping a row copies its
 * name into the edit box. Pulling down resets to page 0 and refetches; pulling up advances the
 * page and appends. Save writes the edit box text into AddlinkmanActivity's static company field
 * and closes the screen. Because list and adapter are static, they outlive this activity.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.SeachCompanyAdapter;
import cn.jalnenex.Company;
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

//搜索公司Activity
public class SeachCompanyActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,MySwipeRefreshLayout.OnLoadListener{
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Static, so its contents survive between openings, which is why onCreate clears it; the
	 * adapter is built on this same instance.
	 */
	public static List<Company> list = new ArrayList<Company>();
	public static SeachCompanyAdapter adapter;
	private ListView listView;
	private TextView textView;
	private MySwipeRefreshLayout mSwipeRefreshLayout;
	private EditText editText;
	private ImageView imageView;
	private String oid;
	private String mac;
	private String name;
	private String address;
	private String introduces;
	private String create_img;
	private String phone;
	private int itemid;
	/**
	 * Set only when save is tapped with non-empty text; it is the value handed to
	 * AddlinkmanActivity.
	 */
	private String minc=null;
	/**
	 * Zero-based page number sent to PathUtils.getCompany; onLoad raises it by one and onRefresh
	 * resets it to 0.
	 */
	private int page=0;
	private ProgressBar loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seach_company);
		init();	
		// list 是静态的：再次打开时先清空上次的公司
		list.clear();
		getOidMac();
		setCompanydata();
		click();
	}

//进行初始化
	private void init() {
		editText=(EditText) findViewById(R.id.editText_seachcompany_minc);
		imageView=(ImageView) findViewById(R.id.imageView_seachcompany_back);
		 textView=(TextView) findViewById(R.id.textView_seachcompany_baocun);
		 listView=(ListView) findViewById(R.id.listView_seachcompany);
		 loadingDialog = (ProgressBar) findViewById(R.id.loading_progressBar);
		 adapter=new SeachCompanyAdapter(SeachCompanyActivity.this, list);
		 listView.setAdapter(adapter);
		 // Single-choice mode is set here and never changed, so the check in the item listener
		 // always passes.
		 listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		 
		//实现滑动到底部刷新与上拉刷新
		mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mySwippeRefreshLayout_seachcompany);
		// 设置颜色方案
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// 设置下拉刷新监听器
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// 设置上拉加载监听器
		mSwipeRefreshLayout.setOnLoadListener(this);
	}

//点击事件
	private void click() {
		//返回按钮的点击事件
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SeachCompanyActivity.this.finish();
			}
		});
			//保存按钮的点击事件
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(editText.getText().toString().isEmpty()){
					Toast.makeText(SeachCompanyActivity.this, "您还没有选择公司！", Toast.LENGTH_SHORT).show();
				}else{
					minc=editText.getText().toString();
					// Writes straight into a static TextView of AddlinkmanActivity, so that screen
					// must already have set the field before this one opens.
					AddlinkmanActivity.gongsiText.setText(minc);
				}
				// Finishes in both branches, so an empty box shows the warning toast and still
				// closes the screen.
				SeachCompanyActivity.this.finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (ListView.CHOICE_MODE_SINGLE == listView.getChoiceMode()) {
					// The position indexes list directly, which holds because this ListView has no
					// header views.
					editText.setText(list.get(position).getName());
				}
			}
		});
		
		
	}

	 //获取oid，mac
	private void getOidMac() {
		oid=SharedPreferencesUtils.get(this, "oid", "").toString();
        mac=SharedPreferencesUtils.get(this, "mac", "").toString();
	}

//联网获取公司数据
	private void setCompanydata() {
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getCompany(oid,mac,page), new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The progress bar is hidden only here, on a successful response, whether or not
				// the response carries data.
				loadingDialog.setVisibility(View.GONE);
				if(arg0.result!=null){
					jsonCompanyshuju(arg0.result);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure nothing is added to the list.
				Toast.makeText(SeachCompanyActivity.this, "网络加载中", Toast.LENGTH_SHORT).show();
			}

		
		});
	}

// 解析公司的json数据
	private List<Company> jsonCompanyshuju(String sousuo) {
		
		try {
			JSONObject jsonObject2=new JSONObject(sousuo);
			// Each element of "rows" needs name, address, introduces, contact, Id and a nested
			// myinfo.img; one missing key ends the loop in the catch, keeping the rows added
			// before it.
			JSONArray jsonArray=jsonObject2.getJSONArray("rows");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject3=jsonArray.getJSONObject(i);
				//名称
				 name=jsonObject3.getString("name");
				//地址
				 address=jsonObject3.getString("address");
				 //公司简述
				 introduces=jsonObject3.getString("introduces");
				 //创建人头像图片
			    JSONObject myinfo=jsonObject3.getJSONObject("myinfo");
			     create_img=myinfo.getString("img");
			    //手机号
				 phone=jsonObject3.getString("contact");
				//唯一值ID
				itemid= jsonObject3.getInt("Id");
				
				Company company=new Company(name, address, introduces, create_img, phone, itemid);
				list.add(company);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 // Returns the shared static list rather than a new one; setCompanydata ignores the return
		 // value.
		 return list;
		

	}

//上拉加载刷新
	@Override
	public void onLoad() {
		// After a 2000 ms pause both spinners stop and the next page is requested; for example,
		// from page 0 the first pull-up fetches page 1 and appends its rows.
		mSwipeRefreshLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(false);
				// 上拉加载完毕，不管加载没加载上都要取消
				mSwipeRefreshLayout.setLoading(false);
				page=page+1;
				setCompanydata();//从网络加载数据
		
			}
		}, 2000);
	}

//下拉刷新
	@Override
	public void onRefresh() {
		mSwipeRefreshLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(false);
				//清空集合
				page=0;
				list.clear();
				adapter.notifyDataSetChanged();
				setCompanydata();
		
			}
		}, 2000);
	}

}
