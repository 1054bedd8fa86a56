/*
 * Runs the find-password flow. A caller asks for an email or phone captcha, and the presenter
 * answers through onGetCaptchaSuccess or onGetCaptchaError, which store the returned key in
 * mCaptchaKey. checkCaptcha does not call the presenter. It saves the typed code and calls
 * onCheckCaptchaSuccess with the stored key, and that opens the password-reset page with the
 * account, key and code. A captcha request must set the account first, or no page opens.
 */
package com.zennomex.loginbaselibrary.fragment.password;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.presenter.BasePasswordFindPresenter;

public abstract class BaseFindPasswordFragment extends BaseFragment<BasePasswordFindPresenter, IBaseFindPasswordFragment> implements IBaseFindPasswordFragment {

    private String mInternationalTelCode;
    private String mAccount;
    private String mCaptcha;
    protected String mCaptchaKey;

    @Override
    protected BasePasswordFindPresenter createPresenter() {
        return new BasePasswordFindPresenter();
    }

    @Override
    protected IBaseFindPasswordFragment createView() {
        return this;
    }

    /**
     * 跳转到密码修改界面
     *
     *
     *
     */
    private void startPasswordResetPage(String key) {
        // Returns without navigating if no captcha was requested (account null) or no key or code
        // is stored. The page gets the key passed in, not mCaptchaKey itself.
        if (mAccount == null || mCaptchaKey == null || mCaptcha == null) return;
        start(FragmentProvider.getInstance().getPasswordResetFragment(mAccount, key, mCaptcha));
    }

    /**
     * 获取邮箱验证码
     *
     *
     * @param email 邮箱
     */
    public void getEmailCaptcha(String email) {
        mAccount = email;
        getPresenter().getEmailCaptcha(email);
    }

    /**
     * 获取手机验证码
     *
     * @param code        国际电话区号
     * @param phone       电话号码
     */
    public void getPhoneCaptcha(String phone, String code, String type, String captcha) {
        mAccount = phone;
        mInternationalTelCode = code;
        getPresenter().getPhoneCaptcha(phone, code, type, captcha);
    }

    /**
     * 获取验证码成功
     *
     *
     */
    @Override
    public void onGetCaptchaSuccess(Captcha captcha) {
        // An empty or missing key counts as a failure. The error callback gets code 0 with the
        // server's own code and message, so the user sees the server message either way.
        mCaptchaKey = captcha.getCaptchaKey();
        if (StringUtils.isEmpty(mCaptchaKey)) {
            onGetCaptchaError(0, captcha.getCode(), captcha.getMessage());
        } else {
            Toast(captcha.getMessage());
        }
    }

    /**
     * 获取验证码失败
     *
     *
     */
    @Override
    public void onGetCaptchaError(int code, String errorCode, String errorMsg) {
        Toast(errorMsg);
    }

    public void checkCaptcha(String captcha) {
        if (captcha == null || mCaptchaKey == null)
            return;
        mCaptcha = captcha;
        onCheckCaptchaSuccess(mCaptchaKey);
    }

    @Override
    public void onCheckCaptchaSuccess(String key) {
        dismissLoading();
        startPasswordResetPage(key);
    }

    @Override
    public void onCheckCaptchaError(int code, String errorMsg) {
        dismissLoading();
        Toast(errorMsg);
    }
}
