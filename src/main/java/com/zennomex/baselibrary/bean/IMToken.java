package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Token for connecting to the IM server.
 */
public class IMToken extends Response {
    /**
     * Filled in along with the Response fields of the same reply.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
