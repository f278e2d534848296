/*
 * Checks the rules behind the drive screens: how WangpanUtils.jsonParse sorts a listing into
 * category lists, which icon the other-files adapter picks, and how the picture pager handles a
 * stale list or a drive with no pictures. The category lists are static and shared, so clearDrive
 * empties them before any parse or pager start. names reads one getter from each parsed entry, and
 * listing fetches the raw listing JSON from the fake server.
 */
package cn.allerex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.beldelix.PathUtils;
import cn.beldelix.WangpanUtils;
import cn.jalnenex.Wangpan_qita;
import cn.rallazo.Wangpan_qitaAdapter;

/** The rules the drive and projection screens rest on. */
public class DriveRulesTest extends ScreenTestBase {
	private static final String OID = "oid-office-1";

	private static void clearDrive() {
		WangpanUtils.list_wangpan_zuijins.clear();
		WangpanUtils.list_wangpan_wendans.clear();
		WangpanUtils.list_wangpan_tupians.clear();
		WangpanUtils.list_wangpan_qitas.clear();
	}

	/** Each file lands in its category, and gets its icon, by its extension (any case). */
	@Test
	public void categoryByExtension() throws Exception {
		clearDrive();
		// The extension is in upper case and the file is 2048 bytes; it must still sort as a
		// document, with ex lowercased to ".pdf", and 2048/1024 gives "2.0KB".
		server.drive.files.put("BaoJia.PDF", new byte[2048]);
		server.drive.mtimes.put("BaoJia.PDF", "2024-01-01 08:00:00");
		WangpanUtils.jsonParse(listing());
		assertEquals("baiban.png bangongshi.png", names(WangpanUtils.list_wangpan_tupians, "filename"));
		assertEquals("huiyi.txt BaoJia.PDF", names(WangpanUtils.list_wangpan_wendans, "filename"));
		assertEquals(".txt .pdf", names(WangpanUtils.list_wangpan_wendans, "ex"));
		assertEquals("2.0KB", WangpanUtils.list_wangpan_wendans.get(1).getFsize());
		assertEquals("ziliao.zip", names(WangpanUtils.list_wangpan_qitas, "filename"));
		// The recent list holds every file in listing order, each tagged with its category.
		assertEquals("picture picture document other document", names(WangpanUtils.list_wangpan_zuijins, "type"));
		// A picture's thumbnail is its own URL, while a document has none.
		assertEquals(WangpanUtils.list_wangpan_zuijins.get(0).getUrl(), WangpanUtils.list_wangpan_zuijins.get(0).getThumb());
		assertNull(WangpanUtils.list_wangpan_zuijins.get(2).getThumb());

		List<Wangpan_qita> files = new ArrayList<Wangpan_qita>();
		// Each extension maps to its own icon resource, and the adapter is called directly with no
		// screen around it.
		for (String ex : new String[] { ".txt", ".zip", ".pdf", ".csv" }) {
			Wangpan_qita f = new Wangpan_qita();
			f.setEx(ex);
			files.add(f);
		}
		ListView list = new ListView(app);
		Wangpan_qitaAdapter adapter = new Wangpan_qitaAdapter(files, app);
		int[] icons = { R.drawable.img_1, R.drawable.img_5, R.drawable.img_12, R.drawable.img_2 };
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = adapter.getView(i, null, list).findViewById(R.id.imageView_wangpan_zuijin_url);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	private static String names(List<?> rows, String field) throws Exception {
		StringBuilder out = new StringBuilder();
		for (Object row : rows) {
			// Builds the getter name from the field, so "filename" becomes getFilename.
			String get = "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
			out.append(out.length() == 0 ? "" : " ").append(row.getClass().getMethod(get).invoke(row));
		}
		return out.toString();
	}

	/** Pages built from a list read earlier, a picture gone since, and a drive with no pictures. */
	@Test
	public void pagingThroughPictures() throws Exception {
		login("张伟");
		clearDrive();
		WangpanUtils.jsonParse(listing());
		// The file is removed after the listing was parsed, so the pager still builds two pages
		// and the second upload fails with a dialog.
		server.drive.files.remove("bangongshi.png");
		WangPanPagerActivity a = start(WangPanPagerActivity.class);
		until("first page", () -> server.drive.screen.containsKey(OID));
		assertArrayEquals(server.drive.files.get("baiban.png"), server.drive.screen.get(OID));
		((ViewPager) a.findViewById(R.id.viewPager_touYing_wangpan_activity)).setCurrentItem(1);
		until("failure dialog", () -> "上传失败".equals(String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals("2/2", ((TextView) a.findViewById(R.id.textView_wangPanPager_title)).getText().toString());

		// With no pictures left, the pager shows "1/0", sends nothing and stays open; a non-empty
		// documents list shows that the listing has arrived.
		server.drive.files.remove("baiban.png");
		server.drive.screen.clear();
		clearDrive();
		WangPanPagerActivity empty = start(WangPanPagerActivity.class);
		until("listing", () -> !WangpanUtils.list_wangpan_wendans.isEmpty());
		assertEquals("1/0", ((TextView) empty.findViewById(R.id.textView_wangPanPager_title)).getText().toString());
		assertNull(server.drive.screen.get(OID));
		assertFalse(empty.isFinishing());
	}

	private static String listing() throws Exception {
		// Fetches the raw listing the drive screens parse, for the device and box named here.
		return new String(new URL(PathUtils.getwangpanInfo("02:00:00:00:00:01", OID)).openStream().readAllBytes(),
				StandardCharsets.UTF_8);
	}
}
