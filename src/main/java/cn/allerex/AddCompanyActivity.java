/*
 * Collects four text fields for a new company and POSTs them to the insert-company URL, which is
 * built from the stored oid and mac. Tapping the save label calls save. save rejects an empty
 * mincText with a toast; otherwise it sends one request per tap. On success it asks
 * CustomerActivity.addLinkman to reload and closes the screen. On failure it only shows a toast
 * and leaves the form filled, so the user can try again.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/** 创建公司：名称、地址、电话、简介 */
public class AddCompanyActivity extends Activity {
	private EditText mincText, dizhiText, phoneText, jieshaoText;
	/**
	 * A single client is shared by every save tap on this screen, and each tap sends its own
	 * request.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addcompany);
		mincText = (EditText) findViewById(R.id.editText_addcompany_minc);
		dizhiText = (EditText) findViewById(R.id.editText_addcompany_dizhi);
		phoneText = (EditText) findViewById(R.id.editText_addcompany_dianhua);
		jieshaoText = (EditText) findViewById(R.id.editText_addcompany_jieshao);
		((ImageView) findViewById(R.id.imageView_addcompany_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.textView_addcompany_baocun)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// Only mincText is checked. dizhiText, phoneText and jieshaoText may be empty and are then
		// sent as empty strings.
		if (mincText.getText().toString().isEmpty()) {
			Toast.makeText(this, "公司名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// oid and mac are read with an empty-string default and go into the URL, not into the
		// body.
		String oid = SharedPreferencesUtils.get(this, "oid", "").toString();
		String mac = SharedPreferencesUtils.get(this, "mac", "").toString();
		// The UTF-8 charset is used to encode the body fields, which carry user-typed Chinese
		// text.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("name", mincText.getText().toString());
		params.addBodyParameter("address", dizhiText.getText().toString());
		params.addBodyParameter("contact", phoneText.getText().toString());
		params.addBodyParameter("introduces", jieshaoText.getText().toString());
		httpUtils.send(HttpMethod.POST, PathUtils.getInsertCompany(oid, mac), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(AddCompanyActivity.this, "网络加载中", Toast.LENGTH_SHORT).show();
					}

					// Any HTTP success counts here: the response body is never read, so whatever
					// the server answered, the list is reloaded and the form closes.
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// 公司列表回到第一页重新加载
						CustomerActivity.addLinkman.addgengxin();
						finish();
					}
				});
	}
}
