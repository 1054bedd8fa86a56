/*
 * Handles callbacks from the Huawei push SDK by extending PushReceiver. The two-argument onToken
 * stores the token in SPConfig and sets the re-register flag when the token changed; HMSPush reads
 * that flag when a home activity is created. The bundle-based onPushMsg decodes the payload as
 * UTF-8 JSON and passes it to HPushClient as a PassThroughMessage. onEvent notifies HPushClient
 * with a NotificationMessage. The remaining overrides only call the superclass and log.
 */
package com.huawei.android.hms.agent;

import android.content.Context;
import android.os.Bundle;

import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.NotificationMessage;
import com.zennomex.pushlibrary.PassThroughMessage;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class HUAWEIPushReceiver extends PushReceiver {
    private static final String TAG = HUAWEIPushReceiver.class.getSimpleName();

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        super.onToken(context, token, bundle);
        LogUtils.e(TAG, "----------------------------------");
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        LogUtils.e(TAG, "This is huawei push token:" + token);
        // A changed token means the device must be registered again
        String tokenOld = SPConfig.getString("sp_huawei_push_token", null);
        // A first token, with nothing stored yet, does not set the flag. Example: stored "A" and
        // new "B" sets the flag; stored "A" and new "A" leaves it unchanged.
        if (tokenOld != null && !tokenOld.equals(token)) {
            SPConfig.putBoolean("sp_re_register_push_token", true);
        }
        // The stored token is overwritten on every call, so later comparisons use the latest
        // token.
        SPConfig.putString("sp_huawei_push_token", token);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        LogUtils.e(TAG, "-------------------------");
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);
        try {
            // This variant only decodes and logs the message; nothing is forwarded to HPushClient.
            String content = new String(msg, "UTF-8");
            LogUtils.e(TAG, content + "-------");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            LogUtils.e(TAG, content);
            JSONObject jsonObject = new JSONObject(content);
            // getString throws if "extra", "type" or "body" is missing, and the general catch
            // swallows it. For example, {"type":"t","body":"b"} logs the payload but forwards
            // nothing.
            String extra = jsonObject.getString("extra");
            String type = jsonObject.getString("type");
            String body = jsonObject.getString("body");
            PassThroughMessage passThroughMessage = new PassThroughMessage();
            passThroughMessage.setBody(body);
            passThroughMessage.setExtra(extra);
            passThroughMessage.setType(type);
            HPushClient.getInstance().onPassThroughMsgReceived(passThroughMessage);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The superclass result is returned whether or not parsing succeeded.
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        // The pushMsg value is only logged and is not copied into the message.
        String content = extras.getString("pushMsg");
        LogUtils.e(TAG, content + "-------");
        NotificationMessage notificationMessage = new NotificationMessage();
        // Called on every event, whatever its type, with a freshly created NotificationMessage.
        HPushClient.getInstance().onNotificationMsgReceived(notificationMessage);
    }
}
