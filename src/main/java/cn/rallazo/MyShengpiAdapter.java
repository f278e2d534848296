/*
 * Fills each row of an approval list from a MyShengpi record and opens a detail screen for that
 * record's type when the row is tapped. getView inflates item_daiwoshenpi only when no recycled
 * view is offered, keeps the child views in a ViewHolder stored as the view's tag, and then
 * rebinds the fields from the record at the given position. The approval type string drives three
 * choices: how the note text is cut, which unit and icon go with the number, and which activity
 * the click starts. The constructor stores the caller's list itself, so a caller that changes it
 * must notify the adapter.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.MyShengpi;
import cn.allerex.R;
import cn.allerex.shenpi.DaiwoshenpiBaoxiaoActivity;
import cn.allerex.shenpi.DaiwoshenpiFapiaoActivity;
import cn.allerex.shenpi.DaiwoshenpiHuodongActivity;
import cn.allerex.shenpi.DaiwoshenpiJiaokuanActivity;
import cn.allerex.shenpi.DaiwoshenpiQingjiaActivity;
import cn.allerex.shenpi.DaiwoshenpiQitaActivity;
import cn.beldelix.RoundImageView;

import java.util.List;

/**
 * 我的申请
 */
public class MyShengpiAdapter extends BaseAdapter {
	/**
	 * Backing records. getCount, getItem and getView all index into this same list, and the click
	 * handler reads it again at click time.
	 */
	private List<MyShengpi> myShengpis;
	private Context context;

	public MyShengpiAdapter(List<MyShengpi> myShengpis, Context context) {
		this.myShengpis = myShengpis;
		this.context = context;
	}

	public int getCount() {
		return myShengpis.size();
	}

	public Object getItem(int position) {
		return myShengpis.get(position);
	}

	/**
	 * The row id is just the position, so ids do not stay with a record when the list is reordered
	 * or trimmed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Child views are inflated and looked up only for a new row. A recycled row reuses the
		// holder saved in its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_daiwoshenpi, parent, false);
			mHolder.textView_daiwoshenpi_shenqingren = (TextView) convertView
					.findViewById(R.id.textView_daiwoshenpi_shenqingren);
			mHolder.textView_daiwoshenpi_shenqingneirong = (TextView) convertView
					.findViewById(R.id.textView_daiwoshenpi_shenqingneirong);
			mHolder.textView_daiwoshenpi_stat = (TextView) convertView
					.findViewById(R.id.textView_daiwoshenpi_stat);

			mHolder.textView_shenqinginfo_title = (TextView) convertView
					.findViewById(R.id.textView_shenqinginfo_title);

			mHolder.textView_shenqinginfo_note = (TextView) convertView
					.findViewById(R.id.textView_shenqinginfo_note);

			mHolder.textView_shenqinginfo_date_zhuantaidetail = (TextView) convertView
					.findViewById(R.id.textView_shenqinginfo_date_zhuantaidetail);
			mHolder.imageView_daiwoshenpi_img = (RoundImageView) convertView.findViewById(R.id.imageView_daiwoshenpi_img);
			// Set once at inflation, because the rounded style is the same for every row.
			mHolder.imageView_daiwoshenpi_img.setType(RoundImageView.TYPE_ROUND);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.textView_daiwoshenpi_shenqingren.setText(myShengpis.get(position)
				.getUname());
		// Only these four status values are mapped, each to the same word wrapped in square
		// brackets.
		if (myShengpis.get(position).getApproval_stat().equals("中止")) {
			mHolder.textView_daiwoshenpi_stat.setText("[中止]");
		} else if (myShengpis.get(position).getApproval_stat().equals("进行")) {
			mHolder.textView_daiwoshenpi_stat.setText("[进行]");
		} else if (myShengpis.get(position).getApproval_stat().equals("完成")) {
			mHolder.textView_daiwoshenpi_stat.setText("[完成]");
		} else if (myShengpis.get(position).getApproval_stat().equals("等待")) {
			mHolder.textView_daiwoshenpi_stat.setText("[等待]");
		}
		
		mHolder.textView_shenqinginfo_note.setText("-"+myShengpis.get(position).getMould_node());
		

		// For huodong and free, only the text after the first $ is shown: a note of "x$abc"
		// displays as "-abc". With no $, indexOf gives -1, plus one is 0, so the whole note is
		// kept.
		if (myShengpis.get(position).getApproval_type().equals("huodong")) {

			String huodongshuoming = myShengpis.get(position)
					.getApproval_note_json()
					.substring(myShengpis.get(position).getApproval_note_json().indexOf("$")+1);
			mHolder.textView_daiwoshenpi_shenqingneirong.setText("-"+huodongshuoming);
		} else if (myShengpis.get(position).getApproval_type().equals("free")) {
			String shiyou = myShengpis.get(position)
					.getApproval_note_json()
					.substring(myShengpis.get(position).getApproval_note_json().indexOf("$")+1);
			mHolder.textView_daiwoshenpi_shenqingneirong.setText("-"+shiyou);
		} else {
			// Any other type shows the raw note unchanged, behind the same leading dash.
			mHolder.textView_daiwoshenpi_shenqingneirong.setText("-"+myShengpis.get(position)
					.getApproval_note_json());
		}

		mHolder.textView_shenqinginfo_title.setText(myShengpis.get(position)
				.getApproval_title());
		// The unit suffix and icon follow the type. qingjia gets 天, free gets no suffix, and
		// baoxiao, huodong, jiaokuan and fapiao get 元. For example, num 3 under qingjia reads
		// "3天".
		if (myShengpis.get(position).getApproval_type().equals("baoxiao")) {
			mHolder.textView_shenqinginfo_date_zhuantaidetail
					.setText(myShengpis.get(position).getNum() + "元");
			mHolder.imageView_daiwoshenpi_img.setImageResource(R.drawable.baoxiaoo);
		} else if (myShengpis.get(position).getApproval_type().equals("qingjia")) {
			mHolder.textView_shenqinginfo_date_zhuantaidetail
					.setText(myShengpis.get(position).getNum() + "天");
			mHolder.imageView_daiwoshenpi_img.setImageResource(R.drawable.qingjiaa);
		}else if (myShengpis.get(position).getApproval_type().equals("huodong")) {
			mHolder.textView_shenqinginfo_date_zhuantaidetail
					.setText(myShengpis.get(position).getNum() + "元");
			mHolder.imageView_daiwoshenpi_img.setImageResource(R.drawable.huodong);
		}else if (myShengpis.get(position).getApproval_type().equals("jiaokuan")) {
			mHolder.textView_shenqinginfo_date_zhuantaidetail
					.setText(myShengpis.get(position).getNum() + "元");
			mHolder.imageView_daiwoshenpi_img.setImageResource(R.drawable.jiaokuang);
		}else if (myShengpis.get(position).getApproval_type().equals("fapiao")) {
			mHolder.textView_shenqinginfo_date_zhuantaidetail
					.setText(myShengpis.get(position).getNum()+ "元");
			mHolder.imageView_daiwoshenpi_img.setImageResource(R.drawable.fapiao);
		}else if (myShengpis.get(position).getApproval_type().equals("free")) {
			mHolder.textView_shenqinginfo_date_zhuantaidetail
					.setText(myShengpis.get(position).getNum()+"");
			mHolder.imageView_daiwoshenpi_img.setImageResource(R.drawable.zidingyi);
		}
		// Copied to a final local so the anonymous listener can capture it. A new listener is set
		// on every bind, so a recycled row always opens the position it currently shows.
		final int p = position;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is read again when the row is clicked, so the target activity follows
				// the list content at that moment. Types outside these six start nothing. Each
				// activity receives only the index under "position", not the record itself.
				if (myShengpis.get(p).getApproval_type().equals("baoxiao")) {
					Intent intent = new Intent(context,DaiwoshenpiBaoxiaoActivity.class);
					intent.putExtra("position", p);
					context.startActivity(intent);
				}else if (myShengpis.get(p).getApproval_type().equals("qingjia")) {
					
					Intent intent = new Intent(context,DaiwoshenpiQingjiaActivity.class);
					intent.putExtra("position", p);
					context.startActivity(intent);
				}
				else if (myShengpis.get(p).getApproval_type().equals("huodong")) {
					
					Intent intent = new Intent(context,DaiwoshenpiHuodongActivity.class);
					intent.putExtra("position", p);
					context.startActivity(intent);
				}
				else if (myShengpis.get(p).getApproval_type().equals("jiaokuan")) {
					
					Intent intent = new Intent(context,DaiwoshenpiJiaokuanActivity.class);
					intent.putExtra("position", p);
					context.startActivity(intent);
				}
				else if (myShengpis.get(p).getApproval_type().equals("fapiao")) {
					
					Intent intent = new Intent(context,DaiwoshenpiFapiaoActivity.class);
					intent.putExtra("position", p);
					context.startActivity(intent);
				}
				else if (myShengpis.get(p).getApproval_type().equals("free")) {
					
					Intent intent = new Intent(context,DaiwoshenpiQitaActivity.class);
					intent.putExtra("position", p);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one inflated row, so rebinding can reach them without
	 * searching the layout again.
	 */
	public class ViewHolder {
		private TextView textView_shenqinginfo_title;

		private TextView textView_shenqinginfo_note;

		private TextView textView_daiwoshenpi_shenqingren;

		private TextView textView_shenqinginfo_date_zhuantaidetail;
		private TextView textView_daiwoshenpi_shenqingneirong;
		private TextView textView_daiwoshenpi_stat;
		private RoundImageView imageView_daiwoshenpi_img;
	}
}
