package com.zennomex.baselibrary.bean;

/**
 * A third-party account bound to the user.
 */
public class BindThirdPartInfo {
    // platform: qq, wechat or sina
    private String appCode;
    // nickname of the account on that platform
    private String openName;

    /**
     * No setters: both values are only read after loading.
     */
    public String getAppCode() {
        return appCode;
    }

    public String getOpenName() {
        return openName;
    }
}
