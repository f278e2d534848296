/*
 * Shows an attendance summary for one month as a list of per-person rows plus four totals, with
 * popups to switch month or filter by department. onCreate reads mac and oid from shared
 * preferences, builds the views, and sends the first report request. The adapter is bound once to
 * list_kaoqing_all, so every reload clears and refills that same list, resets the four counters,
 * and calls notifyDataSetChanged. The month popup requests page -position, and the department
 * popup re-requests the current page and filters rows by department. The month list sits in the
 * static list_riqi, which is built from the first load and cleared in onDestroy.
 */
package cn.allerex.kaoqing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.KaoqingRiqiAdapter;
import cn.rallazo.Kaoqing_baobiaoAdapter;
import cn.rallazo.TableAdapter;
import cn.rallazo.TableAdapter.TableCell;
import cn.rallazo.TableAdapter.TableRow;
import cn.jalnenex.Kaoqing_All;
import cn.allerex.R;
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

public class KaoqingHuizongActivity extends Activity {
	/**
	 * The first two show the year and month of the report, the next four the summed totals, and
	 * the last the department filter that jsonParseByYuefen reads back.
	 */
	private TextView textview_kaoqing_riqi,textview_riqi_yuefen,textview_kaoqing_qingjiacishu,textview_kaoqing_kuanggong,textview_kaoqing_chidaocishu,textview_kaoqing_waichu,
		textview_kaoqing_bumeng;
	private ImageView imageView_kaoqingactivity_back;
	/**
	 * rl_2 opens the month popup and rl_kaoqing_bumeng opens the department popup, as wired in
	 * setListener.
	 */
	private RelativeLayout rl_2,rl_kaoqing_bumeng;
	private ListView mListView;
	/**
	 * The header row is passed to the list adapter, and touches on it are forwarded to its
	 * horizontal scroll view.
	 */
	private RelativeLayout mListviewHead;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Both popups are stored here; each show replaces the field, and the item click dismisses
	 * whichever popup is current.
	 */
	private PopupWindow popupWindow;
	private ProgressDialog progressDialog;
	private Kaoqing_baobiaoAdapter adapter;
	/**
	 * Static, so it is shared by every instance and outlives a single screen; AddList's first
	 * success adds seven month labels, and showPopuWindow maps a position in it to a request page.
	 */
	public static List<String> list_riqi = new ArrayList<String>();
	/**
	 * The only list the adapter holds, so reloads clear and refill it instead of assigning a new
	 * list, or the adapter would keep showing the old rows.
	 */
	private List<Kaoqing_All> list_kaoqing_all = new ArrayList<Kaoqing_All>();
	private String mac,oid;
	private HttpUtils httpUtils  = new HttpUtils();
	/**
	 * Month offset sent with each request: 0 on the first load, and -position after a month pick
	 * succeeds; department reloads reuse it so filtering stays on the month shown.
	 */
	private int page = 0;//默认显示当月考勤
	/**
	 * Running totals of leave_days, kuang_gong, late_times and go_out_times over the rows kept;
	 * the parsers only add, so callers reset them to 0 before a reload.
	 */
	private int qingjiacishu = 0,kuanggongcishu = 0,chidaocishu = 0,waichucishu = 0;
	/**
	 * Holds "全部" followed by each department seen in the first load, once each.
	 */
	private List<String> list_bumeng = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kaoqing);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		// getMacOid must come before AddList because the request URL is built from oid and mac;
		// initView must come before AddList because AddList and its callback use mListView and the
		// text views.
		getMacOid();
		initView();
		AddList();
		// The success callback of AddList calls adapter.notifyDataSetChanged, so it relies on the
		// response arriving after this line has run.
		setAdapter();
		setListener();
	}
	/**
	 * 获取mac和oid
	 */
	private void getMacOid() {
		// Both values default to "" when not stored, and the result is cast to String.
		mac = (String) SharedPreferencesUtils.get(KaoqingHuizongActivity.this, "mac", "");
		oid = (String) SharedPreferencesUtils.get(KaoqingHuizongActivity.this, "oid", "");
	}
	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		adapter = new Kaoqing_baobiaoAdapter(this, list_kaoqing_all,mListviewHead);
		mListView.setAdapter(adapter);
	}
	/**
	 * 初始化
	 */
	private void initView() {
		imageView_kaoqingactivity_back = (ImageView) findViewById(R.id.imageView_kaoqingactivity_back);
		textview_kaoqing_riqi = (TextView) findViewById(R.id.textview_kaoqing_riqi);
		textview_riqi_yuefen = (TextView) findViewById(R.id.textview_riqi_yuefen);
		rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
		textview_kaoqing_qingjiacishu = (TextView) findViewById(R.id.textview_kaoqing_qingjiacishu);
		textview_kaoqing_kuanggong = (TextView) findViewById(R.id.textview_kaoqing_kuanggong);
		textview_kaoqing_chidaocishu = (TextView) findViewById(R.id.textview_kaoqing_chidaocishu);
		textview_kaoqing_waichu = (TextView) findViewById(R.id.textview_kaoqing_waichu);
		//部门选择
		rl_kaoqing_bumeng = (RelativeLayout) findViewById(R.id.rl_kaoqing_bumeng);
		textview_kaoqing_bumeng = (TextView) findViewById(R.id.textview_kaoqing_bumeng);
		//列表
		mListviewHead = (RelativeLayout) this.findViewById(R.id.relative_kaoqing);
		// Making the header focusable and clickable lets it receive the touch stream that the
		// listener forwards to the scroll view.
		mListviewHead.setFocusable(true);  
		mListviewHead.setClickable(true);  
		mListviewHead.setOnTouchListener(mHeadListTouchLinstener);  
		mHorizontalScrollView = (HorizontalScrollView) mListviewHead.findViewById(R.id.horizontalScrollView1);  
		mListView = (ListView) findViewById(R.id.listView01);
		
	}
	/**
	 * 加数据到集合中
	 */
	private void AddList() {
		// The list shares the header's listener, so drags on the rows also move the header's
		// horizontal scroll view.
		mListView.setOnTouchListener(mHeadListTouchLinstener);
		// Shown before the request; both onFailure and onSuccess dismiss it.
		progressDialog.show();
		httpUtils.send(HttpMethod.GET, PathUtils.getKaoqingBaobiao(page,oid,mac),new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				Toast.makeText(KaoqingHuizongActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Fills list_kaoqing_all and the totals on top of their initial zero values and
				// list_bumeng on top of its empty start; no reset happens here.
				jsonParse(responseInfo.result);
				textview_kaoqing_qingjiacishu.setText(qingjiacishu+"");
				textview_kaoqing_kuanggong.setText(kuanggongcishu+"");
				textview_kaoqing_chidaocishu.setText(chidaocishu+"");
				textview_kaoqing_waichu.setText(waichucishu+"");
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
				//没有数据时无法取得月份
				if(list_kaoqing_all.isEmpty()){
					return;
				}
				// The first row's month is split at its first "-": the text before it becomes the
				// year and the text after it the month.
				String nianfen = list_kaoqing_all.get(0).getMonth().substring(0, list_kaoqing_all.get(0).getMonth().indexOf("-"));
				String yuefen = list_kaoqing_all.get(0).getMonth().substring(list_kaoqing_all.get(0).getMonth().indexOf("-")+1);
				textview_kaoqing_riqi.setText(nianfen+"年");
				textview_riqi_yuefen.setText(yuefen);
				
				//处理月份集合相关代码
				int yuefeng = Integer.parseInt(yuefen);
				int nianfeng = Integer.parseInt(nianfen);
				String riqi = null;
				//数据第一项
				if(yuefeng < 10){
					riqi = nianfeng+"年"+"0"+yuefeng+"月";
				}else{
					riqi = nianfeng+"年"+yuefeng+"月";
				}
				list_riqi.add(riqi);
				//再加入之前六个月
				for(int i = 0;i < 6;i++){
					if(--yuefeng == 0){
						 yuefeng = 12;
						 nianfeng--;
					}
					if((yuefeng) < 10){
						 riqi = nianfeng+"年"+"0"+yuefeng+"月";
					}else{
						 riqi = nianfeng+"年"+yuefeng+"月";
					}
					list_riqi.add(riqi);
					
				}
				
			}
		});
	}
	/**
	 * 根据所选部门，显示数据
	 */
	private void showBumengPopuWindow(View v) {
		// Uses the same popup layout and KaoqingRiqiAdapter as the month picker, but lists
		// list_bumeng.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_kaoqing_yuefen, null);
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// With setOutsideTouchable, a background drawable lets a touch outside the popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		
		ListView listview_kaoqing_yufen = (ListView) contentView.findViewById(R.id.listview_kaoqing_yufen);
		KaoqingRiqiAdapter kaoqingRiqiAdapter = new KaoqingRiqiAdapter(list_bumeng, KaoqingHuizongActivity.this);
		listview_kaoqing_yufen.setAdapter(kaoqingRiqiAdapter);
		listview_kaoqing_yufen.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				popupWindow.dismiss();
				// Captured as final so the callback can both filter by it and show it in the
				// label.
				final String bumeng = list_bumeng.get(position);
				progressDialog.show();
				// The current page is fetched again rather than filtering list_kaoqing_all,
				// because after an earlier filter that list holds only the rows of the previous
				// department.
				httpUtils.send(HttpMethod.GET, PathUtils.getKaoqingBaobiao(page,oid,mac),new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						Toast.makeText(KaoqingHuizongActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The label changes only with the rows it names.
						textview_kaoqing_bumeng.setText(bumeng);
						// The list and all four totals are reset before parsing because
						// jsonParseByBumeng only appends and adds.
						list_kaoqing_all.clear();
						qingjiacishu = 0;
						kuanggongcishu = 0;
						chidaocishu = 0;
						waichucishu = 0;
						jsonParseByBumeng(responseInfo.result,bumeng);
						textview_kaoqing_qingjiacishu.setText(qingjiacishu+"");
						textview_kaoqing_kuanggong.setText(kuanggongcishu+"");
						textview_kaoqing_chidaocishu.setText(chidaocishu+"");
						textview_kaoqing_waichu.setText(waichucishu+"");
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}
				});
				
			}
		});
		// 在v的下方显示弹出框
		popupWindow.showAsDropDown(v); 
		
	}
	/**
	 * 显示选择月份popupWindow
	 * @param v
	 */
	private void showPopuWindow(View v) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_kaoqing_yuefen, null);
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		
		ListView listview_kaoqing_yufen = (ListView) contentView.findViewById(R.id.listview_kaoqing_yufen);
		KaoqingRiqiAdapter kaoqingRiqiAdapter = new KaoqingRiqiAdapter(list_riqi, KaoqingHuizongActivity.this);
		listview_kaoqing_yufen.setAdapter(kaoqingRiqiAdapter);
		listview_kaoqing_yufen.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String riqi = list_riqi.get(position);
				// nian keeps the "年" suffix and yue is the text between "年" and "月", so "…年03月"
				// gives yue "03".
				final String nian = riqi.substring(0, riqi.indexOf("年")+1);
				final String yue = riqi.substring(riqi.indexOf("年")+1, riqi.indexOf("月"));
				popupWindow.dismiss();
				// Position n in list_riqi is n months before the first entry, so the request page
				// is -n. The third item (position 2) sends page -2, and the first item sends 0,
				// the default month. page and the labels change only when that month arrives.
				progressDialog.show();
				// page is not changed yet; the offset is computed inline from position.
				httpUtils.send(HttpMethod.GET, PathUtils.getKaoqingBaobiao(-1*position,oid,mac),new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						Toast.makeText(KaoqingHuizongActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Later department reloads send page, so from here they stay on this
						// month.
						page = -1*position;
						textview_kaoqing_riqi.setText(nian);
						textview_riqi_yuefen.setText(yue);
						list_kaoqing_all.clear();
						qingjiacishu = 0;
						kuanggongcishu = 0;
						chidaocishu = 0;
						waichucishu = 0;
						// Filters by the current department label, so a chosen department survives
						// the month change.
						jsonParseByYuefen(responseInfo.result);
						textview_kaoqing_qingjiacishu.setText(qingjiacishu+"");
						textview_kaoqing_kuanggong.setText(kuanggongcishu+"");
						textview_kaoqing_chidaocishu.setText(chidaocishu+"");
						textview_kaoqing_waichu.setText(waichucishu+"");
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}
				});
				
			}
		});
		/**
		 * 在v的下方显示弹出框
		 */
		popupWindow.showAsDropDown(v); 
		
	}
	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// The back image only finishes the activity.
		imageView_kaoqingactivity_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopuWindow(v);
			}
		});
		rl_kaoqing_bumeng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBumengPopuWindow(v);
			}
		});
	}
	/**
	 * 根据部门筛选数据
	 * @param result
	 */
	private void jsonParseByBumeng(String result,String bumeng) {
		// Each entry of "data" becomes a Kaoqing_All; with "全部" every row is kept, otherwise only
		// rows whose department equals bumeng, and the totals count kept rows only.
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray_data = jsonObject.getJSONArray("data");
			for(int i = 0;i < jsonArray_data.length();i++){
				JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
				Kaoqing_All kaoqing_All = new Kaoqing_All();
				kaoqing_All.setMonth(jsonObject_data.getString("month"));
				kaoqing_All.setDepartment(jsonObject_data.getString("department"));
				kaoqing_All.setWorkerid(jsonObject_data.getString("workerid"));
				kaoqing_All.setUname(jsonObject_data.getString("uname"));
				kaoqing_All.setWorkdays_in_month(jsonObject_data.getString("workdays_in_month"));
				kaoqing_All.setWorkdays(jsonObject_data.getString("workdays"));
				kaoqing_All.setLeave_days(jsonObject_data.getString("leave_days"));
				kaoqing_All.setKuang_gong(jsonObject_data.getString("kuang_gong"));
				kaoqing_All.setLate_times(jsonObject_data.getString("late_times"));
				kaoqing_All.setLate_time_len(jsonObject_data.getString("late_time_len"));
				kaoqing_All.setLeave_early_times(jsonObject_data.getString("leave_early_times"));
				kaoqing_All.setLeave_early_time_len(jsonObject_data.getString("leave_early_time_len"));
				kaoqing_All.setGo_out_times(jsonObject_data.getString("go_out_times"));
				kaoqing_All.setGo_out_times_len(jsonObject_data.getString("go_out_times_len"));
				//全部
				if(bumeng.equals("全部")){
					list_kaoqing_all.add(kaoqing_All);
					// The count fields are read as strings and parsed; a non-numeric value throws
					// NumberFormatException, which the JSONException handler does not catch.
					qingjiacishu += Integer.parseInt(jsonObject_data.getString("leave_days"));
					kuanggongcishu += Integer.parseInt(jsonObject_data.getString("kuang_gong"));
					chidaocishu += Integer.parseInt(jsonObject_data.getString("late_times"));
					waichucishu += Integer.parseInt(jsonObject_data.getString("go_out_times"));
				}else{
					//按照所选部门筛选数据
					if(kaoqing_All.getDepartment().equals(bumeng)){
						list_kaoqing_all.add(kaoqing_All);
						qingjiacishu += Integer.parseInt(jsonObject_data.getString("leave_days"));
						kuanggongcishu += Integer.parseInt(jsonObject_data.getString("kuang_gong"));
						chidaocishu += Integer.parseInt(jsonObject_data.getString("late_times"));
						waichucishu += Integer.parseInt(jsonObject_data.getString("go_out_times"));
					}
				}
			
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 根据月份筛选数据
	 * @param result
	 */
	private void jsonParseByYuefen(String result) {
		// Same mapping and totals as jsonParseByBumeng, but the filter is the text of
		// textview_kaoqing_bumeng, set by the last department reload that succeeded.
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray_data = jsonObject.getJSONArray("data");
			for(int i = 0;i < jsonArray_data.length();i++){
				JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
				Kaoqing_All kaoqing_All = new Kaoqing_All();
				kaoqing_All.setMonth(jsonObject_data.getString("month"));
				kaoqing_All.setDepartment(jsonObject_data.getString("department"));
				kaoqing_All.setWorkerid(jsonObject_data.getString("workerid"));
				kaoqing_All.setUname(jsonObject_data.getString("uname"));
				kaoqing_All.setWorkdays_in_month(jsonObject_data.getString("workdays_in_month"));
				kaoqing_All.setWorkdays(jsonObject_data.getString("workdays"));
				kaoqing_All.setLeave_days(jsonObject_data.getString("leave_days"));
				kaoqing_All.setKuang_gong(jsonObject_data.getString("kuang_gong"));
				kaoqing_All.setLate_times(jsonObject_data.getString("late_times"));
				kaoqing_All.setLate_time_len(jsonObject_data.getString("late_time_len"));
				kaoqing_All.setLeave_early_times(jsonObject_data.getString("leave_early_times"));
				kaoqing_All.setLeave_early_time_len(jsonObject_data.getString("leave_early_time_len"));
				kaoqing_All.setGo_out_times(jsonObject_data.getString("go_out_times"));
				kaoqing_All.setGo_out_times_len(jsonObject_data.getString("go_out_times_len"));
				// The label text is read again for every row; "全部" keeps all rows, as in
				// jsonParseByBumeng.
				if(textview_kaoqing_bumeng.getText().toString().equals("全部")){
					list_kaoqing_all.add(kaoqing_All);
					qingjiacishu += Integer.parseInt(jsonObject_data.getString("leave_days"));
					kuanggongcishu += Integer.parseInt(jsonObject_data.getString("kuang_gong"));
					chidaocishu += Integer.parseInt(jsonObject_data.getString("late_times"));
					waichucishu += Integer.parseInt(jsonObject_data.getString("go_out_times"));
				}else{
					//按照所选部门筛选数据
					if(textview_kaoqing_bumeng.getText().toString().equals(kaoqing_All.getDepartment())){
						list_kaoqing_all.add(kaoqing_All);
						qingjiacishu += Integer.parseInt(jsonObject_data.getString("leave_days"));
						kuanggongcishu += Integer.parseInt(jsonObject_data.getString("kuang_gong"));
						chidaocishu += Integer.parseInt(jsonObject_data.getString("late_times"));
						waichucishu += Integer.parseInt(jsonObject_data.getString("go_out_times"));
					}
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 解析JSON数据
	 * @param result
	 */
	private void jsonParse(String result) {
		try {
			// "全部" is added before any department so it heads the list after the duplicate pass.
			// jsonParseByBumeng treats it as "no filter". Because it is added on every call, this method
			// must run only once per list.
			list_bumeng.add("全部");
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray_data = jsonObject.getJSONArray("data");
			for(int i = 0;i < jsonArray_data.length();i++){
				JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
				Kaoqing_All kaoqing_All = new Kaoqing_All();
				kaoqing_All.setMonth(jsonObject_data.getString("month"));
				kaoqing_All.setDepartment(jsonObject_data.getString("department"));
				kaoqing_All.setWorkerid(jsonObject_data.getString("workerid"));
				kaoqing_All.setUname(jsonObject_data.getString("uname"));
				kaoqing_All.setWorkdays_in_month(jsonObject_data.getString("workdays_in_month"));
				kaoqing_All.setWorkdays(jsonObject_data.getString("workdays"));
				kaoqing_All.setLeave_days(jsonObject_data.getString("leave_days"));
				kaoqing_All.setKuang_gong(jsonObject_data.getString("kuang_gong"));
				kaoqing_All.setLate_times(jsonObject_data.getString("late_times"));
				kaoqing_All.setLate_time_len(jsonObject_data.getString("late_time_len"));
				kaoqing_All.setLeave_early_times(jsonObject_data.getString("leave_early_times"));
				kaoqing_All.setLeave_early_time_len(jsonObject_data.getString("leave_early_time_len"));
				kaoqing_All.setGo_out_times(jsonObject_data.getString("go_out_times"));
				kaoqing_All.setGo_out_times_len(jsonObject_data.getString("go_out_times_len"));
				// Every row is kept here, since the first load applies no department filter.
				list_kaoqing_all.add(kaoqing_All);
				qingjiacishu += Integer.parseInt(jsonObject_data.getString("leave_days"));
				kuanggongcishu += Integer.parseInt(jsonObject_data.getString("kuang_gong"));
				chidaocishu += Integer.parseInt(jsonObject_data.getString("late_times"));
				waichucishu += Integer.parseInt(jsonObject_data.getString("go_out_times"));
				//部门分类集合
				list_bumeng.add(jsonObject_data.getString("department"));
			}
			//去除集合中相同的数据
			for(int i = 0;i < list_bumeng.size();i++){
				for(int j = list_bumeng.size()-1;j > i;j--){
					if(list_bumeng.get(i).equals(list_bumeng.get(j))){
						list_bumeng.remove(j);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 添加数据
	 */
	private void LoadTable() {
		// Builds a TableAdapter from one title row of twelve cells plus one row per entry of
		// list_kaoqing_all, then replaces the list's adapter with it.
		ArrayList<TableAdapter.TableRow> table = new ArrayList<TableAdapter.TableRow>();

		TableCell[] titles = { new TableCell("姓名", 300, 100,0),
				new TableCell("部门", 300, 100,0),
				new TableCell("工作日", 300, 100,0),
				new TableCell("到岗天数", 300, 100,0),
				new TableCell("请假", 300, 100,0),
				new TableCell("旷工", 300, 100,0),
				new TableCell("迟到次数", 300, 100,0),
				new TableCell("迟到分钟", 300, 100,0),
				new TableCell("早退次数", 300, 100,0),
				new TableCell("早退分钟", 300, 100,0),
				new TableCell("外出次数", 300, 100,0),
				new TableCell("外出分钟", 300, 100,0)};
		table.add(new TableRow(titles));
		for(int i = 0;i < list_kaoqing_all.size();i++){
			TableCell[] cells = { new TableCell(list_kaoqing_all.get(i).getUname(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getDepartment(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getWorkdays_in_month(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getWorkdays(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getLeave_days(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getKuang_gong(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getLate_time_len(), 300, -1,0),//迟到打卡数据
					new TableCell(list_kaoqing_all.get(i).getLate_times(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getLeave_early_time_len(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getLate_times(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getGo_out_times_len(), 300, -1,0),
					new TableCell(list_kaoqing_all.get(i).getGo_out_times(), 300, -1,0)};
			table.add(new TableRow(cells));
		}

		TableAdapter tableAdapter = new TableAdapter(this, table);
		mListView.setAdapter(tableAdapter);

	}
	/**
	 * Forwards each event to the header's horizontal scroll view and returns false, so the touched
	 * view still handles the event itself.
	 */
	private OnTouchListener mHeadListTouchLinstener = new OnTouchListener() {  
        @Override  
        public boolean onTouch(View v, MotionEvent event) {     
            mHorizontalScrollView.onTouchEvent(event);  
              
            return false;  
        }     
    }; 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// list_riqi is static, so without this the next time the screen opens its first load would
		// append seven more labels after the old ones.
		list_riqi.clear();//退出activity清空list
	}

}
