/*
 * Adds the two routes of group apps to the router's path-keyed atlas: DownloadActivity as an
 * activity and AppsProvider as a provider. AppsProvider is also in the provider table under
 * IAppsProvider, so it can be reached by path or by interface.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennomex.applications.AppsProvider;
import com.zennomex.applications.activity.DownloadActivity;

import java.util.Map;

/**
 * ARouter's routes of the group "apps".
 */
public class ARouter$$Group$$apps implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/apps/downloadactivity", RouteMeta.build(RouteType.ACTIVITY, DownloadActivity.class, "/apps/downloadactivity", "apps", null, -1, -2147483648));
        atlas.put("/apps/provider", RouteMeta.build(RouteType.PROVIDER, AppsProvider.class, "/apps/provider", "apps", null, -1, -2147483648));
    }
}
