package com.zennomex.hippius;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.modules.BaseAppLogic;
import com.zennomex.baselibrary.utils.LogUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's Application: sets up what the code expects before any screen, then runs each module's
 * start-up logic.
 */
public class HippiusApplication extends Application {
    private static final String TAG = "HippiusApplication";

    /**
     * The home tab configuration that ships with the app (config key "hippius_config").
     */
    private static final String CONFIG_FILE = "hippius_config.json";

    /**
     * Start-up logic of the modules, by class name: a module left out of a build is skipped.
     */
    private static final String[] MODULE_LOGICS = {
            "com.zennomex.messages.MessageAppLogic",
    };

    @Override
    public void onCreate() {
        // The database and router are set up and the config is loaded before the modules start, so
        // their onCreate can use them.
        super.onCreate();
        Hippius.init(this);
        GreenDaoManager.getInstance().init();
        ARouter.init(this);
        loadHippiusConfig();
        startModules();
    }

    private void loadHippiusConfig() {
        // A missing asset is logged and start-up goes on without the config; malformed JSON throws
        // an unchecked Gson exception, which this catch does not take.
        try (Reader in = new InputStreamReader(getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            Hippius.putConfig("hippius_config", new Gson().fromJson(in, HippiusConfig.class));
        } catch (IOException e) {
            LogUtils.e(TAG, "no " + CONFIG_FILE + ": " + e);
        }
    }

    private void startModules() {
        for (String name : MODULE_LOGICS) {
            BaseAppLogic logic;
            try {
                // The class needs a public no-argument constructor and must be a BaseAppLogic; a
                // ClassCastException is not caught here.
                logic = (BaseAppLogic) Class.forName(name).newInstance();
            } catch (ClassNotFoundException e) {
                LogUtils.e(TAG, "module not in this build: " + name);
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start module " + name, e);
            }
            // The application is set before onCreate so the module can use it there.
            logic.setApplication(this);
            logic.onCreate();
        }
    }
}
