/*
 * Checks the rules under the home badges and the profile field screen. The badge test wraps the
 * server's existing counts route, reached through CompanyServer's private routes map, so it can
 * count the answers while keeping their content. field() starts the field screen directly with a
 * type and the old value, as the profile screen would, then types and saves.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.quarevex.Fragment_rukou;
import server.CompanyServer;

/** The rules the home and the profile rest on. */
public class HomeRulesTest extends ScreenTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void badgesShowTheCountsAndHideAtZero() throws Exception {
		// The home asks for the counts twice each time; the test goes on once both are answered.
		Field routes = CompanyServer.class.getDeclaredField("routes");
		routes.setAccessible(true);
		String path = "/appagent/api-app-get-global-count.php";
		CompanyServer.Route counts = ((Map<String, CompanyServer.Route>) routes.get(server)).get(path);
		AtomicInteger answered = new AtomicInteger();
		server.on(path, r -> {
			// The original route answers first and the counter rises after, so a count of 2 means
			// both answers were built.
			Object o = counts.answer(r);
			answered.incrementAndGet();
			return o;
		});
		login("张伟");
		MainActivity main = start(MainActivity.class);
		TextView mail = (TextView) main.findViewById(R.id.textView_new_mail);
		TextView notice = (TextView) main.findViewById(R.id.textView_new_notice);
		// Both badges show 2 only after both count requests are answered; the counter stops the
		// test moving on while one is still in flight.
		until("the badges", () -> mail.getText().toString().equals("2") && notice.getText().toString().equals("2")
				&& answered.get() == 2);
		// Marks every mail read and the first notice seen by worker 1001, so the next counts are 0
		// mails and 1 notice.
		for (JSONObject m : server.rows("mail")) {
			m.put("read", "1");
		}
		server.rows("notice").get(0).getJSONArray("seen").put("1001");
		// 邮件、通知界面回来时的刷新
		answered.set(0);
		// mails() is the hook the mail screen calls on return; the mail badge hides at zero and
		// the notice badge drops from 2 to 1.
		Fragment_rukou.callState.mails();
		until("no mail badge", () -> mail.getVisibility() == View.GONE && answered.get() == 2);
		assertEquals("1", notice.getText().toString());
		server.rows("notice").get(1).getJSONArray("seen").put("1001");
		// The second notice is now seen too, so the notice hook's refresh hides the notice badge.
		Fragment_rukou.notticState.nottic();
		until("no notice badge", () -> notice.getVisibility() == View.GONE);
	}

	/** Types into the field screen (type 0-3 as the profile screen starts it) and saves. */
	private UserInfoUpdataNameActivity field(int type, String key, String was, String typed) {
		// The type chooses which field is edited and which extra holds the old value.
		UserInfoUpdataNameActivity field = start(UserInfoUpdataNameActivity.class,
				new Intent(app, UserInfoUpdataNameActivity.class).putExtra("type", type).putExtra(key, was));
		((EditText) field.findViewById(R.id.editText_activity_user_info_updata_name)).setText(typed);
		field.findViewById(R.id.button_submit_userinfo_update).performClick();
		return field;
	}

	@Test
	public void aProfileFieldMustBeFilledAndAPhoneMustBeAMobileNumber() {
		// Input of spaces only counts as empty: the screen stays open and shows the empty-input
		// toast.
		UserInfoUpdataNameActivity empty = field(2, "department", "研发部", "  ");
		assertFalse(empty.isFinishing());
		assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());
		// "12345" is not accepted as a mobile number, so the screen stays open.
		UserInfoUpdataNameActivity wrong = field(1, "tel", "13800000001", "12345");
		assertFalse(wrong.isFinishing());
		assertEquals("输入的不是手机号码，请重新输入！", ShadowToast.getTextOfLatestToast());
		UserInfoUpdataNameActivity phone = field(1, "tel", "13800000001", "13912345678");
		// A valid phone finishes with result code 5 and returns the number in the "tel1" extra.
		assertEquals(5, shadowOf(phone).getResultCode());
		assertEquals("13912345678", shadowOf(phone).getResultIntent().getStringExtra("tel1"));
		assertEquals("修改号码", ((TextView) phone.findViewById(R.id.title_user_indo_updata)).getText().toString());
	}
}
