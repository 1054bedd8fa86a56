package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Reply to sending a login SMS code; its captchaKey goes back with the typed code on the
 * mobile-code login.
 */
public class LoginCaptcha extends Response {
    /**
     * Same role as Captcha.captchaKey, but carried in a Response body.
     */
    private String captchaKey;

    public String getCaptchaKey() {
        return captchaKey;
    }
}
