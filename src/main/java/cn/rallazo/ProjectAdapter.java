/*
 * Lists Projec items with a title, a start-to-end line and a status image. The status comes from
 * comparing today's date with the project's start and end dates, all as yyyyMMdd integers, which
 * sort in calendar order. It is recomputed on every bind, so it follows the device clock.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalnenex.Projec;
import cn.allerex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 项目列表：名称、起止日期和状态标签（未开始、进行中、已完成，按今天与起止日期比较）。
 */
public class ProjectAdapter extends BaseAdapter {
	private List<Projec> list;
	private Context context;

	public ProjectAdapter(List<Projec> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.project_list_item, parent, false);
			mHolder.title = (TextView) convertView.findViewById(R.id.textView_project_title);
			mHolder.time = (TextView) convertView.findViewById(R.id.textView_project_time);
			mHolder.biaoq = (ImageView) convertView.findViewById(R.id.imageView_project_biaoq);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Projec projec = list.get(position);
		mHolder.title.setText(projec.getTitle());
		// The two time strings are shown unchanged, joined by " 至 ".
		mHolder.time.setText(projec.getTime_s() + " 至 " + projec.getTime_e());
		// 与项目详情相同：开始当天算进行中，结束当天算已完成
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		// Keeps the part before the first space, dropping any time, then strips every non-digit,
		// so a value shaped yyyy-MM-dd HH:mm becomes yyyyMMdd. A value with no digits leaves an
		// empty string, and parseInt then throws NumberFormatException.
		int s = Integer.parseInt(projec.getTime_s().split(" ")[0].replaceAll("[^0-9]", ""));
		int e = Integer.parseInt(projec.getTime_e().split(" ")[0].replaceAll("[^0-9]", ""));
		// Before the start day the first image is used. From the start day up to the day before
		// the end, the second is used. The today == s test keeps the start day "in progress" even
		// when start and end fall on the same day. From the end day on, the third image is used.
		if (today < s) {
			mHolder.biaoq.setImageResource(R.drawable.xiangmu_1);
		} else if (today == s || today < e) {
			mHolder.biaoq.setImageResource(R.drawable.xiangmu_2);
		} else {
			mHolder.biaoq.setImageResource(R.drawable.xiangmu_3);
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView title;
		private TextView time;
		private ImageView biaoq;
	}
}
