/*
 * Drives the app from a launcher tap, through the guide, the two registration forms and the
 * department picker, to the main screen in one run. Each step clicks a view on the current screen,
 * and go() then takes up the screen that click opened and logs its name, so the order of the calls
 * is the order a new user meets the screens. Main-looper idling after the guide click and on the
 * main screen lets posted work run before anything is read. At the end it prints the main screen's
 * texts and the web tab's last URL, and renders the window into a PNG under target.
 */
package cn.allerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (not a test; the README's "Start"): runs the stand-in server, taps the launcher
 * icon and goes on as a new user does, through the guide and the two-step registration, to the main
 * screen; prints its texts and saves target/main-screen.png.
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ScreenTestBase {

	/**
	 * Wraps follow so every screen reached prints an arrow line, which leaves a trail of the path
	 * the run took.
	 */
	private <T extends Activity> T go(Class<T> type) {
		T screen = follow(type);
		System.out.println("-> " + type.getSimpleName());
		return screen;
	}

	/**
	 * The view under id must be an EditText, or the cast throws ClassCastException.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void run() throws Exception {
		System.out.println("stand-in company server at " + server.device);
		System.out.println("-> HelloActivity (MAIN/LAUNCHER)");
		// The MAIN/LAUNCHER intent naming the class gives the first screen the same intent an icon
		// tap would.
		start(HelloActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, HelloActivity.class.getName()));
		GuideActivity guide = go(GuideActivity.class);
		((ViewGroup) guide.findViewById(R.id.layout_main)).getChildAt(2).performClick();
		// One second of main-looper time lets the click's posted work run; computeScroll then
		// settles the pager before the start button is pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		guide.findViewById(R.id.viewPager).computeScroll();
		guide.findViewById(R.id.startBtn).performClick();
		go(RegisteredActivity.class).findViewById(R.id.button_chuangjian).performClick();
		PersonalInfoActivity info = go(PersonalInfoActivity.class);
		type(info, R.id.editText_person_name, "赵敏");
		type(info, R.id.editText_person_phone, "13900000009");
		info.findViewById(R.id.button_next).performClick();
		PersonalNextActivity next = go(PersonalNextActivity.class);
		// Saving the department returns to the same screen held in next, so the job field is typed
		// there afterwards.
		next.findViewById(R.id.relativeLayout_bumen).performClick();
		DepartmentActivity department = go(DepartmentActivity.class);
		department.findViewById(R.id.radio0_d).performClick();
		department.findViewById(R.id.textView_department_baocun).performClick();
		type(next, R.id.editText_next_job, "工程师");
		next.findViewById(R.id.button_wanchen).performClick();
		MainActivity main = go(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		System.out.println("texts on the main screen:\n" + texts(main));
		System.out.println("web portal tab loads " + shadowOf((WebView) main.findViewById(R.id.webView_home_page)).getLastLoadedUrl());
		View decor = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the configured 360x640dp at xhdpi
		// (scale 2) is a 720x1280 pixel screen.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File png = new File("target/main-screen.png");
		// try-with-resources closes the file even if compress throws; PNG is lossless, so the
		// quality of 100 has no effect.
		try (OutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png.getAbsolutePath());
	}
}
