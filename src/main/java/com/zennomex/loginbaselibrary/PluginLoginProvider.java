/*
 * Adapts the plugin login interface to LoginPresenter. onLoginSuccess(token, callback) stores the
 * callback, creates a new presenter with this object as its view, and hands it the token. The
 * presenter then reports back through the ILoginPresenter methods, which forward success or error
 * to the stored callback. onGetAccessToken uses the presenter created there, so it must come after
 * a token-based onLoginSuccess.
 */
package com.zennomex.loginbaselibrary;

import android.content.Context;

import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.communication.IPluginLoginProvider;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.loginbaselibrary.presenter.ILoginPresenter;
import com.zennomex.loginbaselibrary.presenter.LoginPresenter;

public class PluginLoginProvider implements IPluginLoginProvider, ILoginPresenter{
    /**
     * Each onLoginSuccess call replaces the callback, so results are delivered only to the most
     * recent caller.
     */
    private ResultCallback<Boolean> callback;
    private LoginPresenter loginPresenter;
    @Override
    public void init(Context context) {
    }

    @Override
    public void onLoginSuccess(AccessToken token, ResultCallback<Boolean> callback) {
        this.callback = callback;
        // A fresh presenter is created per login, with this object receiving its results.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onLoginSuccess(token);
    }

    @Override
    public void onGetAccessToken(AppVersionResponse appVersionResponse) {
        // This depends on loginPresenter having been created by onLoginSuccess(token, callback).
        loginPresenter.doOtherRequest();
    }

    @Override
    public void onLoginSuccess() {
        // This is a no-op if no token-based login has stored a callback yet.
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Only the type and the message reach the callback; the code and the error count are dropped.
     */
    @Override
    public void onLoginError(int type, String code, String message, int errorTimes) {
        if (callback != null) {
            callback.onError(type, message);
        }
    }

    /**
     * Device-forbidden and unbind events are ignored, so the stored callback hears neither success
     * nor error for them.
     */
    @Override
    public void onDeviceForbidden() {

    }

    @Override
    public void onUnBindThirdPart(ThirdPartInfo thirdPartInfo, String message) {

    }
}
