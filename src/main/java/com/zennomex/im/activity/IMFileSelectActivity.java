package com.zennomex.im.activity;

import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.utils.LogUtils;

/**
 * The IM file picker of a chat. IM is off in this build (Constants.IM_ENABLE is false) and its
 * pages are not part of it: the starter opens nothing.
 */
public class IMFileSelectActivity {

    /**
     * No activity starts, so no result ever comes back for requestCode.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        LogUtils.e("IMFileSelectActivity", "IM is off: no file picker");
    }
}
