/*
 * Loads one approval record from Fragment_daiwoshenpi.myShengpis by the list index passed in the
 * Intent, shows its place, description, amount, approvers and start time, and lets the user
 * approve or reject it over HTTP. onCreate runs a fixed sequence: read the stored mac and oid,
 * bind views, copy record fields into instance strings, render them, then attach click handlers.
 * getData must follow initView because it toggles the button row, and setData must follow getData
 * because it parses date_start and the note fields that getData fills.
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

public class DaiwoshenpiHuodongActivity extends Activity {
	private LinearLayout llayout_daiwoshenpihuodong_anniu;
	private TextView tv_daiwoshenpihuodong_huodongtime, tv_daiwoshenpihuodong_huodongAdd, tv_daiwoshenpihuodong_huodongjine,
			et_daiwoshenpihuodong_huodongshuoming, tv_daiwoshenpihuodong_shengpiren, tv_daiwoshenpihuodong_title;
	private RelativeLayout rlayout_daiwoshenpihuodong_shengpiren;
	private Button btn_daiwoshenpihuodong_tongyi, btn_daiwoshenpihuodong_jujue;
	/**
	 * One client instance is shared by the approve and reject handlers; each click sends its own
	 * request.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private String mac, oid, Id;
	private String date_start, approval_stat;
	private String huodongdidian, huodongshuoming, huodongjine;
	private ImageView imageview_daiwoshenpihuodong_back;
	/**
	 * Index into Fragment_daiwoshenpi.myShengpis; the same index is forwarded to
	 * ShengpiRenLiebiaoActivity so that screen reads the same record.
	 */
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉App标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_daiwoshenpi_huodong);
		// getExtras() must be non-null; if the "position" key is absent, getInt yields 0 and the
		// first record is shown.
		position = getIntent().getExtras().getInt("position");
		getMacOid();
		initView();
		getData();
		setData();
		setListener();
	}

	private void setListener() {
		imageview_daiwoshenpihuodong_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//同意按钮
		btn_daiwoshenpihuodong_tongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);
				// The approval counts as done only when the JSON "error" field equals "0"; any
				// other value leaves the screen open with no message, and a body that is not JSON
				// or lacks "error" throws JSONException, which is only printed.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiTongyi(), params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiHuodongActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jsobject;
						try {
							jsobject = new JSONObject(arg0.result);
							String error = jsobject.getString("error");
							if(error.equals("0")){
								Toast.makeText(DaiwoshenpiHuodongActivity.this, "本审批同意通过", Toast.LENGTH_SHORT).show();
								// Only the list is redrawn from the shared data; nothing in the
								// record is changed here, so the list shows whatever myShengpis
								// already holds.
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
		//拒绝按钮
		btn_daiwoshenpihuodong_jujue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);
				// Same request and response handling as the approve button, but posted to the
				// MyShengpiJujue path.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiJujue(), params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiHuodongActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jsobject;
						try {
							jsobject = new JSONObject(arg0.result);
							String error = jsobject.getString("error");
							if(error.equals("0")){
								Toast.makeText(DaiwoshenpiHuodongActivity.this, "本审批拒绝通过", Toast.LENGTH_SHORT).show();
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
		//审批人点击事件
		rlayout_daiwoshenpihuodong_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DaiwoshenpiHuodongActivity.this,ShengpiRenLiebiaoActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	private void setData() {
		//活动地点
		tv_daiwoshenpihuodong_huodongAdd.setText(huodongdidian);
		//活动说明
		et_daiwoshenpihuodong_huodongshuoming.setText(huodongshuoming);
		//活动金额
		tv_daiwoshenpihuodong_huodongjine.setText(huodongjine);
		//审批人 
		String shengpiRen = ShenpiUtils.getShenpiRen(Fragment_daiwoshenpi.myShengpis.get(position).getShengpiPeoples());
		tv_daiwoshenpihuodong_shengpiren.setText(shengpiRen);
		//活动时间 
		String huodongriqi = date_start.substring(0, date_start.indexOf(" "));
		String[] riqi = huodongriqi.split("-");
		String str = getWeek(huodongriqi);
		// For a value shaped like "yyyy-MM-dd 12:00", riqi holds the three date parts and
		// shangxiawu is "12:00", giving the 下午 label.
		String shangxiawu = date_start.substring(date_start.lastIndexOf(" ")+1);
		// Only "00:00" maps to 上午 and "12:00" to 下午; any other time leaves the time TextView with
		// its layout text.
		if (shangxiawu.equals("00:00")) {
			tv_daiwoshenpihuodong_huodongtime.setText(riqi[0] + "年" + riqi[1] + "月" + riqi[2] + "日" + " " + str + " " + "上午");
		}else if (shangxiawu.equals("12:00")) {
			tv_daiwoshenpihuodong_huodongtime.setText(riqi[0] + "年" + riqi[1] + "月" + riqi[2] + "日" + " " + str + " " + "下午");
		}
	}

	private void getData() {
		//审批状态，活动开始时间
		approval_stat = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_stat();
		date_start = Fragment_daiwoshenpi.myShengpis.get(position).getDate_start();
		//活动地点，活动说明
		String huodongxinxi = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_note_json();
		// The note packs place and description around the first "$": "A$B" gives place "A" and
		// description "B", and any later "$" stays in the description; with no "$", substring(0,
		// -1) throws StringIndexOutOfBoundsException.
		huodongdidian = huodongxinxi.substring(0, huodongxinxi.indexOf("$"));
		huodongshuoming = huodongxinxi.substring(huodongxinxi.indexOf("$")+1);
		//活动金额
		huodongjine = Fragment_daiwoshenpi.myShengpis.get(position).getNum();
		//Id
		Id = Fragment_daiwoshenpi.myShengpis.get(position).getId();
		//已经审批的审批单隐藏按钮
		if (approval_stat.equals("完成") || approval_stat.equals("中止")) {
			// Statuses 完成 and 中止 hide the approve/reject row; 等待 and 进行 show it; any other status
			// keeps the layout's default visibility.
			llayout_daiwoshenpihuodong_anniu.setVisibility(View.GONE);
		}else if (approval_stat.equals("等待")|| approval_stat.equals("进行")) {
			llayout_daiwoshenpihuodong_anniu.setVisibility(View.VISIBLE);
		}
		//设置标题  
		tv_daiwoshenpihuodong_title.setText("活动审批");
	}

	private void getMacOid() {
		// Both values default to "" when never stored, and those empty strings are what the
		// requests send.
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
	}

	private void initView() {
		tv_daiwoshenpihuodong_huodongtime = (TextView) findViewById(R.id.tv_daiwoshenpihuodong_huodongtime);
		tv_daiwoshenpihuodong_huodongAdd = (TextView) findViewById(R.id.tv_daiwoshenpihuodong_huodongAdd);
		tv_daiwoshenpihuodong_huodongjine = (TextView) findViewById(R.id.tv_daiwoshenpihuodong_huodongjine);
		et_daiwoshenpihuodong_huodongshuoming = (TextView) findViewById(R.id.et_daiwoshenpihuodong_huodongshuoming);
		tv_daiwoshenpihuodong_shengpiren = (TextView) findViewById(R.id.tv_daiwoshenpihuodong_shengpiren);
		rlayout_daiwoshenpihuodong_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_daiwoshenpihuodong_shengpiren);
		btn_daiwoshenpihuodong_tongyi = (Button) findViewById(R.id.btn_daiwoshenpihuodong_tongyi);
		btn_daiwoshenpihuodong_jujue = (Button) findViewById(R.id.btn_daiwoshenpihuodong_jujue);
		tv_daiwoshenpihuodong_title = (TextView) findViewById(R.id.tv_daiwoshenpihuodong_title);
		llayout_daiwoshenpihuodong_anniu = (LinearLayout) findViewById(R.id.llayout_daiwoshenpihuodong_anniu);
		imageview_daiwoshenpihuodong_back = (ImageView) findViewById(R.id.imageview_daiwoshenpihuodong_back);
	}
	//根据日期找星期
	private String getWeek(String pTime){
        // Returns the short weekday name for a yyyy-MM-dd string by checking Calendar.DAY_OF_WEEK
        // against each of the seven constants; since they are distinct, exactly one name is
        // appended.
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
			// If parsing fails, the Calendar keeps the current time, so the weekday of the current
			// day is returned instead of an empty string.
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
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
}
