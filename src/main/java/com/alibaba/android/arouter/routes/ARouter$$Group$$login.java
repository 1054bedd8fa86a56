/*
 * Fills the atlas with the login group's five routes: LoginActivity as an activity and four
 * providers, each on its own path. The root table maps the group name login to this class. The
 * four provider classes also appear in the provider table under their interfaces, with the same
 * paths as here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennomex.loginbaselibrary.LoginActivity;
import com.zennomex.loginbaselibrary.PluginLoginProvider;
import com.zennomex.loginupdatelibrary.LoginProvider;
import com.zennomex.micrologin.IntuneProvider;
import com.zennomex.micrologin.MicroLoginProvider;

import java.util.Map;

/**
 * The entries differ only in path, route type and target class; all of them share group login.
 */
public class ARouter$$Group$$login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/login/loginactivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, -2147483648));
        atlas.put("/login/provider", RouteMeta.build(RouteType.PROVIDER, LoginProvider.class, "/login/provider", "login", null, -1, -2147483648));
        atlas.put("/login/pluginlogin", RouteMeta.build(RouteType.PROVIDER, PluginLoginProvider.class, "/login/pluginlogin", "login", null, -1, -2147483648));
        atlas.put("/login/micrologin", RouteMeta.build(RouteType.PROVIDER, MicroLoginProvider.class, "/login/micrologin", "login", null, -1, -2147483648));
        atlas.put("/login/intune", RouteMeta.build(RouteType.PROVIDER, IntuneProvider.class, "/login/intune", "login", null, -1, -2147483648));
    }
}
