package com.flyme;

import android.app.Application;

import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.IPush;

/**
 * Stand-in for the app's Meizu channel, which wraps the Flyme push SDK. Flyme push is not on this
 * device, so the channel never gets a token and HPushClient registers the device through JPush.
 */
public class FlymePush implements IPush {
    @Override
    public void init(Application application) {
        LogUtils.e("FlymePush", "Flyme push is not on this device");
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
        return "MEIZU";
    }
}
