/*
 * Runs registration up to the password step. A captcha request records the account, and also the
 * telephone code for phone sign-up, and onGetCaptchaSuccess stores the returned key. checkCaptcha
 * sends the key and the typed code to the presenter for server validation. On success, the key
 * from the callback (not the stored one) goes to the password-set page along with the telephone
 * code, account and code; on error a toast is shown.
 */
package com.zennomex.loginbaselibrary.fragment.register;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.presenter.BaseRegisterPresenter;

public abstract class BaseRegisterFragment extends BaseFragment<BaseRegisterPresenter, IBaseRegisterFragment> implements IBaseRegisterFragment {

    private String mInternationalTelCode;
    private String mCaptcha;
    protected String mCaptchaKey;
    private String mAccount;

    @Override
    protected BaseRegisterPresenter createPresenter() {
        return new BaseRegisterPresenter();
    }

    @Override
    protected IBaseRegisterFragment createView() {
        return this;
    }

    /**
     * 跳转到设置密码界面
     */
    protected void startPasswordSetPage(String key) {
        // For email sign-up, mInternationalTelCode keeps whatever an earlier phone request stored,
        // or null if there was none.
        start(FragmentProvider.getInstance().getPasswordSetFragment(mInternationalTelCode, mAccount, key, mCaptcha));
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
        mCaptchaKey = captcha.getCaptchaKey();
        Toast(captcha.getMessage());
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


    /**
     * 校验验证码
     *
     *
     */
    public void checkCaptcha(String captcha) {
        // Nothing is sent until a captcha was requested and its key has arrived. The showLoading
        // here is matched by dismissLoading in both check callbacks.
        if (captcha == null || mCaptchaKey == null || mAccount == null)
            return;
        showLoading();
        mCaptcha = captcha;
        getPresenter().checkCaptcha(mCaptchaKey, captcha);
    }

    @Override
    public void onCheckCaptchaSuccess(String key) {
        dismissLoading();
        startPasswordSetPage(key);
    }

    @Override
    public void onCheckCaptchaError(int code, String errorMsg) {
        dismissLoading();
        Toast(errorMsg);

    }
}
