/*
 * Shows one row per OdunItem with its mac, device name and creation time, plus a marker that is
 * visible only for the current device. getView inflates item_odun when no view is recycled, keeps
 * the looked-up views in a ViewHolder tag, and rebinds all four fields on every call.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.OdunItem;
import cn.allerex.R;

import java.util.ArrayList;

/**
 * 设备管理
 */
public class OdunAdapter extends BaseAdapter {
	private ArrayList<OdunItem> list;
	private Context context;

	public OdunAdapter(Context context, ArrayList<OdunItem> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_odun, parent, false);
			mHolder.mac = (TextView) convertView.findViewById(R.id.textview_mac);
			mHolder.devname = (TextView) convertView.findViewById(R.id.textview_devname);
			mHolder.is_currently_device = (TextView) convertView.findViewById(R.id.textview_is_currently_device);
			mHolder._ctime = (TextView) convertView.findViewById(R.id.textView__ctime);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		OdunItem item = list.get(position);
		mHolder.mac.setText(item.getMac());
		mHolder.devname.setText(item.getDevname());
		// Only the exact string YES shows the marker, and any other value hides it. Both branches
		// are set because a recycled row may still carry the previous row's visibility.
		if(item.getIs_currently_device().equals("YES")){
			mHolder.is_currently_device.setVisibility(View.VISIBLE);
		}else{
			mHolder.is_currently_device.setVisibility(View.GONE);
		}
		mHolder._ctime.setText(item.get_ctime());
		return convertView;
	}

	/**
	 * Holds the four looked-up text views of one row so rebinding skips findViewById.
	 */
	public class ViewHolder {
		private TextView mac;
		private TextView devname;
		private TextView is_currently_device;
		private TextView _ctime;
	}
}
