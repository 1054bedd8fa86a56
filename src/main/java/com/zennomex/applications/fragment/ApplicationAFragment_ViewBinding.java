/*
 * ButterKnife binding for ApplicationAFragment. The constructor resolves each id in the inflated
 * layout into a fragment field. Five views, the organization name bar, signal item, search icon,
 * ads card and banner ads image, also get debounced click listeners that call back into the
 * fragment. Those clickable views are also kept in private fields, because unbind detaches their
 * listeners after nulling the fragment's fields. Binding happens once per layout, and unbind is
 * valid exactly once.
 */
package com.zennomex.applications.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zennomex.applications.R;
import com.zennomex.baselibrary.widget.IndicatorView;
import com.zennomex.baselibrary.widget.MyNestedScrollView;
import com.zennomex.baselibrary.widget.RefreshHeader1;
import com.zennomex.baselibrary.widget.SignalItem;
import com.zennomex.baselibrary.widget.banner.Banner;
import com.zennomex.baselibrary.widget.refresh.CustomRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplicationAFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null marks the binding as cleared.
     */
    private ApplicationAFragment target;

    /**
     * Each holds the view whose listener the constructor set, so unbind can detach it without
     * looking the id up again.
     */
    private View clickRltOrgName, clickItemSignal, clickImgSearch, clickCardAds, clickIvBannerAds;

    public ApplicationAFragment_ViewBinding(final ApplicationAFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view has another
        // type, naming the field in the message, so a layout that drops an id fails during binding
        // instead of leaving a null field.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);

        target.rltBar = Utils.findRequiredViewAsType(source, R.id.rlt_bar, "field 'rltBar'",
                RelativeLayout.class);
        // vPosition, statusBarView and vSub1Layer are bound as plain Views, without a type check.
        target.vPosition = Utils.findRequiredView(source, R.id.v_position, "field 'vPosition'");

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'",
                AppBarLayout.class);
        target.llShortcutContainer = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container,
                "field 'llShortcutContainer'", LinearLayout.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'",
                MyNestedScrollView.class);
        // Looked up once as a View so the same object is cast into rltOrgName and kept in
        // clickRltOrgName for unbind.
        View viewRltBar = Utils.findRequiredView(source, R.id.rlt_org_name, "field 'rltOrgName' and method 'onRltBarClick'");
        target.rltOrgName = Utils.castView(viewRltBar, R.id.rlt_org_name, "field 'rltOrgName'", RelativeLayout.class);
        clickRltOrgName = viewRltBar;
        viewRltBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, while the signal item's handler takes no
                // argument.
                target.onRltBarClick(p0);
            }
        });

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'",
                SmartRefreshLayout.class);
        target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'",
                TextView.class);

        View viewSignalItem = Utils.findRequiredView(source, R.id.item_signal, "field 'signalItem' and method 'onDownloadClick'");
        target.signalItem = Utils.castView(viewSignalItem, R.id.item_signal, "field 'signalItem'", SignalItem.class);
        clickItemSignal = viewSignalItem;
        viewSignalItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadClick();
            }
        });

        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.imgBannerBg = Utils.findRequiredViewAsType(source, R.id.img_banner_bg, "field 'imgBannerBg'",
                ImageView.class);

        target.imgBgSub1 = Utils.findRequiredViewAsType(source, R.id.img_banner_bg_sub_1, "field 'imgBgSub1'",
                ImageView.class);
        target.vSub1Layer = Utils.findRequiredView(source, R.id.v_sub_1_layer, "field 'vSub1Layer'");

        // cardView comes from img_card and adsCardView from card_ads; both are CardViews, so
        // swapping the two ids would still pass the type check.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'cardView'", CardView.class);
        target.imgBannerBg2 = Utils.findRequiredViewAsType(source, R.id.img_banner_bg_2, "field 'imgBannerBg2'",
                ImageView.class);

        target.ivOrgChoose = Utils.findRequiredViewAsType(source, R.id.iv_org_choose, "field 'ivOrgChoose'",
                ImageView.class);

        View viewSearch = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onAppSearchClick'");
        target.imgSearch = Utils.castView(viewSearch, R.id.img_search, "field 'imgSearch'", ImageView.class);
        clickImgSearch = viewSearch;
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppSearchClick(p0);
            }
        });
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctb_header, "field 'toolbarLayout'",
                CollapsingToolbarLayout.class);

        target.vpCommonApps = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpCommonApps'", ViewPager.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);

        // Two refresh headers are bound from separate ids, one CustomRefreshHeader and one
        // RefreshHeader1.
        target.customRefreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header_0,
                "field 'customRefreshHeader'", CustomRefreshHeader.class);
        target.refreshHeaderAds = Utils.findRequiredViewAsType(source, R.id.refresh_header_ads, "field 'refreshHeaderAds'", RefreshHeader1.class);

        View viewCard = Utils.findRequiredView(source, R.id.card_ads, "field 'adsCardView' and method 'onCardAds'");
        target.adsCardView = Utils.castView(viewCard, R.id.card_ads, "field 'adsCardView'", CardView.class);
        clickCardAds = viewCard;
        // As with the other click listeners here, repeat clicks are dropped until the main thread
        // runs its next posted task, so a double tap calls onCardAds once.
        viewCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardAds(p0);
            }
        });

        target.imgMidAds = Utils.findRequiredViewAsType(source, R.id.img_mid_ads, "field 'imgMidAds'", ImageView.class);
        View viewAds = Utils.findRequiredView(source, R.id.iv_banner_ads, "field 'ivBannerAds' and method 'onBannerAds'");
        target.ivBannerAds = Utils.castView(viewAds, R.id.iv_banner_ads, "field 'ivBannerAds'", ImageView.class);
        clickIvBannerAds = viewAds;
        viewAds.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBannerAds(p0);
            }
        });

        target.cardBannerAds = Utils.findRequiredViewAsType(source, R.id.card_banner_ads, "field 'cardBannerAds'", CardView.class);

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        ApplicationAFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled, so the fragment keeps no view references
        // once its view is gone.
        target.banner = null;
        target.rltBar = null;
        target.vPosition = null;
        target.appBarLayout = null;
        target.llShortcutContainer = null;
        target.nsv = null;
        target.rltOrgName = null;
        target.smartRefreshLayout = null;
        target.tvOrgName = null;
        target.signalItem = null;
        target.statusBarView = null;
        target.imgBannerBg = null;
        target.imgBgSub1 = null;
        target.vSub1Layer = null;
        target.cardView = null;
        target.imgBannerBg2 = null;
        target.ivOrgChoose = null;
        target.imgSearch = null;
        target.toolbarLayout = null;
        target.vpCommonApps = null;
        target.indicatorView = null;
        target.customRefreshHeader = null;
        target.refreshHeaderAds = null;
        target.adsCardView = null;
        target.imgMidAds = null;
        target.ivBannerAds = null;
        target.cardBannerAds = null;
        target.coordinatorLayout = null;
        // Each anonymous listener captures target, so leaving it attached would keep the fragment
        // reachable from its view after unbind.
        clickRltOrgName.setOnClickListener(null);
        clickRltOrgName = null;
        clickItemSignal.setOnClickListener(null);
        clickItemSignal = null;
        clickImgSearch.setOnClickListener(null);
        clickImgSearch = null;
        clickCardAds.setOnClickListener(null);
        clickCardAds = null;
        clickIvBannerAds.setOnClickListener(null);
        clickIvBannerAds = null;
    }
}
