// Plain stand-in for Umeng's WeChat share/sign-in callback screen (an outside service, not
// rebuilt here): an empty screen that closes at once, so that the app's WXEntryActivity runs.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
