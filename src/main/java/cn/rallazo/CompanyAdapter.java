/*
 * Adapter that shows a list of Company entries as customer-list rows. getView inflates a row only
 * when no recycled view is given, through an inflater built once in the constructor. Each row
 * shows the name, the phone number and the address. A click on the row's jsjView starts
 * AddeventActivity with the item's id packed in a Bundle under "id".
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

import cn.jalnenex.Company;
import cn.allerex.AddeventActivity;
import cn.allerex.R;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {

	private List<Company> list;
	private Context context;
	private LayoutInflater layoutInflater;

	public CompanyAdapter(Context context, List<Company> list) {
		super();
		this.context = context;
		this.list = list;
		// The inflater is created once here and reused for every row that has to be inflated.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_customer_list,
					parent, false);
			mHolder.name = (TextView) convertView
					.findViewById(R.id.textView_item_customerlisit_name);

			mHolder.company=(TextView) convertView.findViewById(R.id.textView_item_customerlist_gongsi);
			mHolder.introduces = (TextView) convertView
					.findViewById(R.id.textView_item_customerlist_zhiwei);
			mHolder.jsjView = (TextView) convertView
					.findViewById(R.id.textView_customer_jiashijian);
			// The holder is kept in the tag so that recycled rows can skip the findViewById calls.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Company company = list.get(position);
		mHolder.name.setText(company.getName());
		// The phone number is shown in the view held as company, not the company name.
		mHolder.company.setText(company.getPhone());
		mHolder.introduces.setText(company.getAddress());
		// A new listener is set on every bind, so a recycled row captures its current position.
		mHolder.jsjView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The list is read again at click time, so the item now at that position is the
				// one used; if the list has shrunk past it, get throws IndexOutOfBoundsException.
				int id = list.get(position).getItemId();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				intent.putExtras(bundle);
				intent.setClass(context, AddeventActivity.class);
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	public class ViewHolder {

		private TextView name, company, introduces, jsjView;

	}
}
