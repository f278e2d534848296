/*
 * Shows one leave request from the pending-approval list and lets the user approve or reject it.
 * onCreate reads a list index from the intent, loads mac and oid from shared preferences, binds
 * the views, and then runs getData and setData. getData copies the entry's fields from the static
 * Fragment_daiwoshenpi.myShengpis list, so it must run after initView, and setData parses those
 * copies, so it must run after getData. setData formats the start date and derives the end date
 * and half-day from the day count through setCalendar, printCalendar and getWeek. Each approve or
 * reject button POSTs mac, oid and the entry id, and the screen closes only when the reply's error
 * field is "0".
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quarevex.Fragment_daiwoshenpi;
import cn.allerex.R;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiwoshenpiQingjiaActivity extends Activity{

	private TextView tv_daiwoshenpiqingjia_biaoti,tv_daiwoshenpiqingjia_starttime,tv_daiwoshenpiqingjia_endtime,tv_daiwoshenpi_qingjiatianshu,tv_daiwoshenpi_qingjiashiyou,tv_daiwoshenpiqingjia_shengpiren,tv_daiwoshenpiqingjia_endtime_shangxiawu,tv_daiwoshenpiqingjia_starttime_shangxiawu;
	private ImageView imageview_daiwoshenpiqingjia_back;
	private RelativeLayout rlayout_daiwoshenpiqingjia_shenpiren;
	private Button btn_daiwoshenpiqingjia_tongyi,btn_daiwoshenpiqingjia_jujue;
	/**
	 * Index into Fragment_daiwoshenpi.myShengpis; every read of the shown entry goes through it,
	 * so that list must still hold the same order while this screen is open.
	 */
	private int position;
    private String qingjiashiyou,qingjiatianshu,approval_stat,date_start,mac,oid,Id;
    private LinearLayout llayout_daiwoshenpiqingjia_anniu;
    private HttpUtils httpUtils=new HttpUtils();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_daiwoshenpi_qingjia);
		// getExtras() must not be null here; getInt returns 0 when the "position" key is missing,
		// which would show the first entry.
		position=getIntent().getExtras().getInt("position");
		getMacOid();
		initView();
		getData();
		setData();
		setListener();
	}
	private void setData() {
		// The approver names come from the same list entry as the other fields, so they stay
		// consistent with the shown request.
		String name=ShenpiUtils.getShenpiRen(Fragment_daiwoshenpi.myShengpis.get(position).getShengpiPeoples());
		tv_daiwoshenpi_qingjiashiyou.setText(qingjiashiyou);
		tv_daiwoshenpiqingjia_shengpiren.setText(name);
		tv_daiwoshenpi_qingjiatianshu.setText(qingjiatianshu);
		// date_start must contain a space, or indexOf returns -1 and substring throws; the text
		// before the first space is the "yyyy-MM-dd" date that is split and passed to getWeek.
		String qishiriqi=date_start.substring(0, date_start.indexOf(" "));
		System.out.println("-------------"+qishiriqi);
		// riqi holds year, month and day strings; they are parsed as ints below, so each must be
		// numeric.
		String[]riqi=qishiriqi.split("-");
		String week=getWeek(qishiriqi);
		// The text after the last space is the start time; only "00:00" (morning) and "12:00"
		// (afternoon) are recognised, and any other value leaves the start half-day label unset
		// and no end date computed.
		kaishishangxiawu=date_start.substring(date_start.lastIndexOf(" ")+1);
		System.out.println("--------------"+kaishishangxiawu);
		tv_daiwoshenpiqingjia_starttime.setText(riqi[0]+"年"+riqi[1]+"月"+riqi[2]+"日"+" "+week);
		if (kaishishangxiawu.equals("00:00")) {
			tv_daiwoshenpiqingjia_starttime_shangxiawu.setText("上午");
		} else if(kaishishangxiawu.equals("12:00")){
			tv_daiwoshenpiqingjia_starttime_shangxiawu.setText("下午");
		}
		Calendar calendar=null;
		
		//判断请假天数是否带小数点
		if (qingjiatianshu.contains(".")) {
			// tianshu is the whole-day part and afternum the digits after the point: for "1.5",
			// tianshu is "1" and afternum is "5".
			String tianshu=qingjiatianshu.substring(0, qingjiatianshu.indexOf("."));
			System.out.println("-------------"+tianshu);
			String afternum=qingjiatianshu.substring(qingjiatianshu.indexOf(".")+1);
			System.out.println("-------------"+afternum);
			if (afternum.equals("5")&&kaishishangxiawu.equals("00:00")) {
				tv_daiwoshenpiqingjia_endtime_shangxiawu.setText("下午");
				// A half day more from a morning start ends in the afternoon of start day plus the
				// whole days: "1.5" from day 7 gives day 8, afternoon.
				calendar=setCalendar(Integer.parseInt(riqi[0]), Integer.parseInt(riqi[1]),Integer.parseInt(riqi[2])+Integer.parseInt(tianshu));
			}else if (afternum.equals("5")&&kaishishangxiawu.equals("12:00")) {
				tv_daiwoshenpiqingjia_endtime_shangxiawu.setText("上午");
				// From an afternoon start the extra half day spills into the next morning, hence
				// the +1: "1.5" from day 7 gives day 9, morning.
				calendar=setCalendar(Integer.parseInt(riqi[0]), Integer.parseInt(riqi[1]),Integer.parseInt(riqi[2])+(Integer.parseInt(tianshu)+1));
			}
			// Any other fraction or start time leaves the end date empty, as below.
			if (calendar != null) {
				endRiqi=printCalendar(calendar);
			}
		}else {
			if (kaishishangxiawu.equals("00:00")) {
				//如果是不带0.5的为整数，且是从上午开始的
				calendar=setCalendar(Integer.parseInt(riqi[0]), Integer.parseInt(riqi[1]),Integer.parseInt(riqi[2])+Integer.parseInt(qingjiatianshu));
				endRiqi=printCalendar(calendar);
				tv_daiwoshenpiqingjia_endtime_shangxiawu.setText("上午");
			}else if (kaishishangxiawu.equals("12:00")) {
				// An afternoon start uses the same day offset but ends in the afternoon: "2" from
				// day 7 gives day 9, afternoon.
				calendar=setCalendar(Integer.parseInt(riqi[0]), Integer.parseInt(riqi[1]),Integer.parseInt(riqi[2])+Integer.parseInt(qingjiatianshu));
				endRiqi=printCalendar(calendar);
				tv_daiwoshenpiqingjia_endtime_shangxiawu.setText("下午");
			}
		}
		tv_daiwoshenpiqingjia_endtime.setText(endRiqi);
	}
	private void getMacOid() {
		mac=(String) SharedPreferencesUtils.get(DaiwoshenpiQingjiaActivity.this, "mac", "");
		oid=(String) SharedPreferencesUtils.get(DaiwoshenpiQingjiaActivity.this, "oid", "");
	}
	private void getData() {
	    // Each value is read from the same list entry; the button row visibility depends on
	    // approval_stat, so views must already be bound.
	    approval_stat=Fragment_daiwoshenpi.myShengpis.get(position).getApproval_stat();
	    date_start=Fragment_daiwoshenpi.myShengpis.get(position).getDate_start();
	    qingjiashiyou=Fragment_daiwoshenpi.myShengpis.get(position).getApproval_note_json();
	    qingjiatianshu=Fragment_daiwoshenpi.myShengpis.get(position).getNum();
	    Id=Fragment_daiwoshenpi.myShengpis.get(position).getId();
	    // Finished or aborted requests hide the approve and reject buttons, while waiting or
	    // in-progress ones show them; any other status keeps the layout's default visibility.
	    if (approval_stat.equals("完成")||approval_stat.equals("中止")) {
			llayout_daiwoshenpiqingjia_anniu.setVisibility(View.GONE);
		}else if (approval_stat.equals("等待")||approval_stat.equals("进行")) {
			llayout_daiwoshenpiqingjia_anniu.setVisibility(View.VISIBLE);
		}
	    tv_daiwoshenpiqingjia_biaoti.setText("请假审批");
	}


	private void setListener() {
		rlayout_daiwoshenpiqingjia_shenpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DaiwoshenpiQingjiaActivity.this,ShengpiRenLiebiaoActivity.class);
				// The approver list screen receives the same index so it can look up the same
				// entry.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		imageview_daiwoshenpiqingjia_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_daiwoshenpiqingjia_tongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The body fields are the same for approve and reject; only the URL from PathUtils
				// differs.
				RequestParams params=new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid",oid);
				params.addBodyParameter("id", Id);
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiTongyi(),params, new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiQingjiaActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject json=new JSONObject(arg0.result);
							// Only an error value of "0" counts as success; any other value does
							// nothing and keeps the screen open. A missing "error" key throws a
							// JSONException, which is only printed.
							if(json.getString("error").equals("0")){
								Toast.makeText(DaiwoshenpiQingjiaActivity.this, "本审批同意通过", Toast.LENGTH_SHORT).show();
								// The shared list adapter is told to redraw before this screen
								// closes.
								Fragment_daiwoshenpi.adapter.notifyDataSetChanged();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		btn_daiwoshenpiqingjia_jujue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params=new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid",oid);
				params.addBodyParameter("id", Id);
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiJujue(),params, new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiQingjiaActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject json=new JSONObject(arg0.result);
							if(json.getString("error").equals("0")){
								Toast.makeText(DaiwoshenpiQingjiaActivity.this, "本审批拒绝通过", Toast.LENGTH_SHORT).show();
								Fragment_daiwoshenpi.adapter.notifyDataSetChanged();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}
	private void initView() {
		tv_daiwoshenpiqingjia_biaoti=(TextView) findViewById(R.id.tv_daiwoshenpiqingjia_biaoti);
		tv_daiwoshenpiqingjia_starttime=(TextView) findViewById(R.id.tv_daiwoshenpiqingjia_starttime);
		tv_daiwoshenpiqingjia_starttime_shangxiawu=(TextView) findViewById(R.id.tv_daiwoshenpiqingjia_starttime_shangxiawu);
		tv_daiwoshenpiqingjia_endtime=(TextView) findViewById(R.id.tv_daiwoshenpiqingjia_endtime);
		tv_daiwoshenpiqingjia_endtime_shangxiawu=(TextView) findViewById(R.id.tv_daiwoshenpiqingjia_endtime_shangxiawu);
		tv_daiwoshenpi_qingjiatianshu=(TextView) findViewById(R.id.tv_daiwoshenpi_qingjiatianshu);
        tv_daiwoshenpi_qingjiashiyou=(TextView) findViewById(R.id.tv_daiwoshenpi_qingjiashiyou);
        tv_daiwoshenpiqingjia_shengpiren=(TextView) findViewById(R.id.tv_daiwoshenpiqingjia_shengpiren);
        rlayout_daiwoshenpiqingjia_shenpiren=(RelativeLayout) findViewById(R.id.rlayout_daiwoshenpiqingjia_shenpiren);
        btn_daiwoshenpiqingjia_tongyi=(Button) findViewById(R.id.btn_daiwoshenpiqingjia_tongyi);
        btn_daiwoshenpiqingjia_jujue=(Button) findViewById(R.id.btn_daiwoshenpiqingjia_jujue);
        llayout_daiwoshenpiqingjia_anniu=(LinearLayout) findViewById(R.id.llayout_daiwoshenpiqingjia_anniu);
        imageview_daiwoshenpiqingjia_back=(ImageView) findViewById(R.id.imageview_daiwoshenpiqingjia_back);
	}
	/**
	 * Written by setData: endRiqi stays null when no end-date branch runs, and kaishishangxiawu
	 * holds the start time text.
	 */
	String endRiqi,kaishishangxiawu;
	/**
	 * Returns a Chinese weekday label for a "yyyy-MM-dd" string. Exactly one of the seven
	 * comparisons matches, so the result is a single label.
	 */
	private String getWeek(String pTime) {
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();  
        try {
			// If parsing fails, c keeps the current time, so the label is today's weekday rather
			// than an error.
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}  
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){  
            Week += "周日";  
        }  
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){  
            Week += "周一";  
        }  
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){  
            Week += "周二";  
        }  
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){  
            Week += "周三";  
        }  
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){  
            Week += "周四";  
        }  
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){  
            Week += "周五";  
        }  
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){  
            Week += "周六";  
        } 
		return Week;
	}
	/**
	 * Scratch fields overwritten by each printCalendar call.
	 */
	int year,month,day;
	/**
	 * Calendar months are zero-based, so the month is reduced by one. The default lenient Calendar
	 * rolls an overflowing day into the next month: day 32 of month 1 becomes day 1 of month 2,
	 * which is what makes the day arithmetic in setData work.
	 */
	public static Calendar setCalendar(int year, int month, int date) {
		Calendar cl = Calendar.getInstance();
		cl.set(year, month - 1, date);
		return cl;
	}
	/**
	 * 输出Calendar
	 * @param cl
	 */
	public String printCalendar(Calendar cl) {
		// Adds 1 back to the zero-based month. The numbers are not zero-padded before being passed
		// to getWeek, but the numeric date fields still parse.
		year = cl.get(Calendar.YEAR); 
		month = cl.get(Calendar.MONTH) + 1;
		day = cl.get(Calendar.DATE);
		String week=getWeek(year+"-"+month+"-"+day);
		return year + "年" + month + "月" + day + "日"+" "+week;
	}
}
