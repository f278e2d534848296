/*
 * Lists Commit entries in item_commit_list rows: the commenter's name followed by a full-width
 * colon, then getTopic. No ViewHolder is kept, so each bind looks both TextViews up again.
 * Recycled rows still show correctly because both texts are overwritten every time.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.allerex.R;
import cn.jalnenex.Commit;

import java.util.List;

/**
 * 工作圈一条分享下的评论列表：评论人和评论内容
 */
public class commitAdapter extends BaseAdapter {
	private Context context;
	private List<Commit> list;

	public commitAdapter(Context context, List<Commit> list) {
		this.context = context;
		this.list = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commit_list, parent, false);
		}
		Commit commit = list.get(position);
		((TextView) convertView.findViewById(R.id.textView_commit_name)).setText(commit.getName() + "：");
		((TextView) convertView.findViewById(R.id.textView_commit_topic)).setText(commit.getTopic());
		return convertView;
	}
}
