package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.dto.AppVersionResponse;

/**
 * What LoginPresenter reports to whoever drives a login.
 */
public interface ILoginPresenter {

    /**
     * The token is stored and the device may be used; appVersionResponse is the update check's
     * answer, or null when it failed. doOtherRequest() finishes the login.
     */
    void onGetAccessToken(AppVersionResponse appVersionResponse);

    /**
     * Reported once the login has finished.
     */
    void onLoginSuccess();

    /**
     * @param type       0 server error body, 1 unreadable HTTP error, 2 network, 3 other
     * @param code       the server's error code, or null
     * @param message    text to show
     * @param errorTimes failed password attempts the server counted, or -1
     */
    void onLoginError(int type, String code, String message, int errorTimes);

    void onDeviceForbidden();

    void onUnBindThirdPart(ThirdPartInfo thirdPartInfo, String message);
}
