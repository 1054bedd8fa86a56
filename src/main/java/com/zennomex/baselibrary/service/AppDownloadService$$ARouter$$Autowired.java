/*
 * ARouter's field injection for AppDownloadService: inject receives the service and fills its
 * iAppsProvider with the IAppsProvider implementation that ARouter finds for that interface.
 */
package com.zennomex.baselibrary.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class AppDownloadService$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException for any other kind of target.
    AppDownloadService substitute = (AppDownloadService)target;
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
