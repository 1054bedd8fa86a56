/*
 * Declares the Retrofit endpoints the main library calls. Each method returns an RxJava Observable
 * that performs its HTTP request when subscribed. HomeActivityPresenter picks between the paired
 * variants according to Constants.MULTI_TENANT.
 */
package com.zennomex.mainlibrary.net;

import com.zennomex.baselibrary.bean.AdsInfo;
import com.zennomex.baselibrary.bean.AppTheme;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.dto.DeviceInfo;
import com.zennomex.baselibrary.dto.DeviceResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Takes the same query parameters as checkAppUpdate; only the path differs, carrying a literal
     * 0 segment after v1.
     */
    @GET("hipsam/hippius/v1/0/apps/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdateOrg(@Query("bundleId") String bundleId,
                                                     @Query("edition") String edition,
                                                     @Query("platform") String platform);

    /**
     * A third update-check path with the same three query parameters as the other two.
     */
    @GET("hipsam/hippius/v1/apps/public/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdatePublic(@Query("bundleId") String bundleId,
                                                        @Query("edition") String edition,
                                                        @Query("platform") String platform);

    @GET("hipsam/hippius/v1/apps/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdate(@Query("bundleId") String bundleId,
                                                  @Query("edition") String edition,
                                                  @Query("platform") String platform);

    /**
     * The three strings go out as query parameters in the order given; the presenter passes
     * splash, video and 0.
     */
    @GET("hipsam/hippius/v1/banner/getBannerOrSplash")
    Observable<ArrayList<AdsInfo>> getBannerOrSplash(@Query("showType") String showType,
                                                     @Query("splashType") String splashType,
                                                     @Query("organizationId") String organizationId);

    /**
     * getUserInfo and getUserInfoOrg map to the identical path, so both send the same request;
     * userId fills the {userId} segment.
     */
    @GET("hipspfm/hippius/v1/users/{userId}/userInfo")
    Observable<UserInfo> getUserInfo(@Path("userId") String userId);

    @GET("hipspfm/hippius/v1/users/{userId}/userInfo")
    Observable<UserInfo> getUserInfoOrg(@Path("userId") String userId);

    @GET("hipspfm/hippius/v1/contact/detailV2")
    Observable<ArrayList<TenantUserInfo>> getTenantUserInfos(@Query("employeeId") String employeeId,
                                                             @Query("organizationId") String organizationId);

    @GET("hipspfm/hippius/v1/contact/0/detail")
    Observable<ArrayList<TenantUserInfo>> getTenantUserInfosOrg(@Query("employeeId") String employeeId,
                                                                @Query("organizationId") String organizationId);

    /**
     * Response<Void> exposes the status and headers without parsing a body.
     */
    @GET("hipsst/hippius/v1/userSurvey/collectUserSurvey")
    Observable<Response<Void>> collectUserSurvey();

    @GET("hipsam/hippius/v1/themes/checkStatus")
    Observable<AppTheme> getAppTheme(@Query("organizationId") String organizationId);

    /**
     * The DeviceInfo object is serialized as the POST body by the converter configured on the
     * Retrofit instance.
     */
    @POST("hipsdv/hippius/v1/device/collectDevice")
    Observable<DeviceResponse> collectDevice(@Body DeviceInfo deviceInfo);
}
