package com.zennomex.baselibrary.communication;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.bean.AccessToken;

/**
 * Login hand-off for other modules (plugins): they pass the access token they got and learn
 * whether the app's login finished with it.
 */
public interface IPluginLoginProvider extends IProvider {

    /**
     * The callback answers true when the app's login finished with this token.
     */
    void onLoginSuccess(AccessToken token, ResultCallback<Boolean> callback);
}
