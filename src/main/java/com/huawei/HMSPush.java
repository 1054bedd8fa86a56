/*
 * Registers the Huawei push service as an IPush implementation. init starts the HMS agent and
 * hooks activity lifecycle callbacks on the application. The first activity created after init
 * triggers a token request. Each activity that is an IBaseHomeActivity checks two SPConfig flags
 * and, if either is set, asks HPushClient to register the device again. The token itself is stored
 * by the push receiver under "sp_huawei_push_token", and getPushToken reads it back from there.
 */
package com.huawei;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.IPush;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;

public class HMSPush implements IPush {
    private static final String TAG = HMSPush.class.getSimpleName();

    /**
     * Starts true and is set false on the first onActivityCreated, so later activities never
     * request the token again for this instance.
     */
    private boolean isFirstActivity = true;

    @Override
    public void init(Application application) {
        LogUtils.e(TAG, "init huawei push!");
        // The agent is initialized before the callbacks are registered, so getToken can use
        // HMSAgent from the first callback onward.
        HMSAgent.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Fetch the token once, on the first activity
                if (isFirstActivity) {
                    isFirstActivity = false;
                    getToken();
                }

                if (activity instanceof IBaseHomeActivity) {
                    LogUtils.e(TAG, "Here is home activity!");
                    // The token flag is set by the receiver when a new token differs from the
                    // stored one. Both flags are cleared right after registerDevice, so later home
                    // activities skip registration until a flag is set again.
                    if (SPConfig.getBoolean("sp_re_register_push_token", false)
                            || SPConfig.getBoolean("sp_re_register_push_failed", false)) {
                        HPushClient.getInstance().registerDevice();
                        SPConfig.putBoolean("sp_re_register_push_token", false);
                        SPConfig.putBoolean("sp_re_register_push_failed", false);
                    }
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

    private void getToken() {
        // The callback only logs the result code; the token value is delivered to and stored by
        // the receiver's onToken.
        HMSAgent.Push.getToken((rst) -> LogUtils.e(TAG, "get token: end" + rst));
        HMSAgent.Push.enableReceiveNotifyMsg(true, new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int rst) {
                // The result code is only logged; a failure is not retried here.
                LogUtils.e(TAG, rst + "=======");
            }
        });
    }

    @Override
    public void logout() {

    }

    @Override
    public String getPushToken() {
        // Null until the receiver has stored a token.
        return SPConfig.getString("sp_huawei_push_token", null);
    }

    @Override
    public String getPushName() {
        return "HUAWEI";
    }
}
