package com.zennomex.baselibrary.bean;

/**
 * Token reply of the third-party, bind and SMS-code logins. The same body carries either a token
 * or, when the login is refused, an error code and message.
 */
public class AccessToken2 {
    private String accessToken;
    private String code;
    private String message;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The login succeeded when the reply carries a token.
     */
    public boolean getSuccess() {
        // An empty token also counts as failure; code and message then say why.
        return accessToken != null && !accessToken.isEmpty();
    }

    /**
     * The token in the form the password login returns, so both paths finish the same way.
     */
    public AccessToken convert() {
        // Only the token is carried over; code and message are dropped.
        AccessToken token = new AccessToken();
        token.setAccessToken(accessToken);
        return token;
    }
}
