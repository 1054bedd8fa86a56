/*
 * Stores the application at init and asks the Mi Push SDK for its registration id each time a
 * token is requested, giving null until init has run. Logout does nothing, and the push name is
 * fixed.
 */
package com.xiaomi;

import android.app.Application;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.IPush;

/**
 * Xiaomi implementation of IPush: the Mi Push SDK's registration id is the device token.
 */
public class MIPush implements IPush {
    private Application application;

    @Override
    public void init(Application application) {
        LogUtils.e("MIPush", "init xiaomi push!");
        this.application = application;
    }

    @Override
    public void logout() {
    }

    @Override
    public String getPushToken() {
        return application == null ? null : MiPushClient.getRegId(application);
    }

    @Override
    public String getPushName() {
        return "XIAOMI";
    }
}
