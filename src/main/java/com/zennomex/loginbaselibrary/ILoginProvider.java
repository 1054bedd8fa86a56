package com.zennomex.loginbaselibrary;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;

/**
 * The login module's pages, looked up through ARouter by FragmentProvider. A method may give
 * null when the module has no such page.
 */
public interface ILoginProvider extends IProvider {

    /**
     * The page LoginActivity shows by default when no lock applies.
     */
    BaseFragment getLoginFragment();

    /**
     * Opened by startRegisterPage of the login pages.
     */
    BaseFragment getRegisterFragment();

    /**
     * The page that sets the password of a new account, after its code was checked
     * (lastCheckKey is the key of that check).
     */
    BaseFragment getPasswordSetFragment(String internationalTelCode, String account, String lastCheckKey, String captcha);

    /**
     * Opened by startForgetPage of the login pages.
     */
    BaseFragment getPasswordFindFragment();

    /**
     * The page that sets a new password for the account, with the code sent to it.
     */
    BaseFragment getPasswordResetFragment(String account, String captchaKey, String captcha);

    /**
     * @param type one of Constants.FingerFrgPage
     */
    BaseFragment getFingerPrintFragment(int type);

    /**
     * @param type one of Constants.PatternFrgPage
     */
    BaseFragment getPatternFragment(int type);

    /**
     * The page that binds a third-party account no user is bound to yet.
     */
    BaseFragment getThirdPartLoginFragment(ThirdPartInfo thirdPartInfo);

    /**
     * True when the app must open on the login page (no one signed in, or the app is locked).
     */
    boolean mustStartFromLogin();

    void setGlobalBaseUrl();
}
