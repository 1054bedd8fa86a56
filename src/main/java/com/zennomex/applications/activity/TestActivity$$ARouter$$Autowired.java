/*
 * Performs field injection for TestActivity: inject looks up a SerializationService and an
 * IAppsProvider through ARouter and assigns the provider to the activity's appsProvider field.
 */
package com.zennomex.applications.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class TestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything other than a TestActivity.
    TestActivity substitute = (TestActivity)target;
    substitute.appsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
