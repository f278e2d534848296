/*
 * Shows one sign-in record per row: time, user name, address and an optional thumbnail. getView
 * reuses recycled rows through a ViewHolder tag and loads the picture through BitmapHelper's
 * shared utility. Tapping a shown thumbnail opens TupianActivity with the image address under the
 * extra img.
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

import cn.jalnenex.Qiandaobaobiao;
import cn.allerex.R;
import cn.allerex.TupianActivity;
import cn.beldelix.BitmapHelper;

import java.util.List;

/**
 * 签到报表
 */
public class QiandaobaobiaoAdapter extends BaseAdapter {

	private List<Qiandaobaobiao> list_qiandaobaobiao;
	private Context context;
	

	public QiandaobaobiaoAdapter(List<Qiandaobaobiao> list_qiandaobaobiao,Context context) {
		this.list_qiandaobaobiao = list_qiandaobaobiao;
		this.context = context;
		
	}

	public int getCount() {
		return list_qiandaobaobiao.size();
	}

	public Object getItem(int position) {
		return list_qiandaobaobiao.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qiandaobaobiao, parent, false);
			mHolder.textView_qiandaobaobiao_ctime = (TextView) convertView.findViewById(R.id.textView_qiandaobaobiao_ctime);
			mHolder.textView_qiandaobaobiao_uname = (TextView) convertView.findViewById(R.id.textView_qiandaobaobiao_uname);
			mHolder.textView_qiandaobaobiao_addr = (TextView) convertView.findViewById(R.id.textView_qiandaobaobiao_addr);
			mHolder.imageView_qiandaobaobiao_tupian = (ImageView) convertView.findViewById(R.id.imageView_qiandaobaobiao_tupian);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener can capture this row's record and pass its image address
		// later.
		final Qiandaobaobiao qiandaobaobiao = list_qiandaobaobiao.get(position);
		mHolder.textView_qiandaobaobiao_ctime.setText(qiandaobaobiao.getCtime());
		mHolder.textView_qiandaobaobiao_uname.setText(qiandaobaobiao.getUname());
		mHolder.textView_qiandaobaobiao_addr.setText(qiandaobaobiao.getAddr());
		// Reset to visible first, because a recycled row may have been hidden for an earlier
		// record without a picture.
		mHolder.imageView_qiandaobaobiao_tupian.setVisibility(View.VISIBLE);
		//图片
		if(!qiandaobaobiao.getImg().equals("null")){
			// Reached only when img is not the literal text null, which marks a record without a
			// picture.
			BitmapHelper.getBitmapUtils().display(mHolder.imageView_qiandaobaobiao_tupian, qiandaobaobiao.getImg());
			mHolder.imageView_qiandaobaobiao_tupian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,TupianActivity.class);
					intent.putExtra("img", qiandaobaobiao.getImg());
					context.startActivity(intent);
				}
			});
		}else{
			// INVISIBLE rather than GONE keeps the image's space, so rows keep the same layout
			// with or without a picture.
			mHolder.imageView_qiandaobaobiao_tupian.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}


	/**
	 * Holds one row's looked-up views so rebinding skips repeated lookups.
	 */
	class ViewHolder {
		private TextView textView_qiandaobaobiao_ctime;
		private TextView textView_qiandaobaobiao_uname;
		private TextView textView_qiandaobaobiao_addr;
		private ImageView imageView_qiandaobaobiao_tupian;
	}
}
