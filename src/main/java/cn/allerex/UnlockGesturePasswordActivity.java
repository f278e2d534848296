/*
 * Compares each pattern drawn on the LockPatternView with the string stored under
 * CreateGesturePasswordActivity.KEY. If nothing is stored, the screen ends before any view is
 * bound. The activity itself is the pattern listener, and only an exact string match calls finish.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.beldelix.SharedPreferencesUtils;
import cn.shoushibaohu.CreateGesturePasswordActivity;
import cn.shoushibaohu.LockPatternView;

/**
 * 手势解锁：画出保存的图案才关闭；返回键无效；没有保存图案时直接关闭
 */
public class UnlockGesturePasswordActivity extends Activity implements LockPatternView.OnPatternListener {
	private String saved;
	private LockPatternView lockView;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gesturepassword_unlock);
		saved = (String) SharedPreferencesUtils.get(this, CreateGesturePasswordActivity.KEY, "");
		if (saved.isEmpty()) {
			finish();
			// The early return skips binding the views, so no listener is set on a screen that is
			// already closing.
			return;
		}
		lockView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		textView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		lockView.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(String pattern) {
		// The view is cleared before the comparison, so every attempt starts from an empty grid,
		// whether it matches or not.
		lockView.clear();
		if (pattern.equals(saved)) {
			finish();
		} else {
			textView.setText(R.string.lockpattern_need_to_unlock_wrong);
		}
	}

	@Override
	public void onBackPressed() {
		// 必须解锁，返回键不关闭
	}
}
