/*
 * Sorts the SDK's broadcasts by action: only the message and notification actions are handled, and
 * any other action is ignored. A message must parse as a JSON object; its type, body and extra
 * keys are copied as strings, and a missing key gives null. A parse failure or a null message text
 * is logged and dropped instead of crashing the receiver.
 */
package com.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.NotificationMessage;
import com.zennomex.pushlibrary.PassThroughMessage;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's receiver of the JPush SDK's broadcasts: a custom message (the server's
 * pass-through JSON {"extra","type","body"}) goes to HPushClient as a PassThroughMessage; a
 * notification is shown through HPushClient and reported as a NotificationMessage.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String content = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            try {
                JSONObject json = new JSONObject(content);
                PassThroughMessage message = new PassThroughMessage();
                message.setType(json.optString("type", null));
                message.setBody(json.optString("body", null));
                message.setExtra(json.optString("extra", null));
                HPushClient.getInstance().onPassThroughMsgReceived(message);
            } catch (JSONException | NullPointerException e) {
                LogUtils.e(TAG, "not a pass-through message: " + content);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String alert = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            // The notification id falls back to 0 when the intent has none; the title and the
            // alert may be null.
            HPushClient.getInstance().notification(intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0), title, alert);
            // The NotificationMessage reported here is new and empty: no field of the intent is
            // copied into it.
            HPushClient.getInstance().onNotificationMsgReceived(new NotificationMessage());
        }
    }
}
