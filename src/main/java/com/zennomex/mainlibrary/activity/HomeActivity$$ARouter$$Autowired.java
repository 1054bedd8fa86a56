/*
 * Sets HomeActivity's appsProvider to the IAppsProvider service that ARouter looks up, each time
 * inject is called. The target must be a HomeActivity, since any other object makes the cast throw
 * a ClassCastException.
 */
package com.zennomex.mainlibrary.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HomeActivity substitute = (HomeActivity)target;
        substitute.appsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
    }
}
