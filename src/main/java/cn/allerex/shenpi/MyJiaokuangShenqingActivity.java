/*
 * Shows the details of one of the user's own payment requests: description, amount, attachment
 * count and approvers. It also offers buttons to view attachments, view approvers and withdraw the
 * request. The int extra "position" indexes the static list Fragment_myshenqing.shenqingInfos.
 * onCreate reads mac and oid, binds views, copies the entry's fields, fills the views and wires
 * the listeners. A successful withdraw removes that entry from the shared list, notifies the
 * fragment's adapter and closes the screen.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的缴款申请详情 
 */
public class MyJiaokuangShenqingActivity extends Activity {
	
	/**
	 * mac and oid are loaded from shared preferences and sent with id when withdrawing.
	 */
	private String mac;
	private String oid;
	private Button button_myjiaokuangshengqing_chexiao;
	private ImageView imageview_myjiaokuangshengqing_back;
	/**
	 * Index into Fragment_myshenqing.shenqingInfos, used both for reading the entry and for
	 * removing it after a withdraw.
	 */
	private int position;
	private RelativeLayout relativeLayout_myjiaokuanshenqing_fujian;
	private RelativeLayout relativeLayout_myjiaokuan_sengpiz;
	private TextView textView_myjiaokuanshengqingren_Spname;
	private TextView Text_jiaokuanshenqing_jiaokuanshuoming;
	private TextView Text_myjiaokuanshengqing_jiaokuanjine;
	private String id;
	private String jiaokuanshuoming;
	private String num;
	/**
	 * Public and static, and separate from the field of the same name in
	 * MyBaoxiaoShenqingActivity. Each new instance replaces it in getData.
	 */
	public static List<String> plugs;
	private String stat;
	private TextView tv_myjiaokuanshenqing_tupiancount;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_jiaokuang_shenqing);
		
		// Without a "position" extra, Bundle.getInt yields 0 and the first entry is shown.
		position = getIntent().getExtras().getInt("position");
		
		getMacOid();
		// initView precedes getData, because getData sets the withdraw button's visibility.
		// getData precedes setData, which reads plugs, num and jiaokuanshuoming.
		initView();
		getData();
		setData();
		setListener();
		
	}

	private void setData() {
		// ShenpiUtils turns the entry's approver list into the displayed text.
		String Spname = ShenpiUtils.getShenpiRen(Fragment_myshenqing.shenqingInfos.get(position).getShengpiPeoples());
		textView_myjiaokuanshengqingren_Spname.setText(Spname);
		Text_jiaokuanshenqing_jiaokuanshuoming.setText(jiaokuanshuoming);
		Text_myjiaokuanshengqing_jiaokuanjine.setText(num);
		// Concatenating "" makes a String. A bare int passed to setText would be taken as a
		// resource id.
		tv_myjiaokuanshenqing_tupiancount.setText(plugs.size()+"");
		
	}

	private void getMacOid() {
		// Both lookups fall back to an empty string.
		mac = (String) SharedPreferencesUtils.get(this,"mac", "");
		oid = (String) SharedPreferencesUtils.get(this,"oid", "");

		
	}

	private void getData() {
		// Every getter repeats the lookup by position, so position must be a valid index or
		// List.get throws IndexOutOfBoundsException.
		id = Fragment_myshenqing.shenqingInfos.get(position).getId();
		jiaokuanshuoming = Fragment_myshenqing.shenqingInfos.get(position).getApproval_note_json();
		plugs = Fragment_myshenqing.shenqingInfos.get(position).getPlugs();
		num = Fragment_myshenqing.shenqingInfos.get(position).getNum();
		stat = Fragment_myshenqing.shenqingInfos.get(position).getStat();
		// Finished or aborted requests hide the withdraw button, while waiting or in-progress ones
		// show it. Any other status keeps the layout's default.
		if(stat.equals("完成")||stat.equals("中止")){
			button_myjiaokuangshengqing_chexiao.setVisibility(View.GONE);
		}else if(stat.equals("等待")||stat.equals("进行")){
			button_myjiaokuangshengqing_chexiao.setVisibility(View.VISIBLE);
		}
		
		
	}

	private void setListener() {
		//返回按钮监听事件
		imageview_myjiaokuangshengqing_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		//附件按钮监听事件
		relativeLayout_myjiaokuanshenqing_fujian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MyJiaokuangShenqingActivity.this, ShengqingrenFujianActivity.class);
				// Only the type flag "jiaokuan" is sent; the attachment screen receives neither
				// the position nor the list.
				intent.putExtra("flag", "jiaokuan");
				startActivity(intent);
				
			}
		});
		//审批人监听事件
		relativeLayout_myjiaokuan_sengpiz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyJiaokuangShenqingActivity.this, ShengqingrenListActivity.class);
				// The approver screen is given just the index into the shared list.
				intent.putExtra("position", position);
				startActivity(intent);
				
			}
		});
		//撤销按钮监听事件
		button_myjiaokuangshengqing_chexiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// GET request to the withdraw URL built from mac, oid and this request's id.
				httpUtils.send(HttpMethod.GET, PathUtils.cheXiaoShenqing(mac, oid, id), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							
							JSONObject jsonObject = new JSONObject(arg0.result);
							// Only "error" equal to "0" is treated as success; other values leave
							// the screen unchanged. A missing key throws JSONException, which is
							// caught and printed.
							if(jsonObject.getString("error").equals("0")){
								Toast.makeText(MyJiaokuangShenqingActivity.this, "撤销申请成功", Toast.LENGTH_SHORT).show();
								// Removal by index shifts later entries down one place. The
								// adapter is notified so the fragment's list matches before finish
								// closes this screen.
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

	private void initView() {
		imageview_myjiaokuangshengqing_back = (ImageView) findViewById(R.id.imageview_myjiaokuangshengqing_back);
		button_myjiaokuangshengqing_chexiao = (Button) findViewById(R.id.button_myjiaokuangshengqing_chexiao);
		Text_myjiaokuanshengqing_jiaokuanjine = (TextView) findViewById(R.id.Text_myjiaokuanshengqing_jiaokuanjine);
		Text_jiaokuanshenqing_jiaokuanshuoming = (TextView) findViewById(R.id.Text_jiaokuanshenqing_jiaokuanshuoming);
		tv_myjiaokuanshenqing_tupiancount = (TextView) findViewById(R.id.tv_myjiaokuanshenqing_tupiancount);
		relativeLayout_myjiaokuanshenqing_fujian = (RelativeLayout) findViewById(R.id.relativeLayout_myjiaokuanshenqing_fujian);
		textView_myjiaokuanshengqingren_Spname = (TextView) findViewById(R.id.textView_myjiaokuanshengqingren_Spname);
		relativeLayout_myjiaokuan_sengpiz = (RelativeLayout) findViewById(R.id.relativeLayout_myjiaokuan_sengpiz);
		
		
	}

}
