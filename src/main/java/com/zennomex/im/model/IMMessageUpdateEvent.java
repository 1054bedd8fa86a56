package com.zennomex.im.model;

/**
 * The IM connection state changed (posted sticky).
 */
public class IMMessageUpdateEvent {
    /**
     * Whether the IM connection is up after the change.
     */
    private boolean connectedNtf;

    public boolean isConnectedNtf() {
        return connectedNtf;
    }

    public void setConnectedNtf(boolean connectedNtf) {
        this.connectedNtf = connectedNtf;
    }
}
