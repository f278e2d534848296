/*
 * Creates a contact from nameText, gongsiText, phoneText and jieshaoText. onCreate binds the
 * views, prefills name and phone when flag is 1, and then calls click. click wires back, the
 * company field, which opens SeachCompanyActivity, and save. save POSTs the four values and, on
 * success, reloads the list through CustomerActivity.addLinkman and closes.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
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

/**
 * 创建联系人：flag 0 为空白表单，flag 1 由通讯录带来姓名 n 和电话 p。公司一栏点开
 * SeachCompanyActivity，它把选中的公司写回 gongsiText。
 */
public class AddlinkmanActivity extends Activity {
	/**
	 * Public static so SeachCompanyActivity can write the picked company straight into this view
	 * while this screen stays open. Every onCreate reassigns it, so it always points at the most
	 * recently created instance.
	 */
	public static TextView gongsiText;// 公司
	private EditText nameText, phoneText, jieshaoText;
	private ImageView back;
	private TextView baocun;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addlinkman);
		nameText = (EditText) findViewById(R.id.editText_addlinkman_name);
		gongsiText = (TextView) findViewById(R.id.editText_addlinkman_company);
		phoneText = (EditText) findViewById(R.id.editText_addlinkman_dianhua);
		jieshaoText = (EditText) findViewById(R.id.editText_addlinkman_jieshao);
		back = (ImageView) findViewById(R.id.imageView_addlinkman_back);
		baocun = (TextView) findViewById(R.id.textView_addlinkman_baocun);
		// getIntExtra defaults to 0, so a launch without flag shows an empty form.
		if (getIntent().getIntExtra("flag", 0) == 1) {
			nameText.setText(getIntent().getStringExtra("n"));
			phoneText.setText(getIntent().getStringExtra("p"));
		}
		click();
	}

	private void click() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gongsiText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without a request code; the chosen company comes back through
				// gongsiText, not through onActivityResult.
				startActivity(new Intent(AddlinkmanActivity.this, SeachCompanyActivity.class));
			}
		});
		baocun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nameText.getText().toString().isEmpty()) {
					Toast.makeText(AddlinkmanActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String oid = SharedPreferencesUtils.get(AddlinkmanActivity.this, "oid", "").toString();
				String mac = SharedPreferencesUtils.get(AddlinkmanActivity.this, "mac", "").toString();
				RequestParams params = new RequestParams("UTF-8");
				params.addBodyParameter("name", nameText.getText().toString());
				// Sends whatever text the company view shows at save time, exactly as it is.
				params.addBodyParameter("company", gongsiText.getText().toString());
				params.addBodyParameter("contact", phoneText.getText().toString());
				params.addBodyParameter("introduces", jieshaoText.getText().toString());
				// oid and mac go into the URL and the four fields into the UTF-8 body. Only the
				// name is required.
				httpUtils.send(HttpMethod.POST, PathUtils.getInsertKeHu(oid, mac), params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(AddlinkmanActivity.this, "网络加载中", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// 联系人列表回到第一页重新加载
								CustomerActivity.addLinkman.addgengxin();
								finish();
							}
						});
			}
		});
	}
}
