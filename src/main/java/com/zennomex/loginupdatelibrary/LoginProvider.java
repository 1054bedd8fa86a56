/*
 * Hands the login module's pages to the app. Each getter builds a new fragment, most of them
 * passing their arguments straight on. init() must run before getLoginFragment(), which reads the
 * build's login_page string through the stored context and picks the matching page.
 * mustStartFromLogin() decides from stored state whether the app has to open on these pages: it
 * does when there is no access token, or when a fingerprint or pattern lock is on for the stored
 * user.
 */
package com.zennomex.loginupdatelibrary;

import android.content.Context;

import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.loginbaselibrary.ILoginProvider;
import com.zennomex.loginbaselibrary.LoginActivity;
import com.zennomex.loginupdatelibrary.login.FindPasswordFragment;
import com.zennomex.loginupdatelibrary.login.FingerprintFragment;
import com.zennomex.loginupdatelibrary.login.LoginA0Fragment;
import com.zennomex.loginupdatelibrary.login.LoginA1Fragment;
import com.zennomex.loginupdatelibrary.login.LoginA2Fragment;
import com.zennomex.loginupdatelibrary.login.LoginEnterSSOFragment;
import com.zennomex.loginupdatelibrary.login.PasswordResetFragment;
import com.zennomex.loginupdatelibrary.login.PasswordSetFragment;
import com.zennomex.loginupdatelibrary.login.PatternFragment;
import com.zennomex.loginupdatelibrary.login.RegisterFragment;
import com.zennomex.loginupdatelibrary.login.ThirdPartBindFragment;

/**
 * The login module's pages for FragmentProvider (route /login/provider). Which login page the
 * app has is the build's choice, R.string.login_page: "A0" phone and password (with SMS-code
 * login), "A1" any account name and password, "A2" e-mail and password, "SSO" enterprise
 * single sign-on.
 */
public class LoginProvider implements ILoginProvider {

    /**
     * Set only by init(); getLoginFragment() fails on a null context before that.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public BaseFragment getLoginFragment() {
        String page = context.getString(R.string.login_page);
        // The match is exact and case-sensitive. Any value other than the four cases gives null,
        // so the caller gets no login page.
        switch (page) {
            case "A1":
                return LoginA1Fragment.newInstance();
            case "A2":
                return LoginA2Fragment.newInstance();
            case "SSO":
                return LoginEnterSSOFragment.newInstance();
            case "A0":
                return LoginA0Fragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public BaseFragment getRegisterFragment() {
        return RegisterFragment.newInstance();
    }

    @Override
    public BaseFragment getPasswordSetFragment(String internationalTelCode, String account, String lastCheckKey, String captcha) {
        return PasswordSetFragment.newInstance(internationalTelCode, account, lastCheckKey, captcha);
    }

    @Override
    public BaseFragment getPasswordFindFragment() {
        return FindPasswordFragment.newInstance();
    }

    @Override
    public BaseFragment getPasswordResetFragment(String account, String captchaKey, String captcha) {
        return PasswordResetFragment.newInstance(account, captchaKey, captcha);
    }

    @Override
    public BaseFragment getFingerPrintFragment(int type) {
        return FingerprintFragment.newInstance(type);
    }

    @Override
    public BaseFragment getPatternFragment(int type) {
        return PatternFragment.newInstance(type);
    }

    @Override
    public BaseFragment getThirdPartLoginFragment(ThirdPartInfo thirdPartInfo) {
        return ThirdPartBindFragment.newInstance(thirdPartInfo);
    }

    @Override
    public boolean mustStartFromLogin() {
        // Without a token there is no session to resume, so the login page comes first.
        if (StringUtils.isEmpty(Hippius.getAccessToken())) {
            return true;
        }
        // The lock flags are stored per user, keyed by the flag name plus this id. For example,
        // user id 42 reads SP_FINGERPRINT_LOCK_ENABLE + "42", the same key
        // AppLock.setFingerprintLock writes.
        String userId = SPConfig.getString("sp_userid", "");
        // With a token, the answer is true when either lock is on and false only when both are off
        // (each defaults to off).
        return SPConfig.getBoolean(LoginActivity.SP_FINGERPRINT_LOCK_ENABLE + userId, false)
                || SPConfig.getBoolean(LoginActivity.SP_PATTERN_LOCK_ENABLE + userId, false);
    }

    /**
     * The app has one server, Constants.BASE_URL, which RetrofitClient uses; there is no other
     * address to switch to.
     */
    @Override
    public void setGlobalBaseUrl() {
    }
}
