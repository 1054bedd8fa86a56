package com.zennomex.baselibrary.rxbus;

/**
 * Messages changed and their lists should reload. type 1 means a new message arrived by push;
 * 0 a change made in the app.
 */
public class MessageUpdateEvent {
    public final int type;

    public MessageUpdateEvent() {
        this(0);
    }

    public MessageUpdateEvent(int type) {
        this.type = type;
    }
}
