package com.zennomex.baselibrary.net.download;

/**
 * Events of one download, keyed by its URL.
 */
public interface DownloadCallback {

    /**
     * progress is a percentage, 0 to 100.
     */
    void onProgress(String url, int progress);

    void onPause(String url);

    /**
     * filePath is where the downloaded file was written.
     */
    void onCompleted(String url, String filePath);

    /**
     * message is the exception text, which may be null.
     */
    void onError(String url, String message);
}
