/*
 * Fills LoginPresenter's fields through ARouter. inject() looks up the IMessageProvider service
 * and sets it on the given target, which must be a LoginPresenter or the cast fails. The
 * serialization service is looked up again on every call.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;

public class LoginPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginPresenter substitute = (LoginPresenter)target;
    substitute.messageProvider = ARouter.getInstance().navigation(IMessageProvider.class);
  }
}
