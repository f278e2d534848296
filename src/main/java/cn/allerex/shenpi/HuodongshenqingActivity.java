/*
 * Form for submitting an activity approval request using the template at "position" in
 * GeLeiShengqingActivity.shengpiInfos. onCreate reads the template id and the device mac and oid,
 * fills the date wheel from ShenpiUtils.getRiqi and the half-day wheel, and shows the approvers.
 * Tapping the start row reveals the picker panel. Its OK copies the wheel indexes into riqi and
 * shangxiawu and updates the labels, and cancel just hides it. The add button checks that
 * location, amount and description are non-empty, then POSTs them with the chosen start to the
 * approval upload path. The screen closes only when the reply's "error" is "0".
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
 * 活动申请：活动时间（日期和上下午）、地点、金额、说明
 */
public class HuodongshenqingActivity extends Activity {
	private HttpUtils httpUtils = new HttpUtils();
	private ImageView imageview_qingjiashenqing_back;
	private ImageButton ib_qingjiashenqing_tianjia;
	private EditText et_huodongshenqing_huodongdidian, et_huodongshenqing_huodongjine, et_huodongshenqing_huodongshuoming;
	private RelativeLayout relativeLayout_kaishi, relativeLayout_shijian_xuanzeqi, rlayout_huodongshenqing_shengpiren;
	private TextView textView_kaishiriqi, textView_kaishishijian, textView_xuanze_cancel, textView_xuanze_ok, tv_huodongshenqing_shengpiren;
	private WheelView wheel_shijian, wheel_shangxiawu;
	private String[] shijians;
	private String[] shangxiawus = { "上午", "下午" };
	private int position;
	/**
	 * Id is the template id, sent as "mouldid".
	 */
	private String Id, mac, oid;
	// 活动时间：第几天，上午0下午1
	private int riqi, shangxiawu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huodongshenqing);
		// position must be a valid index into shengpiInfos, because it is used directly here and
		// passed on to the approver list.
		position = getIntent().getExtras().getInt("position");
		mac = GetMacOidUtils.getMac(this);
		oid = GetMacOidUtils.getOid(this);
		Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
		initView();
		// Wheel index i maps to shijians[i], and the OK handler relies on that to show the chosen
		// label.
		shijians = ShenpiUtils.getRiqi();
		wheel_shijian.setViewAdapter(new ArrayWheelAdapter<String>(this, shijians));
		wheel_shijian.setVisibleItems(5);
		wheel_shangxiawu.setViewAdapter(new ArrayWheelAdapter<String>(this, shangxiawus));
		wheel_shangxiawu.setVisibleItems(5);
		wheel_shangxiawu.setCurrentItem(0);
		// The labels start at index 0 of each array, matching riqi and shangxiawu, which default
		// to 0, so an untouched picker submits exactly what is displayed.
		textView_kaishiriqi.setText(shijians[0]);
		textView_kaishishijian.setText(shangxiawus[0]);
		tv_huodongshenqing_shengpiren.setText(ShenpiUtils.getShenpiRen(GeLeiShengqingActivity.shengpiInfos.get(position).getLists()));
		setListener();
	}

	private void initView() {
		imageview_qingjiashenqing_back = (ImageView) findViewById(R.id.imageview_qingjiashenqing_back);
		ib_qingjiashenqing_tianjia = (ImageButton) findViewById(R.id.ib_qingjiashenqing_tianjia);
		et_huodongshenqing_huodongdidian = (EditText) findViewById(R.id.et_huodongshenqing_huodongdidian);
		et_huodongshenqing_huodongjine = (EditText) findViewById(R.id.et_huodongshenqing_huodongjine);
		et_huodongshenqing_huodongshuoming = (EditText) findViewById(R.id.et_huodongshenqing_huodongshuoming);
		rlayout_huodongshenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_huodongshenqing_shengpiren);
		tv_huodongshenqing_shengpiren = (TextView) findViewById(R.id.tv_huodongshenqing_shengpiren);
		relativeLayout_kaishi = (RelativeLayout) findViewById(R.id.relativeLayout_kaishi);
		textView_kaishiriqi = (TextView) findViewById(R.id.textView_kaishiriqi);
		textView_kaishishijian = (TextView) findViewById(R.id.textView_kaishishijian);
		relativeLayout_shijian_xuanzeqi = (RelativeLayout) findViewById(R.id.relativeLayout_shijian_xuanzeqi);
		textView_xuanze_cancel = (TextView) findViewById(R.id.textView_xuanze_cancel);
		textView_xuanze_ok = (TextView) findViewById(R.id.textView_xuanze_ok);
		wheel_shijian = (WheelView) findViewById(R.id.wheel_shijian);
		wheel_shangxiawu = (WheelView) findViewById(R.id.wheel_shangxiawu);
	}

	private void setListener() {
		imageview_qingjiashenqing_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		rlayout_huodongshenqing_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HuodongshenqingActivity.this, ShengpizheListActivity.class);
				// The same position is forwarded so the approver screen reads the same template.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		relativeLayout_kaishi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				relativeLayout_shijian_xuanzeqi.setVisibility(View.VISIBLE);
			}
		});
		textView_xuanze_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel leaves riqi, shangxiawu and the labels unchanged, although the wheels
				// keep where they were scrolled.
				relativeLayout_shijian_xuanzeqi.setVisibility(View.GONE);
			}
		});
		textView_xuanze_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The wheel positions become the submitted start only here; scrolling alone
				// changes nothing.
				riqi = wheel_shijian.getCurrentItem();
				shangxiawu = wheel_shangxiawu.getCurrentItem();
				textView_kaishiriqi.setText(shijians[riqi]);
				textView_kaishishijian.setText(shangxiawus[shangxiawu]);
				relativeLayout_shijian_xuanzeqi.setVisibility(View.GONE);
			}
		});
		ib_qingjiashenqing_tianjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String didian = et_huodongshenqing_huodongdidian.getText().toString();
				String jine = et_huodongshenqing_huodongjine.getText().toString();
				String shuoming = et_huodongshenqing_huodongshuoming.getText().toString();
				// Fields are checked in order, and only the first empty one is reported; the
				// amount is sent as typed text.
				if (didian.length() == 0) {
					Toast.makeText(HuodongshenqingActivity.this, "活动地点不能为空", Toast.LENGTH_SHORT).show();
				} else if (jine.length() == 0) {
					Toast.makeText(HuodongshenqingActivity.this, "活动金额不能为空", Toast.LENGTH_SHORT).show();
				} else if (shuoming.length() == 0) {
					Toast.makeText(HuodongshenqingActivity.this, "活动说明不能为空", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.addBodyParameter("mac", mac);
					params.addBodyParameter("oid", oid);
					params.addBodyParameter("mouldid", Id);
					params.addBodyParameter("num", jine);
					// 地点和说明以$分隔，DaiwoshenpiHuodongActivity按此拆开
					params.addBodyParameter("approval_note", didian + "$" + shuoming);
					// The start is derived by ShenpiUtils from the day index and the half-day
					// index (0 morning, 1 afternoon).
					params.addBodyParameter("date_start", ShenpiUtils.getDateStart(riqi, shangxiawu));
					// The request is asynchronous, so tapping add again before a reply sends
					// another submission.
					httpUtils.send(HttpMethod.POST, PathUtils.uploadShengpi(), params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(HuodongshenqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							try {
								// A reply with any other "error" value leaves the form open with
								// no message, and a JSONException is only printed.
								if (new JSONObject(arg0.result).getString("error").equals("0")) {
									Toast.makeText(HuodongshenqingActivity.this, "审批提交成功", Toast.LENGTH_SHORT).show();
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
