/*
 * Declares the Retrofit endpoints used by the application presenters: ad status, banners, menu
 * maintenance, unread message counts, the menu tree, and two POST calls that save a new menu
 * order. Each method returns an RxJava Observable, so no request is sent until a caller
 * subscribes.
 */
package com.zennomex.applications.net;

import com.zennomex.baselibrary.bean.AppAdsInfo;
import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Banner;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.dto.SortMenuInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * BaseApplicationPresenter calls getAppAdsInfo2 instead; this one yields a single AppAdsInfo
     * rather than a list.
     */
    @Deprecated
    @GET("hipsam/hippius/v1/ads/checkStatus")
    Observable<AppAdsInfo> getAppAdsInfo(@Query("organizationId") String organizationId);

    @GET("hipsam/hippius/v1/ads/checkStatusV2")
    Observable<ArrayList<AppAdsInfo2>> getAppAdsInfo2(@Query("organizationId") String organizationId);

    @GET("hipsam/hippius/v1/banner/getBannerOrSplash")
    Observable<ArrayList<Banner>> getBannerOrSplash(@Query("showType") String showType,
                                                    @Query("organizationId") String organizationId);

    @GET("hipssm/hippius/v1/menuMaintenance/getMenuMaintenance")
    Observable<ArrayList<AppMaintenanceList>> getMaintenanceList();

    @GET("hipssm/hippius/v1/subapp-messages/list")
    Observable<ArrayList<MenuUnReadInfo>> getMenuUnReadInfos(@Query("menuIds") String menuIds);

    @GET("hipssm/hippius/v1/submenu/appUpdateSceForOneToMany")
    Observable<Menus> getMenus();

    /**
     * Both sort endpoints take the same SortMenuInfo body: an organization id plus menu ids with
     * 1-based sequence numbers, as built by BaseAppActivityPresenter.
     */
    @POST("hipssm/hippius/v1/submenuAttach/sortCommonMenu")
    Observable<Response> sortCommonMenu(@Body SortMenuInfo sortMenuInfo);

    @POST("hipssm/hippius/v1/submenuAttach/sortMainMenu")
    Observable<Response> sortAreaMenu(@Body SortMenuInfo sortMenuInfo);
}
