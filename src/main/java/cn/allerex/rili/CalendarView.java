/*
 * Month calendar view that draws a grid of 8 rows by 7 columns and maps taps back to cells. The
 * month Calendar, held at midnight on the 1st of the shown month, is the one piece of state both
 * onDraw and onTouchEvent derive positions from through firstOffset. Title-arrow taps shift it by
 * one month and redraw it. Marked dates and the selected date are matched by year and day of year
 * only, so their time of day does not matter.
 */
package cn.allerex.rili;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 月历：分 8 行 7 列，第 1 行是 "< yyyy年MM月 >"（点左右两格换月），第 2 行是星期，
 * 下面 6 行是日期。今天蓝字，setMarkDates 给的日期画圆点，点过的日期画圈；
 * 点某天回调 onCalendarItemClick(这个 View, 那天 0 点)
 */
public class CalendarView extends View {

	public interface OnCalendarViewListener {
		void onCalendarItemClick(CalendarView view, Date date);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 8;

	/**
	 * This is always day 1 at 00:00, because the constructor sets it that way and month.add keeps
	 * day 1. firstOffset and both date loops depend on that.
	 */
	private final Calendar month = Calendar.getInstance();
	private final List<Date> markDates = new ArrayList<Date>();
	private Date selected;
	private OnCalendarViewListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startOfDay(month);
		// Day 1 must be set here so that firstOffset reads the weekday of the 1st.
		month.set(Calendar.DAY_OF_MONTH, 1);
	}

	public void setMarkDates(List<Date> dates) {
		markDates.clear();
		if (dates != null) {
			markDates.addAll(dates);
		}
		invalidate();
	}

	public void setOnCalendarViewListener(OnCalendarViewListener onCalendarViewListener) {
		listener = onCalendarViewListener;
	}

	private static void startOfDay(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	private static boolean sameDay(Calendar c, Date date) {
		Calendar d = Calendar.getInstance();
		d.setTime(date);
		// YEAR plus DAY_OF_YEAR identifies a calendar day in the default time zone without
		// comparing month and day separately.
		return d.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& d.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
	}

	/** 本月 1 号前空几格 */
	private int firstOffset() {
		// Because month sits on the 1st, this is the column of the 1st. For example, if the 1st
		// falls on Wednesday (4), the offset is 3 and columns 0 to 2 stay blank.
		return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) (320 * getResources().getDisplayMetrics().density), widthMeasureSpec);
		// Height is width*8/7*3/4, so rows are three quarters as tall as cells are wide. For
		// example, a width of 700 gives 5600/7 = 800, then 2400/4 = 600.
		setMeasuredDimension(width, resolveSize(width * ROWS / 7 * 3 / 4, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 7f;
		float rowH = getHeight() / (float) ROWS;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(rowH * 0.45f);
		paint.setStyle(Paint.Style.FILL);
		// Text is baselined 65% of the way down each row, and the text size is 45% of the row
		// height.
		float base = rowH * 0.65f;
		// 标题行
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
		canvas.drawText("<", cellW / 2, base, paint);
		canvas.drawText(">", getWidth() - cellW / 2, base, paint);
		canvas.drawText(month.get(Calendar.YEAR) + "年" + NumberHelper.LeftPad_Tow_Zero(month.get(Calendar.MONTH) + 1)
				+ "月", getWidth() / 2f, base, paint);
		// 星期行
		paint.setColor(Color.rgb(0x99, 0x99, 0x99));
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cellW * (i + 0.5f), rowH + base, paint);
		}
		// 日期
		Calendar day = (Calendar) month.clone();
		Date today = new Date();
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= days; d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			// index counts cells from the first date row. For example, offset 3 and day 10 give
			// index 12, which is column 5 and row 2+1. The maximum of 6+31 = 37 cells fits the six
			// date rows.
			int index = firstOffset() + d - 1;
			float cx = cellW * (index % 7 + 0.5f);
			float top = rowH * (2 + index / 7);
			float radius = Math.min(cellW, rowH) * 0.45f;
			if (selected != null && sameDay(day, selected)) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
				canvas.drawCircle(cx, top + rowH / 2, radius, paint);
				paint.setStyle(Paint.Style.FILL);
			}
			for (Date mark : markDates) {
				if (sameDay(day, mark)) {
					paint.setColor(Color.rgb(0xFF, 0x88, 0x00));
					canvas.drawCircle(cx, top + rowH * 0.88f, rowH * 0.06f, paint);
					break;
				}
			}
			// The color is set after the mark dot, because the dot changes the paint color.
			paint.setColor(sameDay(day, today) ? Color.rgb(0x33, 0x99, 0xFF) : Color.rgb(0x33, 0x33, 0x33));
			canvas.drawText(String.valueOf(d), cx, top + base, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for DOWN and MOVE keeps the gesture coming, and the view acts only on
		// release.
		if (event.getActionMasked() != MotionEvent.ACTION_UP) {
			return true;
		}
		int col = (int) (event.getX() / (getWidth() / 7f));
		int row = (int) (event.getY() / (getHeight() / (float) ROWS));
		// Only columns 0 and 6 of the title row are arrows; taps on the month text and on the
		// weekday row do nothing.
		if (row == 0 && (col == 0 || col == 6)) {
			// 上一月 / 下一月
			month.add(Calendar.MONTH, col == 0 ? -1 : 1);
			invalidate();
		} else if (row >= 2 && col >= 0 && col < 7) {
			// This inverts the index formula in onDraw. For example, row 3, column 5 and offset 3
			// give 7+5-3+1 = 10.
			int d = (row - 2) * 7 + col - firstOffset() + 1;
			// Blank leading or trailing cells give a day outside 1..max and are ignored, as is
			// column 7 from a tap on the right edge.
			if (d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				Calendar day = (Calendar) month.clone();
				day.set(Calendar.DAY_OF_MONTH, d);
				// selected holds midnight of the tapped day, and onDraw circles it while it stays
				// in the shown month.
				selected = day.getTime();
				invalidate();
				if (listener != null) {
					listener.onCalendarItemClick(this, selected);
				}
			}
		}
		return true;
	}
}
