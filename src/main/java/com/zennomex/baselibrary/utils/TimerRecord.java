/*
 * Measures wall-clock time between startRecord and endRecord through one static start time shared
 * by every caller, and logs the difference in milliseconds.
 */
package com.zennomex.baselibrary.utils;

public class TimerRecord {
    private static final String TAG = "TimerRecord";
    private static long startTime = 0;

    public static void startRecord() {
        startTime = System.currentTimeMillis();
    }

    public static void endRecord(String tag) {
        // If startRecord was never called, startTime is 0 and the logged value is the raw current
        // time.
        long t = System.currentTimeMillis() - startTime;
        LogUtils.e(TAG + tag, "启动时间：" + t);
    }


}
