package com.zennomex.loginbaselibrary;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Sign-in with a Microsoft work account; the result goes to the callback.
 */
public interface IMicroLoginProvider extends IProvider {

    /**
     * Called from BaseLoginFragment.onViewCreated on pages that implement the callback.
     */
    void login(Activity activity, IMicroLoginCallback callback);
}
