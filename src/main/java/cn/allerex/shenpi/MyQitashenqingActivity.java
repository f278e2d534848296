/*
 * Read-only detail page for one of the user's other requests, taken from
 * Fragment_myshenqing.shenqingInfos at the "position" extra. The approval note holds the title and
 * the reason separated by "$", and the two parts are shown in separate fields next to the
 * approvers. The approver row opens ShengqingrenListActivity with the same position, and the
 * button hands the position to ShenpiUtils.cheXiao. The button is hidden once the request has
 * finished or stopped.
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
 * 我的其他申请详情页
 */
public class MyQitashenqingActivity extends Activity {
	private ImageView imageview_myqitashenqing_back;
	private Button button_qitashengqing_wancheng;
	private TextView tv_myqitashenqing_biaoti, tv_myqitashenqing_shiyou, tv_myqitashenqing_shengpiren;
	private RelativeLayout rlayout_myqitashenqing_shengpiren;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_qitashenqing);
		// Fragment_myshenqing.shenqingInfos的下标
		position = getIntent().getExtras().getInt("position");
		imageview_myqitashenqing_back = (ImageView) findViewById(R.id.imageview_myqitashenqing_back);
		button_qitashengqing_wancheng = (Button) findViewById(R.id.button_qitashengqing_wancheng);
		tv_myqitashenqing_biaoti = (TextView) findViewById(R.id.tv_myqitashenqing_biaoti);
		tv_myqitashenqing_shiyou = (TextView) findViewById(R.id.tv_myqitashenqing_shiyou);
		tv_myqitashenqing_shengpiren = (TextView) findViewById(R.id.tv_myqitashenqing_shengpiren);
		rlayout_myqitashenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_myqitashenqing_shengpiren);

		ShenqingInfo info = Fragment_myshenqing.shenqingInfos.get(position);
		// 标题$事由，在第一个$处拆开
		String xinxi = info.getApproval_note_json();
		// If the note has no "$", indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		tv_myqitashenqing_biaoti.setText(xinxi.substring(0, xinxi.indexOf("$")));
		// Only the first "$" splits the note, so a later one stays in the reason; for example,
		// "会议$带电脑$准时" gives the title 会议 and the reason 带电脑$准时.
		tv_myqitashenqing_shiyou.setText(xinxi.substring(xinxi.indexOf("$") + 1));
		tv_myqitashenqing_shengpiren.setText(ShenpiUtils.getShenpiRen(info.getShengpiPeoples()));
		// 等待或进行中的申请才能撤销
		if (info.getStat().equals("完成") || info.getStat().equals("中止")) {
			// Any stat other than these two exact strings leaves the button visible.
			button_qitashengqing_wancheng.setVisibility(View.GONE);
		}
		setListener();
	}

	private void setListener() {
		imageview_myqitashenqing_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlayout_myqitashenqing_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyQitashenqingActivity.this, ShengqingrenListActivity.class);
				// The same index is forwarded, so the approver list reads the same entry of
				// shenqingInfos.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		button_qitashengqing_wancheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button calls the same cheXiao as the leave page, passing this activity and
				// the list index.
				ShenpiUtils.cheXiao(MyQitashenqingActivity.this, position);
			}
		});
	}
}
