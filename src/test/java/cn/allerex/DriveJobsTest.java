/*
 * Robolectric tests for the drive, projection, shield, device and web screens, run against the
 * fake server from ScreenTestBase. server.drive holds the drive files and their modification
 * times, the image each box shows (screen, keyed by OID), and the protection flags. The drive
 * screens parse listings into static WangpanUtils lists, so the tests read and clear those lists
 * directly. A picture is sent with send, and the test then decodes whatever the box received.
 * Results between activities are passed by hand with receiveResult, and the main looper is stepped
 * with idle or idleFor wherever an answer is posted back to it.
 */
package cn.allerex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import cn.beldelix.WangpanUtils;
import cn.quarevex.wanpan.Fragment_qita;
import cn.quarevex.wanpan.WanPanActivity;

/** The drive, projection, shield and device screens, each started with what its caller puts. */
public class DriveJobsTest extends ScreenTestBase {
	/**
	 * The box id: every projection in these tests lands in server.drive.screen under this key.
	 */
	private static final String OID = "oid-office-1";

	/** The drive by category; a pull to refresh brings a new file into every tab. */
	@Test
	public void browseDriveByCategory() throws Exception {
		login("张伟");
		WanPanActivity a = start(WanPanActivity.class);
		// A recent-files row shows the name, the modification time and the size on separate lines.
		until("recent files", () -> texts(a).contains("baiban.png\n2024-03-06 16:20:00\n126B"));
		a.findViewById(R.id.radioButton_wangpan_qita).performClick();
		until("other files", () -> rows(a, R.id.listView_fragment_wangpan_qita).equals("ziliao.zip"));
		assertEquals("baiban.png bangongshi.png", rows(a, R.id.listView_fragment_wangpan_tupian));
		// The new file gets the latest modification time, so after the refresh it sorts first in
		// the recent tab.
		server.drive.files.put("jihua.txt", "计划".getBytes());
		server.drive.mtimes.put("jihua.txt", "2024-03-07 08:00:00");
		// Refreshing only the other-files tab must still update every tab, because all tabs read
		// the shared lists.
		for (Object f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof Fragment_qita) {
				((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
			}
		}
		// Advances the paused main looper by two seconds so that delayed posts from the refresh
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		ListView documents = a.findViewById(R.id.listView_fragment_wangpan_wendan);
		// Steps the main looper one task at a time until the documents list holds both files,
		// sleeping only while it is idle so the network thread can post; it gives up after ten
		// seconds.
		long end = System.currentTimeMillis() + 10000;
		while (WangpanUtils.list_wangpan_wendans.size() < 2 && System.currentTimeMillis() < end) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
			else shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Every tab's list hears of the new rows in the answer's own step; a layout before would throw.
		assertEquals(2, documents.getCount());
		until("refreshed", () -> rows(a, R.id.listView_fragment_wangpan_wendan).equals("jihua.txt huiyi.txt"));
		// Recent files are ordered by modification time, so the newest file leads.
		assertTrue(rows(a, R.id.listView_fragment_zuijin).startsWith("jihua.txt baiban.png"));
	}

	/** A refresh that fails stops each tab's spinner and says so. */
	@Test
	public void driveRefreshFails() {
		login("张伟");
		WanPanActivity a = start(WanPanActivity.class);
		// The endpoint is made to fail only after a first successful load, so each tab has
		// something to refresh.
		until("recent files", () -> !rows(a, R.id.listView_fragment_zuijin).isEmpty());
		server.on("/appagent/api-get-samba-file-list.php", r -> { throw new Exception("down"); });
		// Each pair is a tab's radio button id and the id of that tab's pull-to-refresh layout.
		int[][] tabs = { { R.id.radioButton_wangpan_zuijin, R.id.mySwipeRefreshLayout_zuijin },
				{ R.id.radioButton_wangpan_wendan, R.id.mySwipeRefreshLayout_wendan },
				{ R.id.radioButton_wangpan_tupian, R.id.mySwipeRefreshLayout_picture },
				{ R.id.radioButton_wangpan_qita, R.id.mySwipeRefreshLayout_other } };
		for (int[] tab : tabs) {
			a.findViewById(tab[0]).performClick();
			SwipeRefreshLayout pull = a.findViewById(tab[1]);
			pull.setRefreshing(true);
			for (Fragment f : a.getSupportFragmentManager().getFragments()) {
				// Finds the fragment whose view holds this tab's layout and calls only that
				// fragment's refresh.
				if (f.getView() != null && f.getView().findViewById(tab[1]) == pull) {
					((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
				}
			}
			// Clearing toasts first means the check below sees this tab's notice and not one left
			// by the tab before.
			ShadowToast.reset();
			shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
			until("spinner stopped", () -> !pull.isRefreshing());
			assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		}
	}

	/** A .txt document opens; another type shows that it is not supported. */
	@Test
	public void openTextDocument() throws Exception {
		login("张伟");
		WanPanActivity a = start(WanPanActivity.class);
		until("documents", () -> rows(a, R.id.listView_fragment_wangpan_wendan).equals("huiyi.txt"));
		ListView documents = a.findViewById(R.id.listView_fragment_wangpan_wendan);
		documents.getChildAt(0).performClick();
		Intent open = nextStarted();
		WendanWebviewActivity w = start(WendanWebviewActivity.class, open);
		// The document view loads the listed file URL itself, and fetching that URL returns the
		// file's text.
		String url = shadowOf((WebView) w.findViewById(R.id.wendanwebview)).getLastLoadedUrl();
		assertEquals(WangpanUtils.list_wangpan_wendans.get(0).getUrl(), url);
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).startsWith("周一例会纪要"));
		a.findViewById(R.id.radioButton_wangpan_qita).performClick();
		until("other files", () -> rows(a, R.id.listView_fragment_wangpan_qita).equals("ziliao.zip"));
		((ListView) a.findViewById(R.id.listView_fragment_wangpan_qita)).getChildAt(0).performClick();
		// A .zip file shows the unsupported notice and starts no activity.
		assertEquals("本文件不支持打开，请上web查看", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	/** The file names a drive list shows. */
	private static String rows(Activity a, int list) {
		// Reads only laid-out child rows, so rows that are not on screen are left out; a missing
		// list gives an empty string.
		ListView view = a.findViewById(list);
		StringBuilder out = new StringBuilder();
		for (int i = 0; view != null && i < view.getChildCount(); i++) {
			TextView name = view.getChildAt(i).findViewById(R.id.textView_wangpan_zuijin_filename);
			out.append(i == 0 ? "" : " ").append(name.getText());
		}
		return out.toString();
	}

	/** A drive picture with a Chinese name, tapped in the pictures tab, shown full size, projected and deleted. */
	@Test
	public void viewProjectAndDeleteDrivePicture() {
		login("张伟");
		// The same picture bytes under a newer name and a later time, so the file comes first in
		// the pictures tab.
		server.drive.files.put("年会合影.png", server.drive.files.get("baiban.png"));
		server.drive.mtimes.put("年会合影.png", "2024-03-08 09:00:00");
		WanPanActivity w = start(WanPanActivity.class);
		w.findViewById(R.id.radioButton_wangpan_tupian).performClick();
		until("pictures", () -> rows(w, R.id.listView_fragment_wangpan_tupian).startsWith("年会合影.png"));
		((ListView) w.findViewById(R.id.listView_fragment_wangpan_tupian)).getChildAt(0).performClick();
		Webview_show_wangpanActivity a = start(Webview_show_wangpanActivity.class, nextStarted());
		ImageView picture = a.findViewById(R.id.imageView_wangpan_detail_moren);
		// Waits until a decoded bitmap with the stored picture's height has been shown.
		until("picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 60);
		a.findViewById(R.id.textView_wangpan_detail_touyin).performClick();
		until("projected", () -> "投影成功".equals(ShadowToast.getTextOfLatestToast()));
		// Projection must send the file's bytes unchanged to this box.
		assertArrayEquals(server.drive.files.get("年会合影.png"), server.drive.screen.get(OID));
		a.findViewById(R.id.textView_wangpan_detail_delete).performClick();
		until("deleted", a::isFinishing);
		assertFalse(server.drive.files.containsKey("年会合影.png"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	/** Drive pictures projected page by page from the projection screen's drive tab. */
	@Test
	public void projectDrivePicturesPageByPage() {
		login("张伟");
		// The pictures list is emptied so that the pager has to fetch the listing itself.
		WangpanUtils.list_wangpan_tupians.clear();
		TouyingActivity t = start(TouyingActivity.class);
		t.findViewById(R.id.imageView_wangpancj).performClick();
		// The controller is kept so the test can drive the lifecycle later.
		ActivityController<WangPanPagerActivity> c = Robolectric.buildActivity(WangPanPagerActivity.class, nextStarted()).setup();
		WangPanPagerActivity a = c.get();
		TextView count = a.findViewById(R.id.textView_wangPanPager_title);
		// Opening the pager projects the first picture without a tap; the title reads
		// position/total.
		until("first page", () -> server.drive.screen.containsKey(OID));
		assertEquals("1/2", count.getText().toString());
		assertArrayEquals(server.drive.files.get("baiban.png"), server.drive.screen.get(OID));
		((ViewPager) a.findViewById(R.id.viewPager_touYing_wangpan_activity)).setCurrentItem(1);
		until("second page", () -> server.drive.screen.get(OID) == server.drive.files.get("bangongshi.png"));
		assertEquals("2/2", count.getText().toString());
		// A pause and resume must not add the pages a second time.
		c.pause().resume();
		assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager_touYing_wangpan_activity)).getAdapter().getCount());
		server.drive.screen.clear();
		// After a full stop and restart, the page that was showing is sent to the box again.
		c.pause().stop().restart().start().resume();
		until("shown page sent again", () -> server.drive.screen.containsKey(OID));
		assertArrayEquals(server.drive.files.get("bangongshi.png"), server.drive.screen.get(OID));
		assertEquals("2/2", count.getText().toString());
	}

	/** A gallery photo, a camera photo, a sketch and a web page sent to the box. */
	@Test
	public void projectPhotoSketchAndWebPage() throws Exception {
		login("张伟");
		// With no picture chosen, send leaves the screen open.
		TouYingResultActivity none = start(TouYingResultActivity.class);
		none.findViewById(R.id.imageview_activity_bese_send).performClick();
		assertFalse(none.isFinishing());
		TouyingActivity t = start(TouyingActivity.class);
		t.findViewById(R.id.picture).performClick();
		t.findViewById(R.id.imageView_picture).performClick();
		TouYingResultActivity r = start(TouYingResultActivity.class, nextStarted());
		// The result screen asks the gallery for a picture as soon as it starts; it is answered
		// with a file URI to a 40×30 JPEG, and the sent width shows the picture went at its own
		// size.
		Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
		File photo = jpeg(new File(app.getCacheDir(), "photo.jpg"), 40, 30);
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(40, sent(r).getWidth());

		t.findViewById(R.id.camera).performClick();
		t.findViewById(R.id.imageView_camera).performClick();
		// The camera is told to write to external temp.jpg through the file provider; the test
		// writes a JPEG there and returns RESULT_OK with no data, so the screen must read the
		// file.
		Intent camera = shadowOf(t).getNextStartedActivityForResult().intent;
		assertEquals("content://cn.allerex.fileprovider/external/temp.jpg",
				camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
		jpeg(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 24, 36);
		shadowOf(t).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(24, sent(start(TouYingResultActivity.class, nextStarted())).getWidth());

		t.findViewById(R.id.board).performClick();
		t.findViewById(R.id.imageView_board).performClick();
		r = start(TouYingResultActivity.class, nextStarted());
		Dialog pad = ShadowDialog.getLatestDialog();
		// One stroke is drawn on the sketch pad's first child view; the sent image is as wide as
		// that view.
		View paper = ((ViewGroup) pad.findViewById(R.id.tablet_view)).getChildAt(0);
		paper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		paper.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 90, 90, 0));
		pad.findViewById(R.id.write_pad_ok).performClick();
		assertEquals(paper.getWidth(), sent(r).getWidth());

		t.findViewById(R.id.web).performClick();
		t.findViewById(R.id.imageView_web).performClick();
		r = start(TouYingResultActivity.class, nextStarted());
		AlertDialog address = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(address).getView()).setText("portal.example:8080/");
		address.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent web = shadowOf(r).getNextStartedActivityForResult().intent;
		WebViewActivity w = start(WebViewActivity.class, web);
		WebView page = w.findViewById(R.id.webView);
		assertEquals("http://portal.example:8080/", shadowOf(page).getLastLoadedUrl());
		// Sending from the web view returns a result, and the result screen then projects
		// something.
		w.findViewById(R.id.imageview_activity_bese_send).performClick();
		shadowOf(r).receiveResult(web, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		assertNotNull(sent(r));
	}

	/**
	 * Writes a blank ARGB bitmap of the given size as a JPEG at quality 90, creating parent
	 * folders first.
	 */
	private static File jpeg(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Taps send on the result screen and answers what the box now shows. */
	private Bitmap sent(TouYingResultActivity r) {
		// The screen map is cleared first, so the decoded bytes can only come from this send; if
		// nothing was sent, shown is null and decoding throws.
		server.drive.screen.clear();
		r.findViewById(R.id.imageview_activity_bese_send).performClick();
		until("sent", r::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		byte[] shown = server.drive.screen.get(OID);
		return BitmapFactory.decodeByteArray(shown, 0, shown.length);
	}

	/** The shield status and devices, protection turned off, the gesture-lock settings. */
	@Test
	public void shieldStatusDevicesAndToggle() {
		login("张伟");
		OdunActivity a = start(OdunActivity.class);
		ToggleButton toggle = a.findViewById(R.id.toggle_button);
		// The device list marks the phone in use with "当前设备".
		until("devices", () -> texts(a).contains("android_Pixel\n当前设备\n02:00:00:00:00:01\n2024-03-01 08:30:00"));
		until("protection on", toggle::isChecked);
		assertTrue(texts(a).contains("pc\n02:00:00:00:00:03\n2024-03-02 09:10:00"));
		toggle.performClick();
		until("set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// Turning protection off stores "0" for the current device.
		assertEquals("0", server.drive.protect.get("02:00:00:00:00:01"));
		server.on("/appagent/api-app-set-protect.php", r -> { throw new Exception("down"); });
		toggle.performClick();
		// When the set request fails, the toggle goes back to its previous state.
		until("switch back", () -> !toggle.isChecked());
		server.on("/appagent/api-app-get-protect.php", r -> { throw new Exception("down"); });
		SwipeRefreshLayout pull = a.findViewById(R.id.mySwipeRefreshlayout_oDun);
		pull.setRefreshing(true);
		a.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		until("spinner stopped", () -> !pull.isRefreshing());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.relativeLayout_shoushi).performClick();
		assertEquals(ShouShiBaohuActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** My devices listed from the stored office network, one renamed, the name kept. */
	@Test
	public void listAndRenameMyDevice() {
		login("李娜");
		MyDeviceActivity a = start(MyDeviceActivity.class);
		ListView list = a.findViewById(R.id.listview_mydevice);
		// populateItems lays out the adapter rows so that their child views exist.
		shadowOf(list).populateItems();
		assertTrue(texts(a).contains("设备1\n"));
		// Clicking a device row shows that device's box id.
		shadowOf(list).performItemClick(0);
		shadowOf(list).populateItems();
		assertTrue(texts(a).contains(OID));
		list.getChildAt(0).findViewById(R.id.textView_item_mydevice).performClick();
		Intent rename = shadowOf(a).getNextStartedActivityForResult().intent;
		XiugaideviceMingziActivity r = start(XiugaideviceMingziActivity.class, rename);
		((TextView) r.findViewById(R.id.editText_xiugaimudevice)).setText("会议室平板");
		r.findViewById(R.id.button_xiugaimydevicemingzi).performClick();
		shadowOf(a).receiveResult(rename, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("会议室平板", name(list));
		// A new device screen must show the new name, so the rename outlives the screen that made
		// it.
		ListView again = start(MyDeviceActivity.class).findViewById(R.id.listview_mydevice);
		shadowOf(again).populateItems();
		assertEquals("会议室平板", name(again));
	}

	private static String name(ListView devices) {
		return ((TextView) devices.getChildAt(0).findViewById(R.id.textView_item_mydevice)).getText().toString();
	}

	/** A sign-in photo full size, and the web edition. */
	@Test
	public void signInPhotoAndWebEdition() {
		login("张伟");
		Intent intent = new Intent(app, TupianActivity.class);
		// The photo path comes from the fake server's user record.
		intent.putExtra("img", server.userByName("李娜").optString("img"));
		TupianActivity a = start(TupianActivity.class, intent);
		ImageView photo = a.findViewById(R.id.imageView_tupian);
		until("photo", () -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() > 1);
		WebViewWangyebanActivity w = start(WebViewWangyebanActivity.class);
		WebView web = w.findViewById(R.id.webView_wangyeban);
		// The web edition always loads one fixed address.
		assertEquals("http://netbox.example:8080/", shadowOf(web).getLastLoadedUrl());
	}
}
