/*
 * Maps provider interfaces, by fully qualified name, to the RouteMeta of the class that implements
 * each one. The router uses this table when a provider is requested by interface type rather than
 * by path. Each of the seven entries repeats the path and group of the same class's entry in its
 * group table, so a change to a provider's path or class must be made in both places. The
 * interfaces come from two packages, baselibrary.communication and loginbaselibrary, and each key
 * must match the interface name exactly, since it is looked up as a string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zennomex.applications.AppsProvider;
import com.zennomex.messages.MsgProvider;

import com.zennomex.loginbaselibrary.PluginLoginProvider;
import com.zennomex.loginupdatelibrary.LoginProvider;
import com.zennomex.micrologin.IntuneProvider;
import com.zennomex.micrologin.MicroLoginProvider;

import java.util.Map;

/**
 * ARouter's provider table: each provider interface the code looks up, and its route.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // QRCodeProvider is written with its package because it has no import here.
        providers.put("com.zennomex.baselibrary.communication.IQRCodeProvider", RouteMeta.build(RouteType.PROVIDER, com.zennomex.contacts.QRCodeProvider.class, "/contact/qrcodeprovider", "contact", null, -1, -2147483648));
        providers.put("com.zennomex.baselibrary.communication.IAppsProvider", RouteMeta.build(RouteType.PROVIDER, AppsProvider.class, "/apps/provider", "apps", null, -1, -2147483648));
        providers.put("com.zennomex.loginbaselibrary.ILoginProvider", RouteMeta.build(RouteType.PROVIDER, LoginProvider.class, "/login/provider", "login", null, -1, -2147483648));
        providers.put("com.zennomex.baselibrary.communication.IPluginLoginProvider", RouteMeta.build(RouteType.PROVIDER, PluginLoginProvider.class, "/login/pluginlogin", "login", null, -1, -2147483648));
        providers.put("com.zennomex.loginbaselibrary.IMicroLoginProvider", RouteMeta.build(RouteType.PROVIDER, MicroLoginProvider.class, "/login/micrologin", "login", null, -1, -2147483648));
        providers.put("com.zennomex.baselibrary.communication.IIntuneProvider", RouteMeta.build(RouteType.PROVIDER, IntuneProvider.class, "/login/intune", "login", null, -1, -2147483648));
        providers.put("com.zennomex.baselibrary.communication.IMessageProvider", RouteMeta.build(RouteType.PROVIDER, MsgProvider.class, "/msg/provider", "msg", null, -1, -2147483648));
    }
}
