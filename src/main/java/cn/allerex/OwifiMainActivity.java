/*
 * Builds a screen of eight text items from activity_owifi_main and attaches a click listener to
 * each. onCreate must run initView before setListener, because the listeners are set on the fields
 * that initView fills.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

public class OwifiMainActivity extends Activity {
	/**
	 * The fields are set only in initView; calling setListener earlier would dereference null
	 * fields.
	 */
	private TextView textView_owifi_main_tongxunlu, textView_owifi_main_huihua,
			textView_owifi_main_sign, textView_owifi_main_gongzuoquan,
			textView_owifi_main_myshenqing, textView_owifi_main_mushengpi,
			textView_owifi_main_wangpan, textView_owifi_main_touyin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call has to come before setContentView, since Android refuses window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_owifi_main);
		initView();
		setListener();
	}

	private void initView() {
		textView_owifi_main_tongxunlu = (TextView) findViewById(R.id.textView_owifi_main_tongxunlu);
		// This field is bound to the view with id textView_owifi_main_youjian, not one named after
		// huihua.
		textView_owifi_main_huihua = (TextView) findViewById(R.id.textView_owifi_main_youjian);
		textView_owifi_main_sign = (TextView) findViewById(R.id.textView_owifi_main_sign);
		textView_owifi_main_gongzuoquan = (TextView) findViewById(R.id.textView_owifi_main_gongzuoquan);
		textView_owifi_main_myshenqing = (TextView) findViewById(R.id.textView_owifi_main_myshenqing);
		textView_owifi_main_mushengpi = (TextView) findViewById(R.id.textView_owifi_main_mushengpi);
		textView_owifi_main_wangpan = (TextView) findViewById(R.id.textView_owifi_main_wangpan);
		textView_owifi_main_touyin = (TextView) findViewById(R.id.textView_owifi_main_touyin);
	}

	/**
	 * Each item gets its own anonymous OnClickListener, so a listener can be changed without
	 * affecting the others.
	 */
	private void setListener() {
		// 通讯录界面
		textView_owifi_main_tongxunlu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 会话界面
		textView_owifi_main_huihua.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 签到界面
		textView_owifi_main_sign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 工作圈界面
		textView_owifi_main_gongzuoquan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 我的申请界面
		textView_owifi_main_myshenqing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		textView_owifi_main_mushengpi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 网盘界面
		textView_owifi_main_wangpan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		textView_owifi_main_touyin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
}
