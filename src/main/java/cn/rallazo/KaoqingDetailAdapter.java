/*
 * Lists KaoqingDetail days, each row showing day, week, the getDaogan text and a sign icon. Rows
 * keep a ViewHolder in their tag. Every bind resets all three texts and the icon, so recycled rows
 * carry nothing over. The list is held by reference and read on each call.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalnenex.KaoqingDetail;
import cn.allerex.R;

import java.util.List;

/**
 * 考勤详情：每行一天，显示日期、星期及是否到岗
 */
public class KaoqingDetailAdapter extends BaseAdapter {
	private List<KaoqingDetail> list;
	private Context context;

	public KaoqingDetailAdapter(List<KaoqingDetail> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_kaoqingdetail, parent, false);
			mHolder.day = (TextView) convertView.findViewById(R.id.textView_item_kaoqingdetail_day);
			mHolder.week = (TextView) convertView.findViewById(R.id.textView_item_kaoqingdetail_week);
			mHolder.daogang = (TextView) convertView.findViewById(R.id.textView_item_kaoqingdetail_daogang);
			mHolder.image = (ImageView) convertView.findViewById(R.id.imageView_item_kaoqingdetail);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		KaoqingDetail kaoqingDetail = list.get(position);
		mHolder.day.setText(kaoqingDetail.getDay());
		mHolder.week.setText(kaoqingDetail.getWeek());
		mHolder.daogang.setText(kaoqingDetail.getDaogan());
		// 到岗打勾，否则显示未选中的图标
		mHolder.image.setImageResource("到岗".equals(kaoqingDetail.getDaogan()) ? R.drawable.sign_checked : R.drawable.sign_unchecked);
		return convertView;
	}

	class ViewHolder {
		private TextView day, week, daogang;
		private ImageView image;
	}
}
