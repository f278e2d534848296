// Stand-in company server: attendance: sign-in records, reports, rankings, who is at work, payroll.
// Office records come from the devices at the door (seeded: each user's days cycle over the
// workdays of the last months); field records from the app's sign-in. Every report is computed
// from the records against the company's work hours. Payroll rows live in the generic row store.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.CompanyServer.Request;

public class AttendanceApi {
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private final CompanyServer s;
	/** Work hours as seeded ("start", "end": "HH:mm") and in minutes of the day. */
	public final JSONObject hours;
	public final int start, end;
	/** Sign-in records, oldest first: Id, workid, ctime "yyyy-MM-dd HH:mm:ss", kind "office" or "field", addr, text, x, y, img. */
	public final List<JSONObject> records = new ArrayList<JSONObject>();
	/** Leave days, "workid yyyy-MM-dd". */
	public final Set<String> leaves = new HashSet<String>();
	private int nextId;

	AttendanceApi(CompanyServer s, JSONObject seed) throws JSONException {
		this.s = s;
		hours = seed.getJSONObject("hours");
		start = minutes(hours.getString("start"));
		end = minutes(hours.getString("end"));
		// 每人的日子按工作日循环："上班-下班"、只有"上班"、""（旷工）或"假"
		JSONObject days = seed.getJSONObject("days");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, 1 - seed.getInt("months"));
		String today = date(new Date());
		for (String workid : CompanyServer.keys(days)) {
			List<String> cycle = CompanyServer.strings(days.getJSONArray(workid));
			Calendar d = (Calendar) c.clone();
			for (int i = 0; date(d.getTime()).compareTo(today) < 0; d.add(Calendar.DAY_OF_MONTH, 1)) {
				if (workday(d)) {
					String day = cycle.get(i++ % cycle.size());
					for (String t : day.split("-")) {
						if (t.equals("假")) {
							leaves.add(workid + " " + date(d.getTime()));
						} else if (!t.isEmpty()) {
							add(workid, date(d.getTime()) + " " + t + ":00", "office");
						}
					}
				}
			}
		}
		JSONObject arrivals = seed.getJSONObject("today");
		for (String workid : CompanyServer.keys(arrivals)) {
			add(workid, today + " " + arrivals.getString(workid) + ":00", "office");
		}
		for (JSONObject f : CompanyServer.list(seed.getJSONArray("field"))) {
			Calendar d = Calendar.getInstance();
			d.add(Calendar.DAY_OF_MONTH, -f.getInt("ago"));
			JSONObject r = add(f.getString("workid"), date(d.getTime()) + " " + f.getString("time") + ":00", "field");
			for (String k : new String[] { "addr", "text", "x", "y", "img" }) {
				if (f.has(k)) {
					r.put(k, f.get(k));
				}
			}
		}
		s.on("/bin/sign.php", this::sign);
		s.on("/bin/upload.php", this::upload);
		s.on("/api/api-get-qiandao.php", this::signins);
		s.on("/appagent/api-app-get-kq.php", this::days);
		s.on("/js_get_table.php", this::report);
		s.on("/appagent/api-app-get-kq-report-by-workerid.php", this::personal);
		s.on("/api/api-get-working-earlier.php", this::ranking);
		s.on("/appagent/api-get-online-list.php", this::online);
	}

	/** Adds a record in time order (tests add their own too). */
	public JSONObject add(String workid, String ctime, String kind) {
		JSONObject r = CompanyServer.json("Id", "kq" + ++nextId, "workid", workid, "ctime", ctime,
				"kind", kind, "addr", "", "text", "", "x", "", "y", "", "img", JSONObject.NULL);
		int i = records.size();
		while (i > 0 && records.get(i - 1).optString("ctime").compareTo(ctime) > 0) {
			i--;
		}
		records.add(i, r);
		return r;
	}

	// ---- sign-in and its photo ----

	private Object sign(Request r) throws Exception {
		JSONObject u = s.shell.caller(r);
		if (u == null) {
			return CompanyServer.json("error", 1, "http_host", "", "rowid", "");
		}
		JSONObject rec = add(u.getString("workid"), CompanyServer.now(), "field");
		for (String k : new String[] { "addr", "text", "x", "y" }) {
			rec.put(k, r.param(k, ""));
		}
		return CompanyServer.json("error", 0, "http_host", r.base() + "/bin/upload.php", "rowid", rec.getString("Id"));
	}

	private Object upload(Request r) throws Exception {
		for (JSONObject rec : records) {
			if (rec.getString("Id").equals(r.param("rowid")) && s.shell.caller(r) != null) {
				byte[] jpeg = Base64.getMimeDecoder().decode(r.param("base64", ""));
				rec.put("img", s.store(r, "sign-" + rec.getString("Id") + ".jpg", jpeg));
				return CompanyServer.json("error", 0);
			}
		}
		return CompanyServer.fail("no such sign-in");
	}

	/** The field sign-ins of the caller's office, newest first. */
	private Object signins(Request r) throws Exception {
		JSONArray data = new JSONArray();
		for (int i = records.size() - 1; i >= 0; i--) {
			JSONObject rec = records.get(i);
			JSONObject u = s.userByWorkid(rec.getString("workid"));
			if (rec.getString("kind").equals("field") && u != null && u.optString("oid").equals(r.oid())) {
				data.put(CompanyServer.json("ctime", rec.get("ctime"), "uname", u.optString("uname"),
						"department", u.optString("department"), "text", rec.get("text"), "addr", rec.get("addr"),
						"img", rec.get("img"), "uimg", u.optString("img")));
			}
		}
		return CompanyServer.json("data", data);
	}

	// ---- one person's day ----

	/** What one person's records of one date say against the work hours. */
	public class Day {
		public final String date;
		public boolean worked, leave, absent;
		/** Minutes late, early and out; number of outings. */
		public int late, early, out, outs;
		public String arrived, left;
		public final List<String> outings = new ArrayList<String>();

		Day(String workid, String date) {
			this.date = date;
			List<JSONObject> office = new ArrayList<JSONObject>();
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject rec : records) {
				if (rec.optString("workid").equals(workid) && rec.optString("ctime").startsWith(date)) {
					all.add(rec);
					if (rec.optString("kind").equals("office")) {
						office.add(rec);
					}
				}
			}
			worked = !all.isEmpty();
			leave = leaves.contains(workid + " " + date);
			absent = !worked && !leave && workday(calendar(date)) && date.compareTo(date(new Date())) < 0;
			if (!office.isEmpty()) {
				arrived = office.get(0).optString("ctime");
				late = Math.max(0, minutes(arrived) - start);
			}
			if (office.size() > 1) {
				left = office.get(office.size() - 1).optString("ctime");
				early = Math.max(0, end - minutes(left));
			}
			// 外出：从外出签到到当天下一条公司记录，没有则到下班
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).optString("kind").equals("field")) {
					int until = end;
					for (int j = i + 1; j < all.size(); j++) {
						if (all.get(j).optString("kind").equals("office")) {
							until = minutes(all.get(j).optString("ctime"));
							break;
						}
					}
					outs++;
					out += Math.max(0, until - minutes(all.get(i).optString("ctime")));
					outings.add(all.get(i).optString("ctime"));
				}
			}
		}
	}

	/** The days of a month ("yyyy-MM") up to today. */
	public List<Day> month(String workid, String month) {
		List<Day> days = new ArrayList<Day>();
		Calendar d = calendar(month + "-01");
		String today = date(new Date());
		for (int m = d.get(Calendar.MONTH); d.get(Calendar.MONTH) == m && date(d.getTime()).compareTo(today) <= 0;) {
			days.add(new Day(workid, date(d.getTime())));
			d.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	/** Monday to Friday of the whole month. */
	public static int workdaysIn(String month) {
		Calendar d = calendar(month + "-01");
		int n = 0;
		for (int m = d.get(Calendar.MONTH); d.get(Calendar.MONTH) == m; d.add(Calendar.DAY_OF_MONTH, 1)) {
			n += workday(d) ? 1 : 0;
		}
		return n;
	}

	/** api-app-get-kq: one object per day of the month, with the keys of all three readers. */
	private Object days(Request r) throws Exception {
		JSONArray out = new JSONArray();
		JSONObject u = null;
		for (JSONObject c : s.users) {
			String id = c.optString("userId");
			if (id.substring(id.indexOf("_") + 1).equals(r.param("userid"))) {
				u = c;
			}
		}
		if (u == null) {
			return out;
		}
		for (Day d : month(u.optString("workid"), r.param("date", ""))) {
			out.put(CompanyServer.json("day", d.date, "week", WEEK[calendar(d.date).get(Calendar.DAY_OF_WEEK) - 1],
					"是否到岗", d.worked ? "Yes" : "No", "迟到分钟", String.valueOf(d.late),
					"早退分钟", String.valueOf(d.early), "外出分钟", String.valueOf(d.out),
					"working_days", d.worked ? "1" : "0", "chi_dao_time_len", d.late + "分钟",
					"zhao_tui_time_len", d.early + "分钟", "wai_chu_time_len", d.out + "分钟"));
		}
		return out;
	}

	// ---- monthly reports ----

	/** The month of a report page: 0 this month, -1 the one before, ... */
	public static String monthOf(int page) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, page);
		return new SimpleDateFormat("yyyy-MM").format(c.getTime());
	}

	/** js_get_table.php?table=kq_report&page: one row per person of the caller's office. */
	private Object report(Request r) throws Exception {
		if (!"kq_report".equals(r.param("table"))) {
			return null;
		}
		String month = monthOf(Integer.parseInt(r.param("page", "0")));
		JSONArray data = new JSONArray();
		for (JSONObject u : s.users) {
			if (u.optString("oid").equals(r.oid()) && !u.optString("uname").isEmpty()) {
				int[] n = new int[9];
				for (Day d : month(u.optString("workid"), month)) {
					int[] add = { d.worked ? 1 : 0, d.leave ? 1 : 0, d.absent ? 1 : 0, d.late > 0 ? 1 : 0, d.late,
							d.early > 0 ? 1 : 0, d.early, d.outs, d.out };
					for (int i = 0; i < add.length; i++) {
						n[i] += add[i];
					}
				}
				data.put(CompanyServer.json("month", month, "department", u.optString("department"),
						"workerid", u.optString("workid"), "uname", u.optString("uname"),
						"workdays_in_month", "" + workdaysIn(month), "workdays", "" + n[0], "leave_days", "" + n[1],
						"kuang_gong", "" + n[2], "late_times", "" + n[3], "late_time_len", "" + n[4],
						"leave_early_times", "" + n[5], "leave_early_time_len", "" + n[6], "go_out_times", "" + n[7],
						"go_out_times_len", "" + n[8]));
			}
		}
		return CompanyServer.json("data", data);
	}

	/** api-app-get-kq-report-by-workerid: one person's month, counts and the problem days. */
	private Object personal(Request r) throws Exception {
		String month = r.param("month", "");
		JSONArray late = new JSONArray(), early = new JSONArray(), absent = new JSONArray(), out = new JSONArray(),
				leave = new JSONArray();
		int worked = 0;
		for (Day d : month(r.param("workerid", ""), month)) {
			worked += d.worked ? 1 : 0;
			if (d.late > 0) {
				late.put(CompanyServer.json("daytime", d.arrived));
			}
			if (d.early > 0) {
				early.put(CompanyServer.json("daytime", d.left));
			}
			if (d.absent) {
				absent.put(CompanyServer.json("daytime", d.date));
			}
			if (d.leave) {
				leave.put(CompanyServer.json("daytime", d.date));
			}
			for (String t : d.outings) {
				out.put(CompanyServer.json("daytime", t));
			}
		}
		return CompanyServer.json("working_days_num", "" + worked, "working_valid_days_all", "" + workdaysIn(month),
				"event_chidaos_num", "" + late.length(), "recode_rows_invalid_num", "" + leave.length(),
				"event_goouts_num", "" + out.length(), "event_zaotius_num", "" + early.length(),
				"event_kuanggongs_num", "" + absent.length(), "event_chidaos", late, "event_zaotius", early,
				"event_kuanggongs", absent, "event_goouts", out, "event_qingjia", leave);
	}

	// ---- today ----

	/** Today's first record of each person of this office, in arrival order. */
	public List<JSONObject> arrivals(String oid) {
		List<JSONObject> first = new ArrayList<JSONObject>();
		Set<String> seen = new HashSet<String>();
		String today = date(new Date());
		for (JSONObject rec : records) {
			JSONObject u = s.userByWorkid(rec.optString("workid"));
			if (rec.optString("ctime").startsWith(today) && u != null && u.optString("oid").equals(oid)
					&& seen.add(rec.optString("workid"))) {
				first.add(rec);
			}
		}
		return first;
	}

	private Object ranking(Request r) throws Exception {
		JSONObject me = s.shell.caller(r);
		JSONArray data = new JSONArray();
		String order = "0";
		for (JSONObject rec : arrivals(r.oid())) {
			JSONObject u = s.userByWorkid(rec.getString("workid"));
			data.put(CompanyServer.json("uname", u.optString("uname"), "jos", u.optString("jos"), "img",
					u.optString("img"), "time", rec.getString("ctime").substring(11), "department",
					u.optString("department")));
			if (u == me) {
				order = String.valueOf(data.length());
			}
		}
		return CompanyServer.json("order", order, "data", data);
	}

	/** Who signed in today is online; the rest of the office is offline. Each list by initial. */
	private Object online(Request r) throws Exception {
		JSONArray online = new JSONArray(), offline = new JSONArray();
		List<JSONObject> people = new ArrayList<JSONObject>();
		for (JSONObject u : s.users) {
			if (u.optString("oid").equals(r.oid()) && !u.optString("uname").isEmpty()) {
				people.add(u);
			}
		}
		Collections.sort(people, (a, b) -> initial(a.optString("uname")).compareTo(initial(b.optString("uname"))));
		List<JSONObject> arrived = arrivals(r.oid());
		for (JSONObject u : people) {
			String ctime = "";
			boolean in = false;
			for (JSONObject rec : records) {
				if (rec.optString("workid").equals(u.optString("workid"))) {
					ctime = rec.optString("ctime");
					in = arrived.contains(rec);
					if (in) {
						break;
					}
				}
			}
			(in ? online : offline).put(CompanyServer.json("uname", u.optString("uname"), "jos", u.optString("jos"),
					"img", u.optString("img"), "ctime", ctime, "department", u.optString("department"),
					"devname", u.optString("devname"), "first_char_by_uname", initial(u.optString("uname"))));
		}
		return CompanyServer.json("online", online, "offline", offline);
	}

	// ---- helpers ----

	private static final int[] GB2312_AREA = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

	/** The pinyin initial of a name (GB2312's first level is in pinyin order), a Latin letter, or "|". */
	static String initial(String name) {
		if (name.isEmpty()) {
			return "|";
		}
		char ch = name.charAt(0);
		if (ch < 128) {
			return Character.isLetter(ch) ? String.valueOf(Character.toUpperCase(ch)) : "|";
		}
		byte[] b = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
		int code = b.length < 2 ? 0 : ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
		for (int i = GB2312_AREA.length - 2; i >= 0; i--) {
			if (code >= GB2312_AREA[i] && code < GB2312_AREA[GB2312_AREA.length - 1]) {
				return "ABCDEFGHJKLMNOPQRSTWXYZ".substring(i, i + 1);
			}
		}
		return "|";
	}

	static boolean workday(Calendar d) {
		int w = d.get(Calendar.DAY_OF_WEEK);
		return w != Calendar.SATURDAY && w != Calendar.SUNDAY;
	}

	/** Minutes of the day of "HH:mm" or of the time in "yyyy-MM-dd HH:mm:ss". */
	static int minutes(String t) {
		String hm = t.length() > 5 ? t.substring(11, 16) : t;
		return Integer.parseInt(hm.substring(0, 2)) * 60 + Integer.parseInt(hm.substring(3, 5));
	}

	static String date(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	static Calendar calendar(String date) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException(date);
		}
		return c;
	}
}
