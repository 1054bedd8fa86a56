/*
 * Routes push notifications through one app-wide client that picks a primary push provider by
 * device OS and keeps a JPush fallback whenever the primary is something else. init hands the
 * application to both providers, and a LogoutEvent on RxBus logs both out. registerDevice takes
 * the provider's token and sends it with the stored device id to the server through ApiService.
 * The outcome goes into the "sp_re_register_push_failed" preference. Incoming pass-through
 * messages become RxBus events, recall lookups or a forced logout, and notification shows a local
 * system notification.
 */
package com.zennomex.pushlibrary;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.zennomex.baselibrary.activity.NotificationActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.RegisterPush;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.ChannelPermissionUpdateEvent;
import com.zennomex.baselibrary.rxbus.LogoutEvent;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.DeviceOSUtil;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.jpush.JPush;
import com.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class HPushClient {
    private static final String TAG = "HPushClient";

    /**
     * Created lazily on first use by registerDevice or onRecallMessage, so both share one service
     * instance.
     */
    private ApiService apiService;
    private Application mApplication;
    /**
     * The primary provider chosen in the constructor. registerDevice may replace it with jPush
     * when it has no token, and from then on getPushName, getPushToken and login all use the
     * fallback.
     */
    private IPush mPush;

    //极光推送
    private IPush jPush;

    //强制退出
    public static final String TYPE_FORBIDDEN = "forbidden";
    //擦除
    public static final String TYPE_WIPE = "wipe";
    //正常退出
    public static final String TYPE_LOGOUT = "logout";

    /**
     * Runs once, from SingletonHolder. The device OS is read through
     * Hippius.getApplicationContext(), so that context is what decides the provider when
     * getInstance is first called.
     */
    private HPushClient() {
        PushFactory pushFactory = new PushFactory();
        mPush = pushFactory.getPush(DeviceOSUtil.getDeviceOS(Hippius.getApplicationContext()));
        // jPush stays null when the primary is already a JPush. That turns the fallback in
        // registerDevice and the second calls in init and onLogout into no-ops.
        if (!(mPush instanceof JPush)) {
            jPush = new JPush();
        }
        // The subscription belongs to the singleton, so each LogoutEvent logs out both providers
        // on the main thread.
        RxBus.get().register(LogoutEvent.class, AndroidSchedulers.mainThread(), new Consumer<LogoutEvent>() {
            @Override
            public void accept(LogoutEvent logoutEvent) throws Exception {
                onLogout(logoutEvent);
            }
        });
    }

    /**
     * The event argument is never read, which is why onPassThroughMsgReceived can pass null.
     */
    private void onLogout(LogoutEvent logoutEvent) {
        if (mPush != null) mPush.logout();
        if (jPush != null) jPush.logout();
    }

    /**
     * Holder idiom: the JVM builds the instance once, lazily and thread-safely, when getInstance
     * first touches this class.
     */
    private static class SingletonHolder {
        private static final HPushClient instance = new HPushClient();
    }

    public static HPushClient getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Application application) {
        mApplication = application;
        if (mPush != null) {
            mPush.init(mApplication);
        }
        if (jPush != null) jPush.init(mApplication);
    }

    /**
     * 注册设备
     */
    public void registerDevice() {
        // With no server-issued device id stored, no request is sent and only the failed flag is
        // set.
        String deviceId = SPConfig.getString("sp_device_id_from_server", null);
        LogUtils.e(TAG,"deviceId is:" + deviceId);
        if (deviceId != null) {
            registerDevice(deviceId);
        } else {
            SPConfig.putBoolean("sp_re_register_push_failed", true);
        }
    }


    /**
     * Null deviceId, or a token that is still empty after the fallback, marks the failure locally
     * and never reaches the server.
     */
    public void registerDevice(String deviceId) {
        LogUtils.e(TAG, deviceId + "---" + getPushName() + "---" + getPushToken());
        String token = getPushToken();
        if (null == deviceId) {
            onRegisterPushError(null);
            return;
        }
        // The fallback fires only on a null token. If the primary returns "", mPush is not
        // switched and the call fails at the isEmpty check below. Once switched, mPush stays jPush
        // for later calls.
        if (null == token) {
            if (jPush != null) {
                mPush = jPush;
                token = getPushToken();
            }
        }
        LogUtils.e(TAG, deviceId + "---" + getPushName() + "---" + getPushToken());
        if (StringUtils.isEmpty(token)) {
            onRegisterPushError(null);
            return;
        }
        // Provider login runs before the server request and does not depend on whether that
        // request succeeds.
        mPush.login();
        RegisterPush push = new RegisterPush(deviceId, getPushName(), token);
        if (apiService == null) apiService = RetrofitClient.getInstance().getService(ApiService.class);
        // The request runs on the io scheduler, and both callbacks come back on the main thread.
        apiService.registerDevice(push).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                        onRegisterPushAccept(responseBodyResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRegisterPushError(throwable);
                    }
                });
    }

    /**
     * Success needs all three: status below 300, a non-null body, and JSON without "failed": true.
     * A 200 with {} clears the flag. A 200 with {"failed":true}, a non-JSON body or a 404 all fall
     * through and set it.
     */
    private void onRegisterPushAccept(Response<ResponseBody> response) {
        if (response.code() < 300 && response.body() != null) {
            try {
                // string() consumes the body stream, so it is read just once here.
                String text = response.body().string();
                LogUtils.e(TAG, text + "===");
                boolean failed = new JSONObject(text).optBoolean("failed", false);
                if (!failed) {
                    SPConfig.putBoolean("sp_re_register_push_failed", false);
                    LogUtils.e(TAG, "push register success");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SPConfig.putBoolean("sp_re_register_push_failed", true);
        LogUtils.e(TAG, "Push register error");

    }

    /**
     * A null throwable means a local failure, such as a missing device id or token; only network
     * errors are logged.
     */
    private void onRegisterPushError(Throwable throwable) {
        if (throwable != null) {
            LogUtils.e(TAG, throwable.getMessage() + "===");
        }
        SPConfig.putBoolean("sp_re_register_push_failed", true);
    }

    /**
     * The message content is ignored; every notification only posts a sticky
     * MessageUpdateEvent(1).
     */
    public void onNotificationMsgReceived(NotificationMessage message) {
        RxBus.get().postSticky(new MessageUpdateEvent(1));
    }

    /**
     * Dispatch is by exact body string. Group create and delete post ChannelPermissionUpdateEvent
     * with the extra and 1 or 0. The three account-ending types set sp_device_status and log out.
     * Any unmatched body is reposted sticky as the message itself.
     */
    public void onPassThroughMsgReceived(PassThroughMessage passThroughMessage) {
        LogUtils.e(TAG, "接收到透传消息");
        if ("messageGroupCreate".equals(passThroughMessage.getBody())) {
            RxBus.get().post(new ChannelPermissionUpdateEvent(passThroughMessage.getExtra(), 1));
        } else if ("messageGroupDelete".equals(passThroughMessage.getBody())) {
            RxBus.get().post(new ChannelPermissionUpdateEvent(passThroughMessage.getExtra(), 0));
        } else if ("NOTIFICATION_MSG".equals(passThroughMessage.getBody())) {
            RxBus.get().postSticky(new MessageUpdateEvent(1));
        } else if ("APP_MESSAGE_RECALL".equals(passThroughMessage.getBody())) {
            //撤回消息
            onRecallMessage(passThroughMessage.getExtra());
        } else if (TYPE_FORBIDDEN.equals(passThroughMessage.getBody())) {
            // The status is written before Utils.logout, so it is already stored when logout runs.
            // forbidden gives 2, wipe 1 and logout 0.
            SPConfig.putInt("sp_device_status", 2);
            Utils.logout();
            onLogout(null);
        } else if (TYPE_WIPE.equals(passThroughMessage.getBody())) {
            SPConfig.putInt("sp_device_status", 1);
            Utils.logout();
            onLogout(null);
        }  else if (TYPE_LOGOUT.equals(passThroughMessage.getBody())) {
            SPConfig.putInt("sp_device_status", 0);
            Utils.logout();
            onLogout(null);
        } else {
            RxBus.get().postSticky(passThroughMessage);
        }
    }

    /**
     * Every call uses request code 0 and an intent without extras, so all notifications open
     * NotificationActivity through the same PendingIntent. Reusing an id replaces the earlier
     * notification.
     */
    public void notification(int id, String title, String message) {
        Intent intent = new Intent(Hippius.getApplicationContext(), NotificationActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(Hippius.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) Hippius.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notificationBuilder = new Notification.Builder(Hippius.getApplicationContext());

        // setLights asks for red, 300 ms on and 100 ms off. The small icon is looked up by the
        // resource name "ic_launcher".
        notificationBuilder.setContentTitle(title)
                .setLights(Color.RED, 300, 100)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setTicker(message)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setSmallIcon(Utils.getDrawableResId("ic_launcher", Hippius.getApplicationContext()));

        // From API 26 a channel is required. Its id is the package name, and creating it again
        // with the same id keeps the user's existing settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Hippius.getApplicationContext().getPackageName(), "hippius", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(Hippius.getApplicationContext().getPackageName());
        }

        manager.notify(id, notificationBuilder.build());

    }

    /**
     * The extra must be JSON holding "messageId". Malformed JSON or a missing or empty id returns
     * without a request. The server answers with the list of message ids to recall.
     */
    private void onRecallMessage(String message) {
        String recallMessageId = null;
        try {
            JSONObject jsonObject = new JSONObject(message);
            recallMessageId = jsonObject.optString("messageId", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(recallMessageId)) {
            return;
        }
        if (apiService == null) apiService = RetrofitClient.getInstance().getService(ApiService.class);
        // Both subscribeOn and observeOn use io, so onRecallMessages posts its events from a
        // background thread.
        apiService.getRecallMessageIds(recallMessageId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> messageIds) throws Exception {
                        onRecallMessages(messageIds);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRecallMessagesError(throwable);
                    }
                });
    }

    /**
     * Each id is turned into a recall pass-through message; ids for which the factory returns null
     * are skipped.
     */
    private void onRecallMessages(ArrayList<String> messageIds) {
        for (String messageId : messageIds) {
            PassThroughMessage message = PassThroughMessage.createRecallPassThroughMessage(messageId);
            if (message != null) RxBus.get().postSticky(message);
        }
    }

    private void onRecallMessagesError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Both getters return null when no provider is set, and registerDevice treats that as a
     * missing token.
     */
    private String getPushName() {
        if (mPush != null) {
            return mPush.getPushName();
        }
        return null;
    }

    private String getPushToken() {
        return mPush != null ? mPush.getPushToken() : null;
    }

}
