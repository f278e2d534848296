/*
 * Fills a detail screen for one of the user's own activity requests from the entry at the passed
 * position in Fragment_myshenqing.shenqingInfos. One stored note carries both the place and the
 * description, and it is split into two fields. Time, amount and approvers are formatted by
 * ShenpiUtils. The same position is passed on to the approver list screen and to
 * ShenpiUtils.cheXiao, so it only stays meaningful while that list keeps its order.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnenex.ShenqingInfo;
import cn.quarevex.Fragment_myshenqing;
import cn.allerex.R;

/**
 * 我的活动申请详情页
 */
public class MyhuodongshengqingActivity extends Activity {
	private ImageView imageview_myhongdongshenqing_back;
	private Button button_myhuodongshengqing_chexiao;
	private TextView tv_myhuodongshenqing_huodongtime, tv_myhuodongshenqing_huodongdidian, tv_myhuodongshenqing_huodongjine, et_myhuodongshenqing_huodongshuoming, tv_myhuodongshenqing_shengpiren;
	private RelativeLayout rlayout_myhuodongshenqing_shengpiren;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myhuodongshengqing);
		// Fragment_myshenqing.shenqingInfos的下标
		position = getIntent().getExtras().getInt("position");
		imageview_myhongdongshenqing_back = (ImageView) findViewById(R.id.imageview_myhongdongshenqing_back);
		button_myhuodongshengqing_chexiao = (Button) findViewById(R.id.button_myhuodongshengqing_chexiao);
		tv_myhuodongshenqing_huodongtime = (TextView) findViewById(R.id.tv_myhuodongshenqing_huodongtime);
		tv_myhuodongshenqing_huodongdidian = (TextView) findViewById(R.id.tv_myhuodongshenqing_huodongdidian);
		tv_myhuodongshenqing_huodongjine = (TextView) findViewById(R.id.tv_myhuodongshenqing_huodongjine);
		et_myhuodongshenqing_huodongshuoming = (TextView) findViewById(R.id.et_myhuodongshenqing_huodongshuoming);
		tv_myhuodongshenqing_shengpiren = (TextView) findViewById(R.id.tv_myhuodongshenqing_shengpiren);
		rlayout_myhuodongshenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_myhuodongshenqing_shengpiren);

		// position must be a valid index into the static list, so that list has to be filled
		// before this screen starts.
		ShenqingInfo info = Fragment_myshenqing.shenqingInfos.get(position);
		// 地点$说明，在第一个$处拆开
		String huodongxinxi = info.getApproval_note_json();
		// Example: the note "Hall$Talk$Q&A" gives the place "Hall" and the description "Talk$Q&A",
		// because both calls use the first $.
		tv_myhuodongshenqing_huodongdidian.setText(huodongxinxi.substring(0, huodongxinxi.indexOf("$")));
		et_myhuodongshenqing_huodongshuoming.setText(huodongxinxi.substring(huodongxinxi.indexOf("$") + 1));
		tv_myhuodongshenqing_huodongtime.setText(ShenpiUtils.getShijian(info.getDate_start(), 0));
		tv_myhuodongshenqing_huodongjine.setText(info.getNum());
		tv_myhuodongshenqing_shengpiren.setText(ShenpiUtils.getShenpiRen(info.getShengpiPeoples()));
		// 等待或进行中的申请才能撤销
		if (info.getStat().equals("完成") || info.getStat().equals("中止")) {
			// The status is compared as exact text, so any status other than these two keeps the
			// withdraw button visible.
			button_myhuodongshengqing_chexiao.setVisibility(View.GONE);
		}
		setListener();
	}

	private void setListener() {
		imageview_myhongdongshenqing_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlayout_myhuodongshenqing_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the index is passed, not the request object itself.
				Intent intent = new Intent(MyhuodongshengqingActivity.this, ShengqingrenListActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		button_myhuodongshengqing_chexiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Withdrawal is handed over with the index alone; this listener neither refreshes
				// nor closes the screen afterwards.
				ShenpiUtils.cheXiao(MyhuodongshengqingActivity.this, position);
			}
		});
	}
}
