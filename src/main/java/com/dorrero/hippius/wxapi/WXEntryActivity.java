package com.dorrero.hippius.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 分享打开页面
 */
public class WXEntryActivity extends WXCallbackActivity {
}
