/*
 * Cloud-drive screen with four tabs in a ViewPager, mirrored by four radio buttons. onCreate reads
 * mac and oid from preferences, builds the views and fragments, then starts one GET request. On
 * success, the shared lists in WangpanUtils are emptied and refilled from the response, and every
 * list view that currently exists is told to redraw. Tab fragments show those shared lists, so any
 * change to them, here or elsewhere, must be followed by notifyAdapters.
 */
package cn.quarevex.wanpan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.allerex.R;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;
import cn.beldelix.WangpanUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业网盘：最近、文档、图片、其他四个分类，数据放在WangpanUtils的静态集合里
 */
public class WanPanActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView imageView_fragment_wangpan_back;
	private ViewPager fragment_wanpan_viewpager;
	private List<Fragment> mList_fragments = new ArrayList<Fragment>();
	private List<RadioButton> mList_radioButtons = new ArrayList<RadioButton>();
	private HttpUtils httpUtils = new HttpUtils();
	private String mac, oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_wangpan);
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		// A missing key gives an empty string, which is passed to PathUtils as it is.
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		initView();
		// loadData must run after initView, because its callback calls notifyAdapters, which walks
		// mList_fragments.
		loadData();
	}

	private void initView() {
		imageView_fragment_wangpan_back = (ImageView) findViewById(R.id.imageView_fragment_wangpan_back);
		imageView_fragment_wangpan_back.setOnClickListener(this);
		fragment_wanpan_viewpager = (ViewPager) findViewById(R.id.fragment_wanpan_viewpager);
		mList_fragments.add(new Fragment_zuijin());
		mList_fragments.add(new Fragment_wendan());
		mList_fragments.add(new Fragment_tupian());
		mList_fragments.add(new Fragment_qita());
		// The button order must match the fragment order above, because a button's index in
		// mList_radioButtons is used as the page index, and the page index picks the button.
		int[] ids = { R.id.radioButton_wangpan_zuijin, R.id.radioButton_wangpan_wendan,
				R.id.radioButton_wangpan_tupian, R.id.radioButton_wangpan_qita };
		for (int id : ids) {
			RadioButton radioButton = (RadioButton) findViewById(id);
			radioButton.setOnClickListener(this);
			mList_radioButtons.add(radioButton);
		}
		// The first button is checked by hand because showing page 0 at start fires no page-change
		// callback.
		mList_radioButtons.get(0).setChecked(true);
		fragment_wanpan_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Returns the fragments built in initView rather than creating new ones.
				return mList_fragments.get(position);
			}

			@Override
			public int getCount() {
				return mList_fragments.size();
			}
		});
		fragment_wanpan_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the radio buttons in step when the user swipes instead of tapping.
				mList_radioButtons.get(position).setChecked(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == imageView_fragment_wangpan_back) {
			finish();
		} else {
			// Every other view with this listener is one of the four buttons, so indexOf gives its
			// page. For example, the third button (index 2) opens the image tab.
			fragment_wanpan_viewpager.setCurrentItem(mList_radioButtons.indexOf(v));
		}
	}

	/**
	 * 获取网盘文件列表，重新填充静态集合
	 */
	private void loadData() {
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getwangpanInfo(mac, oid), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the shared lists are left untouched, so the tabs keep showing any
				// earlier data.
				Toast.makeText(WanPanActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// All six shared lists are emptied before parsing, including two with no tab on
				// this screen, so the new response replaces earlier contents rather than adding to
				// them.
				WangpanUtils.list_wangpan_zuijins.clear();
				WangpanUtils.list_wangpan_wendans.clear();
				WangpanUtils.list_wangpan_tupians.clear();
				WangpanUtils.list_wangpan_shipins.clear();
				WangpanUtils.list_wangpan_yinyues.clear();
				WangpanUtils.list_wangpan_qitas.clear();
				WangpanUtils.jsonParse(arg0.result);
				notifyAdapters();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从图片页删除回来时集合已变
		notifyAdapters();
	}

	/**
	 * 四个分类共用静态集合，任何一处改了都要通知每个列表
	 */
	public void notifyAdapters() {
		for (Fragment fragment : mList_fragments) {
			// A fragment whose view has not been created yet, or has been destroyed, is skipped.
			if (fragment.getView() != null) {
				notifyLists(fragment.getView());
			}
		}
	}

	private void notifyLists(View view) {
		// Searches depth first and stops at the first ListView with a BaseAdapter on each branch.
		// It calls notifyDataSetChanged there so the rows are rebuilt from the shared lists. Any
		// other view is descended into only if it is a group.
		if (view instanceof ListView && ((ListView) view).getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) ((ListView) view).getAdapter()).notifyDataSetChanged();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				notifyLists(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
