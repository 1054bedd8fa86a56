package com.zennomex.loginbaselibrary.fragment.register;

import com.zennomex.baselibrary.dto.RegisterResponse;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IBasePasswordSetFragment extends IBaseFragment {

    void onRegisterSuccess(RegisterResponse registerResponse);

    /**
     * The new account's login got its token; doOtherRequest() finishes it.
     */
    void onAccessToken();

    void onLoginSuccess();

    /**
     * type is 0 for a forbidden device; the server's error code and the error count never reach
     * this page.
     */
    void onLoginError(int type, String message);

    /**
     * The registration failed.
     */
    void onError(int status, String msg);
}
