/*
 * A single-field editor reused for four profile fields, chosen by the "type" extra: 0 name, 1
 * phone, 2 department, 3 job. initView fills in the title, the prompt and the current value from
 * the matching extra. Submit returns the trimmed text to the caller with result code 4 to 7 under
 * the key uname1, tel1, department1 or jos1. Empty input is refused, and a phone entry must pass
 * PanDuanMobile.isMobileNO before it is returned.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.beldelix.PanDuanMobile;

public class UserInfoUpdataNameActivity extends Activity {
	private Button button_submit_userinfo_update;
	private ImageView imageViewCancel_activity_user_info_updata_name;
	private ImageView imageview_user_info_update_back;
	private EditText editText_activity_user_info_updata_name;
	private String uname;
	private String tel;
	private String department;
	private String jos;
	
	private int type;
	private TextView title_user_indo_updata;
	private TextView textView_prompt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info_updata_name);
		
		uname = getIntent().getStringExtra("uname");
		// A missing "type" defaults to 0, so the screen edits the name.
		type = getIntent().getIntExtra("type", 0);
		// initView branches on type and uname, so both must be read first.
		initView();
		initEvent();
	}

	private void initEvent() {
		button_submit_userinfo_update.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty.
				String update = editText_activity_user_info_updata_name.getText().toString().trim();
				if (update.isEmpty()) {
					Toast.makeText(UserInfoUpdataNameActivity.this, "输入内容不能为空！", Toast.LENGTH_LONG).show();
				}else {
					Intent intent = new Intent();
					// Example: type 2 with input "Sales" returns extra "department1"="Sales" and
					// result code 6, then finishes.
					if (type == 0) {
						intent.putExtra("uname1", update);
						setResult(4, intent);
					}else if (type == 1) {
						if (PanDuanMobile.isMobileNO(update)) {
							intent.putExtra("tel1", update);
							setResult(5, intent);
						}else {
							Toast.makeText(UserInfoUpdataNameActivity.this, "输入的不是手机号码，请重新输入！", Toast.LENGTH_LONG).show();
							// Returning here keeps the screen open with no result set, so the user
							// can correct the number.
							return;
						}
					}else if (type == 2) {
						intent.putExtra("department1", update);
						setResult(6, intent);
					}else if (type == 3) {
						intent.putExtra("jos1", update);
						setResult(7, intent);
					}
					// A type outside 0 to 3 finishes without setResult, so the caller receives
					// RESULT_CANCELED.
					finish();
				}
				
			}
		});
		
		imageViewCancel_activity_user_info_updata_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText_activity_user_info_updata_name.setText("");
			}
		});
		
		imageview_user_info_update_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back closes the screen without a result, discarding any edit.
				finish();
			}
		});
		
		editText_activity_user_info_updata_name.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Only real Enter key events are consumed, which stops Enter from inserting a line
				// break; IME actions arrive with a null event and fall through to default
				// handling.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		
	}

	private void initView() {
		button_submit_userinfo_update = (Button) findViewById(R.id.button_submit_userinfo_update);
		imageViewCancel_activity_user_info_updata_name = (ImageView) findViewById(R.id.imageViewCancel_activity_user_info_updata_name);
		imageview_user_info_update_back = (ImageView) findViewById(R.id.imageview_user_info_update_back);
		editText_activity_user_info_updata_name = (EditText) findViewById(R.id.editText_activity_user_info_updata_name);
		title_user_indo_updata = (TextView) findViewById(R.id.title_user_indo_updata);
		textView_prompt = (TextView) findViewById(R.id.textView_prompt);
		
		if (type == 0) {
			editText_activity_user_info_updata_name.setText(uname);
			// Moving the cursor to the end lets the user append to or erase the current value.
			editText_activity_user_info_updata_name.setSelection(uname.length());
		}else if (type == 1) {
			// Only the branch for the chosen type reads its extra; the other value fields stay
			// null.
			tel = getIntent().getStringExtra("tel");
			title_user_indo_updata.setText("修改号码");
			textView_prompt.setText("输入电话号码同事之间方便联系");
			editText_activity_user_info_updata_name.setText(tel);
			editText_activity_user_info_updata_name.setSelection(tel.length());
		}else if (type == 2) {
			department = getIntent().getStringExtra("department");
			title_user_indo_updata.setText("修改部门");
			textView_prompt.setText("填写部门同事间可更快了解");
			editText_activity_user_info_updata_name.setText(department);
			editText_activity_user_info_updata_name.setSelection(department.length());
		}else if (type == 3) {
			jos = getIntent().getStringExtra("jos");
			title_user_indo_updata.setText("修改岗位");
			textView_prompt.setText("填写岗位同事间可更快了解");
			editText_activity_user_info_updata_name.setText(jos);
			editText_activity_user_info_updata_name.setSelection(jos.length());
		}
	}
	
}
