package cn.Ralbebex;

import android.graphics.Bitmap;

/**
 * Callback interface that hands one Bitmap to its implementer through getBitmap.
 */
public interface CallBackBitmap {
	public abstract void getBitmap(Bitmap bitmap);
}
