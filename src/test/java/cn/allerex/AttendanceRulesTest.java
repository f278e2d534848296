/*
 * Checks how the attendance report, one worker's month view and the day list derive their figures
 * from raw sign-in records, against work hours 09:00-18:00. Before each test, worker 1005's
 * records and leaves for last month are replaced by a fixed pattern on that month's first six
 * weekdays. Each test then opens a screen and compares the values it shows with that pattern. The
 * expected figures are written in terms of the weekday count of the month, so they hold for any
 * month.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.allerex.kaoqing.KaoqingDetailActivity;
import cn.allerex.kaoqing.KaoqingHuizongActivity;
import cn.allerex.kaoqing.MyKaoqingActivity;
import cn.jalnenex.KaoqingDetail;
import cn.jalnenex.Kaoqing_All;
import server.AttendanceApi;

/**
 * The rules the attendance screens rest on, against work hours 09:00-18:00: late from the first
 * office record, early from the last, out from a field sign-in to the next office record, leave and
 * absence, on-duty days. 陈静's last month is replaced by crafted records.
 */
public class AttendanceRulesTest extends ScreenTestBase {
	/**
	 * Parsed below as "yyyy-MM", so every record and leave built in this test starts with this
	 * prefix.
	 */
	String month = AttendanceApi.monthOf(-1);
	/**
	 * Filled in calendar order by the setup, so index 0 is the month's first weekday. The expected
	 * absence counts depend on its size.
	 */
	List<String> w = new ArrayList<String>();

	/**
	 * Adds one record per time of day for worker 1005 on that day. The seconds are fixed at 00,
	 * which is why the screens show times such as 09:01:00.
	 */
	void add(String day, String kind, String... times) {
		for (String t : times) {
			server.attendance.add("1005", day + " " + t + ":00", kind);
		}
	}

	@Before
	public void craftLastMonth() throws Exception {
		login("张伟");
		// Existing records and leaves for 1005 in that month are cleared first; otherwise seeded
		// data would change the counts the assertions expect.
		server.attendance.records.removeIf(r -> r.optString("workid").equals("1005") && r.optString("ctime").startsWith(month));
		server.attendance.leaves.removeIf(l -> l.startsWith("1005 " + month));
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
		// The month is captured once at the start, and the loop runs until adding a day rolls the
		// calendar into the next month.
		for (int m = c.get(Calendar.MONTH); c.get(Calendar.MONTH) == m; c.add(Calendar.DAY_OF_MONTH, 1)) {
			if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				w.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
			}
		}
		add(w.get(0), "office", "09:00", "18:00");  // 准时
		add(w.get(1), "office", "09:01", "17:59");  // 迟到1分钟，早退1分钟
		add(w.get(2), "office", "08:50");  // 没有下班记录：不算早退
		// w3 没有记录：旷工
		server.attendance.leaves.add("1005 " + w.get(4));
		// The 11:30 office record ends the field sign-in at 10:00, giving one outing of 90
		// minutes.
		add(w.get(5), "office", "09:00", "11:30", "18:00");
		add(w.get(5), "field", "10:00");  // 外出到11:30
	}

	@Test
	public void reportRowCountsLateEarlyOutLeaveAndAbsence() {
		ActivityController<KaoqingHuizongActivity> c = Robolectric.buildActivity(KaoqingHuizongActivity.class).setup();
		ListAdapter rows = ((ListView) c.get().findViewById(R.id.listView01)).getAdapter();
		// The report starts on the current month with five rows; the month is then switched
		// through the picker.
		until("report", () -> rows.getCount() == 5);
		c.get().findViewById(R.id.rl_2).performClick();
		AttendanceJobsTest.pick(AttendanceJobsTest.label(month));
		until("last month", () -> ((Kaoqing_All) rows.getItem(4)).getMonth().equals(month));
		Kaoqing_All k = (Kaoqing_All) rows.getItem(4);
		// 4 worked days (w0, w1, w2, w5), 1 leave (w4), and absences equal to all weekdays minus
		// those 5. There is 1 late of 1 minute (09:01), 1 early of 1 minute (17:59) and 1 outing
		// of 90 minutes. w2's single 08:50 record counts neither as late nor as early.
		assertEquals("陈静 4/" + w.size() + " 1 " + (w.size() - 5) + " 1 1 1 1 1 90",
				k.getUname() + " " + k.getWorkdays() + "/" + k.getWorkdays_in_month() + " " + k.getLeave_days() + " "
						+ k.getKuang_gong() + " " + k.getLate_times() + " " + k.getLate_time_len() + " "
						+ k.getLeave_early_times() + " " + k.getLeave_early_time_len() + " " + k.getGo_out_times() + " "
						+ k.getGo_out_times_len());
		c.destroy();
	}

	@Test
	public void personsMonthListsEachProblemDayByKind() {
		Intent i = new Intent(app, MyKaoqingActivity.class).putExtra("type", 0).putExtra("date", month)
				.putExtra("workerid", "1005").putExtra("uname", "陈静");
		MyKaoqingActivity a = start(MyKaoqingActivity.class, i);
		until("month", () -> AttendanceJobsTest.text(a, R.id.tv_3).equals("1天"));
		assertEquals("1天 1天 4/" + w.size(), AttendanceJobsTest.text(a, R.id.tv_6) + " "
				+ AttendanceJobsTest.text(a, R.id.tv_9) + " " + AttendanceJobsTest.text(a, R.id.textview_mykaoqing_daogang));
		ListAdapter days = ((ListView) a.findViewById(R.id.listview_mykaoqing_yichang)).getAdapter();
		// One absence row for each of the N-5 unworked, unexcused weekdays, plus one late, one
		// early, one outing and one leave row.
		assertEquals(w.size() - 5 + 4, days.getCount());
		// Late and early rows come first, then absences in date order starting at w3, and the
		// outing and leave rows come last.
		assertEquals("迟到 " + w.get(1) + " 09:01:00", kind(days, 0));
		assertEquals("早退 " + w.get(1) + " 17:59:00", kind(days, 1));
		assertEquals("旷工 " + w.get(3), kind(days, 2));
		assertEquals("外出 " + w.get(5) + " 10:00:00", kind(days, days.getCount() - 2));
		assertEquals("请假 " + w.get(4), kind(days, days.getCount() - 1));
	}

	/**
	 * Renders one problem-day row as its label and date, as the assertions compare them.
	 */
	static String kind(ListAdapter days, int i) {
		cn.jalnenex.YiChanshuju y = (cn.jalnenex.YiChanshuju) days.getItem(i);
		return y.getBeizhu() + " " + y.getDate();
	}

	@Test
	public void dayListMarksOnDutyDays() {
		// Worker 1001 gets a record on w3 and loses any on w0, so those two days must show
		// opposite on-duty marks.
		server.attendance.add("1001", w.get(3) + " 09:00:00", "office");
		server.attendance.records.removeIf(r -> r.optString("workid").equals("1001") && r.optString("ctime").startsWith(w.get(0)));
		KaoqingDetailActivity a = start(KaoqingDetailActivity.class, new Intent(app, KaoqingDetailActivity.class).putExtra("date", month));
		ListView list = a.findViewById(R.id.listView_kaoqingdetail);
		until("days", () -> list.getAdapter() != null);
		KaoqingDetail first = (KaoqingDetail) list.getItemAtPosition(0);
		// The list starts on the first calendar day rather than the first weekday.
		assertEquals(month + "-01", first.getDay());
		for (int k = 0; k < list.getCount(); k++) {
			KaoqingDetail d = (KaoqingDetail) list.getItemAtPosition(k);
			if (d.getDay().equals(w.get(0)) || d.getDay().equals(w.get(3))) {
				assertEquals(d.getDay(), d.getDay().equals(w.get(0)) ? "未到岗" : "到岗", d.getDaogan());
			}
		}
	}
}
