package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.password.IBaseFindPasswordFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finding a password: a code to the account's phone or e-mail address. The code is checked by
 * the password reset that sends it along.
 */
public class BasePasswordFindPresenter extends BasePresenter<IBaseFindPasswordFragment> {
    /**
     * The send-captcha type of a password reset.
     */
    public static final String TYPE_RESET = "reset";

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getEmailCaptcha(String email) {
        onCaptcha(apiService.getEmailCaptcha(email, TYPE_RESET));
    }

    /**
     * @param type the send-captcha type, TYPE_RESET when null
     */
    public void getPhoneCaptcha(String phone, String internationalTelCode, String type, String captcha) {
        // A null type falls back to TYPE_RESET. The image captcha's key is always null here.
        onCaptcha(apiService.getPhoneCaptcha(phone, internationalTelCode, type == null ? TYPE_RESET : type, captcha, null));
    }

    /**
     * Both captcha sends share this. errorKind() gives 0 when the server answered with an error
     * and -1 when there was no answer.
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
                        getView().onGetCaptchaError(BaseRegisterPresenter.errorKind(thr), error[0], error[1]);
                    }
                });
    }
}
