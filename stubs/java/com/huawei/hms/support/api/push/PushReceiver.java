package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Huawei HMS SDK's PushReceiver: a BroadcastReceiver that reads the push
 * service's broadcasts (a new token, a pass-through message, a notification event, the push state)
 * and hands them to the methods a subclass overrides.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

    /**
     * Extras of the broadcasts: token and message bytes, the push state, and the clicked button
     * (any value makes the event NOTIFICATION_CLICK_BTN).
     */
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";
    public static final String EXTRA_PUSH_STATE = "push_state";
    public static final String EXTRA_CLICK_BTN = "click_btn";

    /**
     * Keys of the bundles passed to the callbacks.
     */
    public static class BOUND_KEY {
        public static final String deviceTokenKey = "deviceToken";
        public static final String pushMsgKey = "pushMsg";
        public static final String pushStateKey = "pushState";
    }

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            String token = string(intent.getByteArrayExtra(EXTRA_DEVICE_TOKEN));
            Bundle extras = new Bundle();
            extras.putString(BOUND_KEY.deviceTokenKey, token);
            onToken(context, token, extras);
        } else if (ACTION_PUSH_MESSAGE.equals(action)) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MSG_DATA);
            Bundle extras = new Bundle();
            extras.putString(BOUND_KEY.deviceTokenKey, string(intent.getByteArrayExtra(EXTRA_DEVICE_TOKEN)));
            onPushMsg(context, msg == null ? new byte[0] : msg, extras);
        } else if (ACTION_CLICK.equals(action)) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            onEvent(context, extras.containsKey(EXTRA_CLICK_BTN) ? Event.NOTIFICATION_CLICK_BTN : Event.NOTIFICATION_OPENED, extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, intent.getBooleanExtra(EXTRA_PUSH_STATE, false));
        }
    }

    private static String string(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A new token; by default passed on to onToken(context, token).
     */
    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
    }

    /**
     * A pass-through message; by default passed on to onPushMsg(context, msg, token). Returns
     * whether the message was handled.
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        onPushMsg(context, msg, bundle == null ? null : bundle.getString(BOUND_KEY.deviceTokenKey));
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
