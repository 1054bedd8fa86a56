package com.jpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.IPush;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Stand-in for the app's JPush channel, which wraps the JPush (Jiguang) push SDK. The SDK's push
 * service is not on this device. Here the channel gets its registration id as the SDK does on its
 * first start (a new id, kept on the device), binds the signed-in user as the alias, and the
 * messages the push service delivers arrive as the SDK's broadcasts at JPushReceiver.
 */
public class JPush implements IPush {
    private static final String TAG = "JPush";
    /** The push service's own storage on the device. */
    static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private Application application;

    @Override
    public void init(Application app) {
        application = app;
        if (prefs().getString(KEY_REGISTRATION_ID, null) == null) {
            // A new id is unknown to the server: the device must be registered again.
            String id = new BigInteger(64, new SecureRandom()).toString(16);
            prefs().edit().putString(KEY_REGISTRATION_ID, id).apply();
            SPConfig.putBoolean("sp_re_register_push_token", true);
            LogUtils.e(TAG, "registration id: " + id);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // As the Huawei channel does: the home screen (a signed-in user) registers the
                // device when the token is new or the last registration failed.
                if (activity instanceof IBaseHomeActivity
                        && (SPConfig.getBoolean("sp_re_register_push_token", false)
                        || SPConfig.getBoolean("sp_re_register_push_failed", false))) {
                    SPConfig.putBoolean("sp_re_register_push_token", false);
                    SPConfig.putBoolean("sp_re_register_push_failed", false);
                    HPushClient.getInstance().registerDevice();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Sets the signed-in user as the alias the server can address.
     */
    @Override
    public void login() {
        prefs().edit().putString(KEY_ALIAS, SPConfig.getString("sp_userid", "")).apply();
    }

    /**
     * Drops the alias; the next sign-in registers the device again for its user.
     */
    @Override
    public void logout() {
        if (application == null) {
            return;
        }
        prefs().edit().remove(KEY_ALIAS).apply();
        SPConfig.putBoolean("sp_re_register_push_token", true);
    }

    @Override
    public String getPushToken() {
        return application == null ? null : prefs().getString(KEY_REGISTRATION_ID, null);
    }

    @Override
    public String getPushName() {
        return "JPUSH";
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
