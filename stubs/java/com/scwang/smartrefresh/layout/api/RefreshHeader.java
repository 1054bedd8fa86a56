package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library's header interface: the members the layout calls
 * while a finger pulls (percent is the pull over the header's height) and when it lets go.
 */
public interface RefreshHeader {
    void onPulling(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
}
