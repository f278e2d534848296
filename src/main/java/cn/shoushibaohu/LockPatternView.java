/*
 * Draws a 3×3 grid of dots on a square view and builds a digit string as the finger moves. Each
 * touch event adds any unused dot whose centre lies near the finger, and lifting the finger hands
 * the string to the OnPatternListener. clear() empties it for the next attempt. onDraw paints
 * lines between consecutive dots, then the dots themselves, coloured by whether they are used.
 */
package cn.shoushibaohu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势图案控件：3×3 个点，手指依次连过的点记为 "0"~"8" 组成的字符串，抬起时交给监听者
 */
public class LockPatternView extends View {

	public interface OnPatternListener {
		void onPatternDetected(String pattern);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StringBuilder pattern = new StringBuilder();
	private OnPatternListener listener;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/** 清除已画的图案 */
	public void clear() {
		pattern.setLength(0);
		invalidate();
	}

	private float cx(int i) {
		// Dot columns sit at 1/6, 3/6 and 5/6 of the width. For example, i = 5 gives i % 3 = 2, so
		// (2 × 2 + 1) / 6 = 5/6 of the width. cy does the same with i / 3 for the rows.
		return getWidth() * (i % 3 * 2 + 1) / 6f;
	}

	private float cy(int i) {
		return getHeight() * (i / 3 * 2 + 1) / 6f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The height is forced to the measured width, so the grid is square and one width-based
		// hit radius fits both axes.
		setMeasuredDimension(w, w);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch starts a new pattern even if clear() was never called.
			pattern.setLength(0);
		}
		for (int i = 0; i < 9; i++) {
			// The hit radius is width/8, while dots are width/3 apart, so two hit circles (width/4
			// together) never overlap and one event adds at most one dot. The indexOf test keeps
			// each dot to a single use, so a pattern has at most nine digits.
			if (Math.hypot(event.getX() - cx(i), event.getY() - cy(i)) < getWidth() / 8f
					&& pattern.indexOf(String.valueOf(i)) < 0) {
				pattern.append(i);
			}
		}
		invalidate();
		// Only a pattern with at least one dot is reported. Returning true keeps the view
		// receiving the move and up events of the gesture.
		if (event.getAction() == MotionEvent.ACTION_UP && pattern.length() > 0 && listener != null) {
			listener.onPatternDetected(pattern.toString());
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		// Lines are drawn first, so the circles drawn after them cover the line ends. The stroke
		// width of 8 set in the constructor applies to these lines.
		for (int i = 1; i < pattern.length(); i++) {
			int a = pattern.charAt(i - 1) - '0', b = pattern.charAt(i) - '0';
			canvas.drawLine(cx(a), cy(a), cx(b), cy(b), paint);
		}
		for (int i = 0; i < 9; i++) {
			paint.setColor(pattern.indexOf(String.valueOf(i)) < 0 ? Color.GRAY : Color.rgb(0x33, 0x99, 0xff));
			canvas.drawCircle(cx(i), cy(i), getWidth() / 14f, paint);
		}
	}
}
