/*
 * Shows the details of one of the user's own invoice requests: type, reason, amount and approvers,
 * with a button to withdraw it. The int extra "position" indexes into the static list
 * Fragment_myshenqing.shenqingInfos, which this screen both reads and modifies. onCreate loads mac
 * and oid, binds views, copies the entry's fields, fills the views and wires the listeners, in
 * that order. A successful withdraw removes the entry from the shared list, refreshes the
 * fragment's adapter and finishes.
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
import android.widget.Toast;

import cn.quarevex.Fragment_myshenqing;
import cn.allerex.R;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发票申请详情页 
 */
public class MyFapiaoShenqingActivity extends Activity {

	/**
	 * mac and oid are read from shared preferences and sent with id in the withdraw URL.
	 */
	private String mac;
	private String oid;
	private ImageView imageview_myfapiaoshenqing_back;
	private TextView tv_myfapiaoshenqing_myfapiaoleixing;
	private TextView tv_myfapiaoshenqing_myfapiaoshiyou;
	private TextView tv_myfapiaoshenqing_myfapiaojine;
	private TextView tv_myfapiaoshenqing_shengpiren;
	private RelativeLayout rlayout_myfapiaoshenqing_shengpiren;
	private Button button_myfapiaoshengqing_chexiao;
	/**
	 * Index into Fragment_myshenqing.shenqingInfos, used for every read and for the removal after
	 * a withdraw.
	 */
	private int position;
	/**
	 * These hold the entry's type, reason and amount text between getData and setData.
	 */
	private String fapiaoleixing;
	private String fapiaoshiyou;
	private String fapiaojine;
	private HttpUtils httpUtils = new HttpUtils();
	private String id;
	private String stat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_fapiao_shenqing);
		
		// Bundle.getInt falls back to 0 when "position" is missing, which would show the first
		// entry.
		position = getIntent().getExtras().getInt("position");
		
		getMacOid();
		
		// initView must come first, since getData sets the withdraw button's visibility and
		// setData writes into the bound TextViews.
		initView();
		getData();
		setData();
		setListener();
	}

	private void setListener() {
		//返回监听事件
		imageview_myfapiaoshenqing_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//审批人监听事件
		rlayout_myfapiaoshenqing_shengpiren.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MyFapiaoShenqingActivity.this, ShengqingrenListActivity.class);
				// The approver list screen receives only the index, not the approver data.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		//撤销按钮监听状态
		button_myfapiaoshengqing_chexiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// GET request to the withdraw URL built from mac, oid and the request id.
				httpUtils.send(HttpMethod.GET, PathUtils.cheXiaoShenqing(mac, oid, id), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							
							JSONObject jsonObject = new JSONObject(arg0.result);
							// Success means the "error" field equals "0". Other values do nothing,
							// and a missing field raises JSONException, which is only printed.
							if(jsonObject.getString("error").equals("0")){
								Toast.makeText(MyFapiaoShenqingActivity.this, "撤销申请成功", Toast.LENGTH_SHORT).show();
								// Removing at position shifts later entries left by one. Notifying
								// the adapter keeps the fragment's list in step with the data
								// before this screen closes.
								Fragment_myshenqing.shenqingInfos.remove(position);
								Fragment_myshenqing.adapter.notifyDataSetChanged();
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

	private void setData() {
		// The approver text is derived by ShenpiUtils from the entry's approver list.
		String Spname = ShenpiUtils.getShenpiRen(Fragment_myshenqing.shenqingInfos.get(position).getShengpiPeoples());
		tv_myfapiaoshenqing_shengpiren.setText(Spname);
		tv_myfapiaoshenqing_myfapiaoshiyou.setText(fapiaoshiyou);
		tv_myfapiaoshenqing_myfapiaojine.setText(fapiaojine);
		tv_myfapiaoshenqing_myfapiaoleixing.setText(fapiaoleixing);
		
	}

	private void getData() {
		id = Fragment_myshenqing.shenqingInfos.get(position).getId();
		// For invoices, the reason comes from the approval note JSON, the type from the approval
		// note, and the amount from num.
		fapiaoshiyou = Fragment_myshenqing.shenqingInfos.get(position).getApproval_note_json();
		fapiaoleixing = Fragment_myshenqing.shenqingInfos.get(position).getApproval_note();
		fapiaojine = Fragment_myshenqing.shenqingInfos.get(position).getNum();
		stat= Fragment_myshenqing.shenqingInfos.get(position).getStat();
		// Finished or aborted requests hide the withdraw button, and waiting or in-progress ones
		// show it. Other status values keep the layout's own visibility.
		if(stat.equals("完成")||stat.equals("中止")){
			button_myfapiaoshengqing_chexiao.setVisibility(View.GONE);
		}else if(stat.equals("等待")||stat.equals("进行")){
			button_myfapiaoshengqing_chexiao.setVisibility(View.VISIBLE);
		}
		
		
	}

	private void getMacOid() {
		// An empty string is passed as the fallback when no value is stored.
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		
	}

	private void initView() {
		imageview_myfapiaoshenqing_back = (ImageView) findViewById(R.id.imageview_myfapiaoshenqing_back);
		button_myfapiaoshengqing_chexiao = (Button) findViewById(R.id.button_myfapiaoshengqing_chexiao);
		tv_myfapiaoshenqing_myfapiaoleixing = (TextView) findViewById(R.id.tv_myfapiaoshenqing_myfapiaoleixing);
		tv_myfapiaoshenqing_myfapiaoshiyou = (TextView) findViewById(R.id.tv_myfapiaoshenqing_myfapiaoshiyou);
		tv_myfapiaoshenqing_myfapiaojine = (TextView) findViewById(R.id.tv_myfapiaoshenqing_myfapiaojine);
		tv_myfapiaoshenqing_shengpiren = (TextView) findViewById(R.id.tv_myfapiaoshenqing_shengpiren);
		rlayout_myfapiaoshenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_myfapiaoshenqing_shengpiren);
		
		
	}
}
