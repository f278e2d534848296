// Stand-in for the company server (not part of the app): answers the app's URLs on ports 8080
// and 80 (the URLs that name no port) of where stubs/hosts points, from rows kept in memory,
// seeded from stubs/server/seed.json. Every host the app names reaches it through stubs/hosts.
// Run alone with `mvn -q test-compile exec:java`; tests start it in-process with CompanyServer.started().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyServer {
	public static final int PORT = 8080;
	/** Where the URLs the app writes without a port arrive; it answers the same as PORT. */
	public static final int WEB_PORT = 80;
	/** Rows a page holds wherever the app pages a list. */
	public static final int PAGE = 10;
	public static final File HOME = new File(System.getProperty("stub.server.home", "stubs/server"));
	private static CompanyServer running;

	private final List<HttpServer> http = new ArrayList<HttpServer>();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/** What getNetworkType reports about this device: type, mac, oid. A test may change it. */
	public JSONObject device;
	/** The office networks (oids) the company knows. */
	public List<String> oids;
	/** Profiles: Id, uname, department, jos, tel, img, mac, oid, workid, userId, devname. */
	public List<JSONObject> users;
	/** Rows of api-app-get/insert/update/delete, by key (clients, company, project_plan, ...). */
	public Map<String, List<JSONObject>> tables;
	/** Uploaded and seeded files served under /files/. */
	public Map<String, byte[]> files;
	private int nextId;

	public ShellApi shell;
	public ApprovalsApi approvals;
	public AttendanceApi attendance;
	public CrmApi crm;
	public DriveApi drive;
	public MailApi mail;

	public interface Route {
		Object answer(Request r) throws Exception;
	}

	public CompanyServer(int... ports) throws IOException {
		for (int port : ports) {
			HttpServer h = HttpServer.create(new InetSocketAddress(address(), port), 50);
			h.createContext("/", this::serve);
			h.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			http.add(h);
		}
		reset();
	}

	/** Where the app's host points (stubs/hosts), else this machine's loopback. */
	static InetAddress address() {
		try {
			return InetAddress.getByName("vpn.corp-gateway.example");
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress();
		}
	}

	/** The in-process server tests use, started once and reseeded by reset(). */
	public static synchronized CompanyServer started() throws IOException {
		if (running == null) {
			running = new CompanyServer(PORT, WEB_PORT);
			for (HttpServer h : running.http) {
				h.start();
			}
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		started();
		System.out.println("stand-in company server on http://" + address().getHostAddress() + ":" + PORT + "/ and port " + WEB_PORT);
	}

	/** Drops every change and loads the seed again. */
	public synchronized void reset() {
		try {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(HOME, "seed.json").toPath()),
					StandardCharsets.UTF_8));
			routes.clear();
			nextId = 1000;
			device = seed.getJSONObject("device");
			oids = strings(seed.getJSONArray("oids"));
			users = list(seed.getJSONArray("users"));
			tables = new LinkedHashMap<String, List<JSONObject>>();
			files = new HashMap<String, byte[]>();
			File[] seeded = new File(HOME, "files").listFiles();
			for (File f : seeded == null ? new File[0] : seeded) {
				files.put(f.getName(), Files.readAllBytes(f.toPath()));
			}
			JSONObject t = seed.getJSONObject("tables");
			for (String key : keys(t)) {
				for (JSONObject row : list(t.getJSONArray(key))) {
					insert(key, row);
				}
			}
			shell = new ShellApi(this, seed);
			approvals = new ApprovalsApi(this, seed.getJSONObject("approvals"));
			attendance = new AttendanceApi(this, seed.getJSONObject("attendance"));
			crm = new CrmApi(this, seed.getJSONObject("crm"));
			drive = new DriveApi(this, seed.getJSONObject("drive"));
			mail = new MailApi(this, seed.getJSONObject("mail"));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void on(String path, Route route) {
		routes.put(path, route);
	}

	// ---- users ----

	/** The profile of this mac on this office network, or null. */
	public JSONObject user(String mac, String oid) {
		for (JSONObject u : users) {
			if (u.optString("mac").equals(mac) && u.optString("oid").equals(oid)) {
				return u;
			}
		}
		return null;
	}

	public JSONObject userByName(String uname) {
		for (JSONObject u : users) {
			if (u.optString("uname").equals(uname)) {
				return u;
			}
		}
		return null;
	}

	public JSONObject userByWorkid(String workid) {
		for (JSONObject u : users) {
			if (u.optString("workid").equals(workid)) {
				return u;
			}
		}
		return null;
	}

	// ---- rows of the generic table store ----

	public synchronized int newId() {
		return ++nextId;
	}

	public JSONObject insert(String key, JSONObject row) {
		String now = now();
		try {
			if (!row.has("Id")) {
				row.put("Id", String.valueOf(newId()));
			}
			row.put("_ctime", row.optString("_ctime", now));
			row.put("_mtime", row.optString("_mtime", now));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		rows(key).add(row);
		return row;
	}

	public List<JSONObject> rows(String key) {
		List<JSONObject> rows = tables.get(key);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(key, rows);
		}
		return rows;
	}

	/** The row with this Id in any table, or null. */
	public JSONObject row(String id) {
		for (List<JSONObject> rows : tables.values()) {
			for (JSONObject row : rows) {
				if (row.optString("Id").equals(id)) {
					return row;
				}
			}
		}
		return null;
	}

	public boolean delete(String id) {
		for (List<JSONObject> rows : tables.values()) {
			for (JSONObject row : rows) {
				if (row.optString("Id").equals(id)) {
					rows.remove(row);
					return true;
				}
			}
		}
		return false;
	}

	// ---- files ----

	/** Keeps the bytes and answers the absolute URL they are served at. */
	public String store(Request r, String name, byte[] data) {
		files.put(name, data);
		return r.base() + "/files/" + name;
	}

	// ---- helpers for the area APIs ----

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static JSONObject json(Object... keyValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				o.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	public static JSONObject ok() {
		return json("error", "0");
	}

	public static JSONObject fail(String message) {
		return json("error", "1", "message", message);
	}

	public static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static List<JSONObject> list(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	public static List<String> strings(JSONArray array) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	public static List<String> keys(JSONObject o) {
		List<String> keys = new ArrayList<String>();
		for (java.util.Iterator<String> it = o.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		return keys;
	}

	/** Rows page*PAGE .. page*PAGE+PAGE-1 of the list; an absent page means all. */
	public static JSONArray page(List<JSONObject> rows, String page) {
		JSONArray out = new JSONArray();
		int from = 0;
		int to = rows.size();
		if (page != null && !page.isEmpty()) {
			from = Math.max(0, Integer.parseInt(page)) * PAGE;
			to = Math.min(rows.size(), from + PAGE);
		}
		for (int i = from; i < to; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	// ---- HTTP ----

	/** One request: its path, query and url-encoded form fields, and the host it was sent to. */
	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> query;
		public final Map<String, String> form;
		public final String host;

		Request(HttpExchange ex, byte[] body) {
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getRawPath();
			query = decode(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			form = type != null && type.startsWith("application/x-www-form-urlencoded")
					? decode(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h != null ? h : "127.0.0.1:" + PORT;
		}

		/** A query field, else a form field, else null. */
		public String param(String name) {
			return query.containsKey(name) ? query.get(name) : form.get(name);
		}

		public String param(String name, String def) {
			String v = param(name);
			return v == null ? def : v;
		}

		public String mac() {
			return param("mac", "");
		}

		public String oid() {
			return param("oid", "");
		}

		/** "http://host:port" as the app addressed this server. */
		public String base() {
			return "http://" + host;
		}

		private static Map<String, String> decode(String s) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			if (s == null || s.isEmpty()) {
				return map;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
				} catch (Exception e) {
					map.put(k, v);
				}
			}
			return map;
		}
	}

	/** An answer with its own content type (pages, pictures, files). */
	public static class Reply {
		final String type;
		final byte[] body;

		public Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		public static Reply html(String html) {
			return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply file(String name, byte[] body) {
			String n = name.toLowerCase();
			String type = n.endsWith(".png") ? "image/png"
					: n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
					: n.endsWith(".txt") ? "text/plain; charset=utf-8"
					: n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
			return new Reply(type, body);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		int code = 200;
		Reply reply;
		try {
			byte[] body = readAll(ex.getRequestBody());
			Request r = new Request(ex, body);
			Object answer;
			synchronized (this) {
				drive.saw(r);
				if (r.path.startsWith("/files/")) {
					String name = URLDecoder.decode(r.path.substring(7), "UTF-8");
					byte[] data = files.get(name);
					answer = data == null ? null : Reply.file(name, data);
				} else {
					Route route = routes.get(r.path);
					answer = route == null ? null : route.answer(r);
				}
			}
			if (answer == null) {
				code = 404;
				reply = Reply.html("not found: " + r.path);
			} else if (answer instanceof Reply) {
				reply = (Reply) answer;
			} else {
				reply = new Reply("application/json; charset=utf-8",
						answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			reply = Reply.html(String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(code, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}
}
