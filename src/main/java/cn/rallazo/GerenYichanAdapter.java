/*
 * Lists YiChanshuju items, one row each, showing the item's date and its beizhu text. getView
 * inflates item_gerenyichan once per new row and keeps its two TextViews in a ViewHolder stored as
 * the row's tag. Both texts are rebound on every call, so a recycled row never shows the previous
 * item's values.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.YiChanshuju;
import cn.allerex.R;

import java.util.List;

/**
 * 个人考勤的异常列表：每行一个日期及其类别
 */
public class GerenYichanAdapter extends BaseAdapter {
	private Context context;
	private List<YiChanshuju> list;

	public GerenYichanAdapter(Context context, List<YiChanshuju> list) {
		this.context = context;
		// The list is kept by reference, so the caller's later changes show after
		// notifyDataSetChanged. It must not be null, because getCount calls size on it.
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gerenyichan, parent, false);
			mHolder.date = (TextView) convertView.findViewById(R.id.textView_gerenyichan_date);
			mHolder.beizhu = (TextView) convertView.findViewById(R.id.textView_gerenyichan_beizhu);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.date.setText(list.get(position).getDate());
		mHolder.beizhu.setText(list.get(position).getBeizhu());
		return convertView;
	}

	class ViewHolder {
		private TextView date, beizhu;
	}
}
