package com.zennomex.loginbaselibrary.fragment.login;

import com.zennomex.baselibrary.bean.AccessToken2;
import com.zennomex.baselibrary.bean.LoginCaptcha;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.loginbaselibrary.presenter.ILoginPresenter;

/**
 * A login page as its presenter sees it: LoginPresenter's reports and the SMS-code login's.
 */
public interface IBaseLoginFragment extends IBaseFragment, ILoginPresenter {

    /**
     * The account as the user typed it.
     */
    String getLoginAccount();

    /**
     * The login SMS code was sent; its captcha key goes back with the typed code in
     * mobileCodeLogin().
     */
    void onGetLoginCaptchaCode(LoginCaptcha loginCaptcha);

    /**
     * Gets only the message, whether or not the server answered.
     */
    void onGetLoginCaptCodeError(String msg);

    void onMobileCodeLoginAccept(AccessToken2 accessToken2);

    /**
     * Gets the server's message for a refused code, or the error message when the request failed.
     */
    void onMobileCodeLoginError(String msg);

    /**
     * Whether the signed-in account's password login needs the second check, and its phone for
     * it (empty when it has none).
     */
    void onSecondCheck(boolean needed, String phone);

    /**
     * The server ended this device's session (logged out, wiped or forbidden it).
     *
     * @param isOpen false when the device is forbidden
     */
    void onDeviceStatus(boolean isOpen);
}
