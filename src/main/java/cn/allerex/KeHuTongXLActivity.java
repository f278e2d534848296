package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rallazo.CantactsAdapter;
import cn.jalnenex.KeHuTXL;

import java.util.List;

/**
 * 客户同通信录界面
 *
 */

public class KeHuTongXLActivity extends Activity {

	private CantactsAdapter cantactsAdapter;
	/**
	 * Tapping it closes the screen without sending anything.
	 */
	private ImageView imageView;//返回
	private TextView baocView;//保存
	private ListView listView;//list集合
	private List<KeHuTXL> list;
	private String nString;
    private String pString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kehutongxl);
		init();
		click();
	}
	/**
     *获取控件
     *给adapter 并设置属性
     */
	private void init() {
		baocView = (TextView) findViewById(R.id.textView_KeHuTongXL_baocun);
		imageView = (ImageView) findViewById(R.id.imageView_KeHuTongXL_back);
		listView = (ListView) findViewById(R.id.listView_KeHuTongXL_list);
		// When that static is null, list stays null and the adapter is built with it.
		if(CustomerActivity.listkehu!=null){
			list = CustomerActivity.listkehu;
		}
		cantactsAdapter = new CantactsAdapter(this, list);
		listView.setAdapter(cantactsAdapter);
		// Single-choice mode keeps only one row checked, matching the single name and number pair
		// stored below.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	/**
	 * 点击事件
	 */
	private void click() {
		//返回点击事件
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//list点击事件获取list当前下标人个的姓名和电话
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// init sets single-choice mode and nothing here changes it, so each tap replaces
				// the stored pair. Tapping row 2 and then row 0 leaves row 0's name and number.
				if (ListView.CHOICE_MODE_SINGLE == listView.getChoiceMode()) {
					nString = list.get(position).getnString();
					pString = list.get(position).getpString();
				}
			}
		});
		// 保存点击事件
		baocView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(KeHuTongXLActivity.this,
						AddlinkmanActivity.class);
				Bundle bundle = new Bundle();
				// If no row was tapped, both extras are null.
				bundle.putString("n", nString);
				bundle.putString("p", pString);
				bundle.putInt("flag", 1);
				intent.putExtras(bundle);
				// finish only marks this screen to close, so the following startActivity still
				// runs and this screen is not kept beneath AddlinkmanActivity.
				finish();
				startActivity(intent);
			}
		});
	}

}
