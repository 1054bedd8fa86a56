package com.zennomex.baselibrary.rxbus;

/**
 * The multi-page setting of the app screen was switched on or off.
 */
public class MultiPageEvent {
    public boolean open;
}
