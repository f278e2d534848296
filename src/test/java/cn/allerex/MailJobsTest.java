/*
 * Drives mail, notices and shares, each started the way its caller would start it. Before each
 * test the home's static reload hooks are replaced with recorders that append their names to told.
 * Tests can then check which reload a screen asked for without a main screen running. shares()
 * opens a user's shares screen with the extras a head tap would pass, and waits for its first
 * load.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import cn.gzlist.AnnounceActivity;
import cn.quarevex.Fragment_rukou;
import server.CompanyServer;

/** Mail, notices and shares, each driven from the screen its caller starts. */
public class MailJobsTest extends MailTestBase {

	/** Which of the home's reload hooks the screens called. */
	private final StringBuilder told = new StringBuilder();

	@Before
	public void hooks() {
		// The hooks are static fields, so each test installs its own recorders; their order in
		// told shows the order of the calls.
		Fragment_rukou.callState = () -> told.append("mails ");
		Fragment_rukou.notticState = () -> told.append("nottic ");
		Fragment_rukou.gongZuoQ = () -> told.append("gong ");
		Fragment_rukou.deleteGongZQ = () -> told.append("deletegzq ");
	}

	/** Someone's shares, as a head tap in the feed starts them. */
	static MyShareActivity shares(JSONObject u) {
		String uname = u.optString("uname");
		// Built from the server's user record, so mac, name and avatar match the stored user.
		MyShareActivity shares = start(MyShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyShareActivity.class)
				.putExtra("Smac", u.optString("mac")).putExtra("Sname", uname).putExtra("img_head", u.optString("img")));
		// The progress bar hides when the first load ends, whether it succeeded or failed.
		until("the shares", () -> shares.findViewById(R.id.loading_progressBar).getVisibility() == View.GONE);
		return shares;
	}

	@Test
	public void readTheInboxSearchItThenPageThroughTheOutbox() {
		// Eleven extra outbox mails, so together with the stored one the outbox spans two pages.
		for (int i = 0; i < 11; i++) {
			server.insert("owifi-mail-mysend-1001", CompanyServer.json("unames", "李娜", "subject", "旧邮件" + i,
					"content", "", "ctime", "2024-04-01 10:00:00", "from", CompanyServer.json("img", "")));
		}
		MailActivity mail = start(MailActivity.class);
		ListView list = (ListView) mail.findViewById(R.id.listView_mail_);
		until("the inbox", () -> list.getAdapter().getCount() == 3);
		String shown = texts(mail);
		// A mail with no subject or body must show the placeholder texts, not blanks.
		assertTrue(shown, shown.contains("李娜\n本周例会\n周五下午三点在三楼会议室开会。") && shown.contains("(无主题)\n(无摘要)"));

		((EditText) mail.findViewById(R.id.editText_search_mail)).setText("例会");
		until("the search", () -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The item click passes the mail's server Id as the "id" extra.
		assertEquals(inboxMail("张伟", "本周例会").optString("Id"), nextStarted().getStringExtra("id"));

		mail.findViewById(R.id.linear_youjian).performClick();
		// Entry 1 in the popup list switches the screen to the outbox and reloads it.
		pickInPopup(R.id.title_list, 1);
		assertEquals("发件箱", ((TextView) mail.findViewById(R.id.textView_youjian)).getText().toString());
		until("the outbox's first page", () -> list.getAdapter().getCount() == 10);
		mail.onLoad();
		later(1000);
		// Twelve is a full first page of ten plus the two outbox mails left.
		until("the next page", () -> list.getAdapter().getCount() == 12);
		assertTrue(texts(mail).contains("李娜\n周报\n本周完成了接口联调。"));
	}

	@Test
	public void openAMailMarksItRead() throws Exception {
		JSONObject m = inboxMail("张伟", "四月报销单");
		MailContentActivity open = start(MailContentActivity.class,
				new Intent(app, MailContentActivity.class).putExtra("id", m.optString("Id")));
		// The read flag is absent before the screen opens and becomes "1" once the content has
		// loaded.
		assertFalse(m.has("read"));
		assertTrue(page((WebView) open.findViewById(R.id.webview_mail_content)).contains("请在本周内提交四月的报销单。"));
		assertEquals("1", m.optString("read"));
		open.findViewById(R.id.imageView_content_back).performClick();
		assertTrue(open.isFinishing());
		// Going back must call only the mail hook, so the home refreshes its mail badge.
		assertEquals("mails ", told.toString());
	}

	@Test
	public void browseTheNoticesAndReadOne() {
		TongzhiActivity notices = start(TongzhiActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.listView_tongzhi);
		// The adapter is null until the first answer arrives, hence the null check.
		until("the notices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(texts(notices).contains("消防演练"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_tongzhi_chakanxiangqing).performClick();
		TongZhiDetileActivity notice = start(TongZhiDetileActivity.class, nextStarted());
		assertTrue(texts(notice).contains("消防演练\n2024-05-06 09:00:00\n本周三下午两点全员参加消防演练。"));
		notice.findViewById(R.id.imageView_tongzhidetile_back).performClick();
		// Leaving a notice must call only the notice hook.
		assertEquals("nottic ", told.toString());
	}

	@Test
	public void aNoticeLoadThatFailsSaysSo() {
		server.on("/appagent/api-get-notice-list.php", r -> { throw new Exception("down"); });
		start(TongzhiActivity.class);
		until("the error", () -> "网络出错了...".equals(ShadowToast.getTextOfLatestToast()));
		// After the error the loading dialog must be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void seeMySharesAndDeleteOne() {
		MyShareActivity mine = shares(server.userByName("张伟"));
		assertTrue(texts(mine).contains("新版本今天上线了"));
		ListView list = (ListView) mine.findViewById(R.id.listView_myshare);
		View row = MyShareActivity.adapter.getView(0, null, list);
		row.findViewById(R.id.imageView_remove).performClick();
		// The row disappears and the server keeps two of its three shares.
		until("deleted", () -> MyShareActivity.adapter.getCount() == 0);
		assertEquals(2, server.rows("share").size());
		// Deleting must call the deletegzq hook, so the home reloads its feed.
		assertEquals("deletegzq ", told.toString());
	}

	@Test
	public void pageMySharesThenPostAndPullDown() {
		// Ten more shares by worker 1001 give this user eleven, one more than a page.
		for (int i = 0; i < 10; i++) {
			server.insert("share", CompanyServer.json("workid", "1001", "topic", "分享" + i, "addr", "", "mtime",
					"2024-05-09 10:0" + i + ":00", "imgs", new JSONArray(), "comments", new JSONArray(), "points", new JSONArray()));
		}
		MyShareActivity mine = shares(server.userByName("张伟"));
		// 上拉失败：那一页下次上拉再要
		server.on("/appagent/api-app-get-share-by-uname.php", r -> { throw new Exception("down"); });
		mine.onLoad();
		later(2000);
		// This page fails; the shares are re-added after reset so the next onLoad can ask for it
		// again.
		until("the failed page", () -> "网络出错了...".equals(ShadowToast.getTextOfLatestToast()));
		server.reset();
		for (int i = 0; i < 10; i++) {
			server.insert("share", CompanyServer.json("workid", "1001", "topic", "分享" + i, "addr", "", "mtime",
					"2024-05-09 10:0" + i + ":00", "imgs", new JSONArray(), "comments", new JSONArray(), "points", new JSONArray()));
		}
		mine.onLoad();
		later(2000);
		// Eleven is page one plus the one share on page two, so the failed page was not skipped.
		until("the second page", () -> MyShareActivity.adapter.getCount() == 11);
		ShadowToast.reset();
		// 发布了一条（AnnounceActivity 回调）：从第一页重新加载
		mine.click();
		until("the first page again", () -> MyShareActivity.adapter.getCount() == 10);
		// 下拉刷新失败：清空的列表也显示出来，并提示
		server.on("/appagent/api-app-get-share-by-uname.php", r -> { throw new Exception("down"); });
		mine.onRefresh();
		later(2000);
		// With the failed refresh the share rows are gone and the list view's own count is 1; the
		// error toast still shows.
		until("the emptied list", () -> ((ListView) mine.findViewById(R.id.listView_myshare)).getCount() == 1);
		assertEquals("网络出错了...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postAShareWithAPicture() throws Exception {
		MyShareActivity mine = shares(server.userByName("张伟"));
		mine.findViewById(R.id.imageButton1).performClick();
		AnnounceActivity post = start(AnnounceActivity.class, nextStarted());
		((EditText) post.findViewById(R.id.editText)).setText("周末去爬山");
		GridView grid = (GridView) post.findViewById(R.id.noScrollgridview);
		// Item 0 of the picture grid asks for a picture to be picked.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(picture,
				new FileInputStream(new java.io.File(CompanyServer.HOME, "files/share1.png")));
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// The grid grows to two entries once the picked picture is added.
		assertEquals(2, grid.getAdapter().getCount());
		post.findViewById(R.id.activity_selectimg_send).performClick();
		until("posted", post::isFinishing);
		// Row 3 follows the three stored shares, so it is the one just posted.
		JSONObject share = server.rows("share").get(3);
		assertEquals("周末去爬山", share.optString("topic"));
		String url = share.getJSONArray("imgs").getJSONObject(0).getString("img");
		// The upload is stored under the last segment of the picture URL.
		assertTrue(server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
		assertEquals("gong ", told.toString());
		// The shares screen reloads to two: the user's earlier share and the new one.
		until("my shares reloaded", () -> MyShareActivity.adapter.getCount() == 2);
	}
}
