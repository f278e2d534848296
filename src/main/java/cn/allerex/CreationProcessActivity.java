/*
 * Collects a text entry and one of four radio choices, then posts both to the server for the item
 * whose id arrives in the intent extras. style starts as the first radio button's label and is
 * overwritten with the label of whichever button gets checked, so the label text itself is what is
 * sent. The credentials oid and mac are read from shared preferences in onCreate, after the
 * listeners are attached but before any save click can use them. On a successful post,
 * ProjectDetilsActivity is told through its static processinsert to reload, and this screen
 * closes.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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

/** 增加流程Activity */
public class CreationProcessActivity extends Activity {
	private ImageView imageView;
	private TextView baocun;
	private EditText neir;
	private RadioButton radio0, radio1, radio2, radio3;
	private RadioGroup radioGroup;
	/**
	 * style holds the label text of the selected radio button, never its view id.
	 */
	private String title, oid, mac, style;
	private int id;

	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_creation_process);
		init();
		click();
		getOidMac();
	}

	/** 初始化控件 */
	private void init() {
		imageView = (ImageView) findViewById(R.id.imageView_creation_back);
		baocun = (TextView) findViewById(R.id.textView_creation_baocun);
		neir = (EditText) findViewById(R.id.editText_creationprocess_neir);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_creationProcess);
		radio0 = (RadioButton) findViewById(R.id.radio_creation_zhuyao);
		radio1 = (RadioButton) findViewById(R.id.radio_creation_jinggao);
		radio2 = (RadioButton) findViewById(R.id.radio_creation_weixian);
		radio3 = (RadioButton) findViewById(R.id.radio_creation_xinxi);
		// The default matches the first button, so saving without touching the group still sends a
		// style.
		style = radio0.getText().toString();

	}

	private void getOidMac() {
		oid = SharedPreferencesUtils.get(CreationProcessActivity.this, "oid",
				"").toString();
		mac = SharedPreferencesUtils.get(CreationProcessActivity.this, "mac",
				"").toString();
	}

	private void click() {
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 点击单选按钮时
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {

				// A checked id outside these four cases leaves style unchanged.
				switch (arg1) {
				case R.id.radio_creation_zhuyao:
					style = radio0.getText().toString();
					break;
				case R.id.radio_creation_jinggao:
					style = radio1.getText().toString();
					break;
				case R.id.radio_creation_weixian:
					style = radio2.getText().toString();
					break;
				case R.id.radio_creation_xinxi:
					style = radio3.getText().toString();
					break;

				default:
					break;
				}

			}
		});

		// 点击保存按钮
		baocun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The id is read on every click rather than once; a missing extra reads as 0.
				id = getIntent().getExtras().getInt("id");
				title = neir.getText().toString();
				// Body parameters are encoded as UTF-8, so non-ASCII text in the entry is sent
				// intact.
				RequestParams params = new RequestParams("UTF-8");
				// Empty text stops here with a toast; text made only of spaces passes this check.
				if (title.isEmpty()) {
					Toast.makeText(CreationProcessActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					params.addBodyParameter("projects_title", title);
					params.addBodyParameter("style", style);
					httpUtils.send(HttpMethod.POST,
							PathUtils.getCreationProcess(id, oid, mac), params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {

								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									Log.i("info", "----------arg0" + arg0.result);
									// The other screen is told to reload before this one closes.
									ProjectDetilsActivity.processinsert.genxin();
									finish();
								}
							});
				}
			}
		});
	}
}
