package com.zennomex.messages.fragment;

import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.List;

/**
 * Callbacks from the messages tab's presenter to the tab.
 */
public interface IMessageFragment extends IBaseFragment {

    /**
     * The channels to show, in list order.
     */
    void onChannels(List<MsgGroupInfo> channels);

    /**
     * The server's list could not be had; the kept list stays.
     */
    void onChannelsError(String message);
}
