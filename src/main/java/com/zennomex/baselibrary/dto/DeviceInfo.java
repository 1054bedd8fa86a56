package com.zennomex.baselibrary.dto;

import android.graphics.Point;
import android.os.Build;

import com.zennomex.baselibrary.utils.DeviceUtil;

/**
 * Body of collectDevice: what the server records about this device. "ime" is this install's id,
 * the same one login and the device status query send.
 */
public class DeviceInfo {
    private String ime;
    private String platform;
    private String brand;
    private String model;
    private String osVersion;
    private String appVersion;
    private String resolution;

    /**
     * Reads the values of the device the app runs on.
     */
    public static DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.ime = DeviceUtil.getDeviceID();
        // Always "android" from this class.
        info.platform = "android";
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.appVersion = DeviceUtil.getAppVersion();
        Point size = DeviceUtil.getScreenSize();
        // The x value comes first: a 1080 by 2340 size gives "1080x2340".
        info.resolution = size.x + "x" + size.y;
        return info;
    }
}
