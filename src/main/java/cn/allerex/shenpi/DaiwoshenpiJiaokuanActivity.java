/*
 * Loads one approval record, titled 交款审批, from Fragment_daiwoshenpi.myShengpis by the list index
 * passed in the Intent, and shows its approvers, note, amount and attachment count with approve
 * and reject buttons. onCreate binds views, then getData copies the record fields plus the stored
 * mac and oid, setData renders them, and setListener attaches the handlers. The record's
 * attachment list is published through the static plugs field, while the attachment screen is
 * started with only a "type" extra. Approve and reject post mac, oid and the record id and close
 * the screen when the server's "error" field is "0".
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

public class DaiwoshenpiJiaokuanActivity extends Activity {
	private ImageView imageview_daiwoshenpijiaokuan_back;
	private TextView Text_daiwoshenpijiaokuan_jiaokuanjine, Text_daiwoshenpijiaokuan_jiaokuanshuoming, textView_daiwoshenpijiaokuan_shenpiren,
			tv_daiwoshenpijiaokuan_tupiancount, tv_daiwoshenpijiaokuan_biaoti;
	private RelativeLayout relativeLayout_daiwoshenpijiaokuan_fujian, relativeLayout_daiwoshenpijiaokuan_sengpiz;
	private LinearLayout llayout_daiwoshenpijiaokuan_anniu;
	private Button btn_daiwoshenpijiaokuan_tongyi, btn_daiwoshenpijiaokuan_jujue;
	private int position;
	private String jiaokuanshuoming, num, approval_stat;
	/**
	 * Static and overwritten on every getData call with whatever getPlugs returns for the chosen
	 * record, so it reflects the most recently opened record of this screen.
	 */
	public static List<String> plugs;
	private String mac, oid, Id;
	private HttpUtils httpUtils = new HttpUtils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉App标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_daiwoshenpi_jiaokuan);
		// getExtras() must be non-null; a missing "position" key gives 0, selecting the first
		// record.
		position = getIntent().getExtras().getInt("position");
		initView();
		getData();
		setData();
		setListener();
	}

	private void setListener() {
		imageview_daiwoshenpijiaokuan_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//审批人点击事件
		relativeLayout_daiwoshenpijiaokuan_sengpiz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DaiwoshenpiJiaokuanActivity.this,ShengpiRenLiebiaoActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		//附件点击事件
		relativeLayout_daiwoshenpijiaokuan_fujian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the type extra is sent, with no index or list, so the attachments travel
				// through the static plugs field set in getData.
				Intent intent = new Intent(DaiwoshenpiJiaokuanActivity.this,MyShengpiFujianActivity.class);
				intent.putExtra("type", "jiaokuan");
				startActivity(intent);
			}
		});
		//同意按钮
		btn_daiwoshenpijiaokuan_tongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);
				// Success is only an "error" value of "0"; other values leave the screen open
				// silently, and unparsable JSON or a missing "error" key throws JSONException,
				// which is just printed.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiTongyi(), params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiJiaokuanActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jsobject;
						try {
							jsobject = new JSONObject(arg0.result);
							String error = jsobject.getString("error");
							if(error.equals("0")){
								Toast.makeText(DaiwoshenpiJiaokuanActivity.this, "本审批同意通过", Toast.LENGTH_SHORT).show();
								// Redraws the list from the shared data without changing the
								// record, then closes this screen.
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
		//拒绝按钮
		btn_daiwoshenpijiaokuan_jujue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);
				// Same request and handling as the approve button, but posted to the
				// MyShengpiJujue path.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiJujue(), params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiJiaokuanActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jsobject;
						try {
							jsobject = new JSONObject(arg0.result);
							String error = jsobject.getString("error");
							if(error.equals("0")){
								Toast.makeText(DaiwoshenpiJiaokuanActivity.this, "本审批拒绝通过", Toast.LENGTH_SHORT).show();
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

	/**
	 * The attachment count is appended to "" so the String overload of setText is used; passing
	 * the bare int would make setText treat it as a resource id.
	 */
	private void setData() {
		//审批人
		String shengpiRen = ShenpiUtils.getShenpiRen(Fragment_daiwoshenpi.myShengpis.get(position).getShengpiPeoples());
		// Approver text comes from ShenpiUtils.getShenpiRen applied to the record's approver
		// collection.
		textView_daiwoshenpijiaokuan_shenpiren.setText(shengpiRen);
		//缴款说明
		Text_daiwoshenpijiaokuan_jiaokuanshuoming.setText(jiaokuanshuoming);
		//缴款金额
		Text_daiwoshenpijiaokuan_jiaokuanjine.setText(num);
		//附件个数
		tv_daiwoshenpijiaokuan_tupiancount.setText(Fragment_daiwoshenpi.myShengpis.get(position).getPlugs().size()+"");
	}
	private void initView() {
		tv_daiwoshenpijiaokuan_biaoti = (TextView) findViewById(R.id.tv_daiwoshenpijiaokuan_biaoti);
		imageview_daiwoshenpijiaokuan_back = (ImageView) findViewById(R.id.imageview_daiwoshenpijiaokuan_back);
		Text_daiwoshenpijiaokuan_jiaokuanjine = (TextView) findViewById(R.id.Text_daiwoshenpijiaokuan_jiaokuanjine);
		Text_daiwoshenpijiaokuan_jiaokuanshuoming = (TextView) findViewById(R.id.Text_daiwoshenpijiaokuan_jiaokuanshuoming);
		tv_daiwoshenpijiaokuan_tupiancount = (TextView) findViewById(R.id.tv_daiwoshenpijiaokuan_tupiancount);
		relativeLayout_daiwoshenpijiaokuan_fujian = (RelativeLayout) findViewById(R.id.relativeLayout_daiwoshenpijiaokuan_fujian);
		textView_daiwoshenpijiaokuan_shenpiren = (TextView) findViewById(R.id.textView_daiwoshenpijiaokuan_shenpiren);
		relativeLayout_daiwoshenpijiaokuan_sengpiz = (RelativeLayout) findViewById(R.id.relativeLayout_daiwoshenpijiaokuan_sengpiz);
		llayout_daiwoshenpijiaokuan_anniu = (LinearLayout) findViewById(R.id.llayout_daiwoshenpijiaokuan_anniu);
		btn_daiwoshenpijiaokuan_tongyi = (Button) findViewById(R.id.btn_daiwoshenpijiaokuan_tongyi);
		btn_daiwoshenpijiaokuan_jujue = (Button) findViewById(R.id.btn_daiwoshenpijiaokuan_jujue);
	}

	private void getData() {
		// The note is shown whole; no part of it is split out.
		approval_stat = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_stat();
		jiaokuanshuoming = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_note_json();
		//附件图片集合
		plugs = Fragment_daiwoshenpi.myShengpis.get(position).getPlugs();
		//ID
		Id = Fragment_daiwoshenpi.myShengpis.get(position).getId();
		//缴款金额
		num = Fragment_daiwoshenpi.myShengpis.get(position).getNum();
		 // 从SharedPreferences中获取
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		// mac and oid are read here, during onCreate, so they are set before either button can be
		// clicked; unset keys yield "".
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		//已经审批的审批单隐藏按钮
		if (approval_stat.equals("完成") || approval_stat.equals("中止")) {
			// Statuses 完成 and 中止 hide the button row, 等待 and 进行 show it, and any other status
			// leaves the layout's default visibility.
			llayout_daiwoshenpijiaokuan_anniu.setVisibility(View.GONE);
		}else if (approval_stat.equals("等待")|| approval_stat.equals("进行")) {
			llayout_daiwoshenpijiaokuan_anniu.setVisibility(View.VISIBLE);
		}
		//设置标题  
		tv_daiwoshenpijiaokuan_biaoti.setText("交款审批");
	}
}
