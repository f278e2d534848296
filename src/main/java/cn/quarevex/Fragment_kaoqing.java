/*
 * Shows a calendar with today marked and fills four text views with the attendance figures for a
 * tapped day. A tap stores the month as yyyy-MM and the day as dd, reads mac and oid from
 * preferences, then chains two GET requests. The first returns a userId, the second returns the
 * month's rows, and jsonParse copies the row whose day key equals the tapped date. Failures of
 * either request are ignored and leave the views as they were.
 */
package cn.quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalnenex.KaoqingDetail;
import cn.allerex.R;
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

public class Fragment_kaoqing extends Fragment {

	private CalendarView calendarView;
	private TextView textView_fragment_kaoqing_daogao;
	private TextView textView_fragment_kaoqing_shangban;
	private TextView textView_fragment_kaoqing_xiaban;
	private TextView textView_fragment_kaoqing_waichu;
	private HttpUtils httpUtils = new HttpUtils();
	private String date_detail;
	private String mac,oid;
	private String userId;
	private String date_detail_day;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_kaoqing, container, false);
		initView(view);
		loadData();
		setListener();
		return view;
	}

	/**
	 * 获取加载数据
	 */
	private void loadData() {
		
		// Only the current moment is marked, so the calendar highlights today and nothing from the
		// server.
		List<Date> markDates = new ArrayList<Date>(); // 存入日历的数据

	    Date currentTime = new Date(); // 获取当前时间作为存入日历的数据，这里可用任何合法时间
	    markDates.add(currentTime); // 将此数据存入日历的集合中
		calendarView.setMarkDates(markDates);
	}

	/**
	 * 初始化布局
	 */
	private void initView(View view) {
		calendarView = (CalendarView) view.findViewById(R.id.calendar); // 获取控件
		textView_fragment_kaoqing_daogao = (TextView) view.findViewById(R.id.textView_fragment_kaoqing_daogao);
		textView_fragment_kaoqing_shangban = (TextView) view.findViewById(R.id.textView_fragment_kaoqing_shangban);
		textView_fragment_kaoqing_xiaban = (TextView) view.findViewById(R.id.textView_fragment_kaoqing_xiaban);
		textView_fragment_kaoqing_waichu = (TextView) view.findViewById(R.id.textView_fragment_kaoqing_waichu);
		
	}

	/**
	 * 设置事件监听
	 */
	private void setListener() {
		// 设置日历事件监听，点击某天
		calendarView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
			@Override
			public void onCalendarItemClick(CalendarView view,
					Date date) {
				// Both formatters are built on each tap, and the month and day strings are later
				// joined as yyyy-MM-dd, so the 5th of a month gives "05" as its day part.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM",
						Locale.CHINA);
				
				SimpleDateFormat simpleDateFormat_day = new SimpleDateFormat("dd",
						Locale.CHINA);
				 date_detail_day = simpleDateFormat_day.format(date);
				date_detail = simpleDateFormat.format(date);//获得点击的日期
				
				// The two requests read date_detail, date_detail_day and userId when their
				// responses arrive, so after two quick taps both lookups use the most recent day.
				getMacOidUserId();
			}
		});
	}

	private void getMacOidUserId() {
		mac = (String) SharedPreferencesUtils.get(getActivity(), "mac", "");
		oid = (String) SharedPreferencesUtils.get(getActivity(), "oid", "");
		getUserId();
	}

	private void getUserId() {
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getUserId(mac,oid),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// userId keeps the text after the first underscore: "emp_42" becomes "42"
						// and "a_b_c" becomes "b_c". With no underscore, indexOf gives -1, so
						// substring(0) keeps the whole string.
						if (arg0.result != null) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(arg0.result);
								userId = jsonObject.getString("userId");
								userId = userId.substring(userId.indexOf("_") + 1);
								// The second request starts only after a userId has been parsed,
								// because the attendance URL needs it.
								loadDateData();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}
				});
		
	}

	/**
	 * 获取对应的日期时间的数据
	 */
	private void loadDateData() {
		// The URL carries only the month; jsonParse picks out the day.
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getKaoqingInfo(mac,oid,userId,date_detail),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						jsonParse(arg0.result);
					}
				});
	}

	private void jsonParse(String result) {
		JSONArray jsonArray;
		try {
			// A day without a row shows empty fields, not the figures of the day tapped before.
			textView_fragment_kaoqing_daogao.setText("");
			textView_fragment_kaoqing_shangban.setText("");
			textView_fragment_kaoqing_xiaban.setText("");
			textView_fragment_kaoqing_waichu.setText("");
			// The body must be a top-level JSON array, and each element needs all five keys, since
			// getString throws on a missing one and the catch below ends the loop.
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				KaoqingDetail kaoqingDetail = new KaoqingDetail();
				kaoqingDetail.setDay(jsonObject.getString("day"));
				kaoqingDetail.setDaogan(jsonObject.getString("是否到岗"));
				kaoqingDetail.setChidao(jsonObject.getString("迟到分钟"));
				kaoqingDetail.setZaotui(jsonObject.getString("早退分钟"));
				kaoqingDetail.setWaichu(jsonObject.getString("外出分钟"));
				// Matches the row keyed yyyy-MM-dd. If no row matches, the text views stay empty.
				if(kaoqingDetail.getDay().equals(date_detail+"-"+date_detail_day)){
					
					textView_fragment_kaoqing_daogao.setText(kaoqingDetail.getDaogan());
					textView_fragment_kaoqing_shangban.setText(kaoqingDetail.getChidao());
					textView_fragment_kaoqing_xiaban.setText(kaoqingDetail.getZaotui());
					textView_fragment_kaoqing_waichu.setText(kaoqingDetail.getWaichu());
				}
			}
		} catch (JSONException e) {
			// After an exception the views keep what they held at that point: either cleared, or
			// filled by a row matched before the bad one.
			e.printStackTrace();
		}
		
	}

}
