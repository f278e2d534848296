/*
 * Shows the "approval_title" string from the launching intent in a single text view, with a back
 * icon that closes the screen.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allerex.R;

public class ShengqingBeizhuActivity extends Activity {
	private String approval_title;
	private ImageView imageview_shengqingbeizhu_back;
	private TextView Textview_shengqing_beizhu_xiugai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengqing_beizhu);
		// The intent must carry extras. A missing "approval_title" key gives null, which the text
		// view shows as empty.
		approval_title = getIntent().getExtras().getString("approval_title");
		initView();
		setListener();
		setData();
	}

	private void initView() {
		imageview_shengqingbeizhu_back = (ImageView) findViewById(R.id.imageview_shengqingbeizhu_back);
		Textview_shengqing_beizhu_xiugai = (TextView) findViewById(R.id.Textview_shengqing_beizhu_xiugai);
	}
	/**
	 * Runs after initView, which assigns the text view written here.
	 */
	private void setData() {
		Textview_shengqing_beizhu_xiugai.setText(approval_title);
	}

	private void setListener() {
		imageview_shengqingbeizhu_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShengqingBeizhuActivity.this.finish();

			}
		});
	}

}
