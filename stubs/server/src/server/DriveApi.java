// Stand-in company server: the office box's network drive (real files from stubs/server/drive,
// kept in memory: deleting drops them here, not from the repo), the projection box (what it
// shows, per office network), the shield (O盾) flag per user and the devices the server has seen.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.CompanyServer.Request;

public class DriveApi {
	private static final List<String> PICTURES = java.util.Arrays.asList(".png", ".jpg", ".jpeg");
	private static final List<String> DOCUMENTS = java.util.Arrays.asList(".txt", ".doc", ".docx", ".xls",
			".ppt", ".pdf");
	private final CompanyServer s;
	/** The drive's files by name (f), with their bytes; mtime per name. */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	public final Map<String, String> mtimes = new HashMap<String, String>();
	/** What each office network's box shows now: the picture's bytes, by oid. */
	public final Map<String, byte[]> screen = new HashMap<String, byte[]>();
	/** "1" where the user (by mac) has the shield on. */
	public final Map<String, String> protect = new HashMap<String, String>();
	/** Devices the server has seen, by mac: mac, oid, _ctime (first seen). */
	public final Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();

	DriveApi(CompanyServer s, JSONObject seed) throws IOException, JSONException {
		this.s = s;
		for (JSONObject f : CompanyServer.list(seed.getJSONArray("files"))) {
			String name = f.getString("name");
			files.put(name, Files.readAllBytes(new File(CompanyServer.HOME, "drive/" + name).toPath()));
			mtimes.put(name, f.getString("mtime"));
		}
		JSONObject p = seed.getJSONObject("protect");
		for (String mac : CompanyServer.keys(p)) {
			protect.put(mac, p.getString(mac));
		}
		for (JSONObject d : CompanyServer.list(seed.getJSONArray("devices"))) {
			devices.put(d.getString("mac"), d);
		}
		s.on("/appagent/api-get-samba-file-list.php", this::list);
		s.on("/drive/file", r -> files.containsKey(r.param("f", "")) ? CompanyServer.Reply.file(r.param("f"),
				files.get(r.param("f"))) : null);
		s.on("/appagent/api-delete-file.php", r -> !s.oids.contains(r.oid()) || files.remove(r.param("f", "")) == null
				? CompanyServer.fail("没有这个文件") : CompanyServer.ok());
		s.on("/fbi.php", this::project);
		s.on("/fbi-up-urltoimg.php", this::upload);
		s.on("/appagent/api-app-get-protect.php", this::getProtect);
		s.on("/appagent/api-app-set-protect.php", this::setProtect);
	}

	/** Called for every request: a device of a known office network is remembered the first time. */
	void saw(Request r) {
		if (!r.mac().isEmpty() && s.oids.contains(r.oid()) && !devices.containsKey(r.mac())) {
			devices.put(r.mac(), CompanyServer.json("mac", r.mac(), "oid", r.oid(), "_ctime", CompanyServer.now()));
		}
	}

	/** The kind of a file by its extension: picture, document or other. */
	public static String kind(String name) {
		int dot = name.lastIndexOf('.');
		String ex = dot < 0 ? "" : name.substring(dot).toLowerCase();
		return PICTURES.contains(ex) ? "picture" : DOCUMENTS.contains(ex) ? "document" : "other";
	}

	private Object list(Request r) throws Exception {
		if (!s.oids.contains(r.oid())) {
			return CompanyServer.fail("设备未登记");
		}
		List<String> names = new ArrayList<String>(files.keySet());
		names.sort((a, b) -> mtimes.get(b).compareTo(mtimes.get(a)));
		JSONObject out = CompanyServer.json("new", new JSONArray(), "document", new JSONArray(), "picture",
				new JSONArray(), "other", new JSONArray());
		for (String name : names) {
			int dot = name.lastIndexOf('.');
			String kind = kind(name);
			String url = r.base() + "/drive/file?f=" + java.net.URLEncoder.encode(name, "UTF-8");
			int size = files.get(name).length;
			JSONObject row = CompanyServer.json("f", name, "url", url, "type", kind, "filename", name, "mtime",
					mtimes.get(name), "fsize", size < 1024 ? size + "B" : String.format("%.1fKB", size / 1024.0),
					"ex", dot < 0 ? "" : name.substring(dot).toLowerCase());
			if (kind.equals("picture")) {
				row.put("thumb", url);
			}
			if (out.getJSONArray("new").length() < CompanyServer.PAGE) {
				out.getJSONArray("new").put(row);
			}
			out.getJSONArray(kind).put(CompanyServer.copy(row));
		}
		return out;
	}

	/** Puts drive picture f on the box of the caller's office network. */
	private Object project(Request r) {
		byte[] picture = files.get(r.param("f", ""));
		if (!s.oids.contains(r.oid()) || picture == null || !kind(r.param("f")).equals("picture")) {
			return CompanyServer.fail("没有这张图片");
		}
		screen.put(r.oid(), picture);
		return CompanyServer.ok();
	}

	/** Puts an uploaded image (Base64 in imageData) on the box; error is a number here. */
	private Object upload(Request r) throws Exception {
		byte[] image = Base64.getMimeDecoder().decode(r.param("imageData", ""));
		if (!s.oids.contains(r.oid()) || ImageIO.read(new ByteArrayInputStream(image)) == null) {
			return CompanyServer.json("error", 1);
		}
		screen.put(r.oid(), image);
		return CompanyServer.json("error", 0);
	}

	/** The caller's shield flag, and the devices seen on the caller's office network. */
	private Object getProtect(Request r) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject d : devices.values()) {
			if (d.getString("oid").equals(r.oid())) {
				JSONObject u = s.user(d.getString("mac"), r.oid());
				list.put(CompanyServer.json("mac", d.getString("mac"), "devname", u == null ? "" : u.optString("devname"),
						"_ctime", d.getString("_ctime"), "is_currently_device", d.getString("mac").equals(r.mac()) ? "YES" : "NO"));
			}
		}
		return CompanyServer.json("myinfo", CompanyServer.json("protect", protect.containsKey(r.mac())
				? protect.get(r.mac()) : "0"), "devlist", list);
	}

	/** Turns the caller's shield over. */
	private Object setProtect(Request r) {
		if (s.user(r.mac(), r.oid()) == null) {
			return CompanyServer.fail("设备未登记");
		}
		protect.put(r.mac(), "1".equals(protect.get(r.mac())) ? "0" : "1");
		return CompanyServer.ok();
	}
}
