/*
 * Records a new gesture pattern in two rounds. LockPatternView reports each finished pattern to
 * onPatternDetected, which keeps the first valid one in first and saves the second only if it
 * matches. The saved string goes to SharedPreferencesUtils under KEY, and the activity then
 * finishes. Nine preview views mirror the first pattern.
 */
package cn.shoushibaohu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.allerex.R;
import cn.beldelix.SharedPreferencesUtils;

/**
 * 设置手势密码：同一图案画两次，一致就保存（UnlockGesturePasswordActivity 核对它）
 */
public class CreateGesturePasswordActivity extends Activity implements LockPatternView.OnPatternListener {
	/** 保存手势图案的键 */
	public static final String KEY = "shoushimima";
	/**
	 * One preview id per dot, in dot order, so PREVIEW[i] stands for the dot written as digit i in
	 * a pattern string.
	 */
	private static final int[] PREVIEW = { R.id.gesturepwd_setting_preview_0, R.id.gesturepwd_setting_preview_1,
			R.id.gesturepwd_setting_preview_2, R.id.gesturepwd_setting_preview_3, R.id.gesturepwd_setting_preview_4,
			R.id.gesturepwd_setting_preview_5, R.id.gesturepwd_setting_preview_6, R.id.gesturepwd_setting_preview_7,
			R.id.gesturepwd_setting_preview_8 };
	private LockPatternView lockView;
	private TextView textView;
	private String first;// 第一次画的图案

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gesturepassword_create);
		lockView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		textView = (TextView) findViewById(R.id.gesturepwd_create_text);
		lockView.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(String pattern) {
		// The drawn pattern is cleared after every result, so the next round starts from an empty
		// grid.
		lockView.clear();
		// Patterns of fewer than four dots are rejected without touching first, so a short attempt
		// in the confirm round keeps the pending first pattern.
		if (pattern.length() < 4) {
			textView.setText(R.string.lockpattern_recording_incorrect_too_short);
		} else if (first == null) {
			first = pattern;
			textView.setText(R.string.lockpattern_need_to_confirm);
		} else if (first.equals(pattern)) {
			SharedPreferencesUtils.put(this, KEY, pattern);
			Toast.makeText(this, R.string.lockpattern_pattern_confirmed_header, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// A mismatch drops the first pattern, so the user must draw and confirm a new one from
			// the start.
			first = null;
			textView.setText(R.string.lockpattern_need_to_unlock_wrong);
		}
		// 小图预览第一次画的图案
		for (int i = 0; i < 9; i++) {
			// A preview is disabled when its digit appears in first. For example, first "0124"
			// disables previews 0, 1, 2 and 4. With first null (no round yet, or after a mismatch)
			// all nine are enabled. A one-digit indexOf is enough because patterns hold only the
			// digits 0 to 8.
			findViewById(PREVIEW[i]).setEnabled(first == null || first.indexOf(String.valueOf(i)) < 0);
		}
	}
}
