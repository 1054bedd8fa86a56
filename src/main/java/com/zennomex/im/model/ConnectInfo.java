package com.zennomex.im.model;

/**
 * What an IM connection needs: the IM account, its token and the app's access token.
 */
public class ConnectInfo {
    private String account;
    private String imToken;
    private String appToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The IM service's own token for the account. It is a different value from the app's access
     * token in getAppToken.
     */
    public String getIMToken() {
        return imToken;
    }

    public void setIMToken(String imToken) {
        this.imToken = imToken;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
}
