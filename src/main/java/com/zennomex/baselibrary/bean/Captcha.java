package com.zennomex.baselibrary.bean;

/**
 * Reply to a request for an SMS or e-mail captcha: the key to send back with the typed code, or
 * an error code when none was sent; message is shown to the user either way.
 */
public class Captcha {
    private String captchaKey;
    private String code;
    private String message;

    /**
     * Only meaningful when a captcha was sent; otherwise code carries the error.
     */
    public String getCaptchaKey() {
        return captchaKey;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
