package com.zennomex.im.message;

import com.zennomex.im.model.MessageType;

/**
 * A file message: name, size in bytes, where to fetch it and the transfer progress (0 to 100).
 */
public class HFileMessage extends MessageType {
    private String name;
    /**
     * A long, so sizes past the int range fit.
     */
    private long size;
    private String url;
    /**
     * The setter does not check the 0 to 100 range.
     */
    private int progress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
