package com.zennomex.baselibrary.dto;

/**
 * Answer of the update check: the newest edition with its download url and release notes
 * ("message"), plus the global switches the server sends along with it. The string flags use
 * "Y" for on.
 */
public class AppVersionResponse extends Response {
    private String edition;
    private String url;
    private String force;
    private String keyEncrypt;
    private String watermark;
    private String waterMarkType;
    private String waterMarkPage;
    /**
     * These two arrive as JSON booleans, not "Y" strings.
     */
    private boolean forbidScreenShot;
    private boolean needSmsImageCaptcha;

    public String getEdition() {
        return edition;
    }

    public String getUrl() {
        return url;
    }

    public String getForce() {
        return force;
    }

    public String getKeyEncrypt() {
        return keyEncrypt;
    }

    public String getWatermark() {
        return watermark;
    }

    public String getWaterMarkType() {
        return waterMarkType;
    }

    public String getWaterMarkPage() {
        return waterMarkPage;
    }

    public boolean isForbidScreenShot() {
        return forbidScreenShot;
    }

    public boolean isNeedSmsImageCaptcha() {
        return needSmsImageCaptcha;
    }
}
