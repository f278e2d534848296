/*
 * Shows the details of one of the user's own reimbursement requests and lets the user withdraw it
 * while it is still open. The entry is picked by the int extra "position", an index into the
 * static list Fragment_myshenqing.shenqingInfos. onCreate reads the stored mac and oid, binds the
 * views, copies fields from that entry, fills the views and then wires the listeners. A successful
 * withdraw removes the entry from the shared list, refreshes the fragment's adapter and closes the
 * screen.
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
 * 我的报销申请详情页
 */
public class MyBaoxiaoShenqingActivity extends Activity {
	
	/**
	 * A single client per screen, used only by the withdraw request.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private RelativeLayout relativeLayout_shengqingren_sengpiz,relativeLayout_shengqingren_fujian;
	private TextView textView_shengqingren_Spname;
	private TextView Text_shengqingren_neirong;
	private TextView Text_shengqingren_baoxiaojine;
	private Button button_shengqingren_wancheng;
	private ImageView imageview_shengqingren_back;
	/**
	 * mac and oid come from shared preferences and are combined with id to build the withdraw URL.
	 */
	private String mac;
	private String oid;
	/**
	 * Index into Fragment_myshenqing.shenqingInfos. Every field read uses it, and a successful
	 * withdraw removes the entry at this same index.
	 */
	private int position;
	private String approval_note_json;
	private String num;
	/**
	 * Public and static, so the list outlives this screen and is replaced each time a new instance
	 * runs getListData.
	 */
	public static List<String> plugs;
	private String stat;
	private String id;
	private TextView tv_mybaoxiaoshenqing_tupiancount;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shenqing);
		
		// The caller must supply an int "position". Bundle.getInt returns 0 when the key is
		// absent, which would silently show the first entry.
		position = getIntent().getExtras().getInt("position");
		
		getMacOid();
		// initView must run before getListData, because getListData changes the button's
		// visibility. getListData must run before setData, which reads plugs, num and
		// approval_note_json.
		initView();
		getListData();
		setData();
		setListener();
	}
	private void getMacOid() {
		// Both values fall back to an empty string when nothing is stored.
		mac = (String) SharedPreferencesUtils.get(this,"mac", "");
		oid = (String) SharedPreferencesUtils.get(this,"oid", "");
		
	}
	/**
	 * 初始化布局
	 */
	private void initView() {
		textView_shengqingren_Spname = (TextView) findViewById(R.id.textView_shengqingren_Spname);
		Text_shengqingren_neirong = (TextView) findViewById(R.id.Text_shengqingren_neirong);
		relativeLayout_shengqingren_fujian = (RelativeLayout) findViewById(R.id.relativeLayout_shengqingren_fujian);
		relativeLayout_shengqingren_sengpiz = (RelativeLayout) findViewById(R.id.relativeLayout_shengqingren_sengpiz);
		Text_shengqingren_baoxiaojine = (TextView) findViewById(R.id.Text_shengqingren_baoxiaojine);
		tv_mybaoxiaoshenqing_tupiancount = (TextView) findViewById(R.id.tv_mybaoxiaoshenqing_tupiancount);
		
		button_shengqingren_wancheng = (Button) findViewById(R.id.button_shengqingren_wancheng);
		imageview_shengqingren_back = (ImageView) findViewById(R.id.imageview_shengqingren_back);
		
	}
	private void getListData() {
		// Each getter looks the entry up again by position, so position must lie inside the list
		// or List.get throws IndexOutOfBoundsException.
		id = Fragment_myshenqing.shenqingInfos.get(position).getId();
		approval_note_json = Fragment_myshenqing.shenqingInfos.get(position).getApproval_note_json();
		plugs = Fragment_myshenqing.shenqingInfos.get(position).getPlugs();
		num = Fragment_myshenqing.shenqingInfos.get(position).getNum();
		stat = Fragment_myshenqing.shenqingInfos.get(position).getStat();
		// Finished or aborted requests hide the button, and waiting or in-progress ones show it.
		// Any other status leaves whatever visibility the layout declares.
		if(stat.equals("完成")||stat.equals("中止")){
			button_shengqingren_wancheng.setVisibility(View.GONE);
		}else if(stat.equals("等待")||stat.equals("进行")){
			button_shengqingren_wancheng.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 设置数据
	 */
	private void setData() {
		//获取审批人
		String Spname = ShenpiUtils.getShenpiRen(Fragment_myshenqing.shenqingInfos.get(position).getShengpiPeoples());
		textView_shengqingren_Spname.setText(Spname);
		Text_shengqingren_neirong.setText(approval_note_json);
		Text_shengqingren_baoxiaojine.setText(num);
		// Appending "" turns the count into a String. Passing a bare int to setText would be read
		// as a string resource id.
		tv_mybaoxiaoshenqing_tupiancount.setText(plugs.size()+"");
	}
	/**
	 * 添加监听事件
	 */
	private void setListener() {
		//审批人的监听事件
		relativeLayout_shengqingren_sengpiz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyBaoxiaoShenqingActivity.this, ShengqingrenListActivity.class);
				// Only the index is passed; the approver screen receives no approver data itself.
				intent.putExtra("position", position);
				startActivity(intent);
				
			}
		});
		// 附件的监听事件
		relativeLayout_shengqingren_fujian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MyBaoxiaoShenqingActivity.this, ShengqingrenFujianActivity.class);
				// The attachment screen gets only this type flag, with no position or attachment
				// list.
				intent.putExtra("flag", "baoxiao");
				startActivity(intent);
				
			}
		});
		//完成按钮的监听事件
		button_shengqingren_wancheng.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sends a GET to the withdraw URL built from mac, oid and the request id.
				httpUtils.send(HttpMethod.GET, PathUtils.cheXiaoShenqing(mac, oid, id), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							System.out.println("--------结果------"+arg0.result);
							JSONObject jsonObject = new JSONObject(arg0.result);
							// Only an "error" value of "0" counts as success; any other value
							// leaves the screen open with no message. A missing key makes
							// getString throw JSONException, which is only logged below.
							if(jsonObject.getString("error").equals("0")){
								Toast.makeText(MyBaoxiaoShenqingActivity.this, "撤销申请成功", Toast.LENGTH_SHORT).show();
								// Removing by index shifts later entries down by one, so the
								// adapter is notified to redraw the fragment's list before this
								// screen closes.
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
		//返回监听事件
		imageview_shengqingren_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
	}
}
