package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zennomex.applications.AppsProvider;

import java.util.Map;

/**
 * ARouter's provider table: each provider interface the code looks up, and its route.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.zennomex.baselibrary.communication.IQRCodeProvider", RouteMeta.build(RouteType.PROVIDER, com.zennomex.contacts.QRCodeProvider.class, "/contact/qrcodeprovider", "contact", null, -1, -2147483648));
        providers.put("com.zennomex.baselibrary.communication.IAppsProvider", RouteMeta.build(RouteType.PROVIDER, AppsProvider.class, "/apps/provider", "apps", null, -1, -2147483648));
    }
}
