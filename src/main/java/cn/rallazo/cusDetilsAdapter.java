/*
 * Binds a list of CusDetils entries to rows of item_customerdetils_list, each showing a colored
 * style label, the event text, a name and a time. getView recycles rows through a ViewHolder tag.
 * Each entry's style, which may be an English icon key or its Chinese label, is mapped to one of
 * five labels and background colors.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.CusDetils;
import cn.allerex.R;

import java.util.List;

public class cusDetilsAdapter extends BaseAdapter {
	private List<CusDetils> list;
	private Context context;
	private LayoutInflater layoutInflater;

	public cusDetilsAdapter(Context context, List<CusDetils> list) {
		this.context = context;
		this.list = list;
		// The inflater is created once here from the given context and reused for every row; the
		// list is kept by reference.
		layoutInflater = LayoutInflater.from(this.context);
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
		// The id is the position, so it is not stable when entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Child views are looked up only for a newly inflated row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_customerdetils_list,
					parent, false);
			mHolder.styleView = (TextView) convertView
					.findViewById(R.id.textView_customerdetils_style);
			mHolder.eventView = (TextView) convertView
					.findViewById(R.id.textView_customerdetils_event);
			mHolder.nameView = (TextView) convertView
					.findViewById(R.id.textView_customerdetils_listname);
			mHolder.timeView = (TextView) convertView
					.findViewById(R.id.textView_customerdetils_time);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CusDetils cd = list.get(position);
		// Each pair of spellings, such as "phone" and "联系", maps to the same label and color, so
		// both source forms display the same way. A style that matches none of the five pairs
		// leaves styleView unchanged, so a recycled row keeps the label and color of the entry it
		// last showed. A null style throws NullPointerException.
		if ((list.get(position).getStyle().equals("file-text"))
				|| (list.get(position).getStyle().equals("记录"))) {
			mHolder.styleView.setText("记录");
			mHolder.styleView.setBackgroundResource(R.color.darkgray);
		} else if (list.get(position).getStyle().equals("coffee")
				|| (list.get(position).getStyle().equals("见面"))) {
			mHolder.styleView.setText("见面");
			mHolder.styleView.setBackgroundResource(R.color.warning);
		} else if (list.get(position).getStyle().equals("phone")
				|| (list.get(position).getStyle().equals("联系"))) {
			mHolder.styleView.setText("联系");
			mHolder.styleView.setBackgroundResource(R.color.info);
		} else if (list.get(position).getStyle().equals("user-md")
				|| (list.get(position).getStyle().equals("了解情况"))) {
			mHolder.styleView.setText("了解情况");
			mHolder.styleView.setBackgroundResource(R.color.liaojie);

		} else if (list.get(position).getStyle().equals("briefcase")
				|| (list.get(position).getStyle().equals("办事"))) {
			mHolder.styleView.setText("办事");
			mHolder.styleView.setBackgroundResource(R.color.primary);
		}
		// The event, name and time are always set, whatever the style, so these three fields never
		// carry over from a recycled row.
		mHolder.eventView.setText(cd.getEvent());
		mHolder.nameView.setText(cd.getName());
		mHolder.timeView.setText(cd.getTime());
		return convertView;
	}

	public class ViewHolder {
		private TextView styleView;
		private TextView eventView;
		private TextView nameView;
		private TextView timeView;
	}
}
