/*
 * Adds the msg group's two routes: MessageFragment as a fragment and MsgProvider as a provider.
 * MsgProvider is listed again in the provider table under IMessageProvider with the same path,
 * /msg/provider, so both lookups reach one class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennomex.messages.MsgProvider;
import com.zennomex.messages.fragment.MessageFragment;

import java.util.Map;

/**
 * Routes of group "msg": the messages tab and the messages provider.
 */
public class ARouter$$Group$$msg implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/msg/messagefragment", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/msg/messagefragment", "msg", null, -1, -2147483648));
        atlas.put("/msg/provider", RouteMeta.build(RouteType.PROVIDER, MsgProvider.class, "/msg/provider", "msg", null, -1, -2147483648));
    }
}
