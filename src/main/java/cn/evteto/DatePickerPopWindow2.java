package cn.evteto;

import android.content.Context;
import android.widget.TextView;

import cn.allerex.NewProjectActivity;

/** 选择结束日期的弹窗：同 DatePickerPopWindow，确定时写进 NewProjectActivity.jieView。 */
public class DatePickerPopWindow2 extends DatePickerPopWindow {

	public DatePickerPopWindow2(Context context, String date) {
		super(context, date);
	}

	@Override
	protected TextView target() {
		return NewProjectActivity.jieView;
	}
}
