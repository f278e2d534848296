/*
 * Fills a grid with one image per address in urls, loading each into the cell's ImageView through
 * BitmapHelper's shared loader. Cells are inflated only when no recycled view is given. The image
 * is set on every bind, so a reused cell shows its own address. The list must not be null.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.allerex.R;
import cn.beldelix.BitmapHelper;

import java.util.List;

/**
 * 附件图片的网格：每格显示一个图片地址
 */
public class ShenqingGridviewAdapter extends BaseAdapter {
	private List<String> urls;
	private Context context;

	public ShenqingGridviewAdapter(List<String> urls, Context context) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridviewitem, parent, false);
		}
		BitmapHelper.getBitmapUtils().display((ImageView) convertView.findViewById(R.id.imageView_grid), urls.get(position));
		return convertView;
	}
}
