/*
 * Binds Customer records to rows of item_customer_list showing the name, company and introduces
 * text. One text view in each row opens AddeventActivity for that customer. Rows are recycled
 * through a ViewHolder tag, and the click listener is replaced on each bind so that it refers to
 * the current position.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.Customer;
import cn.allerex.AddeventActivity;
import cn.allerex.R;
import cn.beldelix.SharedPreferencesUtils;

import java.util.List;

public class customerAdapter extends BaseAdapter {
	private List<Customer> list;
	private Context context;
	private LayoutInflater layoutInflater;
	private String oid;

	public customerAdapter(Context context, List<Customer> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(this.context);
		oid = SharedPreferencesUtils.get(this.context, "oid", "").toString();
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
		// The adapter's id is only the position, not the customer's own id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// Views are looked up only for a newly inflated row; a recycled row reuses the holder
		// saved in its tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_customer_list, parent,
					false);
			mHolder.name = (TextView) convertView
					.findViewById(R.id.textView_item_customerlisit_name);
			mHolder.company = (TextView) convertView
					.findViewById(R.id.textView_item_customerlist_gongsi);
			mHolder.introduces=(TextView)convertView
					.findViewById(R.id.textView_item_customerlist_zhiwei);
			mHolder.jsjView=(TextView)convertView
					.findViewById(R.id.textView_customer_jiashijian);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Customer customer=list.get(position);
		
		mHolder.name.setText(customer.getName());
		mHolder.company.setText(customer.getCompany());
		mHolder.introduces.setText(customer.getIntroduces());
		// Only jsjView responds to taps, not the whole row. A fresh listener on each bind keeps
		// the captured position in step with the record the row now shows.
		mHolder.jsjView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The customer's own getItemId() value is sent to AddeventActivity as the int
				// extra "id" inside a Bundle.
				int id=list.get(position).getItemId();
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", id);
				intent.putExtras(bundle);
				intent.setClass(context, AddeventActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the four child views so that getView can refill a recycled row without calling
	 * findViewById.
	 */
	public class ViewHolder {
		private TextView name;
		private TextView company;
		private TextView introduces;
		private TextView jsjView;
	}
}
