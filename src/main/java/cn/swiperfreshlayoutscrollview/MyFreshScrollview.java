/*
 * A ScrollView that reports whether its content's bottom edge is showing; RefreshScrollviewLayout
 * asks this before it starts a load.
 */
package cn.swiperfreshlayoutscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * RefreshScrollviewLayout 里的 ScrollView：告诉外层是否已滚到底
 */
public class MyFreshScrollview extends ScrollView {

	public MyFreshScrollview(Context context) {
		super(context);
	}

	public MyFreshScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFreshScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 内容的底边已露出（内容不满一屏时也算） */
	public boolean isAtBottom() {
		View child = getChildAt(0);
		// Example: a view 800 high with a 1500-high child and no padding counts as at the bottom
		// once getScrollY reaches 700. With no child, or a child shorter than the view, the result
		// is true at once.
		return child == null || getScrollY() + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom();
	}
}
