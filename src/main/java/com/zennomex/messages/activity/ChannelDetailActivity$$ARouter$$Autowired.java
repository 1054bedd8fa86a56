/*
 * Sets ChannelDetailActivity's iAppsProvider to the IAppsProvider found through ARouter when
 * inject is called with that activity. A target of any other type makes the cast throw a
 * ClassCastException.
 */
package com.zennomex.messages.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class ChannelDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChannelDetailActivity substitute = (ChannelDetailActivity)target;
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
