/*
 * Runs the sign-in screen: a radio group shows one of two fragments, and the sign button sends a
 * GET sign-in request. That request is built from the sign fragment's static fields plus the oid
 * and mac read from shared preferences. On a successful reply the user is asked to take a photo,
 * which comes back through onActivityResult as a thumbnail. The thumbnail is compressed to a
 * Base64 JPEG and posted to the host and row id from the sign-in reply, which signSuccessInfo
 * keeps between the two requests. The upload can therefore only run after a sign-in reply with
 * error 0 has filled that field.
 */
package cn.allerex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jalnenex.SignSuccessInfo;
import cn.jalnenex.UploadSuccessInfo;
import cn.quarevex.Fragment_sign;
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

//签到Activity
public class QiandaoActivity extends FragmentActivity {

	// Fragment相关
	private FragmentManager fragmentManager;
	/**
	 * Index 0 holds the attendance fragment and index 1 the sign fragment; both the initial setup
	 * and the radio listener rely on this order.
	 */
	private Fragment[] fragmentList;
	/**
	 * Rebuilt for each switch, because a fragment transaction can be committed only once.
	 */
	private FragmentTransaction fragmentTransaction;
	private ImageView imageView_fragment_qiandao_top;
	private RadioGroup radioGroup_fragment_qiandao;// 管理两个按钮
	private HttpUtils httpUtils = new HttpUtils();// httputils实体
	/**
	 * Read once in onCreate; an absent key yields an empty string, which is then sent as it is.
	 */
	private String oid;// 从sharedpreferences中获取

	private String mac;// 从sharedpreferences中获取
	// Fragment_sign中的签到按钮
	private Button button_fragment_sign;// 收集签到信息，上传
	// 签到成功时服务器返回的信息
	public SignSuccessInfo signSuccessInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_qiandao);
		// 获取oid和mac
		getOidMac();
		initView();
		setListener();
	}

	// 初始化视图
	private void initView() {
		imageView_fragment_qiandao_top = (ImageView) this
				.findViewById(R.id.imageView_fragment_qiandao_top);
		radioGroup_fragment_qiandao = (RadioGroup) this
				.findViewById(R.id.radioGroup_fragment_qiandao);

		button_fragment_sign = (Button) this
				.findViewById(R.id.button_fragment_sign);
		// 获取fragment布局
		fragmentList = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		fragmentList[0] = fragmentManager
				.findFragmentById(R.id.fragment_kaoqing);
		fragmentList[1] = fragmentManager.findFragmentById(R.id.fragment_sign);
		// Both fragments are hidden first and then only the attendance one is shown, so the screen
		// always starts on index 0 whatever state the layout left them in.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(fragmentList[0]).hide(fragmentList[1]);
		fragmentTransaction.show(fragmentList[0]).commit();
	}

	// 获取必要的信息
	private void getOidMac() {
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");

	}

	// 设置监听器
	private void setListener() {
		imageView_fragment_qiandao_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QiandaoActivity.this.finish();

			}
		});

		radioGroup_fragment_qiandao
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Hiding both and showing only the checked one leaves exactly one fragment
						// visible; an unknown id never commits, so the previous display stays.
						fragmentTransaction = fragmentManager.beginTransaction()
								.hide(fragmentList[0]).hide(fragmentList[1]);
						switch (checkedId) {
						case R.id.radio_fragment_kaoqing:
							fragmentTransaction.show(fragmentList[0]).commit();
							break;
						case R.id.radio_fragment_sign:
							fragmentTransaction.show(fragmentList[1]).commit();
							break;
						default:
							break;
						}

					}
				});

		button_fragment_sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// 获取数据
				Fragment_sign.comment = Fragment_sign.editText_fragment_sign_comment.getText().toString().trim();
				// The sign fragment exposes these views and values as static members, so this
				// reads whatever that fragment currently holds.
				Fragment_sign.locationInfo = Fragment_sign.textView_fragment_sign_location.getText().toString().trim();
				// 上传到服务器


				String url = PathUtils.getSignUrl() + "?mac="
						+ mac + "&addr=" + Uri.encode(Fragment_sign.locationInfo) + "&x="
						+ Fragment_sign.x + "&y=" + Fragment_sign.y + "&text="
						+ Uri.encode(Fragment_sign.comment) + "&oid=" + oid;
				// Uri.encode already escapes the address and comment, so this catches spaces in
				// the other unencoded parts such as mac, oid, x and y; for example a mac of "a b"
				// becomes "a%20b".
				url = url.replaceAll(" ", "%20");

				httpUtils.send(HttpRequest.HttpMethod.GET, url,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(QiandaoActivity.this, "签到失败",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;
								JSONObject jsonObject;
								try {
									// The keys error, http_host and rowid must all be present; a
									// missing key or bad JSON lands in the catch, which only logs,
									// so the user sees no message.
									jsonObject = new JSONObject(result);
									// 签到成功
									signSuccessInfo = new SignSuccessInfo();
									signSuccessInfo.setError(jsonObject
											.getInt("error"));
									signSuccessInfo.setHttp_host(jsonObject
											.getString("http_host"));
									signSuccessInfo.setRowid(jsonObject
											.getString("rowid"));
									// Only error 0 counts as success; any other value shows the
									// same failure toast as a network error.
									if (signSuccessInfo.getError() == 0) {
										// 弹出一个dialog，用户点击确定后打开相机拍照上传
										showSignSuccessDialog();
									} else {
										Toast.makeText(QiandaoActivity.this, "签到失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		});
	}

	// 显示签到成功
	private void showSignSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("签到成功");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The camera is started only from this OK button, so the upload step is never
				// reached without a successful sign-in.
				QiandaoActivity.this.openCamera();

			}
		});
		builder.create().show();
	}

	// 打开摄像头
	private void openCamera() {
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// Request code 1 is what onActivityResult checks, so the two values must change together.
		startActivityForResult(intent, 1);
	}
	
	// 系统摄像头返回后的回调函数，拍照完成后调用
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture returns a result other than RESULT_OK and uploads nothing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The intent has no output URI, so the camera app returns a small thumbnail bitmap in
			// the "data" extra, and that thumbnail is what gets uploaded.
			Bitmap bm = (Bitmap) data.getExtras().get("data");
			String base64 = Bitmap2StrByBase64(bm);

			// 上传到服务器
			final RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("base64", base64);
			requestParams.addBodyParameter("rowid", signSuccessInfo.getRowid());
			requestParams.addBodyParameter("mac", mac);
			requestParams.addBodyParameter("oid", oid);

			// The POST goes to the http_host from the sign-in reply rather than to a PathUtils
			// address, and rowid ties the photo to that sign-in.
			httpUtils.send(HttpRequest.HttpMethod.POST, signSuccessInfo.getHttp_host(),
					requestParams, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(QiandaoActivity.this, "上传失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(result);
								UploadSuccessInfo uploadSuccessInfo = new UploadSuccessInfo();
								uploadSuccessInfo.setError(jsonObject
										.getInt("error"));
								// As with sign-in, error 0 means success; a JSON problem is only
								// logged.
								if (uploadSuccessInfo.getError() == 0) {
									// 上传成功
									Toast.makeText(QiandaoActivity.this, "上传成功",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(QiandaoActivity.this, "上传失败",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
		}
	}

	// 将图片压缩为JPEG并转成Base64字符串
	public String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 40 out of 100 shrinks the bytes before Base64 enlarges them by about a third;
		// the DEFAULT flag inserts a line break every 76 characters.
		bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

}
