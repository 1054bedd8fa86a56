package com.zennomex.baselibrary.bean;

/**
 * Token reply of the password login (oauth token endpoint).
 */
public class AccessToken {
    /**
     * Null until it is set or filled from the reply.
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
