/*
 * Decodes an image file at reduced resolution in two passes: bounds first, then pixels.
 */
package cn.beldelix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标宽高取较小的缩放比解码图片，得到缩略图
 */
public class CreateImageThumbnailUtils {

	public static Bitmap createImageThumbnail(String filePath, int height, int width) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// 只取宽高
		BitmapFactory.decodeFile(filePath, opts);
		opts.inJustDecodeBounds = false;
		// Example: a 3000-high, 4000-wide file with target 200 by 300 gives h 15 and w 13; the
		// smaller, 13, keeps both sides at or above target.
		int h = (int) (opts.outHeight / (float) height);
		int w = (int) (opts.outWidth / (float) width);
		if (h < w)
			w = h;
		opts.inSampleSize = w;
		return BitmapFactory.decodeFile(filePath, opts);
	}
}
