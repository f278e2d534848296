/*
 * Lists Company entries by name and address in item_seachcompany_list rows with a cached
 * ViewHolder. The inflater is obtained once from the constructor's context. Ids equal positions,
 * so a ListView in single-choice mode can map its checked position straight back to getItem.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.Company;
import cn.allerex.R;

import java.util.List;

/**
 * 选择公司的列表：名称和地址；选中的一行由 ListView 的单选状态标出。
 */
public class SeachCompanyAdapter extends BaseAdapter {
	private List<Company> list;
	private LayoutInflater layoutInflater;

	public SeachCompanyAdapter(Context context, List<Company> list) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_seachcompany_list, parent, false);
			mHolder.name = (TextView) convertView.findViewById(R.id.textView_seachcompany_name);
			mHolder.address = (TextView) convertView.findViewById(R.id.textView_seachcompany_dizhi);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set every time, so a recycled row never shows another company's address.
		mHolder.name.setText(list.get(position).getName());
		mHolder.address.setText(list.get(position).getAddress());
		return convertView;
	}

	public class ViewHolder {
		private TextView name, address;
	}
}
