package com.zennomex.baselibrary.bean;

/**
 * Do-not-disturb state of a channel after a change.
 */
public class MsgGroupDnd {
    /**
     * Defaults to false when nothing sets it.
     */
    private boolean dnd;

    public boolean isDnd() {
        return dnd;
    }
}
