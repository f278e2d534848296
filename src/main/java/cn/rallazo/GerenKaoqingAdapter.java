/*
 * Shows one GeRenKaoqing record per row in fourteen text columns and keeps each row's horizontal
 * scroll position in step with a shared header. getView fills the columns through a ViewHolder,
 * and when a row's holder is new it registers an OnScrollChangedListenerImp on the header's
 * ObserverHScrollView. That listener forwards every header scroll offset to the row's own scroll
 * view. The header layout given to the constructor must contain a horizontalScrollView01, or the
 * cast or listener registration fails.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnenex.GeRenKaoqing;
import cn.helper.ObserverHScrollView;
import cn.allerex.R;

import java.util.List;

public class GerenKaoqingAdapter extends BaseAdapter {
	private Context context;
	private List<GeRenKaoqing> list;
	private LayoutInflater inflater;
	/**
	 * Header layout searched for its scroll view each time a new row holder registers a listener.
	 */
	private RelativeLayout mListviewHead;

	public GerenKaoqingAdapter(Context context, List<GeRenKaoqing> list,RelativeLayout mListviewHead) {
		this.context = context;
		this.list = list;
		this.mListviewHead=mListviewHead;
		inflater = LayoutInflater.from(context);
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
		// The id is the position, so it only stays stable while the list is not reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row is inflated and its fourteen text views cached in a ViewHolder; a reused row
		// takes them back from its tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gerenkaoqing, parent, false);
			mHolder.txt1 = (TextView) convertView.findViewById(R.id.textView1);
			mHolder.txt2 = (TextView) convertView.findViewById(R.id.textView2);
			mHolder.txt3 = (TextView) convertView.findViewById(R.id.textView3);
			mHolder.txt4 = (TextView) convertView.findViewById(R.id.textView4);
			mHolder.txt5 = (TextView) convertView.findViewById(R.id.textView5);
			mHolder.txt6 = (TextView) convertView.findViewById(R.id.textView6);
			mHolder.txt7 = (TextView) convertView.findViewById(R.id.textView7);
			mHolder.txt8 = (TextView) convertView.findViewById(R.id.textView8);
			mHolder.txt9 = (TextView) convertView.findViewById(R.id.textView9);
			mHolder.txt10 = (TextView) convertView.findViewById(R.id.textView10);
			mHolder.txt11 = (TextView) convertView.findViewById(R.id.textView11);
			mHolder.txt12 = (TextView) convertView.findViewById(R.id.textView12);
			mHolder.txt13= (TextView) convertView.findViewById(R.id.textView13);
			mHolder.txt14= (TextView) convertView.findViewById(R.id.textView14);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// No empty check is needed because the list only asks for positions below getCount.
		GeRenKaoqing geRenKaoqing = list.get(position);
		mHolder.txt1.setText(geRenKaoqing.getDay());
		mHolder.txt2.setText(geRenKaoqing.getDepartment());
		mHolder.txt3.setText(geRenKaoqing.getWorderid());
		mHolder.txt4.setText(geRenKaoqing.getUname());
		mHolder.txt5.setText(geRenKaoqing.getWeek());
		mHolder.txt6.setText(geRenKaoqing.getWorking_days());
		mHolder.txt7.setText(geRenKaoqing.getLeave_days());
		mHolder.txt8.setText(geRenKaoqing.getKuang_gong_times());	
		mHolder.txt9.setText(geRenKaoqing.getChi_dao_times());	
		mHolder.txt10.setText(geRenKaoqing.getChi_dao_time_len());	
		mHolder.txt11.setText(geRenKaoqing.getZhao_tui_times());	
		mHolder.txt12.setText(geRenKaoqing.getZhao_tui_time_len());
		mHolder.txt13.setText(geRenKaoqing.getWai_chu_times());
		mHolder.txt14.setText(geRenKaoqing.getWai_chu_time_len());
		// 获取内容横向滚动
		ObserverHScrollView scrollView1 = (ObserverHScrollView) convertView.findViewById(R.id.horizontalScrollView01);
		// Only a row's first bind registers a listener on the header; a recycled row keeps the one
		// it has. From then on, header scrolling moves this row's scroll view to the same offset.
		if (mHolder.scrollView == null) {
			mHolder.scrollView = scrollView1;

			// 标题滚动时同步滚动内容
			ObserverHScrollView headSrcrollView = (ObserverHScrollView) mListviewHead.findViewById(R.id.horizontalScrollView01);
			headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
		}
		
		return convertView;
		
	}

	class ViewHolder {
		private TextView txt1, txt2, txt3,txt4,txt5,txt6,txt7,txt8,txt9,txt10,txt11,txt12,txt13,txt14;
		/**
		 * Stays null until the row's first bind, which marks that the header listener for this row
		 * has been registered.
		 */
		private HorizontalScrollView scrollView;
	}

	/**
	 * 内部类，滚动条滑动事件接口实现类
	 * ObserverHScrollView#AddOnScrollChangedListener()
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
	};
}
