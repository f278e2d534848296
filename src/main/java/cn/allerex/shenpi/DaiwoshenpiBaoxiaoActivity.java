/*
 * Shows one pending reimbursement approval, picked by the list position passed in the launching
 * Intent, and lets the current user approve or reject it. onCreate binds the views, copies the
 * chosen record's fields out of the shared static list Fragment_daiwoshenpi.myShengpis, fills the
 * screen and then wires the click handlers. That order matters because getListData already touches
 * views that initView looks up. Approve and reject both POST the stored mac and oid plus the
 * record id. When the server replies with error "0", they refresh the list adapter and close the
 * screen. The approver row and the attachment row each open another screen.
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

public class DaiwoshenpiBaoxiaoActivity extends Activity {
	private ImageView imageview_daiwoshenpibaoxiao_back;
	private Button btn_daiwoshenpi_tongyi, btn_daiwoshenpi_jujue;
	private TextView tv_daiwoshenpi_biaoti;// 顶部标题
	private RelativeLayout relativeLayout_daiwoshenpibaoxiao_sengpiz, relativeLayout_daiwoshenpibaoxiao_fujian;// 审批人布局,上传附件布局
	private LinearLayout llayout_daiwoshenpi_anniu;// 拒绝和同意布局
	private TextView Text_daiwoshenpi_baoxiaoshuoming, textView_daiwoshenpibaoxiao_shenpiren, Text_daiwoshenpi_baoxiaojine, tv_daiwoshenpibaoxiao_tupiancount;// 显示的标题,内容

	/**
	 * Index into Fragment_daiwoshenpi.myShengpis; every data read on this screen uses it, so it
	 * has to match that list's current order.
	 */
	private int position;// 被点击的条目位置
	/**
	 * Compared against four literal status strings in getListData to decide whether the
	 * approve/reject buttons are shown.
	 */
	private String approval_stat;// 允许同意或拒绝的状态
	private String approval_note_json;// 说明内容
	/**
	 * Public and static, so it holds the attachment list of whichever record was opened most
	 * recently; each getListData call replaces it.
	 */
	public static List<String> plugs;// 附件列表
	private String Id;// 审批表id
	private String num;// 金额
	/**
	 * Read from shared preferences, with empty strings as defaults, and sent in the body of every
	 * approve or reject request.
	 */
	private String mac, oid;

	/**
	 * One HttpUtils instance, reused for both the approve and the reject request.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_my_shengpi_detail);

		// The caller must supply an extras Bundle; getInt returns 0 if the Bundle exists but has
		// no "position" key.
		position = this.getIntent().getExtras().getInt("position");// 接收外界传来的值
		/** 初始化 */
		initView();
		// Runs after initView because it sets the button visibility and the title text on views
		// that initView looks up.
		getListData();
		setData();
		setListener();
	}

	/** 初始化 */
	private void initView() {
		textView_daiwoshenpibaoxiao_shenpiren = (TextView) findViewById(R.id.textView_daiwoshenpibaoxiao_shenpiren);
		tv_daiwoshenpi_biaoti = (TextView) findViewById(R.id.tv_daiwoshenpi_biaoti);
		Text_daiwoshenpi_baoxiaoshuoming = (TextView) findViewById(R.id.Text_daiwoshenpi_baoxiaoshuoming);
		relativeLayout_daiwoshenpibaoxiao_fujian = (RelativeLayout) findViewById(R.id.relativeLayout_daiwoshenpibaoxiao_fujian);
		relativeLayout_daiwoshenpibaoxiao_sengpiz = (RelativeLayout) findViewById(R.id.relativeLayout_daiwoshenpibaoxiao_sengpiz);
		imageview_daiwoshenpibaoxiao_back = (ImageView) findViewById(R.id.imageview_daiwoshenpibaoxiao_back);
		btn_daiwoshenpi_jujue = (Button) findViewById(R.id.btn_daiwoshenpi_jujue);
		btn_daiwoshenpi_tongyi = (Button) findViewById(R.id.btn_daiwoshenpi_tongyi);
		Text_daiwoshenpi_baoxiaojine = (TextView) findViewById(R.id.Text_daiwoshenpi_baoxiaojine);
		tv_daiwoshenpibaoxiao_tupiancount = (TextView) findViewById(R.id.tv_daiwoshenpibaoxiao_tupiancount);
		llayout_daiwoshenpi_anniu = (LinearLayout) findViewById(R.id.llayout_daiwoshenpi_anniu);
	}

	/** 获取列表数据 */
	private void getListData() {
		approval_stat = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_stat();
		approval_note_json = Fragment_daiwoshenpi.myShengpis.get(position).getApproval_note_json();
		plugs = Fragment_daiwoshenpi.myShengpis.get(position).getPlugs();
		Id = Fragment_daiwoshenpi.myShengpis.get(position).getId();
		num = Fragment_daiwoshenpi.myShengpis.get(position).getNum();

		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");

		//待我审批界面判断 显示 如果是待我审批时，是等待或者进行,则显示同意或拒绝，剩下一律隐藏
		if (approval_stat.equals("完成") || approval_stat.equals("中止")) {
			llayout_daiwoshenpi_anniu.setVisibility(View.GONE);
		} else if (approval_stat.equals("等待") || approval_stat.equals("进行")) {
			llayout_daiwoshenpi_anniu.setVisibility(View.VISIBLE);
		}

		tv_daiwoshenpi_biaoti.setText("报销审批");
	}

	/** 显示数据 */
	private void setData() {
		List<ShengpiPeople> shengpiPeoples = Fragment_daiwoshenpi.myShengpis.get(position).getShengpiPeoples();
		// ShenpiUtils.getShenpiRen turns the approver list into one display string.
		String shenpiren = ShenpiUtils.getShenpiRen(shengpiPeoples);
		textView_daiwoshenpibaoxiao_shenpiren.setText(shenpiren);
		Text_daiwoshenpi_baoxiaoshuoming.setText(approval_note_json);
		Text_daiwoshenpi_baoxiaojine.setText(num);
		// Shows the attachment count, so a record with three attachments displays "3";
		// concatenating the empty string turns the int into text.
		tv_daiwoshenpibaoxiao_tupiancount.setText(Fragment_daiwoshenpi.myShengpis.get(position).getPlugs().size() + "");
	}

	/** 监听器 */
	private void setListener() {
		relativeLayout_daiwoshenpibaoxiao_sengpiz.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(DaiwoshenpiBaoxiaoActivity.this, ShengpiRenLiebiaoActivity.class);
				// Passes the same list position on, so the approver screen looks up the same
				// record.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		relativeLayout_daiwoshenpibaoxiao_fujian.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(DaiwoshenpiBaoxiaoActivity.this, MyShengpiFujianActivity.class);
				// Only a type tag is passed here, not the position; the attachment screen gets no
				// record index through this Intent.
				intent.putExtra("type", "baoxiao");
				startActivityForResult(intent, 0);
			}
		});
		imageview_daiwoshenpibaoxiao_back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
		btn_daiwoshenpi_jujue.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Reject sends the same three body fields as approve; only the PathUtils endpoint
				// and the toast text differ.
				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);// 审批表id

				// The call is asynchronous; the callbacks below run later, once the server replies
				// or the request fails.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiJujue(), params, new RequestCallBack<String>() {

					public void onFailure(HttpException e, String msg) {
						Toast.makeText(DaiwoshenpiBaoxiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					public void onSuccess(ResponseInfo<String> json) {
						try {
							JSONObject jsonobject = new JSONObject(json.result);
							// getString throws JSONException if the "error" key is missing, which
							// lands in the catch and is only printed.
							String error = jsonobject.getString("error");
							// Any error value other than "0" leaves the screen open and shows no
							// message.
							if (error.equals("0")) {
								Toast.makeText(DaiwoshenpiBaoxiaoActivity.this, "本审批拒绝通过", Toast.LENGTH_SHORT).show();
								// Asks the list screen's adapter to redraw before this screen
								// closes; the record in myShengpis is not edited here.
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
		// Approve mirrors reject except for its endpoint and its toast text.
		btn_daiwoshenpi_tongyi.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("id", Id);// 审批表id

				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiTongyi(), params, new RequestCallBack<String>() {

					public void onFailure(HttpException e, String msg) {
						Toast.makeText(DaiwoshenpiBaoxiaoActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					public void onSuccess(ResponseInfo<String> json) {
						try {
							JSONObject jsonobject = new JSONObject(json.result);
							String error = jsonobject.getString("error");
							if (error.equals("0")) {
								Toast.makeText(DaiwoshenpiBaoxiaoActivity.this, "本审批同意通过", Toast.LENGTH_SHORT).show();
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
}
