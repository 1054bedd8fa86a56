package com.zennomex.im.activity;

import android.content.Context;

import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.im.message.HImageMessage;

/**
 * The IM picture pager of a chat. IM is off in this build (Constants.IM_ENABLE is false) and its
 * pages are not part of it: the starter opens nothing.
 */
public class PicturePagerActivity {

    /**
     * The message is ignored; nothing opens and only a log line is written.
     */
    public static void startActivity(Context context, HImageMessage message) {
        LogUtils.e("PicturePagerActivity", "IM is off: no picture pager");
    }
}
