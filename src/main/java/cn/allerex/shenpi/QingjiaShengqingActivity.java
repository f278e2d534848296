/*
 * Builds and submits a leave request. The user picks a start and an end, each a day index plus
 * morning or afternoon, on one shared wheel picker; types a reason; and sees the resulting length
 * in days. kaishi, kaishiban, jieshu and jieshuban hold the picks: the picker listeners write
 * them, showTime renders them and getTianshu turns them into a day count. The template id and
 * approvers come from GeLeiShengqingActivity.shengpiInfos at the passed position. The submit posts
 * them with the start and the day count to PathUtils.uploadShengpi().
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.allerex.R;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;
import cn.evteto.ArrayWheelAdapter;
import cn.evteto.WheelView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假申请：开始、结束（日期和上下午）、事由
 */
public class QingjiaShengqingActivity extends Activity {
	private HttpUtils httpUtils = new HttpUtils();
	private ImageView imageview_qingjiashenqing_back;
	private ImageButton ib_qingjiashenqing_tianjia;
	private EditText et_qingjiashenqing_qingjiashiyou;
	private RelativeLayout relativeLayout_kaishi, relativeLayout_jieshu, relativeLayout_shijian_xuanzeqi, rlayout_qingjiashenqing_shengpiren;
	private TextView textView_kaishiriqi, textView_kaishishijian, textView_jieshuriqi, textView_jieshushijian, textView_qingjiatianshu;
	private TextView textView_xuanze_cancel, textView_xuanze_ok, tv_qingjiashenqing_shengpiren;
	private WheelView wheel_shijian, wheel_shangxiawu;
	/**
	 * Day labels from ShenpiUtils.getRiqi(). The day indexes below are positions in this array,
	 * which the day wheel shares.
	 */
	private String[] shijians;
	private String[] shangxiawus = { "上午", "下午" };
	private int position;
	private String Id, mac, oid;
	// 开始和结束：第几天，上午0下午1
	private int kaishi, kaishiban, jieshu, jieshuban;
	/**
	 * Set when the start or end row is tapped and read when OK is pressed, so one picker serves
	 * both ends.
	 */
	private int flag = 0;//值为0，是开始时间  值为1，是结束时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qingjia_shengqing);
		position = getIntent().getExtras().getInt("position");
		mac = GetMacOidUtils.getMac(this);
		oid = GetMacOidUtils.getOid(this);
		Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
		initView();
		// Must run after initView and before showTime, which indexes this array. All picks start
		// at index 0, so both ends first show the first label.
		shijians = ShenpiUtils.getRiqi();
		wheel_shijian.setViewAdapter(new ArrayWheelAdapter<String>(this, shijians));
		wheel_shijian.setVisibleItems(5);
		wheel_shangxiawu.setViewAdapter(new ArrayWheelAdapter<String>(this, shangxiawus));
		wheel_shangxiawu.setVisibleItems(5);
		// Morning is preselected. Nothing here resets the wheels, so reopening the picker for the
		// other end starts from the previous pick.
		wheel_shangxiawu.setCurrentItem(0);
		tv_qingjiashenqing_shengpiren.setText(ShenpiUtils.getShenpiRen(GeLeiShengqingActivity.shengpiInfos.get(position).getLists()));
		// With every index at 0, the first render shows zero days.
		showTime();
		setListener();
	}

	private void initView() {
		imageview_qingjiashenqing_back = (ImageView) findViewById(R.id.imageview_qingjiashenqing_back);
		ib_qingjiashenqing_tianjia = (ImageButton) findViewById(R.id.ib_qingjiashenqing_tianjia);
		et_qingjiashenqing_qingjiashiyou = (EditText) findViewById(R.id.et_qingjiashenqing_qingjiashiyou);
		rlayout_qingjiashenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_qingjiashenqing_shengpiren);
		tv_qingjiashenqing_shengpiren = (TextView) findViewById(R.id.tv_qingjiashenqing_shengpiren);
		relativeLayout_kaishi = (RelativeLayout) findViewById(R.id.relativeLayout_kaishi);
		relativeLayout_jieshu = (RelativeLayout) findViewById(R.id.relativeLayout_jieshu);
		textView_kaishiriqi = (TextView) findViewById(R.id.textView_kaishiriqi);
		textView_kaishishijian = (TextView) findViewById(R.id.textView_kaishishijian);
		textView_jieshuriqi = (TextView) findViewById(R.id.textView_jieshuriqi);
		textView_jieshushijian = (TextView) findViewById(R.id.textView_jieshushijian);
		textView_qingjiatianshu = (TextView) findViewById(R.id.textView_qingjiatianshu);
		relativeLayout_shijian_xuanzeqi = (RelativeLayout) findViewById(R.id.relativeLayout_shijian_xuanzeqi);
		textView_xuanze_cancel = (TextView) findViewById(R.id.textView_xuanze_cancel);
		textView_xuanze_ok = (TextView) findViewById(R.id.textView_xuanze_ok);
		wheel_shijian = (WheelView) findViewById(R.id.wheel_shijian);
		wheel_shangxiawu = (WheelView) findViewById(R.id.wheel_shangxiawu);
	}

	//请假天数，以半天为单位，如"1"、"1.5"
	private String getTianshu() {
		// Each moment is counted in half days as day*2 + half. Example: start on day 0 in the
		// afternoon (1) and end on day 2 in the morning (0) gives 4 - 1 = 3 halves.
		int ban = (jieshu * 2 + jieshuban) - (kaishi * 2 + kaishiban);
		// Three halves give 3 / 2 = 1 plus ".5", that is "1.5"; four halves give "2". Submission
		// needs at least one half.
		return ban % 2 == 0 ? String.valueOf(ban / 2) : (ban / 2) + ".5";
	}

	private void showTime() {
		// Called after every change, so the labels and the day count always match the four fields.
		textView_kaishiriqi.setText(shijians[kaishi]);
		textView_kaishishijian.setText(shangxiawus[kaishiban]);
		textView_jieshuriqi.setText(shijians[jieshu]);
		textView_jieshushijian.setText(shangxiawus[jieshuban]);
		textView_qingjiatianshu.setText(getTianshu() + "天");
	}

	private void setListener() {
		imageview_qingjiashenqing_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		rlayout_qingjiashenqing_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(QingjiaShengqingActivity.this, ShengpizheListActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		relativeLayout_kaishi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// flag only decides which end OK writes to; the wheels open at whatever they last
				// showed.
				flag = 0;
				relativeLayout_shijian_xuanzeqi.setVisibility(View.VISIBLE);
			}
		});
		relativeLayout_jieshu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				flag = 1;
				relativeLayout_shijian_xuanzeqi.setVisibility(View.VISIBLE);
			}
		});
		textView_xuanze_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel hides the picker and leaves the stored picks unchanged.
				relativeLayout_shijian_xuanzeqi.setVisibility(View.GONE);
			}
		});
		textView_xuanze_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 选开始时结束跟着开始走
				if (flag == 0) {
					// Setting the end equal to the start makes the length zero, so the user has to
					// pick an end before the submit check passes.
					kaishi = jieshu = wheel_shijian.getCurrentItem();
					kaishiban = jieshuban = wheel_shangxiawu.getCurrentItem();
				} else {
					// The end is stored as picked even when it lies before the start; the submit
					// check catches that case.
					jieshu = wheel_shijian.getCurrentItem();
					jieshuban = wheel_shangxiawu.getCurrentItem();
				}
				showTime();
				relativeLayout_shijian_xuanzeqi.setVisibility(View.GONE);
			}
		});
		ib_qingjiashenqing_tianjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String shiyou = et_qingjiashenqing_qingjiashiyou.getText().toString();
				// The reason is checked first, and only then the order of start and end.
				if (shiyou.length() == 0) {
					Toast.makeText(QingjiaShengqingActivity.this, "请假事由不能为空", Toast.LENGTH_SHORT).show();
				} else if ((jieshu * 2 + jieshuban) <= (kaishi * 2 + kaishiban)) {
					// Both sides use the day*2 + half scale, so an end in the same half day as the
					// start, or any earlier one, is rejected.
					Toast.makeText(QingjiaShengqingActivity.this, "错误的截止时间", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.addBodyParameter("mac", mac);
					params.addBodyParameter("oid", oid);
					params.addBodyParameter("mouldid", Id);
					// num is the text from getTianshu, such as "1.5". The end itself is not sent,
					// only the start and this length.
					params.addBodyParameter("num", getTianshu());
					params.addBodyParameter("approval_note", shiyou);
					// The start is formatted by ShenpiUtils.getDateStart from the same day index
					// and half-day flag.
					params.addBodyParameter("date_start", ShenpiUtils.getDateStart(kaishi, kaishiban));
					httpUtils.send(HttpMethod.POST, PathUtils.uploadShengpi(), params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(QingjiaShengqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							try {
								// Only an error value of "0" shows success and closes the screen;
								// any other reply leaves it open with no message.
								if (new JSONObject(arg0.result).getString("error").equals("0")) {
									Toast.makeText(QingjiaShengqingActivity.this, "审批提交成功", Toast.LENGTH_SHORT).show();
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
	}
}
