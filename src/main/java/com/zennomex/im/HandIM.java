package com.zennomex.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.im.model.ConnectInfo;

import java.io.File;

/**
 * The app's entry to instant messaging: keeps the IM platform client given at start-up and
 * forwards to it. Without a client (IM is off in this build) nothing connects: isConnected is
 * false, connect reports an error, and conversations and sends do nothing.
 */
public class HandIM {
    private static final String TAG = "HandIM";
    /** Error code of connect when there is no IM client. */
    public static final int CODE_NO_CLIENT = -1;

    /**
     * Static and set by init; a later init replaces it, and init with null turns IM off again.
     */
    private static IIMClient client;

    /**
     * The holder class is loaded on the first getInstance, and the JVM makes that creation
     * thread-safe.
     */
    private static class SingletonHolder {
        private static final HandIM instance = new HandIM();
    }

    public static HandIM getInstance() {
        return SingletonHolder.instance;
    }

    private HandIM() {
    }

    /**
     * Runs at every start, in every process; a null client leaves IM off.
     */
    public static void init(Context context, IIMClient imClient) {
        client = imClient;
        if (client != null) {
            // The client is set up with the context given here, in every process that calls init.
            client.init(context);
        } else {
            LogUtils.e(TAG, "no IM client: IM is off");
        }
    }

    public static boolean isConnected() {
        return client != null && client.isConnected();
    }

    public static void connect(ConnectInfo connectInfo, ResultCallback callback) {
        if (client == null) {
            // The callback must be non-null here, unlike in refreshUserInfo.
            callback.onError(CODE_NO_CLIENT, "IM is not enabled");
            return;
        }
        client.connect(connectInfo, callback);
    }

    public void startConversation(Context context, String targetId, String title, int conversationType, Bundle bundle) {
        // Without a client nothing opens and the caller is not told.
        if (client != null) {
            client.startConversation(context, targetId, title, conversationType, bundle);
        }
    }

    /**
     * Reloads a user's name and avatar in the IM pages; the callback may be null.
     */
    public void refreshUserInfo(String userId, ResultCallback callback) {
        if (client != null) {
            client.refreshUserInfo(userId, callback);
        } else if (callback != null) {
            callback.onError(CODE_NO_CLIENT, "IM is not enabled");
        }
    }

    public static void sendFileMessage(String targetId, int conversationType, File file) {
        // Without a client the file is not sent and the caller is not told; the same holds for
        // images.
        if (client != null) {
            client.sendFileMessage(targetId, conversationType, file);
        }
    }

    public static void sendImageMessage(String targetId, int conversationType, Uri uri) {
        if (client != null) {
            client.sendImageMessage(targetId, conversationType, uri);
        }
    }
}
