/*
 * Adapter that feeds a list of BoKeLieBiao entries to a list view, one row per entry. The
 * constructor keeps the caller's list by reference, so the count and the rows follow whatever that
 * list holds when the view asks. getView inflates a row only when no recycled view is offered and
 * caches its child views in a ViewHolder stored as the row's tag. It then fills the text fields,
 * loads the avatar image by URL through BitmapHelper, and sets a click handler that starts
 * BoKeDetailActivity with the entry's Id.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.BoKeLieBiao;
import cn.allerex.BoKeDetailActivity;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import java.util.List;

public class BoKeLieBiaoAdapter extends BaseAdapter {
	private List<BoKeLieBiao> list;
	private Context context;

	public BoKeLieBiaoAdapter(List<BoKeLieBiao> list, Context context) {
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
		// The id is simply the position, so an entry's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflating with attachToRoot false applies the parent's layout params but leaves
		// attaching the view to the list.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bokeliebiao, parent, false);
			mHolder.textView_title = (TextView) convertView
					.findViewById(R.id.textView_title);
			mHolder.imageView_head = (RoundImageView) convertView
					.findViewById(R.id.imageView_head);
			// Set once at creation, because a recycled view keeps the round shape it already has.
			mHolder.imageView_head.setType(RoundImageView.TYPE_ROUND);
			mHolder.textView_name = (TextView) convertView
					.findViewById(R.id.textView_name);
			mHolder.textView_department = (TextView) convertView
					.findViewById(R.id.textView_department);
			mHolder.textView_jos = (TextView) convertView
					.findViewById(R.id.textView_jos);
			mHolder.textView_ctime = (TextView) convertView
					.findViewById(R.id.textView_ctime);
			mHolder.textView_content = (TextView) convertView
					.findViewById(R.id.textView_content);
			mHolder.textView_pinglunshu = (TextView) convertView
					.findViewById(R.id.textView_pinglunshu);
			mHolder.textView_liulanshu = (TextView) convertView
					.findViewById(R.id.textView_liulanshu);
			convertView.setTag(mHolder);
		} else {
			// Reuses the holder stored by setTag above and skips repeating every findViewById
			// lookup.
			mHolder = (ViewHolder) convertView.getTag();
		}

		BoKeLieBiao boKeLieBiao;
		boKeLieBiao = list.get(position);
		mHolder.textView_title.setText(boKeLieBiao.getTitle());
		mHolder.textView_name.setText(boKeLieBiao.getUname());
		mHolder.textView_department.setText(boKeLieBiao.getDepartment());
		mHolder.textView_jos.setText(boKeLieBiao.getJos());
		mHolder.textView_ctime.setText(boKeLieBiao.getCtime());
		mHolder.textView_content.setText(boKeLieBiao.getContent());
		mHolder.textView_pinglunshu.setText(boKeLieBiao.getCount());
		mHolder.textView_liulanshu.setText(boKeLieBiao.getRead());
		// The image path from the entry is appended directly to a fixed server base to form the
		// URL.
		BitmapHelper.getBitmapUtils().display(mHolder.imageView_head,
				"http://app-server.example/" + boKeLieBiao.getImg());
		
		// The anonymous listener can only capture a final local, and the listener is replaced on
		// every bind so a recycled row opens its current entry.
		final BoKeLieBiao bo=boKeLieBiao;
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,BoKeDetailActivity.class);
				// The detail screen receives the entry's id under the extra key "Id".
				intent.putExtra("Id", bo.getId());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches a row's child views so that binding a recycled row does no view lookups.
	 */
	public class ViewHolder {
		private RoundImageView imageView_head;
		private TextView textView_name, textView_department, textView_jos,
				textView_ctime, textView_content, textView_title,
				textView_pinglunshu, textView_liulanshu;
	}

}
