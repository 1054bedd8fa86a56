package com.zennomex.im.message;

import android.net.Uri;

import com.zennomex.im.model.MessageType;

/**
 * A voice message: its length in seconds, where to fetch it, or its text content, and whether it
 * was listened to.
 */
public class HVoiceMessage extends MessageType {
    /**
     * Length in whole seconds; 0 until setDuration is called.
     */
    private int duration;
    private Uri remoteUri;
    private String content;
    /**
     * False on a new message until setListened(true).
     */
    private boolean listened;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }
}
