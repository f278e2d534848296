package cn.allerex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Before;

import cn.quarevex.Fragment_rukou;

/** What the mail area's screen tests share: the home's reload hooks recorded, popups, rows. */
public abstract class MailTestBase extends ScreenTestBase {
	/** Which of the home's reload hooks the screens called. */
	protected final StringBuilder told = new StringBuilder();

	@Before
	public void user() {
		login("张伟");
		Fragment_rukou.callState = () -> told.append("mails ");
		Fragment_rukou.notticState = () -> told.append("nottic ");
		Fragment_rukou.gongZuoQ = () -> told.append("gong ");
		Fragment_rukou.deleteGongZQ = () -> told.append("deletegzq ");
	}

	/** Picks item i of the popup the screen showed last. */
	protected void pickInPopup(int listId, int i) {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(listId);
		until("the popup's items", () -> items.getAdapter().getCount() > i);
		items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
	}

	protected JSONObject inboxMail(String uname, String subject) {
		String workid = server.userByName(uname).optString("workid");
		for (JSONObject m : server.rows("mail")) {
			if (m.optString("to").equals(workid) && m.optString("subject").equals(subject)) {
				return m;
			}
		}
		return null;
	}

	/** Someone's shares, as a head tap in the feed starts them. */
	protected MyShareActivity shares(String uname) {
		JSONObject u = server.userByName(uname);
		MyShareActivity shares = start(MyShareActivity.class, new Intent(app, MyShareActivity.class)
				.putExtra("Smac", u.optString("mac")).putExtra("Sname", uname).putExtra("img_head", u.optString("img")));
		until("the shares", () -> shares.findViewById(R.id.loading_progressBar).getVisibility() == View.GONE);
		return shares;
	}
}
