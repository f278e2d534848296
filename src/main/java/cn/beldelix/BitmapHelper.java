/*
 * Holds one image loader shared by the whole app. initBitmapUtils must run before getBitmapUtils
 * returns anything but null, and every caller then shares its placeholder images, external-storage
 * disk cache folder, expiry and timeouts.
 */
package cn.beldelix;

import android.content.Context;
import android.os.Environment;

import cn.allerex.R;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;

/**
 * 图片加载辅助类
 * 下载 图片
 */
public class BitmapHelper {

	private static BitmapUtils bmpUtils;

	public static BitmapUtils getBitmapUtils() {

		return bmpUtils;
	}

	public static void initBitmapUtils(Context context) {
		// 缓存地址
		String bmpCachePath = new File(
				Environment
						.getExternalStorageDirectory(), "owifi")
				.getAbsolutePath();

		bmpUtils = new BitmapUtils(context, bmpCachePath, 0.25f);
		bmpUtils.configDefaultLoadingImage(R.drawable.jiazaizhong);
		bmpUtils.configDefaultLoadFailedImage(R.drawable.jiazaishibai);
		// 缓存过期 1天
		bmpUtils.configDefaultCacheExpiry(24 * 60 * 60 * 1000);
		// 超时时间
		bmpUtils.configDefaultConnectTimeout(5000);
		// Both timeouts are in milliseconds: 5 seconds to connect and 10 seconds to read.
		bmpUtils.configDefaultReadTimeout(10000);

	}
}
