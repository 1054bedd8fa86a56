package com.zennomex.baselibrary.rxbus;

/**
 * A message group was opened to (type 1, "messageGroupCreate") or closed to (type 0,
 * "messageGroupDelete") this user; extra is the push message's extra text about the group.
 */
public class ChannelPermissionUpdateEvent {
    public final String extra;
    public final int type;

    public ChannelPermissionUpdateEvent(String extra, int type) {
        this.extra = extra;
        this.type = type;
    }
}
