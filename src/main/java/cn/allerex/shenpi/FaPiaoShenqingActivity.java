/*
 * Shows a form for filing an invoice request against one approval template from the list held by
 * GeLeiShengqingActivity, whose index arrives as the "position" extra. onCreate reads that index,
 * gets the device identifiers, binds views, copies the template's Id and note out of the shared
 * list, fills the labels, then wires the buttons. Submitting checks both text fields and POSTs
 * them with the identifiers and template Id. An answer whose "error" is "0" closes the screen.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class FaPiaoShenqingActivity extends Activity {
	private HttpUtils httpUtils = new HttpUtils();

	private ImageView imageview_fapiaoshenqing_back;
	private RelativeLayout rlayout_fapiaoshenqing_shengpiren;
	private TextView tv_fapiaoshenqing_shengpiren, tv_fapiaoshenqing_fapiaoleixing;
	private ImageButton ib_fapiaoshenqing_tianjia;
	private EditText et_fapiaoshenqing_fapiaoshiyou, et_fapiaoshenqing_fapiaojine;

	/**
	 * Index into GeLeiShengqingActivity.shengpiInfos, read directly by getData and setData, so it
	 * points at the intended template only while that static list keeps the order it had when the
	 * row was tapped.
	 */
	private int position;
	
	private String oid, mac;
	/**
	 * Copied from the selected template in getData: Id is sent as "mouldid", and approval_note
	 * fills the type label.
	 */
	private String Id, approval_note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fa_piao_shenqing);

		// 点击的是第几个申批
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		position = bundle.getInt("position");
		//获取mac和oid
		getMacOid();

		initView();
		
		getData();
		
		// setData needs both the views bound in initView and approval_note from getData.
		setData();

		setListener();
	}

	private void setData() {
		// An empty approver list shows a fixed placeholder; otherwise ShenpiUtils builds the label
		// from the list.
		if(GeLeiShengqingActivity.shengpiInfos.get(position).getLists().size() == 0){
			tv_fapiaoshenqing_shengpiren.setText("无审批人");
		}else{
			String shenpiRen = ShenpiUtils.getShenpiRen(GeLeiShengqingActivity.shengpiInfos.get(position).getLists());
			tv_fapiaoshenqing_shengpiren.setText(shenpiRen);
		}
		
		tv_fapiaoshenqing_fapiaoleixing.setText(approval_note);
	}

	private void getData() {
		//得到点击的Id
		Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
		approval_note = GeLeiShengqingActivity.shengpiInfos.get(position).getApproval_note();		
	}

	private void getMacOid() {
		mac = GetMacOidUtils.getMac(this);
		oid = GetMacOidUtils.getOid(this);
	}

	/**
	 * The add button receives two listeners below, and setOnClickListener keeps only the last, so
	 * the empty handler is replaced and a tap runs the submit logic.
	 */
	private void setListener() {
		//点击发票添加
		ib_fapiaoshenqing_tianjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		//返回到上一个界面
		imageview_fapiaoshenqing_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FaPiaoShenqingActivity.this.finish();
			}
		});
		//点击审批人
		rlayout_fapiaoshenqing_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The approver list screen gets the same position, so it can find the same
				// template.
				Intent intent = new Intent(FaPiaoShenqingActivity.this, ShengpizheListActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		//点击提交按钮
		ib_fapiaoshenqing_tianjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String desc = et_fapiaoshenqing_fapiaoshiyou.getText().toString();
				String num = et_fapiaoshenqing_fapiaojine.getText().toString();
				// The reason is checked before the amount, so when both are empty only the reason
				// message appears. The amount is sent as typed text, with no numeric check here.
				if (desc.length() == 0) {
					Toast.makeText(FaPiaoShenqingActivity.this, "发票事由为空", Toast.LENGTH_SHORT).show();
				} else {
					if (num.length() == 0) {
						Toast.makeText(FaPiaoShenqingActivity.this, "发票金额不能为空", Toast.LENGTH_SHORT).show();
					} else {
						// The typed reason goes out as approval_note, the template Id as mouldid,
						// and plugs is always sent empty.
						RequestParams params = new RequestParams();
						params.addBodyParameter("num", num);
						params.addBodyParameter("mac", mac);
						params.addBodyParameter("oid", oid);
						params.addBodyParameter("mouldid", Id);
						params.addBodyParameter("approval_note", desc);
						params.addBodyParameter("plugs", "");
						httpUtils.send(HttpMethod.POST, PathUtils.uploadShengpi(), params, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(FaPiaoShenqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								try {
									JSONObject jsonObject = new JSONObject(arg0.result);
									// Only an "error" of "0" gives feedback and closes the form.
									// Any other value leaves it open with no message, and a body
									// that is not JSON or lacks "error" is only logged.
									if (jsonObject.getString("error").equals("0")) {
										Toast.makeText(FaPiaoShenqingActivity.this, "审批提交成功", Toast.LENGTH_SHORT).show();
										FaPiaoShenqingActivity.this.finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			}
		});
	}

	private void initView() {
		tv_fapiaoshenqing_shengpiren = (TextView) findViewById(R.id.tv_fapiaoshenqing_shengpiren);
		tv_fapiaoshenqing_fapiaoleixing = (TextView) findViewById(R.id.tv_fapiaoshenqing_fapiaoleixing);

		et_fapiaoshenqing_fapiaoshiyou = (EditText) findViewById(R.id.et_fapiaoshenqing_fapiaoshiyou);
		et_fapiaoshenqing_fapiaojine = (EditText) findViewById(R.id.et_fapiaoshenqing_fapiaojine);

		rlayout_fapiaoshenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_fapiaoshenqing_shengpiren);
		ib_fapiaoshenqing_tianjia = (ImageButton) findViewById(R.id.ib_fapiaoshenqing_tianjia);
		imageview_fapiaoshenqing_back = (ImageView) findViewById(R.id.imageview_fapiaoshenqing_back);
	}
}
