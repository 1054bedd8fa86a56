/*
 * Asks the server to send a bind code by SMS to a new phone, with the image captcha's key and
 * code. It then binds that phone using the code and the account's access token. Both requests run
 * on the io scheduler and report on the main thread to the view, if it is still attached, as a
 * success flag plus a message.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.doublecheck.IBindPhoneFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a phone to the account being checked: a code to the new phone, then the binding, made
 * with the account's token (not yet the app's).
 */
public class BindPhoneFragPresenter extends BasePresenter<IBindPhoneFragment> {
    /**
     * The send-captcha type of binding a phone.
     */
    public static final String TYPE_BIND = "bind";

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getSmsCaptcha(String internationalTelCode, String phone, String imageKey, String imageCode) {
        // The argument order differs from this method's: the API takes the phone before the
        // country code, and the image code before the image key.
        apiService.getPhoneCaptcha(phone, internationalTelCode, TYPE_BIND, imageCode, imageKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> {
                    if (getView() != null) {
                        // On success the view gets the captcha and its message, with no error
                        // code.
                        getView().onGetCaptcha(true, null, captcha, captcha.getMessage());
                    }
                }, thr -> {
                    String[] error = getError(thr);
                    if (getView() != null) {
                        // getError splits the failure into the server's error code (index 0) and
                        // its text (index 1).
                        getView().onGetCaptcha(false, error[0], null, error[1]);
                    }
                });
    }

    public void bindPhone(String captchaKey, String captcha, String phone, String internationalTelCode, String accessToken) {
        // The token gets its 'bearer ' prefix here, so callers pass the bare token.
        apiService.bindPhone(captchaKey, captcha, phone, internationalTelCode, "bearer " + accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() != null) {
                        // A server answer counts as success only when it does not report failure;
                        // either way its message is shown.
                        getView().onBindPhone(!response.isFailed(), response.getMessage());
                    }
                }, thr -> {
                    String[] error = getError(thr);
                    if (getView() != null) {
                        getView().onBindPhone(false, error[1]);
                    }
                });
    }
}
