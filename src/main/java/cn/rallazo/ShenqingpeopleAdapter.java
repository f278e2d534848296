/*
 * Fills list rows from a list of ShengpiPeople passed in at construction, one item per row.
 * getView inflates a row only when it has none to reuse, keeps the row's views in a ViewHolder
 * stored as the view tag, and on every call rewrites the name, department, getJos text, approval
 * label and avatar from the item at that position. The list is read directly on each call, so
 * changes to it appear once the owning list view redraws.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.ShengpiPeople;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import java.util.List;

public class ShenqingpeopleAdapter extends BaseAdapter {
	private Context context;
	private List<ShengpiPeople> list;
	public ShenqingpeopleAdapter(Context context, List<ShengpiPeople> list) {
		super();
		this.context = context;
		this.list = list;
	}
	public ShenqingpeopleAdapter() {
		super();
	}
	/**
	 * Holds the row's looked-up views so findViewById runs only when a row is first inflated;
	 * getView stores it in the row's tag and reads it back on reuse.
	 */
	public class ViewHolder{
		private TextView textView_shenqingpeople_uname;
		private TextView textView_shenqingpeople_department;
		private TextView textView_shenqingpeople_jos;
		private TextView textView_shenqingpeople_approval_num;
		private RoundImageView imageView_shenqingpeople_img;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row id is the position itself, so ids shift when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a fresh row does the lookups and setType. A recycled row brings its ViewHolder
		// in the tag.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_shenqingpeople, parent, false);
			mHolder.textView_shenqingpeople_uname = (TextView) convertView.findViewById(R.id.textView_shenqingpeople_uname);
			mHolder.textView_shenqingpeople_department = (TextView) convertView.findViewById(R.id.textView_shenqingpeople_department);
			mHolder.textView_shenqingpeople_jos = (TextView) convertView.findViewById(R.id.textView_shenqingpeople_jos);
			mHolder.imageView_shenqingpeople_img = (RoundImageView) convertView.findViewById(R.id.imageView_shenqingpeople_img);
			mHolder.textView_shenqingpeople_approval_num = (TextView) convertView.findViewById(R.id.textView_shenqingpeople_approval_num);
			
			// setType runs only here, at creation, and a recycled row keeps the round shape it was
			// given then.
			mHolder.imageView_shenqingpeople_img.setType(RoundImageView.TYPE_ROUND);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Every view is set on each call, including the empty label and default avatar in the else
		// branches, so a recycled row shows nothing from its previous item.
		mHolder.textView_shenqingpeople_uname.setText(list.get(position).getUname());
		mHolder.textView_shenqingpeople_department.setText(list.get(position).getDepartment());
		mHolder.textView_shenqingpeople_jos.setText(list.get(position).getJos());
		// getPass() must not be null here. Only the value "1" shows this text; any other clears it.
		if(list.get(position).getPass().equals("1")){
			mHolder.textView_shenqingpeople_approval_num.setText("已审批");
		}else{
			mHolder.textView_shenqingpeople_approval_num.setText("");
		}
		// When the URL is null the image load is skipped and the row shows the default avatar.
		if(list.get(position).getAdmin_list_img() != null){
			BitmapHelper.getBitmapUtils().display(mHolder.imageView_shenqingpeople_img, list.get(position).getAdmin_list_img());
		}else{
			mHolder.imageView_shenqingpeople_img.setImageResource(R.drawable.morentouxiang);
		}
		return convertView;
	}

}
