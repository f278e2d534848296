// Stand-in company server: the device, the user profiles, the web portal page, the home's work
// hours, and the generic row store (api-app-get / insert / update / delete) that several areas read and write.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import server.CompanyServer.Reply;
import server.CompanyServer.Request;

public class ShellApi {
	private final CompanyServer s;

	ShellApi(CompanyServer s, JSONObject seed) {
		this.s = s;
		s.on("/api/api-get-network-type.php", r -> CompanyServer.copy(s.device));
		s.on("/appagent/api-app-get-myinfo.php", this::myinfo);
		s.on("/appagent/api-app-set-myinfo.php", this::setMyinfo);
		s.on("/appagent/api-app-get-user-list-all.php", r -> userList(r, "Id", "uname", "department", "img",
				"mac", "userId", "jos", "tel"));
		s.on("/appagent/api-app-get-user-all.php", r -> userList(r, "Id", "uname", "department", "jos"));
		s.on("/", this::homePage);
		s.on("/appagent/api-app-main.php", this::workHours);
		s.on("/appagent/api-app-get.php", this::get);
		s.on("/appagent/api-app-insert.php", this::insert);
		s.on("/appagent/api-app-update.php", this::update);
		s.on("/appagent/api-app-delete.php", this::delete);
	}

	/** The caller's profile, or null when the office network or the device is unknown. */
	public JSONObject caller(Request r) {
		return s.user(r.mac(), r.oid());
	}

	private Object myinfo(Request r) throws Exception {
		if (!s.oids.contains(r.oid())) {
			return CompanyServer.fail("设备未登记");
		}
		JSONObject u = caller(r);
		if (u == null) {
			// A device of the company's network that has no profile yet: not registered.
			return CompanyServer.json("error", "0", "uname", "", "img", "", "department", "", "jos", "",
					"tel", "", "userId", "", "workid", "");
		}
		JSONObject out = CompanyServer.ok();
		for (String k : new String[] { "uname", "img", "department", "jos", "tel", "userId", "workid" }) {
			out.put(k, u.optString(k));
		}
		return out;
	}

	private Object setMyinfo(Request r) throws Exception {
		if (!s.oids.contains(r.oid())) {
			return CompanyServer.fail("设备未登记");
		}
		JSONObject u = caller(r);
		if (u == null) {
			int id = s.newId();
			u = CompanyServer.json("Id", String.valueOf(id), "mac", r.mac(), "oid", r.oid(),
					"workid", String.valueOf(id), "userId", "owifi_" + id, "img", "");
			s.users.add(u);
		}
		for (String k : new String[] { "uname", "tel", "department", "jos", "devname" }) {
			if (r.param(k) != null) {
				u.put(k, r.param(k));
			}
		}
		String img = r.param("img");
		if (img != null && !img.isEmpty()) {
			byte[] jpeg = Base64.getMimeDecoder().decode(img);
			u.put("img", s.store(r, "avatar-" + u.getString("Id") + "-" + s.newId() + ".jpg", jpeg));
		}
		JSONObject out = CompanyServer.ok();
		for (String k : new String[] { "uname", "department", "jos", "img", "tel", "workid" }) {
			out.put(k, u.optString(k));
		}
		return out;
	}

	private Object userList(Request r, String... fields) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject u : s.users) {
			if (!u.optString("uname").isEmpty()) {
				JSONObject o = new JSONObject();
				for (String f : fields) {
					o.put(f, u.optString(f));
				}
				out.put(o);
			}
		}
		return out;
	}

	private Object homePage(Request r) {
		String name = "访客";
		for (JSONObject u : s.users) {
			if (u.optString("mac").equals(r.param("mac", ""))) {
				name = u.optString("uname");
			}
		}
		return Reply.html("<html><head><meta charset=\"utf-8\"><title>企业门户</title></head><body>"
				+ "<h1>企业门户</h1><p>欢迎，" + name + "</p><p>设备 " + r.param("mac", "")
				+ "</p></body></html>");
	}

	/** The home's work start and end (the company's hours) and how many of the office are in today. */
	private Object workHours(Request r) throws Exception {
		if (caller(r) == null) {
			return CompanyServer.fail("设备未登记");
		}
		return CompanyServer.json("s", s.attendance.hours.getString("start"), "e", s.attendance.hours.getString("end"),
				"devnum", String.valueOf(s.attendance.arrivals(r.oid()).size()));
	}

	// ---- the generic row store ----

	private Object get(Request r) throws Exception {
		List<JSONObject> rows;
		String id = r.param("id");
		if (id != null) {
			rows = new ArrayList<JSONObject>();
			JSONObject row = s.row(id);
			if (row != null) {
				rows.add(row);
			}
		} else {
			rows = s.rows(r.param("key", ""));
		}
		return CompanyServer.json("rows", CompanyServer.page(rows, r.param("page")), "all_row_num", rows.size());
	}

	private Object insert(Request r) throws Exception {
		JSONObject row = new JSONObject();
		for (String k : r.form.keySet()) {
			row.put(k, r.form.get(k));
		}
		if ("myinfo".equals(r.query.get("myinfo"))) {
			JSONObject u = caller(r);
			row.put("myinfo", CompanyServer.json("uname", u == null ? "" : u.optString("uname"),
					"img", u == null ? "" : u.optString("img")));
		}
		s.insert(r.param("key", ""), row);
		return CompanyServer.json("error", "0", "Id", row.getString("Id"));
	}

	private Object update(Request r) throws Exception {
		JSONObject row = s.row(r.query.get("id"));
		if (row == null) {
			return CompanyServer.fail("no such row");
		}
		for (String k : r.form.keySet()) {
			row.put(k, r.form.get(k));
		}
		row.put("_mtime", CompanyServer.now());
		return CompanyServer.ok();
	}

	private Object delete(Request r) {
		return s.delete(r.param("id", "")) ? CompanyServer.ok() : CompanyServer.fail("no such row");
	}
}
