package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng social SDK's UMShareAPI: third-party sign-in. Each platform has one
 * account on this device, made on first use and kept in the SharedPreferences "umeng_standin"; a
 * sign-in completes with its profile (uid, openid, accessToken, name).
 */
public class UMShareAPI {

    private static final String PREFS = "umeng_standin";
    private static UMShareAPI sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig mConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    /**
     * Signs in to the platform's account and hands its profile to the listener (onStart at once,
     * onComplete on the main thread afterwards).
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        // The profile is made locally, and onError and onCancel never come. The SDK opens the
        // platform's app instead, which can fail or be cancelled.
        final Map<String, String> profile = signIn(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
            }
        });
    }

    private Map<String, String> signIn(SHARE_MEDIA platform) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = platform.name();
        String uid = prefs.getString(key + ".uid", null);
        String token = prefs.getString(key + ".accessToken", null);
        SharedPreferences.Editor editor = prefs.edit();
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            editor.putString(key + ".uid", uid);
            editor.putString(key + ".name", platform.getShowWord() + " user " + uid.substring(0, 6));
        }
        // A new sign-in issues a new token; otherwise the last one is reused.
        if (token == null || mConfig.isNeedAuthOnGetUserInfo()) {
            token = UUID.randomUUID().toString().replace("-", "");
            editor.putString(key + ".accessToken", token);
        }
        editor.apply();

        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("openid", uid);
        profile.put("accessToken", token);
        profile.put("name", prefs.getString(key + ".name", platform.getShowWord() + " user " + uid.substring(0, 6)));
        return profile;
    }

    /**
     * Sign-in here completes without another screen, so no result is ever waited for.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
