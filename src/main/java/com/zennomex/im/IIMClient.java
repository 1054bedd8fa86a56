/*
 * Contract of an IM platform client behind HandIM: HandIM's init passes the start-up context to
 * init, and every other call arrives with its arguments unchanged.
 */
package com.zennomex.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zennomex.im.model.ConnectInfo;

import java.io.File;

/**
 * A client of an IM platform, which HandIM forwards to.
 */
public interface IIMClient {

    void init(Context context);

    boolean isConnected();

    void connect(ConnectInfo connectInfo, ResultCallback callback);

    void startConversation(Context context, String targetId, String title, int conversationType, Bundle bundle);

    /**
     * The callback may be null, because HandIM's refreshUserInfo passes it through without
     * checking.
     */
    void refreshUserInfo(String userId, ResultCallback callback);

    void sendFileMessage(String targetId, int conversationType, File file);

    void sendImageMessage(String targetId, int conversationType, Uri uri);
}
