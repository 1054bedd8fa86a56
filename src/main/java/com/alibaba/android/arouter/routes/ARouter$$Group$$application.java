/*
 * Registers one route for its group: the path /application/appafragment leads to
 * ApplicationAFragment as a fragment route. The router fills its shared, path-keyed atlas from
 * here the first time that group is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennomex.applications.fragment.ApplicationAFragment;

import java.util.Map;

/**
 * ARouter's routes of the group "application".
 */
public class ARouter$$Group$$application implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/application/appafragment", RouteMeta.build(RouteType.FRAGMENT, ApplicationAFragment.class, "/application/appafragment", "application", null, -1, -2147483648));
    }
}
