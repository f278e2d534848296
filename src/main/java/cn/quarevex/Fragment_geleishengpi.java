/*
 * Shows a fixed list of six application types and opens GeLeiShengqingActivity with a
 * "shenpileixing" string extra chosen by the tapped row. onCreateView fills the list, binds it to
 * an adapter and then attaches the click listener, so the rows and the position checks must stay
 * in step.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.rallazo.ShenpiLieXingAdapter;
import cn.jalnenex.ShenpiLieXing;
import cn.allerex.R;
import cn.allerex.shenpi.GeLeiShengqingActivity;

import java.util.ArrayList;
import java.util.List;

public class Fragment_geleishengpi extends Fragment {
	/**
	 * This list is passed to the adapter in setAdapter, and setData refills it in place on each
	 * onCreateView.
	 */
	private List<ShenpiLieXing> shenpiLieXings = new ArrayList<ShenpiLieXing>();
	private ListView listView_shengpileixing;
	private ShenpiLieXingAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates against the container without attaching, so the fragment manager adds the view
		// itself.
		View view = inflater.inflate(R.layout.fragment_shengpiinfo, container, false);
		initView(view);
		setData();
		setAdapter();
		setListener();
		return view;
	}

	/**
	 * Row order here defines the positions checked in onItemClick. Reordering or inserting rows
	 * means changing those branches too. The list is cleared first, as the fragment keeps it when
	 * its view is made again.
	 */
	private void setData() {
		shenpiLieXings.clear();
		ShenpiLieXing shenpiLieXing = new ShenpiLieXing("请假", "人事类申请");
		shenpiLieXings.add(shenpiLieXing);
		ShenpiLieXing shenpiLieXing1 = new ShenpiLieXing("报销", "支出类申请");
		shenpiLieXings.add(shenpiLieXing1);
		ShenpiLieXing shenpiLieXing2 = new ShenpiLieXing("活动", "支出类申请");
		shenpiLieXings.add(shenpiLieXing2);
		ShenpiLieXing shenpiLieXing3 = new ShenpiLieXing("发票", "支出类申请");
		shenpiLieXings.add(shenpiLieXing3);
		ShenpiLieXing shenpiLieXing4 = new ShenpiLieXing("交款", "收入类申请");
		shenpiLieXings.add(shenpiLieXing4);
		ShenpiLieXing shenpiLieXing5 = new ShenpiLieXing("其他", "其他类申请");
		shenpiLieXings.add(shenpiLieXing5);
		
	}

	private void initView(View view) {
		listView_shengpileixing = (ListView) view.findViewById(R.id.listView_shengpileixing);
	}

	/**
	 * Runs after setData, so the adapter sees all six rows when the list is first drawn.
	 */
	private void setAdapter() {
		adapter = new ShenpiLieXingAdapter(shenpiLieXings, getActivity());
		listView_shengpileixing.setAdapter(adapter);
	}

	private void setListener() {
		// Position maps to the extra value: 0 qingjia, 1 baoxiao, 2 huodong, 3 fapiao, 4 jiaokuan,
		// 5 free. The branches test 4 before 3, but each position matches only one branch, so the
		// order of tests has no effect; any other position starts nothing.
		listView_shengpileixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					// Every branch builds the same intent and differs only in the extra, so a new
					// type needs a row in setData and a branch here.
					Intent intent = new Intent(getActivity(),GeLeiShengqingActivity.class);
					intent.putExtra("shenpileixing", "qingjia");
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(getActivity(),GeLeiShengqingActivity.class);
					intent.putExtra("shenpileixing", "baoxiao");
					startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(getActivity(),GeLeiShengqingActivity.class);
					intent.putExtra("shenpileixing", "huodong");
					startActivity(intent);
				}else if (position == 4) {
					Intent intent = new Intent(getActivity(),GeLeiShengqingActivity.class);
					intent.putExtra("shenpileixing", "jiaokuan");
					startActivity(intent);
				}else if (position == 3) {
					Intent intent = new Intent(getActivity(),GeLeiShengqingActivity.class);
					intent.putExtra("shenpileixing", "fapiao");
					startActivity(intent);
				}else if (position == 5) {
					Intent intent = new Intent(getActivity(),GeLeiShengqingActivity.class);
					intent.putExtra("shenpileixing", "free");
					startActivity(intent);
				}
				
			}
		});
		
	}

}
