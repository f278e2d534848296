/*
 * Lists device ids as rows, showing a user-chosen name for each and expanding at most one row's
 * detail area. getView reads the saved name through SharedPreferencesUtils under the key "mingzi_"
 * plus the id, falling back to a numbered default. It also wires the name to an editing screen,
 * started for a result through the hosting activity. setSelectedPosition picks which row shows
 * relativelayout_item_mydevice, and that choice takes effect only as rows are bound.
 */
package cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allerex.R;
import cn.allerex.XiugaideviceMingziActivity;
import cn.beldelix.SharedPreferencesUtils;

import java.util.List;

/**
 * 我的设备
 */
public class MydeviceAdapter extends BaseAdapter {

	private Context context;
	private List<String> oidList;
	/**
	 * Kept apart from context because startActivityForResult needs an Activity.
	 */
	private Activity activity;

	public MydeviceAdapter(List<String> oidList, Context context, Activity activity) {
		this.oidList = oidList;
		this.context = context;
		this.activity = activity;
	}

	/**
	 * -1 matches no position, so at first no row is expanded.
	 */
	private int selectedPosition = -1;

	/**
	 * Does not refresh the list itself, so the caller must trigger a redraw before the change
	 * appears.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return oidList.size();
	}

	public Object getItem(int position) {
		return oidList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mydevice, parent, false);
			mHolder.textView_item_mydevice = (TextView) convertView.findViewById(R.id.textView_item_mydevice);
			mHolder.textView_item_mydevice_oid = (TextView) convertView.findViewById(R.id.textView_item_mydevice_oid);
			mHolder.relativelayout_item_mydevice = (RelativeLayout)convertView.findViewById(R.id.relativelayout_item_mydevice);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		String mingzi = (String) SharedPreferencesUtils.get(context, "mingzi_" + oidList.get(position), "");
		// An empty stored name falls back to a label counted from 1: position 0 shows 设备1.
		mHolder.textView_item_mydevice.setText(mingzi.isEmpty() ? "设备" + (position+1) : mingzi);
		mHolder.textView_item_mydevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, XiugaideviceMingziActivity.class);
				intent.putExtra("position", position);
				// Started from the activity rather than the context, so the result returns to that
				// activity's onActivityResult with request code 1 and the position extra.
				activity.startActivityForResult(intent, 1);
			}
		});
		mHolder.textView_item_mydevice_oid.setText(oidList.get(position));
		
		// Both branches are needed because a recycled row keeps the visibility it had for its
		// previous position.
		if(selectedPosition==position){
			mHolder.relativelayout_item_mydevice.setVisibility(View.VISIBLE);
		}else{
			mHolder.relativelayout_item_mydevice.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView textView_item_mydevice_oid;
		private TextView textView_item_mydevice;
		private RelativeLayout relativelayout_item_mydevice;
	}
}
