package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennomex.im.model.MessageType;

/**
 * Makes and fills the view of one message kind (named by its ProviderTag) in a conversation.
 */
public abstract class MessageProvider<T extends MessageType> {

    /**
     * Creates the item view that bindView fills for a message of kind T.
     */
    public abstract View newView(Context context, ViewGroup parent);

    public abstract void bindView(View v, T data);

    /**
     * A tap on the message; nothing happens by default.
     */
    public void onItemClick(View v, int position, T data) {
    }
}
