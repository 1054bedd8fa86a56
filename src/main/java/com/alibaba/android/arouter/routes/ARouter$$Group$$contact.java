/*
 * Puts the four routes of the contact group into the atlas. Each is keyed by its own path, which
 * is also the path stored in its RouteMeta, and each has contact as its group. Three are fragment
 * routes and one is a provider. MineFragment and MeFragment sit on separate paths, so a caller
 * gets one or the other by the path it asks for. QRCodeProvider appears again in the provider
 * table under IQRCodeProvider, with this same path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zennomex.contacts.QRCodeProvider;
import com.zennomex.contacts.fragment.ContactFragment;
import com.zennomex.contacts.fragment.MeFragment;
import com.zennomex.contacts.fragment.MineFragment;

import java.util.Map;

/**
 * Routes of the contacts module: the contacts and me tab fragments and the QR code provider.
 */
public class ARouter$$Group$$contact implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/contact/contactfragment", RouteMeta.build(RouteType.FRAGMENT, ContactFragment.class, "/contact/contactfragment", "contact", null, -1, -2147483648));
        atlas.put("/contact/minefragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/contact/minefragment", "contact", null, -1, -2147483648));
        atlas.put("/contact/mefragment", RouteMeta.build(RouteType.FRAGMENT, MeFragment.class, "/contact/mefragment", "contact", null, -1, -2147483648));
        atlas.put("/contact/qrcodeprovider", RouteMeta.build(RouteType.PROVIDER, QRCodeProvider.class, "/contact/qrcodeprovider", "contact", null, -1, -2147483648));
    }
}
