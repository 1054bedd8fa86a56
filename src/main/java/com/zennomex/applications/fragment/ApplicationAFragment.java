package com.zennomex.applications.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.activity.AppSearchActivity;
import com.zennomex.applications.adapter.CommonAppPagerAdapter;
import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Banner;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.MultiPageEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.IndicatorView;
import com.zennomex.baselibrary.widget.MyNestedScrollView;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.baselibrary.widget.RefreshHeader1;
import com.zennomex.baselibrary.widget.SignalItem;
import com.zennomex.baselibrary.widget.refresh.CustomRefreshHeader;
import com.zennomex.webview.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The workbench tab (route /application/appafragment): the organization bar (switches the
 * organization when the user has several), the banners of the organization, its main apps as
 * shortcuts, the common apps in pages of ten with a "more" entry that opens all applications, the
 * ads, and the search and download-centre entries. Common apps show on one page unless the
 * multi-page switch of the application list is on.
 */
public class ApplicationAFragment extends BaseApplicationFragment implements IBaseHomeActivity.OnTenantChangeListener {
    private static final int PAGE_SIZE = 10;

    com.zennomex.baselibrary.widget.banner.Banner banner;
    RelativeLayout rltBar;
    View vPosition;
    AppBarLayout appBarLayout;
    LinearLayout llShortcutContainer;
    MyNestedScrollView nsv;
    RelativeLayout rltOrgName;
    SmartRefreshLayout smartRefreshLayout;
    TextView tvOrgName;
    SignalItem signalItem;
    View statusBarView;
    ImageView imgBannerBg;
    ImageView imgBgSub1;
    View vSub1Layer;
    CardView cardView;
    ImageView imgBannerBg2;
    ImageView ivOrgChoose;
    ImageView imgSearch;
    CollapsingToolbarLayout toolbarLayout;
    ViewPager vpCommonApps;
    IndicatorView indicatorView;
    CustomRefreshHeader customRefreshHeader;
    RefreshHeader1 refreshHeaderAds;
    CardView adsCardView;
    ImageView imgMidAds;
    ImageView ivBannerAds;
    CardView cardBannerAds;
    CoordinatorLayout coordinatorLayout;

    private TextView tvBannerTitle;
    private TextView tvMidAdsTitle;
    private TextView tvBannerAdsTitle;

    private final ArrayList<Organization> organizations = new ArrayList<>();
    private String bannerOrgId;
    private final ArrayList<Application> commonApps = new ArrayList<>();
    // what the pager shows: the common apps (one page of them unless multi-page is on) and "more"
    private final ArrayList<Application> pageApps = new ArrayList<>();
    private final ArrayList<Banner> banners = new ArrayList<>();
    private AppAdsInfo2 midAds;
    private AppAdsInfo2 bannerAds;
    private CommonAppPagerAdapter pagerAdapter;
    private boolean multiPage;
    private Disposable multiPageDisposable;

    public static ApplicationAFragment newInstance() {
        return new ApplicationAFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.app_fragment_application_a;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        View root = getRootView();
        tvBannerTitle = root.findViewById(R.id.tv_banner_title);
        tvMidAdsTitle = root.findViewById(R.id.tv_mid_ads_title);
        tvBannerAdsTitle = root.findViewById(R.id.tv_banner_ads_title);
        multiPage = SPConfig.getBoolean("sp_app_multi_page" + SPConfig.getString("sp_userid", ""), false);
        multiPageDisposable = RxBus.get().register(MultiPageEvent.class, AndroidSchedulers.mainThread(), event -> {
            multiPage = event.open;
            showCommonApps();
        });

        pagerAdapter = new CommonAppPagerAdapter(getContext(), getChildFragmentManager(), pageApps);
        pagerAdapter.setPageSize(PAGE_SIZE);
        vpCommonApps.setAdapter(pagerAdapter);
        indicatorView.setUpWithViewPager(vpCommonApps);

        banner.setImageLoader((context, item, imageView) ->
                ImageLoadUtils.loadImageWithOrgId(imageView, ((Banner) item).getPicUrl(), "hippius-submenu",
                        ((Banner) item).getTenantId(), R.drawable.app_banner_default))
                .setOnBannerListener(position -> onBannerClick(banners.get(position)));
        // The banner's own pager says which banner is shown; its title is shown below it.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                ((ViewPager) banner.getChildAt(i)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        showBannerTitle(position);
                    }
                });
            }
        }
        refreshHeaderAds.setPullListener(new RefreshHeader1.PullListener() {
            @Override
            public void onPulling(float percent, int offset, int height, int maxDragHeight) {
                customRefreshHeader.onPulling(percent, offset, height, maxDragHeight);
            }

            @Override
            public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
                // released far enough: refresh
                if (percent >= 1f) {
                    refresh();
                }
            }
        });
        adsCardView.setVisibility(View.GONE);
        cardBannerAds.setVisibility(View.GONE);
        ivOrgChoose.setVisibility(View.GONE);
        if (getActivity() instanceof IBaseHomeActivity) {
            ((IBaseHomeActivity) getActivity()).addTenantChangeListener(this);
        }

        super.onBindView(savedInstanceState);
        refresh();
    }

    @Override
    protected void refresh() {
        customRefreshHeader.onRefreshing();
        super.refresh();
    }

    // ------------------------------------------------------------------ lists from the AppCenter

    @Override
    public void onOrganizations(ArrayList<Organization> list) {
        organizations.clear();
        organizations.addAll(list);
        ivOrgChoose.setVisibility(organizations.size() > 1 ? View.VISIBLE : View.GONE);
        Organization current = AppCenter.getInstance().getCurrentOrganization();
        if (current == null) {
            return;
        }
        tvOrgName.setText(current.getOrganizationName());
        if (!current.getOrganizationId().equals(bannerOrgId)) {
            bannerOrgId = current.getOrganizationId();
            getPresenter().getBannerOrSplash(bannerOrgId);
            getPresenter().getAppAdsInfo(bannerOrgId);
            if (getActivity() instanceof IBaseHomeActivity) {
                ((IBaseHomeActivity) getActivity()).setCurrentTenant(current.getOrganizationId(), current.getOrganizationName());
            }
        }
    }

    @Override
    public void onCommonApplications(ArrayList<Application> applications) {
        commonApps.clear();
        commonApps.addAll(applications);
        showCommonApps();
    }

    private void showCommonApps() {
        pageApps.clear();
        int shown = multiPage ? commonApps.size() : Math.min(commonApps.size(), PAGE_SIZE - 1);
        pageApps.addAll(commonApps.subList(0, shown));
        Application more = new Application();
        more.setMenuType("application_type_more");
        pageApps.add(more);
        pagerAdapter.notifyDataSetChanged();
        indicatorView.setNum(pagerAdapter.getCount());
        indicatorView.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /** The main apps as a row of shortcuts. */
    @Override
    public void onShortcutApplications(ArrayList<Application> applications) {
        llShortcutContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Application application : applications) {
            View item = inflater.inflate(R.layout.app_item_shortcut, llShortcutContainer, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(application.getMenuName());
            ImageLoadUtils.loadImageWithOrgId(item.findViewById(R.id.iv_icon), application.getMenuIcon(), "hippius-submenu",
                    AppCenter.getInstance().getTenantIdByMenuId(application.getMenuId()), R.drawable.app_default_app_icon);
            item.setOnClickListener(v -> openApplication(application));
            llShortcutContainer.addView(item);
        }
        llShortcutContainer.setVisibility(applications.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos) {
        pagerAdapter.notifyMenuUnReadInfos(unReadInfos);
        int total = 0;
        for (MenuUnReadInfo info : unReadInfos) {
            total += info.getMessageCount() == null ? 0 : info.getMessageCount();
        }
        if (getActivity() instanceof IBaseHomeActivity) {
            ((IBaseHomeActivity) getActivity()).setBadgeViewCount("app", total);
        }
    }

    @Override
    public void onMaintenanceInfo() {
    }

    @Override
    public void onComplete() {
        if (customRefreshHeader != null) {
            customRefreshHeader.onFinish(true);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (customRefreshHeader != null) {
            customRefreshHeader.onFinish(false);
        }
        Toast(message);
    }

    // ------------------------------------------------------------------ banners and ads

    @Override
    public void onBannerList(ArrayList<Banner> list) {
        banners.clear();
        banners.addAll(list);
        banner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setImages(banners).start();
        showBannerTitle(0);
    }

    private void showBannerTitle(int position) {
        if (banners.isEmpty()) {
            tvBannerTitle.setVisibility(View.GONE);
            return;
        }
        tvBannerTitle.setVisibility(View.VISIBLE);
        tvBannerTitle.setText(banners.get(position % banners.size()).getMaterialTitle());
    }

    @Override
    public void onBannerError() {
        onBannerList(new ArrayList<>());
    }

    @Override
    public void onAppAdsInfo(boolean success, ArrayList<AppAdsInfo2> appAdsInfos, String infoType) {
        midAds = null;
        bannerAds = null;
        if (success) {
            for (AppAdsInfo2 ads : appAdsInfos) {
                if ("banner".equals(ads.getPosition())) {
                    bannerAds = ads;
                } else if (midAds == null) {
                    midAds = ads;
                }
            }
        }
        showAds(midAds, adsCardView, imgMidAds, tvMidAdsTitle);
        showAds(bannerAds, cardBannerAds, ivBannerAds, tvBannerAdsTitle);
    }

    private void showAds(AppAdsInfo2 ads, CardView card, ImageView image, TextView title) {
        card.setVisibility(ads == null ? View.GONE : View.VISIBLE);
        if (ads != null) {
            title.setText(ads.getTitle());
            ImageLoadUtils.loadImageWithOrgId(image, ads.getCoverImage(), "hippius-submenu", ads.getOrganizationId(),
                    R.drawable.app_banner_default);
        }
    }

    private void onBannerClick(Banner item) {
        if (!StringUtils.isEmpty(item.getSubMenuId())) {
            Application application = AppCenter.getInstance().findApplication(item.getSubMenuId(), null);
            if (application != null) {
                application.setBannerSplashExtra(item.getPageArgs());
                openApplication(application);
                return;
            }
        }
        if (!StringUtils.isEmpty(item.getRedirectUrl())) {
            WebActivity.startActivity(getActivity(), item.getRedirectUrl());
        }
    }

    /** An ad opens the first of its sub-applications that the user has, else its page. */
    private void openAds(AppAdsInfo2 ads) {
        if (ads == null) {
            return;
        }
        if (ads.getSubList() != null) {
            for (String menuId : ads.getSubList()) {
                Application application = AppCenter.getInstance().findApplication(menuId, null);
                if (application != null) {
                    openApplication(application);
                    return;
                }
            }
        }
        if (!StringUtils.isEmpty(ads.getRedirectUrl())) {
            WebActivity.startActivity(getActivity(), ads.getRedirectUrl());
        }
    }

    public void onCardAds(View view) {
        openAds(midAds);
    }

    public void onBannerAds(View view) {
        openAds(bannerAds);
    }

    // ------------------------------------------------------------------ bar

    /** Lets the user pick another of the organizations. */
    public void onRltBarClick(View view) {
        if (organizations.size() < 2) {
            return;
        }
        String[] names = new String[organizations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = organizations.get(i).getOrganizationName();
        }
        OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(getContext(), names);
        dialog.setOptionsPopupDialogListener(which -> setMasterOrganization(organizations.get(which).getOrganizationId()));
        dialog.show();
    }

    @Override
    public void onTenantChange(String tenantId, String tenantName) {
        setMasterOrganization(tenantId);
    }

    public void onDownloadClick() {
        ARouter.getInstance().build("/apps/downloadactivity")
                .withInt("PAGE_COLOR", R.color.app_page_color)
                .withString("PAGE_CODE", "app")
                .navigation(getContext());
    }

    public void onAppSearchClick(View view) {
        AppSearchActivity.startActivity(getActivity(), false, commonApps, true);
    }

    // ------------------------------------------------------------------ opening

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    @Override
    protected ArrayList<Application> getApplicationsByUrl(String url) {
        return AppCenter.getInstance().getApplicationsByUrl(url);
    }

    @Override
    protected void refreshUnReadNum() {
        AppCenter.getInstance().getMenuUnReadInfos();
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof IBaseHomeActivity) {
            ((IBaseHomeActivity) getActivity()).removeTenantChangeListener(this);
        }
        if (multiPageDisposable != null) {
            multiPageDisposable.dispose();
        }
        super.onDestroyView();
    }
}
