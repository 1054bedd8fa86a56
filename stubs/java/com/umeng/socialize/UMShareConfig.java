package com.umeng.socialize;

/**
 * Stand-in for the Umeng social SDK's UMShareConfig: sign-in options.
 */
public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    /**
     * When true, each profile fetch signs in again and so comes with a new access token.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        mNeedAuthOnGetUserInfo = needAuth;
        return this;
    }

    public boolean isNeedAuthOnGetUserInfo() {
        return mNeedAuthOnGetUserInfo;
    }
}
