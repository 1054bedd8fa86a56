package com.jpush;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.IPush;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush (Jiguang) implementation of IPush: the SDK's registration id is the device token, the
 * signed-in user its alias; the messages it delivers arrive as its broadcasts at JPushReceiver.
 */
public class JPush implements IPush {
    private static final String TAG = "JPush";

    private Application application;

    @Override
    public void init(Application app) {
        application = app;
        // Checked before JPushInterface.init, so the flag reflects the id left by earlier starts,
        // not one this start may obtain.
        if (JPushInterface.getRegistrationID(app).isEmpty()) {
            // A new id is unknown to the server: the device must be registered again.
            SPConfig.putBoolean("sp_re_register_push_token", true);
        }
        JPushInterface.init(app);
        LogUtils.e(TAG, "registration id: " + JPushInterface.getRegistrationID(app));
        // The callback stays registered for the life of the application; only onActivityCreated
        // acts.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // As the Huawei channel does: the home screen (a signed-in user) registers the
                // device when the token is new or the last registration failed.
                if (activity instanceof IBaseHomeActivity
                        && (SPConfig.getBoolean("sp_re_register_push_token", false)
                        || SPConfig.getBoolean("sp_re_register_push_failed", false))) {
                    // Both flags are cleared before registering, so later home screens do not
                    // register again unless something sets a flag anew.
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
        // The alias is the stored user id; sequence 0 is passed for every alias call.
        JPushInterface.setAlias(application, 0, SPConfig.getString("sp_userid", ""));
    }

    /**
     * Drops the alias; the next sign-in registers the device again for its user.
     */
    @Override
    public void logout() {
        // Before init there is no application to give the SDK, so nothing happens and the
        // re-register flag stays as it was.
        if (application == null) {
            return;
        }
        JPushInterface.deleteAlias(application, 0);
        SPConfig.putBoolean("sp_re_register_push_token", true);
    }

    @Override
    public String getPushToken() {
        return application == null ? null : JPushInterface.getRegistrationID(application);
    }

    @Override
    public String getPushName() {
        return "JPUSH";
    }
}
