/*
 * Shows a calendar and, when a date is tapped, fills three text views with that day's lateness,
 * early-leave and time-out figures. A tap stores the month and day in fields, reads mac and oid
 * from preferences, and starts a chain of two requests. loadUserId fetches the user id, and only
 * its success calls loadDateData, which fetches the month's records for jsonParse. The fields
 * carry state between these steps, so each tap overwrites what the previous one set, and a failed
 * request leaves the views unchanged.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalnenex.KaoqingDetail;
import cn.allerex.rili.CalendarView;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaobiaoActivity extends Activity {

	private ImageView imageView_mybaobiao_top;
	/**
	 * Month of the tapped date as "yyyy-MM"; it is sent to the server and joined with
	 * date_detail_day to find the matching record.
	 */
	private String date_detail;
	private String date_detail_day;
	private CalendarView calendarView;
	private TextView textView_mybaobiao_shangban;
	private TextView textView_mybaobiao_xiaban;
	private TextView textView_mybaobiao_waichu;
	private HttpUtils httpUtils = new HttpUtils();
	private String userId;
	private String mac;
	private String oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_baobiao);

		initView();
		loadData();
		setListener();
	}

	/**
	 * 
	 * 加载日历需要标记的日期
	 * 
	 */
	private void loadData() {

		List<Date> markDates = new ArrayList<Date>();
		Date date = new Date();
		markDates.add(date);
		calendarView.setMarkDates(markDates);

	}

	private void initView() {

		calendarView = (CalendarView) findViewById(R.id.mybaobiao_calendar);
		imageView_mybaobiao_top = (ImageView) findViewById(R.id.imageView_mybaobiao_top);
		textView_mybaobiao_shangban = (TextView) findViewById(R.id.textView_mybaobiao_shangban);
		textView_mybaobiao_xiaban = (TextView) findViewById(R.id.textView_mybaobiao_xiaban);
		textView_mybaobiao_waichu = (TextView) findViewById(R.id.textView_mybaobiao_waichu);
	}

	private void setListener() {

		imageView_mybaobiao_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		calendarView
				.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {

					@Override
					public void onCalendarItemClick(CalendarView view, Date date) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM",
								Locale.CHINA);
						SimpleDateFormat  day = new SimpleDateFormat("dd",
								Locale.CHINA);
						// The two formats split one tap into a month and a day; a tap on the 5th
						// gives day "05", so the record sought is the month plus "-05".
						date_detail_day = day.format(date);
						date_detail = sdf.format(date);
						getMacOidUserId();
					}
				});
	}

	/**
	 * 获取mac，oid,userId
	 */
	private void getMacOidUserId() {
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");

		loadUserId();
	}

	/**
	 * 获取userId
	 */
	private void loadUserId() {
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getUserId(mac, oid),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								userId = jsonObject.getString("userId");
								// Keeps the text after the first underscore, so "ab_123" becomes
								// "123"; with no underscore, indexOf returns -1 and the whole
								// string is kept.
								userId = userId.substring(userId.indexOf("_") + 1);
								// Called only here, so the records request runs only after a
								// userId has been parsed for this tap.
								loadDateData();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * 根据日期来获取数据
	 */
	private void loadDateData() {
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getKaoqingInfo(mac, oid,
				userId, date_detail), new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				jsonParse(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 解析加载到的数据
	 */

	private void jsonParse(String result) {
		try {
			// The body must be a top-level JSON array of day records, and each record needs all
			// five keys; a missing key throws, ends the loop and leaves any views already set.
			JSONArray js = new JSONArray(result);
			for (int i = 0; i < js.length(); i++) {
				JSONObject jObject = js.getJSONObject(i);
				KaoqingDetail kDetail = new KaoqingDetail();
				kDetail.setDay(jObject.getString("day"));
				kDetail.setDaogan(jObject.getString("working_days"));
				kDetail.setChidao(jObject.getString("chi_dao_time_len"));
				kDetail.setZaotui(jObject.getString("zhao_tui_time_len"));
				kDetail.setWaichu(jObject.getString("wai_chu_time_len"));

				// Only the record whose day equals the tapped date as "yyyy-MM-dd" updates the
				// views; if none matches, they keep the text from an earlier tap.
				if (kDetail.getDay().equals(date_detail+"-"+date_detail_day)) {
					textView_mybaobiao_shangban.setText("迟到"
							+ kDetail.getChidao());
					textView_mybaobiao_xiaban.setText("早退" + kDetail.getZaotui());
					// The exact string "0分钟" is replaced by the no-record message; any other value
					// is shown as the server sent it.
					if (!(kDetail.getWaichu().equals("0分钟"))) {
						textView_mybaobiao_waichu.setText(kDetail.getWaichu());
					} else {
						textView_mybaobiao_waichu.setText("无外出记录");
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
