/*
 * Hosts five fragments declared in the layout and shows one at a time according to the bottom
 * RadioGroup. onCreate looks up each fragment by the id in column 1 of TABS. It registers the
 * checked-change listener before checking the first button, so the listener fires and show(0)
 * hides the other four at start-up.
 */
package cn.allerex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioGroup;

/**
 * 主界面：底部标签切换碎片（activity_main 中的 &lt;fragment&gt;）。
 * TABS 每行一个标签：{底部按钮, 碎片}，顺序即 fragmentList 的顺序。
 */
public class MainActivity extends BaseActivity {
	public static FragmentManager fragmentManager;
	public static FragmentTransaction fragmentTransaction;
	/**
	 * Filled in TABS order, so index i here and row i of TABS describe the same tab.
	 */
	public static Fragment[] fragmentList;
	private static final int[][] TABS = {
			{ R.id.radio_main_rukou, R.id.fragement_rukou },// 首页
			{ R.id.radio_main_chat, R.id.fragement_chat },// 同事
			{ R.id.radio_main_shengpi, R.id.fragement_shengpi },// 审批
			{ R.id.radio_main_home_page, R.id.fragement_home_page },// 门户
			{ R.id.radio_main_wode, R.id.fragement_shebei },// 我的
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		fragmentManager = getSupportFragmentManager();
		fragmentList = new Fragment[TABS.length];
		for (int i = 0; i < TABS.length; i++) {
			fragmentList[i] = fragmentManager.findFragmentById(TABS[i][1]);
		}
		RadioGroup bottom = (RadioGroup) findViewById(R.id.bottom_layout);
		bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button id is matched against column 0 of TABS; an id that is not
				// listed there shows nothing.
				for (int i = 0; i < TABS.length; i++) {
					if (TABS[i][0] == checkedId) {
						show(i);
					}
				}
			}
		});
		bottom.check(TABS[0][0]);
	}

	/** 全部隐藏，只显示第 index 个 */
	private void show(int index) {
		fragmentTransaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragmentList) {
			// Every fragment is hidden, including the one about to appear. The show call in the
			// same transaction then makes that one visible again.
			fragmentTransaction.hide(fragment);
		}
		fragmentTransaction.show(fragmentList[index]).commit();
	}
}
