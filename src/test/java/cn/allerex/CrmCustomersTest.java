/*
 * Drives the customer and company screens through the fake server: paging and refreshing the
 * contact and company lists, opening their details and events, adding and deleting contacts,
 * events and companies, and the company picker. Every test starts with customers(), or logs in
 * itself, so each screen opens with a logged-in user and loaded first pages. Static lists of the
 * screens (CustomerActivity.list2, HelloActivity.listkehu) outlive a single screen, so tests clear
 * them before or after use. Later steps reuse the activity from earlier steps, since switching the
 * list mode or returning from a detail screen reloads that same activity's list.
 */
package cn.allerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.jalnenex.Company;
import cn.jalnenex.Customer;
import cn.jalnenex.KeHuTXL;

/** Customers and companies: the lists, details and events, adding and deleting, and the company picker. */
public class CrmCustomersTest extends ScreenTestBase {

	/** Lets the screens' 2-second refresh and load delays pass. */
	static void later() {
		// Advances the main looper's clock by two seconds, which runs delayed posts that plain
		// waiting would not reach.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The view with this id in the popup window shown last. */
	View popup(int id) {
		// Only valid after a click that opened a popup; otherwise there is no latest popup window
		// to read from.
		return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
	}

	CustomerActivity customers() {
		login("张伟");
		// list2 is static, so it is emptied to make the wait below depend on companies loaded by
		// this screen.
		CustomerActivity.list2.clear(); // a new process: no companies of an earlier test
		CustomerActivity a = start(CustomerActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView_customer_list);
		// A first page holds ten contacts, and the companies load alongside them.
		until("first page", () -> list.getAdapter().getCount() == 10 && CustomerActivity.list2.size() > 0);
		return a;
	}

	/** Nine more companies: twelve, two pages. */
	void moreCompanies() throws Exception {
		// With the three seeded companies, this gives twelve: a first page of ten and a second
		// page of two. The last one inserted is 公司8.
		for (int n = 0; n < 9; n++) {
			server.insert("company", new JSONObject().put("name", "公司" + n).put("address", "").put("introduces", "")
					.put("contact", "").put("myinfo", new JSONObject().put("img", "")));
		}
	}

	void companyMode(CustomerActivity a) {
		// Opens the header popup; its item 1 switches the list to companies and item 0 switches it
		// back to contacts.
		a.findViewById(R.id.lineaer_customer).performClick();
		((ListView) popup(R.id.title_list)).performItemClick(null, 1, 1);
	}

	@Test
	public void browseContactsPagedRefreshedThenCompanies() throws Exception {
		moreCompanies();
		CustomerActivity a = customers();
		ListView list = (ListView) a.findViewById(R.id.listView_customer_list);
		// onLoad appends the next page and onRefresh reloads only the first, so the count goes 10
		// to 12 and back to 10.
		a.onLoad();
		later();
		until("second page appended", () -> list.getAdapter().getCount() == 12);
		assertEquals("赵明", ((Customer) list.getAdapter().getItem(0)).getName());
		assertEquals("沈悦", ((Customer) list.getAdapter().getItem(11)).getName());
		a.onRefresh();
		later();
		until("first page again", () -> list.getAdapter().getCount() == 10);

		companyMode(a);
		assertEquals("公司", ((TextView) a.findViewById(R.id.textView_customer_poptitle)).getText().toString());
		assertEquals("远山贸易", ((Company) list.getAdapter().getItem(1)).getName());
		a.onLoad();
		later();
		until("second company page appended", () -> list.getAdapter().getCount() == 12);
		// Opening a company passes its fields as extras, so the address can be checked on the
		// intent before the detail screen starts.
		list.performItemClick(null, 1, 1);
		Intent i = nextStarted();
		assertEquals(CompanyDetilsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("上海市浦东新区世纪大道2号", i.getStringExtra("address"));
	}

	@Test
	public void viewContactAndCompanyWithTheirEvents() {
		CustomerActivity a = customers();
		((ListView) a.findViewById(R.id.listView_customer_list)).performItemClick(null, 0, 0);
		CustomerDetilsActivity c = start(CustomerDetilsActivity.class, nextStarted());
		until("contact events", () -> texts(c).contains("上门拜访"));
		String shown = texts(c);
		assertTrue(shown, shown.contains("赵明") && shown.contains("星河科技") && shown.contains("13900000101")
				&& shown.contains("电话沟通报价") && shown.contains("联系") && shown.contains("见面"));

		companyMode(a);
		((ListView) a.findViewById(R.id.listView_customer_list)).performItemClick(null, 0, 0);
		CompanyDetilsActivity d = start(CompanyDetilsActivity.class, nextStarted());
		until("company events", () -> texts(d).contains("签订框架协议"));
		assertTrue(texts(d).contains("北京市海淀区中关村大街1号"));
	}

	@Test
	public void deleteAnEventAndAContact() {
		CustomerActivity a = customers();
		companyMode(a);
		((ListView) a.findViewById(R.id.listView_customer_list)).performItemClick(null, 0, 0);
		CompanyDetilsActivity d = start(CompanyDetilsActivity.class, nextStarted());
		until("company events", () -> texts(d).contains("签订框架协议"));
		// The event is deleted through its swipe-revealed delete button. The server row 311 must
		// disappear, not just the list entry.
		CrmProjectsTest.swipeAndTap((ListView) d.findViewById(R.id.listView_companydetils), 0, R.id.button_delete);
		until("event gone", () -> !texts(d).contains("签订框架协议"));
		assertNull(server.row("311"));

		a.findViewById(R.id.lineaer_customer).performClick();
		((ListView) popup(R.id.title_list)).performItemClick(null, 0, 0);
		((ListView) a.findViewById(R.id.listView_customer_list)).performItemClick(null, 0, 0);
		CustomerDetilsActivity c = start(CustomerDetilsActivity.class, nextStarted());
		c.findViewById(R.id.textView_customerdetils_delete).performClick();
		// Deleting a contact needs the confirmation dialog's positive button. The screen then
		// finishes, and the list behind it reloads without row 101, so the next contact moves to
		// the top.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until("closed", c::isFinishing);
		assertNull(server.row("101"));
		ListView list = (ListView) a.findViewById(R.id.listView_customer_list);
		until("list reloaded", () -> list.getAdapter().getCount() > 0
				&& "钱丽".equals(((Customer) list.getAdapter().getItem(0)).getName()));
	}

	@Test
	public void addFollowUpEvent() throws Exception {
		CustomerActivity a = customers();
		((ListView) a.findViewById(R.id.listView_customer_list)).performItemClick(null, 0, 0);
		CustomerDetilsActivity c = start(CustomerDetilsActivity.class, nextStarted());
		until("events", () -> texts(c).contains("上门拜访"));
		c.findViewById(R.id.relative_customerdetils_shijian).performClick();
		AddeventActivity e = start(AddeventActivity.class, nextStarted());
		((EditText) e.findViewById(R.id.editText_addevent_neirong)).setText("寄送样品");
		((RadioButton) e.findViewById(R.id.radio_addevent_banshi)).setChecked(true);
		e.findViewById(R.id.textView_addevent_baocun).performClick();
		until("saved", e::isFinishing);
		// Index 2 because contact 101 already has two events. The new row takes its style from the
		// checked radio button and its myinfo from the logged-in user.
		JSONObject row = server.rows("comany-event-101").get(2);
		assertEquals("办事", row.getString("style"));
		assertEquals("张伟", row.getJSONObject("myinfo").getString("uname"));
		until("detail refreshed", () -> texts(c).contains("寄送样品"));
	}

	@Test
	public void createContactWithItsCompanyAndImportOne() throws Exception {
		CustomerActivity a = customers();
		a.findViewById(R.id.imageView_customer_tiejia).performClick();
		popup(R.id.item_customerpop_tongxunlv).performClick();
		// With the static address-book list empty, the import entry only shows this toast and
		// opens nothing.
		assertEquals("你拒绝访问通讯录，请设置！", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.imageView_customer_tiejia).performClick();
		popup(R.id.item_customerpop_chuangjian).performClick();
		AddlinkmanActivity add = start(AddlinkmanActivity.class, nextStarted());
		add.findViewById(R.id.editText_addlinkman_company).performClick();
		SeachCompanyActivity pick = start(SeachCompanyActivity.class, nextStarted());
		ListView companies = (ListView) pick.findViewById(R.id.listView_seachcompany);
		until("companies", () -> companies.getAdapter().getCount() == 3);
		companies.performItemClick(companies.getChildAt(1), 1, 1);
		pick.findViewById(R.id.textView_seachcompany_baocun).performClick();
		// The picker's save writes the chosen company into the static gongsiText field of the form
		// screen.
		assertEquals("远山贸易", AddlinkmanActivity.gongsiText.getText().toString());
		((EditText) add.findViewById(R.id.editText_addlinkman_name)).setText("韩梅");
		((EditText) add.findViewById(R.id.editText_addlinkman_dianhua)).setText("13600000000");
		add.findViewById(R.id.textView_addlinkman_baocun).performClick();
		until("saved", add::isFinishing);
		List<JSONObject> rows = server.rows("clients");
		JSONObject row = rows.get(rows.size() - 1);
		assertEquals("韩梅 远山贸易 13600000000", row.getString("name") + " " + row.getString("company") + " "
				+ row.getString("contact"));

		// A filled address book makes the import entry open the contact list. The finally block
		// empties the list again so later tests see it empty.
		HelloActivity.listkehu.add(new KeHuTXL("马丽", "13711112222"));
		try {
			CustomerActivity b = customers();
			b.findViewById(R.id.imageView_customer_tiejia).performClick();
			popup(R.id.item_customerpop_tongxunlv).performClick();
			KeHuTongXLActivity book = start(KeHuTongXLActivity.class, nextStarted());
			ListView people = (ListView) book.findViewById(R.id.listView_KeHuTongXL_list);
			people.performItemClick(people.getChildAt(0), 0, 0);
			book.findViewById(R.id.textView_KeHuTongXL_baocun).performClick();
			AddlinkmanActivity imported = start(AddlinkmanActivity.class, nextStarted());
			// The imported name is shown followed by a line break.
			assertTrue(texts(imported).contains("马丽\n"));
			assertTrue(texts(imported).contains("13711112222"));
		} finally {
			HelloActivity.listkehu.clear();
		}
	}

	@Test
	public void createCompany() throws Exception {
		CustomerActivity a = customers();
		companyMode(a);
		a.findViewById(R.id.imageView_customer_tiejia).performClick();
		AddCompanyActivity add = start(AddCompanyActivity.class, nextStarted());
		((EditText) add.findViewById(R.id.editText_addcompany_minc)).setText("青木咨询");
		((EditText) add.findViewById(R.id.editText_addcompany_dizhi)).setText("杭州市西湖区4号");
		add.findViewById(R.id.textView_addcompany_baocun).performClick();
		until("saved", add::isFinishing);
		// Index 3 is the first row after the three seeded companies. Saving also reloads the
		// company list to four rows.
		assertEquals("杭州市西湖区4号", server.rows("company").get(3).getString("address"));
		ListView list = (ListView) a.findViewById(R.id.listView_customer_list);
		until("company list reloaded", () -> list.getAdapter().getCount() == 4);
	}

	/** A reload that fails, or an event row that lacks a key, leaves each list view showing its rows. */
	@Test
	public void listViewsFollowTheirRowsWhenAReloadFailsOrARowLacksAKey() throws Exception {
		// An event for company 201 with no "style" key. The wait below expects only the one event
		// listed ahead of it.
		server.insert("comany-event-201", new JSONObject().put("event", "无类型").put("_mtime", "2016-03-07 10:00:00")
				.put("myinfo", new JSONObject().put("uname", "王芳")));
		CustomerActivity a = customers();
		companyMode(a);
		ListView list = (ListView) a.findViewById(R.id.listView_customer_list);
		list.performItemClick(null, 0, 0);
		CompanyDetilsActivity d = start(CompanyDetilsActivity.class, nextStarted());
		ListView events = (ListView) d.findViewById(R.id.listView_companydetils);
		until("the event before the row without a style", () -> events.getCount() == 1);

		// From here every list request fails. genxin and onRefresh both reload, and the assertions
		// check that the list views show zero rows once their data is cleared.
		server.on("/appagent/api-app-get.php", r -> { throw new Exception("down"); });
		d.genxin();
		a.onRefresh();
		later();
		until("reload failed", () -> "网络加载中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, events.getCount());
		assertEquals(0, list.getCount());
	}

	/** The company picker pages the companies and lists each once, however often it is opened. */
	@Test
	public void companyPickerPagesEachCompanyOnce() throws Exception {
		login("张伟");
		moreCompanies();
		// Opened twice to check that the picker's paging does not add companies again on a second
		// opening: each time the count is exactly 10, then 12.
		for (int n = 0; n < 2; n++) {
			SeachCompanyActivity pick = start(SeachCompanyActivity.class);
			ListView companies = (ListView) pick.findViewById(R.id.listView_seachcompany);
			until("first page", () -> companies.getCount() == 10);
			pick.onLoad();
			later();
			until("second page", () -> companies.getCount() == 12);
			assertEquals("公司8", ((Company) companies.getItemAtPosition(11)).getName());
		}
		SeachCompanyActivity pick = start(SeachCompanyActivity.class);
		ListView companies = (ListView) pick.findViewById(R.id.listView_seachcompany);
		until("first page", () -> companies.getCount() == 10);
		// A failed refresh leaves the picker showing no rows, as the screens above do.
		server.on("/appagent/api-app-get.php", r -> { throw new Exception("down"); });
		pick.onRefresh();
		later();
		until("refresh failed", () -> "网络加载中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, companies.getCount());
	}
}
