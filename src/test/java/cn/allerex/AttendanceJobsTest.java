/*
 * Drives each attendance screen through Robolectric the way the app opens it, after login. Per
 * test, the server's attendance records are seeded or changed, and handlers are swapped with
 * server.on to return fixed data or throw. Expected values are worked out from the same records
 * through counts, label and newest, so they follow whatever the server holds. Requests finish
 * asynchronously, so checks wait with until. Helpers pick from popups, tap calendar days and wait
 * for toasts and dialogs.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.allerex.kaoqing.KaoqingHuizongActivity;
import cn.allerex.kaoqing.Kaoqing_rukou_Activity;
import cn.allerex.kaoqing.MyKaoqingActivity;
import cn.helper.ObserverHScrollView;
import cn.jalnenex.Kaoqing_All;
import cn.jalnenex.Minci;
import server.AttendanceApi;
import server.CompanyServer;

/** One test per attendance job, each started as its caller starts it, against the stand-in server. */
public class AttendanceJobsTest extends ScreenTestBase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static ListView popupList() {
		// Casts the content of the most recent PopupWindow, so it only works while the picker in
		// use shows a plain ListView.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the row of the last popup list showing this text. */
	static void pick(String label) {
		ListView list = popupList();
		for (int i = 0; i < list.getCount(); i++) {
			// Items are compared with the label by equals, and the first match wins.
			// performItemClick gets the position as both position and id.
			if (list.getItemAtPosition(i).equals(label)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(label + " not in the popup");
	}

	/** Taps a day of the shown month of a CalendarView (a title row, a week row, then six rows of days). */
	static void tapDay(View calendar, Calendar day) {
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Counts cells in a Sunday-first grid: DAY_OF_WEEK of the 1st, minus 1, gives the leading
		// blanks. Example: a month starting on Wednesday (4), day 10, gives cell 3 + 9 = 12, which
		// is column 5, row 1. That is tapped at x = width/7 × 5.5 and y = height/8 × 3.5, the
		// centre of the row below the two header rows. Only an ACTION_UP is sent, with down time
		// 0.
		int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
		calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
				calendar.getWidth() / 7f * (cell % 7 + 0.5f), calendar.getHeight() / 8f * (cell / 7 + 2.5f), 0));
	}

	/** Replaces 张伟's records of today: in 09:12, out 14:00 to 15:30, leaves 17:30. */
	void myDayToday() {
		// The first ten characters of the server clock string are the date part, matched against
		// ctime by startsWith.
		String today = CompanyServer.now().substring(0, 10);
		// Removing first makes the four records below the only ones of the day, whatever the seed
		// holds. The calendar tests read them as 12 minutes late, 30 minutes early and 90 minutes
		// out.
		server.attendance.records.removeIf(r -> r.optString("workid").equals("1001") && r.optString("ctime").startsWith(today));
		for (String t : new String[] { "09:12", "15:30", "17:30" }) {
			server.attendance.add("1001", today + " " + t + ":00", "office");
		}
		server.attendance.add("1001", today + " 14:00:00", "field");
	}

	static String label(String month) {
		// Turns yyyy-MM into yyyy年MM月, keeping the month's leading zero, the form the month
		// pickers list.
		return month.substring(0, 4) + "年" + month.substring(5) + "月";
	}

	/** Worked, late, leave and early days, and the rows of the problem list, of a month as the server counts them. */
	int[] counts(String workid, String month) {
		int[] n = new int[5];
		for (AttendanceApi.Day d : server.attendance.month(workid, month)) {
			n[0] += d.worked ? 1 : 0;
			n[1] += d.late > 0 ? 1 : 0;
			n[2] += d.leave ? 1 : 0;
			n[3] += d.early > 0 ? 1 : 0;
			// Problem rows per day: one each for late, for early, and for leave or absent, plus
			// one per out record. For example, a late day with two outs adds 3.
			n[4] += (d.late > 0 ? 1 : 0) + (d.early > 0 ? 1 : 0) + (d.leave || d.absent ? 1 : 0) + d.outs;
		}
		return n;
	}

	/** The newest record by its Id: the one the app just made (records are kept in time order, and seeded ones may lie later today). */
	JSONObject newest() {
		// Compares the Id from its third character on as an integer, so a numeric tail of 10 ranks
		// above 9, which a string comparison would not do.
		return Collections.max(server.attendance.records, Comparator.comparingInt(r -> Integer.parseInt(r.optString("Id").substring(2))));
	}

	/** Runs the action, then waits for its request to fail: the loading dialog closed and the network error said. */
	static void failsWithAMessage(Runnable action) {
		// Counting toasts before the action means a toast already shown cannot satisfy the wait. A
		// latest dialog must exist, because getLatestDialog is dereferenced.
		int toasts = ShadowToast.shownToastCount();
		action.run();
		until("the failure", () -> ShadowToast.shownToastCount() > toasts && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("网络出错了...", ShadowToast.getTextOfLatestToast());
	}

	static void down(CompanyServer server, String path) {
		// Every request to this path then throws inside its handler, so the app sees a failed
		// request.
		server.on(path, r -> { throw new Exception("down"); });
	}

	@Test
	public void hubShowsTodayAndOpensItsThreeEntries() {
		login("张伟");
		// Keeps the hub's date and the Calendar read below on the same day.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());  // Time.setToNow 读安卓的时钟
		Intent i = new Intent(app, Kaoqing_rukou_Activity.class).putExtra("am", "08:47").putExtra("amorpm", "am");
		Kaoqing_rukou_Activity a = start(Kaoqing_rukou_Activity.class, i);
		Calendar c = Calendar.getInstance();
		// No leading zero here, unlike label(): the hub shows the month as a plain number.
		String month = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
		String shown = texts(a);
		assertTrue(shown, shown.contains("上班时间\n") && shown.contains(month + c.get(Calendar.DAY_OF_MONTH) + "日 星期"));
		assertEquals("08:47", text(a, R.id.textView_kaoqing_rukou_top_time_below));
		assertEquals(month, text(a, R.id.textView_kaoqing_month_time));
		assertEquals(month, text(a, R.id.textView_company_kaoqing_month_time));
		a.findViewById(R.id.relativeLayout_company_month).performClick();
		assertEquals(KaoqingHuizongActivity.class.getName(), nextStarted().getComponent().getClassName());
		a.findViewById(R.id.relativeLayout_personal_month).performClick();
		assertEquals(MyBaobiaoActivity.class.getName(), nextStarted().getComponent().getClassName());
		a.findViewById(R.id.relativeLayout_personal_day).performClick();
		// The third entry is checked by its type extra of 2 rather than by its target class.
		assertEquals(2, nextStarted().getIntExtra("type", 0));
	}

	@Test
	public void companyReportPicksDepartmentAndMonth() throws Exception {
		login("张伟");
		ActivityController<KaoqingHuizongActivity> c = Robolectric.buildActivity(KaoqingHuizongActivity.class).setup();
		KaoqingHuizongActivity a = c.get();
		ListAdapter rows = ((ListView) a.findViewById(R.id.listView01)).getAdapter();
		until("report", () -> rows.getCount() == 5);
		String month = AttendanceApi.monthOf(0);
		// The two header labels joined must read yyyy年MM for the current month.
		assertEquals(month.substring(0, 4) + "年" + month.substring(5), text(a, R.id.textview_kaoqing_riqi) + text(a, R.id.textview_riqi_yuefen));
		int late = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			late += Integer.parseInt(((Kaoqing_All) rows.getItem(i)).getLate_times());
		}
		// The summary late count must equal the sum of late_times over the five rows.
		assertEquals("" + late, text(a, R.id.textview_kaoqing_chidaocishu));
		// 表头只给每一行登记一次：回收的行不再加监听
		View head = a.findViewById(R.id.relative_kaoqing).findViewById(R.id.horizontalScrollView1);
		Field f = ObserverHScrollView.class.getDeclaredField("mListeners");
		f.setAccessible(true);
		int listeners = ((List<?>) f.get(head)).size();
		ListView list = a.findViewById(R.id.listView01);
		// One fresh row, then the same view recycled for every other position, so the header's
		// listener list may grow by exactly one.
		View row = rows.getView(0, null, list);
		for (int i = 1; i < rows.getCount(); i++) {
			rows.getView(i, row, list);
		}
		assertEquals(listeners + 1, ((List<?>) f.get(head)).size());

		a.findViewById(R.id.rl_kaoqing_bumeng).performClick();
		pick("财务部");
		// Picking one department shrinks the report to a single row.
		until("department", () -> rows.getCount() == 1);
		assertEquals("王芳", ((Kaoqing_All) rows.getItem(0)).getUname());

		// 第三个月份是两个月前：换月份时保留所选部门
		String earlier = AttendanceApi.monthOf(-2);
		a.findViewById(R.id.rl_2).performClick();
		pick(label(earlier));
		until("month", () -> ((Kaoqing_All) rows.getItem(0)).getMonth().equals(earlier));
		assertEquals(1, rows.getCount());
		assertEquals(earlier.substring(5), text(a, R.id.textview_riqi_yuefen));
		// The row's workdays equals the server's worked-day count for worker 1003 in that month,
		// which proves the department filter survived the month change.
		assertEquals("" + counts("1003", earlier)[0], ((Kaoqing_All) rows.getItem(0)).getWorkdays());
		c.destroy();
	}

	@Test
	public void employeeMonthFromAReportRowWithPieAndProblemDays() {
		login("张伟");
		ActivityController<KaoqingHuizongActivity> c = Robolectric.buildActivity(KaoqingHuizongActivity.class).setup();
		ListView rows = c.get().findViewById(R.id.listView01);
		until("report", () -> rows.getCount() == 5);
		// Builds a fresh row for position 2 and clicks it. The started intent carries that
		// employee's name into MyKaoqingActivity.
		rows.getAdapter().getView(2, null, rows).performClick();
		Intent i = nextStarted();
		assertEquals("王芳", i.getStringExtra("uname"));
		MyKaoqingActivity a = start(MyKaoqingActivity.class, i);
		String month = AttendanceApi.monthOf(-1);
		int[] n = counts("1003", AttendanceApi.monthOf(0));
		// The screen opens on the current month. Late, leave and early day counts must match
		// counts for it.
		until("month", () -> text(a, R.id.tv_3).equals(n[1] + "天"));
		assertEquals("王芳", text(a, R.id.textview_mykaoqing_xingming));
		assertEquals(n[2] + "天", text(a, R.id.tv_6));
		assertEquals(n[3] + "天", text(a, R.id.tv_9));
		// The pie chart is the first child placed in rl_1.
		assertTrue(((android.view.ViewGroup) a.findViewById(R.id.rl_1)).getChildAt(0) instanceof GraphicalView);

		a.findViewById(R.id.relative_mykaoqing_jutiriqi).performClick();
		pick(label(month));
		int[] m = counts("1003", month);
		// The daogang text starts with that month's worked days, then a slash.
		until("earlier month", () -> text(a, R.id.textview_mykaoqing_daogang).startsWith(m[0] + "/"));
		assertEquals(month.substring(5) + "月", text(a, R.id.textview_mykaoqing_riqiyue));
		ListAdapter problems = ((ListView) a.findViewById(R.id.listview_mykaoqing_yichang)).getAdapter();
		// The problem list has exactly n[4] rows from counts, and the first one mentions 迟到.
		assertEquals(m[4], problems.getCount());
		assertTrue(problems.getItem(0).toString(), problems.getItem(0).toString().contains("迟到"));
		c.destroy();
	}

	@Test
	public void myOwnMonthFromTheRankingWithSevenMonths() {
		login("张伟");
		Intent i = new Intent(app, MinCiActivity.class).putExtra("am", "08:47").putExtra("order", "2");
		start(MinCiActivity.class, i).findViewById(R.id.imageView_mici_activity_myKaoQin).performClick();
		MyKaoqingActivity a = start(MyKaoqingActivity.class, nextStarted());
		int[] n = counts("1001", AttendanceApi.monthOf(0));
		until("my month", () -> text(a, R.id.textview_mykaoqing_daogang).length() > 0);
		assertEquals("张伟", text(a, R.id.textview_mykaoqing_xingming));
		assertEquals(AttendanceApi.monthOf(0).substring(5) + "月", text(a, R.id.textview_mykaoqing_riqiyue));
		assertEquals(n[1] + "天", text(a, R.id.tv_3));
		a.findViewById(R.id.relative_mykaoqing_jutiriqi).performClick();
		ListView months = popupList();
		// The picker lists seven months: the current one first, each next one a month earlier.
		assertEquals(7, months.getCount());
		for (int k = 0; k < 7; k++) {
			assertEquals(label(AttendanceApi.monthOf(-k)), months.getItemAtPosition(k));
		}
	}

	@Test
	public void fieldSignInWithANoteThenTheReport() {
		login("张伟");
		// The stored location preference is what ends up as the record's addr.
		cn.beldelix.SharedPreferencesUtils.put(app, "location", "北京市东城区王府井大街1号");
		WaichuQiandaoActivity a = start(WaichuQiandaoActivity.class);
		a.findViewById(R.id.button_note_waichuqiandao).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.editText_waichu_dialog)).setText("拜访客户 & 送合同");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the dialog's posted work, so the note is kept before signing.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.button_waichuqiandao).performClick();
		until("signed", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(QiandaoBaobiaoActivity.class.getName(), nextStarted().getComponent().getClassName());
		JSONObject last = newest();
		// The note holds an ampersand, and the stored record must contain it whole, along with
		// kind field and the preference address.
		assertEquals("1001 field 北京市东城区王府井大街1号 拜访客户 & 送合同", last.optString("workid") + " "
				+ last.optString("kind") + " " + last.optString("addr") + " " + last.optString("text"));
	}

	@Test
	public void signInReportShowsRowsOpensPhotosAndRefreshes() throws Exception {
		login("张伟");
		QiandaoBaobiaoActivity a = start(QiandaoBaobiaoActivity.class);
		ListView list = a.findViewById(R.id.listView_qiandaobaobiao);
		until("rows", () -> list.getAdapter().getCount() == 4);  // 表头加三条
		// Row 1 holds the newest record. Its photo view is invisible because that record has no
		// photo.
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("刘洋", ((TextView) newest.findViewById(R.id.textView_qiandaobaobiao_uname)).getText());
		assertEquals(View.INVISIBLE, newest.findViewById(R.id.imageView_qiandaobaobiao_tupian).getVisibility());
		list.getAdapter().getView(3, null, list).findViewById(R.id.imageView_qiandaobaobiao_tupian).performClick();
		// Tapping a photo opens the viewer with that record's image address.
		assertTrue(nextStarted().getStringExtra("img").endsWith("/files/sign1.png"));
		server.attendance.add("1003", CompanyServer.now(), "field").put("addr", "上海");
		a.onRefresh();
		// Advancing the main looper two seconds lets delayed work from the refresh run before the
		// wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		until("refreshed", () -> list.getAdapter().getCount() == 5);
		// The record added just now becomes the first data row.
		assertEquals("王芳", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView_qiandaobaobiao_uname)).getText());
	}

	@Test
	public void calendarDayShowsLateEarlyAndOutMinutes() {
		login("张伟");
		myDayToday();
		MyBaobiaoActivity a = start(MyBaobiaoActivity.class);
		tapDay(a.findViewById(R.id.mybaobiao_calendar), Calendar.getInstance());
		// Matches the times written by myDayToday.
		until("day", () -> text(a, R.id.textView_mybaobiao_shangban).equals("迟到12分钟"));
		assertEquals("早退30分钟", text(a, R.id.textView_mybaobiao_xiaban));
		assertEquals("90分钟", text(a, R.id.textView_mybaobiao_waichu));
	}

	/** Signs in on the sign tab, says yes to the photo and hands back one from the camera. */
	static void signWithAPhoto(QiandaoActivity a) {
		a.findViewById(R.id.button_fragment_sign).performClick();
		until("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// Returns an 8×8 bitmap in the "data" extra, where a capture intent without an output file
		// delivers its thumbnail.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	@Test
	public void signInTabUploadsThePhoto() {
		login("张伟");
		myDayToday();
		QiandaoActivity a = start(QiandaoActivity.class);
		tapDay(a.findViewById(R.id.calendar), Calendar.getInstance());
		until("calendar tab", () -> text(a, R.id.textView_fragment_kaoqing_shangban).equals("12"));
		// The calendar tab reads the same day: late 12, daogao "Yes", early 30, out 90.
		assertEquals("Yes 30 90", text(a, R.id.textView_fragment_kaoqing_daogao) + " "
				+ text(a, R.id.textView_fragment_kaoqing_xiaban) + " " + text(a, R.id.textView_fragment_kaoqing_waichu));
		// 没有记录的一天：不再显示上一次点的那天
		server.on("/appagent/api-app-get-kq.php", r -> new JSONArray());
		// Tapping again while the server answers with an empty array must clear every field.
		tapDay(a.findViewById(R.id.calendar), Calendar.getInstance());
		until("a day without a record", () -> text(a, R.id.textView_fragment_kaoqing_shangban).isEmpty());
		assertEquals("", text(a, R.id.textView_fragment_kaoqing_daogao) + text(a, R.id.textView_fragment_kaoqing_waichu));
		a.findViewById(R.id.radio_fragment_sign).performClick();
		((EditText) a.findViewById(R.id.editText_fragment_sign_comment)).setText("到客户处 & 签合同");
		signWithAPhoto(a);
		until("uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject last = newest();
		assertEquals("到客户处 & 签合同", last.optString("text"));
		// The uploaded file is named after the new record's Id.
		assertTrue(server.files.containsKey("sign-" + last.optString("Id") + ".jpg"));
		// 照片没传上去时说出来
		down(server, "/bin/upload.php");
		signWithAPhoto(a);
		// With the upload path failing, the screen must say so by toast.
		until("upload failed", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rankingListsTodaysArrivalsInOrder() {
		login("张伟");
		// An 08:10 arrival for worker 1005 today is added, so the ranking has five entries.
		server.attendance.add("1005", CompanyServer.now().substring(0, 10) + " 08:10:00", "office");
		Intent i = new Intent(app, MinCiActivity.class).putExtra("am", "08:47").putExtra("order", "3");
		MinCiActivity a = start(MinCiActivity.class, i);
		// Rank and time come from the intent extras order and am, joined by three spaces.
		assertEquals("3   08:47", text(a, R.id.textView_myRank));
		ListView list = a.findViewById(R.id.listView_minci);
		until("ranking", () -> list.getCount() == 5);
		String order = "";
		for (int k = 0; k < 5; k++) {
			order += ((Minci) list.getItemAtPosition(k)).getName();
		}
		// The five names must come in exactly this order.
		assertEquals("陈静李娜张伟刘洋王芳", order);
		View me = list.getAdapter().getView(2, null, list);
		assertEquals("3", ((TextView) me.findViewById(R.id.textView_minci_mc)).getText());
		// Only the logged-in user's row uses mici_myName_color.
		assertEquals(app.getResources().getColor(R.color.mici_myName_color),
				((TextView) me.findViewById(R.id.textView_minci_uname)).getCurrentTextColor());
		assertNotEquals(app.getResources().getColor(R.color.mici_myName_color),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView_minci_uname)).getCurrentTextColor());
	}

	/** The avatar view of a row bound to a loaded picture, after the picture has come. */
	static ImageView withItsPicture(View row) {
		ImageView img = row.findViewById(R.id.imageView_minci_title);
		Drawable loading = img.getDrawable();
		// Captures the drawable shown at bind time and waits until the loader replaces it.
		until("picture", () -> img.getDrawable() != loading);
		return img;
	}

	@Test
	public void rankingRowsPastTenAndRecycledRowsShowTheirOwn() throws Exception {
		login("张伟");
		JSONArray data = new JSONArray();
		for (int k = 0; k < 12; k++) {
			// Twelve entries with times from 08:10 to 08:21. Index 1 is the logged-in user with
			// their own picture; the rest have no picture.
			data.put(CompanyServer.json("uname", k == 1 ? "张伟" : "员工" + k, "jos", "工程师", "img",
					k == 1 ? server.userByName("张伟").optString("img") : "", "time", "08:" + (10 + k), "department", "研发部"));
		}
		data.getJSONObject(11).remove("time");  // 最后一行缺一项：前面十一行照样显示
		server.on("/api/api-get-working-earlier.php", r -> CompanyServer.json("order", "2", "data", data));
		MinCiActivity a = start(MinCiActivity.class);
		ListView list = a.findViewById(R.id.listView_minci);
		// Eleven rows are shown: the entry lacking time is dropped and the rest still appear.
		until("ranking", () -> list.getCount() == 11);
		View me = list.getAdapter().getView(1, null, list);
		ImageView img = withItsPicture(me);
		// 我的那一行（第2名，红名，有头像）回收给第11行
		list.getAdapter().getView(10, me, list);
		assertEquals("员工10", ((TextView) me.findViewById(R.id.textView_minci_uname)).getText());
		// Position 10, the eleventh row, shows no rank number. Recycling must reset name, rank,
		// colour and picture.
		assertEquals("", ((TextView) me.findViewById(R.id.textView_minci_mc)).getText());
		assertNotEquals(app.getResources().getColor(R.color.mici_myName_color),
				((TextView) me.findViewById(R.id.textView_minci_uname)).getCurrentTextColor());
		assertEquals(R.drawable.ic_launcher, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void whoIsAtWorkTabsCountsAndLetters() throws Exception {
		login("张伟");
		// Clears one user's picture, so a row without one can be checked later.
		server.userByName("陈静").put("img", "");
		ShangBrsActivity a = start(ShangBrsActivity.class);
		ListView list = a.findViewById(R.id.listView_renshu);
		until("counts", () -> text(a, R.id.text_shang_brs_always).equals("5"));
		// The list opens on the online tab, four of the five users.
		assertEquals("4", text(a, R.id.text_shang_brs_on_line));
		assertEquals("1", text(a, R.id.text_shang_brs_off_line));
		assertEquals(4, list.getCount());
		View pc = list.getAdapter().getView(2, null, list);
		assertEquals("王芳", ((TextView) pc.findViewById(R.id.textView_minci_uname)).getText());
		// Row 2 shows the pccj device icon.
		assertEquals(R.drawable.pccj, shadowOf(((ImageView) pc.findViewById(R.id.imageView_item_minci_on_line_type)).getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.linearLayout_shang_brs_off_line).performClick();
		until("offline", () -> list.getCount() == 1);
		assertEquals("陈静", ((Minci) list.getItemAtPosition(0)).getName());
		a.findViewById(R.id.linearLayout_shang_brs_always).performClick();
		until("all", () -> list.getCount() == 5);
		assertEquals("C", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView_item_top)).getText());
		View bar = a.findViewById(R.id.sidrbar);
		// Touches the centre of band 22 of 27 equal bands, y = height × 22.5 / 27. The assertions
		// expect the letter W to show and the list to jump to position 3.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("W", text(a, R.id.dialog));
		assertEquals(3, list.getSelectedItemPosition());
		// 有头像的行回收给没有头像的陈静：显示占位图
		View row = list.getAdapter().getView(1, null, list);
		ImageView img = withItsPicture(row);
		list.getAdapter().getView(0, row, list);
		assertEquals(R.drawable.ic_launcher, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void payslipCountsMissingOrNullAmountsAsZero() throws Exception {
		login("张伟");
		for (JSONObject row : server.rows("payroll-1001")) {
			// Drops making, sets 加班费 to JSON null and removes 扣脱岗 in every payroll row, so missing
			// and null amounts must both count as zero.
			row.remove("making");
			row.getJSONObject("payroll").put("加班费", JSONObject.NULL).remove("扣脱岗");
		}
		PayrollActivity a = start(PayrollActivity.class);
		// Gross is 9500 less the 500 of 加班费, giving 9000.
		until("payslip", () -> texts(a).contains("9000.0\n"));
		// 应发少了加班费500，扣款少了扣脱岗50
		for (String s : new String[] { "1813.5", "7186.5", "0.0", "100.0" }) {
			// Deductions are 1863.5 − 50 = 1813.5, and net is 9000 − 1813.5 = 7186.5.
			assertTrue(s + " in\n" + texts(a), texts(a).contains(s + "\n"));
		}
	}

	@Test
	public void attendanceScreensCloseTheirDialogWhenTheServerFails() {
		login("张伟");
		down(server, "/js_get_table.php");
		failsWithAMessage(() -> start(MyKaoqingActivity.class));
		ActivityController<KaoqingHuizongActivity> c = Robolectric.buildActivity(KaoqingHuizongActivity.class);
		// The report screen must fail the same way while being set up.
		failsWithAMessage(() -> c.setup());
		c.destroy();
		down(server, "/api/api-get-qiandao.php");
		failsWithAMessage(() -> start(QiandaoBaobiaoActivity.class));
		Intent picture = new Intent(app, TupianActivity.class).putExtra("img", "http://vpn.corp-gateway.example:8080/files/none.png");
		failsWithAMessage(() -> start(TupianActivity.class, picture));
		// 没有哪个月的报表：对话框关掉，不崩
		server.on("/js_get_table.php", r -> CompanyServer.json("data", new JSONArray()));
		start(MyKaoqingActivity.class);
		// Here no toast is expected; the wait only needs the dialog closed.
		until("no month", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedPickKeepsTheShownDepartmentAndMonth() {
		login("张伟");
		// 自己的月报：换月份失败
		MyKaoqingActivity m = start(MyKaoqingActivity.class);
		until("my month", () -> text(m, R.id.textview_mykaoqing_daogang).length() > 0);
		// From here on, every month change on this screen fails.
		down(server, "/appagent/api-app-get-kq-report-by-workerid.php");
		failsWithAMessage(() -> {
			m.findViewById(R.id.relative_mykaoqing_jutiriqi).performClick();
			pick(label(AttendanceApi.monthOf(-1)));
		});
		// 公司汇总：换部门、换月份失败，标签和行都不变
		ActivityController<KaoqingHuizongActivity> c = Robolectric.buildActivity(KaoqingHuizongActivity.class).setup();
		KaoqingHuizongActivity a = c.get();
		ListAdapter rows = ((ListView) a.findViewById(R.id.listView01)).getAdapter();
		until("report", () -> rows.getCount() == 5);
		down(server, "/js_get_table.php");
		failsWithAMessage(() -> {
			a.findViewById(R.id.rl_kaoqing_bumeng).performClick();
			pick("财务部");
		});
		failsWithAMessage(() -> {
			a.findViewById(R.id.rl_2).performClick();
			pick(label(AttendanceApi.monthOf(-2)));
		});
		// After both failed picks, the department label is still 全部, the month is still the
		// current one, and all 5 rows remain.
		assertEquals("全部 " + AttendanceApi.monthOf(0).substring(5) + " 5", text(a, R.id.textview_kaoqing_bumeng) + " "
				+ text(a, R.id.textview_riqi_yuefen) + " " + rows.getCount());
		c.destroy();
	}

	@Test
	public void payslipShowsMonthTotalsAndItems() {
		login("张伟");
		PayrollActivity a = start(PayrollActivity.class);
		until("payslip", () -> texts(a).contains("9500.0"));
		String shown = texts(a);
		// 应发 9500 = 6000+1500+500+300+400+600+200；扣款 1863.5；实发 9500-150-1713.5
		for (String s : new String[] { "工资单", "11", "月/2026", "9500.0", "1863.5", "7636.5", "6000.0", "1500.0",
				"500.0", "1300.0", "200.0", "1500.0", "213.5", "150.0" }) {
			// Net is 9500 − 1863.5 = 7636.5. Each value must be followed by a newline in texts(a).
			assertTrue(s + " in\n" + shown, shown.contains(s + "\n"));
		}
	}
}
