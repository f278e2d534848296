/*
 * Binds Tongzhi items to rows and opens a detail screen from each row's link text. getView reuses
 * rows through a ViewHolder kept in the view tag and writes ctime, title and notice from the item
 * at the position. It then attaches a click listener that packs those same three strings as the
 * "title", "notice" and "ctime" extras for TongZhiDetileActivity.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.Tongzhi;
import cn.allerex.R;
import cn.allerex.TongZhiDetileActivity;

import java.util.List;

public class TongzhiAdapter extends BaseAdapter{
	private List<Tongzhi> list_tongzhi;
	private Context context;
	public TongzhiAdapter(List<Tongzhi> list_tongzhi, Context context) {
		super();
		this.list_tongzhi = list_tongzhi;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list_tongzhi.size();
	}

	@Override
	public Object getItem(int position) {
		return list_tongzhi.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row: inflate it, look up the five text views once and
		// store the holder in the tag. Otherwise reuse the stored holder.
		ViewHolder mHolder;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView  = LayoutInflater.from(context).inflate(R.layout.item_tongzhi, parent, false);
			mHolder.textView_tongzhi_ctime = (TextView) convertView.findViewById(R.id.textView_tongzhi_ctime);
			mHolder.textView_tongzhi_biaoti = (TextView) convertView.findViewById(R.id.textView_tongzhi_biaoti);
			mHolder.textView_tongzhi_notice = (TextView) convertView.findViewById(R.id.textView_tongzhi_notice);
			mHolder.tv_tongzhi_fabushijian = (TextView) convertView.findViewById(R.id.tv_tongzhi_fabushijian);
			mHolder.tv_tongzhi_chakanxiangqing = (TextView) convertView.findViewById(R.id.tv_tongzhi_chakanxiangqing);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		final Tongzhi tongzhi = list_tongzhi.get(position);
		mHolder.textView_tongzhi_ctime.setText(tongzhi.getCtime());
		mHolder.textView_tongzhi_biaoti.setText(tongzhi.getTitle());
		mHolder.textView_tongzhi_notice.setText(tongzhi.getNotice());
		// The same ctime value is written into two separate text views.
		mHolder.tv_tongzhi_fabushijian.setText(tongzhi.getCtime());
		final Tongzhi t = tongzhi;
		// The listener is replaced on every call, so a recycled row opens the notice it now shows,
		// not the one it showed before.
		mHolder.tv_tongzhi_chakanxiangqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The intent carries no extra flags, so context has to be one that can start an
				// activity directly.
				Intent intent = new Intent(context,TongZhiDetileActivity.class);
				intent.putExtra("title", t.getTitle());
				intent.putExtra("notice", t.getNotice());
				intent.putExtra("ctime", t.getCtime());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView textView_tongzhi_ctime;
		private TextView textView_tongzhi_biaoti;
		private TextView textView_tongzhi_notice;
		private TextView tv_tongzhi_fabushijian;
		private TextView tv_tongzhi_chakanxiangqing;
	}

}
