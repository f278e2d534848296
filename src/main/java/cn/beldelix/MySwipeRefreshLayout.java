/*
 * Adds load-more to SwipeRefreshLayout by watching the touches that pass through it. When an
 * upward drag happens while the first ListView inside shows its last row, it adds a footer and
 * calls the listener. isLoading is the gate: setLoading(true) sets it before onLoad runs, so later
 * moves in the same drag do not call again. The caller must call setLoading(false) when loading
 * ends, or no further load is triggered.
 */
package cn.beldelix;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.allerex.R;

/**
 * 下拉刷新 + 上拉加载：在列表最后一条处向上拖动时调用一次 onLoad，
 * 列表底部显示 listview_footer，直到 setLoading(false)
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private final int touchSlop;
	private ListView listView;
	private View footerView;
	private OnLoadListener onLoadListener;
	private boolean isLoading;
	private float yDown;

	public MySwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated once without a parent and reused, so it can be added and removed repeatedly.
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		onLoadListener = loadListener;
	}

	public void setLoading(boolean loading) {
		ListView list = getListView();
		// The flag is updated even when no ListView is found, so the gate works without a footer.
		isLoading = loading;
		if (list == null) {
			return;
		}
		// 先取下，需要时再挂上，脚注只出现一次
		list.removeFooterView(footerView);
		if (loading) {
			// Added as not selectable, so the footer does not respond to taps.
			list.addFooterView(footerView, null, false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// yDown minus y is positive for an upward drag. Example: with a slop of 16, a finger
			// going from 800 to 780 qualifies. ACTION_DOWN never triggers.
			if (yDown - event.getY() >= touchSlop && canLoad()) {
				setLoading(true);
				// setLoading(true) comes first. In the other order, a listener that finishes at
				// once and calls setLoading(false) would be overwritten, leaving the footer shown
				// and loading blocked.
				onLoadListener.onLoad();
			}
			break;
		}
		// The event always reaches the refresh layout, so pull-to-refresh and list scrolling keep
		// working.
		return super.dispatchTouchEvent(event);
	}

	// 有监听、没在加载、也没在刷新，且列表已到最后一条
	private boolean canLoad() {
		ListView list = getListView();
		if (onLoadListener == null || isLoading || isRefreshing() || list == null) {
			return false;
		}
		ListAdapter adapter = list.getAdapter();
		// An empty or missing adapter never triggers loading.
		return adapter != null && adapter.getCount() > 0
				&& list.getLastVisiblePosition() == adapter.getCount() - 1;
	}

	private ListView getListView() {
		if (listView == null) {
			// The first ListView found is cached; a list added or replaced later is not picked up.
			listView = findList(this);
		}
		return listView;
	}

	private static ListView findList(ViewGroup group) {
		// Depth-first in child order: the first ListView met on that walk is returned.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			}
			if (child instanceof ViewGroup) {
				ListView list = findList((ViewGroup) child);
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}
}
