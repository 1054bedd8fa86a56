package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for the HMS agent's EnableReceiveNotifyMsgHandler: the result code of turning
 * notification messages on or off.
 */
public interface EnableReceiveNotifyMsgHandler {

    void onResult(int rst);
}
