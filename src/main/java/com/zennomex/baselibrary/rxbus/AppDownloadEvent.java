package com.zennomex.baselibrary.rxbus;

/**
 * State of an offline app download, keyed by the app's download url (its menuResource). Status:
 * 0 downloading (with progress in percent), 1 paused, 2 installed, 3 failed, 4 uninstalled.
 */
public class AppDownloadEvent {
    private int status;
    private String url;
    private int progress;

    public AppDownloadEvent(int status, String url) {
        this(status, url, 0);
    }

    public AppDownloadEvent(int status, String url, int progress) {
        this.status = status;
        this.url = url;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }
}
