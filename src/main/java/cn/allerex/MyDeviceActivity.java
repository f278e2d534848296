/*
 * Lists the stored oid as the only device through MydeviceAdapter and marks the tapped row as
 * selected. A rename returns through onActivityResult with request code 1 and result code 1. The
 * new name is stored under "mingzi_" plus the oid at the returned position, and the list is
 * redrawn.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jalnenex.DeviceName;
import cn.rallazo.MydeviceAdapter;
import cn.beldelix.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：MyDeviceActivity<br>
 * 功能描述：我的设备（登记过的办公网络），点名字可以改名<br>
 */
public class MyDeviceActivity extends Activity {
	private ImageView imageview_mydevice_back;
	private ListView listview_mydevice;
	private MydeviceAdapter adapter;
	/**
	 * Holds exactly one entry: the stored oid, read with an empty default.
	 */
	private List<String> oidList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_device);
		oidList.add((String) SharedPreferencesUtils.get(this, "oid", ""));
		imageview_mydevice_back = (ImageView) findViewById(R.id.imageview_mydevice_back);
		listview_mydevice = (ListView) findViewById(R.id.listview_mydevice);
		adapter = new MydeviceAdapter(oidList, this, this);
		listview_mydevice.setAdapter(adapter);
		listview_mydevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
		imageview_mydevice_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			// position defaults to 0, which is the only valid index because oidList has one entry.
			DeviceName deviceName = new DeviceName(data.getStringExtra("mingzi"),
					oidList.get(data.getIntExtra("position", 0)));
			// 改过的名字按oid存，同一个oid只留最后一个
			SharedPreferencesUtils.put(this, "mingzi_" + deviceName.getOid(), deviceName.getMingzi());
			adapter.notifyDataSetChanged();
		}
	}
}
