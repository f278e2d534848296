/*
 * Shows a grid of thumbnail images, one cell per address in the array. A null array is replaced by
 * an empty one, so the grid then shows no cells. Each cell's ImageView is loaded through
 * BitmapHelper's shared loader.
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

/**
 * 工作圈九宫格缩略图；没有图片（null）时为空
 */
public class GZListImgsAdapter extends BaseAdapter {
	private Context context;
	private String[] thumbs;

	public GZListImgsAdapter(Context context, String[] thumbs) {
		this.context = context;
		// Swapping null for an empty array here lets getCount, getItem and getView index the array
		// without null checks.
		this.thumbs = thumbs == null ? new String[0] : thumbs;
	}

	@Override
	public int getCount() {
		return thumbs.length;
	}

	@Override
	public Object getItem(int position) {
		return thumbs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when no recycled view is given. The image is set on every
			// call, so a reused cell never keeps an earlier position's picture.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gzlistimgs, parent, false);
		}
		BitmapHelper.getBitmapUtils().display((ImageView) convertView.findViewById(R.id.imageView_grid),
				thumbs[position]);
		return convertView;
	}
}
