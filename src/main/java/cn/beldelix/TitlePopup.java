package cn.beldelix;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allerex.R;

/**
 * 标题栏下拉菜单（布局 titl_popu）：选第 i 项时把它的标题写进锚点 TextView，
 * 回调 getIntValue(i+1)，然后收起
 */
public class TitlePopup extends PopupWindow {
	private final List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private final ArrayAdapter<ActionItem> mAdapter;
	private View mAnchor;
	private CallBackInt mCallBack;

	public TitlePopup(Context context, int width, int height) {
		super(LayoutInflater.from(context).inflate(R.layout.titl_popu, null), width, height);
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景才能点外面或按返回键收起
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mAdapter = new ArrayAdapter<ActionItem>(context, android.R.layout.simple_list_item_1, mActionItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView text = (TextView) super.getView(position, convertView, parent);
				text.setText(getItem(position).mTitle);
				text.setTextColor(Color.BLACK);
				return text;
			}
		};
		ListView listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (mAnchor instanceof TextView) {
					setAnchorText((TextView) mAnchor, mActionItems.get(position).mTitle);
				}
				if (mCallBack != null) {
					mCallBack.getIntValue(position + 1);
				}
			}
		});
	}

	public void addAction(ActionItem action) {
		if (action != null) {
			mActionItems.add(action);
			mAdapter.notifyDataSetChanged();
		}
	}

	/** 在 anchor 下方弹出 */
	public void show(View anchor, CallBackInt callBack) {
		mAnchor = anchor;
		mCallBack = callBack;
		showAsDropDown(anchor);
	}

	protected void setAnchorText(TextView anchor, CharSequence title) {
		anchor.setText(title);
	}
}
