/*
 * ListView that turns a horizontal swipe on a row into a popup button at that row's right edge.
 * dispatchTouchEvent records the touched row on down and decides on move whether the gesture is a
 * swipe. onTouchEvent then cancels the list's own handling and shows the popup on release.
 * getButtonLayout and bindButtons are protected hooks that let subclasses change the popup
 * content; deleteClicked closes the popup and reports the stored row position.
 */
package cn.beldelix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.allerex.R;

/**
 * 仿 QQ 的列表：在某一行上横向滑动，行的右侧弹出删除按钮（布局 delete_btn），
 * 点按钮回调 clickHappend(该行位置)；再点列表任何地方按钮收起
 */
public class QQListView extends ListView {

	public interface DelButtonClickListener {
		void clickHappend(int position);
	}

	private final int touchSlop;
	private DelButtonClickListener mListener;
	protected PopupWindow mPopupWindow;
	private View mPopupView;
	private float xDown;
	private float yDown;
	private boolean isSliding;
	private boolean cancelSent;
	/** 被滑动的那一行 */
	protected int mCurrentViewPos = INVALID_POSITION;
	private View mCurrentView;

	public QQListView(Context context) {
		this(context, null);
	}

	public QQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Both hooks are called during construction, so an override runs before the subclass's own
		// fields are initialised.
		mPopupView = LayoutInflater.from(context).inflate(getButtonLayout(), null);
		mPopupWindow = new PopupWindow(mPopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Measured once here, so showButtons can place the popup before it has ever been shown.
		mPopupView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		bindButtons(mPopupView);
	}

	public void setDelButtonClickListener(DelButtonClickListener listener) {
		mListener = listener;
	}

	/** 弹出按钮的布局 */
	protected int getButtonLayout() {
		return R.layout.delete_btn;
	}

	/** 给弹出的按钮绑定点击 */
	protected void bindButtons(View popupView) {
		popupView.findViewById(R.id.button_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteClicked();
			}
		});
	}

	/** 收起按钮，回调删除 */
	protected void deleteClicked() {
		// Dismissed before the callback, so the button is gone even if the listener changes the
		// list data.
		mPopupWindow.dismiss();
		if (mListener != null) {
			mListener.clickHappend(mCurrentViewPos);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			xDown = x;
			yDown = y;
			isSliding = false;
			cancelSent = false;
			// 按钮开着时，这次触摸只用来收起它
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				// Returning false means the list never sees this down, so the tap neither clicks
				// nor scrolls, and the rest of the gesture is not delivered to this view.
				return false;
			}
			mCurrentViewPos = pointToPosition((int) xDown, (int) yDown);
			// pointToPosition gives an adapter position, and subtracting the first visible
			// position turns it into a child index. A touch below the last row leaves no current
			// view, so no swipe can start.
			mCurrentView = mCurrentViewPos == INVALID_POSITION ? null
					: getChildAt(mCurrentViewPos - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - xDown);
			float dy = Math.abs(y - yDown);
			// Example: with a slop of 8, moving 30 sideways and 10 down gives 30 > 8 and 30 > 10,
			// so this is a swipe. isSliding then stays true until release or the next down.
			if (mCurrentView != null && dx > touchSlop && dx > dy) {
				isSliding = true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isSliding) {
			if (!cancelSent) {
				// 告诉列表这次触摸不再是点击或滚动
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// Sent once per swipe, so the list clears a pressed row or pending long press and
				// stops scrolling.
				super.onTouchEvent(cancel);
				cancel.recycle();
				cancelSent = true;
			}
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				// The button appears on release, not during the drag.
				showButtons();
				isSliding = false;
			}
			// 横向滑动时列表不滚动，也不算点击
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void showButtons() {
		int[] location = new int[2];
		mCurrentView.getLocationOnScreen(location);
		int w = mPopupView.getMeasuredWidth();
		int h = mPopupView.getMeasuredHeight();
		// Right-aligned and vertically centred on the row. Example: a row at screen (0, 300), 1080
		// wide and 120 high, with a 200 by 80 popup, gives x 880 and y 320.
		mPopupWindow.showAtLocation(mCurrentView, Gravity.LEFT | Gravity.TOP,
				location[0] + mCurrentView.getWidth() - w,
				location[1] + (mCurrentView.getHeight() - h) / 2);
	}
}
