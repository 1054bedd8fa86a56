package com.zennomex.pushlibrary;

import android.app.Application;

/**
 * One push channel (a vendor's push service): started once, then asked for its device token and
 * name when the device is registered with the server.
 */
public interface IPush {

    /**
     * Starts the vendor's service; getPushToken may stay null until the service has registered.
     */
    void init(Application application);

    /**
     * Called once the channel has a token and the device is being registered for the signed-in
     * user; channels that bind nothing to the user keep this default.
     */
    default void login() {
    }

    void logout();

    /**
     * The channel's device token, or null while it has none.
     */
    String getPushToken();

    /**
     * The channel's name as the server knows it.
     */
    String getPushName();
}
