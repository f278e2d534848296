/*
 * Shows a list of strings one per row, each in the single TextView of an item_kaoqing_yuefen
 * layout, reusing recycled rows through a ViewHolder kept in the view tag.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.allerex.R;

import java.util.List;

public class KaoqingRiqiAdapter extends BaseAdapter{
	private List<String> list_riqi;
	private Context context;
	public KaoqingRiqiAdapter(List<String> list_riqi, Context context) {
		this.list_riqi = list_riqi;
		this.context = context;
	}
	public class ViewHolder{
		private TextView textview_kaoqing_riqi;
	}
	public int getCount() {
		return list_riqi.size();
	}

	public Object getItem(int position) {
		return list_riqi.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only a fresh row inflates the layout and finds its TextView. A recycled row reuses the
	 * cached holder and just gets the string at position.
	 */
	public View getView(int position, View convertView, ViewGroup root) {

		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_kaoqing_yuefen, root, false);
			mHolder.textview_kaoqing_riqi=(TextView) convertView.findViewById(R.id.textView_kaoqing_riqi);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.textview_kaoqing_riqi.setText(list_riqi.get(position));
		
		return convertView;
	}

}
