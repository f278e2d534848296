/*
 * Shows Information entries with uname, department and jos in pator_list_item rows. The
 * LayoutInflater is taken once in the constructor and reused for every new row. Row views keep a
 * ViewHolder in their tag, so recycling skips the findViewById lookups. Item ids are plain
 * positions, so they change when the list is reordered.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.Information;
import cn.allerex.R;

import java.util.List;

/**
 * 项目成员：姓名、部门、职位；勾选标记随 ListView 的多选状态（行的 activated 状态）显示。
 */
public class ParticPatorAdapter extends BaseAdapter {
	private List<Information> list;
	private LayoutInflater layoutInflater;

	public ParticPatorAdapter(Context context, List<Information> list) {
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
			convertView = layoutInflater.inflate(R.layout.pator_list_item, parent, false);
			mHolder.uname = (TextView) convertView.findViewById(R.id.textView_pator_uname);
			mHolder.department = (TextView) convertView.findViewById(R.id.textView_pator_department);
			mHolder.jos = (TextView) convertView.findViewById(R.id.textView_pator_jos);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, so a recycled row always shows the entry at this
		// position.
		Information information = list.get(position);
		mHolder.uname.setText(information.getUname());
		mHolder.department.setText(information.getDepartment());
		mHolder.jos.setText(information.getJos());
		return convertView;
	}

	public class ViewHolder {
		private TextView uname, department, jos;
	}
}
