/*
 * Robolectric screen tests for the project screens, run against the fake server that
 * ScreenTestBase provides through server, login, start, until, texts and nextStarted. Each test
 * logs in and starts an activity with the extras its caller would put. It then acts through the
 * views, polls with until for the asynchronous answers, and finally checks both the visible text
 * and the rows the server stored. swipeAndTap reveals and presses a row's hidden button. projects
 * opens the project list and waits until a given number of rows have loaded. Server rows persist
 * for the length of a test, so row indexes such as get(2) or get(3) count the existing rows plus
 * the ones the test added.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.beldelix.MySwipeRefreshLayout;
import cn.evteto.WheelView;

/** Projects: the overview, details and process entries, creating and editing, status and progress, and the pickers. */
public class CrmProjectsTest extends ScreenTestBase {

	/** Swipes a row of a QQListView sideways and taps the button it shows. */
	static void swipeAndTap(ListView list, int row, int button) {
		// getChildAt takes an index among the laid-out children, so subtracting the first visible
		// position turns the adapter row into a child index; a row scrolled out of view yields
		// null and the next line throws.
		View v = list.getChildAt(row - list.getFirstVisiblePosition());
		// The touch starts a quarter of the way across the list, at the row's vertical middle, so
		// every event lands on that row.
		float x = list.getWidth() / 4f, y = v.getTop() + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down, a move 150 px to the right, then up, each 10 ms apart: the list reads this as a
		// sideways swipe and opens a popup window holding the row's buttons.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 150, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 150, y, 0));
		// The button is looked up in the newest popup the application shadow recorded, so the
		// swipe must have opened one for this click to reach it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	/**
	 * Returns today shifted by offset days as yyyy-MM-dd in the default time zone; Calendar.add
	 * carries across month and year ends, so day(-30) and day(60) stay valid dates.
	 */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * The details screen lists a project's members and entry count, adds an entry through the
	 * creation screen, and deletes one from the process list with a swipe.
	 */
	@Test
	public void projectDetailsListAddAndDeleteProcessEntries() throws Exception {
		login("张伟");
		ProjectDetilsActivity d = start(ProjectDetilsActivity.class,
				new Intent(app, ProjectDetilsActivity.class).putExtra("id", 401));
		// Both a member name and the "(2)" entry count must be present, because they may arrive in
		// separate answers.
		until("details", () -> texts(d).contains("李娜") && texts(d).contains("(2)"));
		String shown = texts(d);
		assertTrue(shown, shown.contains("官网改版") && shown.contains("重做公司官网") && shown.contains("01/05")
				&& shown.contains("12/31") && shown.contains("张伟  王芳"));

		d.findViewById(R.id.imageView_projectdetils_tianjia).performClick();
		// Starting the activity with the intent the tap produced gives the creation screen exactly
		// the extras the details screen put.
		CreationProcessActivity c = start(CreationProcessActivity.class, nextStarted());
		((EditText) c.findViewById(R.id.editText_creationprocess_neir)).setText("接口联调");
		((RadioButton) c.findViewById(R.id.radio_creation_weixian)).setChecked(true);
		c.findViewById(R.id.textView_creation_baocun).performClick();
		// The screen finishes only after the server answers the save, so rows are read only once
		// isFinishing is true.
		until("saved", c::isFinishing);
		// Index 2 is the third entry of project 401: the two counted before plus the one just
		// saved.
		JSONObject row = server.rows("project-plan-401").get(2);
		assertEquals("接口联调", row.getString("projects_title"));
		assertEquals("危险", row.getString("style"));
		assertEquals("张伟", row.getJSONObject("myinfo").getString("uname"));
		// The details screen reloads its count when the creation screen returns, which turns "(2)"
		// into "(3)".
		until("count refreshed", () -> texts(d).contains("(3)"));

		d.findViewById(R.id.relativeLayout_projectDetils_g).performClick();
		// A one-slot array lets the lambda store the intent, because lambdas can capture only
		// effectively final locals; polling covers a start that happens after the click returns.
		Intent[] opened = new Intent[1];
		until("process list opened", () -> (opened[0] = nextStarted()) != null);
		Project_processActivity p = start(Project_processActivity.class, opened[0]);
		until("entries", () -> texts(p).contains("接口联调"));
		assertTrue(texts(p).contains("2016-04-01 09:00:00"));
		// Row 0 holds the entry stored as 501, so the swipe-delete must remove its text from the
		// screen and its row from the server.
		swipeAndTap((ListView) p.findViewById(R.id.listView_process_list), 0, R.id.button_delete);
		until("deleted", () -> !texts(p).contains("首页设计定稿"));
		assertNull(server.row("501"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for both the row count and the not-started counter, since the list and the status
	 * counters can fill at different times.
	 */
	ProjectActivity projects(int rows) {
		login("张伟");
		ProjectActivity p = start(ProjectActivity.class);
		ListView list = (ListView) p.findViewById(R.id.listView_project_list);
		until("projects", () -> list.getAdapter().getCount() == rows && !text(p, R.id.textView_project_wei).isEmpty());
		return p;
	}

	@Test
	public void projectOverviewAndDelete() {
		// The three existing projects are one of each status, hence one not started, one in
		// progress and one finished.
		ProjectActivity p = projects(3);
		assertEquals("1 1 1", text(p, R.id.textView_project_wei) + " " + text(p, R.id.textView_project_jin) + " "
				+ text(p, R.id.textView_project_ywc));
		assertTrue(texts(p).contains("2015-03-01 至 2015-06-30"));
		ListView list = (ListView) p.findViewById(R.id.listView_project_list);
		// Project rows use a delete button id that differs from the one on process rows; row 1 is
		// project 402.
		swipeAndTap(list, 1, R.id.button_process_delect);
		until("deleted", () -> list.getAdapter().getCount() == 2);
		assertNull(server.row("402"));
		assertFalse(texts(p).contains("年度审计"));
	}

	@Test
	public void createProjectWithDatesLeaderAndParticipantsThenEditOne() throws Exception {
		ProjectActivity p = projects(3);
		p.findViewById(R.id.imageview_project_tianjia).performClick();
		NewProjectActivity n = start(NewProjectActivity.class, nextStarted());
		((EditText) n.findViewById(R.id.editText_newproject_xiangmum)).setText("客户回访");
		((EditText) n.findViewById(R.id.editText_newproject_gaishu)).setText("回访重点客户");
		// Opens the date picker popup; moving the year wheel up one item and confirming sets the
		// end date one year ahead.
		n.findViewById(R.id.linear_project_endtime).performClick();
		View picker = shadowOf(app).getLatestPopupWindow().getContentView();
		WheelView year = (WheelView) picker.findViewById(R.id.year);
		year.setCurrentItem(year.getCurrentItem() + 1);
		picker.findViewById(R.id.button_datepic_qued).performClick();
		// substring(4) drops the year from today's yyyy-MM-dd, leaving "-MM-dd", which is appended
		// to next year.
		String end = (Calendar.getInstance().get(Calendar.YEAR) + 1) + day(0).substring(4);
		assertEquals(end, text(n, R.id.textView_newproject_jieshu));

		n.findViewById(R.id.linear_project_fuzeren).performClick();
		// The picker is started for a result; Robolectric does not pass results between
		// activities, so the member screen's result is handed back with receiveResult.
		IntentForResult asked = shadowOf(n).getNextStartedActivityForResult();
		MemberActivity m = start(MemberActivity.class, asked.intent);
		ListView members = (ListView) m.findViewById(R.id.listView_member);
		until("members", () -> members.getAdapter().getCount() == 5);
		// Member row 1 becomes the leader and is saved as admin "2".
		members.performItemClick(null, 1, 1);
		shadowOf(n).receiveResult(asked.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());

		n.findViewById(R.id.linear_project_chengyuan).performClick();
		asked = shadowOf(n).getNextStartedActivityForResult();
		ParticiPator_Activity c = start(ParticiPator_Activity.class, asked.intent);
		ListView people = (ListView) c.findViewById(R.id.listView_pator);
		until("people", () -> people.getCount() == 5);
		// Rows 0, 2 and 4 are checked, and the second tap on row 4 unchecks it, leaving two picks:
		// they show as "2人" and are saved as users_list "1,3".
		for (int row : new int[] { 0, 2, 4, 4 }) {
			people.performItemClick(null, row, row);
		}
		c.findViewById(R.id.textView_patro_baocun).performClick();
		shadowOf(n).receiveResult(asked.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertTrue(texts(n), texts(n).contains("李娜\n") && texts(n).contains("2人"));

		n.findViewById(R.id.textView_newproject_baocun).performClick();
		until("saved", n::isFinishing);
		// Index 3 is the new project after the three existing ones; its start date was never set,
		// so it is saved as today.
		JSONObject row = server.rows("project_plan").get(3);
		assertEquals("客户回访 2 1,3 " + day(0) + " " + end, row.getString("projects_title") + " " + row.getString("admin")
				+ " " + row.getString("users_list") + " " + row.getString("projects_time_s") + " "
				+ row.getString("projects_time_e"));
		ListView list = (ListView) p.findViewById(R.id.listView_project_list);
		until("list reloaded", () -> list.getAdapter().getCount() == 4);

		// Swiping row 1 (project 402) and pressing its edit button opens the same form in edit
		// mode; the wait for the leader name ensures the form has been filled before the title
		// changes.
		swipeAndTap(list, 1, R.id.button_delete_bianji);
		NewProjectActivity e = start(NewProjectActivity.class, nextStarted());
		until("leader shown", () -> "王芳".equals(text(e, R.id.textView_newproject_fuzeren)));
		((EditText) e.findViewById(R.id.editText_newproject_xiangmum)).setText("年度审计（复核）");
		e.findViewById(R.id.textView_newproject_baocun).performClick();
		until("updated", e::isFinishing);
		row = server.row("402");
		// Only the title was edited, so the leader, the members and the description must be saved
		// as they were stored.
		assertEquals("年度审计（复核） 3 3,5 配合外部审计", row.getString("projects_title") + " " + row.getString("admin") + " "
				+ row.getString("users_list") + " " + row.getString("projects_content"));
		until("list shows the edit", () -> texts(p).contains("年度审计（复核）"));
	}

	/** Started today: in progress; ended today: finished; a third of the way through: 33%. */
	@Test
	public void statusAndProgressFollowTheDates() throws Exception {
		login("张伟");
		// Started today with five days left gives 0% and in progress; ended today gives 100% and
		// finished; 30 days gone of 90 gives 30/90, shown truncated as 33%.
		String[][] projects = { { "450", day(0), day(5) }, { "451", day(-5), day(0) }, { "452", day(-30), day(60) } };
		int[] badges = { R.drawable.biaoqian_jxz, R.drawable.biaoqian_ywc, R.drawable.biaoqian_jxz };
		String[] progress = { "实际进度0%", "实际进度100%", "实际进度33%" };
		for (int i = 0; i < projects.length; i++) {
			server.insert("project_plan", new JSONObject().put("Id", projects[i][0]).put("projects_title", "P" + i)
					.put("projects_time_s", projects[i][1]).put("projects_time_e", projects[i][2]));
			ProjectDetilsActivity d = start(ProjectDetilsActivity.class,
					new Intent(app, ProjectDetilsActivity.class).putExtra("id", Integer.parseInt(projects[i][0])));
			String want = progress[i];
			until(want, () -> texts(d).contains(want));
			// The status badge is checked by the drawable resource its background was created
			// from.
			assertEquals(badges[i], shadowOf(d.findViewById(R.id.imageView_projectdetils_biaoqian).getBackground())
					.getCreatedFromResId());
		}
		// with the seeded projects (one of each): 1 not started, 3 in progress, 2 finished
		ProjectActivity p = projects(6);
		assertEquals("1 3 2", text(p, R.id.textView_project_wei) + " " + text(p, R.id.textView_project_jin) + " "
				+ text(p, R.id.textView_project_ywc));

		// dates with a time part: shown and saved like plain dates
		String s = day(-30) + " 09:00:00", e = day(60) + " 18:00:00";
		server.insert("project_plan", new JSONObject().put("Id", "453").put("projects_title", "P3")
				.put("projects_time_s", s).put("projects_time_e", e).put("admin", "1").put("users_list", "1"));
		ProjectDetilsActivity d = start(ProjectDetilsActivity.class, new Intent(app, ProjectDetilsActivity.class).putExtra("id", 453));
		until("实际进度33%", () -> texts(d).contains("实际进度33%"));
		// Extras with flag 2 open the form in edit mode on project 453, with no change made before
		// saving.
		NewProjectActivity edit = start(NewProjectActivity.class, new Intent(app, NewProjectActivity.class).putExtra("flag", 2)
				.putExtra("id", 453).putExtra("title", "P3").putExtra("stime", s).putExtra("etime", e)
				.putExtra("uname", "1").putExtra("unames", "1"));
		edit.findViewById(R.id.textView_newproject_baocun).performClick();
		until("updated", edit::isFinishing);
		// The list opened earlier must show both stored dates, time part included, joined by "至".
		until("listed", () -> texts(p).contains(s + " 至 " + e));
	}

	/** Unchecking the only pick sends none; a failed load or refresh ends its progress with a notice. */
	@Test
	public void participantPickerUncheckAndFailures() {
		login("张伟");
		ParticiPator_Activity c = start(ParticiPator_Activity.class);
		ListView people = (ListView) c.findViewById(R.id.listView_pator);
		until("people", () -> people.getCount() == 5);
		// The second tap on the same row unchecks it, so saving with nothing picked returns a
		// result that has no uids extra.
		people.performItemClick(null, 0, 0);
		people.performItemClick(null, 0, 0);
		c.findViewById(R.id.textView_patro_baocun).performClick();
		assertNull(shadowOf(c).getResultIntent().getStringExtra("uids"));

		// server.on replaces the handler for that path with one that throws, so every later
		// user-list request fails.
		server.on("/appagent/api-app-get-user-all.php", r -> { throw new Exception("down"); });
		ParticiPator_Activity f = start(ParticiPator_Activity.class);
		// A failed first load hides the loading bar and shows the network notice.
		until("load failed", () -> f.findViewById(R.id.loading_progressBar_pator).getVisibility() == View.GONE);
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		MySwipeRefreshLayout pull = (MySwipeRefreshLayout) f.findViewById(R.id.mySwipeRefreshLayout_news_pator);
		// The refresh is started by hand, because no pull gesture is made; the spinner must stop
		// once the failing request returns.
		pull.setRefreshing(true);
		f.onRefresh();
		CrmCustomersTest.later();
		until("refresh failed", () -> !pull.isRefreshing());
	}
}
