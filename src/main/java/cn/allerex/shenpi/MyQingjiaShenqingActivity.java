/*
 * Read-only detail page for one of the user's leave requests, taken from
 * Fragment_myshenqing.shenqingInfos at the "position" extra. It shows the start time, an end time
 * computed from the day count, the count, the reason and the approvers. The approver row opens
 * ShengqingrenListActivity with the same position, and the withdraw button hands that position to
 * ShenpiUtils.cheXiao. The withdraw button is hidden once the request has finished or stopped.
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
 * 我的请假申请详情页
 */
public class MyQingjiaShenqingActivity extends Activity {
	private ImageView imageview_myqingjiashengqing_back;
	private Button button_myqingjiashengqing_chexiao;
	private TextView tv_myqingjiashenqing_starttime, tv_myqingjiashenqing_endtime, tv_myqingjiashenqing_tianshu, tv_myqingjiashenqing_shiyou, tv_myqingjiashenqing_shengpiren;
	private RelativeLayout rlayout_myqingjiashenqing_shengpiren;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_qingjia_shenqing);
		// Fragment_myshenqing.shenqingInfos的下标
		position = getIntent().getExtras().getInt("position");
		imageview_myqingjiashengqing_back = (ImageView) findViewById(R.id.imageview_myqingjiashengqing_back);
		button_myqingjiashengqing_chexiao = (Button) findViewById(R.id.button_myqingjiashengqing_chexiao);
		tv_myqingjiashenqing_starttime = (TextView) findViewById(R.id.tv_myqingjiashenqing_starttime);
		tv_myqingjiashenqing_endtime = (TextView) findViewById(R.id.tv_myqingjiashenqing_endtime);
		tv_myqingjiashenqing_tianshu = (TextView) findViewById(R.id.tv_myqingjiashenqing_tianshu);
		tv_myqingjiashenqing_shiyou = (TextView) findViewById(R.id.tv_myqingjiashenqing_shiyou);
		tv_myqingjiashenqing_shengpiren = (TextView) findViewById(R.id.tv_myqingjiashenqing_shengpiren);
		rlayout_myqingjiashenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_myqingjiashenqing_shengpiren);

		ShenqingInfo info = Fragment_myshenqing.shenqingInfos.get(position);
		// num是天数："1"或"1.5"；结束时间是开始往后num*2个半天
		tv_myqingjiashenqing_starttime.setText(ShenpiUtils.getShijian(info.getDate_start(), 0));
		// For example, num "1.5" gives 3.0, which rounds to 3 half-days after the start. A num
		// that is not a number makes Double.parseDouble throw NumberFormatException.
		tv_myqingjiashenqing_endtime.setText(ShenpiUtils.getShijian(info.getDate_start(), (int) Math.round(Double.parseDouble(info.getNum()) * 2)));
		tv_myqingjiashenqing_tianshu.setText(info.getNum() + "天");
		// The note is shown whole here, unlike the other-request page, which splits it at "$".
		tv_myqingjiashenqing_shiyou.setText(info.getApproval_note_json());
		tv_myqingjiashenqing_shengpiren.setText(ShenpiUtils.getShenpiRen(info.getShengpiPeoples()));
		// 等待或进行中的申请才能撤销
		if (info.getStat().equals("完成") || info.getStat().equals("中止")) {
			button_myqingjiashengqing_chexiao.setVisibility(View.GONE);
		}
		setListener();
	}

	private void setListener() {
		imageview_myqingjiashengqing_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlayout_myqingjiashenqing_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyQingjiaShenqingActivity.this, ShengqingrenListActivity.class);
				// The same index is forwarded, so the approver list reads the same entry of
				// shenqingInfos.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		button_myqingjiashengqing_chexiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the activity and the index are passed, so cheXiao must locate the request
				// in the same shared list.
				ShenpiUtils.cheXiao(MyQingjiaShenqingActivity.this, position);
			}
		});
	}
}
