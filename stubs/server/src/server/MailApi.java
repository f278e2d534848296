// Stand-in company server: mail, notices, the work circle, the blog and shares.
// Rows live in the generic store: "mail" (one per recipient), "owifi-mail-mysend-<workid>" (the
// sender's outbox, read by api-app-get.php), "notice", "blog" and "share" (deleted through
// api-app-delete.php). Seeded from the "mail" section of seed.json.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import server.CompanyServer.Reply;
import server.CompanyServer.Request;

public class MailApi {
	private final CompanyServer s;

	MailApi(CompanyServer s, JSONObject seed) throws JSONException {
		this.s = s;
		for (JSONObject m : CompanyServer.list(seed.getJSONArray("sent"))) {
			send(s.userByWorkid(m.getString("from")), m.getString("unames"), m.getString("subject"),
					m.getString("content"), m.getString("ctime"), CompanyServer.strings(m.getJSONArray("read")));
		}
		for (String key : new String[] { "notice", "blog", "share" }) {
			for (JSONObject row : CompanyServer.list(seed.getJSONArray(key))) {
				s.insert(key, row);
			}
		}
		s.on("/appagent/api-app-get-mail-list.php", this::mailList);
		s.on("/appagent/api-app-set-new-mail.php", this::newMail);
		s.on("/mail_detail.html", this::mailPage);
		s.on("/appagent/api-app-get-global-count.php", this::counts);
		s.on("/appagent/api-get-notice-list.php", this::notices);
		s.on("/appagent/api-app-get-blog-list.php", this::blogList);
		s.on("/article.html", this::blogPage);
		s.on("/appagent/api-app-get-share.php", r -> me(r) == null ? null : shares(r, null));
		s.on("/appagent/api-app-get-share-by-uname.php",
				r -> me(r) == null ? null : CompanyServer.json("data", shares(r, r.mac())));
		s.on("/appagent/api-app-set-point.php", this::like);
		s.on("/appagent/api-app-set-new-comment.php", this::comment);
		s.on("/appagent/api-app-set-new-share.php", this::newShare);
		s.on("/appagent/api-uploadfile.php", this::upload);
	}

	/** The caller; the share list by name gives the poster's mac instead, so there it is the poster. */
	private JSONObject me(Request r) {
		return s.user(r.mac(), r.oid());
	}

	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<JSONObject>(rows);
		Collections.reverse(out);
		return out;
	}

	// ---- mail ----

	/** One mail per known recipient and one outbox row; null when no recipient is known. */
	private JSONObject send(JSONObject from, String unames, String subject, String content, String ctime,
			List<String> readBy) throws JSONException {
		List<JSONObject> to = new ArrayList<JSONObject>();
		for (String name : unames.split("[,，;；\\s]+")) {
			if (s.userByName(name) != null) {
				to.add(s.userByName(name));
			}
		}
		if (to.isEmpty()) {
			return null;
		}
		for (JSONObject u : to) {
			JSONObject mail = CompanyServer.json("to", u.getString("workid"), "from", from.getString("workid"),
					"unames", unames, "subject", subject, "content", content, "ctime", ctime);
			if (readBy.contains(u.getString("workid"))) {
				mail.put("read", "1");
			}
			s.insert("mail", mail);
		}
		String key = "owifi-mail-mysend-" + from.getString("workid");
		JSONObject row = s.insert(key, CompanyServer.json("unames", unames, "subject", subject, "content", content,
				"ctime", ctime, "from", CompanyServer.json("uname", from.getString("uname"), "img", from.getString("img"))));
		s.rows(key).remove(row);
		s.rows(key).add(0, row);
		return row;
	}

	private Object newMail(Request r) throws Exception {
		JSONObject me = me(r);
		JSONObject row = me == null ? null : send(me, r.param("unames", ""), r.param("subject", ""),
				r.param("content", ""), CompanyServer.now(), new ArrayList<String>());
		return row == null ? null : CompanyServer.json("error", "0", "Id", row.getString("Id"));
	}

	private Object mailList(Request r) throws Exception {
		JSONObject me = me(r);
		if (me == null) {
			return null;
		}
		JSONArray rows = new JSONArray();
		for (JSONObject m : newestFirst(s.rows("mail"))) {
			if (m.getString("to").equals(me.getString("workid"))) {
				JSONObject from = s.userByWorkid(m.getString("from"));
				JSONObject o = CompanyServer.json("Id", m.getString("Id"), "subject", m.getString("subject"),
						"content", m.getString("content"), "ctime", m.getString("ctime"),
						"from", CompanyServer.json("uname", from.getString("uname"), "img", from.getString("img")));
				if (m.has("read")) {
					o.put("read", m.getString("read"));
				}
				rows.put(o);
			}
		}
		return CompanyServer.json("rows", rows);
	}

	/** The mail (or outbox row) as a page; a recipient opening it marks it read. */
	private Object mailPage(Request r) throws Exception {
		JSONObject me = me(r);
		JSONObject m = s.row(r.param("Id", ""));
		if (me == null || m == null || !m.has("subject")) {
			return null;
		}
		String from = m.has("from") && m.get("from") instanceof String
				? s.userByWorkid(m.getString("from")).getString("uname") : m.getJSONObject("from").getString("uname");
		if (me.getString("workid").equals(m.optString("to"))) {
			m.put("read", "1");
		}
		return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + esc(m.getString("subject"))
				+ "</title></head><body><h3>" + esc(m.getString("subject")) + "</h3><p>发件人：" + esc(from)
				+ "<br>收件人：" + esc(m.getString("unames")) + "<br>时间：" + m.getString("ctime") + "</p><div>"
				+ esc(m.getString("content")) + "</div></body></html>");
	}

	/** Badges: approvals waiting for the caller's decision, unread mails, notices not yet listed by the caller. */
	private Object counts(Request r) throws Exception {
		JSONObject me = me(r);
		if (me == null) {
			return null;
		}
		int mails = 0;
		for (JSONObject m : s.rows("mail")) {
			if (m.getString("to").equals(me.getString("workid")) && !m.has("read")) {
				mails++;
			}
		}
		int notices = 0;
		for (JSONObject n : s.rows("notice")) {
			if (!CompanyServer.strings(n.getJSONArray("seen")).contains(me.getString("workid"))) {
				notices++;
			}
		}
		int approvals = 0;
		for (JSONObject a : s.approvals.apps) {
			for (JSONObject p : CompanyServer.list(a.getJSONArray("approvers"))) {
				if (p.getString("workid").equals(me.getString("workid")) && p.getString("pass").equals("0")
						&& (a.getString("stat").equals("等待") || a.getString("stat").equals("进行"))) {
					approvals++;
				}
			}
		}
		return CompanyServer.json("approval_count", String.valueOf(approvals),
				"new_mail_count", String.valueOf(mails), "new_notice_connt", String.valueOf(notices));
	}

	// ---- notices and the blog ----

	private Object notices(Request r) throws Exception {
		JSONObject me = me(r);
		if (me == null) {
			return null;
		}
		JSONArray data = new JSONArray();
		for (JSONObject n : newestFirst(s.rows("notice"))) {
			JSONObject by = s.userByName(n.getString("uname"));
			data.put(CompanyServer.json("Id", n.getString("Id"), "title", n.getString("title"), "notice",
					n.getString("notice"), "ctime", n.getString("ctime"), "exptime", n.getString("exptime"), "uname",
					n.getString("uname"), "department", by.getString("department"), "jos", by.getString("jos")));
			if (!CompanyServer.strings(n.getJSONArray("seen")).contains(me.getString("workid"))) {
				n.getJSONArray("seen").put(me.getString("workid"));
			}
		}
		return CompanyServer.json("data", data);
	}

	private Object blogList(Request r) throws Exception {
		if (me(r) == null) {
			return null;
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject b : newestFirst(s.rows("blog"))) {
			JSONObject by = s.userByName(b.getString("uname"));
			rows.add(CompanyServer.json("Id", b.getString("Id"), "title", b.getString("title"), "content",
					b.getString("content"), "ctime", b.getString("ctime"), "read", b.getString("read"),
					"myinfo", CompanyServer.json("uname", by.getString("uname"), "department", by.getString("department"),
							"jos", by.getString("jos"), "img", by.getString("img").replaceFirst("^https?://[^/]+/", "")),
					"count", CompanyServer.json("count", b.getString("comments"))));
		}
		return CompanyServer.json("rows", CompanyServer.page(rows, r.param("page", "0")));
	}

	/** The post's page; each view counts as a read. */
	private Object blogPage(Request r) throws Exception {
		JSONObject b = s.row(r.param("id", ""));
		if (me(r) == null || b == null || !b.has("html")) {
			return null;
		}
		b.put("read", String.valueOf(Integer.parseInt(b.getString("read")) + 1));
		return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + esc(b.getString("title"))
				+ "</title></head><body><h2>" + esc(b.getString("title")) + "</h2><p>" + esc(b.getString("uname")) + " "
				+ b.getString("ctime") + "</p>" + b.getString("html") + "</body></html>");
	}

	// ---- the work circle ----

	/** The feed (or one poster's shares, by mac), newest first, a page at a time. */
	private JSONArray shares(Request r, String posterMac) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject sh : newestFirst(s.rows("share"))) {
			JSONObject by = s.userByWorkid(sh.getString("workid"));
			if (posterMac != null && !by.getString("mac").equals(posterMac)) {
				continue;
			}
			JSONObject o = CompanyServer.json("Id", sh.getString("Id"), "topic", sh.getString("topic"), "addr",
					sh.getString("addr"), "mtime", sh.getString("mtime"), "myinfo", CompanyServer.json("uname",
							by.getString("uname"), "img", by.getString("img"), "mac", by.getString("mac"),
							"department", by.getString("department")));
			JSONArray comments = new JSONArray();
			for (JSONObject c : CompanyServer.list(sh.getJSONArray("comments"))) {
				JSONObject u = s.userByWorkid(c.getString("workid"));
				comments.put(CompanyServer.json("topic", c.getString("topic"), "myinfo",
						CompanyServer.json("uname", u.getString("uname"), "img", u.getString("img"))));
			}
			o.put("comments", comments);
			o.put("points", points(sh));
			JSONArray imgs = sh.getJSONArray("imgs");
			o.put("imgnum", String.valueOf(imgs.length()));
			for (int i = 0; i < imgs.length(); i++) {
				o.put("img" + i, url(r, imgs.getJSONObject(i).getString("img")));
				o.put("thumb_img" + i, url(r, imgs.getJSONObject(i).getString("thumb")));
			}
			if (sh.has("from")) {
				o.put("from", sh.getString("from"));
			}
			rows.add(o);
		}
		return CompanyServer.page(rows, r.param("page", "0"));
	}

	private JSONArray points(JSONObject share) throws Exception {
		JSONArray out = new JSONArray();
		for (String workid : CompanyServer.strings(share.getJSONArray("points"))) {
			out.put(CompanyServer.json("uname", s.userByWorkid(workid).getString("uname"), "workerid", workid));
		}
		return out;
	}

	/** Seeded pictures are file names; uploaded ones are already URLs. */
	private static String url(Request r, String name) {
		return name.startsWith("http") ? name : r.base() + "/files/" + name;
	}

	/** Toggles the caller's like; answers who likes the share now. */
	private Object like(Request r) throws Exception {
		JSONObject me = me(r);
		JSONObject sh = s.row(r.param("id", ""));
		if (me == null || sh == null || !sh.has("points")) {
			return null;
		}
		List<String> points = CompanyServer.strings(sh.getJSONArray("points"));
		if (!points.remove(me.getString("workid"))) {
			points.add(me.getString("workid"));
		}
		sh.put("points", new JSONArray(points));
		return points(sh);
	}

	private Object comment(Request r) throws Exception {
		JSONObject me = me(r);
		JSONObject sh = s.row(r.param("id", ""));
		if (me == null || sh == null || !sh.has("comments")) {
			return null;
		}
		sh.getJSONArray("comments").put(CompanyServer.json("workid", me.getString("workid"), "topic",
				r.param("topic", ""), "addr", r.param("addr", ""), "x", r.param("x", ""), "y", r.param("y", "")));
		return CompanyServer.ok();
	}

	private Object newShare(Request r) throws Exception {
		JSONObject me = me(r);
		if (me == null) {
			return null;
		}
		JSONArray imgs = new JSONArray();
		for (int i = 0; i < Integer.parseInt(r.param("imgnum", "0")); i++) {
			imgs.put(CompanyServer.json("img", r.param("img" + i), "thumb", r.param("thumb_img" + i)));
		}
		JSONObject row = s.insert("share", CompanyServer.json("workid", me.getString("workid"), "topic",
				r.param("topic", ""), "addr", r.param("addr", ""), "x", r.param("x", ""), "y", r.param("y", ""),
				"mtime", CompanyServer.now(), "imgs", imgs, "comments", new JSONArray(), "points", new JSONArray()));
		return CompanyServer.json("error", "0", "Id", row.getString("Id"));
	}

	/** A picture (base64 JPEG) and its thumbnail, stored and served by URL. */
	private Object upload(Request r) throws Exception {
		if (me(r) == null || r.param("img") == null) {
			return null;
		}
		int id = s.newId();
		return CompanyServer.json("error", "0",
				"img", s.store(r, "share-" + id + ".jpg", Base64.getMimeDecoder().decode(r.param("img"))),
				"thumb_img", s.store(r, "share-" + id + "-thumb.jpg",
						Base64.getMimeDecoder().decode(r.param("thumb", r.param("img")))));
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}
}
