/*
 * Shows the registration screen, whose create button opens PersonalInfoActivity. This activity is
 * never finished, so pressing back from the personal info screen returns here.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

//点击创建按钮进入个人信息界面
public class RegisteredActivity extends Activity {
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registered);
		button = (Button) findViewById(R.id.button_chuangjian);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(RegisteredActivity.this,
						PersonalInfoActivity.class);
				startActivity(intent);
			}
		});

	}

}
