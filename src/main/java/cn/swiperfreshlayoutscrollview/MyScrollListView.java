/*
 * A QQListView that supplies the process_delete popup layout and wires its two buttons. Delete
 * goes to QQListView's deleteClicked. Edit closes the popup and reports mCurrentViewPos to an
 * optional BianJiBtnClickListener. onMeasure lets the list grow to the full height of all its
 * rows, so it can sit inside a ScrollView.
 */
package cn.swiperfreshlayoutscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.allerex.R;
import cn.beldelix.QQListView;

/**
 * 放在 ScrollView 里的全高列表，横向滑动某行弹出"编辑 / 删除"（布局 process_delete）：
 * 删除回调 DelButtonClickListener.clickHappend，编辑回调 BianJiBtnClickListener.clickBianji
 */
public class MyScrollListView extends QQListView {

	public interface BianJiBtnClickListener {
		void clickBianji(int position);
	}

	private BianJiBtnClickListener mBianJiListener;

	public MyScrollListView(Context context) {
		super(context);
	}

	public MyScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBianJiBtnClickListener(BianJiBtnClickListener listener) {
		mBianJiListener = listener;
	}

	@Override
	protected int getButtonLayout() {
		return R.layout.process_delete;
	}

	@Override
	protected void bindButtons(View popupView) {
		popupView.findViewById(R.id.button_process_delect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteClicked();
			}
		});
		popupView.findViewById(R.id.button_delete_bianji).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed even when no edit listener is set.
				mPopupWindow.dismiss();
				if (mBianJiListener != null) {
					mBianJiListener.clickBianji(mCurrentViewPos);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits.
		// With AT_MOST, the list measures every row and takes their full height instead of one
		// screen's worth.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
