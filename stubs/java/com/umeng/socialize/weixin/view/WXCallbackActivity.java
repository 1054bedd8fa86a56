package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng social SDK's WXCallbackActivity, the screen WeChat returns to after a
 * share or sign-in. Without WeChat there is no answer to handle, so it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
