package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for the Flyme push SDK's PushManager. Flyme push is not on this device, so the app is
 * never registered and has no push id.
 */
public class PushManager {
    /**
     * This always returns null, whereas the Flyme SDK returns the push id once the app has
     * registered.
     */
    public static String getPushId(Context context) {
        return null;
    }
}
