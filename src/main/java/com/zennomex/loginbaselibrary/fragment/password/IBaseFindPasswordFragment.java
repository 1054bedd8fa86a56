/*
 * Callbacks for a find-password page's two steps: getting a captcha, then checking it. A
 * successful check hands back a key string.
 */
package com.zennomex.loginbaselibrary.fragment.password;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IBaseFindPasswordFragment extends IBaseFragment {

    void onGetCaptchaSuccess(Captcha captcha);

    void onGetCaptchaError(int code, String errorCode, String errorMsg);

    void onCheckCaptchaSuccess(String key);

    void onCheckCaptchaError(int code, String errorMsg);
}
