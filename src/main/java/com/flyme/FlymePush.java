/*
 * Keeps the application passed to init and reads the push id from the Meizu SDK each time a token
 * is requested; before init the token is null. Logout has nothing to undo and does nothing.
 */
package com.flyme;

import android.app.Application;

import com.meizu.cloud.pushsdk.PushManager;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.IPush;

/**
 * Meizu implementation of IPush: the Flyme push SDK's push id is the device token.
 */
public class FlymePush implements IPush {
    private Application application;

    @Override
    public void init(Application application) {
        LogUtils.e("FlymePush", "init meizu push!");
        this.application = application;
    }

    @Override
    public void logout() {
    }

    @Override
    public String getPushToken() {
        return application == null ? null : PushManager.getPushId(application);
    }

    @Override
    public String getPushName() {
        return "MEIZU";
    }
}
