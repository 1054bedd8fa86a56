package com.zennomex.im.activity;

import android.app.Activity;

import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.utils.LogUtils;

import java.util.ArrayList;

/**
 * The IM group creation page. IM is off in this build (Constants.IM_ENABLE is false) and its
 * pages are not part of it: the starter other modules call opens nothing.
 */
public class GroupCreateActivity {

    /**
     * Keeps the signature that callers use; every argument is ignored and only a log line is
     * written.
     */
    public static void startActivity(Activity activity, String groupId, String groupName, ArrayList<UnitInfo.Employee> employees, int type) {
        LogUtils.e("GroupCreateActivity", "IM is off: no group page");
    }
}
