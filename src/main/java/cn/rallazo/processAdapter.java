/*
 * Binds Process1 entries to rows of project_process_list_item, each showing a title, a user name,
 * a style badge and a time. Rows are recycled through a ViewHolder tag. The style, given either as
 * an English key or its Chinese label, selects one of four badge labels and background drawables.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.Process1;
import cn.allerex.R;

import java.util.List;

public class processAdapter extends BaseAdapter {
	private List<Process1> list;
	private Context context;
	public processAdapter(List<Process1> list, Context context) {
		this.list = list;
		this.context = context;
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
		// The id is the position, so it changes when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a newly inflated row needs its child views looked up; a recycled one reuses the
		// holder saved as its tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Passing parent with false applies the parent's layout params to the row without
			// attaching it, which the list view does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.project_process_list_item, parent, false);
			mHolder.title = (TextView) convertView.findViewById(R.id.textView_process_title);
			mHolder.name = (TextView) convertView.findViewById(R.id.textView_process_name);
			mHolder.style=(TextView)convertView.findViewById(R.id.textView_process_style);
			mHolder.time = (TextView) convertView.findViewById(R.id.textView_process_time);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Process1 process = list.get(position);
		mHolder.title.setText(process.getTitle());
		mHolder.name.setText(process.getUname());
		// info/信息, danger/危险, primary/主要 and warning/警告 each map to one label and drawable. Any
		// other style leaves the badge as the recycled row last had it, and a null style throws
		// NullPointerException.
		if((process.getStyle().equals("info"))||(process.getStyle().equals("信息"))){
			mHolder.style.setText("信息");
			mHolder.style.setBackgroundResource(R.drawable.process_info);
		}else if((process.getStyle().equals("danger"))||(process.getStyle().equals("危险"))){
			mHolder.style.setText("危险");
			mHolder.style.setBackgroundResource(R.drawable.process_weixian);
		}else if((process.getStyle().equals("primary"))||(process.getStyle().equals("主要"))){
			mHolder.style.setText("主要");
			mHolder.style.setBackgroundResource(R.drawable.process_zhuyao);
		}else if((process.getStyle().equals("warning"))||(process.getStyle().equals("警告"))){
			mHolder.style.setText("警告");
			mHolder.style.setBackgroundResource(R.drawable.process_jinggao);
		}
		
		mHolder.time.setText(process.getTime());
		return convertView;
	}

	/**
	 * Holds the row's four text views for reuse across binds.
	 */
	public class ViewHolder {
		private TextView title;
		private TextView style;
		private TextView name;
		private TextView time;
	}
}
