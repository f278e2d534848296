/*
 * Gives every screen test a Robolectric run, a started and reset company server, and the
 * application, plus helpers to log in, start screens, wait for conditions and follow screen
 * starts. until and follow spin the main looper while sleeping in real time, because server
 * answers arrive on other threads and reach the screens only when the looper runs their callbacks.
 * Screens the app starts are only recorded, not created. follow takes the recorded intent and
 * builds that activity, so each step of a flow must follow the step before it.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.beldelix.SharedPreferencesUtils;
import server.CompanyServer;

/** Runs the app's screens under Robolectric against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected CompanyServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = CompanyServer.started();
		// Resetting for each test leaves no replaced routes or rows from an earlier test.
		server.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** Stores what the start path stores for a registered user on this device; returns the profile. */
	protected JSONObject login(String uname) {
		JSONObject u = server.userByName(uname);
		// Copies these profile fields into the app's preferences under the same keys, and
		// optString turns a missing field into an empty string.
		for (String k : new String[] { "mac", "oid", "uname", "img", "department", "jos", "tel", "workid" }) {
			SharedPreferencesUtils.put(app, k, u.optString(k));
		}
		// Marks the first run as done, so the launcher does not send the user to the guide.
		app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		return u;
	}

	/** Runs the main looper (and waits for the network) until the condition holds. */
	protected static void until(String what, BooleanSupplier condition) {
		// The wait gives up after ten seconds of real time and fails the test with the
		// description.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// idle runs only what is due now, so posts with a delay need later or the idleFor in
			// follow.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for: " + what);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, post-create and resume, and makes it
		// visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app, type));
	}

	/** Lets the main looper and its clock run until the app starts a screen, which must be of this type; starts it. */
	protected <T extends Activity> T follow(Class<T> type) {
		long end = System.currentTimeMillis() + 10000;
		// Peeks without removing the intent, so nextStarted below still finds it.
		while (shadowOf(app).peekNextStartedActivity() == null) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + type.getSimpleName());
			}
			// Moving the clock 100 ms each round lets delayed starts, such as a timed splash,
			// fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		Intent intent = nextStarted();
		// Fails when the app started a different screen than the one expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The next activity the app started, or null. */
	protected Intent nextStarted() {
		// Takes the intent off the recorded queue, so each call returns the next start in order.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Every shown text of the screen, one per line. */
	protected static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their texts are included; empty ones add
		// no line.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
