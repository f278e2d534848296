/*
 * Only shows the new-approval layout, with no fields, listeners or requests.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;

//新建审批
public class NewShengPiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_sheng_pi);
	}

}
