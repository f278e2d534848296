package cn.evteto;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allerex.NewProjectActivity;
import cn.allerex.R;

import java.util.Calendar;

/**
 * 选择开始日期的弹窗：年、月、日三个滚轮，初始为传入的 yyyyMMdd；确定时把
 * "yyyy-MM-dd"（月、日补零）写进 NewProjectActivity.kaiView。
 */
public class DatePickerPopWindow extends PopupWindow {
	private static final int YEARS = 10;// 前后各 10 年
	private WheelView year, month, day;
	private int startYear;
	private Context context;

	public DatePickerPopWindow(Context context, String date) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		year = (WheelView) view.findViewById(R.id.year);
		month = (WheelView) view.findViewById(R.id.month);
		day = (WheelView) view.findViewById(R.id.day);
		int y = Integer.parseInt(date.substring(0, 4));
		startYear = y - YEARS;
		year.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(startYear, 2 * YEARS + 1)));
		year.setCurrentItem(YEARS);
		month.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(1, 12)));
		month.setCurrentItem(Integer.parseInt(date.substring(4, 6)) - 1);
		setDays();
		day.setCurrentItem(Integer.parseInt(date.substring(6, 8)) - 1);
		// 换了年或月，日的个数跟着变
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setDays();
			}
		};
		year.addChangingListener(listener);
		month.addChangingListener(listener);
		((Button) view.findViewById(R.id.button_detepic_qu)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((Button) view.findViewById(R.id.button_datepic_qued)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target().setText(String.format("%d-%02d-%02d", startYear + year.getCurrentItem(),
						month.getCurrentItem() + 1, day.getCurrentItem() + 1));
				dismiss();
			}
		});
	}

	/** 确定时写入的日期框 */
	protected TextView target() {
		return NewProjectActivity.kaiView;
	}

	private void setDays() {
		Calendar c = Calendar.getInstance();
		c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
		int n = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int d = Math.min(day.getCurrentItem(), n - 1);
		day.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(1, n)));
		day.setCurrentItem(d);
	}

	private static String[] numbers(int from, int count) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = String.valueOf(from + i);
		}
		return items;
	}
}
