/*
 * Lets the user file a generic request with a title and a reason against a template chosen on the
 * previous screen. onCreate reads everything once: the template id and approver names from
 * GeLeiShengqingActivity.shengpiInfos at the passed position, and mac and oid from GetMacOidUtils.
 * The submit listener reuses those values. Submitting posts a form to PathUtils.uploadShengpi()
 * through xUtils, and the screen closes only when the JSON reply reports error "0".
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

/**
 * 其他申请：标题和事由
 */
public class QiTaShenqingActivity extends Activity {
	/**
	 * One client per screen, reused for every submit tap.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private ImageView imageview_qitashenqing_back;
	private ImageButton ib_qitashenqing_tianjia;
	private EditText et_qitashenqing_biaoti, et_qitashenqing_shiyou;
	private RelativeLayout rlayout_qitashenqing_shengpiren;
	private TextView tv_qitashenqing_shengpiren;
	private int position;
	/**
	 * Id is sent as mouldid; mac and oid go with every request.
	 */
	private String Id, mac, oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qi_ta_shenqing);
		position = getIntent().getExtras().getInt("position");
		mac = GetMacOidUtils.getMac(this);
		oid = GetMacOidUtils.getOid(this);
		// position must index GeLeiShengqingActivity.shengpiInfos, so that list has to be filled
		// before this screen starts.
		Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
		imageview_qitashenqing_back = (ImageView) findViewById(R.id.imageview_qitashenqing_back);
		ib_qitashenqing_tianjia = (ImageButton) findViewById(R.id.ib_qitashenqing_tianjia);
		et_qitashenqing_biaoti = (EditText) findViewById(R.id.et_qitashenqing_biaoti);
		et_qitashenqing_shiyou = (EditText) findViewById(R.id.et_qitashenqing_shiyou);
		rlayout_qitashenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_qitashenqing_shengpiren);
		tv_qitashenqing_shengpiren = (TextView) findViewById(R.id.tv_qitashenqing_shengpiren);
		tv_qitashenqing_shengpiren.setText(ShenpiUtils.getShenpiRen(GeLeiShengqingActivity.shengpiInfos.get(position).getLists()));
		setListener();
	}

	private void setListener() {
		imageview_qitashenqing_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		rlayout_qitashenqing_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(QiTaShenqingActivity.this, ShengpizheListActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		ib_qitashenqing_tianjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String biaoti = et_qitashenqing_biaoti.getText().toString();
				String shiyou = et_qitashenqing_shiyou.getText().toString();
				// Only the first empty field is reported: the title is checked before the reason,
				// and nothing is sent until both have text. Text made only of spaces counts as
				// filled.
				if (biaoti.length() == 0) {
					Toast.makeText(QiTaShenqingActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
				} else if (shiyou.length() == 0) {
					Toast.makeText(QiTaShenqingActivity.this, "事由不能为空", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.addBodyParameter("mac", mac);
					params.addBodyParameter("oid", oid);
					params.addBodyParameter("mouldid", Id);
					// This request type has no quantity, so num is sent as an empty value rather
					// than left out.
					params.addBodyParameter("num", "");
					// 标题和事由以$分隔，DaiwoshenpiQitaActivity按此拆开
					params.addBodyParameter("approval_note", biaoti + "$" + shiyou);
					// The send is asynchronous and both callbacks run later. Each tap that passes
					// the checks starts its own request.
					httpUtils.send(HttpMethod.POST, PathUtils.uploadShengpi(), params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// A network or HTTP failure only shows a toast; the entered text
							// stays, so the user can tap again.
							Toast.makeText(QiTaShenqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							try {
								// A reply whose error is not "0" is ignored and the screen stays
								// open. A reply that lacks the field or is not JSON ends in the
								// catch below.
								if (new JSONObject(arg0.result).getString("error").equals("0")) {
									Toast.makeText(QiTaShenqingActivity.this, "审批提交成功", Toast.LENGTH_SHORT).show();
									// finish() runs only after a confirmed success.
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
