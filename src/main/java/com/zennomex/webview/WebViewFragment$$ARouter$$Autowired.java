/*
 * Fills WebViewFragment's provider fields from ARouter's service registry when inject is called
 * with the fragment, so the fragment can reach the apps and QR code services without knowing their
 * implementations.
 */
package com.zennomex.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.communication.IQRCodeProvider;

public class WebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebViewFragment; any other object fails this cast.
    WebViewFragment substitute = (WebViewFragment)target;
    // The providers; each null while no implementation is registered.
    substitute.appsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
    substitute.qrCodeProvider = ARouter.getInstance().navigation(IQRCodeProvider.class);
  }
}
