/*
 * Sends the reset in one request: the account, the new password RSA-encrypted with
 * LoginPresenter.Key, and the code's key and value. It then tells the attached view whether the
 * reset worked. Failure takes one of two routes, an unsuccessful response read from its error body
 * or a thrown error; both show only getError's message.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.loginbaselibrary.fragment.password.IPasswordResetFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets a new password for an account with the code sent to it; the password travels encrypted
 * as the login's does.
 */
public class PasswordResetPresenter extends BasePresenter<IPasswordResetFragment> {

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void resetPassword(String account, String password, String captchaKey, String captcha) {
        // The password is encrypted while the request is built, on the calling thread rather than
        // on the io scheduler.
        apiService.resetPassword(account, EncryptionUtils.RSA.encrypt(password, LoginPresenter.Key), captchaKey, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() == null) {
                        return;
                    }
                    // An unsuccessful answer arrives here, not in the error handler below, so it
                    // is checked by hand and its error body is parsed.
                    if (response.isSuccessful()) {
                        getView().onResetPasswordSuccess();
                    } else {
                        getView().onResetPasswordError(getError(response.errorBody())[1]);
                    }
                }, thr -> {
                    if (getView() != null) {
                        getView().onResetPasswordError(getError(thr)[1]);
                    }
                });
    }
}
