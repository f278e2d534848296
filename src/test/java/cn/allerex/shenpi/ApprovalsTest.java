/*
 * Exercises the approval feature through its screens: each test logs in as a user, opens a screen
 * the way the screen before it would, and then checks what is shown or what the server stored.
 * Applications sent from forms land in server.approvals.apps, which holds six before any test
 * sends one; submit() checks that exactly one was added, and the decision and withdraw tests read
 * entries back by id. The app keeps loaded lists in static fields, so freshProcess runs before
 * every test and again inside tab(). Failures are provoked by registering server handlers that
 * throw, after which the tests wait for the network-error toast.
 */
package cn.allerex.shenpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import cn.allerex.MainActivity;
import cn.allerex.R;
import cn.allerex.ScreenTestBase;
import cn.allerex.ShengpiActivity;
import cn.beldelix.MySwipeRefreshLayout;
import cn.evteto.WheelView;
import cn.quarevex.Fragment_daiwoshenpi;
import cn.quarevex.Fragment_geleishengpi;
import cn.quarevex.Fragment_myshenqing;

/** The approval screens, each driven from the screen that opens it, against the stand-in server. */
public class ApprovalsTest extends ScreenTestBase {

	/** The app keeps its lists in statics; a new process starts with them empty, so a wait sees only the new load. */
	@Before
	public void freshProcess() {
		// All seven static lists are emptied; if any one kept rows from an earlier test, rows()
		// would count them and an exact-count wait could pass before the new load or never pass.
		GeLeiShengqingActivity.shengpiInfos.clear();
		Fragment_daiwoshenpi.myShengpis.clear();
		Fragment_myshenqing.shenqingInfos.clear();
		BaoxiaoShenqingActivity.yuanImage.clear();
		BaoxiaoShenqingActivity.imageItem.clear();
		JiaoKuangShenqingActivity.yuanImage.clear();
		JiaoKuangShenqingActivity.imageItem.clear();
	}

	// ---- helpers ----

	/** The main screen's approvals tab with one of its three tabs chosen. */
	private Activity tab(String user, int radio) {
		// Clearing again here matters because some tests call tab() for several users in turn;
		// otherwise the second user's list would start with the first user's rows.
		freshProcess();
		login(user);
		// A new main screen is built on every call, and the approvals radio is clicked before the
		// inner radio because the inner tabs belong to the approvals fragment.
		MainActivity main = start(MainActivity.class);
		click(main, R.id.radio_main_shengpi);
		click(main, radio);
		return main;
	}

	/**
	 * The wait needs exactly count rows, so a list that overshoots also times out; the returned
	 * view is live, and later reads see later loads.
	 */
	private static ListView rows(Activity a, int id, int count) {
		final ListView list = (ListView) a.findViewById(id);
		until(count + " rows", () -> list.getAdapter().getCount() == count);
		return list;
	}

	/** Taps row i as a finger does: the row's own listener, else the list's. */
	private static String clickRow(AdapterView<?> list, int i) {
		// The row is built fresh from the adapter instead of found on screen, so it works for rows
		// not laid out; performItemClick passes the position as the id too.
		View row = list.getAdapter().getView(i, null, list);
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, i, i);
		}
		// The result is every text in the row in child order, each followed by a newline, e.g. a
		// title and two lines give "title\nline\nline\n".
		return viewTexts(row);
	}

	private static String viewTexts(View v) {
		// A TextView ends the walk, which also covers its subclasses such as Button and EditText.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		String out = "";
		// The instanceof test in the loop condition gives a plain View zero iterations, so it
		// contributes an empty string.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out += viewTexts(((ViewGroup) v).getChildAt(i));
		}
		return out;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void shows(Activity a, String... wanted) {
		// Each wanted text only has to be a substring of all texts on screen, so "2" matches any
		// text containing a 2; the failure message lists everything shown.
		String shown = texts(a);
		for (String w : wanted) {
			assertTrue("shows " + w + " in:\n" + shown, shown.contains(w));
		}
	}

	/** Presses submit and waits for the toast and the screen closing; answers the stored application. */
	private JSONObject submit(Activity a, int button) {
		// The count taken before the click locates the new application at index before, as long as
		// the server appends it at the end.
		int before = server.approvals.apps.size();
		click(a, button);
		// Waiting for the screen to finish lets the request complete before the toast and the
		// stored count are read.
		until("closes", a::isFinishing);
		assertEquals("审批提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.approvals.apps.size());
		return server.approvals.apps.get(before);
	}

	/** Opens the templates of one type, as a tap on the "types" tab does. */
	private GeLeiShengqingActivity templates(String type, int count) {
		// Cleared here too because one test can open several template lists, and each wait must
		// see only this load.
		GeLeiShengqingActivity.shengpiInfos.clear();
		// The type extra selects which templates are listed; count is the exact number the server
		// has for that type.
		GeLeiShengqingActivity a = start(GeLeiShengqingActivity.class,
				new Intent(app, GeLeiShengqingActivity.class).putExtra("shenpileixing", type));
		rows(a, R.id.lv_shengpi_zhonglei, count);
		return a;
	}

	private <T extends Activity> T form(String type, Class<T> screen) {
		// Only the leave type has two templates, every other type one; row 0 is tapped, and follow
		// returns the form that tap opened.
		clickRow((ListView) templates(type, type.equals("qingjia") ? 2 : 1).findViewById(R.id.lv_shengpi_zhonglei), 0);
		return follow(screen);
	}

	/** Adds n photos from the gallery through the photo row, removes the first `remove`, and comes back. */
	private void photos(Activity form, int row, int n, int remove) throws Exception {
		// The intent the row click started is kept so the attachment screen's answer can be
		// delivered to the form under that same request.
		click(form, row);
		Intent asked = nextStarted();
		// setup() runs the screen through create, start and resume, as if it were shown.
		ActivityController<ShengqingFujianActivity> c = Robolectric.buildActivity(ShengqingFujianActivity.class, asked).setup();
		ShengqingFujianActivity f = c.get();
		for (int i = 0; i < n; i++) {
			click(f, R.id.imageView_shengqing_fujian_tianjia);
			// The add button opens a popup; its gallery item starts a picker, which nextStarted()
			// collects and receiveResult answers with a file Uri.
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
			File jpg = File.createTempFile("photo", ".jpg");
			// Widths 80, 81, 82 and so on make every photo a different image, written as real JPEG
			// bytes that the upload sends.
			ImageIO.write(new BufferedImage(80 + i, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
			shadowOf(f).receiveResult(nextStarted(), Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(jpg)));
			// Pausing and resuming mirrors the screen coming back from the picker before the next
			// photo is added.
			c.pause().resume();
		}
		for (int i = 0; i < remove; i++) {
			// Each removal taps position 0 and confirms the dialog; idling lets it land before the
			// next tap, so removing 1 of 3 leaves 2.
			clickRow((AdapterView<?>) f.findViewById(R.id.gridView_shengqing_fujian_shuju), 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		click(f, R.id.button_shengqing_fujian_shengqing);
		// The attachment screen's result code and intent are handed to the form as the answer to
		// the request kept at the start.
		shadowOf(form).receiveResult(asked, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
	}

	/** The stored attachments are the uploaded JPEGs, served back by URL. */
	private void storedPhotos(JSONObject application, int count) throws Exception {
		JSONArray plugs = application.getJSONArray("plugs");
		assertEquals(count, plugs.length());
		for (int i = 0; i < count; i++) {
			// Each plugs entry is a key into server.files; 0xFF 0xD8 is the JPEG start-of-image
			// marker, so every stored file must begin as a JPEG.
			byte[] jpeg = server.files.get(plugs.getString(i));
			assertEquals(0xFF, jpeg[0] & 0xFF);
			assertEquals(0xD8, jpeg[1] & 0xFF);
		}
	}

	/** The full-size picture DaTuActivity shows for the tapped attachment (seeded pictures are 64x48). */
	private void bigPicture(Activity attachments, int grid) {
		// The wait needs a bitmap exactly 64 pixels wide, so a placeholder drawable of any other
		// width keeps it waiting.
		clickRow((AdapterView<?>) attachments.findViewById(grid), 0);
		final ImageView big = (ImageView) follow(DaTuActivity.class).findViewById(R.id.imageView_da_tu);
		until("picture", () -> big.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth() == 64);
	}

	private static String day(int plus, String pattern) {
		// Today in the default time zone plus plus days, formatted with the default locale; e.g.
		// day(1, "yyyy-MM-dd") is tomorrow. The non-ASCII characters in a pattern are copied as
		// literals.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, plus);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	// ---- sending, reviewing, tracking and withdrawing requests ----

	@Test
	public void typeListsOnlyItsTemplatesAndTemplateOpensItsForm() {
		Activity main = tab("张伟", R.id.radio_fragment_shengpiInfo);
		// The types tab lists six types; row 1's texts are checked, and tapping it opens its
		// template list.
		ListView types = rows(main, R.id.listView_shengpileixing, 6);
		// Emptied between the tap and follow(), so the template screen's load starts from nothing.
		GeLeiShengqingActivity.shengpiInfos.clear();
		assertEquals("报销\n支出类申请\n", clickRow(types, 1));
		GeLeiShengqingActivity list = follow(GeLeiShengqingActivity.class);
		String row = clickRow(rows(list, R.id.lv_shengpi_zhonglei, 1), 0);
		shows(list, "报销审批");
		assertEquals("差旅报销\n附上票据照片\n2\n", row);
		// The template tap starts the claim form with its row index, 0, as the position extra.
		Intent form = nextStarted();
		assertEquals(BaoxiaoShenqingActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(0, form.getIntExtra("position", -1));
		// 只列出所选类型的模板
		GeLeiShengqingActivity.shengpiInfos.clear();
		// Row 0 of the types list opens the leave templates, two of them; row 1's title is read
		// back from the static list.
		clickRow(types, 0);
		clickRow(rows(follow(GeLeiShengqingActivity.class), R.id.lv_shengpi_zhonglei, 2), 1);
		assertEquals("病假", GeLeiShengqingActivity.shengpiInfos.get(1).getApproval_title());
	}

	@Test
	public void expenseClaimIsSentWithItsPhotos() throws Exception {
		login("张伟");
		BaoxiaoShenqingActivity claim = form("baoxiao", BaoxiaoShenqingActivity.class);
		shows(claim, "李娜&王芳");
		click(claim, R.id.rlayout_baoxiaoshenqing_shengpiren);
		shows(follow(ShengpizheListActivity.class), "李娜", "研发部", "王芳", "财务部");
		type(claim, R.id.tv_baoxiaoshenqing_baoxiaojine, "320");
		type(claim, R.id.et_baoxiaoshenqing_baoxiaoshuoming, "出差车费");
		// Three photos are added and the first is removed, so the photo row shows 2 and two JPEGs
		// are stored.
		photos(claim, R.id.rlayout_baoxiaoshenqing_tupian, 3, 1);
		shows(claim, "2");
		JSONObject a = submit(claim, R.id.ib_biaoxiaoshenqing_tianjia);
		// Joining the fields with bars makes one assertion report all five; an empty field shows
		// as two bars side by side, as num does at the end of this file's other-form check.
		assertEquals("202|1001|320|出差车费|等待", a.getString("mouldid") + "|" + a.getString("applicant") + "|"
				+ a.getString("num") + "|" + a.getString("approval_note") + "|" + a.getString("stat"));
		storedPhotos(a, 2);
	}

	@Test
	public void invoiceRequestIsSent() throws Exception {
		login("张伟");
		FaPiaoShenqingActivity invoice = form("fapiao", FaPiaoShenqingActivity.class);
		shows(invoice, "增值税普通发票", "李娜&王芳");
		type(invoice, R.id.et_fapiaoshenqing_fapiaoshiyou, "合同开票");
		type(invoice, R.id.et_fapiaoshenqing_fapiaojine, "900");
		JSONObject a = submit(invoice, R.id.ib_fapiaoshenqing_tianjia);
		// Zero plugs, because the invoice form has no photo row.
		assertEquals("204|900|合同开票|0", a.getString("mouldid") + "|" + a.getString("num") + "|"
				+ a.getString("approval_note") + "|" + a.getJSONArray("plugs").length());
	}

	@Test
	public void paymentLeaveEventAndOtherRequestsAreSent() throws Exception {
		login("张伟");
		JiaoKuangShenqingActivity pay = form("jiaokuan", JiaoKuangShenqingActivity.class);
		type(pay, R.id.et_jiaokuangshenqing_jiaokuangjine, "8000");
		type(pay, R.id.et_jiaokuangshenqing_jiaokuangshuoming, "客户货款");
		photos(pay, R.id.rlayout_jiaokuangshenqing_tupian, 1, 0);
		JSONObject a = submit(pay, R.id.ib_jiaokuangshenqing_tianjia);
		assertEquals("205|8000|客户货款", a.getString("mouldid") + "|" + a.getString("num") + "|" + a.getString("approval_note"));
		storedPhotos(a, 1);

		// 请假：今天上午到明天下午，1.5天
		QingjiaShengqingActivity leave = form("qingjia", QingjiaShengqingActivity.class);
		// The day wheel's index counts days from today and half-day index 1 is afternoon; only the
		// end is moved, so the start stays at today's morning, stored as 00:00.
		click(leave, R.id.relativeLayout_jieshu);
		((WheelView) leave.findViewById(R.id.wheel_shijian)).setCurrentItem(1);
		((WheelView) leave.findViewById(R.id.wheel_shangxiawu)).setCurrentItem(1);
		click(leave, R.id.textView_xuanze_ok);
		shows(leave, "1.5天", day(1, "yyyy年M月d日"));
		type(leave, R.id.et_qingjiashenqing_qingjiashiyou, "看病");
		a = submit(leave, R.id.ib_qingjiashenqing_tianjia);
		assertEquals("201|1.5|看病|" + day(0, "yyyy-MM-dd") + " 00:00", a.getString("mouldid") + "|" + a.getString("num")
				+ "|" + a.getString("approval_note") + "|" + a.getString("date_start"));

		// 活动：后天下午
		HuodongshenqingActivity event = form("huodong", HuodongshenqingActivity.class);
		// The start is moved to day 2 afternoon, which is stored as 12:00; the note joins place
		// and description with a $.
		click(event, R.id.relativeLayout_kaishi);
		((WheelView) event.findViewById(R.id.wheel_shijian)).setCurrentItem(2);
		((WheelView) event.findViewById(R.id.wheel_shangxiawu)).setCurrentItem(1);
		click(event, R.id.textView_xuanze_ok);
		type(event, R.id.et_huodongshenqing_huodongdidian, "会议室");
		type(event, R.id.et_huodongshenqing_huodongjine, "300");
		type(event, R.id.et_huodongshenqing_huodongshuoming, "生日会");
		a = submit(event, R.id.ib_qingjiashenqing_tianjia);
		assertEquals("203|300|会议室$生日会|" + day(2, "yyyy-MM-dd") + " 12:00", a.getString("mouldid") + "|"
				+ a.getString("num") + "|" + a.getString("approval_note") + "|" + a.getString("date_start"));

		QiTaShenqingActivity other = form("free", QiTaShenqingActivity.class);
		type(other, R.id.et_qitashenqing_biaoti, "借车");
		type(other, R.id.et_qitashenqing_shiyou, "拜访客户");
		a = submit(other, R.id.ib_qitashenqing_tianjia);
		// The free form sends no amount, so num is empty; its title and reason are joined with a
		// $.
		assertEquals("206||借车$拜访客户", a.getString("mouldid") + "|" + a.getString("num") + "|" + a.getString("approval_note"));
	}

	@Test
	public void approvalsAssignedToMeShowTheirDetails() {
		Activity main = tab("李娜", R.id.radio_fragment_daimyshengpi);
		// The approver sees all six applications, in the order leave, claim, event, invoice,
		// payment, other; each row opens a detail screen of its own type.
		ListView list = rows(main, R.id.listView_myshengpi, 6);

		assertEquals("张伟\n[等待]\n事假\n-请提前一天申请\n-家中有事\n1.5天\n", clickRow(list, 0));
		DaiwoshenpiQingjiaActivity leave = follow(DaiwoshenpiQingjiaActivity.class);
		shows(leave, "请假审批", "2016年03月14日 周一", "上午", "2016年3月15日 周二", "下午", "家中有事", "李娜&陈静", "同意");
		click(leave, R.id.rlayout_daiwoshenpiqingjia_shenpiren);
		shows(follow(ShengpiRenLiebiaoActivity.class), "张伟", "工程师", "李娜", "陈静", "进行");

		clickRow(list, 1);
		DaiwoshenpiBaoxiaoActivity claim = follow(DaiwoshenpiBaoxiaoActivity.class);
		shows(claim, "报销审批", "320", "北京出差车费", "李娜&王芳");
		click(claim, R.id.relativeLayout_daiwoshenpibaoxiao_fujian);
		bigPicture(follow(MyShengpiFujianActivity.class), R.id.gridView_myshengpi_fujian_shuju);

		clickRow(list, 2);
		shows(follow(DaiwoshenpiHuodongActivity.class), "活动审批", "2016年03月18日 周五 下午", "会议室", "季度团建", "500");
		clickRow(list, 3);
		shows(follow(DaiwoshenpiFapiaoActivity.class), "发票审批", "增值税普通发票", "客户合同开票", "1200");
		clickRow(list, 4);
		DaiwoshenpiJiaokuanActivity pay = follow(DaiwoshenpiJiaokuanActivity.class);
		shows(pay, "交款审批", "8000", "收到客户货款");
		click(pay, R.id.relativeLayout_daiwoshenpijiaokuan_fujian);
		bigPicture(follow(MyShengpiFujianActivity.class), R.id.gridView_myshengpi_fujian_shuju);
		clickRow(list, 5);
		DaiwoshenpiQitaActivity other = follow(DaiwoshenpiQitaActivity.class);
		shows(other, "借用投影仪", "周五客户演示");
		// On the other-type application this approver gets no approve/reject bar.
		assertEquals(View.GONE, other.findViewById(R.id.llayout_daiwoshenpiqita_anniu).getVisibility());
	}

	@Test
	public void approveAndRejectAreStored() throws Exception {
		Activity main = tab("李娜", R.id.radio_fragment_daimyshengpi);
		ListView list = rows(main, R.id.listView_myshengpi, 6);
		clickRow(list, 0);
		Activity leave = follow(DaiwoshenpiQingjiaActivity.class);
		// Approving leave 301 sets the first approver's pass to "1", leaves the second at "0", and
		// keeps the status at its in-progress value.
		click(leave, R.id.btn_daiwoshenpiqingjia_tongyi);
		until("closes", leave::isFinishing);
		assertEquals("本审批同意通过", ShadowToast.getTextOfLatestToast());
		JSONObject a = server.approvals.app("301");
		assertEquals("进行|1|0", a.getString("stat") + "|" + a.getJSONArray("approvers").getJSONObject(0).getString("pass")
				+ "|" + a.getJSONArray("approvers").getJSONObject(1).getString("pass"));

		// Row 3 still opens the invoice, so this list, loaded earlier, keeps its order after the
		// approval.
		clickRow(list, 3);
		Activity invoice = follow(DaiwoshenpiFapiaoActivity.class);
		click(invoice, R.id.btn_daiwoshenpifapiao_jujue);
		until("closes", invoice::isFinishing);
		assertEquals("本审批拒绝通过", ShadowToast.getTextOfLatestToast());
		// Rejecting invoice 304 sets the first approver's pass to "2" and the status to the
		// stopped value in a single step.
		a = server.approvals.app("304");
		assertEquals("中止|2", a.getString("stat") + "|" + a.getJSONArray("approvers").getJSONObject(0).getString("pass"));
	}

	@Test
	public void myApplicationsShowTheirDetails() {
		Activity main = tab("张伟", R.id.radio_fragment_myshengpi);
		// The applicant's own list holds the same six applications; row 1's texts include the
		// template, note, time and the status in brackets.
		ListView list = rows(main, R.id.listView_myshengqing, 6);

		assertEquals("差旅报销\n-附上票据照片\n北京出差车费\n2016-03-10 09:40:00\n[等待]\n", clickRow(list, 1));
		MyBaoxiaoShenqingActivity claim = follow(MyBaoxiaoShenqingActivity.class);
		shows(claim, "320", "北京出差车费", "李娜&王芳", "撤销申请");
		click(claim, R.id.relativeLayout_shengqingren_fujian);
		bigPicture(follow(ShengqingrenFujianActivity.class), R.id.gridView_shengqingren_fujian_shuju);
		click(claim, R.id.relativeLayout_shengqingren_sengpiz);
		shows(follow(ShengqingrenListActivity.class), "张伟", "研发部", "工程师", "李娜", "王芳", "进行");

		clickRow(list, 0);
		shows(follow(MyQingjiaShenqingActivity.class), "2016年3月14日 周一 上午", "2016年3月15日 周二 下午", "1.5天", "家中有事", "撤销申请");
		clickRow(list, 2);
		shows(follow(MyhuodongshengqingActivity.class), "2016年3月18日 周五 下午", "会议室", "季度团建", "500");
		clickRow(list, 3);
		shows(follow(MyFapiaoShenqingActivity.class), "增值税普通发票", "客户合同开票", "1200");
		clickRow(list, 4);
		MyJiaokuangShenqingActivity pay = follow(MyJiaokuangShenqingActivity.class);
		shows(pay, "8000", "收到客户货款");
		click(pay, R.id.relativeLayout_myjiaokuanshenqing_fujian);
		bigPicture(follow(ShengqingrenFujianActivity.class), R.id.gridView_shengqingren_fujian_shuju);
		clickRow(list, 5);
		MyQitashenqingActivity other = follow(MyQitashenqingActivity.class);
		shows(other, "借用投影仪", "周五客户演示", "李娜");
		// The other-type application's finish button is hidden for the applicant.
		assertEquals(View.GONE, other.findViewById(R.id.button_qitashengqing_wancheng).getVisibility());
	}

	@Test
	public void withdrawRemovesMyApplication() {
		Activity main = tab("张伟", R.id.radio_fragment_myshengpi);
		ListView list = rows(main, R.id.listView_myshengqing, 6);
		clickRow(list, 0);
		Activity leave = follow(MyQingjiaShenqingActivity.class);
		click(leave, R.id.button_myqingjiashengqing_chexiao);
		until("closes", leave::isFinishing);
		assertEquals("撤销申请成功", ShadowToast.getTextOfLatestToast());
		// The same adapter now reports 5 rows, and the server holds no application 301.
		assertEquals(5, list.getAdapter().getCount());
		assertNull(server.approvals.app("301"));
	}

	// ---- decisions and form checks ----

	/** Approve as each approver in turn: 进行, then 完成 after the last; buttons and withdraw follow the status. */
	@Test
	public void lastApproverCompletesAndRejectStops() throws Exception {
		// The first approver sees six rows with the claim at row 1; the second sees three with it
		// at row 0. Approving leaves 302 in progress after the first and complete after the last.
		for (String user : new String[] { "李娜", "王芳" }) {
			ListView list = rows(tab(user, R.id.radio_fragment_daimyshengpi), R.id.listView_myshengpi, user.equals("李娜") ? 6 : 3);
			clickRow(list, user.equals("李娜") ? 1 : 0);
			Activity claim = follow(DaiwoshenpiBaoxiaoActivity.class);
			click(claim, R.id.btn_daiwoshenpi_tongyi);
			until("closes", claim::isFinishing);
			assertEquals(user.equals("李娜") ? "进行" : "完成", server.approvals.app("302").getString("stat"));
		}
		// After both approvals the second approver's row shows the complete status and the detail
		// screen hides its button bar.
		ListView wang = rows(tab("王芳", R.id.radio_fragment_daimyshengpi), R.id.listView_myshengpi, 3);
		assertTrue(clickRow(wang, 0).contains("[完成]"));
		assertEquals(View.GONE, follow(DaiwoshenpiBaoxiaoActivity.class).findViewById(R.id.llayout_daiwoshenpi_anniu).getVisibility());

		// 一个拒绝就中止：后面的审批人看不到按钮，申请人不能再撤销
		clickRow(rows(tab("李娜", R.id.radio_fragment_daimyshengpi), R.id.listView_myshengpi, 6), 4);
		Activity pay = follow(DaiwoshenpiJiaokuanActivity.class);
		click(pay, R.id.btn_daiwoshenpijiaokuan_jujue);
		until("closes", pay::isFinishing);
		assertTrue(clickRow(rows(tab("王芳", R.id.radio_fragment_daimyshengpi), R.id.listView_myshengpi, 3), 2).contains("[中止]"));
		assertEquals(View.GONE, follow(DaiwoshenpiJiaokuanActivity.class).findViewById(R.id.llayout_daiwoshenpijiaokuan_anniu).getVisibility());
		// In the applicant's list, the completed claim hides the finish button and the stopped
		// payment hides withdraw.
		ListView mine = rows(tab("张伟", R.id.radio_fragment_myshengpi), R.id.listView_myshengqing, 6);
		assertTrue(clickRow(mine, 1).contains("[完成]"));
		assertEquals(View.GONE, follow(MyBaoxiaoShenqingActivity.class).findViewById(R.id.button_shengqingren_wancheng).getVisibility());
		assertTrue(clickRow(mine, 4).contains("[中止]"));
		assertEquals(View.GONE, follow(MyJiaokuangShenqingActivity.class).findViewById(R.id.button_myjiaokuangshengqing_chexiao).getVisibility());
	}

	/** Empty fields and an end not after the start are refused on the screen; nothing is sent. */
	@Test
	public void incompleteFormsAreNotSent() {
		login("张伟");
		BaoxiaoShenqingActivity claim = form("baoxiao", BaoxiaoShenqingActivity.class);
		// Submitting the claim empty stops on the amount check; the leave has a reason but no end
		// after its start; the other form lacks a reason.
		click(claim, R.id.ib_biaoxiaoshenqing_tianjia);
		assertEquals("报销金额不能为空", ShadowToast.getTextOfLatestToast());
		QingjiaShengqingActivity leave = form("qingjia", QingjiaShengqingActivity.class);
		type(leave, R.id.et_qingjiashenqing_qingjiashiyou, "看病");
		click(leave, R.id.ib_qingjiashenqing_tianjia);
		assertEquals("错误的截止时间", ShadowToast.getTextOfLatestToast());
		QiTaShenqingActivity other = form("free", QiTaShenqingActivity.class);
		type(other, R.id.et_qitashenqing_biaoti, "借车");
		click(other, R.id.ib_qitashenqing_tianjia);
		assertEquals("事由不能为空", ShadowToast.getTextOfLatestToast());
		List<JSONObject> apps = server.approvals.apps;
		// The store still holds only the six applications it started with.
		assertEquals(6, apps.size());
	}

	// ---- the approvals tab's lists ----

	private static Fragment tabFragment(int id) {
		// Index 2 of fragmentList is the approvals fragment; its child manager holds the three tab
		// fragments under their container ids.
		return MainActivity.fragmentList[2].getChildFragmentManager().findFragmentById(id);
	}

	/** Pulls a list down as a finger does and lets the 2 s wait pass; answers its spinner. */
	private static SwipeRefreshLayout pull(Activity main, int fragment, int swipe) {
		SwipeRefreshLayout s = (SwipeRefreshLayout) main.findViewById(swipe);
		// The spinner is set first, as the gesture would, then onRefresh is called on the
		// fragment, which must implement OnRefreshListener; two idle seconds run the delayed
		// reload.
		s.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) tabFragment(fragment)).onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return s;
	}

	/** A failed refresh stops the spinner and says so; the empty hint goes once rows come; the six types stay six when their view is made again. */
	@Test
	public void tabListsRefreshAndRemake() throws Exception {
		Activity main = tab("张伟", R.id.radio_fragment_daimyshengpi);
		View hint = main.findViewById(R.id.textView_myshengpi_tishi);
		// This applicant approves nothing, so the empty hint shows until he is added as a pending
		// approver of 301 under workid 1001, the applicant id seen in the claim test.
		until("hint", () -> hint.getVisibility() == View.VISIBLE);
		server.approvals.app("301").getJSONArray("approvers").put(new JSONObject().put("workid", "1001").put("pass", "0"));
		pull(main, R.id.fragment_daiwoshenpi, R.id.mySwipeRefreshlayout_myshengpi);
		rows(main, R.id.listView_myshengpi, 1);
		assertEquals(View.GONE, hint.getVisibility());

		String[] routes = { "/appagent/api-get-my-approval-admin-list.php", "/appagent/api-get-my-approval-list.php" };
		// Each row gives the fragment, swipe layout and list ids plus the expected row count;
		// after its route throws, a pull must stop the spinner, show exactly one toast and keep
		// the rows already shown.
		int[][] tabs = { { R.id.fragment_daiwoshenpi, R.id.mySwipeRefreshlayout_myshengpi, R.id.listView_myshengpi, 1 },
				{ R.id.fragement_myshengpi, R.id.mySwipeRefreshLayout_myshenqing, R.id.listView_myshengqing, 6 } };
		for (int i = 0; i < 2; i++) {
			rows(main, tabs[i][2], tabs[i][3]);
			server.on(routes[i], r -> { throw new Exception("down"); });
			int toasts = ShadowToast.shownToastCount();
			SwipeRefreshLayout s = pull(main, tabs[i][0], tabs[i][1]);
			until("spinner stops", () -> !s.isRefreshing());
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("网络出错了...", ShadowToast.getTextOfLatestToast());
			rows(main, tabs[i][2], tabs[i][3]);
		}

		// 视图重建（如从返回栈回来）后仍是六类
		FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
		Fragment types = new Fragment_geleishengpi();
		// Detaching and attaching the same fragment makes its view again without a new instance;
		// the types list must stay at six rather than grow.
		fm.beginTransaction().add(android.R.id.content, types).commitNow();
		fm.beginTransaction().detach(types).commitNow();
		fm.beginTransaction().attach(types).commitNow();
		assertEquals(6, ((ListView) types.getView().findViewById(R.id.listView_shengpileixing)).getAdapter().getCount());
	}

	/** A template without an admin shows the default avatar, not the picture its recycled row showed. */
	@Test
	public void templateWithoutAdminShowsDefaultAvatar() throws Exception {
		login("张伟");
		JSONArray data = new JSONArray();
		for (int i = 0; i < 2; i++) {
			// Two templates of the claim type, and only the first gets an admin with a picture;
			// this handler replaces the template route for this test.
			data.put(new JSONObject().put("Id", "20" + i).put("approval_title", "模板" + i).put("approval_note", "")
					.put("approval_type", "baoxiao").put("approval_type_name", "报销审批").put("approval_num", "0")
					.put("ctime", "").put("admin_list", new JSONArray()));
		}
		data.getJSONObject(0).put("admin", new JSONObject().put("img", server.userByName("李娜").getString("img")));
		server.on("/appagent/api-get-approval-mould-list.php", r -> new JSONObject().put("data", data));
		ListView list = (ListView) templates("baoxiao", 2).findViewById(R.id.lv_shengpi_zhonglei);
		View row = list.getAdapter().getView(0, null, list);
		ImageView avatar = (ImageView) row.findViewById(R.id.imageView_shengpiInfo_admin_img);
		// A created-from id of -1 means the bitmap did not come from a resource, i.e. the admin's
		// picture has loaded.
		until("the admin's picture", () -> shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() == -1);
		// Row 1 is bound into the same view as convertView, and its avatar must go back to the
		// default resource.
		list.getAdapter().getView(1, row, list);
		assertEquals(R.drawable.morentouxiang, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	// ---- failures, recreation and the screens nothing else opens ----

	private static void failsShown(Runnable action) {
		// Reset first, so a matching toast from an earlier step cannot satisfy the wait.
		ShadowToast.reset();
		action.run();
		until("failure toast", () -> "网络出错了...".equals(ShadowToast.getTextOfLatestToast()));
	}

	private void down(String... paths) {
		for (String path : paths) {
			// Each path under /appagent/ now answers with an exception.
			server.on("/appagent/" + path, r -> { throw new Exception("down"); });
		}
	}

	/** A request that fails is told with a toast; the loading dialog goes away. */
	@Test
	public void failedRequestsAreShown() throws Exception {
		// Both detail screens are opened before their routes fail; removing receipt1.png makes the
		// big picture fail to load.
		ListView list = rows(tab("李娜", R.id.radio_fragment_daimyshengpi), R.id.listView_myshengpi, 6);
		clickRow(list, 1);
		Activity claimCheck = follow(DaiwoshenpiBaoxiaoActivity.class);
		clickRow(list, 4);
		Activity payCheck = follow(DaiwoshenpiJiaokuanActivity.class);
		server.files.remove("receipt1.png");
		click(claimCheck, R.id.relativeLayout_daiwoshenpibaoxiao_fujian);
		clickRow((AdapterView<?>) follow(MyShengpiFujianActivity.class).findViewById(R.id.gridView_myshengpi_fujian_shuju), 0);
		failsShown(() -> follow(DaTuActivity.class));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		down("my-approval-admin-sucess.php", "my-approval-admin-stop.php");
		failsShown(() -> click(claimCheck, R.id.btn_daiwoshenpi_tongyi));
		failsShown(() -> click(claimCheck, R.id.btn_daiwoshenpi_jujue));
		failsShown(() -> click(payCheck, R.id.btn_daiwoshenpijiaokuan_tongyi));
		failsShown(() -> click(payCheck, R.id.btn_daiwoshenpijiaokuan_jujue));

		// The forms are opened while the template route still works, since form() loads templates;
		// it is taken down afterwards, so the last call shows the template list failing.
		login("张伟");
		BaoxiaoShenqingActivity claim = form("baoxiao", BaoxiaoShenqingActivity.class);
		FaPiaoShenqingActivity invoice = form("fapiao", FaPiaoShenqingActivity.class);
		ShengpiPeopleActivity other = start(ShengpiPeopleActivity.class,
				new Intent(app, ShengpiPeopleActivity.class).putExtra("position", 0));
		down("api-set-approval-add.php", "api-get-approval-mould-list.php");
		type(claim, R.id.tv_baoxiaoshenqing_baoxiaojine, "320");
		type(claim, R.id.et_baoxiaoshenqing_baoxiaoshuoming, "车费");
		failsShown(() -> click(claim, R.id.ib_biaoxiaoshenqing_tianjia));
		type(invoice, R.id.et_fapiaoshenqing_fapiaoshiyou, "开票");
		type(invoice, R.id.et_fapiaoshenqing_fapiaojine, "900");
		failsShown(() -> click(invoice, R.id.ib_fapiaoshenqing_tianjia));
		failsShown(() -> click(other, R.id.button_shengpi_people_shengqing));
		failsShown(() -> start(GeLeiShengqingActivity.class,
				new Intent(app, GeLeiShengqingActivity.class).putExtra("shenpileixing", "baoxiao")));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// No failed send reached the store, which still holds six.
		assertEquals(6, server.approvals.apps.size());
	}

	/** The approvals list as a screen of its own: back closes it, a refresh empties it or tells its failure. */
	@Test
	public void approvalsListScreenRefreshesAndCloses() {
		login("李娜");
		// This screen's static list is not among those freshProcess clears, so it is emptied here.
		ShengpiActivity.myShengpis.clear();
		ShengpiActivity screen = start(ShengpiActivity.class);
		final ListView list = rows(screen, R.id.listView_myshengpi, 6);
		// An empty data array turns the six rows into none after the two-second reload.
		server.on("/appagent/api-get-my-approval-admin-list.php", r -> server.json("data", new JSONArray()));
		screen.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		until("empty", () -> list.getCount() == 0);
		final MySwipeRefreshLayout swipe = (MySwipeRefreshLayout) screen.findViewById(R.id.mySwipeRefreshlayout_myshengpi);
		// The spinner is set by hand so the assertion below shows the failing refresh stopped it.
		swipe.setRefreshing(true);
		down("api-get-my-approval-admin-list.php");
		failsShown(() -> {
			screen.onRefresh();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		});
		assertTrue(!swipe.isRefreshing());
		click(screen, R.id.imageview_shengpi_back);
		assertTrue(screen.isFinishing());
	}

	/** A leave whose day count has another fraction (e.g. 2.0) opens for its approver without an end date. */
	@Test
	public void leaveWithOtherDayCountOpens() throws Exception {
		// The seeded leave's day count becomes "2.0" before it is opened; the start date and
		// half-day still show.
		server.approvals.app("301").put("num", "2.0");
		clickRow(rows(tab("李娜", R.id.radio_fragment_daimyshengpi), R.id.listView_myshengpi, 6), 0);
		shows(follow(DaiwoshenpiQingjiaActivity.class), "2.0", "2016年03月14日 周一", "上午");
	}

	/** The detail form: a claim has no dates to check and keeps its photos; a new start drops the old day count. */
	@Test
	public void detailFormChecksLeaveDatesAndKeepsClaimPhotos() throws Exception {
		login("张伟");
		templates("baoxiao", 1);
		// Position 0 refers to the template that templates() loaded just before into the static
		// list.
		Activity claim = start(ShengpiDetailActivity.class, new Intent(app, ShengpiDetailActivity.class).putExtra("position", 0));
		type(claim, R.id.editText_baoxiaojine, "320");
		type(claim, R.id.editText_shengqingneirong, "车费");
		photos(claim, R.id.relativeLayout_fujian, 1, 0);
		JSONObject a = submit(claim, R.id.button_shengpi_detail_wancheng);
		assertEquals("320", a.getString("num"));
		storedPhotos(a, 1);

		templates("qingjia", 2);
		Activity leave = start(ShengpiDetailActivity.class, new Intent(app, ShengpiDetailActivity.class).putExtra("position", 0));
		// End on day 1 gives 1.0 days; moving the start to day 3 empties the count and the submit
		// is refused; end on day 4 afternoon then gives 1.5 days from day 3 at 00:00.
		click(leave, R.id.relativeLayout_jieshu);
		((WheelView) leave.findViewById(R.id.wheel_shijian)).setCurrentItem(1);
		click(leave, R.id.textView_xuanze_ok);
		shows(leave, "1.0天");
		click(leave, R.id.relativeLayout_kaishi);
		((WheelView) leave.findViewById(R.id.wheel_shijian)).setCurrentItem(3);
		click(leave, R.id.textView_xuanze_ok);
		assertEquals("", ((TextView) leave.findViewById(R.id.textView_qingjiatianshu)).getText().toString());
		click(leave, R.id.button_shengpi_detail_wancheng);
		assertEquals("错误的截止时间", ShadowToast.getTextOfLatestToast());
		click(leave, R.id.relativeLayout_jieshu);
		((WheelView) leave.findViewById(R.id.wheel_shijian)).setCurrentItem(4);
		((WheelView) leave.findViewById(R.id.wheel_shangxiawu)).setCurrentItem(1);
		click(leave, R.id.textView_xuanze_ok);
		a = submit(leave, R.id.button_shengpi_detail_wancheng);
		assertEquals("1.5|" + day(3, "yyyy-MM-dd") + " 00:00", a.getString("num") + "|" + a.getString("date_start"));
	}

	/** The camera's photo is added even when the screen was recreated while the camera was open. */
	@Test
	public void cameraPhotoIsAddedAfterRecreation() throws Exception {
		login("张伟");
		// The free-type template list is loaded because both screens are started with position 0.
		templates("free", 1);
		for (Class<? extends Activity> type : List.of(ShengqingFujianActivity.class, ShengpiPeopleActivity.class)) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(type,
					new Intent(app, type).putExtra("flag", 1).putExtra("position", 0)).setup();
			click(c.get(), type == ShengpiPeopleActivity.class ? R.id.imageView_shengpi_people_upload : R.id.imageView_shengqing_fujian_tianjia);
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
			Intent camera = nextStarted();
			// The screen is recreated after the camera intent goes out, and the result is
			// delivered to the new instance with null data, so the photo has to be found through
			// the EXTRA_OUTPUT path alone.
			c.recreate();
			File jpg = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			jpg.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
			shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
			c.pause().resume();
			int grid = type == ShengpiPeopleActivity.class ? R.id.gridView_shengpi_people_upload : R.id.gridView_shengqing_fujian_shuju;
			assertEquals(1, ((AdapterView<?>) c.get().findViewById(grid)).getAdapter().getCount());
			// The written photo and its directory are deleted so the next screen in the loop
			// starts from an empty grid.
			jpg.delete();
			jpg.getParentFile().delete();
		}
	}
}
