package com.zennomex.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;

import java.util.UUID;

/**
 * Facts about this device and this install of the app.
 */
public class DeviceUtil {
    private static final String SP_DEVICE_ID = "sp_install_device_id";
    // Value that some old devices return for every ANDROID_ID.
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * A stable id for this install: the system's ANDROID_ID, or a random UUID where there is none.
     * It is kept in preferences once chosen, so it never changes while the app's data lives.
     */
    public static synchronized String getDeviceID() {
        String id = SPConfig.getString(SP_DEVICE_ID, null);
        if (id == null) {
            id = Settings.Secure.getString(Hippius.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty() || BROKEN_ANDROID_ID.equals(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            SPConfig.putString(SP_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * The installed versionName, e.g. "1.2.0"; "" if the package cannot be read.
     */
    public static String getAppVersion() {
        Context context = Hippius.getApplicationContext();
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName() {
        Context context = Hippius.getApplicationContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The whole screen in pixels (system bars included), x the width and y the height.
     */
    public static Point getScreenSize() {
        Context context = Hippius.getApplicationContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Height in pixels of the logo strip at the bottom of the splash screen, which a splash ad
     * shown with its icon does not cover.
     */
    public static int getSplashIconHeight() {
        return Hippius.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.base_splash_icon_height);
    }
}
