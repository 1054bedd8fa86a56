package com.zennomex.baselibrary.utils;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Tells which vendor system the phone runs, so push can use the vendor's own channel.
 */
public class DeviceOSUtil {
    // The codes PushFactory.getPush switches on.
    private static final int OS_OTHER = 0;
    private static final int OS_EMUI = 1;
    private static final int OS_MIUI = 2;
    private static final int OS_FLYME = 5;

    /**
     * 1 for Huawei (EMUI), 2 for Xiaomi (MIUI), 5 for Meizu (Flyme), 0 for any other system.
     * Judged from the vendor's system properties and the build's maker and display name; the
     * context is not needed for that.
     */
    public static int getDeviceOS(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        if (!getSystemProperty("ro.build.version.emui").isEmpty()
                || "huawei".equalsIgnoreCase(manufacturer)) {
            return OS_EMUI;
        }
        if (!getSystemProperty("ro.miui.ui.version.name").isEmpty()
                || "xiaomi".equalsIgnoreCase(manufacturer)) {
            return OS_MIUI;
        }
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        if (display.toLowerCase().contains("flyme") || "meizu".equalsIgnoreCase(manufacturer)) {
            return OS_FLYME;
        }
        return OS_OTHER;
    }

    /**
     * android.os.SystemProperties is hidden from apps, so it is reached by reflection; "" when
     * the property is unset or cannot be read.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
