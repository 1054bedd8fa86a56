/*
 * Fills EmployeeActivity's injected fields when ARouter's inject is called with it. Here that
 * means looking up the message provider by interface.
 */
package com.zennomex.contacts.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;

public class EmployeeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if inject receives anything other than an EmployeeActivity.
    EmployeeActivity substitute = (EmployeeActivity)target;
    // Null when no provider is registered for the interface.
    substitute.messageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
  }
}
