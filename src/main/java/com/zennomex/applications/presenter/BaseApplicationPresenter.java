/*
 * Supplies the application home fragment with banners, ad info and everything AppCenter loads.
 * Banner and ad requests go straight to ApiService, and their menu ids are passed through Utils.de
 * before reaching the view. All other data comes from AppCenter. initData initializes AppCenter
 * and registers a listener whose callbacks forward to the view. refreshData and setOrgId drive
 * AppCenter, and detachView unregisters the listener.
 */
package com.zennomex.applications.presenter;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.callback.AppListener;
import com.zennomex.applications.fragment.IBaseApplicationFragment;
import com.zennomex.applications.net.ApiService;
import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Banner;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BaseApplicationPresenter extends BasePresenter<IBaseApplicationFragment> {
    private static final String TAG = "BaseApplicationPresente";
    ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getBannerOrSplash(String organizationId) {
        LogUtils.e(TAG, organizationId);
        // Requests only the "banner" showType for the given organization.
        apiService.getBannerOrSplash("banner", organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBannerAccept,
                        this::onBannerError);
    }

    private void decryptBanners(ArrayList<Banner> banners) {
        for (Banner banner : banners) {
            // Banners without a sub-menu id are left unchanged, so Utils.de only receives
            // non-empty values.
            if (!StringUtils.isEmpty(banner.getSubMenuId())) {
                banner.setSubMenuId(Utils.de(banner.getSubMenuId(), "hipsam"));
            }
        }
    }

    private void onBannerAccept(ArrayList<Banner> banners) {
        decryptBanners(banners);
        getView().onBannerList(banners);
    }

    private void onBannerError(Throwable throwable) {
        getView().onBannerError();
    }

    public void getAppAdsInfo(String organizationId) {
        apiService.getAppAdsInfo2(organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppAdsAccept,
                        this::onAppAdsError);
    }

    private void decryptAppAds(ArrayList<AppAdsInfo2> appAdsInfo2s) {
        for (AppAdsInfo2 appAdsInfo2 : appAdsInfo2s) {
            // The decoded ids are collected in a new list and then copied back into the same list
            // object. The list being looped over cannot be cleared or added to inside the for-each
            // loop.
            ArrayList<String> stringList = new ArrayList<>();
            for (String s : appAdsInfo2.getSubList()) {
                s = Utils.de(s, "hipssm");
                stringList.add(s);
            }
            appAdsInfo2.getSubList().clear();
            appAdsInfo2.getSubList().addAll(stringList);
        }
    }

    private void onAppAdsAccept(ArrayList<AppAdsInfo2> appAdsInfo2s) {
        // A null list is ignored without notifying the view.
        if (appAdsInfo2s != null) {
            decryptAppAds(appAdsInfo2s);
            getView().onAppAdsInfo(true, appAdsInfo2s, "");
        }
    }

    private void onAppAdsError(Throwable throwable) {
        String[] err = getError(throwable);
        // On failure the view gets false, no list, and the message part of getError.
        getView().onAppAdsInfo(false, null, err[1]);
    }

    public void initData() {
        // AppCenter is initialized before the listener is added.
        AppCenter.getInstance().init();
        AppCenter.getInstance().addAppListener(appListener);
    }

    public void refreshData() {
        AppCenter.getInstance().refresh();
    }

    public void setOrgId(String orgId) {
        AppCenter.getInstance().setCurrentOrgId(orgId);
    }

    @Override
    public void detachView() {
        AppCenter.getInstance().removeAppListener(appListener);
        super.detachView();
    }

    /**
     * Each callback forwards straight to the view, and the logged counts require non-null lists.
     */
    private AppListener appListener = new AppListener() {
        @Override
        public void onOrganization(ArrayList<Organization> organizations) {
            LogUtils.e(TAG, "Organization number:" + organizations.size());
            getView().onOrganizations(organizations);
        }

        @Override
        public void onMainApplications(ArrayList<Application> mainApplications) {
            LogUtils.e(TAG, "MainApplications number:" + mainApplications.size());
            // Main applications are shown by the view as shortcut applications.
            getView().onShortcutApplications(mainApplications);
        }

        @Override
        public void onCommonApplications(ArrayList<Application> commonApplications) {
            LogUtils.e(TAG, "CommonApplications number:" + commonApplications.size());
            getView().onCommonApplications(commonApplications);
        }

        @Override
        public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> menuUnReadInfos) {
            getView().onMenuUnReadInfos(menuUnReadInfos);
        }

        @Override
        public void onMaintenanceInfoAccept() {
            getView().onMaintenanceInfo();
        }

        @Override
        public void onComplete() {
            getView().onComplete();
        }

        @Override
        public void onError(int code, String msg) {
            getView().onError(code, msg);
        }

        @Override
        public void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus) {
            getView().onCategoryMenus(categoryMenus);
        }
    };
}
