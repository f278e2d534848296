/*
 * Shows the recent tab of the cloud-drive screen from the shared static list
 * WangpanUtils.list_wangpan_zuijins. A pull waits two seconds, then sends a GET built from the
 * stored mac and oid. On success it empties all six shared category lists, refills them with
 * WangpanUtils.jsonParse and has myHandler notify this adapter and the host's adapters. The
 * handler stops the spinner for any message it receives, and onFailure stops it as well.
 */
package cn.quarevex.wanpan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.rallazo.Wangpan_zuijinAdapter;
import cn.allerex.R;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;
import cn.beldelix.WangpanUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 网盘里的最近
 *
 */
public class Fragment_zuijin extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private ListView listView_fragment_zuijin;
	private Wangpan_zuijinAdapter adapter;
	private MySwipeRefreshLayout mySwipeRefreshLayout_zuijin;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Read from preferences with "" defaults, once per view creation.
	 */
	private String mac,oid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates fragment_fujin, so that layout must hold both ids looked up in initView.
		View view = inflater.inflate(R.layout.fragment_fujin, container, false);
		getMacOid();
		initView(view);
		loadData();
		setListener();
		return view;
	}
	private void getMacOid() {
		mac = (String) SharedPreferencesUtils.get(getActivity(), "mac", "");
		oid = (String) SharedPreferencesUtils.get(getActivity(), "oid", "");
	}
	private void initView(View view) {
		listView_fragment_zuijin=(ListView) view.findViewById(R.id.listView_fragment_zuijin);
		// The cast requires that view to be a MySwipeRefreshLayout.
		mySwipeRefreshLayout_zuijin = (MySwipeRefreshLayout) view.findViewById(R.id.mySwipeRefreshLayout_zuijin);
		// 设置下拉刷新事件
		mySwipeRefreshLayout_zuijin.setOnRefreshListener(this);
		// 设置指示器的颜色
		mySwipeRefreshLayout_zuijin.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}
	private void loadData() {
		// The shared list passed here is the one that a refresh empties and refills in place.
		adapter = new Wangpan_zuijinAdapter(WangpanUtils.list_wangpan_zuijins, getActivity());
		listView_fragment_zuijin.setAdapter(adapter);
	}
	private void setListener() {}

	@Override
	public void onRefresh() {
		// The request starts 2000 ms after the pull, and the runnable runs on the main thread.
		mySwipeRefreshLayout_zuijin.postDelayed(new Runnable() {
			public void run() {
				httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getwangpanInfo(mac, oid),new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Old entries stay listed; the spinner stops, and a toast reports the
						// failure.
						mySwipeRefreshLayout_zuijin.setRefreshing(false);
						Toast.makeText(mySwipeRefreshLayout_zuijin.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Every category list is cleared, since the one response refills all six
						// through jsonParse.
						WangpanUtils.list_wangpan_zuijins.clear();
						WangpanUtils.list_wangpan_wendans.clear();
						WangpanUtils.list_wangpan_tupians.clear();
						WangpanUtils.list_wangpan_shipins.clear();
						WangpanUtils.list_wangpan_yinyues.clear();
						WangpanUtils.list_wangpan_qitas.clear();
						WangpanUtils.jsonParse(arg0.result);
						// dispatchMessage handles the message synchronously, so the spinner stops
						// in the same step as the notification.
						myHandler.dispatchMessage(myHandler.obtainMessage(1));
					}
				});
			}
		}, 2000);
	}
	/**
	 * onSuccess has it handle message 1 at once, so the adapters are notified in the same
	 * main-thread step that changed the lists.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
				// Skipped when the fragment is detached. Otherwise the WanPanActivity host runs
				// notifyAdapters, because the lists are shared across tabs.
				if (getActivity() != null) ((WanPanActivity) getActivity()).notifyAdapters();
			}
			// This call sits outside the if, so any message stops the spinner, not only message 1.
			mySwipeRefreshLayout_zuijin.setRefreshing(false);
		};
	};

}
