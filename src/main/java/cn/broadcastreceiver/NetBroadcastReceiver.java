package cn.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.allerex.BaseActivity;
import cn.beldelix.NetUtil;
import cn.quarevex.Fragment_rukou;

/**
 * 网络变化和HOME键的广播接收者（BaseActivity 注册）：
 * 网络变化通知当前界面和首页（无网络提示），按下HOME键通知 BaseActivity，返回时再显示手势解锁。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	public interface NetEvevt {
		void onNetChange(int netModile);
	}

	public interface OnHomeBtnPressLitener {
		void onHomeBtnPress();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			if ("homekey".equals(intent.getStringExtra("reason")) && BaseActivity.onHomeBtnPressLitener != null) {
				BaseActivity.onHomeBtnPressLitener.onHomeBtnPress();
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			int state = NetUtil.getNetWrokState(context);
			if (BaseActivity.evevt != null) {
				BaseActivity.evevt.onNetChange(state);
			}
			if (Fragment_rukou.netCall != null) {
				Fragment_rukou.netCall.getNet(state != NetUtil.NETWORN_NONE);
			}
		}
	}
}
