/*
 * Wraps one private SharedPreferences file named "config" in static helpers, so callers store or
 * read values by key without a Context. Writes use apply(), which updates memory at once and saves
 * to disk in the background.
 */
package com.zennomex.baselibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SPConfig {
    /**
     * Built on first class load, so the application context from Hippius must be available before
     * any SPConfig call.
     */
    private final static SharedPreferences PREFERENCES = Hippius.getApplicationContext().getSharedPreferences("config",Context.MODE_PRIVATE);

    public static SharedPreferences getPreferences() {
        return PREFERENCES;
    }

    public static void putString (String key, String value) {
        getPreferences().edit().putString(key,value).apply();
    }
    public static void putInt (String key, int value) {
        getPreferences().edit().putInt(key,value).apply();
    }
    public static void putLong (String key, long value) {
        getPreferences().edit().putLong(key,value).apply();
    }
    public static void putBoolean (String key, boolean value) {
        getPreferences().edit().putBoolean(key,value).apply();
    }

    public static void removeKey (String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * Readers return defValue when the key is missing; a key stored as another type throws
     * ClassCastException.
     */
    public static String getString (String key,String defValue) {
        return getPreferences().getString(key,defValue);
    }

    public static int getInt (String key,int defValue) {
        return getPreferences().getInt(key,defValue);
    }
    public static long getLong (String key,long defValue) {
        return getPreferences().getLong(key,defValue);
    }
    public static boolean getBoolean (String key,boolean defValue) {
        return getPreferences().getBoolean(key,defValue);
    }

    public static void clearAll() {
        getPreferences().edit().clear().apply();
    }
}
