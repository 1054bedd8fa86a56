package com.zennomex.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class WebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewFragment substitute = (WebViewFragment)target;
    // The app-centre provider; null while no implementation is registered.
    substitute.appsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
