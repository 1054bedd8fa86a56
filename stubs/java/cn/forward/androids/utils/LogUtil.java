package cn.forward.androids.utils;

import android.util.Log;

/**
 * Stand-in for the Androids utility library's LogUtil: logging with a tag.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
