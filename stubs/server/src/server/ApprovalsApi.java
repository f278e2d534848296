// Stand-in company server: approvals: templates, applications and their decisions.
// Templates (seed "moulds") name their admin and approver chain by workid; an application is
// made from a template by the user found by mac+oid, and its approvers decide on it: all passed
// → 完成, one rejected → 中止.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import server.CompanyServer.Request;

public class ApprovalsApi {
	private final CompanyServer s;
	public final List<JSONObject> moulds;
	/** Applications: Id, mouldid, applicant (workid), num, approval_note, date_start, plugs (file names), approvers [{workid, pass}], stat, ctime. */
	public final List<JSONObject> apps;

	ApprovalsApi(CompanyServer s, JSONObject seed) throws org.json.JSONException {
		this.s = s;
		moulds = CompanyServer.list(seed.getJSONArray("moulds"));
		apps = CompanyServer.list(seed.getJSONArray("applications"));
		s.on("/appagent/api-get-approval-mould-list.php", this::mouldList);
		s.on("/appagent/api-set-approval-add.php", this::add);
		s.on("/appagent/api-get-my-approval-admin-list.php", r -> list(r, true));
		s.on("/appagent/api-get-my-approval-list.php", r -> list(r, false));
		s.on("/appagent/my-approval-admin-sucess.php", r -> decide(r, "1"));
		s.on("/appagent/my-approval-admin-stop.php", r -> decide(r, "2"));
		s.on("/appagent/api-app-set-approval-del.php", this::delete);
	}

	public JSONObject app(String id) {
		for (JSONObject a : apps) {
			if (a.optString("Id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	private JSONObject mould(String id) {
		for (JSONObject m : moulds) {
			if (m.optString("Id").equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** A user's uname, department, jos and img, plus the given extra pairs. */
	private JSONObject person(String workid, Object... extra) throws Exception {
		JSONObject u = s.userByWorkid(workid);
		JSONObject o = CompanyServer.json(extra);
		for (String k : new String[] { "uname", "department", "jos", "img" }) {
			o.put(k, u == null ? "" : u.optString(k));
		}
		return o;
	}

	private Object mouldList(Request r) throws Exception {
		if (s.user(r.mac(), r.oid()) == null) {
			return CompanyServer.fail("设备未登记");
		}
		JSONArray data = new JSONArray();
		for (JSONObject m : moulds) {
			JSONObject o = new JSONObject();
			for (String k : new String[] { "Id", "approval_title", "approval_note", "approval_type",
					"approval_type_name", "ctime" }) {
				o.put(k, m.optString(k));
			}
			JSONArray chain = m.getJSONArray("admin_list");
			JSONArray admins = new JSONArray();
			for (int i = 0; i < chain.length(); i++) {
				admins.put(person(chain.getString(i)));
			}
			o.put("approval_num", String.valueOf(chain.length()));
			o.put("admin", person(m.optString("admin")));
			o.put("admin_list", admins);
			data.put(o);
		}
		return CompanyServer.json("data", data);
	}

	private Object add(Request r) throws Exception {
		JSONObject u = s.user(r.mac(), r.oid());
		JSONObject m = mould(r.param("mouldid", ""));
		if (u == null || m == null) {
			return CompanyServer.fail(u == null ? "设备未登记" : "没有这个审批模板");
		}
		String id = String.valueOf(s.newId());
		JSONArray plugs = new JSONArray();
		String given = r.param("plugs", "");
		if (!given.isEmpty()) {
			for (String b64 : given.split(";")) {
				String name = "approval-" + id + "-" + plugs.length() + ".jpg";
				s.store(r, name, Base64.getMimeDecoder().decode(b64));
				plugs.put(name);
			}
		}
		JSONArray approvers = new JSONArray();
		JSONArray chain = m.getJSONArray("admin_list");
		for (int i = 0; i < chain.length(); i++) {
			approvers.put(CompanyServer.json("workid", chain.getString(i), "pass", "0"));
		}
		apps.add(CompanyServer.json("Id", id, "mouldid", m.getString("Id"), "applicant", u.getString("workid"),
				"num", r.param("num", ""), "approval_note", r.param("approval_note", ""),
				"date_start", r.param("date_start", ""), "plugs", plugs, "approvers", approvers,
				"stat", "等待", "ctime", CompanyServer.now()));
		return CompanyServer.json("error", "0", "Id", id);
	}

	/** Applications where the caller is an approver (asAdmin), or the caller's own. */
	private Object list(Request r, boolean asAdmin) throws Exception {
		JSONObject u = s.user(r.mac(), r.oid());
		if (u == null) {
			return CompanyServer.fail("设备未登记");
		}
		String me = u.getString("workid");
		JSONArray data = new JSONArray();
		for (JSONObject a : apps) {
			if (asAdmin ? approver(a, me) == null : !a.getString("applicant").equals(me)) {
				continue;
			}
			JSONObject m = mould(a.getString("mouldid"));
			JSONArray urls = new JSONArray();
			for (String name : CompanyServer.strings(a.getJSONArray("plugs"))) {
				urls.put(r.base() + "/files/" + name);
			}
			JSONArray people = new JSONArray();
			for (JSONObject p : CompanyServer.list(a.getJSONArray("approvers"))) {
				people.put(person(p.getString("workid"), "pass", p.getString("pass")));
			}
			JSONObject o = asAdmin ? person(a.getString("applicant")) : new JSONObject();
			o.put("Id", a.getString("Id"));
			o.put("approval_title", m.optString("approval_title"));
			o.put("approval_type", m.optString("approval_type"));
			o.put(asAdmin ? "mould_node" : "approval_note", m.optString("approval_note"));
			o.put(asAdmin ? "approval_stat" : "stat", a.getString("stat"));
			o.put("num", a.getString("num"));
			o.put("ctime", a.getString("ctime"));
			o.put("json", CompanyServer.json("approval_note", a.getString("approval_note"),
					"date_start", a.getString("date_start"), "plugs", urls));
			o.put("approval_mould", people);
			data.put(o);
		}
		return CompanyServer.json("data", data);
	}

	private static JSONObject approver(JSONObject a, String workid) throws Exception {
		for (JSONObject p : CompanyServer.list(a.getJSONArray("approvers"))) {
			if (p.getString("workid").equals(workid)) {
				return p;
			}
		}
		return null;
	}

	/** pass "1" approves (进行, or 完成 once every approver passed); "2" rejects (中止). */
	private Object decide(Request r, String pass) throws Exception {
		JSONObject u = s.user(r.mac(), r.oid());
		JSONObject a = app(r.param("id", ""));
		JSONObject me = a == null || u == null ? null : approver(a, u.getString("workid"));
		if (me == null) {
			return CompanyServer.fail("不是这个申请的审批人");
		}
		String stat = a.getString("stat");
		if (!(stat.equals("等待") || stat.equals("进行")) || !me.getString("pass").equals("0")) {
			return CompanyServer.fail("已审批");
		}
		me.put("pass", pass);
		if (pass.equals("2")) {
			a.put("stat", "中止");
			return CompanyServer.ok();
		}
		a.put("stat", "完成");
		for (JSONObject p : CompanyServer.list(a.getJSONArray("approvers"))) {
			if (!p.getString("pass").equals("1")) {
				a.put("stat", "进行");
			}
		}
		return CompanyServer.ok();
	}

	private Object delete(Request r) throws Exception {
		JSONObject u = s.user(r.mac(), r.oid());
		JSONObject a = app(r.param("id", ""));
		if (u == null || a == null || !a.getString("applicant").equals(u.getString("workid"))) {
			return CompanyServer.fail("没有这个申请");
		}
		apps.remove(a);
		return CompanyServer.ok();
	}
}
