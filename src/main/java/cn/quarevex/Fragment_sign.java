/*
 * Check-in page that fills shared static fields from saved preferences each time its view is
 * built. Another screen reads those statics when the user checks in, so their values depend on
 * this view having been created first.
 */
package cn.quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.allerex.R;
import cn.beldelix.SharedPreferencesUtils;

/**
 * 签到页：显示保存的位置，填写备注；签到按钮在QiandaoActivity中处理，它读取这里的静态成员
 */
public class Fragment_sign extends Fragment {

	/**
	 * Reset to an empty string on every onCreateView, so an earlier value does not carry over into
	 * a new view.
	 */
	public static String comment;// 备注
	public static String locationInfo;// 位置
	public static String x;// 经度
	public static String y;// 纬度
	/**
	 * These static views point at the most recently inflated layout and are replaced each time
	 * onCreateView runs.
	 */
	public static EditText editText_fragment_sign_comment;
	public static TextView textView_fragment_sign_location;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign, container, false);
		editText_fragment_sign_comment = (EditText) view.findViewById(R.id.editText_fragment_sign_comment);
		textView_fragment_sign_location = (TextView) view.findViewById(R.id.textView_fragment_sign_location);
		// 有保存的位置时用它
		comment = "";
		// Each key falls back to an empty string. With nothing saved, the location text is blank
		// and x and y are empty rather than null.
		locationInfo = (String) SharedPreferencesUtils.get(getActivity(), "location", "");
		x = (String) SharedPreferencesUtils.get(getActivity(), "x", "");
		y = (String) SharedPreferencesUtils.get(getActivity(), "y", "");
		textView_fragment_sign_location.setText(locationInfo);
		return view;
	}
}
