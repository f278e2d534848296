/*
 * Shows the documents tab of the cloud-drive screen from the shared static list
 * WangpanUtils.list_wangpan_wendans. A pull waits two seconds, then sends a GET built from the mac
 * and oid stored in preferences. On success it empties all six shared category lists and refills
 * them from the response with WangpanUtils.jsonParse. myHandler then notifies this adapter and the
 * host's adapters and stops the spinner. On failure the old lists stay, the spinner stops and a
 * toast appears.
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

import cn.rallazo.Wangpan_wendanAdapter;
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

public class Fragment_wendan extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	private ListView listView_fragment_wangpan_wendan;
	private Wangpan_wendanAdapter adapter;
	private MySwipeRefreshLayout mySwipeRefreshLayout_wendan;
	private String mac,oid;
	/**
	 * Each fragment holds its own client, so a pull here sends its own request even while another
	 * tab is refreshing.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wendan, container, false);
		// Must come before any refresh, because onRefresh builds the URL from mac and oid.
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
	private void setListener() {
	}

	private void initView(View view) {
		listView_fragment_wangpan_wendan=(ListView) view.findViewById(R.id.listView_fragment_wangpan_wendan);
		// The cast requires the layout's view mySwipeRefreshLayout_wendan to be a
		// MySwipeRefreshLayout.
		mySwipeRefreshLayout_wendan = (MySwipeRefreshLayout) view.findViewById(R.id.mySwipeRefreshLayout_wendan);
		// 设置下拉刷新事件
		mySwipeRefreshLayout_wendan.setOnRefreshListener(this);
		// 设置指示器的颜色
		mySwipeRefreshLayout_wendan.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}

	private void loadData() {
		// The shared list given here is the one that onSuccess empties and jsonParse refills in
		// place.
		adapter = new Wangpan_wendanAdapter(WangpanUtils.list_wangpan_wendans, getActivity());
		listView_fragment_wangpan_wendan.setAdapter(adapter);
	}
	@Override
	public void onRefresh() {
		// View.postDelayed runs the runnable on the main thread 2000 ms after the pull, so the
		// spinner shows for at least that long.
		mySwipeRefreshLayout_wendan.postDelayed(new Runnable() {
			public void run() {
				httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getwangpanInfo(mac,oid),new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The lists keep their old entries; only the spinner stops, and a toast
						// reports the failed download.
						mySwipeRefreshLayout_wendan.setRefreshing(false);
						Toast.makeText(mySwipeRefreshLayout_wendan.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// All six categories are cleared because jsonParse refills every one of
						// them from this single response. Clearing first keeps stale entries from
						// mixing with fresh ones.
						WangpanUtils.list_wangpan_zuijins.clear();
						WangpanUtils.list_wangpan_wendans.clear();
						WangpanUtils.list_wangpan_tupians.clear();
						WangpanUtils.list_wangpan_shipins.clear();
						WangpanUtils.list_wangpan_yinyues.clear();
						WangpanUtils.list_wangpan_qitas.clear();
						WangpanUtils.jsonParse(arg0.result);
						// dispatchMessage runs handleMessage synchronously on this thread instead
						// of queueing the message.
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
			// 1 is the only message sent. The adapter is notified, and the spinner stops (on a
			// failed request onFailure stops it).
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
				// Guarded against a detached fragment, whose getActivity is null. The cast needs
				// the host to be a WanPanActivity.
				if (getActivity() != null) ((WanPanActivity) getActivity()).notifyAdapters();
				mySwipeRefreshLayout_wendan.setRefreshing(false);
			}
		};
	};
}
