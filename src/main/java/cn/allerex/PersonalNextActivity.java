/*
 * Completes a user's profile: the user picks a department and types a job, then the Done button
 * posts the profile to the upload URL. The post carries the name and phone from the starting
 * intent, the photo in PersonalInfoActivity.bitmap as Base64 JPEG, the stored oid and mac, and a
 * device name. When the reply's "error" is "0", the returned profile fields are saved to
 * preferences and, one second later, mHandler opens MainActivity. Tapping the department row opens
 * DepartmentActivity; the back text closes this screen.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalNextActivity extends Activity {
	private RelativeLayout relativeLayout;	
	private EditText editText_job;
	private Button button_wanc;
	private TextView backTextView;
	/**
	 * Public static, so other classes can reach it without an instance; at submit time the upload
	 * reads whatever text it then holds.
	 */
	public static TextView textView_bm;
	private String tel ;
	private String name ;
	private Bitmap bitmap ;

	 private String phoneBrand;
     private String phoneModle; 
	private String mac;
	private String oid;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Message 1 is the only case acted on; it opens MainActivity without finishing this activity.
	 */
	private Handler mHandler = new Handler() { //个人信息上传页面 上传信息后跳转到 主界面
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(PersonalNextActivity.this,MainActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_next);

		initview();
		getMacOid();
		chick();
		// getPhoneModle runs last, but its fields are read only when Done is tapped.
		getPhoneModle();
	}
	private void getMacOid(){
		mac=GetMacOidUtils.getMac(this);
		// The Done handler declares locals named oid and mac read from preferences; they shadow
		// these fields, so the upload sends the stored preference values.
		oid=GetMacOidUtils.getOid(this);
	}
    
	private void initview() {
		   relativeLayout = (RelativeLayout)findViewById(R.id.relativeLayout_bumen);
		   editText_job = (EditText)findViewById(R.id.editText_next_job);
		   button_wanc = (Button)findViewById(R.id.button_wanchen);
		   backTextView = (TextView)findViewById(R.id.textView_personal_back);
		   textView_bm = (TextView)findViewById(R.id.textView_personnal_department);
		   
	}
	private void chick() {
		relativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PersonalNextActivity.this, DepartmentActivity.class);
				startActivity(intent);
			}
		});	
		backTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PersonalNextActivity.this.finish();
			}
		});
		button_wanc.setOnClickListener(new OnClickListener() { //用户信息上传
			
			@Override
			public void onClick(View v) { 
				String devname;
				
				 // phoneModle holds Build.DEVICE, so the name is "android", then the brand, "_"
				 // and the device code name.
				 devname = "android"+phoneBrand+"_"+phoneModle;
				 Log.i("info", "-----------devname"+devname);
				
				 String oid = (String)SharedPreferencesUtils.get(PersonalNextActivity.this, "oid", "");
				 String mac  =(String)SharedPreferencesUtils.get(PersonalNextActivity.this, "mac", "");
				String jobString = editText_job.getText().toString();
				String bumen= textView_bm.getText().toString();
				// getExtras() must be non-null here; a missing "tel" or "name" key gives null.
				tel = getIntent().getExtras().getString("tel");
				name = getIntent().getExtras().getString("name");
				bitmap = PersonalInfoActivity.bitmap;
				// The photo is encoded before the field check, so every tap compresses it; a null
				// PersonalInfoActivity.bitmap makes compress throw.
				String img = Bitmap2StrByBase64(bitmap);
				// The upload goes ahead only when both the job and the department are non-empty.
				if ((editText_job.getText().toString().isEmpty() && textView_bm.getText().toString().isEmpty()) || editText_job.getText().toString().isEmpty() || textView_bm.getText().toString().isEmpty()) {
					Toast.makeText(PersonalNextActivity.this, "部门和职位不能为空！", Toast.LENGTH_SHORT).show();
				}else {
					RequestParams params = new RequestParams();
					params.addBodyParameter("uname", name);
					params.addBodyParameter("tel", tel);
					params.addBodyParameter("department", bumen);
					params.addBodyParameter("jos", jobString);
					params.addBodyParameter("img", img);
					params.addBodyParameter("mac", mac);
					params.addBodyParameter("oid", oid);
					params.addBodyParameter("devname", devname);
					
					httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.uploadUserInfo(), params,new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(PersonalNextActivity.this, "网络正在连接中，请稍后重试！", Toast.LENGTH_SHORT).show();
							
						}

						@Override
						public void onSuccess(ResponseInfo<String> resp) {
							
							System.out.println("-------------"+resp.result);
							try {
								JSONObject obj = new JSONObject(resp.result); //不要忘记判断error 为0 时才往下执行
								
								// Any other error value ends here with no message. Each getString
								// throws if its key is missing, which skips the toast and
								// navigation after the keys already saved.
								if (obj.getString("error").equals("0")) {
									SharedPreferencesUtils.put(PersonalNextActivity.this, "uname", obj.getString("uname"));
									SharedPreferencesUtils.put(PersonalNextActivity.this, "department", obj.getString("department"));
									SharedPreferencesUtils.put(PersonalNextActivity.this, "jos", obj.getString("jos"));
									SharedPreferencesUtils.put(PersonalNextActivity.this, "img", obj.getString("img"));
									SharedPreferencesUtils.put(PersonalNextActivity.this, "tel", obj.getString("tel"));
									SharedPreferencesUtils.put(PersonalNextActivity.this, "workid", obj.getString("workid"));
									Toast.makeText(PersonalNextActivity.this, "用户信息提交成功!", Toast.LENGTH_SHORT).show();
									// Message 1 opens MainActivity one second after the success
									// toast.
									mHandler.sendEmptyMessageDelayed(1, 1000);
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
	
	/**
	 * 将Bitmap转换成字符串
	 * 
	 * @param bitmap
	 * @return
	 */
	public String Bitmap2StrByBase64(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// JPEG at quality 40; Base64.DEFAULT wraps the encoded output with line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}
	
     // 获取手机的信息
	  private void getPhoneModle() {
		  phoneBrand = android.os.Build.BRAND;
	      phoneModle = android.os.Build.DEVICE; 
	      Log.i("info", "--------phbrand"+phoneBrand+"*******"+phoneModle);
	}
}
