/*
 * Binds Wangpan_tupian items to rows showing name, time, size and a rounded thumbnail, and opens
 * Webview_show_wangpanActivity when a row is tapped. The thumbnail is loaded from getThumb()
 * through BitmapHelper's shared loader. The tap handler reads url and f from
 * WangpanUtils.list_wangpan_tupians at the same position, not from this adapter's list, so that
 * static list must hold the same items in the same order.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.Wangpan_tupian;
import cn.allerex.R;
import cn.allerex.Webview_show_wangpanActivity;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;
import cn.beldelix.WangpanUtils;

import java.util.List;

public class Wangpan_tupianAdapter extends BaseAdapter {

	private List<Wangpan_tupian> list;
	private Context context;
	public Wangpan_tupianAdapter(List<Wangpan_tupian> list, Context context) {
		super();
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
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_fragment_zuijin, parent, false);
			mHolder.textView_wangpan_zuijin_filename = (TextView) convertView.findViewById(R.id.textView_wangpan_zuijin_filename);
			mHolder.textView_wangpan_zuijin_fsize = (TextView) convertView.findViewById(R.id.textView_wangpan_zuijin_fsize);
			mHolder.textView_wangpan_zuijin_mtime = (TextView) convertView.findViewById(R.id.textView_wangpan_zuijin_mtime);
			mHolder.imageView_wangpan_zuijin_url = (RoundImageView) convertView.findViewById(R.id.imageView_wangpan_zuijin_url);
			// The round shape is set once, when the row is created, and recycled rows keep it.
			mHolder.imageView_wangpan_zuijin_url.setType(RoundImageView.TYPE_ROUND);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.textView_wangpan_zuijin_filename.setText(list.get(position).getFilename());
		mHolder.textView_wangpan_zuijin_mtime.setText(list.get(position).getMtime());
		mHolder.textView_wangpan_zuijin_fsize.setText(list.get(position).getFsize());
		// The null test is on getUrl(), but the address loaded is getThumb(). When the URL is
		// null, no load starts.
		if(list.get(position).getUrl() != null){
			BitmapHelper.getBitmapUtils().display(mHolder.imageView_wangpan_zuijin_url, list.get(position).getThumb());
		}
		// p fixes this call's position for the listener, which passes it on as the "position"
		// extra next to the url and f taken from the shared list.
		final int p = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,Webview_show_wangpanActivity.class);
				intent.putExtra("url", WangpanUtils.list_wangpan_tupians.get(p).getUrl());
				intent.putExtra("f", WangpanUtils.list_wangpan_tupians.get(p).getF());
				intent.putExtra("position", p);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	public class ViewHolder{
		private TextView textView_wangpan_zuijin_filename;
		private TextView textView_wangpan_zuijin_fsize;
		private TextView textView_wangpan_zuijin_mtime;
		private RoundImageView imageView_wangpan_zuijin_url;
	}
	
}
