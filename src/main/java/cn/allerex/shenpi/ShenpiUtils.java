/*
 * Static helpers for approval forms. They join approver names into one string and build 63 date
 * labels for a picker. They also turn a day offset and morning or afternoon choice into the upload
 * time format, and render a start time plus a count of half days as a display label. cheXiao
 * revokes an application and, on success, removes it from the shared Fragment_myshenqing list and
 * closes the calling screen.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.widget.Toast;

import cn.jalnenex.ShengpiPeople;
import cn.quarevex.Fragment_myshenqing;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ShenpiUtils {
	//将审批人转换成一字符串，以&分隔
	public static  String getShenpiRen(List<ShengpiPeople> shengpiPeoples){
		// Every name gets a trailing "&" and the last one is cut off. For names a and b the buffer
		// is "a&b&", the last "&" is at 3, and the result is "a&b". An empty list has no "&", so
		// it returns "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < shengpiPeoples.size(); i++) {
			String uname = shengpiPeoples.get(i).getUname();
			sb.append(uname+"&");
		}
		int end = sb.lastIndexOf("&");
		if (end < 0) {
			return sb.toString();
		}
		return sb.substring(0,end);
	}

	//滚轮可选的日期：今天起63天，如"2016年3月14日 周一"
	public static String[] getRiqi() {
		String[] riqi = new String[63];
		Calendar calendar = Calendar.getInstance();
		// Entry 0 is today, and each next entry moves the calendar forward one day.
		for (int i = 0; i < riqi.length; i++) {
			riqi[i] = new SimpleDateFormat("yyyy年M月d日 EEE", Locale.CHINA).format(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}
		return riqi;
	}

	//第index天的上午(0)或下午(1)，上传用的格式"yyyy-MM-dd HH:mm"
	public static String getDateStart(int index, int shangxiawu) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, index);
		// A shangxiawu of 0 gives midnight; any other value gives noon. For example, index 1 and 1
		// give tomorrow's date followed by " 12:00".
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()) + (shangxiawu == 0 ? " 00:00" : " 12:00");
	}

	//date_start往后banTian个半天，显示为"2016年3月14日 周一 上午"
	public static String getShijian(String date_start, int banTian) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date_start));
		} catch (ParseException e) {
			// Input that does not parse is returned unchanged instead of a formatted label.
			return date_start;
		}
		// Counts half days from the start: a noon start counts as 1. A start at 12:00 with banTian
		// 3 gives ban 4, so 2 days are added, and since 4 is even the label ends in 上午.
		int ban = (calendar.get(Calendar.HOUR_OF_DAY) < 12 ? 0 : 1) + banTian;
		calendar.add(Calendar.DATE, ban / 2);
		return new SimpleDateFormat("yyyy年M月d日 EEE", Locale.CHINA).format(calendar.getTime()) + (ban % 2 == 0 ? " 上午" : " 下午");
	}

	//撤销我的第position个申请，成功后从列表移除并关闭界面
	public static void cheXiao(final Activity activity, final int position) {
		String id = Fragment_myshenqing.shenqingInfos.get(position).getId();
		new HttpUtils().send(HttpMethod.GET, PathUtils.cheXiaoShenqing(GetMacOidUtils.getMac(activity), GetMacOidUtils.getOid(activity), id), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// The revoke counts as done only when the response's "error" field is "0".
					// Other values, JSON errors and request failures leave the list and the screen
					// unchanged.
					if (new JSONObject(arg0.result).getString("error").equals("0")) {
						Toast.makeText(activity, "撤销申请成功", Toast.LENGTH_SHORT).show();
						// The removal happens before the notify so the adapter redraws without the
						// revoked entry. position must still point at the same entry when the
						// response arrives.
						Fragment_myshenqing.shenqingInfos.remove(position);
						Fragment_myshenqing.adapter.notifyDataSetChanged();
						activity.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
