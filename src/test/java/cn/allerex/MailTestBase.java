/*
 * Adds to the screen-test base what the mail tests need: a login before each test, reading the
 * URLs the app loaded, reading the home badge counts, running delayed work, picking popup items
 * and finding mails among the server rows. JUnit runs a superclass's @Before methods first, so the
 * login happens after the server reset.
 */
package cn.allerex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Before;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.beldelix.PathUtils;

/** What the mail area's screen tests share: 张伟 logged in, pages, delays, popups, mails, badges. */
public abstract class MailTestBase extends ScreenTestBase {

	@Before
	public void user() {
		login("张伟");
	}

	/** What the screen's WebView shows: the page at the URL it was told to load. */
	static String page(WebView web) throws Exception {
		// Fetches the URL itself, so the server answers as it would to the WebView and any effect
		// of the request takes place.
		return read(shadowOf(web).getLastLoadedUrl());
	}

	static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole stream, decodes it as UTF-8, and closes the stream through
			// try-with-resources.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A badge count as the home reads it for 张伟. */
	static String badge(String key) throws Exception {
		// Builds the state URL for a fixed office and device, and returns the reply's JSON field
		// for the key as a string.
		return new JSONObject(read(PathUtils.getSTATE("oid-office-1", "02:00:00:00:00:01"))).getString(key);
	}

	/** Runs what the screen posted with a delay (pull-to-refresh and pull-up wait before loading). */
	static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Picks item i of the popup the screen showed last. */
	protected void pickInPopup(int listId, int i) {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(listId);
		// Waits until the popup's list holds more than i rows, since it may fill only after a
		// network answer.
		until("the popup's items", () -> items.getAdapter().getCount() > i);
		items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
	}

	/**
	 * Returns the first server mail addressed to that user's workid with that subject, or null
	 * when none matches.
	 */
	protected JSONObject inboxMail(String uname, String subject) {
		String workid = server.userByName(uname).optString("workid");
		for (JSONObject m : server.rows("mail")) {
			if (m.optString("to").equals(workid) && m.optString("subject").equals(subject)) {
				return m;
			}
		}
		return null;
	}
}
