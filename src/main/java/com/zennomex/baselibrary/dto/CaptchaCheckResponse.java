package com.zennomex.baselibrary.dto;

/**
 * Answer of a captcha check. On success "lastCheckKey" proves the check to the next step
 * (registerUser takes it as its lastCheckKey query).
 */
public class CaptchaCheckResponse extends Response {
    private String lastCheckKey;

    /**
     * Read it only when isFailed() is false.
     */
    public String getLastCheckKey() {
        return lastCheckKey;
    }
}
