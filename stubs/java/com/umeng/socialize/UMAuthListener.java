package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's UMAuthListener: the outcome of a third-party sign-in.
 */
public interface UMAuthListener {

    /**
     * The action value passed with a profile fetched by getPlatformInfo.
     */
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
