/*
 * Sets MineFragment's iAppsProvider to the IAppsProvider registered with ARouter. The Object
 * passed to inject is cast to MineFragment, so passing any other type throws ClassCastException.
 */
package com.zennomex.contacts.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class MineFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineFragment substitute = (MineFragment)target;
    // Null when no provider is registered for the interface.
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
