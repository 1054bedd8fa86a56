/*
 * ARouter's field injector for FragmentProvider. inject looks up the serialization service and
 * each of the three provider interfaces by type, then assigns the providers to the target's
 * fields. It fills fields on an existing object and builds nothing itself.
 */
package com.zennomex.loginbaselibrary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IIntuneProvider;

public class FragmentProvider$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given any object other than a
    // FragmentProvider.
    FragmentProvider substitute = (FragmentProvider)target;
    // A provider that is not registered stays null; the getters inject again when it is.
    substitute.iLoginProvider = ARouter.getInstance().navigation(ILoginProvider.class);
    substitute.iMicroLoginProvider = ARouter.getInstance().navigation(IMicroLoginProvider.class);
    substitute.iIntuneProvider = ARouter.getInstance().navigation(IIntuneProvider.class);
  }
}
