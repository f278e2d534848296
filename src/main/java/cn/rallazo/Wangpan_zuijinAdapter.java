/*
 * Binds a list of Wangpan_zuijin records to list rows, each showing file name, modification time
 * and size plus an icon chosen from the file extension. getView inflates
 * item_listview_fragment_zuijin only when no recycled row is available, caches its child views in
 * a ViewHolder stored as the row's tag, then fills them from the record at that position. Image
 * files (.png, .jpg, .jpeg) show their thumbnail in a rounded image view and open
 * Webview_show_wangpanActivity when tapped; every other extension shows a fixed drawable and only
 * a toast when tapped. The extras for that activity are read from the static
 * WangpanUtils.list_wangpan_zuijins at the same position, not from the list passed in here.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.Wangpan_zuijin;
import cn.allerex.R;
import cn.allerex.Webview_show_wangpanActivity;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;
import cn.beldelix.WangpanUtils;

import java.util.List;

public class Wangpan_zuijinAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Records to show, held by reference rather than copied, so changes the caller makes appear
	 * after notifyDataSetChanged.
	 */
	private List<Wangpan_zuijin> list;

	public Wangpan_zuijinAdapter(List<Wangpan_zuijin> list, Context context) {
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
		// The row id is just the position, so ids shift whenever records are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are looked up once; otherwise the holder saved as the tag is reused, which avoids
		// calling findViewById on every scroll.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_fragment_zuijin, parent, false);
			mHolder.textView_wangpan_zuijin_filename = (TextView) convertView
					.findViewById(R.id.textView_wangpan_zuijin_filename);
			mHolder.textView_wangpan_zuijin_fsize = (TextView) convertView
					.findViewById(R.id.textView_wangpan_zuijin_fsize);
			mHolder.textView_wangpan_zuijin_mtime = (TextView) convertView
					.findViewById(R.id.textView_wangpan_zuijin_mtime);
			mHolder.imageView_wangpan_zuijin_url = (RoundImageView) convertView
					.findViewById(R.id.imageView_wangpan_zuijin_url);
			mHolder.imageView_wangpan_zuijin_urls = (ImageView) convertView
					.findViewById(R.id.imageView_wangpan_zuijin_urls);
			// The rounded shape is set only when the row is created, since it is the same for
			// every row.
			mHolder.imageView_wangpan_zuijin_url
			.setType(RoundImageView.TYPE_ROUND);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.textView_wangpan_zuijin_filename.setText(list.get(position)
				.getFilename());
		mHolder.textView_wangpan_zuijin_mtime.setText(list.get(position)
				.getMtime());
		mHolder.textView_wangpan_zuijin_fsize.setText(list.get(position)
				.getFsize());

		// Images show their thumbnail, other file types a fixed icon
		final String e = list.get(position).getEx();
		// Matching is exact and case-sensitive on the dot-prefixed extension, so ".PNG" or "png"
		// falls through to the generic icon, and a null extension throws NullPointerException
		// here. Every branch sets the visibility of both image views, because a recycled row may
		// still show the other view from its previous record.
		if (e.equals(".png") || e.equals(".jpg") || e.equals(".jpeg")) {
			BitmapHelper.getBitmapUtils().display(
					mHolder.imageView_wangpan_zuijin_url, list.get(position)
							.getThumb());
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.GONE);
		} else if (e.equals(".js") || e.equals(".html")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_10);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".docx") || e.equals(".dox")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_11);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".txt")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_1);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".mp3")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_3);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".xls")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_4);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".zip") || e.equals(".rar")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_5);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".ppt")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_6);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".apk")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_7);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".ai") || e.equals(".eps") || e.equals(".sag")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_8);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".psd")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_9);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else if (e.equals(".pdf")) {
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_12);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		} else {
			// Any extension not listed above, including an empty one, gets img_2.
			mHolder.imageView_wangpan_zuijin_urls.setVisibility(View.VISIBLE);
			mHolder.imageView_wangpan_zuijin_urls
					.setImageResource(R.drawable.img_2);
			mHolder.imageView_wangpan_zuijin_url.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so it captures this row's position and
		// extension rather than those of the record the recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the three image extensions open the viewer. The position is passed along
				// with the URL and the f value.
				if (e.equals(".png") || e.equals(".jpg") || e.equals(".jpeg")) {
					Intent intent = new Intent(context,
							Webview_show_wangpanActivity.class);
					// url and f come from the shared WangpanUtils.list_wangpan_zuijins at this
					// position, so that list must hold records in the same order as this adapter's
					// list for the viewer to show the tapped file.
					intent.putExtra("url", WangpanUtils.list_wangpan_zuijins
							.get(position).getUrl());
					intent.putExtra("f", WangpanUtils.list_wangpan_zuijins
							.get(position).getF());
					intent.putExtra("position", position);
					context.startActivity(intent);
				} else {
					// Every non-image file shows a short toast asking the user to view it on the
					// web instead.
					Toast.makeText(context, "本文件不支持打开，请上web查看",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		return convertView;
	}

	/**
	 * Holds a row's child views so that getView can refill a recycled row without looking them up
	 * again.
	 */
	public class ViewHolder {
		private TextView textView_wangpan_zuijin_filename;
		private TextView textView_wangpan_zuijin_fsize;
		private TextView textView_wangpan_zuijin_mtime;
		private RoundImageView imageView_wangpan_zuijin_url;
		private ImageView imageView_wangpan_zuijin_urls;
	}
}
