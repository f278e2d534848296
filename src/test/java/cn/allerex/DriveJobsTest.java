package cn.allerex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.beldelix.WangpanUtils;

/** The drive, projection, shield and device jobs, each from the screen its caller starts. */
public class DriveJobsTest extends ScreenTestBase {
	private static final String OID = "oid-office-1";

	/** Job 3: a drive picture, shown full size, projected and deleted. */
	@Test
	public void viewProjectAndDeleteDrivePicture() {
		login("张伟");
		Intent intent = new Intent(app, Webview_show_wangpanActivity.class);
		intent.putExtra("url", "http://vpn.corp-gateway.example:8080/drive/file?f=baiban.png");
		intent.putExtra("f", "baiban.png");
		intent.putExtra("position", 0);
		Webview_show_wangpanActivity a = start(Webview_show_wangpanActivity.class, intent);
		ImageView picture = a.findViewById(R.id.imageView_wangpan_detail_moren);
		until("picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 60);
		a.findViewById(R.id.textView_wangpan_detail_touyin).performClick();
		until("projected", () -> server.drive.screen.containsKey(OID));
		assertArrayEquals(server.drive.files.get("baiban.png"), server.drive.screen.get(OID));
		a.findViewById(R.id.textView_wangpan_detail_delete).performClick();
		until("deleted", a::isFinishing);
		assertFalse(server.drive.files.containsKey("baiban.png"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	/** Job 7: my devices listed from the stored office network, one renamed. */
	@Test
	public void listAndRenameMyDevice() {
		login("李娜");
		MyDeviceActivity a = start(MyDeviceActivity.class);
		ListView list = a.findViewById(R.id.listview_mydevice);
		shadowOf(list).populateItems();
		assertTrue(texts(a).contains("设备1\n"));
		shadowOf(list).performItemClick(0);
		shadowOf(list).populateItems();
		assertTrue(texts(a).contains(OID));
		list.getChildAt(0).findViewById(R.id.textView_item_mydevice).performClick();
		Intent rename = shadowOf(a).getNextStartedActivityForResult().intent;
		XiugaideviceMingziActivity r = start(XiugaideviceMingziActivity.class, rename);
		((TextView) r.findViewById(R.id.editText_xiugaimudevice)).setText("会议室平板");
		r.findViewById(R.id.button_xiugaimydevicemingzi).performClick();
		shadowOf(a).receiveResult(rename, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		assertEquals("会议室平板", a.deviceNames.get(0).getMingzi());
		assertEquals(OID, a.deviceNames.get(0).getOid());
	}

	/** Job 8: a sign-in photo full size, and the web edition. */
	@Test
	public void signInPhotoAndWebEdition() {
		login("张伟");
		Intent intent = new Intent(app, TupianActivity.class);
		intent.putExtra("img", server.userByName("李娜").optString("img"));
		TupianActivity a = start(TupianActivity.class, intent);
		ImageView photo = a.findViewById(R.id.imageView_tupian);
		until("photo", () -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() > 1);
		WebViewWangyebanActivity w = start(WebViewWangyebanActivity.class);
		WebView web = w.findViewById(R.id.webView_wangyeban);
		assertEquals("http://netbox.example:8080/", shadowOf(web).getLastLoadedUrl());
	}
}
