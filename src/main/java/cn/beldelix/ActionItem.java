/*
 * Stores only a title: the first two constructors take it as given, and the third looks the text
 * up from a string resource id through the context.
 */
package cn.beldelix;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
 public CharSequence mTitle;
    public ActionItem(Drawable icon, CharSequence title) {
        this.mTitle = title;
    }

    public ActionItem(Context context, CharSequence title) {
        this.mTitle = title;
    }

    public ActionItem(Context context, int titleId) {
        this.mTitle = context.getResources().getText(titleId);
    }
}
