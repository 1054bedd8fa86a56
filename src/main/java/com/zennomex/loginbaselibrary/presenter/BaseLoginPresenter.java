/*
 * Each request made here runs on the io scheduler and is observed on the main thread. Each report
 * to the page is guarded by getView(), so a page closed mid-request receives nothing. A password
 * login runs in this order: startLogin, then onGetAccessToken to the page, then getSecondCheck,
 * then doOtherRequest. This presenter is also LoginPresenter's listener, so LoginPresenter's
 * reports pass through the overrides at the bottom before they reach the page.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.AccessToken2;
import com.zennomex.baselibrary.bean.LoginCaptcha;
import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the login pages: the password, Microsoft and third-party logins go through
 * LoginPresenter, whose reports are passed on to the page; the SMS-code login is done here.
 */
public class BaseLoginPresenter extends BasePresenter<IBaseLoginFragment> implements ILoginPresenter {

    /**
     * Passing this as the listener routes LoginPresenter's reports to the overrides below instead
     * of straight to the view.
     */
    private final LoginPresenter loginPresenter;
    private final ApiService apiService;

    public BaseLoginPresenter() {
        loginPresenter = new LoginPresenter(this);
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    public void startLogin(String account, String password, String captcha, String captchaKey) {
        loginPresenter.startLogin(account, password, captcha, captchaKey);
    }

    public void startMicrosoftLogin(String microSignInName, String account) {
        loginPresenter.startMicrosoftLogin(microSignInName, account);
    }

    public void thirdPartLogin(String openId, String openAccessToken, String provider) {
        loginPresenter.thirdPartLogin(openId, openAccessToken, provider);
    }

    /**
     * Binds a third-party account no user has yet to the account of the name and password, then
     * logs that account in with the token the binding gives.
     */
    public void bindThirdPart(String account, String password, ThirdPartInfo info) {
        // Two chained requests: a password token first, with the password RSA-encrypted under
        // LoginPresenter.Key, then the bind made with that token. An error thrown by the first
        // request skips the bind and lands in the error consumer.
        apiService.getAccessToken(Utils.getRequestBody(account),
                Utils.getRequestBody(EncryptionUtils.RSA.encrypt(password, LoginPresenter.Key)),
                Utils.getRequestBody(DeviceUtil.getDeviceID()), null, null)
                .flatMap(token -> apiService.bindThirdPart(token.getAccessToken(),
                        Utils.getRequestBody("implicit"),
                        Utils.getRequestBody("client"),
                        Utils.getRequestBody("secret"),
                        Utils.getRequestBody(DeviceUtil.getDeviceID()),
                        Utils.getRequestBody(info.getProvider()),
                        Utils.getRequestBody(info.getOpenAccessToken()),
                        Utils.getRequestBody(info.getOpenId()),
                        Utils.getRequestBody("android")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    // A successful bind's token is converted and handed to LoginPresenter, so the
                    // bound account continues on the same path as a password login's token.
                    if (token.getSuccess()) {
                        loginPresenter.onLoginSuccess(token.convert());
                    } else {
                        // Failures are reported with type 0 and errorTimes -1, through this
                        // class's own onLoginError so the view guard applies.
                        onLoginError(0, token.getCode(), token.getMessage(), -1);
                    }
                }, thr -> {
                    // Index 0 of getError's array is used as the code and index 1 as the message,
                    // here and in every other error path of this class.
                    String[] error = getError(thr);
                    onLoginError(0, error[0], error[1], -1);
                });
    }

    /**
     * Goes on with a token got another way (SMS code, SSO): device and version checks first.
     */
    public void onAccessToken(AccessToken token) {
        // SMS and SSO tokens enter LoginPresenter at the same point as a bind's token, so they
        // share the rest of the login.
        loginPresenter.onLoginSuccess(token);
    }

    public void doOtherRequest() {
        loginPresenter.doOtherRequest();
    }

    /**
     * Reads whether the account the token belongs to has the second check on, and its phone.
     */
    public void getSecondCheck() {
        apiService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    if (getView() != null) {
                        // A null phone becomes "" so the page sees a single empty case. Example:
                        // an account with the second check on and no phone gives (true, ""), and
                        // DoubleCheckActivity then opens the bind page.
                        getView().onSecondCheck(userInfo.isSecondCheck(), userInfo.getPhone() == null ? "" : userInfo.getPhone());
                    }
                }, thr -> {
                    // No second check, no login.
                    Hippius.clearAccessToken();
                    // Reported like a failed login, so the page dismisses loading and ends the
                    // attempt with onLoginComplete(false).
                    String[] error = getError(thr);
                    onLoginError(0, error[0], error[1], -1);
                });
    }

    public void getLoginPhoneCaptcha(String phone, String internationalTelCode) {
        apiService.getLoginPhoneCaptcha(phone, internationalTelCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> {
                    // The page keeps this object for mobileCodeLogin, which sends its captcha key
                    // along with the typed code.
                    if (getView() != null) {
                        getView().onGetLoginCaptchaCode(captcha);
                    }
                }, thr -> {
                    if (getView() != null) {
                        // Only the message half of getError reaches the page; the code is dropped.
                        getView().onGetLoginCaptCodeError(getError(thr)[1]);
                    }
                });
    }

    public void mobileCodeLogin(LoginCaptcha loginCaptcha, String phone, String captcha) {
        // The device ID and the fixed "implicit", "client" and "secret" values are the same ones
        // bindThirdPart sends. The phone, the code and the key from getLoginPhoneCaptcha follow
        // them.
        apiService.mobileCodeLogin(Utils.getRequestBody("implicit"),
                Utils.getRequestBody("client"),
                Utils.getRequestBody("secret"),
                Utils.getRequestBody(DeviceUtil.getDeviceID()),
                Utils.getRequestBody(phone),
                Utils.getRequestBody("app"),
                Utils.getRequestBody("P"),
                Utils.getRequestBody(captcha),
                Utils.getRequestBody(loginCaptcha.getCaptchaKey()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMobileCodeLogin, thr -> {
                    if (getView() != null) {
                        getView().onMobileCodeLoginError(getError(thr)[1]);
                    }
                });
    }

    private void onMobileCodeLogin(AccessToken2 token) {
        // The page may have gone while the request ran, so the result is dropped.
        if (getView() == null) {
            return;
        }
        if (token.getSuccess()) {
            // The page stores this token in Hippius and calls onAccessToken(null), which comes
            // back here through onAccessToken and into LoginPresenter.
            getView().onMobileCodeLoginAccept(token);
        } else {
            getView().onMobileCodeLoginError(token.getMessage());
        }
    }

    // ------------------------------------------------------------------ LoginPresenter's reports

    @Override
    public void onGetAccessToken(AppVersionResponse appVersionResponse) {
        if (getView() != null) {
            // The page goes on to getSecondCheck only during a password login; otherwise it moves
            // to the privacy check.
            getView().onGetAccessToken(appVersionResponse);
        }
    }

    @Override
    public void onLoginSuccess() {
        if (getView() != null) {
            getView().onLoginSuccess();
        }
    }

    @Override
    public void onLoginError(int type, String code, String message, int errorTimes) {
        if (getView() != null) {
            getView().onLoginError(type, code, message, errorTimes);
        }
    }

    @Override
    public void onDeviceForbidden() {
        if (getView() != null) {
            // The page records device status 2, shows the forbidden message and ends the attempt.
            getView().onDeviceForbidden();
        }
    }

    @Override
    public void onUnBindThirdPart(ThirdPartInfo thirdPartInfo, String message) {
        if (getView() != null) {
            // The page shows the message and opens the third-party page with this info, which has
            // the same form bindThirdPart takes.
            getView().onUnBindThirdPart(thirdPartInfo, message);
        }
    }
}
