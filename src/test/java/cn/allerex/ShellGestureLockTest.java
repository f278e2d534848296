/*
 * Switches the gesture lock on in its settings and records a pattern on the create screen. It then
 * checks that the main screen asks for the pattern after a Home press, but not after a plain
 * return. Patterns are drawn as touch sequences through cell centres, and each screen the app
 * starts is taken up with follow. The order matters: the unlock screen is expected only when the
 * home-key broadcast arrives while the main screen is stopped.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.beldelix.SharedPreferencesUtils;
import cn.shoushibaohu.CreateGesturePasswordActivity;
import cn.shoushibaohu.LockPatternView;

/** The gesture lock: switched on and drawn in its settings, asked for when the app comes back after Home. */
public class ShellGestureLockTest extends ScreenTestBase {

	/** Draws a finger through the cells (0-8, row by row) of the pattern view. */
	private static void draw(LockPatternView view, int... cells) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// The first cell is a press, the last a lift and every cell between a move, so a
			// pattern needs at least two cells.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Cell 4 is column 1 and row 1, so x is width × 3/6 and y is height × 3/6, the view's
			// centre; cell 8 gives 5/6 on both axes.
			float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
			float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
			// All events share one down time and step one millisecond apart, so the view reads
			// them as a single gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
		}
	}

	@Test
	public void patternSetInSettingsIsAskedForAfterHome() {
		login("张伟");
		ShouShiBaohuActivity settings = start(ShouShiBaohuActivity.class);
		settings.findViewById(R.id.switch_shoushi).performClick();
		assertEquals(true, SharedPreferencesUtils.get(app, "shifoujiazaijiesuo", false));
		settings.findViewById(R.id.relativeLayout_activity_shoushi).performClick();
		CreateGesturePasswordActivity create = follow(CreateGesturePasswordActivity.class);
		LockPatternView createView = (LockPatternView) create.findViewById(R.id.gesturepwd_create_lockview);
		TextView createText = (TextView) create.findViewById(R.id.gesturepwd_create_text);
		// Three cells are too short and only change the hint text.
		draw(createView, 0, 1, 2);
		assertEquals(create.getString(R.string.lockpattern_recording_incorrect_too_short), createText.getText().toString());
		// A four-cell pattern is taken as the first recording and must then be drawn again to
		// confirm it.
		draw(createView, 0, 4, 8, 5);
		assertFalse(create.findViewById(R.id.gesturepwd_setting_preview_4).isEnabled());
		// A different second drawing is rejected with the wrong-pattern text.
		draw(createView, 0, 4, 8, 7);
		assertEquals(create.getString(R.string.lockpattern_need_to_unlock_wrong), createText.getText().toString());
		// After the mismatch, the same pattern is drawn twice, which sets it and closes the
		// screen.
		draw(createView, 0, 4, 8, 5);
		draw(createView, 0, 4, 8, 5);
		assertTrue(create.isFinishing());

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// a first return uses up what the process starts with
		main.pause().stop().restart().start().resume();
		// A condition that is already true only runs the looper once, so the work posted by the
		// restart is handled.
		until("restarted", () -> true);
		// The screen started on this first return is taken off the queue without being followed.
		nextStarted();
		main.pause().stop();
		// The home-key broadcast is what makes the next return ask for the pattern.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		until("home key heard", () -> true);
		main.restart().start().resume();
		UnlockGesturePasswordActivity unlock = follow(UnlockGesturePasswordActivity.class);
		LockPatternView unlockView = (LockPatternView) unlock.findViewById(R.id.gesturepwd_unlock_lockview);
		// Neither back nor a wrong pattern closes the unlock screen; only the right pattern does.
		unlock.onBackPressed();
		draw(unlockView, 0, 4, 8, 7);
		assertFalse(unlock.isFinishing());
		assertEquals(unlock.getString(R.string.lockpattern_need_to_unlock_wrong),
				((TextView) unlock.findViewById(R.id.gesturepwd_unlock_text)).getText().toString());
		draw(unlockView, 0, 4, 8, 5);
		assertTrue(unlock.isFinishing());
		// once unlocked, coming back without Home asks no more
		main.pause().stop().restart().start().resume();
		until("restarted", () -> true);
		// No screen was started, so the pattern was not asked for again.
		assertEquals(null, nextStarted());
	}
}
