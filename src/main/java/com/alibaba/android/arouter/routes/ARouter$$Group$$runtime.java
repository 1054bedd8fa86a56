/*
 * Holds the single runtime route: /runtime/adapter_act opens AdapterActivity as an activity.
 * Unlike most paths here, its last segment is not the lowercased class name, so it cannot be
 * derived from AdapterActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import runtime.adapter.AdapterActivity;

import java.util.Map;

/**
 * ARouter's routes of the group "runtime".
 */
public class ARouter$$Group$$runtime implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/runtime/adapter_act", RouteMeta.build(RouteType.ACTIVITY, AdapterActivity.class, "/runtime/adapter_act", "runtime", null, -1, -2147483648));
    }
}
