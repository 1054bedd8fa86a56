/*
 * Gives the home group its single route: /home/homeactivity opens HomeActivity as an activity. The
 * root table maps the group name home to this class, so the router loads it on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennomex.mainlibrary.activity.HomeActivity;

import java.util.Map;

/**
 * Routes of the group "home": the home screen.
 */
public class ARouter$$Group$$home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/home/homeactivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/home/homeactivity", "home", null, -1, -2147483648));
    }
}
