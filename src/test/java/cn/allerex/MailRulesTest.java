/*
 * Drives the mail and share screens against the company server, then checks what the screens show
 * and what the server stores. Each test starts after the base class's login and a freshly reset
 * server. It then starts screens and taps their views or calls their callbacks. Before asserting,
 * it lets the main looper and the network answers run with until or later. The mail tests cover
 * the on-disk cache, the unread badge, and empty or failing list loads. The share tests cover
 * likes, comments and the picture viewer, each reached through the share list helper of the jobs
 * test.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.beldelix.MySwipeRefreshLayout;
import cn.gzlist.LargeActivity;
import server.CompanyServer;

/** The mail cache and failed loads, likes, comments and full-size pictures of shares. */
public class MailRulesTest extends MailTestBase {

	/**
	 * Builds a fresh row view for every adapter position and records the visibility of one child,
	 * so all rows can be compared at once; 0 is VISIBLE and 8 is GONE, so "[0, 0, 8]" means two
	 * rows show the view and the third hides it.
	 */
	private static int[] visibility(ListView list, int id) {
		int[] shown = new int[list.getAdapter().getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = list.getAdapter().getView(i, null, list).findViewById(id).getVisibility();
		}
		return shown;
	}

	@Test
	public void theInboxShowsItsCacheUntilPulledAndUnreadMailsKeepTheirDotAndBadge() throws Exception {
		MailActivity mail = start(MailActivity.class);
		ListView list = (ListView) mail.findViewById(R.id.listView_mail_);
		// The first start has no cache, so the list fills only once the server's answer has been
		// handled.
		until("the inbox", () -> list.getAdapter().getCount() == 3);
		// Two of the three inbox mails keep their tag dot and the third hides it.
		assertEquals("[0, 0, 8]", Arrays.toString(visibility(list, R.id.item_listview_maillist_imageview_tag)));
		// The database file under the app's files directory shows that the loaded list was cached
		// on disk.
		assertTrue(new File(app.getFilesDir(), "owifi_db/xUtils_mail").exists());
		assertEquals("2", badge("new_mail_count"));
		// The mail inserted here is not yet on screen, so the next start must show only the three
		// cached rows until it is refreshed.
		server.insert("mail", CompanyServer.json("to", "1001", "from", "1004", "unames", "张伟", "subject", "客户回访",
				"content", "明天回访客户。", "ctime", "2024-05-09 09:00:00"));

		MailActivity again = start(MailActivity.class);
		ListView cached = (ListView) again.findViewById(R.id.listView_mail_);
		assertEquals(3, cached.getAdapter().getCount());
		// Calling onRefresh directly replaces the pull gesture, and later(1000) runs the delayed
		// load that it posts.
		again.onRefresh();
		later(1000);
		until("the new mail", () -> cached.getAdapter().getCount() == 4);
		assertEquals("3", badge("new_mail_count"));
		// Opening the new mail and reading its page brings the badge from 3 back to 2.
		MailContentActivity open = start(MailContentActivity.class, new Intent(app, MailContentActivity.class)
				.putExtra("id", inboxMail("张伟", "客户回访").optString("Id")));
		page((WebView) open.findViewById(R.id.webview_mail_content));
		assertEquals("2", badge("new_mail_count"));
	}

	/**
	 * Fills the caller's sent box with eleven old mails, more than the ten that the first page
	 * shows, so a further page has something to load.
	 */
	private void oldSentMails() {
		for (int i = 0; i < 11; i++) {
			server.insert("owifi-mail-mysend-1001", CompanyServer.json("unames", "李娜", "subject", "旧邮件" + i,
					"content", "", "ctime", "2024-04-01 10:00:00", "from", CompanyServer.json("img", "")));
		}
	}

	@Test
	public void aBrokenOrFailedLoadStopsTheSpinnerKeepsTheMailsAndAsksForTheFailedPageAgain() {
		oldSentMails();
		MailActivity mail = start(MailActivity.class);
		ListView list = (ListView) mail.findViewById(R.id.listView_mail_);
		MySwipeRefreshLayout pull = (MySwipeRefreshLayout) mail.findViewById(R.id.mySwippeRefreshLayout);
		until("the inbox", () -> list.getAdapter().getCount() == 3);
		// A reply with a total of 0 must keep both the three shown mails and the cache, since a
		// new start still shows three.
		server.on("/appagent/api-app-get-mail-list.php", r -> CompanyServer.json("total", "0"));
		pull.setRefreshing(true);
		mail.onRefresh();
		later(1000);
		until("the spinner stops", () -> !pull.isRefreshing());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(3, ((ListView) start(MailActivity.class).findViewById(R.id.listView_mail_)).getAdapter().getCount());
		// A throwing route makes the request fail, which must end with the network-error toast and
		// a stopped spinner.
		server.on("/appagent/api-app-get-mail-list.php", r -> { throw new Exception("down"); });
		pull.setRefreshing(true);
		mail.onRefresh();
		later(1000);
		until("the error", () -> "网络出错了...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pull.isRefreshing());

		// getIntValue(2) switches the list to the sent box, whose first page shows ten of the
		// eleven mails.
		mail.getIntValue(2);
		until("the outbox's first page", () -> list.getAdapter().getCount() == 10);
		// The next page uses a different route than the list refresh, so only the page load fails
		// while the shown rows stay.
		server.on("/appagent/api-app-get.php", r -> { throw new Exception("down"); });
		// Clearing earlier toasts lets the count show exactly one error for the failed page.
		ShadowToast.reset();
		mail.onLoad();
		later(1000);
		until("the error", () -> ShadowToast.shownToastCount() == 1);
		// The reset restores the normal routes, and the sent mails are inserted again before the
		// retry.
		server.reset();
		oldSentMails();
		mail.onLoad();
		later(1000);
		// The retry asks again for the page that failed instead of moving past it.
		until("the page that failed", () -> list.getAdapter().getCount() == 12);
	}

	@Test
	public void aLikeTogglesForTheCallerAndOthersSharesHaveNoDelete() {
		// The returned screen lists that user's shares, while the caller stays the user logged in
		// by the base class.
		MyShareActivity hers = MailJobsTest.shares(server.userByName("李娜"));
		ListView list = (ListView) hers.findViewById(R.id.listView_myshare);
		View row = MyShareActivity.adapter.getView(0, null, list);
		TextView likers = (TextView) row.findViewById(R.id.textView_zan);
		// The likers' names are joined by commas and followed by two spaces and a fixed suffix, so
		// a like appends the caller after the existing liker.
		assertEquals("王芳  觉得很赞", likers.getText().toString());
		// The delete icon is hidden because the share belongs to someone else.
		assertEquals(View.GONE, row.findViewById(R.id.imageView_remove).getVisibility());
		// The same icon likes on the first tap and takes the like back on the second.
		row.findViewById(R.id.imageView_zan).performClick();
		until("liked", () -> likers.getText().toString().equals("王芳,张伟  觉得很赞"));
		row.findViewById(R.id.imageView_zan).performClick();
		until("unliked", () -> likers.getText().toString().equals("王芳  觉得很赞"));

		MyShareActivity his = MailJobsTest.shares(server.userByName("刘洋"));
		View hisRow = MyShareActivity.adapter.getView(0, null, (ListView) his.findViewById(R.id.listView_myshare));
		TextView his_likers = (TextView) hisRow.findViewById(R.id.textView_zan);
		// A share with no likes hides the likers line entirely rather than showing it empty.
		assertEquals(View.GONE, his_likers.getVisibility());
		hisRow.findViewById(R.id.imageView_zan).performClick();
		until("the only like", () -> his_likers.getVisibility() == View.VISIBLE);
		assertEquals("张伟  觉得很赞", his_likers.getText().toString());
		hisRow.findViewById(R.id.imageView_zan).performClick();
		until("no like left", () -> his_likers.getVisibility() == View.GONE);
	}

	@Test
	public void aCommentIsAddedToItsShareAndAnEmptyOneIsRefused() throws Exception {
		MyShareActivity hers = MailJobsTest.shares(server.userByName("李娜"));
		ListView list = (ListView) hers.findViewById(R.id.listView_myshare);
		View row = MyShareActivity.adapter.getView(0, null, list);
		// The send text opens the comment popup, whose send button is first tapped with nothing
		// typed so the refusal toast can be checked.
		row.findViewById(R.id.textView_send).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.textView_comm).performClick();
		assertEquals("请添加评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.editText_top)).setText("装修得不错");
		popup.findViewById(R.id.textView_comm).performClick();
		ListView comments = (ListView) row.findViewById(R.id.listView_commit);
		// The share starts with one comment, so two rows mean the new one was added to its list.
		until("the comment", () -> comments.getAdapter().getCount() == 2);
		// The server keeps the comment with the caller's workid, which is looked up back to the
		// caller's name.
		assertEquals("张伟", server.userByWorkid(server.rows("share").get(0).getJSONArray("comments")
				.getJSONObject(1).getString("workid")).getString("uname"));
		View shown = comments.getAdapter().getView(1, null, comments);
		assertEquals("装修得不错", ((TextView) shown.findViewById(R.id.textView_commit_topic)).getText().toString());
	}

	@Test
	public void aTappedPictureOpensFullSizeAtItsPlace() {
		MyShareActivity hers = MailJobsTest.shares(server.userByName("李娜"));
		View row = MyShareActivity.adapter.getView(0, null, (ListView) hers.findViewById(R.id.listView_myshare));
		GridView pictures = (GridView) row.findViewById(R.id.gridView_imgs);
		// The first share has two pictures, and a tap on the second, at position 1, must reach the
		// viewer with that index.
		assertEquals(2, pictures.getAdapter().getCount());
		pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
		Intent large = nextStarted();
		// The viewer gets every picture URL in order, so entry 1 is the second file.
		assertTrue(large.getExtras().getStringArray("img")[1].endsWith("/files/share2.png"));
		LargeActivity big = start(LargeActivity.class, large);
		// The index label counts from one, so position 1 of two pictures reads "2/2".
		assertEquals("2/2", ((TextView) big.findViewById(R.id.textView_large_index)).getText().toString());
	}
}
