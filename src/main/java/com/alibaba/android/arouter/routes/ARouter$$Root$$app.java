/*
 * Lists the eight route groups by name, each with the class that fills that group's routes. The
 * router first keeps only these class references and creates a group class when a path in that
 * group is first used. Each key equals the group name inside that class's entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter's root table: each route group of the app and the class that loads it.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("contact", ARouter$$Group$$contact.class);
        routes.put("application", ARouter$$Group$$application.class);
        routes.put("apps", ARouter$$Group$$apps.class);
        routes.put("reactnative", ARouter$$Group$$reactnative.class);
        routes.put("runtime", ARouter$$Group$$runtime.class);
        routes.put("login", ARouter$$Group$$login.class);
        routes.put("msg", ARouter$$Group$$msg.class);
        routes.put("home", ARouter$$Group$$home.class);
    }
}
