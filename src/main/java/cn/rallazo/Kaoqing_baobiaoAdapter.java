/*
 * Binds per-employee attendance summaries (Kaoqing_All) to the rows of a report whose columns
 * scroll horizontally in step with a separate header. Each row has its own ObserverHScrollView.
 * The header's scroll view gets one listener per new row, and that listener copies every header
 * scroll offset to the row, which keeps header and columns aligned. Tapping a row opens
 * MyKaoqingActivity with that employee's month, workerid and name.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnenex.Kaoqing_All;
import cn.helper.ObserverHScrollView;
import cn.allerex.R;
import cn.allerex.kaoqing.MyKaoqingActivity;

import java.util.List;

/**
 *  考勤报表适配器
 */
public class Kaoqing_baobiaoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Kaoqing_All> list;
	private Context context;
	
	// 两个ScrollView
	private RelativeLayout mListviewHead;

	/**
	 * mListviewHead must contain an ObserverHScrollView with id horizontalScrollView1; getView
	 * casts it and adds listeners to it.
	 */
	public Kaoqing_baobiaoAdapter(Context context, List<Kaoqing_All> list, RelativeLayout mListviewHead ) {
		this.context = context;
		this.list = list;
		this.mListviewHead = mListviewHead;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup root) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_kaoqing_baobiao, root, false);
			mHolder.txt1 = (TextView) convertView.findViewById(R.id.textView1);
			mHolder.txt4 = (TextView) convertView.findViewById(R.id.textView4);
			mHolder.txt5 = (TextView) convertView.findViewById(R.id.textView5);
			mHolder.txt6 = (TextView) convertView.findViewById(R.id.textView6);
			mHolder.txt7 = (TextView) convertView.findViewById(R.id.textView7);
			mHolder.txt8 = (TextView) convertView.findViewById(R.id.textView8);
			mHolder.txt9 = (TextView) convertView.findViewById(R.id.textView9);
			mHolder.txt10 = (TextView) convertView.findViewById(R.id.textView10);
			mHolder.txt11 = (TextView) convertView.findViewById(R.id.textView11);
			mHolder.txt12 = (TextView) convertView.findViewById(R.id.textView12);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Kaoqing_All kaoqing_All=list.get(position);
		mHolder.txt1.setText(kaoqing_All.getUname());
		// txt4 shows worked days over working days in the month, so 20 and 22 give "20/22". The
		// other columns take the getters' values as they are.
		mHolder.txt4.setText(kaoqing_All.getWorkdays()+"/"+kaoqing_All.getWorkdays_in_month());
		mHolder.txt5.setText(kaoqing_All.getLeave_days());
		mHolder.txt6.setText(kaoqing_All.getKuang_gong());
		mHolder.txt7.setText(kaoqing_All.getLate_times());
		mHolder.txt8.setText(kaoqing_All.getLate_time_len());
		mHolder.txt9.setText(kaoqing_All.getLeave_early_times());
		mHolder.txt10.setText(kaoqing_All.getLeave_early_time_len());
		mHolder.txt11.setText(kaoqing_All.getGo_out_times());
		mHolder.txt12.setText(kaoqing_All.getGo_out_times_len());

	    // The row's own scroll view uses the same id, horizontalScrollView1, as the header's.
	    ObserverHScrollView scrollView1 = (ObserverHScrollView) convertView
				.findViewById(R.id.horizontalScrollView1);
		
		// A row's first bind adds one listener to the header, so scrolling the header moves this
		// row's scroll view to the same offset; a recycled row keeps the one it has.
		if (mHolder.scrollView == null) {
			mHolder.scrollView = scrollView1;
			//添加头部和内容的水平滚动事件
			ObserverHScrollView headSrcrollView = (ObserverHScrollView) mListviewHead
					.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
		}
		// The click listener reads the entry from list at tap time, so it opens whatever item is
		// at that position then, always with type 0.
		int p = position;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(context, MyKaoqingActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("date", list.get(p).getMonth());
				intent.putExtra("workerid", list.get(p).getWorkerid());
				intent.putExtra("uname", list.get(p).getUname());
				context.startActivity(intent);
			}	
		});
		return convertView;
	}
	
	/**
	 * 同步
	 */
	private class OnScrollChangedListenerImp implements ObserverHScrollView.OnScrollChangedListener {
		ObserverHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(ObserverHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}

	}
	/**
	 * scrollView stays null until the holder's first bind, which is how getView tells a new holder
	 * from a recycled one.
	 */
	class ViewHolder {
		private TextView txt1,txt4,txt5,
		txt6,txt7,txt8,txt9,txt10,txt11,txt12;
		private HorizontalScrollView scrollView ;
	}

}
