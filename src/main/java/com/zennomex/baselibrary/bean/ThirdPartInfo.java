package com.zennomex.baselibrary.bean;

import java.io.Serializable;

/**
 * A third-party sign-in (provider, open id and token) kept for binding it to an account.
 * Serializable so a page can keep it in its arguments.
 */
public class ThirdPartInfo implements Serializable {
    /**
     * Every field starts null and is filled through its setter. Serialization writes all three
     * fields, the token included.
     */
    private String provider;
    private String openId;
    private String openAccessToken;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenAccessToken() {
        return openAccessToken;
    }

    public void setOpenAccessToken(String openAccessToken) {
        this.openAccessToken = openAccessToken;
    }
}
