package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng social SDK's UMImage: an image to share, a local file or a URL.
 */
public class UMImage {

    private final File mFile;
    private final String mUrl;

    public UMImage(Context context, File file) {
        mFile = file;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mFile = null;
        mUrl = url;
    }

    /**
     * The local file, or null for an image given by URL.
     */
    public File asFileImage() {
        return mFile;
    }

    /**
     * The URL, or null for a local file.
     */
    public String toUrl() {
        return mUrl;
    }
}
