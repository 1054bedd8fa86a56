/*
 * Runs the second check by SMS. It sends a code with type TYPE_SECOND_CHECK and an image captcha
 * to the account's phone, then checks the typed code against the key the send returned. Each
 * request runs on the io scheduler and reports on the main thread to the attached view as a
 * success flag, the payload and a message.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.doublecheck.ICheckPhoneFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Second check by SMS: sends a code to the account's phone (with an image captcha when the
 * server wants one) and checks the code typed.
 */
public class CheckPhoneFragPresenter extends BasePresenter<ICheckPhoneFragment> {
    /**
     * The send-captcha type of a second check.
     */
    public static final String TYPE_SECOND_CHECK = "second_check";

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getSmsCaptcha(String phone, String imageCode, String imageKey) {
        // No country code is sent for this type. The phone goes as given, with the image code
        // placed before its key.
        apiService.getPhoneCaptcha(phone, null, TYPE_SECOND_CHECK, imageCode, imageKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> {
                    if (getView() != null) {
                        getView().onGetCaptcha(true, null, captcha, captcha.getMessage());
                    }
                }, thr -> {
                    String[] error = getError(thr);
                    if (getView() != null) {
                        getView().onGetCaptcha(false, error[0], null, error[1]);
                    }
                });
    }

    public void checkCaptcha(String captchaKey, String captcha) {
        apiService.checkCaptcha(captchaKey, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() != null) {
                        // The whole check response reaches the view so the page can read from it.
                        // It is a success only when the response does not report failure.
                        getView().onCheckSmsCaptcha(!response.isFailed(), response, response.getMessage());
                    }
                }, thr -> {
                    String[] error = getError(thr);
                    if (getView() != null) {
                        // A thrown error gives no response, only getError's message.
                        getView().onCheckSmsCaptcha(false, null, error[1]);
                    }
                });
    }
}
