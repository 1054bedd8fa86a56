/*
 * Fills the @Autowired fields of an ApplicationActivity through ARouter. inject casts the target
 * to ApplicationActivity and sets its iAppsProvider to the IAppsProvider service that ARouter
 * navigation returns.
 */
package com.zennomex.applications.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class ApplicationActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ApplicationActivity substitute = (ApplicationActivity)target;
        substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
    }
}
