/*
 * Adds a follow-up event for the record whose id came in the launching intent. save requires text,
 * takes the style from the label of the checked radio button, and POSTs event and style to a URL
 * built from oid, mac and id. On success it refreshes the detail screen chosen by flag and closes.
 * Flag 1 refreshes CustomerDetilsActivity.suxin, flag 2 refreshes
 * CompanyDetilsActivity.cusDetilts, and any other value refreshes nothing.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * 添加跟进事件：extras id（联系人或公司），flag 1 来自联系人详情、2 来自公司详情、没有则来自列表。
 * 类型取选中的单选按钮的文字（记录、见面、联系、了解情况、办事）。
 */
public class AddeventActivity extends Activity {
	private EditText neirong;
	private RadioGroup radioGroup;
	private int id, flag;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addevent);
		// getExtras() must not be null, so the caller has to put at least one extra. A missing id
		// or flag reads as 0 from the Bundle.
		id = getIntent().getExtras().getInt("id");
		flag = getIntent().getExtras().getInt("flag");
		neirong = (EditText) findViewById(R.id.editText_addevent_neirong);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_addevent);
		((ImageView) findViewById(R.id.imageView_addevent_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.textView_addevent_baocun)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		if (neirong.getText().toString().isEmpty()) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String oid = SharedPreferencesUtils.get(this, "oid", "").toString();
		String mac = SharedPreferencesUtils.get(this, "mac", "").toString();
		// This needs a checked button: getCheckedRadioButtonId returns -1 when none is checked,
		// and findViewById(-1) finds no view. The layout therefore has to start with one button
		// checked.
		String style = ((RadioButton) findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("event", neirong.getText().toString());
		params.addBodyParameter("style", style);
		httpUtils.send(HttpMethod.POST, PathUtils.getTieJiaShiJian(oid, mac, id), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(AddeventActivity.this, "网络加载中", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// 刷新打开本页的详情页的事件列表
						if (flag == 1) {
							// flag 1 means the screen was opened from a contact detail; genxin
							// reloads that screen's event list.
							CustomerDetilsActivity.suxin.genxin();
						} else if (flag == 2) {
							CompanyDetilsActivity.cusDetilts.genxin();
						}
						// With flag 0, as when opened from a list, nothing is refreshed, but the
						// screen still closes.
						finish();
					}
				});
	}
}
