/*
 * Shows one pending invoice approval with its invoice type, reason, amount and approvers, and lets
 * the user approve or reject it. The record is chosen by the list position in the launching
 * Intent. onCreate reads mac and oid from shared preferences, binds the views, copies the record's
 * fields from the static list Fragment_daiwoshenpi.myShengpis, writes them to the views and then
 * sets the click handlers. getData must follow initView, since it changes the button visibility
 * and the title. Approve and reject each POST mac, oid and the record id, and on a reply whose
 * error field is "0" they refresh the list adapter and finish.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.ShengpiPeople;
import cn.quarevex.Fragment_daiwoshenpi;
import cn.allerex.R;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiwoshenpiFapiaoActivity extends Activity {
	private ImageView imageview_daiwoshenpifapiao_back;// 返回按钮
	private TextView tv_daiwoshenpifapiao_fapiaoleixing, tv_daiwoshenpifapiao_fapiaoshiyou, tv_daiwoshenpifapiao_fapiaojine, tv_daiwoshenpifapiao_shengpiren,tv_daiwoshenpifapiao_biaoti;
	private RelativeLayout rlayout_daiwoshenpifapiao_shengpiren;// 审批人布局

	private LinearLayout llayout_daiwoshenpifapiao_anniu;// 拒绝和同意布局
	private Button btn_daiwoshenpifapiao_tongyi, btn_daiwoshenpifapiao_jujue;// 拒绝和同意按钮

	/**
	 * Index into Fragment_daiwoshenpi.myShengpis, used by getData and setData and forwarded to the
	 * approver screen.
	 */
	private int position;// 被点击的条目位置
	private String fapiaoleixing;// 发票类型
	private String fapiaoshiyou;// 发票事由
	private String fapiaojine;// 发票金额
	/**
	 * Read only in getData, to decide whether the buttons are shown.
	 */
	private String approval_stat;// 允许同意或拒绝的状态
	private String Id;// 审批表id

	/**
	 * Filled by getMacOid, with empty strings as defaults, and sent with each approve or reject
	 * request.
	 */
	private String mac, oid;

	private HttpUtils httpUtils = new HttpUtils();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉手机的顶部标题栏
		setContentView(R.layout.activity_daiwoshenpi_fapiao);

		// getInt falls back to 0 when the "position" key is missing from the extras Bundle.
		position = this.getIntent().getExtras().getInt("position");// 接收外界传来的值

		/** 调用获取mac,oid方法 */
		getMacOid();
		/** 调用初始化布局方法 */
		initView();
		/** 获取对应条目进行的数据 */
		getData();
		/** 设置数据 */
		setData();
		/** 设置监听器 */
		setListener();

	}

	/***** 设置监听器 *****/
	private void setListener() {
		rlayout_daiwoshenpifapiao_shengpiren.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(DaiwoshenpiFapiaoActivity.this, ShengpiRenLiebiaoActivity.class);
				// Forwards the list position, so the approver screen reads the same record.
				intent.putExtra("position", position);
				startActivity(intent);

			}
		});
		imageview_daiwoshenpifapiao_back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
		btn_daiwoshenpifapiao_jujue.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Reject posts the same three fields as approve; only the PathUtils endpoint and
				// the toast differ.
				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);// 审批表id

				// Asynchronous; onFailure or onSuccess runs later, after the request completes.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiJujue(), params, new RequestCallBack<String>() {

					public void onFailure(HttpException e, String msg) {
						Toast.makeText(DaiwoshenpiFapiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					public void onSuccess(ResponseInfo<String> json) {
						try {
							JSONObject jsonobject = new JSONObject(json.result);
							// A missing "error" key throws JSONException, which is only printed.
							String error = jsonobject.getString("error");
							// Other error codes do nothing visible, and the screen stays open.
							if (error.equals("0")) {
								Toast.makeText(DaiwoshenpiFapiaoActivity.this, "本审批拒绝通过", Toast.LENGTH_SHORT).show();
								// Redraws the list screen's adapter, then closes this screen.
								Fragment_daiwoshenpi.adapter.notifyDataSetChanged();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			}
		});
		btn_daiwoshenpifapiao_tongyi.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);// 审批表id

				// Same flow as reject, aimed at the approve endpoint.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiTongyi(), params, new RequestCallBack<String>() {

					public void onFailure(HttpException e, String msg) {
						Toast.makeText(DaiwoshenpiFapiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					public void onSuccess(ResponseInfo<String> json) {
						try {
							JSONObject jsonobject = new JSONObject(json.result);
							String error = jsonobject.getString("error");
							if (error.equals("0")) {
								Toast.makeText(DaiwoshenpiFapiaoActivity.this, "本审批同意通过", Toast.LENGTH_SHORT).show();
								Fragment_daiwoshenpi.adapter.notifyDataSetChanged();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});

	}

	/******** 设置显示内容 *********/
	private void setData() {
		List<ShengpiPeople> shengpiPeoples = Fragment_daiwoshenpi.myShengpis.get(position).getShengpiPeoples();
		// ShenpiUtils.getShenpiRen collapses the approver list into one string for display.
		String shenpiren=ShenpiUtils.getShenpiRen(shengpiPeoples);
		tv_daiwoshenpifapiao_shengpiren.setText(shenpiren);
		tv_daiwoshenpifapiao_fapiaoshiyou.setText(fapiaoshiyou);
		tv_daiwoshenpifapiao_fapiaojine.setText(fapiaojine);
		tv_daiwoshenpifapiao_fapiaoleixing.setText(fapiaoleixing);

	}

	/******** 获取对应条目审批数据 ********/
	private void getData() {
		// The invoice type comes from the record's mould node value and the reason from its
		// approval note text, not from fields with invoice-specific names.
		fapiaoleixing = Fragment_daiwoshenpi.myShengpis.get(position).getMould_node(); // 发票类型
		approval_stat = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_stat();// 获取允许同意或拒绝的状态
		fapiaoshiyou = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_note_json();// 发票事由
		Id = Fragment_daiwoshenpi.myShengpis.get(position).getId();// 审批表id
		fapiaojine = Fragment_daiwoshenpi.myShengpis.get(position).getNum();// 发票金额

		// 如果是待我审批时，是等待或者进行,则显示同意或拒绝，剩下一律隐藏
		if (approval_stat.equals("完成") || approval_stat.equals("中止")) {
			llayout_daiwoshenpifapiao_anniu.setVisibility(View.GONE);
		} else if (approval_stat.equals("等待") || approval_stat.equals("进行")) {
			llayout_daiwoshenpifapiao_anniu.setVisibility(View.VISIBLE);
		}
		tv_daiwoshenpifapiao_biaoti.setText("发票审批");

	}

	/***** 获取oid和mac *****/
	private void getMacOid() {
		// SharedPreferencesUtils.get returns Object, hence the casts; the empty-string defaults
		// apply when nothing was saved.
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");

	}

	/****** 初始化布局 ******/
	private void initView() {
		imageview_daiwoshenpifapiao_back = (ImageView) findViewById(R.id.imageview_daiwoshenpifapiao_back);
		tv_daiwoshenpifapiao_biaoti=(TextView) findViewById(R.id.tv_daiwoshenpifapiao_biaoti);
		tv_daiwoshenpifapiao_fapiaoleixing = (TextView) findViewById(R.id.tv_daiwoshenpifapiao_fapiaoleixing);
		tv_daiwoshenpifapiao_fapiaoshiyou = (TextView) findViewById(R.id.tv_daiwoshenpifapiao_fapiaoshiyou);
		tv_daiwoshenpifapiao_fapiaojine = (TextView) findViewById(R.id.tv_daiwoshenpifapiao_fapiaojine);
		tv_daiwoshenpifapiao_shengpiren = (TextView) findViewById(R.id.tv_daiwoshenpifapiao_shengpiren);
		rlayout_daiwoshenpifapiao_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_daiwoshenpifapiao_shengpiren);

		llayout_daiwoshenpifapiao_anniu = (LinearLayout) findViewById(R.id.llayout_daiwoshenpifapiao_anniu);
		btn_daiwoshenpifapiao_tongyi = (Button) findViewById(R.id.btn_daiwoshenpifapiao_tongyi);
		btn_daiwoshenpifapiao_jujue = (Button) findViewById(R.id.btn_daiwoshenpifapiao_jujue);

	}
}
