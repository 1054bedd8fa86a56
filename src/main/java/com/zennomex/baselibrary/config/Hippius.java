/*
 * Holds process-wide static state: the application context, an untyped config map, the access
 * token and a weak reference to the latest created or resumed activity. init must run first, since
 * it sets the context and registers the lifecycle callbacks that track that activity. The token
 * lives in memory and is mirrored to SPConfig under one key, so both copies always change
 * together.
 */
package com.zennomex.baselibrary.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Static holder of the application context, the in-memory config map, the access token and the
 * activity in front. The Application calls init before anything else.
 */
public class Hippius {
    private static final String SP_ACCESS_TOKEN = "sp_access_token";

    private static Context applicationContext;
    private static final Map<String, Object> CONFIG = new HashMap<>();
    private static String accessToken;
    /**
     * The reference starts empty, so getCurrentActivity returns null until an activity is created
     * or resumed after init.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void init(Application application) {
        applicationContext = application.getApplicationContext();
        // Both creating and resuming make that activity current, so coming back to an older
        // activity points the reference at it again.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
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
                // Clears only when the destroyed activity is the current one; destroying an
                // activity in the background leaves the current one alone.
                if (currentActivity.get() == activity) {
                    currentActivity.clear();
                }
            }
        });
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static Object getConfig(String key) {
        return CONFIG.get(key);
    }

    public static void putConfig(String key, Object value) {
        CONFIG.put(key, value);
    }

    /**
     * The token is kept in the preferences too, so a restart after login finds it.
     */
    public static String getAccessToken() {
        // null means not loaded yet: the preferences are read once, and a missing entry gives the
        // empty string, which then counts as loaded.
        if (accessToken == null) {
            accessToken = SPConfig.getString(SP_ACCESS_TOKEN, "");
        }
        return accessToken;
    }

    public static void setAccessToken(String token) {
        // A null token is kept as the empty string, and that same value goes to memory and to the
        // preferences.
        accessToken = token == null ? "" : token;
        SPConfig.putString(SP_ACCESS_TOKEN, accessToken);
    }

    public static void clearAccessToken() {
        setAccessToken("");
    }
}
