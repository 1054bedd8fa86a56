/*
 * Callbacks of a phone-binding page: the result of requesting a code, carrying the server's error
 * code on failure, and the result of the bind.
 */
package com.zennomex.loginbaselibrary.fragment.doublecheck;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IBindPhoneFragment extends IBaseFragment {

    void onGetCaptcha(boolean success, String errorCode, Captcha captcha, String message);

    void onBindPhone(boolean success, String message);
}
