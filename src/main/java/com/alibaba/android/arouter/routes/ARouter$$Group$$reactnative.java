/*
 * Registers the reactnative group's two routes: one path leads to ReactNativeActivity as an
 * activity, the other to ReactNativeFragment as a fragment. Each path begins with the group name,
 * the segment by which the router finds this group in the root table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import runtime.reactnative.ReactNativeActivity;
import runtime.reactnative.ReactNativeFragment;

import java.util.Map;

/**
 * ARouter's routes of the group "reactnative".
 */
public class ARouter$$Group$$reactnative implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/reactnative/reactnativeactivity", RouteMeta.build(RouteType.ACTIVITY, ReactNativeActivity.class, "/reactnative/reactnativeactivity", "reactnative", null, -1, -2147483648));
        atlas.put("/reactnative/reactnativefragment", RouteMeta.build(RouteType.FRAGMENT, ReactNativeFragment.class, "/reactnative/reactnativefragment", "reactnative", null, -1, -2147483648));
    }
}
