package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's SnsPlatform: one entry of the share board, a platform or a
 * custom button (whose mPlatform is null).
 */
public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;
}
