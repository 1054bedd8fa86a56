package com.zennomex.baselibrary.modules;

import android.app.Application;

/**
 * A module's start-up hook: the Application hands itself over and calls onCreate once.
 */
public class BaseAppLogic {
    /**
     * Null until setApplication is called, so set it before onCreate.
     */
    protected Application mApplication;

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void onCreate() {
    }
}
