/*
 * Callbacks through which a BaseApplicationPresenter hands loaded data, completion and errors back
 * to the fragment that created it.
 */
package com.zennomex.applications.fragment;

import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Banner;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

public interface IBaseApplicationFragment extends IBaseFragment {
    void onComplete();

    void onBannerList(ArrayList<Banner> banners);

    void onBannerError();

    void onOrganizations(ArrayList<Organization> organizations);

    void onCommonApplications(ArrayList<Application> commonApplications);

    /**
     * Shortcut apps and category menus have empty defaults, so only fragments that show them need
     * to override these.
     */
    default void onShortcutApplications(ArrayList<Application> applications){}

    default void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus) {}

    void onError(int code,String message);

    void onMaintenanceInfo();

    void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos);

    void onAppAdsInfo(boolean success, ArrayList<AppAdsInfo2> appAdsInfos, String infoType);
}
