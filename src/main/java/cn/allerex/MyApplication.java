/*
 * Sets up BitmapHelper's image loader once at process start, before any activity runs.
 */
package cn.allerex;

import android.app.Application;

import cn.beldelix.BitmapHelper;

/**
 * 程序入口：启动时初始化图片加载
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		BitmapHelper.initBitmapUtils(this);
	}
}
