package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Stand-in for the JPush (Jiguang) SDK's JPushInterface. Its push service is not on this device:
 * init gives the app a registration id as the SDK's first start does (a new id, kept on the
 * device), the alias is kept beside it, and pushed messages arrive as the SDK's broadcasts with
 * the actions and extras below (the device stand-in sends them).
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            prefs(context).edit().putString("registration_id", new BigInteger(64, new SecureRandom()).toString(16)).apply();
        }
    }

    /**
     * The registration id, or "" before the first init.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /**
     * Stores the alias at once, ignoring sequence; the SDK reports the outcome with that sequence
     * to a JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }
}
