/*
 * Base class for screens that track connectivity and can show a gesture-unlock screen when the app
 * comes back. onCreate publishes the instance through two static listener fields, reads the
 * current network type and registers one NetBroadcastReceiver for close-system-dialogs and
 * connectivity broadcasts. onNetChange replaces the stored type. A static flag is set by
 * onHomeBtnPress and cleared when onRestart starts the unlock screen, so that screen opens at most
 * once per home press while the saved setting is on.
 */
package cn.allerex;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.broadcastreceiver.NetBroadcastReceiver;
import cn.beldelix.NetUtil;
import cn.beldelix.SharedPreferencesUtils;

/**
 * @Describe 所有继承BaseActivity的子类都有网络检测功能
 */
public abstract class BaseActivity extends FragmentActivity implements NetBroadcastReceiver.NetEvevt ,NetBroadcastReceiver.OnHomeBtnPressLitener{
	private static final String TAG = "BaseActivity";
	/**
	 * 网络类型
	 */
	private int netModile;

	/**
	 * 网络变化和HOME键监听
	 */
	public static NetBroadcastReceiver.NetEvevt evevt;
	/**
	 * Each onCreate overwrites both static fields, so they refer to the most recently created
	 * subclass instance.
	 */
	public static NetBroadcastReceiver.OnHomeBtnPressLitener onHomeBtnPressLitener;

	/**
	 * 广播接受者
	 */
	NetBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		evevt = this;
		onHomeBtnPressLitener = this;
        
		inspectNet();
		/** 注册广播接受者 **/
		receiver = new NetBroadcastReceiver();
		// Both filters go to the same receiver object, so the single unregisterReceiver in
		// onDestroy removes both registrations.
		registerReceiver(receiver, new IntentFilter(
				"android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		registerReceiver(receiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * 判断网络
	 */
	public boolean inspectNet() {
		this.netModile = NetUtil.getNetWrokState(this);
		return isNetConnect();
	}

	/**
	 * 网络变化之后的类型
	 */
	@Override
	public void onNetChange(int netModile) {
		this.netModile = netModile;
		isNetConnect();
	}

	/**
	 * 判断有无网络 。
	 * 
	 * @return true 有网, false 没网络
	 */
	public boolean isNetConnect() {
		// Any network type other than NETWORN_NONE counts as connected.
		if (netModile == NetUtil.NETWORN_NONE) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		ShifouKaiqiSuoPing();
	}

	/**
	 * 判断是否开启手势密码屏。
	 * 
	 * jiangtinghome：按了home键就把它设置为true，开启过锁屏就变成false，
	 * 以后就不开启锁屏了，直到下次再按了home就到了true，就可以 再开启锁屏了。
	 */
	private static boolean jiangtinghome=true;
	/**
	 * Both conditions must hold: the saved "shifoujiazaijiesuo" setting (false when never saved)
	 * and jiangtinghome. The flag is static, so one launch stops the check in every subclass until
	 * the next home press.
	 */
	public void ShifouKaiqiSuoPing(){
		Boolean shifoujiazaijiesuo = (Boolean) SharedPreferencesUtils.get(this, "shifoujiazaijiesuo", false);
		if (shifoujiazaijiesuo&&jiangtinghome) {
			jiangtinghome=false;
				Intent intent = new Intent(BaseActivity.this, UnlockGesturePasswordActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
		}
	}
	
	/**
	 * HOME键按下。每次按了home键后就把这个变量变为true，以便下次可以 再开启锁屏
	 */
	@Override
	public void onHomeBtnPress() {
		jiangtinghome=true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
