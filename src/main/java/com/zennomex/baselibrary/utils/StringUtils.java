package com.zennomex.baselibrary.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null, "" and the literal "null": build-time placeholders for settings that were not
     * configured are written as "null".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".equals(str.toString());
    }
}
