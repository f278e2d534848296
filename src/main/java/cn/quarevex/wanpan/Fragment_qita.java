/*
 * Shows the "other" tab of a cloud-drive screen, listing the shared static list
 * WangpanUtils.list_wangpan_qitas. A pull on the swipe layout waits two seconds, then sends a GET
 * built from the stored mac and oid. On success it empties all six shared category lists and lets
 * WangpanUtils.jsonParse refill them from the one response. myHandler then notifies this tab's
 * adapter, asks the hosting WanPanActivity to run notifyAdapters, and stops the spinner; on
 * failure only the spinner stops and a toast appears.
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

import cn.rallazo.Wangpan_qitaAdapter;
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

public class Fragment_qita extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private ListView listView_fragment_wangpan_qita;
	private Wangpan_qitaAdapter adapter;
	private MySwipeRefreshLayout mySwipeRefreshLayout_other;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Read from preferences once per view creation, with "" as the default. Every refresh reuses
	 * them.
	 */
	private String mac, oid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_qita, container, false);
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
		listView_fragment_wangpan_qita = (ListView) view
				.findViewById(R.id.listView_fragment_wangpan_qita);
		mySwipeRefreshLayout_other = (MySwipeRefreshLayout) view
				.findViewById(R.id.mySwipeRefreshLayout_other);
		// 设置指示器的颜色
		mySwipeRefreshLayout_other.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Pulling the list now calls onRefresh on this fragment.
		mySwipeRefreshLayout_other.setOnRefreshListener(this);
	}

	private void loadData() {
		// The adapter gets the shared list that a refresh later empties and refills in place. That
		// is why a notifyDataSetChanged call is enough to show the new data.
		adapter = new Wangpan_qitaAdapter(WangpanUtils.list_wangpan_qitas,
				getActivity());
		listView_fragment_wangpan_qita.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// View.postDelayed runs the runnable on the main thread after 2000 ms. The request
		// therefore starts two seconds after the pull, while the spinner keeps turning.
		mySwipeRefreshLayout_other.postDelayed(new Runnable() {
			public void run() {
				httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getwangpanInfo(mac, oid),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// The shared lists are left untouched here, so the old entries
								// stay on screen.
								mySwipeRefreshLayout_other.setRefreshing(false);
								Toast.makeText(mySwipeRefreshLayout_other.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// Every category is cleared, not just this tab's, because the
								// single response refills all six through jsonParse. Starting from
								// empty lists keeps entries from an earlier refresh out of the
								// result.
								WangpanUtils.list_wangpan_zuijins.clear();
								WangpanUtils.list_wangpan_wendans.clear();
								WangpanUtils.list_wangpan_tupians.clear();
								WangpanUtils.list_wangpan_shipins.clear();
								WangpanUtils.list_wangpan_yinyues.clear();
								WangpanUtils.list_wangpan_qitas.clear();
								WangpanUtils.jsonParse(arg0.result);
								// myHandler handles the message at once, so every tab's adapter is
								// notified in the same main-thread step that changed the lists.
								myHandler.dispatchMessage(myHandler.obtainMessage(1));
							}
						});
			}
		}, 2000);
	}

	/**
	 * Reacts to message 1 only. It also stops the spinner, so on success the spinner keeps turning
	 * until the adapters have been notified.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
				// getActivity returns null once the fragment is detached, so the call is skipped
				// then. Otherwise the host must be a WanPanActivity; it is asked to run
				// notifyAdapters because the refilled lists are shared across tabs.
				if (getActivity() != null) ((WanPanActivity) getActivity()).notifyAdapters();
				mySwipeRefreshLayout_other.setRefreshing(false);
			}
		};
	};
}
