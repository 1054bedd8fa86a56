package com.zennomex.loginbaselibrary.fragment.register;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IBaseRegisterFragment extends IBaseFragment {

    void onGetCaptchaSuccess(Captcha captcha);

    /**
     * @param code      0 a server error, -1 anything else
     * @param errorCode the server's error code, or null
     */
    void onGetCaptchaError(int code, String errorCode, String errorMsg);

    /**
     * @param key the server's key of this check, which the registration sends along
     */
    void onCheckCaptchaSuccess(String key);

    /**
     * code is 0 when the server refused the code or answered with an error, and -1 when there was
     * no answer.
     */
    void onCheckCaptchaError(int code, String errorMsg);
}
