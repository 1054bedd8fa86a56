package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Message;

import java.util.List;

/**
 * Callbacks from the channel search presenter to its page.
 */
public interface IChannelMsgSearchActivity extends IBaseActivity {

    /**
     * keyword is the word the results were found for, passed back with them so rows can highlight
     * it.
     */
    void onSearchResult(String keyword, List<Message> messages);

    void onSearchError(String message);
}
