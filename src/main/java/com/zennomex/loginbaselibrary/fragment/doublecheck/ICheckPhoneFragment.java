package com.zennomex.loginbaselibrary.fragment.doublecheck;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ICheckPhoneFragment extends IBaseFragment {

    /**
     * @param errorCode the server's error code when it failed, e.g. that an image captcha is needed
     */
    void onGetCaptcha(boolean isSuccess, String errorCode, Captcha captcha, String msg);

    /**
     * Result of checking the SMS code the user typed; captcha holds the server's check response.
     */
    void onCheckSmsCaptcha(boolean isSuccess, CaptchaCheckResponse captcha, String msg);
}
