/*
 * Shows the attendance entry screen: a header with today's date and weekday plus either a clock-in
 * or clock-out label, and three tappable sections. These open the company monthly summary, the
 * personal monthly report and the personal daily record. onCreate reads the "amorpm" extra to
 * choose whether the "am" or "pm" extra supplies the displayed time. initView then fills the texts
 * from the device clock, and setListener wires the navigation. initView depends on amOrPmString
 * and goWorkTime already being set, so it must run after the intent is read.
 */
package cn.allerex.kaoqing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allerex.MyBaobiaoActivity;
import cn.allerex.R;

public class Kaoqing_rukou_Activity extends Activity {

	private TextView textView_kaoqing_rukou_top_bar;
	private ImageView imageView_kaoqing_type; 
	private ImageView imageView_kaoqing_rukou_activity_back;
	private TextView textView_kaoqing_rukou_top_time;
	private TextView textView_kaoqing_rukou_top_time_below;
	private TextView textView_kaoqing_month_time;
	private TextView textView_kaoqing_day_time;
	private TextView textView_company_kaoqing_month_time;
	private RelativeLayout relativeLayout_personal_month,relativeLayout_personal_day;
	private RelativeLayout relativeLayout_company_month;
	
	/**
	 * Either "am", "pm" or null when the amorpm extra is missing or holds any other value; null
	 * leaves the header icon and title as laid out.
	 */
	private String amOrPmString;
	private String weekTimeString;
	/**
	 * Shown unchanged under the date; it stays null under the same conditions as amOrPmString.
	 */
	private String goWorkTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kaoqing_rukou_);
		
		// Comparing from the literal side means a missing extra simply matches neither branch
		// instead of throwing.
		if ("am".equals(getIntent().getStringExtra("amorpm"))) {
			amOrPmString = "am";
			goWorkTime = getIntent().getStringExtra("am");
		}else if ("pm".equals(getIntent().getStringExtra("amorpm"))) {
			goWorkTime = getIntent().getStringExtra("pm");
			amOrPmString = "pm";
		}
		
		initView();
		setListener();
		
	}

	
	@SuppressWarnings("deprecation")
	private void initView() {
		imageView_kaoqing_rukou_activity_back = (ImageView) findViewById(R.id.imageView_kaoqing_rukou_activity_back);
		textView_kaoqing_rukou_top_bar = (TextView) findViewById(R.id.textView_kaoqing_rukou_top_bar);
		textView_kaoqing_month_time = (TextView) findViewById(R.id.textView_kaoqing_month_time);
		textView_kaoqing_day_time = (TextView) findViewById(R.id.textView_kaoqing_day_time);
		imageView_kaoqing_type = (ImageView) findViewById(R.id.imageView_kaoqing_type);
		relativeLayout_personal_month = (RelativeLayout) findViewById(R.id.relativeLayout_personal_month);
		relativeLayout_personal_day = (RelativeLayout) findViewById(R.id.relativeLayout_personal_day);
		relativeLayout_company_month = (RelativeLayout) findViewById(R.id.relativeLayout_company_month);
		
		textView_kaoqing_rukou_top_time = (TextView) findViewById(R.id.textView_kaoqing_rukou_top_time);
		textView_kaoqing_rukou_top_time_below = (TextView) findViewById(R.id.textView_kaoqing_rukou_top_time_below);
		
		textView_company_kaoqing_month_time = (TextView) findViewById(R.id.textView_company_kaoqing_month_time);
		
		Time t=new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		// Time.month counts from 0, so January is 0 and shows as 1月 after adding one; monthDay is
		// already 1-based.
		int month = t.month + 1;
		int date = t.monthDay;
		
	    int day = t.weekDay;
	    // Must run before the header text is built because it sets weekTimeString. For example,
	    // weekDay 3 matches Time.WEDNESDAY and yields 三, so the header ends in 星期三.
	    getWeekString(day);
		textView_kaoqing_rukou_top_time.setText(year + "年" + month + "月" + date + "日"+" "+"星期"+weekTimeString);
		textView_kaoqing_rukou_top_time_below.setText(goWorkTime);
		textView_kaoqing_month_time.setText(year + "年" + month + "月");
		textView_kaoqing_day_time.setText(month + "月" + date + "日");
		textView_company_kaoqing_month_time.setText(year + "年" + month + "月");
		
		if (amOrPmString!=null) {
			if ("am".equals(amOrPmString)) {			
				imageView_kaoqing_type.setImageResource(R.drawable.morning);
				textView_kaoqing_rukou_top_bar.setText("上班时间");
			}else if ("pm".equals(amOrPmString)) {
				imageView_kaoqing_type.setImageResource(R.drawable.night);
				textView_kaoqing_rukou_top_bar.setText("下班时间");
			}
		}
	}

	
	/**
	 * 获取星期信息
	 */
	private void getWeekString(int day){
		// Time's weekday constants run from SUNDAY as 0 to SATURDAY as 6. Any value outside them
		// hits default and leaves weekTimeString as it was.
		switch (day) {
		case Time.SUNDAY:
			weekTimeString = "日";
			break;
		case Time.MONDAY:
			weekTimeString = "一";
			break;
		case Time.TUESDAY:
			weekTimeString = "二";
			break;
		case Time.WEDNESDAY:
			weekTimeString = "三";
			break;
		case Time.THURSDAY:
			weekTimeString = "四";
			break;
		case Time.FRIDAY:
			weekTimeString = "五";
			break;
		case Time.SATURDAY:
			weekTimeString = "六";
			break;		
		default:
			break;
		}
	}

	/**
	 * 设置各入口的点击跳转及返回
	 */
	private void setListener() {
		
		relativeLayout_company_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Kaoqing_rukou_Activity.this, KaoqingHuizongActivity.class);
				startActivity(intent);
			}
		});
		
		relativeLayout_personal_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Kaoqing_rukou_Activity.this, MyBaobiaoActivity.class);
				startActivity(intent);
			}
		});
		
		relativeLayout_personal_day.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Kaoqing_rukou_Activity.this, MyKaoqingActivity.class);
				// Passed as an int extra, so the receiving screen has to read it with getIntExtra
				// under "type".
				intent.putExtra("type", 0x02);
				startActivity(intent);
			}
		});
		
		imageView_kaoqing_rukou_activity_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing this activity returns to the screen that started it; nothing is passed
				// back.
				finish();
			}
		});
	}

}
