// Stand-in for xUtils 2 (not served): fetches an image from its URL (or a local path) on a
// worker thread and puts it into the view on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** The address each view waits for, so that a recycled row shows only its latest image. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private final Context context;
	private int loadingImage;
	private int loadFailedImage;
	private int connectTimeout = 15000;
	private int readTimeout = 15000;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The cache path and memory share are ignored: this stub keeps no memory or disk cache, so
	 * every display call loads the image again, unlike xUtils.
	 */
	public BitmapUtils(Context context, String diskCachePath, float memoryCacheSizePercent) {
		this(context);
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	/**
	 * Ignored, as this stub has no cache for an entry to expire from.
	 */
	public BitmapUtils configDefaultCacheExpiry(long expiry) {
		return this;
	}

	public BitmapUtils configDefaultConnectTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	public BitmapUtils configDefaultReadTimeout(int timeout) {
		readTimeout = timeout;
		return this;
	}

	public <T extends View> void display(final T view, final String uri) {
		synchronized (pending) {
			pending.put(view, uri);
		}
		if (loadingImage != 0) {
			show(view, BitmapFactory.decodeResource(context.getResources(), loadingImage));
		}
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							if (!uri.equals(pending.get(view))) {
								return;
							}
							pending.remove(view);
						}
						if (bitmap != null) {
							show(view, bitmap);
						} else if (loadFailedImage != 0) {
							show(view, BitmapFactory.decodeResource(context.getResources(), loadFailedImage));
						}
					}
				});
			}
		});
	}

	private Bitmap load(String uri) {
		try {
			if (uri == null || uri.isEmpty()) {
				return null;
			}
			if (uri.startsWith("/")) {
				return BitmapFactory.decodeFile(uri);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			try {
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
