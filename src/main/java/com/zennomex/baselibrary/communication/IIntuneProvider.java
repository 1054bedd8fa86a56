package com.zennomex.baselibrary.communication;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Mobile application management (Microsoft Intune) of the app: the work account that signed in
 * is registered with it, so its policies apply to the app.
 */
public interface IIntuneProvider extends IProvider {

    /**
     * The account is registered here after sign-in.
     */
    void registerAccount(String account);
}
