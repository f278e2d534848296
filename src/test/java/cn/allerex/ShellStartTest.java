/*
 * Runs the app from its launcher screen through each route the start path can take, checking the
 * screen reached and the preferences stored. The server's device record decides what the app sees:
 * its type picks office network or not, and giving it a user's mac makes the device look
 * registered. Routes replaced with server.on give empty or failing answers until server.reset. The
 * launcher activity is started as a tap on the icon would start it, and each later screen is
 * reached with follow, so the tests walk the flow step by step.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;

import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

/** The start path: launcher, guide, connecting, signing in, registering, the main screen. */
public class ShellStartTest extends ScreenTestBase {
	/**
	 * The device address the app stores when no test changes the device; no user owns it, so flows
	 * with it end in registration.
	 */
	private static final String NEW_MAC = "02:00:00:00:00:09";
	/**
	 * The office id that connecting on the office network stores.
	 */
	private static final String OFFICE = "oid-office-1";

	/** A tap on the launcher icon. */
	private HelloActivity launch() {
		// An explicit intent with MAIN and LAUNCHER, as the home screen sends it.
		return start(HelloActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, HelloActivity.class.getName()));
	}

	private String pref(String key) {
		// Reads a stored string preference and gives an empty string when the key is absent.
		return (String) SharedPreferencesUtils.get(app, key, "");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void toast(String text) {
		// Waits for the latest toast to match, since toasts appear only after the network answer
		// has been handled.
		until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The user-info route answers "{}" (no name) until server.reset(); returns how often it was asked. */
	private int[] namelessReplies() {
		// A one-slot array lets the route lambda count calls, because a lambda can capture only
		// effectively final locals.
		int[] asked = { 0 };
		server.on("/appagent/api-app-get-myinfo.php", r -> {
			asked[0]++;
			return "{}";
		});
		return asked;
	}

	/** The phone's address book: one contact (a new cursor for each start). */
	private void addressBook() {
		RoboCursor phones = new RoboCursor();
		phones.setColumnNames(Arrays.asList(ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER));
		phones.setResults(new Object[][] { { "马丽", "13711112222" } });
		// The cursor is registered for the phone-number URI, so only queries on that URI get this
		// contact.
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
	}

	/** Pages to the guide's last page by its dot and taps the start button. */
	private static void finishGuide(GuideActivity guide) {
		((ViewGroup) guide.findViewById(R.id.layout_main)).getChildAt(2).performClick();
		// the pager scrolls as frames draw: let the time pass and draw a frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// computeScroll moves the pager to where its scroller has got to by now, which lands on
		// the last page and shows the start button.
		guide.findViewById(R.id.viewPager).computeScroll();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.startBtn).getVisibility());
		click(guide, R.id.startBtn);
	}

	@Test
	public void newDeviceOnTheOfficeNetworkIsShownTheGuide() {
		addressBook();
		launch();
		// A new device on the office network goes to the guide, and the device address and office
		// id are stored on the way.
		follow(GuideActivity.class);
		assertEquals(NEW_MAC, pref("mac"));
		assertEquals(OFFICE, pref("oid"));
		// a second start reads the address book anew, without doubling it
		addressBook();
		launch();
		// The contacts list is static and outlives a start, so one entry after two starts shows it
		// is refilled, not appended to.
		assertEquals(1, HelloActivity.listkehu.size());
		// Clearing it keeps the static list from carrying over into later tests.
		HelloActivity.listkehu.clear();
	}

	@Test
	public void guideHasThreePagesAndItsStartButtonOpensMainForAKnownUser() throws Exception {
		// Giving the device a registered user's address makes the start button find that user.
		server.device.put("mac", server.userByName("张伟").getString("mac"));
		launch();
		GuideActivity guide = follow(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.layout_main);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, guide.findViewById(R.id.startBtn).getVisibility());
		// The current page's dot is disabled to mark it; after paging, the third dot is.
		assertFalse(dots.getChildAt(0).isEnabled());
		finishGuide(guide);
		assertEquals(2, pager.getCurrentItem());
		assertFalse(dots.getChildAt(2).isEnabled());
		follow(MainActivity.class);
		assertEquals("张伟", pref("uname"));
		assertEquals("1001", pref("workid"));
		// Finishing the guide clears the first-run flag, so later starts skip the guide.
		assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
	}

	@Test
	public void offTheOfficeNetworkTheUserConnectsFromTheConnectScreen() throws Exception {
		// A device type other than wifi counts as off the office network.
		server.device.put("type", "ethernet");
		launch();
		OidActivity connect = follow(OidActivity.class);
		click(connect, R.id.button_oid);
		toast("请切换到Owifi网络或进入体验模式▪▪▪");
		assertEquals("", pref("oid"));
		// a user-info reply without the name leaves the screen as it is, and the button asks again
		server.device.put("type", "wifi");
		int[] asked = namelessReplies();
		click(connect, R.id.button_oid);
		// The nameless reply is counted once and leaves the connect screen in place; the next
		// click, after the reset, goes on to the name form.
		until("the nameless reply", () -> asked[0] == 1);
		server.reset();
		click(connect, R.id.button_oid);
		follow(UnameActivity.class);
		assertEquals(NEW_MAC, pref("mac"));
		assertEquals(OFFICE, pref("oid"));
		// the shown network follows the connectivity broadcasts
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The connect screen listens for connectivity changes, and with no active network it shows
		// the unavailable text.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		until("no network shown", () -> "不可用！".equals(
				((TextView) connect.findViewById(R.id.textview_activity_oid_wifi_info)).getText().toString()));
	}

	@Test
	public void manualLoginToastsAnUnknownDeviceAndSignsInAKnownOne() throws Exception {
		server.device.put("type", "ethernet");
		launch();
		// textView1 on the connect screen opens the manual login.
		click(follow(OidActivity.class), R.id.textView1);
		CeShiActivity login = follow(CeShiActivity.class);
		// a device with no profile yet gets the name form; a wrong office then only the server's message
		type(login, R.id.editText1, OFFICE);
		type(login, R.id.editText2, NEW_MAC);
		click(login, R.id.button1);
		follow(UnameActivity.class);
		// The login screen stays under the name form, so its fields are typed again here.
		type(login, R.id.editText1, "oid-elsewhere");
		click(login, R.id.button1);
		toast("设备未登记");
		// For an unknown office nothing is started; only the server's message shows.
		assertNull(nextStarted());
		JSONObject lina = server.userByName("李娜");
		type(login, R.id.editText1, OFFICE);
		type(login, R.id.editText2, lina.getString("mac"));
		click(login, R.id.button1);
		// A known user's address and office sign in, and that user's profile is stored.
		follow(GuideActivity.class);
		assertEquals("李娜", pref("uname"));
		assertEquals("1002", pref("workid"));
		assertEquals(lina.getString("mac"), pref("mac"));
	}

	@Test
	public void registerInOneFormWithAPhoto() throws Exception {
		server.device.put("type", "ethernet");
		launch();
		OidActivity connect = follow(OidActivity.class);
		server.device.put("type", "wifi");
		click(connect, R.id.button_oid);
		UnameActivity form = follow(UnameActivity.class);
		click(form, R.id.button_paishe_upload);
		// The photo button starts an image-capture intent; its result carries a small bitmap in
		// the data extra.
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
		// a picked file that is no picture keeps the photo (decoding it gives null, as on a device)
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Uri notAPicture = Uri.parse("content://media/external/images/media/8");
		shadowOf(app.getContentResolver()).registerInputStream(notAPicture,
				new ByteArrayInputStream("not a picture".getBytes()));
		click(form, R.id.button_touxian_upload);
		// The gallery button's intent gets back a URI whose bytes are no picture, which must not
		// replace the camera photo.
		shadowOf(form).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(notAPicture));
		type(form, R.id.editText_uname, "赵敏");
		type(form, R.id.editText_telephone, "13900000009");
		type(form, R.id.editText_department, "研发部");
		type(form, R.id.editText_jos, "测试");
		click(form, R.id.button_submit);
		// The success toast shows before the form moves on to the guide.
		toast("用户信息提交成功!");
		follow(GuideActivity.class);
		// The new profile is looked up by device address and office.
		JSONObject u = server.user(NEW_MAC, OFFICE);
		assertEquals("赵敏 13900000009 研发部 测试", u.getString("uname") + " " + u.getString("tel") + " "
				+ u.getString("department") + " " + u.getString("jos"));
		String img = u.getString("img");
		// The stored picture URL ends in a file name the server kept.
		assertTrue(server.files.containsKey(img.substring(img.lastIndexOf('/') + 1)));
		assertEquals(img, pref("img"));
		assertEquals("赵敏", pref("uname"));
		assertEquals(u.getString("workid"), pref("workid"));
	}

	@Test
	public void registerInTwoStepsWithTheDepartmentPicked() throws Exception {
		launch();
		// a user-info reply without the name keeps the guide, and its button asks again
		GuideActivity guide = follow(GuideActivity.class);
		int[] asked = namelessReplies();
		finishGuide(guide);
		// The start button asked once and got the nameless reply, so the guide stays; after the
		// reset the same button asks again.
		until("the nameless reply", () -> asked[0] == 1);
		server.reset();
		click(guide, R.id.startBtn);
		// A device with no profile reaches the registration screen, whose create button opens the
		// two-step form.
		click(follow(RegisteredActivity.class), R.id.button_chuangjian);
		PersonalInfoActivity info = follow(PersonalInfoActivity.class);
		type(info, R.id.editText_person_name, "周杰");
		type(info, R.id.editText_person_phone, "13900000010");
		click(info, R.id.button_next);
		PersonalNextActivity next = follow(PersonalNextActivity.class);
		click(next, R.id.relativeLayout_bumen);
		DepartmentActivity department = follow(DepartmentActivity.class);
		// radio2_d is the department the later assertion expects, and saving closes the picker and
		// returns to the second step.
		click(department, R.id.radio2_d);
		click(department, R.id.textView_department_baocun);
		assertTrue(department.isFinishing());
		type(next, R.id.editText_next_job, "会计");
		click(next, R.id.button_wanchen);
		follow(MainActivity.class);
		JSONObject u = server.user(NEW_MAC, OFFICE);
		assertEquals("周杰 13900000010 财务部 会计", u.getString("uname") + " " + u.getString("tel") + " "
				+ u.getString("department") + " " + u.getString("jos"));
		// The app supplies a device name starting with "android" and an image, although no photo
		// was taken here.
		assertTrue(u.getString("devname").startsWith("android"));
		assertFalse(u.getString("img").isEmpty());
		assertEquals("财务部", pref("department"));
		assertEquals(u.getString("workid"), pref("workid"));
	}

	@Test
	public void mainScreenOpensWithItsTabsAndLoadsThePortal() throws Exception {
		JSONObject u = login("张伟");
		launch();
		MainActivity main = follow(MainActivity.class);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.bottom_layout);
		// There is one tab for each entry in the main screen's fragment list.
		assertEquals(MainActivity.fragmentList.length, tabs.getChildCount());
		main.findViewById(R.id.radio_main_home_page).performClick();
		assertTrue(texts(main).contains("门户"));
		WebView portal = (WebView) main.findViewById(R.id.webView_home_page);
		// The portal loads the home-page URL built from the user's address and an empty second
		// argument.
		assertEquals(PathUtils.getHomePageUrl(u.getString("mac"), ""), shadowOf(portal).getLastLoadedUrl());
	}

	/** Starts from the launcher and checks where the splash goes. */
	private void splashGoesTo(Class<? extends Activity> type) {
		launch();
		follow(type);
	}

	@Test
	public void splashRoutesEveryCase() throws Exception {
		// off the office network, or with the server out of reach: connect screen, nothing stored
		server.device.put("type", "ethernet");
		// Each call launches afresh with the preferences the previous call left, so the cases
		// build on one another.
		splashGoesTo(OidActivity.class);
		server.device.put("type", "wifi");
		// A null reply from the network-type route counts as the server being out of reach.
		server.on("/api/api-get-network-type.php", r -> null);
		splashGoesTo(OidActivity.class);
		assertEquals("", pref("oid"));
		// a returning user: main screen, profile refreshed; also when the server is out of reach
		login("王芳");
		// Emptying the workid shows that the splash fetches the profile again and stores it.
		SharedPreferencesUtils.put(app, "workid", "");
		splashGoesTo(MainActivity.class);
		assertEquals("1003", pref("workid"));
		// With no reply to the profile request, the stored profile still leads to the main screen.
		server.on("/appagent/api-app-get-myinfo.php", r -> null);
		splashGoesTo(MainActivity.class);
		server.reset();
		// a returning device that has not finished the guide
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", true).commit();
		// The first-run flag alone sends an otherwise known user back to the guide.
		splashGoesTo(GuideActivity.class);
		// a device with no profile: registration
		SharedPreferencesUtils.put(app, "mac", "02:00:00:00:00:42");
		splashGoesTo(RegisteredActivity.class);
		// a device the company does not know: connect screen
		SharedPreferencesUtils.put(app, "oid", "oid-elsewhere");
		splashGoesTo(OidActivity.class);
	}
}
