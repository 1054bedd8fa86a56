package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Mi Push SDK's MiPushClient. Mi Push is not on this device, so the app is never
 * registered and has no registration id.
 */
public class MiPushClient {
    /**
     * This always returns null, whereas the Mi Push SDK returns the registration id once the app
     * has registered.
     */
    public static String getRegId(Context context) {
        return null;
    }
}
