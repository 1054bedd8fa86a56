package com.zennomex.loginbaselibrary.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.AccessToken2;
import com.zennomex.baselibrary.bean.LoginCaptcha;
import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.communication.IIntuneProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.imagecode.ImageCodeDialog;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.IMicroLoginCallback;
import com.zennomex.loginbaselibrary.IMicroLoginProvider;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.fragment.doublecheck.DoubleCheckActivity;
import com.zennomex.loginbaselibrary.presenter.BaseLoginPresenter;

import java.util.Map;

/**
 * Base of the login pages. It runs a login to its end: the token (password, SMS code, SSO,
 * Microsoft or third-party login), the second check and the privacy agreement when they are due,
 * the requests that finish the login, then the home screen. It also remembers the account, shows
 * the server's end of this device's session, and offers the flags a build turns the page's parts
 * on and off with (res/values/config_login.xml).
 */
public abstract class BaseLoginFragment extends BaseFragment<BaseLoginPresenter, IBaseLoginFragment> implements IBaseLoginFragment {

    public static final String SP_LOGIN_ACCOUNT = "sp_login_account";
    public static final String SP_LOGIN_PASSWORD = "sp_login_password";
    public static final String SP_LOGIN_INTER_TEL_CODE = "sp_login_inter_tel_code";
    /**
     * Stored per account: the key is this plus the login account.
     */
    public static final String SP_AGREE_PRIVACY = "sp_agree_privacy";
    /**
     * Read once in readDeviceStatus and removed there.
     */
    public static final String SP_DEVICE_STATUS = "sp_device_status";
    private static final String DEFAULT_INTER_TEL_CODE = "+86";
    /**
     * The server's error code asking for an image captcha with the next try.
     */
    private static final String CODE_CAPTCHA_NEEDED = "captcha.validate.captcha.notnull";
    /**
     * The two request codes must differ so that onActivityResult can tell the results apart.
     */
    private static final int REQUEST_CODE_PRIVACY = 21;
    private static final int REQUEST_CODE_DOUBLE_CHECK = 22;

    private String mAccount;
    private String mPassword;
    /**
     * True while a password login runs: only that one is followed by the second check.
     */
    private boolean mPasswordLogin;
    /**
     * The token, kept out of Hippius while the second check or the agreement is open, so that
     * leaving the app there does not leave anyone signed in.
     */
    private String mHeldToken;
    /**
     * -1 means no server-ended session was seen. Otherwise it holds the sp_device_status value, or
     * 2 after onDeviceForbidden.
     */
    private int mDeviceStatus = -1;
    private ImageCodeDialog mImageCodeDialog;

    @Override
    protected BaseLoginPresenter createPresenter() {
        return new BaseLoginPresenter();
    }

    @Override
    protected IBaseLoginFragment createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Runs whenever the view is bound, so a pending status message shows as the login page
        // opens.
        readDeviceStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page that takes Microsoft sign-in starts it at once; its callback goes on from there.
        if (this instanceof IMicroLoginCallback) {
            IMicroLoginProvider provider = FragmentProvider.getInstance().getMicroLoginProvider();
            if (provider != null) {
                provider.login(getActivity(), (IMicroLoginCallback) this);
            }
        }
    }

    /**
     * What the page does when a login attempt ends (e.g. enable the button, cache the account).
     */
    protected abstract void onLoginComplete(boolean success);

    /**
     * A hook for subclasses; this class keeps nothing to clear.
     */
    protected void clearAccount() {
    }

    // ------------------------------------------------------------------ the page's parts (build flags)

    protected boolean isDarkBackground() {
        return getResources().getBoolean(R.bool.login_dark_background);
    }

    protected boolean isForgetPasswordEnable() {
        return getResources().getBoolean(R.bool.login_forget_password_enable);
    }

    protected boolean isPrivacyEnable() {
        return getResources().getBoolean(R.bool.login_privacy_enable);
    }

    protected boolean isMobileCodeLoginEnable() {
        return getResources().getBoolean(R.bool.login_mobile_code_enable);
    }

    protected boolean isThirdPartLoginEnable() {
        // Third-party login shows when any one of the three is on.
        return isQQLoginEnable() || isWeChatLoginEnable() || isWeiboLoginEnable();
    }

    protected boolean isQQLoginEnable() {
        return getResources().getBoolean(R.bool.login_qq_enable);
    }

    protected boolean isWeChatLoginEnable() {
        return getResources().getBoolean(R.bool.login_wechat_enable);
    }

    protected boolean isWeiboLoginEnable() {
        return getResources().getBoolean(R.bool.login_weibo_enable);
    }

    // ------------------------------------------------------------------ remembered account

    protected void cacheLoginInfo(String account, String password) {
        SPConfig.putString(SP_LOGIN_ACCOUNT, account);
        SPConfig.putString(SP_LOGIN_PASSWORD, password);
    }

    /**
     * The account of the last login, or null.
     */
    protected String getCacheAccount() {
        // A null default, so a first launch gives null rather than an empty name.
        return SPConfig.getString(SP_LOGIN_ACCOUNT, null);
    }

    protected void cacheInterTelCode(String code) {
        SPConfig.putString(SP_LOGIN_INTER_TEL_CODE, code);
    }

    /**
     * The country calling code of the last login, "+86" at first.
     */
    protected String getCacheInterTelCode() {
        String code = SPConfig.getString(SP_LOGIN_INTER_TEL_CODE, null);
        // An empty stored code also falls back to "+86".
        return StringUtils.isEmpty(code) ? DEFAULT_INTER_TEL_CODE : code;
    }

    // ------------------------------------------------------------------ other pages

    protected void startRegisterPage() {
        start(FragmentProvider.getInstance().getRegisterFragment());
    }

    protected void startForgetPage() {
        start(FragmentProvider.getInstance().getPasswordFindFragment());
    }

    protected void startPrivacy() {
        ProtocolActivity.startActivity(getContext(), ProtocolActivity.LOGIN_PAGE_PRIVACY);
    }

    protected void startUserProtocol() {
        ProtocolActivity.startActivity(getContext(), ProtocolActivity.MINE_USER_SERVICE);
    }

    // ------------------------------------------------------------------ the ways to a token

    protected void startLogin(String account, String password) {
        startLogin(account, password, null, null);
    }

    /**
     * captcha and captchaKey are null on a first try. They are set on the retry from the image
     * captcha dialog.
     */
    private void startLogin(String account, String password, String captcha, String captchaKey) {
        // Kept so that the image captcha retry can send the same name and password.
        mAccount = account;
        mPassword = password;
        // Only this path sets the flag true. Every other login sets it false, so a value left from
        // an earlier password try never triggers the second check.
        mPasswordLogin = true;
        showLoading();
        getPresenter().startLogin(account, password, captcha, captchaKey);
    }

    protected void startMicrosoftLogin(String microSignInName, String account) {
        IIntuneProvider intuneProvider = FragmentProvider.getInstance().getIntuneProvider();
        // Without a registered Intune provider, the account is not registered and the login goes
        // on anyway.
        if (intuneProvider != null) {
            intuneProvider.registerAccount(account);
        }
        mPasswordLogin = false;
        showLoading();
        getPresenter().startMicrosoftLogin(microSignInName, account);
    }

    protected void startLoginByWeChat() {
        startThirdPartLogin(SHARE_MEDIA.WEIXIN);
    }

    protected void startLoginByQQ() {
        startThirdPartLogin(SHARE_MEDIA.QQ);
    }

    protected void startLoginByWeiBo() {
        startThirdPartLogin(SHARE_MEDIA.SINA);
    }

    private void startThirdPartLogin(SHARE_MEDIA platform) {
        // The result arrives in umAuthListener.
        UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), platform, umAuthListener);
    }

    private final UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A third-party login never gets the second check.
            mPasswordLogin = false;
            showLoading();
            // Weibo names its user by uid, the others by openid.
            if (platform == SHARE_MEDIA.SINA) {
                getPresenter().thirdPartLogin(data.get("uid"), data.get("accessToken"), "sina");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                getPresenter().thirdPartLogin(data.get("openid"), data.get("accessToken"), "wechat");
            } else {
                // Any platform other than Weibo and WeChat is sent as QQ.
                getPresenter().thirdPartLogin(data.get("openid"), data.get("accessToken"), "qq");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A null throwable still shows the general service error.
            Toast(t == null ? Utils.getString(R.string.base_error_service) : t.getMessage());
        }

        // No loading is shown before onComplete, so a cancel has nothing to undo.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Binds the third-party account to the account of the name and password and logs it in.
     */
    protected void bindThirdPart(String account, String password, ThirdPartInfo thirdPartInfo) {
        mAccount = account;
        // A bind is not a password login, so no second check follows it.
        mPasswordLogin = false;
        showLoading();
        getPresenter().bindThirdPart(account, password, thirdPartInfo);
    }

    protected void getLoginPhoneCaptcha(String phone, String internationalTelCode) {
        getPresenter().getLoginPhoneCaptcha(phone, internationalTelCode);
    }

    protected void mobileCodeLogin(LoginCaptcha loginCaptcha, String phone, String captcha) {
        // This method shows no loading itself. Success goes on through onMobileCodeLoginAccept and
        // onAccessToken.
        getPresenter().mobileCodeLogin(loginCaptcha, phone, captcha);
    }

    /**
     * Goes on with a token got outside LoginPresenter (SMS code, SSO); null means the one
     * already in Hippius.
     */
    protected void onAccessToken(AccessToken token) {
        if (token == null) {
            token = new AccessToken();
            token.setAccessToken(Hippius.getAccessToken());
        }
        mPasswordLogin = false;
        showLoading();
        getPresenter().onAccessToken(token);
    }

    @Override
    public void onGetLoginCaptchaCode(LoginCaptcha loginCaptcha) {
        Toast(loginCaptcha.getMessage());
    }

    @Override
    public void onGetLoginCaptCodeError(String msg) {
        Toast(msg);
    }

    @Override
    public void onMobileCodeLoginAccept(AccessToken2 accessToken2) {
        // Stored first, because onAccessToken(null) reads the token back from Hippius.
        Hippius.setAccessToken(accessToken2.getAccessToken());
        onAccessToken(null);
    }

    @Override
    public void onMobileCodeLoginError(String msg) {
        dismissLoading();
        Toast(msg);
    }

    // ------------------------------------------------------------------ after the token

    @Override
    public void onGetAccessToken(AppVersionResponse appVersionResponse) {
        // A null answer leaves the earlier global_set_info as it was.
        if (appVersionResponse != null) {
            Hippius.putConfig("global_set_info", appVersionResponse);
        }
        if (mPasswordLogin) {
            // Whether the account wants its password logins confirmed, and on which phone.
            getPresenter().getSecondCheck();
        } else {
            // Other logins skip the second check and go straight to the agreement.
            checkPrivacy();
        }
    }

    /**
     * The second check runs in DoubleCheckActivity: a code to the phone, or binding one when the
     * account has none. The token is held here meanwhile.
     */
    @Override
    public void onSecondCheck(boolean needed, String phone) {
        // Not needed: on to the agreement, and the token stays in Hippius.
        if (!needed) {
            checkPrivacy();
            return;
        }
        dismissLoading();
        // Held before it is cleared. The check page gets it as an extra, because binding a phone
        // needs it.
        mHeldToken = Hippius.getAccessToken();
        Hippius.clearAccessToken();
        DoubleCheckActivity.startActivityForResult(this, mHeldToken, phone, REQUEST_CODE_DOUBLE_CHECK);
    }

    /**
     * An account agrees to the privacy policy once on this device before its first login
     * finishes.
     */
    private void checkPrivacy() {
        // When privacy is off, or this account already agreed, the login finishes at once.
        if (isPrivacyEnable() && !SPConfig.getBoolean(SP_AGREE_PRIVACY + getAgreementAccount(), false)) {
            dismissLoading();
            // Already held when the second check ran first. Taking it again here would read the
            // value that was just cleared.
            if (mHeldToken == null) {
                mHeldToken = Hippius.getAccessToken();
                Hippius.clearAccessToken();
            }
            ProtocolActivity.startActivityForResult(this, ProtocolActivity.LOGIN_PRIVACY, REQUEST_CODE_PRIVACY);
        } else {
            finishLogin();
        }
    }

    private String getAgreementAccount() {
        // A null account gives the plain key, which every login without an account shares.
        String account = getLoginAccount();
        return account == null ? "" : account;
    }

    private void finishLogin() {
        // The held token is put back before the finishing requests are sent.
        if (mHeldToken != null) {
            Hippius.setAccessToken(mHeldToken);
            mHeldToken = null;
        }
        // Shown again, because the second check or the agreement dismissed it.
        showLoading();
        getPresenter().doOtherRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DOUBLE_CHECK) {
            if (resultCode == Activity.RESULT_OK) {
                // Passed: the agreement comes next, and the token stays held.
                checkPrivacy();
            } else {
                // Backing out of the check, or failing it, drops the held token.
                abandonLogin(R.string.login_base_double_check_cancelled);
            }
        } else if (requestCode == REQUEST_CODE_PRIVACY) {
            if (resultCode == Activity.RESULT_OK) {
                // Saved only on agreement, so a decline asks again at the next login.
                SPConfig.putBoolean(SP_AGREE_PRIVACY + getAgreementAccount(), true);
                finishLogin();
            } else {
                abandonLogin(R.string.login_base_privacy_declined);
            }
        }
    }

    /**
     * The login stops before it finished: the held token is dropped.
     */
    private void abandonLogin(int messageRes) {
        // The token is cleared from both places, so no one stays signed in.
        mHeldToken = null;
        Hippius.clearAccessToken();
        Toast(Utils.getString(messageRes));
        onLoginComplete(false);
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        onLoginComplete(true);
        // Home opens before the login activity finishes, so the app is never left with no screen.
        ARouter.getInstance().build("/home/homeactivity").navigation(getActivity());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoginError(int type, String code, String message, int errorTimes) {
        dismissLoading();
        // mAccount is null until a password or bind login has run. Other logins only show the
        // message.
        if (CODE_CAPTCHA_NEEDED.equals(code) && mAccount != null) {
            // Too many wrong passwords: the next try goes with an image captcha.
            showImageCode();
        } else {
            Toast(message);
        }
        onLoginComplete(false);
    }

    private void showImageCode() {
        // Created once and reused for later tries.
        if (mImageCodeDialog == null) {
            mImageCodeDialog = ImageCodeDialog.newInstance(getContext(), 0);
            mImageCodeDialog.setOnClickListener((imageCode, imageKey) -> {
                mImageCodeDialog.dismiss();
                startLogin(mAccount, mPassword, imageCode, imageKey);
            });
        }
        mImageCodeDialog.show();
    }

    @Override
    public void onDeviceForbidden() {
        dismissLoading();
        // 2 is the forbidden status; onDeviceStatus(false) shows the forbidden message.
        mDeviceStatus = 2;
        onDeviceStatus(false);
        onLoginComplete(false);
    }

    @Override
    public void onUnBindThirdPart(ThirdPartInfo thirdPartInfo, String message) {
        dismissLoading();
        Toast(message);
        start(FragmentProvider.getInstance().getThirdPartFragment(thirdPartInfo));
    }

    // ------------------------------------------------------------------ the server's end of the session

    /**
     * A push from the server may have ended the session (sp_device_status: 0 logged out, 1 data
     * wiped, 2 device forbidden); the login page tells the user once.
     */
    private void readDeviceStatus() {
        int status = SPConfig.getInt(SP_DEVICE_STATUS, -1);
        // -1, the default, means no push ended the session.
        if (status < 0) {
            return;
        }
        // Removed first, so the message shows only once.
        SPConfig.removeKey(SP_DEVICE_STATUS);
        if (status == 1) {
            // Status 1 also wipes all stored preferences and the local database.
            SPConfig.clearAll();
            GreenDaoManager.getInstance().cleanDB();
        }
        mDeviceStatus = status;
        // Only 2 counts as closed. For 0 and 1, onDeviceStatus picks the message from
        // mDeviceStatus, which is set just above.
        onDeviceStatus(status != 2);
    }

    @Override
    public void onDeviceStatus(boolean isOpen) {
        int message;
        // A forbidden device wins over whatever mDeviceStatus holds.
        if (!isOpen) {
            message = R.string.login_base_device_forbidden;
        } else if (mDeviceStatus == 1) {
            message = R.string.login_base_device_wiped;
        } else {
            message = R.string.login_base_device_logout;
        }
        Toast(Utils.getString(message));
    }
}
