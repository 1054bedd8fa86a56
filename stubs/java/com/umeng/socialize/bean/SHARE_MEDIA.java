package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.Locale;

/**
 * Stand-in for the Umeng social SDK's SHARE_MEDIA: the share and sign-in platforms the app names,
 * each with the name shown on the share board.
 */
public enum SHARE_MEDIA {
    SMS("SMS"),
    EMAIL("E-mail"),
    WEIXIN("WeChat"),
    QQ("QQ"),
    SINA("Weibo");

    private final String mShowWord;

    SHARE_MEDIA(String showWord) {
        mShowWord = showWord;
    }

    /**
     * The platform's key word, e.g. "email".
     */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }

    public String getShowWord() {
        return mShowWord;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mKeyword = getName();
        platform.mShowWord = mShowWord;
        platform.mPlatform = this;
        return platform;
    }
}
