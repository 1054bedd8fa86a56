package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's UMWeb: a web page to share, with its title, description and
 * thumbnail.
 */
public class UMWeb {

    private final String mUrl;
    private final String mTitle;
    private final String mDescription;
    private final UMImage mThumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        mUrl = url;
        mTitle = title;
        mDescription = description;
        mThumb = thumb;
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public UMImage getThumbImage() {
        return mThumb;
    }
}
