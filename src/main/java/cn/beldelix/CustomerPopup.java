/*
 * Title popup whose anchor shows the chosen title with all whitespace removed; everything else
 * comes from TitlePopup.
 */
package cn.beldelix;

import android.content.Context;
import android.widget.TextView;

/**
 * 客户页的标题菜单：和 TitlePopup 相同，只是菜单里为对齐加的空格（"公    司"）
 * 不写进标题，标题显示 "公司"
 */
public class CustomerPopup extends TitlePopup {

	public CustomerPopup(Context context, int width, int height) {
		super(context, width, height);
	}

	@Override
	protected void setAnchorText(TextView anchor, CharSequence title) {
		anchor.setText(title.toString().replaceAll("\\s", ""));
	}
}
