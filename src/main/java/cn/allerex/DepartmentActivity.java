/*
 * Lets the user pick a department from five radio buttons, copies the chosen button's label into
 * an editable field, and on save writes that field's text into PersonalNextActivity.textView_bm
 * before closing. initview fills the view fields that the listeners set up in chick read, so it
 * has to run first.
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

/**
 * 部门选择类
 */

public class DepartmentActivity extends Activity {

	private RadioGroup radioGroup;
	private RadioButton radio0;
	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	private RadioButton radio4;
	private EditText bumen;
	private ImageView back;
	private TextView baocun;//保存点击事件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_department);
		// chick dereferences back, radioGroup and baocun, so calling it before initview would
		// throw a NullPointerException.
		initview();
		chick();
	}

	/**
	 * 点击事件
	 */
	private void chick() {
		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 按照点击值赋值
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Each case copies its own button's label into the field. An id outside the
					// five, such as -1 when the check is cleared, falls to default and leaves the
					// field as it was.
					switch (checkedId) {
					case R.id.radio0_d:
						bumen.setText(radio0.getText().toString());
						break;
					case R.id.radio1_d:
						bumen.setText(radio1.getText().toString());
						break;
					case R.id.radio2_d:
						bumen.setText(radio2.getText().toString());
						break;
					case R.id.radio3_d:
						bumen.setText(radio3.getText().toString());
						break;
					case R.id.radio4_d:
						bumen.setText(radio4.getText().toString());
						break;
					default:
						break;
					}
				}
			});
		// 保存点击事件edittext值付给personalnextactivity类的textview_bm
		baocun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is editable, so a typed name is accepted as well as a picked one. Only
				// an empty string is refused, with the toast, and the screen stays open.
				if(bumen.getText().toString().isEmpty()){
					Toast.makeText(DepartmentActivity.this, "您还没有选择部门", Toast.LENGTH_SHORT).show();
				}else{
					// The value is handed back by writing into PersonalNextActivity's static
					// textView_bm directly, not through an activity result.
					PersonalNextActivity.textView_bm.setText(bumen.getText().toString());
					finish();
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		back = (ImageView) findViewById(R.id.imageView_department_back);
		baocun = (TextView) findViewById(R.id.textView_department_baocun);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_depatment);
		bumen = (EditText) findViewById(R.id.editText_department_bumen);
		// These ids must match the case labels in the switch above, because each button's text is
		// what ends up saved.
		radio0 = (RadioButton) findViewById(R.id.radio0_d);
		radio1 = (RadioButton) findViewById(R.id.radio1_d);
		radio2 = (RadioButton) findViewById(R.id.radio2_d);
		radio3 = (RadioButton) findViewById(R.id.radio3_d);
		radio4 = (RadioButton) findViewById(R.id.radio4_d);

	}
}
