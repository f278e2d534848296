/*
 * Drives the main screen end to end under Robolectric against the in-process CompanyServer: each
 * test logs a user in, starts MainActivity and polls with until() for asynchronous server answers
 * to reach the views before asserting. main() is the shared entry point; it returns only after the
 * home and the feed have both loaded. Screens opened from the main screen are mostly checked
 * through the intent nextStarted() returns and its extras. Where the flow continues, the test
 * starts that screen with the intent and passes its result back with receiveResult. Failure paths
 * swap a route for one that throws via server.on, then call server.reset() before the retry.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import cn.allerex.kaoqing.Kaoqing_rukou_Activity;
import cn.gzlist.AnnounceActivity;
import cn.gzlist.LargeActivity;
import cn.quarevex.Fragment_home_page;
import cn.quarevex.Fragment_message;
import cn.quarevex.Fragment_rukou;
import cn.quarevex.Fragment_shengpi;
import cn.quarevex.Fragment_wode;
import cn.quarevex.wanpan.WanPanActivity;
import server.CompanyServer;

/** The main screen: its tabs, the home (hours, badges, tiles, the work-circle feed), colleagues, my page and about, as a user goes from the main screen. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeJobsTest extends ScreenTestBase {

	/** 张伟 on the main screen, its home loaded. */
	private MainActivity main() {
		// Login comes before start so the activity comes up as this user; the static list is
		// cleared after it because a previous test's colleagues would otherwise still be in it.
		login("张伟");
		// the app's static list outlives a test
		Fragment_message.list.clear();
		MainActivity main = start(MainActivity.class);
		// Both texts are awaited because the counts and the feed arrive by separate requests;
		// waiting for only one would let the other race the assertions.
		until("the home", () -> texts(main).contains("在线:4") && texts(main).contains("新版本今天上线了"));
		return main;
	}

	/**
	 * Reads the text of a view by id; the cast fails with ClassCastException if the id is not a
	 * TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bottomTabsShowOneScreenEach() {
		MainActivity main = main();
		// The tab ids and the screen classes are parallel arrays: clicking tabs[i] must leave only
		// fragmentList[i] visible.
		int[] tabs = { R.id.radio_main_rukou, R.id.radio_main_chat, R.id.radio_main_shengpi, R.id.radio_main_home_page,
				R.id.radio_main_wode };
		Class<?>[] screens = { Fragment_rukou.class, Fragment_message.class, Fragment_shengpi.class,
				Fragment_home_page.class, Fragment_wode.class };
		assertEquals(5, MainActivity.fragmentList.length);
		// The loop starts at -1 so the first pass checks the state before any click, with no click
		// made. Math.max(i, 0) makes fragment 0 the one expected to be visible then. For example,
		// i = -1 expects only fragment 0, and i = 2 expects only the third fragment.
		for (int i = -1; i < tabs.length; i++) {
			if (i >= 0) {
				main.findViewById(tabs[i]).performClick();
				// Idling the main looper runs the fragment transaction the click posted; without
				// it, isVisible would still report the previous tab.
				shadowOf(Looper.getMainLooper()).idle();
			}
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(screens[j], MainActivity.fragmentList[j].getClass());
				assertEquals(j == Math.max(i, 0), MainActivity.fragmentList[j].isVisible());
			}
		}
		// The last click was the fifth tab, so its text must be on screen.
		assertTrue(texts(main).contains("编辑资料"));
	}

	@Test
	public void homeShowsHoursOnlineRankBadgesAndTheNoNetworkBanner() {
		MainActivity main = main();
		// Start time, end time, online count and rank are joined with spaces so one assertion
		// checks all four.
		assertEquals("09:00 18:00 在线:4 2", text(main, R.id.textView_owifi_main_shangban) + " "
				+ text(main, R.id.textView_owifi_main_xiaban) + " " + text(main, R.id.textView_owifi_main_zaixian)
				+ " " + text(main, R.id.textView_owifi_main_mingci));
		assertEquals("2", text(main, R.id.textView_new_mail));
		assertEquals("2", text(main, R.id.textView_new_notice));
		View banner = main.findViewById(R.id.linearLayout_internetInfo_rukou);
		assertEquals(View.GONE, banner.getVisibility());
		// The current network info is kept so it can be restored after the offline case.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getActiveNetworkInfo();
		// A null active network reads as no connection; the broadcast is what makes the home check
		// again, since changing the shadow alone notifies nobody.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		until("the banner", () -> banner.getVisibility() == View.VISIBLE);
		// Restoring the saved network and broadcasting again must hide the banner.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		until("no banner", () -> banner.getVisibility() == View.GONE);
	}

	@Test
	public void eachTileOpensItsScreen() {
		MainActivity main = main();
		// Each row holds a view id and the activity it must start, then either one string, which
		// is the tile's own label, or key/value pairs of string extras. The shangban row is length
		// 6, so it expects "amorpm" = "am" and "am" = "09:00". Rows of length 2 check only the
		// started class.
		Object[][] tiles = { { R.id.imageView_tongzhi, TongzhiActivity.class },
				{ R.id.textView_owifi_main_shangban, Kaoqing_rukou_Activity.class, "amorpm", "am", "am", "09:00" },
				{ R.id.textView_owifi_main_xiaban, Kaoqing_rukou_Activity.class, "amorpm", "pm", "pm", "18:00" },
				{ R.id.textView_owifi_main_mingci, MinCiActivity.class, "am", "09:00", "order", "2" },
				{ R.id.textView_owifi_main_zaixian, ShangBrsActivity.class },
				{ R.id.textView_owifi_main_tongxunlu, ProjectActivity.class, "项目" },
				{ R.id.textView_owifi_main_youjian, MailActivity.class, "邮件" },
				{ R.id.textView_owifi_main_sign, WaichuQiandaoActivity.class, "外出签到" },
				{ R.id.textView_owifi_main_gongzuoquan, BoKeLieBiaoActivity.class, "博客" },
				{ R.id.textView_owifi_main_myshenqing, PayrollActivity.class, "工资条" },
				{ R.id.textView_owifi_main_mushengpi, CustomerActivity.class, "客户" },
				{ R.id.textView_owifi_main_wangpan, WanPanActivity.class, "网盘" },
				{ R.id.textView_owifi_main_touyin, TouyingActivity.class, "投影" },
				{ R.id.imageButton1, AnnounceActivity.class } };
		for (Object[] tile : tiles) {
			View v = main.findViewById((Integer) tile[0]);
			v.performClick();
			Intent started = nextStarted();
			assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
			// A length of exactly 3 marks a label row; its single string is never read as an
			// extra, because the pair loop needs i + 1 < 3.
			if (tile.length == 3) {
				assertEquals(tile[2], ((TextView) v).getText().toString());
			}
			// Walks the pairs two at a time from index 2: the key is at i and the expected extra
			// at i + 1.
			for (int i = 2; i + 1 < tile.length; i += 2) {
				assertEquals(tile[i + 1], started.getStringExtra((String) tile[i]));
			}
		}
	}

	@Test
	public void workCircleFeedRefreshesAndPages() throws Exception {
		// Adds ten shares by worker 1003, with minutes 0 to 9 so "分享9" is the newest. The same ten
		// are inserted again after server.reset() below. The minute is built from one digit, so it
		// holds only for i < 10.
		Runnable tenShares = () -> {
			for (int i = 0; i < 10; i++) {
				server.insert("share", CompanyServer.json("workid", "1003", "topic", "分享" + i, "addr", "", "mtime",
						"2024-05-09 10:0" + i + ":00", "imgs", new JSONArray(), "comments", new JSONArray(), "points",
						new JSONArray()));
			}
		};
		tenShares.run();
		login("张伟");
		MainActivity main = start(MainActivity.class);
		ListView feed = (ListView) main.findViewById(R.id.listView_gongzuoquan);
		// A page holds ten rows, so the ten new shares fill it. Line-wise, the older share checked
		// on the next assertion has not been loaded yet.
		until("the first page", () -> feed.getAdapter().getCount() == 10);
		assertTrue(texts(main).contains("王芳\n财务部\n分享9"));
		assertFalse(texts(main).contains("新版本今天上线了"));
		// 滚到底再上拉：加载下一页；失败的那页下次上拉再要
		((ScrollView) main.findViewById(R.id.scrollView_refresh)).scrollTo(0, 100000);
		View pull = main.findViewById(R.id.swipeRefreshLayout);
		// A one-element array so the anonymous observer can count the adapter's change
		// notifications from inside the inner class.
		int[] told = { 0 };
		feed.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0]++;
			}
		});
		// From here every share request fails, so the first pull-up asks for page two and gets an
		// error.
		server.on("/appagent/api-app-get-share.php", r -> { throw new Exception("down"); });
		for (int round = 0; round < 2; round++) {
			long t = SystemClock.uptimeMillis();
			// A press at y 800 and a release at y 200 within 50 ms move the finger upward, the
			// pull-up gesture; idling a second lets the delayed work after it run.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			if (round == 0) {
				// A failed page still notifies the adapter, which is how round 0 knows the error
				// was handled. The server is then restored and the shares re-added, so round 1
				// asks again for the same page.
				until("the failed page", () -> told[0] > 0);
				server.reset();
				tenShares.run();
			}
		}
		// 13 is the ten rows of page one plus the three remaining shares on page two, which proves
		// the failed page was asked for again and not skipped.
		until("the second page", () -> feed.getAdapter().getCount() == 13);
		assertTrue(texts(main).contains("新版本今天上线了"));
		// 发布、评论后的重新加载从第一页起
		((Fragment_rukou) MainActivity.fragmentList[0]).gong();
		until("the first page again", () -> feed.getCount() == 10 && texts(main).contains("分享9"));
		// 下拉刷新：从第一页重新加载，也刷新角标
		server.rows("share").remove(12);
		((Fragment_rukou) MainActivity.fragmentList[0]).onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The count and the missing text are checked together because the count alone is ten
		// before and after the refresh.
		until("the refreshed first page", () -> feed.getAdapter().getCount() == 10 && !texts(main).contains("分享9"));
		assertTrue(texts(main).contains("新版本今天上线了"));
		// the feed is kept for the next start
		assertTrue(new JSONArray((String) cn.beldelix.SharedPreferencesUtils.get(app, "json", "")).length() == 10);
		// 删除后重新加载失败：清空的列表也显示出来
		server.on("/appagent/api-app-get-share.php", r -> { throw new Exception("down"); });
		((Fragment_rukou) MainActivity.fragmentList[0]).deletegzq();
		until("the emptied feed", () -> feed.getCount() == 0);
	}

	@Test
	public void aPostWithoutLikesOrPicturesTakesNoneFromThePostBefore() throws Exception {
		// points、imgnum、from 可以不给：刘洋转发的文章带一个赞一张图，李娜的一条都不带
		String reshare = server.rows("share").get(1).getString("Id"), plain = server.rows("share").get(0).getString("Id");
		// A single author record is shared by both posts, so their rows differ only in likes,
		// pictures and link.
		JSONObject by = CompanyServer.json("uname", "李娜", "img", "", "mac", "02:00:00:00:00:02", "department", "研发部");
		String pic = "http://vpn.corp-gateway.example:8080/files/share1.png";
		// The reshare carries one like, one picture and a from link; the second post omits points,
		// imgnum and from entirely. The plain post is second so that a view recycled from the
		// first row gets rebound to it.
		JSONArray posts = new JSONArray().put(CompanyServer.json("Id", reshare, "addr", "来自互联网转发", "topic", "好文章",
				"mtime", "2024-05-09 10:00:00", "myinfo", by, "comments", new JSONArray(), "from", "http://portal.example/article",
				"points", new JSONArray().put(CompanyServer.json("uname", "王芳", "workerid", "1003")), "imgnum", "1",
				"img0", pic, "thumb_img0", pic)).put(CompanyServer.json("Id", plain, "addr", "", "topic", "只有文字",
						"mtime", "2024-05-09 09:00:00", "myinfo", by, "comments", new JSONArray()));
		// The feed route answers with the bare array; the by-uname route used by the shares screen
		// wraps the same array under "data".
		server.on("/appagent/api-app-get-share.php", r -> posts);
		server.on("/appagent/api-app-get-share-by-uname.php", r -> CompanyServer.json("data", posts));
		login("张伟");
		MainActivity main = start(MainActivity.class);
		ListView feed = (ListView) main.findViewById(R.id.listView_gongzuoquan);
		until("the two posts", () -> feed.getAdapter().getCount() == 2);
		// A row built fresh with no convertView, which shows what the plain post gets when nothing
		// is recycled.
		View plainRow = feed.getAdapter().getView(1, null, feed);
		assertEquals(View.GONE, plainRow.findViewById(R.id.textView_zan).getVisibility());
		assertEquals(0, ((GridView) plainRow.findViewById(R.id.gridView_imgs)).getAdapter().getCount());

		// 她的分享：重用的行不留上一条的赞、图和链接
		plainRow.findViewById(R.id.imageView_head).performClick();
		// The head tap only queues an intent; starting MyShareActivity with it runs the shares
		// screen with the extras the tap supplied.
		MyShareActivity hers = start(MyShareActivity.class, nextStarted());
		ListView list = (ListView) hers.findViewById(R.id.listView_myshare);
		until("her shares", () -> list.getChildCount() == 3);
		// Passing row 0's view as convertView for position 1 is the recycled case. The reshare's
		// like line, picture grid adapter and link handler must all be cleared, not carried over.
		View row = MyShareActivity.adapter.getView(1, MyShareActivity.adapter.getView(0, null, list), list);
		assertEquals(View.GONE, row.findViewById(R.id.textView_zan).getVisibility());
		assertEquals(null, ((GridView) row.findViewById(R.id.gridView_imgs)).getAdapter());
		row.findViewById(R.id.textView_content).performClick();
		// With no from link the content tap must start nothing.
		assertEquals(null, nextStarted());
		// 评论框开着时行被重新绑定（键盘顶起），评论仍归点开的那条
		list.getChildAt(1).findViewById(R.id.textView_send).performClick();
		// Rebinding position 1 while the popup is open is the case the comment above describes;
		// the send must still target the row whose popup was opened.
		MyShareActivity.adapter.getView(1, null, list);
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.editText_top)).setText("写得好");
		popup.findViewById(R.id.textView_comm).performClick();
		// Server row 1 is the reshare's Id, so a single comment there shows where the comment
		// went.
		until("the comment on the reshare", () -> server.rows("share").get(1).optJSONArray("comments").length() == 1);
	}

	@Test
	public void feedLikeCommentPicturesAndPoster() throws Exception {
		MainActivity main = main();
		ListView feed = (ListView) main.findViewById(R.id.listView_gongzuoquan);
		// Child 2 is the third feed row, a post by another user that one colleague (worker 1003)
		// has already liked.
		View hers = feed.getChildAt(2);
		assertEquals("新办公室装修好了", ((TextView) hers.findViewById(R.id.textView_content)).getText().toString());
		TextView likers = (TextView) hers.findViewById(R.id.textView_zan);
		assertEquals("王芳", likers.getText().toString());
		// The like button toggles: this tap adds the current user, and the next one takes the like
		// back.
		hers.findViewById(R.id.imageView_zan).performClick();
		until("my like", () -> likers.getText().toString().equals("王芳,张伟  觉得很赞"));
		// Likes are stored as worker ids, with the new liker appended after the existing one.
		assertEquals("[\"1003\",\"1001\"]", server.rows("share").get(0).getJSONArray("points").toString());
		hers.findViewById(R.id.imageView_zan).performClick();
		until("my like taken back", () -> likers.getText().toString().equals("王芳  觉得很赞"));

		hers.findViewById(R.id.textView_send).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.editText_top)).setText("装修得不错");
		popup.findViewById(R.id.textView_comm).performClick();
		// The comment shows only after the feed reloads, so the test waits for its text rather
		// than reading the row at once.
		until("the comment, reloaded", () -> texts(main).contains("张伟：\n装修得不错"));
		// Index 1 because the post already had one comment; the new one is appended after it.
		assertEquals("装修得不错", server.rows("share").get(0).getJSONArray("comments").getJSONObject(1).getString("topic"));

		// The row is fetched again because the reload rebinds the list, and the earlier view may
		// no longer belong to this post.
		View reloaded = feed.getChildAt(2);
		GridView pictures = (GridView) reloaded.findViewById(R.id.gridView_imgs);
		// Tapping picture 1 must open LargeActivity at position 1 with the post's full URL array,
		// so index 1 is the second picture.
		pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
		Intent large = nextStarted();
		assertEquals(LargeActivity.class.getName(), large.getComponent().getClassName());
		assertEquals(1, large.getIntExtra("pos", -1));
		assertTrue(large.getStringArrayExtra("img")[1].endsWith("/files/share2.png"));

		// The head tap passes the poster's mac and name as extras, joined here so one assertion
		// checks both.
		reloaded.findViewById(R.id.imageView_head).performClick();
		Intent poster = nextStarted();
		assertEquals(MyShareActivity.class.getName(), poster.getComponent().getClassName());
		assertEquals("02:00:00:00:00:02 李娜", poster.getStringExtra("Smac") + " " + poster.getStringExtra("Sname"));
	}

	@Test
	public void colleaguesListFilterCallAndChat() {
		MainActivity main = main();
		main.findViewById(R.id.radio_main_chat).performClick();
		ListView list = (ListView) main.findViewById(R.id.listView_fragmentmessage);
		// The count text confirms the whole list arrived before any row is read.
		until("the colleagues", () -> texts(main).contains("5位联系人"));
		assertTrue(texts(main).contains("王芳\n财务部\n会计"));
		((EditText) main.findViewById(R.id.editText_sousuo)).setText("李");
		// Typing in the search box filters the list to matching names; the adapter count is polled
		// because the filter may apply after the text change returns.
		until("the filter", () -> list.getAdapter().getCount() == 2);
		assertTrue(texts(main).contains("李娜\n研发部\n经理\n1位联系人"));
		// The phone icon must start a direct ACTION_CALL with the colleague's number as a tel:
		// URI.
		list.getChildAt(0).findViewById(R.id.imageView_tel).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		// The log is cleared so the first RongIM entry is the one this row tap writes.
		ShadowLog.clear();
		list.getChildAt(0).performClick();
		until("the chat", () -> !ShadowLog.getLogsForTag("RongIM").isEmpty());
		assertEquals("startConversation PRIVATE owifi_1002 李娜", ShadowLog.getLogsForTag("RongIM").get(0).msg);
		// a new main screen shows the kept colleagues once, also while the server is out of reach
		server.on("/appagent/api-app-get-user-list-all.php", r -> {
			throw new Exception("down");
		});
		// The list is read right after start, with no waiting and with the route down, so it can
		// only come from what was kept. Exactly 5, not 10, shows the kept entries are not added
		// twice.
		MainActivity again = start(MainActivity.class);
		assertEquals(5, ((ListView) again.findViewById(R.id.listView_fragmentmessage)).getAdapter().getCount());
	}

	@Test
	public void colleaguesAndMyPageAfterTheMainScreenIsGone() throws Exception {
		login("张伟");
		// Cleared so the late empty answer below is the only source of colleagues.
		Fragment_message.list.clear();
		// the colleagues arrive after the main screen is gone
		CountDownLatch left = new CountDownLatch(1);
		// The latch holds the colleagues answer until the main screen has been destroyed, so its
		// callback runs against a dead activity; the test fails only if that throws.
		server.on("/appagent/api-app-get-user-list-all.php", r -> {
			left.await();
			return "[]";
		});
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		left.countDown();
		// until() here only waits two seconds of wall time, for the late answers to land.
		long end = System.currentTimeMillis() + 2000;
		until("the late answers", () -> System.currentTimeMillis() > end);
		// my profile saved from a screen that outlived my page
		UserInfoUpdateActivity edit = start(UserInfoUpdateActivity.class);
		edit.findViewById(R.id.linearLayout_jos).performClick();
		Intent ask = nextStarted();
		UserInfoUpdataNameActivity field = start(UserInfoUpdataNameActivity.class, ask);
		((EditText) field.findViewById(R.id.editText_activity_user_info_updata_name)).setText("架构师");
		field.findViewById(R.id.button_submit_userinfo_update).performClick();
		// receiveResult hands the field screen's result code and intent back to the edit screen,
		// as its onActivityResult would get them.
		shadowOf(edit).receiveResult(ask, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
		until("the saved job", () -> texts(edit).contains("岗位\n架构师"));
	}

	/** The size of the picture the view shows once it came from the server ("" before). */
	private static String loaded(ImageView v) {
		// A bitmap decoded from a resource keeps that resource id; -1 means it came from
		// elsewhere, here the server. The result is "WxH", such as "48x48", or "" for a resource
		// placeholder. The cast fails if the drawable is not a BitmapDrawable.
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		return shadowOf(b).getCreatedFromResId() == -1 ? b.getWidth() + "x" + b.getHeight() : "";
	}

	@Test
	public void myPageShowsMeAndOpensItsScreens() {
		MainActivity main = main();
		main.findViewById(R.id.radio_main_wode).performClick();
		assertEquals("张伟", text(main, R.id.textView_left_cehua_uname));
		// avatar1.png is 48x48
		ImageView head = (ImageView) main.findViewById(R.id.imageView_fragment_wode_touxiang);
		// Polled because the avatar downloads after the page is shown; the 48x48 size tells the
		// real picture from the placeholder.
		until("my avatar", () -> loaded(head).equals("48x48"));
		// Each row pairs a my-page entry with the activity it must start; only the shares entry
		// also has its extras checked.
		Object[][] rows = { { R.id.tv_fragment_wode_bianji, UserInfoUpdateActivity.class },
				{ R.id.relativeLayout_fragment_wode_shebei, MyDeviceActivity.class },
				{ R.id.relativelayout_fragment_wode_gongzuoquan, MyShareActivity.class },
				{ R.id.relativelayout_fragment_wode_odun, OdunActivity.class },
				{ R.id.relativelayout_fragment_wode_about, AboutActivity.class },
				{ R.id.relativelayout_fragment_wode_wangyeban, WebViewWangyebanActivity.class } };
		for (Object[] row : rows) {
			main.findViewById((Integer) row[0]).performClick();
			Intent started = nextStarted();
			assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
			if (row[1] == MyShareActivity.class) {
				// The shares entry must pass the user's mac, name and avatar URL so the shares
				// screen shows this user.
				assertEquals("02:00:00:00:00:01 张伟 http://vpn.corp-gateway.example:8080/files/avatar1.png",
						started.getStringExtra("Smac") + " " + started.getStringExtra("Sname") + " "
								+ started.getStringExtra("img_head"));
			}
		}
	}

	@Test
	public void editMyProfileSavesItAndMyPageFollows() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.radio_main_wode).performClick();
		main.findViewById(R.id.tv_fragment_wode_bianji).performClick();
		UserInfoUpdateActivity edit = start(UserInfoUpdateActivity.class, nextStarted());
		// texts() joins the screen's texts with newlines, so name, phone, department and job are
		// checked in order.
		assertTrue(texts(edit).contains("姓名\n张伟\n电话\n13800000001\n部门\n研发部\n岗位\n工程师"));

		edit.findViewById(R.id.linearLayout_jos).performClick();
		Intent ask = nextStarted();
		UserInfoUpdataNameActivity field = start(UserInfoUpdataNameActivity.class, ask);
		assertEquals("工程师", ((EditText) field.findViewById(R.id.editText_activity_user_info_updata_name)).getText().toString());
		((EditText) field.findViewById(R.id.editText_activity_user_info_updata_name)).setText("架构师");
		field.findViewById(R.id.button_submit_userinfo_update).performClick();
		// A valid save finishes the field screen at once; its result is then handed back by hand.
		assertTrue(field.isFinishing());
		shadowOf(edit).receiveResult(ask, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
		until("the saved job", () -> texts(edit).contains("岗位\n架构师"));
		// The new job must be stored both on the server and in the app's preferences.
		assertEquals("架构师", server.userByName("张伟").getString("jos"));
		assertEquals("架构师", cn.beldelix.SharedPreferencesUtils.get(app, "jos", ""));

		// 换头像：从相册选一张（40x40），保存后"我的"也换
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes a 40x40 PNG and registers it under a content URI, so the edit screen reads those
		// bytes as the gallery pick.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		edit.findViewById(R.id.imageView_touxiang_userinfo_update).performClick();
		Intent gallery = nextStarted();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		ImageView head = (ImageView) main.findViewById(R.id.imageView_fragment_wode_touxiang);
		// The main screen's avatar must change to the new 40x40 picture, proving my page follows
		// the edit screen.
		until("my new avatar", () -> loaded(head).equals("40x40"));
		JSONObject me = server.userByName("张伟");
		// The server stores the upload as a .jpg even though a PNG was picked, and preferences
		// keep the same path.
		assertTrue(me.getString("img").endsWith(".jpg"));
		assertEquals(me.getString("img"), cn.beldelix.SharedPreferencesUtils.get(app, "img", ""));

		edit.findViewById(R.id.linearLayout_uname).performClick();
		ask = nextStarted();
		field = start(UserInfoUpdataNameActivity.class, ask);
		((EditText) field.findViewById(R.id.editText_activity_user_info_updata_name)).setText("张大伟");
		field.findViewById(R.id.button_submit_userinfo_update).performClick();
		shadowOf(edit).receiveResult(ask, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
		// The name change must reach my page on the main screen, which was not restarted.
		until("my new name on my page", () -> text(main, R.id.textView_left_cehua_uname).equals("张大伟"));
		// Looked up by mac and office id, since the name being checked is the one that changed.
		assertEquals("张大伟", server.user("02:00:00:00:00:01", "oid-office-1").getString("uname"));
	}

	@Test
	public void aboutShowsTheAppAndGoesBack() {
		MainActivity main = main();
		main.findViewById(R.id.radio_main_wode).performClick();
		main.findViewById(R.id.relativelayout_fragment_wode_about).performClick();
		AboutActivity about = start(AboutActivity.class, nextStarted());
		// The about screen's title, app name and version are checked as one joined text.
		assertTrue(texts(about).contains("关于\nAllerex\n版本 1.0"));
		about.findViewById(R.id.imageview_about_back).performClick();
		// The back image must finish the about screen.
		assertTrue(about.isFinishing());
	}
}
