package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import cn.quarevex.Fragment_message;

/** The main screen's jobs of issue 9, as a user goes from the main screen. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeJobsTest extends ScreenTestBase {

	private MainActivity main() {
		// the app's static lists outlive a test
		Fragment_message.list.clear();
		MainActivity main = start(MainActivity.class);
		until("the main screen", () -> true);
		return main;
	}

	@Test
	public void colleaguesListFilterCallAndChat() {
		login("张伟");
		MainActivity main = main();
		main.findViewById(R.id.radio_main_chat).performClick();
		ListView list = (ListView) main.findViewById(R.id.listView_fragmentmessage);
		until("the colleagues", () -> texts(main).contains("5位联系人"));
		assertTrue(texts(main).contains("王芳\n财务部\n会计"));
		((EditText) main.findViewById(R.id.editText_sousuo)).setText("李");
		until("the filter", () -> list.getAdapter().getCount() == 2);
		assertTrue(texts(main).contains("李娜\n研发部\n经理\n1位联系人"));
		list.getChildAt(0).findViewById(R.id.imageView_tel).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		ShadowLog.clear();
		list.getChildAt(0).performClick();
		until("the chat", () -> !ShadowLog.getLogsForTag("RongIM").isEmpty());
		assertEquals("startConversation PRIVATE owifi_1002 李娜", ShadowLog.getLogsForTag("RongIM").get(0).msg);
	}
}
