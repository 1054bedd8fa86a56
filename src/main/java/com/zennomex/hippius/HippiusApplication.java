package com.zennomex.hippius;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;

/**
 * The app's Application: sets up what the code expects before any screen, then runs each module's
 * start-up logic.
 */
public class HippiusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hippius.init(this);
        GreenDaoManager.getInstance().init();
        ARouter.init(this);
    }
}
