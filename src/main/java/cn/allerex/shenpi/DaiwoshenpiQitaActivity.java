/*
 * Shows one non-leave approval request from the same static list and lets the user approve or
 * reject it. onCreate takes the list index from the intent, loads mac and oid, binds the views,
 * and then runs getData, which splits the entry's note into a title and a reason. setData then
 * fills the title, reason and approver name. initView must come before getData because getData
 * sets the button row's visibility. The approve and reject buttons post the same three fields as
 * the leave screen, refresh the shared adapter and close the screen only on an error value of "0".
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

import org.json.JSONException;
import org.json.JSONObject;

public class DaiwoshenpiQitaActivity extends Activity{

	private TextView tv_daiwoshenpiqita_shiyou,tv_daiwoshenpiqita_shengpiren,tv_daiwoshenpiqita_biaoti;
	private Button btn_daiwoshenpiqita_tongyi,btn_daiwoshenpiqita_jujue;
	private ImageView imageview_daiwoshenpiqita_back;
	private RelativeLayout rlayout_daiwoshenpiqita_shengpiren;
	/**
	 * Index into Fragment_daiwoshenpi.myShengpis, read from the intent and passed on to the
	 * approver list screen.
	 */
	private int position;
    private String approval_stat,shiyou,mac,oid,Id,biaoti;
    private LinearLayout llayout_daiwoshenpiqita_anniu;
    private HttpUtils httpUtils=new HttpUtils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_daiwoshenpi_qita);
		// Missing extras make getExtras() return null and throw; a missing "position" key yields
		// 0.
		position=getIntent().getExtras().getInt("position");
		getMacOid();
		initView();
		getData();
		setData();
		setListener();
	}
	private void setListener() {
		imageview_daiwoshenpiqita_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_daiwoshenpiqita_tongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params=new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid",oid);
				params.addBodyParameter("id", Id);
				// Approve and reject differ only in the URL and the toast text; the body carries
				// the stored mac and oid plus the entry id.
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiTongyi(),params, new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiQitaActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject json=new JSONObject(arg0.result);
							// Only "0" closes the screen; other values are silently ignored, and a
							// missing key raises a JSONException that is only printed.
							if(json.getString("error").equals("0")){
								Toast.makeText(DaiwoshenpiQitaActivity.this, "本审批同意通过", Toast.LENGTH_SHORT).show();
								// The static list adapter redraws so the list behind this screen
								// reflects the change.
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
		btn_daiwoshenpiqita_jujue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params=new RequestParams();
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid",oid);
				params.addBodyParameter("id", Id);
				httpUtils.send(HttpMethod.POST, PathUtils.MyShengpiJujue(),params, new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(DaiwoshenpiQitaActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject json=new JSONObject(arg0.result);
							if(json.getString("error").equals("0")){
								Toast.makeText(DaiwoshenpiQitaActivity.this, "本审批拒绝通过", Toast.LENGTH_SHORT).show();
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
		rlayout_daiwoshenpiqita_shengpiren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DaiwoshenpiQitaActivity.this,ShengpiRenLiebiaoActivity.class);
				// The same index lets the approver list screen find the same entry.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}
	private void setData() {
		tv_daiwoshenpiqita_shiyou.setText(shiyou);
		// The approver names come from the same list entry as the title and reason.
		String name=ShenpiUtils.getShenpiRen(Fragment_daiwoshenpi.myShengpis.get(position).getShengpiPeoples());
		tv_daiwoshenpiqita_shengpiren.setText(name);
		tv_daiwoshenpiqita_biaoti.setText(biaoti);
	}
	private void getData() {
		approval_stat=Fragment_daiwoshenpi.myShengpis.get(position).getApproval_stat();
		// The note packs the title and the reason into one string separated by "$".
		String huodongxinxi=Fragment_daiwoshenpi.myShengpis.get(position).getApproval_note_json();
		// Splitting happens at the first "$": "A$B$C" gives title "A" and reason "B$C". A note
		// with no "$" makes indexOf return -1, and substring(0, -1) throws.
		biaoti=huodongxinxi.substring(0, huodongxinxi.indexOf("$"));
		shiyou=huodongxinxi.substring(huodongxinxi.indexOf("$")+1);
		Id=Fragment_daiwoshenpi.myShengpis.get(position).getId();
		// Finished or aborted requests hide the buttons, while waiting or in-progress ones show
		// them; other statuses leave the layout default.
		if (approval_stat.equals("完成")||approval_stat.equals("中止")) {
			llayout_daiwoshenpiqita_anniu.setVisibility(View.GONE);
		}else if (approval_stat.equals("等待")||approval_stat.equals("进行")) {
			llayout_daiwoshenpiqita_anniu.setVisibility(View.VISIBLE);
		}

	}
	private void getMacOid(){
		// Both values default to empty strings when nothing is stored, and they are sent as-is
		// with each request.
		mac=(String) SharedPreferencesUtils.get(DaiwoshenpiQitaActivity.this, "mac", "");
		oid=(String) SharedPreferencesUtils.get(DaiwoshenpiQitaActivity.this, "oid", "");
	}
	private void initView() {
		tv_daiwoshenpiqita_shiyou=(TextView) findViewById(R.id.tv_daiwoshenpiqita_shiyou);
        tv_daiwoshenpiqita_shengpiren=(TextView) findViewById(R.id.tv_daiwoshenpiqita_shengpiren);
        rlayout_daiwoshenpiqita_shengpiren=(RelativeLayout) findViewById(R.id.rlayout_daiwoshenpiqita_shengpiren);
        btn_daiwoshenpiqita_tongyi=(Button) findViewById(R.id.btn_daiwoshenpiqita_tongyi);
        btn_daiwoshenpiqita_jujue=(Button) findViewById(R.id.btn_daiwoshenpiqita_jujue);
        tv_daiwoshenpiqita_biaoti=(TextView) findViewById(R.id.tv_daiwoshenpiqita_biaoti);
        llayout_daiwoshenpiqita_anniu=(LinearLayout) findViewById(R.id.llayout_daiwoshenpiqita_anniu);
        imageview_daiwoshenpiqita_back=(ImageView) findViewById(R.id.imageview_daiwoshenpiqita_back);
	}

}
