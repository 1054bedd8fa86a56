/*
 * Module startup hook that initializes push only when running in the app's main process, while the
 * IM library is initialized, with the client from IMFactory, in every process that runs this
 * onCreate.
 */
package com.zennomex.messages;

import android.app.ActivityManager;
import android.content.Context;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.modules.BaseAppLogic;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.im.HandIM;
import com.zennomex.pushlibrary.HPushClient;

import java.util.List;

public class MessageAppLogic extends BaseAppLogic {
    private static final String TAG = "MessageAppLogic";
    @Override
    public void onCreate() {
        super.onCreate();
        if (shouldInit()) {
            LogUtils.e(TAG,"init push here!");
            HPushClient.getInstance().init(mApplication);
        }
        HandIM.init(Hippius.getApplicationContext(), IMFactory.getIMClient());

    }

    // only the main process initializes push
    private boolean shouldInit() {
        ActivityManager activityManager = (ActivityManager) Hippius.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = Hippius.getApplicationContext().getPackageName();
        int myPid = android.os.Process.myPid();
        // The main process is the one named after the package; the current pid must appear with
        // that name among the running processes, so any secondary process gets false and skips
        // push setup.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
