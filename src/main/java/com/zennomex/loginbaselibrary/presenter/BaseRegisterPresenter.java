package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.register.IBaseRegisterFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Registration's first step: a code to the new phone or e-mail address, and its check, whose
 * key the registration then sends along.
 */
public class BaseRegisterPresenter extends BasePresenter<IBaseRegisterFragment> {
    /**
     * The send-captcha type of a registration.
     */
    public static final String TYPE_REGISTER = "register";

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getEmailCaptcha(String email) {
        onCaptcha(apiService.getEmailCaptcha(email, TYPE_REGISTER));
    }

    /**
     * @param type    the send-captcha type, TYPE_REGISTER when null
     * @param captcha the image captcha's code, when the page asked for one (no key: the server
     *                wants none before the login)
     */
    public void getPhoneCaptcha(String phone, String internationalTelCode, String type, String captcha) {
        onCaptcha(apiService.getPhoneCaptcha(phone, internationalTelCode, type == null ? TYPE_REGISTER : type, captcha, null));
    }

    /**
     * Both code sends share this. The error code and message come from getError(), and the kind
     * comes from errorKind().
     */
    private void onCaptcha(Observable<Captcha> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> {
                    if (getView() != null) {
                        getView().onGetCaptchaSuccess(captcha);
                    }
                }, thr -> {
                    String[] error = getError(thr);
                    if (getView() != null) {
                        getView().onGetCaptchaError(errorKind(thr), error[0], error[1]);
                    }
                });
    }

    public void checkCaptcha(String captchaKey, String captcha) {
        apiService.checkCaptcha(captchaKey, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckCaptcha, thr -> {
                    String[] error = getError(thr);
                    if (getView() != null) {
                        getView().onCheckCaptchaError(errorKind(thr), error[1]);
                    }
                });
    }

    /**
     * A refused check is reported with code 0, as an HTTP error is. On success the page gets the
     * key that register() needs.
     */
    private void onCheckCaptcha(CaptchaCheckResponse response) {
        if (getView() == null) {
            return;
        }
        if (response.isFailed()) {
            getView().onCheckCaptchaError(0, response.getMessage());
        } else {
            getView().onCheckCaptchaSuccess(response.getLastCheckKey());
        }
    }

    /**
     * 0 when the server answered with an error, -1 when there was no answer.
     */
    static int errorKind(Throwable thr) {
        // Retrofit raises HttpException for a non-2xx answer, so only such an answer counts as the
        // server's. Timeouts, lost connections and unreadable bodies give -1. The method is
        // package-private so the password presenters can share it.
        return thr instanceof HttpException ? 0 : -1;
    }
}
