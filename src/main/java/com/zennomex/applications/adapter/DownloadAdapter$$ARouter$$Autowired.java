/*
 * Fills DownloadAdapter's @Autowired field through ARouter. inject looks up the IAppsProvider
 * service and assigns it to the adapter's iAppsProvider; the adapter triggers this from its own
 * constructor via ARouter.getInstance().inject(this).
 */
package com.zennomex.applications.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class DownloadAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DownloadAdapter substitute = (DownloadAdapter)target;
    substitute.iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
  }
}
