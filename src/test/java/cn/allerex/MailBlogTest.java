/*
 * Drives the blog list screen against the in-process server. Pages are fetched by calling the
 * activity's onLoad and onRefresh directly, then later() advances the clock so delayed loading
 * work runs. Failures come from a route that throws, which the screen must report and recover from
 * with server.reset().
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The blog: browsing it page by page and reading a post, pull-down reload, and a failed page asked for again. */
public class MailBlogTest extends MailTestBase {

	@Test
	public void browseTheBlogPageByPageAndReadAPost() throws Exception {
		BoKeLieBiaoActivity blog = start(BoKeLieBiaoActivity.class);
		ListView list = (ListView) blog.findViewById(R.id.listView_bokeliebiao);
		until("the first page", () -> list.getAdapter().getCount() == 10);
		assertTrue(texts(blog).contains("项目管理工具对比"));
		// the author's avatar (48x48) from the host named without a port, not a placeholder
		ImageView head = list.getChildAt(0).findViewById(R.id.imageView_head);
		until("the author's picture", () -> {
			Bitmap b = ((BitmapDrawable) head.getDrawable()).getBitmap();
			// A bitmap not created from a resource and 48 wide is the downloaded avatar, not the
			// placeholder.
			return shadowOf(b).getCreatedFromResId() == -1 && b.getWidth() == 48;
		});
		blog.onLoad();
		later(2000);
		// Twelve is the ten rows of page one plus the two blog posts left for page two.
		until("the next page appended", () -> list.getAdapter().getCount() == 12);
		list.getAdapter().getView(11, null, list).performClick();
		BoKeDetailActivity post = start(BoKeDetailActivity.class, nextStarted());
		assertTrue(page((WebView) post.findViewById(R.id.webView1)).contains("新员工入职指南的正文"));
		// Opening the post raises its read count on the server to 11; server row 0 is the post
		// shown last in the list.
		assertEquals("11", server.rows("blog").get(0).getString("read"));
	}

	@Test
	public void pullingDownReloadsTheFirstPageInsteadOfAddingToIt() {
		BoKeLieBiaoActivity blog = start(BoKeLieBiaoActivity.class);
		ListView list = (ListView) blog.findViewById(R.id.listView_bokeliebiao);
		until("the first page", () -> list.getAdapter().getCount() == 10);
		blog.onLoad();
		later(2000);
		until("the next page appended", () -> list.getAdapter().getCount() == 12);
		// Twelve rows drop to eleven, so a refresh that appended would show more than ten rows.
		server.rows("blog").remove(11);
		blog.onRefresh();
		later(2000);
		until("the first page again", () -> list.getAdapter().getCount() == 10);
		assertTrue(texts(blog).contains("团队建设活动回顾"));
	}

	@Test
	public void aFailedLoadIsShownAndTheFailedPageIsAskedForAgain() {
		server.on("/appagent/api-app-get-blog-list.php", r -> { throw new Exception("down"); });
		BoKeLieBiaoActivity blog = start(BoKeLieBiaoActivity.class);
		until("the error", () -> "网络出错了...".equals(ShadowToast.getTextOfLatestToast()));
		// After the error the loading dialog must be dismissed, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		server.reset();
		blog.onRefresh();
		later(2000);
		ListView list = (ListView) blog.findViewById(R.id.listView_bokeliebiao);
		until("the first page", () -> list.getAdapter().getCount() == 10);
		server.on("/appagent/api-app-get-blog-list.php", r -> { throw new Exception("down"); });
		ShadowToast.reset();
		blog.onLoad();
		later(2000);
		// Exactly one toast: the failed page reports once.
		until("the error", () -> ShadowToast.shownToastCount() == 1);
		server.reset();
		blog.onLoad();
		later(2000);
		// Reaching twelve means the retry asked for the page that failed, not the one after it.
		until("the page that failed", () -> list.getAdapter().getCount() == 12);
	}
}
