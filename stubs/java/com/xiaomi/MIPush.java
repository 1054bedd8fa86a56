package com.xiaomi;

import android.app.Application;

import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.IPush;

/**
 * Stand-in for the app's Xiaomi channel, which wraps the Mi Push SDK. Mi Push is not on this
 * device, so the channel never gets a token and HPushClient registers the device through JPush.
 */
public class MIPush implements IPush {
    @Override
    public void init(Application application) {
        LogUtils.e("MIPush", "Mi Push is not on this device");
    }

    @Override
    public void logout() {
    }

    @Override
    public String getPushToken() {
        return null;
    }

    @Override
    public String getPushName() {
        return "XIAOMI";
    }
}
