/*
 * Sends the new account's registration, then lets its page log the account in through a
 * LoginPresenter that reports back here. register() carries the key from the earlier code check,
 * and its answer goes to the view as a success or as an error kind and text. Login results arrive
 * through the ILoginPresenter callbacks and are passed to the same view, each only while that view
 * is still attached.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.fragment.register.IBasePasswordSetFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registration's last step: the account with its password, then the new account's login
 * through LoginPresenter.
 */
public class BasePasswordSetPresenter extends BasePresenter<IBasePasswordSetFragment> implements ILoginPresenter {

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    /**
     * Built with this presenter as its listener, so every login result comes back through the
     * overrides below.
     */
    private final LoginPresenter loginPresenter = new LoginPresenter(this);

    /**
     * @param lastCheckKey the key of the code check that came before
     */
    public void register(String lastCheckKey, RegisterInfo info) {
        apiService.registerUser(lastCheckKey, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() == null) {
                        return;
                    }
                    // A server answer that reports failure is shown with kind 0, the same kind
                    // errorKind gives an HTTP error.
                    if (response.isFailed()) {
                        getView().onError(0, response.getMessage());
                    } else {
                        getView().onRegisterSuccess(response);
                    }
                }, thr -> {
                    String[] error = getError(thr);
                    if (getView() != null) {
                        // Only the message is shown: kind is 0 for an HTTP error and -1 when no
                        // answer came at all.
                        getView().onError(BaseRegisterPresenter.errorKind(thr), error[1]);
                    }
                });
    }

    public void startLogin(String account, String password) {
        loginPresenter.startLogin(account, password);
    }

    public void doOtherRequest() {
        loginPresenter.doOtherRequest();
    }

    @Override
    public void onGetAccessToken(AppVersionResponse appVersionResponse) {
        if (getView() != null) {
            getView().onAccessToken();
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
            // The server's error code and the failed-attempt count are dropped, so the view gets
            // only the kind and the text.
            getView().onLoginError(type, message);
        }
    }

    @Override
    public void onDeviceForbidden() {
        if (getView() != null) {
            // A forbidden device reaches the view as a kind-0 login error with a fixed text.
            getView().onLoginError(0, Utils.getString(R.string.login_base_device_forbidden));
        }
    }

    @Override
    public void onUnBindThirdPart(ThirdPartInfo thirdPartInfo, String message) {
        // Only third-party logins report this.
    }
}
