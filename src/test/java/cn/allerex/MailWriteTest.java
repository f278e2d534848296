/*
 * Writes a mail on the compose screen and checks that the server stores it in the recipient's
 * inbox and in the sender's sent box. It then checks that a send to a name with no matching
 * colleague shows the failure toast and leaves the screen open. The recipient comes from the
 * contacts popup, whose row 1 must be the expected colleague.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Writing a mail to a colleague picked from the contacts, and a send to an unknown name that fails. */
public class MailWriteTest extends MailTestBase {

	@Test
	public void writeAMailToAPickedColleagueAndFailForAnUnknownOne() {
		WriteMailActivity write = start(WriteMailActivity.class);
		write.findViewById(R.id.imageview_add).performClick();
		// Picking item 1 of the contacts list writes that colleague's name into the name field.
		pickInPopup(R.id.listview_contacts, 1);
		assertEquals("李娜", ((EditText) write.findViewById(R.id.editText_name)).getText().toString());
		((EditText) write.findViewById(R.id.editText_zhuti)).setText("需求评审");
		((EditText) write.findViewById(R.id.editText_content)).setText("明天上午十点。");
		write.findViewById(R.id.textView_sendmail).performClick();
		// The screen finishes itself only after a successful send, so finishing marks the send as
		// done.
		until("sent", write::isFinishing);
		// The stored inbox row carries the typed content unchanged.
		assertEquals("明天上午十点。", inboxMail("李娜", "需求评审").optString("content"));
		assertEquals("李娜", server.rows("owifi-mail-mysend-1001").get(0).optString("unames"));

		WriteMailActivity wrong = start(WriteMailActivity.class);
		((EditText) wrong.findViewById(R.id.editText_name)).setText("无此人");
		wrong.findViewById(R.id.textView_sendmail).performClick();
		until("the failure", () -> "发送失败！".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the screen stays open, so the user can correct the name.
		assertFalse(wrong.isFinishing());
	}
}
