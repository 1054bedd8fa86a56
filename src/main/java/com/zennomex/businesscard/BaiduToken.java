package com.zennomex.businesscard;

import com.google.gson.annotations.SerializedName;

/**
 * Access token of the recognition service; error and error_description are set instead when the
 * client is refused.
 */
public class BaiduToken {
    /**
     * Null when the client is refused.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;
    private String error;
    @SerializedName("error_description")
    private String errorDescription;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Gson leaves 0 here when the key is absent, as in a refusal.
     */
    public long getExpiresIn() {
        return expiresIn;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
