/*
 * Collects a user's name, phone, department, job and avatar, then posts them together with the
 * stored oid and mac to the user-info upload address. The avatar bitmap starts as the layout's
 * default drawable. onActivityResult can replace it with a gallery pick (request 1) or a camera
 * thumbnail (request 2), and upload() encodes whichever bitmap is current when submit is tapped.
 * When the reply's "error" is "0", the returned fields are saved to SharedPreferences and
 * initIsFirstIn schedules a jump, 3 seconds later, to MainActivity or GuideActivity. Any other
 * reply clears the form.
 */
package cn.allerex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnameActivity extends Activity {
	private EditText editText_uname;
	private EditText editText_telephone;
	private EditText editText_department;
	private EditText editText_jos;
	private Button button_submit;
	private Button button_touxian_upload;
	private Button button_paishe_upload;
	private ImageView imageView_touxiang;
	/**
	 * Image sent as "img"; upload() compresses it, so it is reassigned only from non-null sources
	 * or from the default drawable.
	 */
	private Bitmap bitmap;
	
	private String mac;
	private String oid;
	private String uname;
	private String tel;
	private String department;
	private String jos;
	private String img;
	
	private HttpUtils httpUtils = new HttpUtils();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_uname);
		
		// oid and mac default to "" when never stored and are posted unchanged with every
		// submission.
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");		
		
		initView();
		setListener();
	}
	/**
	 * The avatar read at the end assumes the layout's ImageView drawable is a BitmapDrawable, so a
	 * submit without picking an image still sends the default picture.
	 */
	private void initView() {
		editText_uname = (EditText) findViewById(R.id.editText_uname);
		editText_telephone = (EditText) findViewById(R.id.editText_telephone);
		editText_department = (EditText) findViewById(R.id.editText_department);
		editText_jos = (EditText) findViewById(R.id.editText_jos);
		button_submit = (Button) findViewById(R.id.button_submit);
		button_touxian_upload = (Button) findViewById(R.id.button_touxian_upload);
		button_paishe_upload = (Button) findViewById(R.id.button_paishe_upload);
		imageView_touxiang = (ImageView) findViewById(R.id.imageView_touxiang);
		
		//获得ImageView中的Bitmap图像
		bitmap = ((BitmapDrawable)imageView_touxiang.getDrawable()).getBitmap();
	}
	private void setListener() {
		button_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();

			}
		});
		//从本地上传头像
		button_touxian_upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开手机中的相册（所有图片的选择器）
				Intent i = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 调用android的图库
				// Request code 1 selects the gallery branch in onActivityResult.
				startActivityForResult(i, 1);// 返回的数据标签是1
				
			}
		});
		//拍摄照片后上传
		button_paishe_upload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 2 selects the camera branch; with no output file set, the camera
				// returns only a small thumbnail Bitmap in the "data" extra.
				startActivityForResult(intent, 2); //拍照回传数据标签是2				
			}
		});
	}
	private void upload() {
		uname = editText_uname.getText().toString();
		tel = editText_telephone.getText().toString();
		department = editText_department.getText().toString();
		jos = editText_jos.getText().toString();
		// Encoding happens at click time, so the latest picked or captured image is the one sent.
		img = Bitmap2StrByBase64(bitmap);
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("uname",uname);
		params.addBodyParameter("tel",tel);
		params.addBodyParameter("department",department);
		params.addBodyParameter("jos",jos);
		params.addBodyParameter("img",img);
		params.addBodyParameter("mac", mac);
		params.addBodyParameter("oid", oid);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.uploadUserInfo(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// JSONObject.getString converts non-string values, so both {"error":0} and
					// {"error":"0"} match "0"; a missing "error" key throws and nothing is stored.
					if (jsonObject.getString("error").equals(0+"")) {
						// Each getString throws if its key is absent, so keys saved before a
						// missing one stay saved while the toast and navigation are skipped.
						SharedPreferencesUtils.put(UnameActivity.this, "uname", jsonObject.getString("uname"));
						SharedPreferencesUtils.put(UnameActivity.this, "department", jsonObject.getString("department"));
						SharedPreferencesUtils.put(UnameActivity.this, "jos", jsonObject.getString("jos"));
						SharedPreferencesUtils.put(UnameActivity.this, "img", jsonObject.getString("img"));
						SharedPreferencesUtils.put(UnameActivity.this, "tel", jsonObject.getString("tel"));
						SharedPreferencesUtils.put(UnameActivity.this, "workid", jsonObject.getString("workid"));
						
						Toast.makeText(UnameActivity.this, "用户信息提交成功!", Toast.LENGTH_SHORT).show();
						// Navigation starts only after every field has been stored.
						initIsFirstIn();
						
					}else {
						 // A rejected submission resets all four fields and the default avatar, so
						 // the next submit starts from the same state as a fresh screen.
						 Toast.makeText(UnameActivity.this, "请重新填写信息!", Toast.LENGTH_SHORT).show();
						 editText_uname.setText("");
						 editText_telephone.setText("");
						 editText_department.setText("");
						 editText_jos.setText("");
						 imageView_touxiang.setImageResource(R.drawable.morentouxiang);
						//获得ImageView中的Bitmap图像
						 bitmap = ((BitmapDrawable)imageView_touxiang.getDrawable()).getBitmap();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 
			}
		});
		
	}
	//  此方法，当选择一张图片以后执行此方法
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// 处理选择图片的执行结果requsetCode是请求码，和startActivityForResult(intent, 1);中的第二个参数代表同一数字。resultCode表示你放回结果
			// 判断我们的结果码是不是正常的
			if (requestCode == 1 && resultCode == RESULT_OK) {
				Uri uri = data.getData();// Uri代表一个资源，封装成对象
				// 根据上面获取的图片地址创建输入流，读取内容
				ContentResolver cr = this.getContentResolver();
				try {
					// decodeStream returns null for content it cannot decode, which leaves the
					// previous avatar in place.
					Bitmap picked = BitmapFactory.decodeStream(cr
							.openInputStream(uri));
					// 不是图片时保留原来的头像
					if (picked != null) {
						bitmap = picked;
						// 显示到imageView上
						imageView_touxiang.setImageBitmap(bitmap);
					}
				} catch (FileNotFoundException e) {
					// Raised when the picked URI cannot be opened; the current bitmap is kept.
					Log.e("Exception", e.getMessage(), e);
				}
				
			}else if (requestCode == 2 && resultCode == RESULT_OK) {
				// The camera branch takes the "data" extra directly as the new avatar.
				bitmap = (Bitmap) data.getExtras().get("data");
				imageView_touxiang.setImageBitmap(bitmap);
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	/** 
	 * bitmap转为base64 
	 * @param bit 要转换的图像
	 * @return JPEG格式图像的base64字符串
	 */  
	public String  Bitmap2StrByBase64(Bitmap bit){  
	    ByteArrayOutputStream bos=new ByteArrayOutputStream();  
	    // The image is written as JPEG at quality 40; Base64.DEFAULT wraps the output with line
	    // breaks every 76 characters.
	    bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//JPEG质量40  
	    byte[] bytes=bos.toByteArray();  
	    return Base64.encodeToString(bytes, Base64.DEFAULT);  
	}  
	/**
	 * 加载引导页面
	 */
	private void initIsFirstIn() {
		// 读取SharedPreferences中需要的数据
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		HelloActivity.isFirstIn = preferences.getBoolean("isFirstIn", true);

		// 判断程序是否第一次运行，如果是第一次运行则跳转到引导页面
		if (!HelloActivity.isFirstIn) {
			// 3秒后发送消息，跳转到MainActivity
			mHandler.sendEmptyMessageDelayed(GO_HOME, 3000);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, 3000);
		}
	}
	/**
	 * Handler:跳转至不同页面
	 */
	private final static int GO_HOME = 1;
	private final static int GO_GUIDE = 2;

	/**
	 * Runs on the main thread and receives the message initIsFirstIn posts with a 3000 ms delay:
	 * GO_HOME (1) when "isFirstIn" in "first_pref" is false, GO_GUIDE (2) when it is true or
	 * absent. initIsFirstIn also stores that flag in HelloActivity's static isFirstIn, which other
	 * screens share.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Any other what value is ignored.
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 跳转到->MainActivity
	 */
	private void goHome() {
			// finish() removes this form from the back stack, so pressing back from MainActivity
			// does not return to it.
			Intent intent = new Intent(UnameActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
	}

	/**
	 * 跳转到->GuideActivity
	 */
	private void goGuide() {
		// finish() likewise removes this form before the guide screen opens.
		Intent intent = new Intent(UnameActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
	
}
