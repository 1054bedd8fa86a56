package com.zennomex.baselibrary.rxbus;

/**
 * A channel's settings (subscription, top, do-not-disturb) changed; channel lists reload.
 */
public class ChannelUpdateEvent {
}
