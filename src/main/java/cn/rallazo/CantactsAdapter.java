/*
 * Adapter that shows each KeHuTXL entry as a row with its getnString and getpString values. It
 * reuses recycled rows through a ViewHolder stored in each row's tag.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.KeHuTXL;
import cn.allerex.R;

import java.util.List;

/**
 * 手机通讯录：姓名和电话；没有通讯录（list 为 null）时为空表。
 */
public class CantactsAdapter extends BaseAdapter {
	private List<KeHuTXL> list;
	private LayoutInflater layoutInflater;

	public CantactsAdapter(Context context, List<KeHuTXL> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no rows and getItem is not
		// reached with a null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever entries are added or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Passing the parent with attachToRoot false keeps the row's layout params from XML
			// without attaching it, which the list does itself.
			convertView = layoutInflater.inflate(R.layout.item_kehutongxl_list, parent, false);
			mHolder.name = (TextView) convertView.findViewById(R.id.textView_kehutongxl_name);
			mHolder.phone = (TextView) convertView.findViewById(R.id.textView_kehutongxl_phone);
			convertView.setTag(mHolder);
		} else {
			// A recycled row already carries its holder, so findViewById runs only once for each
			// inflated row.
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.name.setText(list.get(position).getnString());
		mHolder.phone.setText(list.get(position).getpString());
		return convertView;
	}

	public class ViewHolder {
		private TextView name, phone;
	}
}
