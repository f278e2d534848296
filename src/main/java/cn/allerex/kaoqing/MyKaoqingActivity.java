/*
 * Displays one worker's attendance for a single month: the days-worked ratio, the late, leave and
 * early-leave counts, a pie chart of those three counts, and a list of dated abnormal events. The
 * "type" intent extra picks the start path. Type 0 takes the month, worker id and name from the
 * intent. Any other value reads the worker from preferences, takes the month from a report
 * request, and builds a picker list of that month plus the six before it. Every attendance
 * response goes through jsonParse, which fills the shared count strings and event list that the
 * callbacks then show. Picking a month in the popup repeats the request for that month.
 */
package cn.allerex.kaoqing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.GerenYichanAdapter;
import cn.rallazo.KaoqingRiqiAdapter;
import cn.jalnenex.GeRenKaoqing;
import cn.jalnenex.YiChanshuju;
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

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every load is an asynchronous xUtils GET whose callback writes into the fields below, so the
 * fields hold whatever the latest response set.
 */
public class MyKaoqingActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{
	private ImageView imageView_mykaoqing_back;
	private ListView mListView;
	private MySwipeRefreshLayout mySwipeRefreshLayout_myKaoQing;
	private List<GeRenKaoqing> list=new ArrayList<GeRenKaoqing>();
	private RelativeLayout mListviewHead;
	private ListView listview_mykaoqing_yichang;
	GraphicalView graphicalView;
	RelativeLayout layout;
	private ProgressDialog progressDialog;
	private TextView textview_mykaoqing_daogang;
	private TextView textview_mykaoqing_xingming;
	private TextView textview_mykaoqing_riqinian;
	private TextView textview_mykaoqing_riqiyue;
	private RelativeLayout relative_mykaoqing_jutiriqi;
	private HorizontalScrollView mHorizontalScrollView;
	private PopupWindow popupWindow;
	private GerenYichanAdapter adapter;
	private HttpUtils httpUtils=new HttpUtils();
	/**
	 * Raw count strings copied from the attendance JSON by jsonParse. They stay null until a
	 * response has parsed, and the chart needs the late, leave and early-leave ones to parse as
	 * integers.
	 */
	private String gongzuotianshu;
	private String zongtianshu;
	private String chidaotianshu;
	private String qingjiatianshu;
	private String waichucishu;
	private String zaotuitianshu;
	private String uname;
	private String workerid;
	/**
	 * Picker entries formatted like "Y年MM月", newest first, filled only on the non-zero type path.
	 */
	private List<String> mlist_date=new ArrayList<String>();
	private TextView tv_3;
	private TextView tv_6;
	private TextView tv_9;
	private String mac;
	private String oid;
	/**
	 * 0 when the month and worker come from the intent, 1 otherwise; the popup uses it to choose
	 * its month source.
	 */
	private int type;
	/**
	 * Month in "year-month" form, split at the first hyphen wherever it is shown.
	 */
	private String date;
	private String kuanggongtianshu;
	/**
	 * Shared with the adapter created in setAdapter, so it is changed in place and then announced
	 * with notifyDataSetChanged rather than replaced.
	 */
	private List<YiChanshuju> list_yichanshuju=new ArrayList<YiChanshuju>();
	private String nianfen;
	private String yuefen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_kaoqing);
		// One dialog is reused for every load; each request path shows it and dismisses it on
		// success or failure.
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		getMacOid();
		//查找控件
		initView();
		// A missing extra yields -1 and so takes the else branch, the same as any non-zero value.
		if(getIntent().getIntExtra("type", -1)==0)
		{
			type=0;
			date=getIntent().getExtras().getString("date");
			workerid=getIntent().getExtras().getString("workerid");
			uname=getIntent().getExtras().getString("uname");
			loadGeRenData();
		}else
		{
			type=1;
			comeMinCi();
		}
		// The adapter is created after the request is sent but before its callback runs, so the
		// callbacks' notifyDataSetChanged finds a non-null adapter.
		setAdapter();
		setListener();
	}
	private void loadGeRenData() {
		textview_mykaoqing_xingming.setText(uname);
		// The year is the text before the first hyphen and the month is everything after it, so
		// "Y-03" shows "Y年" and "03月".
		String riqinian=date.substring(0, date.indexOf("-"));
		String riqiyue=date.substring(date.indexOf("-")+1);
		textview_mykaoqing_riqinian.setText(riqinian+"年");
		textview_mykaoqing_riqiyue.setText(riqiyue+"月");
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getGerenkaoqing(workerid, oid, date, mac), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyKaoqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// jsonParse appends to list_yichanshuju without clearing it first, so this path
				// relies on the list being empty at start.
				jsonParse(responseInfo.result);
				adapter.notifyDataSetChanged();
				progressDialog.dismiss();
				tv_3.setText(chidaotianshu+"天");
				tv_6.setText(qingjiatianshu+"天");
				tv_9.setText(zaotuitianshu+"天");
				
				textview_mykaoqing_daogang.setText(gongzuotianshu+"/"+zongtianshu);
				huaBingTu(Integer.parseInt(chidaotianshu),Integer.parseInt(qingjiatianshu),Integer.parseInt(zaotuitianshu));
			}
		});
	}
	/**
	 * Fills the seven count fields and then appends one labelled entry per event from five arrays,
	 * in the order late, early leave, absence, going out, leave. A missing key throws
	 * JSONException, which is only printed, so parsing stops there and the fields and entries
	 * already set are kept.
	 */
	private void jsonParse(String json)
	{
		try {
			System.out.println("----------------"+json);
			JSONObject jsonObject=new JSONObject(json);
			// getString turns numeric JSON values into text, which is why the counts are later
			// parsed back with Integer.parseInt.
			gongzuotianshu = jsonObject.getString("working_days_num"); 
			zongtianshu=jsonObject.getString("working_valid_days_all");
			chidaotianshu=jsonObject.getString("event_chidaos_num");
			qingjiatianshu=jsonObject.getString("recode_rows_invalid_num");
			waichucishu=jsonObject.getString("event_goouts_num");
			zaotuitianshu=jsonObject.getString("event_zaotius_num");
			kuanggongtianshu=jsonObject.getString("event_kuanggongs_num");
			JSONArray jsonArray_chidaos=jsonObject.getJSONArray("event_chidaos");
			for (int i = 0; i < jsonArray_chidaos.length(); i++) {
				JSONObject jsonObject_chidao=jsonArray_chidaos.getJSONObject(i);
				YiChanshuju yiChanshuju=new YiChanshuju();
				yiChanshuju.setDate(jsonObject_chidao.getString("daytime"));
				yiChanshuju.setBeizhu("迟到");
				list_yichanshuju.add(yiChanshuju);
			}
			JSONArray jsonArray_zaotuis=jsonObject.getJSONArray("event_zaotius");
			for (int i = 0; i < jsonArray_zaotuis.length(); i++) {
				JSONObject jsonObject_zaotui=jsonArray_zaotuis.getJSONObject(i);
				YiChanshuju yiChanshuju=new YiChanshuju();
				yiChanshuju.setDate(jsonObject_zaotui.getString("daytime"));
				yiChanshuju.setBeizhu("早退");
				list_yichanshuju.add(yiChanshuju);
			}
			JSONArray jsonArray_kuanggongs=jsonObject.getJSONArray("event_kuanggongs");
			for (int i = 0; i < jsonArray_kuanggongs.length(); i++) {
				JSONObject jsonObject_kuanggongs=jsonArray_kuanggongs.getJSONObject(i);
				YiChanshuju yiChanshuju=new YiChanshuju();
				yiChanshuju.setDate(jsonObject_kuanggongs.getString("daytime"));
				yiChanshuju.setBeizhu("旷工");
				list_yichanshuju.add(yiChanshuju);
			}
			JSONArray jsonArray_goouts=jsonObject.getJSONArray("event_goouts");
			for (int i = 0; i < jsonArray_goouts.length(); i++) {
				JSONObject jsonObject_goouts=jsonArray_goouts.getJSONObject(i);
				YiChanshuju yiChanshuju=new YiChanshuju();
				yiChanshuju.setDate(jsonObject_goouts.getString("daytime"));
				yiChanshuju.setBeizhu("外出");
				list_yichanshuju.add(yiChanshuju);
			}
			JSONArray jsonArray_qingjia=jsonObject.getJSONArray("event_qingjia");
			for (int i = 0; i < jsonArray_qingjia.length(); i++) {
				JSONObject jsonObject_qingjia=jsonArray_qingjia.getJSONObject(i);
				YiChanshuju yiChanshuju=new YiChanshuju();
				yiChanshuju.setDate(jsonObject_qingjia.getString("daytime"));
				yiChanshuju.setBeizhu("请假");
				list_yichanshuju.add(yiChanshuju);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a fresh pie from three counts each time it is called. The values, the labels in
	 * buildCategoryDataset and the colors are paired only by their position.
	 */
	private void huaBingTu(int late_times,int leave_days,int leave_early_times) {
		int qianlan = getResources().getColor(R.color.qianlan);
		int qianlu = getResources().getColor(R.color.qianlu);
		int hui = getResources().getColor(R.color.hui);
		int[] colors = new int[]{qianlu,qianlan,hui};
		// A zero count still adds a category; it just gets no visible slice.
		double[] values={late_times,leave_days,leave_early_times};
		CategorySeries dataset = buildCategoryDataset("测试饼图", values);
		DefaultRenderer renderer=buildCategoryRenderer(colors);
		graphicalView = ChartFactory.getPieChartView(getBaseContext(), dataset, renderer);
		layout= (RelativeLayout) findViewById(R.id.rl_1);
		// Clearing the container first makes each reload replace the old chart instead of adding a
		// second one.
		layout.removeAllViews();
        layout.addView(graphicalView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
	/**
	 * Both values default to empty strings when no preference is stored, and both are passed into
	 * every request path.
	 */
	private void getMacOid() {
		mac=(String)SharedPreferencesUtils.get(this, "mac", "");
		oid=(String)SharedPreferencesUtils.get(this, "oid", "");
	}
	@Override
	public void onRefresh() {
		
	}
    /**
     * Adds exactly three categories, so values must have at least three elements.
     */
    private CategorySeries buildCategoryDataset(String title, double[] values) {
        CategorySeries series = new CategorySeries(title);
        series.add("外出", values[0]);
        series.add("迟到", values[1]);
        series.add("早退", values[2]);
        return series;
    }

	/**
	 * Adds one series renderer per color, in array order; achartengine colors category i with
	 * renderer i.
	 */
	private DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setShowLegend(false);//设置图例是否显示
        renderer.setShowLabels(false);//设置指示器是否显示
        renderer.setPanEnabled(false);//设置是否可平移
        renderer.setMargins(new int[] { 20, 30, 15, 0 });//设置图表边缘与屏幕边缘的距离
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }  
	/**
	 * Binds the abnormal-event list to the shared list_yichanshuju; the printout shows only what
	 * exists at bind time, which is usually empty because the requests finish later.
	 */
	private void setAdapter()
	{
		adapter = new GerenYichanAdapter(this, list_yichanshuju);
		System.out.println("-------yichanshuju----------"+list_yichanshuju.toString());
		listview_mykaoqing_yichang.setAdapter(adapter);
	}
	/**
	 * Looks up the views that later code writes into; it must run before any request callback
	 * touches them.
	 */
	private void initView()
	{
		imageView_mykaoqing_back=(ImageView)findViewById(R.id.imageView_mykaoqing_back);
		textview_mykaoqing_xingming=(TextView)findViewById(R.id.textview_mykaoqing_xingming);
		textview_mykaoqing_daogang=(TextView)findViewById(R.id.textview_mykaoqing_daogang);
		textview_mykaoqing_riqiyue=(TextView) findViewById(R.id.textview_mykaoqing_riqiyue);
		textview_mykaoqing_riqinian=(TextView) findViewById(R.id.textview_mykaoqing_riqinian);
		listview_mykaoqing_yichang=(ListView) findViewById(R.id.listview_mykaoqing_yichang);
		relative_mykaoqing_jutiriqi=(RelativeLayout) findViewById(R.id.relative_mykaoqing_jutiriqi);
		tv_3=(TextView) findViewById(R.id.tv_3);
		tv_6=(TextView) findViewById(R.id.tv_6);
		tv_9=(TextView) findViewById(R.id.tv_9);
	}
	/**
	 * Builds a new dropdown of months under the clicked view each time it opens. Choosing a month
	 * reloads the attendance for it and redraws the counts, chart and list.
	 */
	private void showPopuWindow(View v)
	{
		// 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pop_kaoqing_yuefen, null);
        // Passing null as the parent means the popup layout's root layout params are ignored and
        // the window size comes from WRAP_CONTENT here.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,  
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置popWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        ListView listview_kaoqing_yufen=(ListView) view.findViewById(R.id.listview_kaoqing_yufen);
        KaoqingRiqiAdapter kaoqingRiqiAdapter=null;
        // Type 0 shows the month list held statically by KaoqingHuizongActivity; otherwise the
        // list built in addListDate is shown, and it is still empty if that request has not
        // succeeded.
        if(type==0)
        {
        	kaoqingRiqiAdapter = new KaoqingRiqiAdapter(KaoqingHuizongActivity.list_riqi, MyKaoqingActivity.this);
        }else
        {
        	kaoqingRiqiAdapter = new KaoqingRiqiAdapter(mlist_date, this);
        	System.out.println("mlist_date"+mlist_date.toString());
        }
		listview_kaoqing_yufen.setAdapter(kaoqingRiqiAdapter);
		listview_kaoqing_yufen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String nian=null;
				String yue=null;
				if(type==0)
				{
					String riqi=KaoqingHuizongActivity.list_riqi.get(position);
					 // Entries must contain both 年 and 月: for "Y年03月" nian is "Y" and yue is "03",
					 // and an entry lacking either mark makes substring throw.
					 nian=riqi.substring(0,riqi.indexOf("年"));
					 yue=riqi.substring(riqi.indexOf("年")+1,riqi.indexOf("月"));
					textview_mykaoqing_riqinian.setText(nian+"年");
					textview_mykaoqing_riqiyue.setText(yue+"月");
				}else
				{
					String riqi=mlist_date.get(position);
					 nian=riqi.substring(0,riqi.indexOf("年"));
					 yue=riqi.substring(riqi.indexOf("年")+1,riqi.indexOf("月"));
					textview_mykaoqing_riqinian.setText(nian+"年");
					textview_mykaoqing_riqiyue.setText(yue+"月");
					
				}
				popupWindow.dismiss();
				// The dialog stays up until the answer or a failure arrives.
				progressDialog.show();
				// Rebuilds the "year-month" form the server expects, keeping any leading zero, so
				// "Y年03月" requests "Y-03".
				String da=nian+"-"+yue;
				httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getGerenkaoqing(workerid, oid, da, mac), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						Toast.makeText(MyKaoqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Cleared before parsing so the list holds only the newly chosen month's
						// events.
						list_yichanshuju.clear();
						jsonParse(responseInfo.result);
						textview_mykaoqing_daogang.setText(gongzuotianshu+"/"+zongtianshu);
						tv_3.setText(chidaotianshu+"天");
						tv_6.setText(qingjiatianshu+"天");
						tv_9.setText(zaotuitianshu+"天");
						huaBingTu(Integer.parseInt(chidaotianshu),Integer.parseInt(qingjiatianshu),Integer.parseInt(zaotuitianshu));
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}
				});
			}
        });
        popupWindow.showAsDropDown(v);
	}
	private void setListener()
	{
		imageView_mykaoqing_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		relative_mykaoqing_jutiriqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopuWindow(v);
			}
		});
	}
	/**
	 * Worker id and name come from preferences under the keys "workid" and "uname". The dialog is
	 * shown here, and each outcome of the two chained requests dismisses it.
	 */
	private void comeMinCi()
	{
		progressDialog.show();
		workerid=(String)SharedPreferencesUtils.get(this, "workid", "");
		uname=(String)SharedPreferencesUtils.get(this, "uname", "");
		addListDate();
	}
	/**
	 * Runs two requests in sequence. The first takes the month from the report's first data item,
	 * builds the picker list, and starts the attendance request for that month.
	 */
	private void addListDate()
	{
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getKaoqingBaobiao(0, oid, mac), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				Toast.makeText(MyKaoqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=responseInfo.result;
				try {
					JSONObject jsonObject_result=new JSONObject(result);
					// An empty or missing "data" array throws JSONException at getJSONObject(0),
					// which ends the load early through the catch below.
					JSONArray jsonArray=jsonObject_result.getJSONArray("data");
					JSONObject jsonObject= jsonArray.getJSONObject(0);
					date=(String)jsonObject.get("month");
				} catch (JSONException e1) {
					e1.printStackTrace();
					// 没有数据时无法取得月份
					progressDialog.dismiss();
					return;
				}
				//查询成功后发送查询个人考勤的请求
				nianfen=date.substring(0, date.indexOf("-"));
				yuefen=date.substring(date.indexOf("-")+1);
				String riqi=null;
				int yuefeng=Integer.parseInt(yuefen);
				int nianfeng=Integer.parseInt(nianfen);
				// Pads one-digit months so entries match the "Y年MM月" form, for example month 3
				// gives "Y年03月".
				if(yuefeng < 10)
				{
					riqi=nianfeng+"年0"+yuefeng+"月";
				}else
				{
					riqi=nianfeng+"年"+yuefeng+"月";
				}
				mlist_date.add(riqi);
				//得到之前六个月的日期
				int i = 0;
				// Steps back six times, wrapping from month 1 to month 12 of the year before.
				// Starting at month 2 of year Y gives Y年02月, Y年01月, (Y-1)年12月, and on down to
				// (Y-1)年08月, seven entries in total.
				while(i<6)
				{
					yuefeng--;
					if(yuefeng == 0)
					{
						yuefeng=12;
						nianfeng--;
					}
					if(yuefeng < 10)
					{
						riqi=nianfeng+"年0"+yuefeng+"月";
					}else
					{
						riqi=nianfeng+"年"+yuefeng+"月";
					}
					mlist_date.add(riqi);
					i++;
				}
				//发送查询个人考勤的请求
				httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getGerenkaoqing(workerid, oid, date, mac), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						Toast.makeText(MyKaoqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						jsonParse(responseInfo.result);
						adapter.notifyDataSetChanged();
							progressDialog.dismiss();
							textview_mykaoqing_xingming.setText(uname);
							// The date was checked for a hyphen when the month list was built, so
							// splitting it again here yields the same year and month.
							String riqinian=date.substring(0, date.indexOf("-"));
							String riqiyue=date.substring(date.indexOf("-")+1);
							textview_mykaoqing_daogang.setText(gongzuotianshu+"/"+zongtianshu);
							textview_mykaoqing_riqinian.setText(riqinian+"年");
							textview_mykaoqing_riqiyue.setText(riqiyue+"月");
							tv_3.setText(chidaotianshu+"天");
							tv_6.setText(qingjiatianshu+"天");
							tv_9.setText(zaotuitianshu+"天");
							huaBingTu(Integer.parseInt(chidaotianshu),Integer.parseInt(qingjiatianshu),Integer.parseInt(zaotuitianshu));
							progressDialog.dismiss();
					}
				});
			}
		});
	}
}
