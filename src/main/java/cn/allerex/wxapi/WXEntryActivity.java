/*
 * Adds no behaviour; all callback handling comes from the inherited WXCallbackActivity.
 */
package cn.allerex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
