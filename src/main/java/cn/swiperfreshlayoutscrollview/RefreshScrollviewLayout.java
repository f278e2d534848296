/*
 * A SwipeRefreshLayout that also loads more content. dispatchTouchEvent watches every gesture;
 * when the finger has moved up by at least the touch slop while the inner scroll view is at its
 * bottom, it calls setLoading(true) and then onLoad. setLoading adds or removes one shared footer
 * in the layout given to setLoadingLayout. Its flag blocks further loads until the caller passes
 * false. Touches are always passed on, so pull-to-refresh and scrolling keep working.
 */
package cn.swiperfreshlayoutscrollview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.allerex.R;

/**
 * 下拉刷新 + 上拉加载（内容是一个 ScrollView）：滚到底再向上拖时调用一次 onLoad，
 * 在 setLoadingLayout 给的布局末尾显示 listview_footer，直到 setLoading(false)
 */
public class RefreshScrollviewLayout extends SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private final int touchSlop;
	private final View footerView;
	private LinearLayout loadingLayout;
	private OnLoadListener onLoadListener;
	private boolean isLoading;
	private float yDown;

	public RefreshScrollviewLayout(Context context) {
		this(context, null);
	}

	public RefreshScrollviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The slop is in pixels for this display, so small finger jitter does not count as an
		// upward drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated once without a parent, so the same footer can be moved in and out of
		// loadingLayout.
		footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		onLoadListener = loadListener;
	}

	/** 加载中的脚注加在这个布局的末尾 */
	public void setLoadingLayout(LinearLayout layout) {
		loadingLayout = layout;
	}

	public void setLoading(boolean loading) {
		isLoading = loading;
		if (loadingLayout == null) {
			return;
		}
		// Removing first means the footer is never added twice; removing a view that is not a
		// child changes nothing. When loadingLayout is null, only the flag changes.
		loadingLayout.removeView(footerView);
		if (loading) {
			loadingLayout.addView(footerView);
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
			// Example: yDown 600, current y 570 and a slop of 24 give 30 ≥ 24, an upward drag. The
			// loading flag is set before onLoad, so canLoad is false for the rest of the gesture
			// and onLoad runs once.
			if (yDown - event.getY() >= touchSlop && canLoad()) {
				setLoading(true);
				onLoadListener.onLoad();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean canLoad() {
		// The null check here also guards the onLoad call in dispatchTouchEvent. A refresh in
		// progress, or no child at all, also blocks loading.
		if (onLoadListener == null || isLoading || isRefreshing() || getChildCount() == 0) {
			return false;
		}
		View target = findScroll(this);
		if (target instanceof MyFreshScrollview) {
			return ((MyFreshScrollview) target).isAtBottom();
		}
		// For any other view, being unable to scroll further down counts as the bottom. If no view
		// is found, nothing loads.
		return target != null && !target.canScrollVertically(1);
	}

	// 找里面的 MyFreshScrollview；没有就用直接子视图
	private View findScroll(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof MyFreshScrollview) {
				return child;
			}
			if (child instanceof ViewGroup) {
				View found = findScroll((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		// Only the outermost call falls back to the last direct child. Nested calls return null,
		// so the search moves on to the siblings.
		return group == this ? getChildAt(getChildCount() - 1) : null;
	}
}
