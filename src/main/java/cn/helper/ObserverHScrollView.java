/*
 * A horizontal scroll view that passes every change in scroll position to each registered
 * listener, in the order they were added, so other views can copy its offset.
 */
package cn.helper;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时通知每个登记的监听者（表头带着各行一起滚）
 */
public class ObserverHScrollView extends HorizontalScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	/**
	 * Listeners are never removed and duplicates are kept, so a listener added twice is called
	 * twice on each scroll.
	 */
	private final List<OnScrollChangedListener> mListeners = new ArrayList<OnScrollChangedListener>();

	public ObserverHScrollView(Context context) {
		super(context);
	}

	public ObserverHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObserverHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
		mListeners.add(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base class runs first. Listeners then get the new offsets (l, t) and the previous
		// ones (oldl, oldt), in pixels.
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollChangedListener listener : mListeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
