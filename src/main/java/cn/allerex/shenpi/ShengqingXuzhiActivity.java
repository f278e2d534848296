/*
 * Shows the approval note passed in the "approval_note" extra and closes when the back arrow is
 * tapped.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allerex.R;

public class ShengqingXuzhiActivity extends Activity {
	private ImageView imageview_shengqingxuzhi_back;
	private TextView Textview_shengqing_xuzhi_xiugai;
	private String approval_note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengqing_xuzhi);
		// The caller must supply extras; if there is no "approval_note" string, the text view is
		// set to null and shows nothing.
		approval_note = this.getIntent().getExtras().getString("approval_note");
		initView();
		setListener();
		// Runs after initView because it writes into the TextView that initView looks up.
		setData();
	}

	private void initView() {
		imageview_shengqingxuzhi_back = (ImageView) this
				.findViewById(R.id.imageview_shengqingxuzhi_back);
		Textview_shengqing_xuzhi_xiugai = (TextView) this
				.findViewById(R.id.Textview_shengqing_xuzhi_xiugai);
	}

	private void setData() {
		Textview_shengqing_xuzhi_xiugai.setText(approval_note);
	}

	private void setListener() {
		imageview_shengqingxuzhi_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
