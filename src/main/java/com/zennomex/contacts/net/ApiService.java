package com.zennomex.contacts.net;

import com.zennomex.baselibrary.bean.BindThirdPartInfo;
import com.zennomex.baselibrary.bean.BusinessCards;
import com.zennomex.baselibrary.bean.ChoiceItem;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.bean.IMToken;
import com.zennomex.baselibrary.bean.QRCode;
import com.zennomex.baselibrary.bean.QRCodeInfo;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.dto.KeyValue;
import com.zennomex.baselibrary.dto.PropertyValue;
import com.zennomex.baselibrary.dto.TenantEmployeeId;

import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The contacts and "me" endpoints. Paths are relative to the base URL set up in RetrofitClient;
 * the "Org" variants are the ones used when Constants.MULTI_TENANT is false.
 */
public interface ApiService {

    // ------------------------------------------------------------------ contacts

    /**
     * The signed-in user's tenants with their top-level units.
     */
    @GET("hipspfm/hippius/v1/contact/main")
    Observable<ArrayList<ContactMain>> getContactMain();

    /**
     * One unit of the tenant's tree; without a unit id, the tenant's top level.
     */
    @GET("hipspfm/hippius/v1/contact/{tenantId}/units")
    Observable<UnitInfo> getUnitInfo(@Path("tenantId") String tenantId, @Query("unitId") String unitId);

    /**
     * Employees of the user's tenants whose name, number or user name contains the keyword; page
     * counts from 0.
     */
    @GET("hipspfm/hippius/v1/contact/search/employees")
    Observable<ContactSearch<ContactSearch.Employee>> searchEmployees(@Query("keyword") String keyword,
                                                                      @Query("page") int page,
                                                                      @Query("size") int size);

    /**
     * Same rules as searchEmployees, for units: page counts from 0.
     */
    @GET("hipspfm/hippius/v1/contact/search/units")
    Observable<ContactSearch<ContactSearch.Unit>> searchUnits(@Query("keyword") String keyword,
                                                              @Query("page") int page,
                                                              @Query("size") int size);

    @GET("hipspfm/hippius/v1/users/{userId}/userInfo")
    Observable<UserInfo> getUserInfo(@Path("userId") String userId);

    /**
     * Same path and answer as getUserInfo.
     */
    @GET("hipspfm/hippius/v1/users/{userId}/userInfo")
    Observable<UserInfo> getUserInfoOrg(@Path("userId") String userId);

    /**
     * The tenant records of an employee: by tenant and employee id, by employee number, or (type
     * "im") by user id; with none of them, the signed-in user's own.
     */
    @GET("hipspfm/hippius/v1/contact/detailV2")
    Observable<ArrayList<TenantUserInfo>> getTenantUserInfos(@Query("organizationId") String tenantId,
                                                             @Query("employeeNum") String employeeNum,
                                                             @Query("employeeId") String employeeId,
                                                             @Query("userId") String userId,
                                                             @Query("type") String type);

    /**
     * The tenant in the path is fixed at 0; the query parameters mean the same as in
     * getTenantUserInfos.
     */
    @GET("hipspfm/hippius/v1/contact/0/detail")
    Observable<ArrayList<TenantUserInfo>> getTenantUserInfosOrg(@Query("organizationId") String tenantId,
                                                                @Query("employeeNum") String employeeNum,
                                                                @Query("employeeId") String employeeId,
                                                                @Query("userId") String userId,
                                                                @Query("type") String type);

    // ------------------------------------------------------------------ tenant membership

    /**
     * Joins the tenant the user was added to; 204 when joined.
     */
    @POST("hipspfm/hippius/v1/contact/join")
    Observable<Response<ResponseBody>> joinTenant(@Body TenantEmployeeId tenantEmployeeId);

    /**
     * The IM token for the given platform, from the message service rather than under hipspfm.
     */
    @GET("hipsmsg/v1/im/token")
    Observable<IMToken> getIMToken(@Query("platform") String platform);

    /**
     * Changes one property of the user's own staff record.
     */
    @PUT("hipspfm/hippius/v1/contact/{tenantId}/employees/{employeeId}/property")
    Observable<com.zennomex.baselibrary.dto.Response> updateStaffInfo(@Path("tenantId") String tenantId,
                                                                      @Path("employeeId") String employeeId,
                                                                      @Body PropertyValue propertyValue);

    /**
     * The values to choose from for the employee's choice properties.
     */
    @GET("hipspfm/hippius/v1/contact/employees/{employeeId}/choices")
    Observable<ArrayList<ChoiceItem>> getContactChoiceList(@Path("employeeId") String employeeId);

    // ------------------------------------------------------------------ my profile

    /**
     * Uploads an image to the public bucket; the answer is the file's URL as plain text.
     */
    @Multipart
    @POST("hfle/v1/files/multipart?bucketName=public")
    Observable<String> uploadImage(@Part MultipartBody.Part file);

    /**
     * Changes one field of the user's own profile, given as a key and its new value.
     */
    @PUT("hipspfm/hippius/v1/users/self/userInfo")
    Observable<com.zennomex.baselibrary.dto.Response> updateUserInfo(@Body KeyValue keyValue);

    /**
     * The region as the profile shows it.
     */
    @GET("hipspfm/hippius/v1/regions/{regionId}")
    Observable<Region> getRegion(@Path("regionId") String regionId, @Query("lang") String lang);

    /**
     * All countries, with names in the language lang.
     */
    @GET("hipspfm/hippius/v1/regions/countries")
    Observable<ArrayList<Region>> getCountryList(@Query("lang") String lang);

    /**
     * The regions of a country, or inside a region when regionId is given.
     */
    @GET("hipspfm/hippius/v1/regions")
    Observable<ArrayList<Region>> getRegionList(@Query("countryId") String countryId,
                                                @Query("regionId") String regionId,
                                                @Query("lang") String lang);

    /**
     * The region id goes in the query string; there is no body.
     */
    @PUT("hipspfm/hippius/v1/users/self/region")
    Observable<com.zennomex.baselibrary.dto.Response> updateRegion(@Query("regionId") String regionId);

    // ------------------------------------------------------------------ card background

    @GET("hipspfm/hippius/v1/businessCards")
    Observable<ArrayList<BusinessCards>> getAllCards();

    /**
     * The card the user saved as background; 204 (no card) when none is saved.
     */
    @GET("hipspfm/hippius/v1/businessCards/saved")
    Observable<BusinessCards> getSaveCard();

    /**
     * With Response<ResponseBody>, Retrofit delivers a non-2xx status as a normal answer with
     * isSuccessful() false, not as an error. Callers must check it; the same holds for every
     * method typed this way.
     */
    @POST("hipspfm/hippius/v1/businessCards/{cardId}/save")
    Observable<Response<ResponseBody>> saveBussinessCard(@Path("cardId") String cardId);

    /**
     * Clears the saved card; getSaveCard answers 204 afterwards.
     */
    @DELETE("hipspfm/hippius/v1/businessCards/saved")
    Observable<Response<ResponseBody>> deleteBussinessCard();

    // ------------------------------------------------------------------ QR code

    /**
     * The tenant's QR code kinds: where to ask for each and its payload template.
     */
    @GET("hipspfm/hippius/v1/qrcode/{tenantId}/settings")
    Observable<ArrayList<QRCodeInfo>> getQRCodeInfos(@Path("tenantId") String tenantId);

    @POST
    Observable<QRCode> getQRCode(@Url String url, @Body QRCode qrCode);

    // ------------------------------------------------------------------ bound accounts

    @GET("hipspfm/hippius/v1/users/self/open-accounts")
    Observable<ArrayList<BindThirdPartInfo>> getThirdPartInfos();

    /**
     * appCode comes first here but last in BindThirdPartFragmentPresenter.bindThirdPart. The open
     * id and token are sent in the query string.
     */
    @POST("hipspfm/hippius/v1/users/self/open-accounts")
    Observable<Response<ResponseBody>> bindThirdPart(@Query("appCode") String appCode,
                                                     @Query("openId") String openId,
                                                     @Query("accessToken") String accessToken);

    /**
     * appCode as listed by getThirdPartInfos, e.g. qq, wechat or sina.
     */
    @DELETE("hipspfm/hippius/v1/users/self/open-accounts/{appCode}")
    Observable<Response<ResponseBody>> unBindThirdPart(@Path("appCode") String appCode);

    /**
     * Sends a code by SMS to the phone.
     */
    @GET("hipspfm/hippius/v1/users/self/phone/send-captcha")
    Observable<com.zennomex.baselibrary.dto.Response> sendPhoneCaptcha(@Query("phone") String phone);

    /**
     * Checks the code sent to the bound phone (type 0) or binds the new phone it was sent to
     * (type 1).
     */
    @PUT("hipspfm/hippius/v1/users/self/phone")
    Observable<com.zennomex.baselibrary.dto.Response> checkPhone(@Query("type") int type,
                                                                 @Query("phone") String phone,
                                                                 @Query("captcha") String captcha);
}
