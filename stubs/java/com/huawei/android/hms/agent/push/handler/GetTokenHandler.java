package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for the HMS agent's GetTokenHandler: the result code of a push token request (the token
 * itself arrives at the PushReceiver).
 */
public interface GetTokenHandler {

    void onResult(int rst);
}
