/*
 * Shows the pictures tab of the cloud-drive screen from the shared static list
 * WangpanUtils.list_wangpan_tupians. A pull waits two seconds, then sends a GET built from the
 * stored mac and oid. On success it stops the spinner, empties all six shared category lists,
 * refills them with WangpanUtils.jsonParse and has myHandler notify the adapters. The spinner is
 * stopped before parsing here, so the handler leaves it alone.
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

import cn.rallazo.Wangpan_tupianAdapter;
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

public class Fragment_tupian extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private String mac, oid;
	private ListView listView_fragment_wangpan_tupian;
	/**
	 * Public and static, so code outside this class can reach the adapter. It holds the adapter of
	 * whichever instance last ran loadData.
	 */
	public static Wangpan_tupianAdapter adapter;
	private MySwipeRefreshLayout mySwipeRefreshLayout_picture;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tupian, container,
				false);
		getMacOid();
		initView(view);
		loadData();
		setListener();
		return view;
	}

	private void getMacOid() {
		// Both default to "" when preferences hold no value, and they are read once per view
		// creation.
		mac = (String) SharedPreferencesUtils.get(getActivity(), "mac", "");
		oid = (String) SharedPreferencesUtils.get(getActivity(), "oid", "");
	}

	private void setListener() {
	}

	private void initView(View view) {
		listView_fragment_wangpan_tupian = (ListView) view
				.findViewById(R.id.listView_fragment_wangpan_tupian);
		mySwipeRefreshLayout_picture = (MySwipeRefreshLayout) view
				.findViewById(R.id.mySwipeRefreshLayout_picture);
		
		// 设置指示器的颜色
		mySwipeRefreshLayout_picture.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mySwipeRefreshLayout_picture.setOnRefreshListener(this);
	}

	private void loadData() {
		// Wraps the shared list that a refresh empties and refills in place; the change is then
		// signalled through notifyDataSetChanged.
		adapter = new Wangpan_tupianAdapter(WangpanUtils.list_wangpan_tupians,
				getActivity());
		listView_fragment_wangpan_tupian.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay holds the request back two seconds after the pull. The runnable runs
		// on the main thread.
		mySwipeRefreshLayout_picture.postDelayed(new Runnable() {
			public void run() {
				httpUtils.send(HttpRequest.HttpMethod.GET,
						PathUtils.getwangpanInfo(mac, oid),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								// The shared lists stay as they were, so the current pictures
								// remain listed.
								mySwipeRefreshLayout_picture.setRefreshing(false);
								Toast.makeText(mySwipeRefreshLayout_picture.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// The spinner stops before the lists change, which is why the
								// handler below does not stop it.
								mySwipeRefreshLayout_picture.setRefreshing(false);
								// All six lists are emptied because one response refills every
								// category through jsonParse.
								WangpanUtils.list_wangpan_zuijins.clear();
								WangpanUtils.list_wangpan_wendans.clear();
								WangpanUtils.list_wangpan_tupians.clear();
								WangpanUtils.list_wangpan_shipins.clear();
								WangpanUtils.list_wangpan_yinyues.clear();
								WangpanUtils.list_wangpan_qitas.clear();
								WangpanUtils.jsonParse(arg0.result);
								// dispatchMessage runs handleMessage on this thread at once
								// instead of queueing the message, so the adapters learn of the
								// change in the same step.
								myHandler.dispatchMessage(myHandler.obtainMessage(1));
							}
						});
			}
		}, 2000);
	}

	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
				// Skipped when the fragment is detached and getActivity is null. Otherwise the
				// host must be a WanPanActivity, and its notifyAdapters is called because the
				// refilled lists are shared with the other tabs.
				if (getActivity() != null) ((WanPanActivity) getActivity()).notifyAdapters();
			}
		};
	};
}
