package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Stand-in for the Umeng social SDK's ShareBoardlistener: told which entry of the share board was
 * picked; share_media is null for a custom button.
 */
public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
