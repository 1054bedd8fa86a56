package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;

/**
 * Callbacks from the channel detail presenter to its page.
 */
public interface IChannelDetailActivity extends IBaseActivity {

    /**
     * success tells whether the subscribe change went through; message accompanies the result.
     */
    void onChannelSubscribe(boolean success, String message);

    /**
     * The channel's details with its recent messages; on failure msgGroupInfo is null.
     */
    void onMsgGroupInfoAccept(boolean success, MsgGroupInfo msgGroupInfo);

    /**
     * The channel's do-not-disturb state after a change; null when the change failed.
     */
    void onMsgGroupDnd(MsgGroupDnd msgGroupDnd);
}
