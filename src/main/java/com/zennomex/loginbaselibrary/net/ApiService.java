/*
 * Declares the login library's HTTP endpoints as a Retrofit interface, where each method becomes
 * one request and its result arrives through an RxJava Observable. Paths are relative and resolve
 * against the base URL of the Retrofit instance that builds the interface. @Query values go into
 * the URL, @Body objects are serialized by the configured converter, and @Multipart methods send
 * each @Part RequestBody as a named form part. The endpoints cover captcha sending and checking,
 * registration, password reset, tokens, user and device data, update checks and IM tokens.
 * resetPassword alone returns retrofit2.Response, so its callers see the HTTP status and headers
 * as well as the body.
 */
package com.zennomex.loginbaselibrary.net;

import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.AccessToken2;
import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.bean.IMToken;
import com.zennomex.baselibrary.bean.LoginCaptcha;
import com.zennomex.baselibrary.bean.UserDeviceStatus;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.dto.DeviceInfo;
import com.zennomex.baselibrary.dto.DeviceResponse;
import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.dto.RegisterResponse;
import com.zennomex.baselibrary.dto.Response;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * There are two checkCaptcha overloads, and Java picks between them by argument count. The
 * two-argument one checks a captcha key and code. The deprecated three-argument one also sends the
 * account and calls a different path. Several calls send a captchaKey next to a captcha code, and
 * the send-captcha calls return a Captcha object. getAccessToken and getAccessTokenByMicro put
 * their fixed client and grant settings in the URL string, not in form parts.
 */
public interface ApiService {

    /**
     * 获取邮箱验证码
     *  @param email    邮箱
     * @param type
     * @return 验证码相关信息
     */
    @GET("hipspfm/hippius/v1/users/register-email/send-captcha")
    Observable<Captcha> getEmailCaptcha(@Query("email") String email, @Query("type") String type);

    /**
     * 获取手机验证码
     *
     * @param phone       手机号
     * @param countryCode 国家拨号码
     * @return 验证码信息
     */
    @GET("hipspfm/hippius/v1/users/register-phone/send-captcha")
    Observable<Captcha> getPhoneCaptcha(@Query("phone") String phone,
                                        @Query("internationalTelCode") String countryCode,
                                        @Query("type") String type,
                                        @Query("captcha") String captcha,
                                        @Query("captchaKey") String captchaKey);

    /**
     * 校验验证码
     *
     * @param captchaKey 服务端返回的key
     * @param captcha      验证码
     * @return 校验结果
     */
    @GET("hipspfm/hippius/v1/users/captcha/pre-validate")
    Observable<CaptchaCheckResponse> checkCaptcha(@Query("captchaKey") String captchaKey, @Query("captcha") String captcha);

    /**
     * 注册用户
     * @param registerInfo 注册信息
     * @return 注册信息
     */
    @POST("hipspfm/hippius/v1/users/register")
    Observable<RegisterResponse> registerUser(@Query("lastCheckKey") String lastCheckKey, @Body RegisterInfo registerInfo);

    /**
     * 根据用户名或者邮箱重置密码
     *
     * @param account     手机号/邮箱号码
     * @param password    密码
     * @param key   证码相关的key
     * @param captcha     验证码
     * @return 密码修改结果
     */
    @PUT("iam/hzero/v1/users/reset-password/by-account")
    Observable<retrofit2.Response<Response>> resetPassword(@Query("account") String account,
                                                           @Query("password") String password,
                                                           @Query("captchaKey") String key,
                                                           @Query("captcha") String captcha);

    /**
     * 验证码校验
     * @param account 手机号
     * @param key       验证码key
     * @param captcha   验证码内容
     * @return 校验结果
     */
    @GET("iam/hippius/v1/users/public/mobile/phone-email/check-captcha")
    @Deprecated
    Observable<CaptchaCheckResponse> checkCaptcha(@Query("account") String account, @Query("captchaKey")String key, @Query("captcha")String captcha);

    /**
     * 获取access token
     */
    @Multipart
    @POST("oauth/oauth/token?client_id=client&client_secret=secret&grant_type=password&source_type=app")
    Observable<AccessToken> getAccessToken(@Part("username") RequestBody account, @Part("password") RequestBody password, @Part("device_id") RequestBody deviceId, @Part("captcha") RequestBody code, @Part("captchaKey") RequestBody key);


    /**
     * Posts to the same token URL as getAccessToken, with the same username, password and
     * device_id parts. The difference is that it replaces the captcha and captchaKey parts with
     * one part named aptar. Because the grant settings sit in each annotation string, changing
     * them means editing both methods.
     */
    @Multipart
    @POST("oauth/oauth/token?client_id=client&client_secret=secret&grant_type=password&source_type=app")
    Observable<AccessToken> getAccessTokenByMicro(@Part("username") RequestBody account, @Part("password") RequestBody password, @Part("device_id") RequestBody deviceId, @Part("aptar") RequestBody aptar);

    /**
     * 获取当前用户
     */
    @GET("iam/hzero/v1/users/self")
    Observable<UserInfo> getUserInfo();

    /**
     * Same query parameters and response type as checkAppUpdate. The only difference is the extra
     * 0 path segment after v1, so the two reach different server routes.
     */
    @GET("hipsam/hippius/v1/0/apps/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdateOrg(@Query("bundleId") String bundleId,
                                                     @Query("edition") String edition,
                                                     @Query("platform") String platform);

    /**
     * The signature is identical to checkAppUpdateOrg, so callers choose between the two only by
     * which route they want. Nothing is sent in a body; bundleId, edition and platform travel in
     * the query.
     */
    @GET("hipsam/hippius/v1/apps/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdate(@Query("bundleId") String bundleId,
                                                  @Query("edition") String edition,
                                                  @Query("platform") String platform);

    /**
     * 获取第三方token
     * @param grantType
     * @param clientId
     * @param clientSecret
     * @param deviceId
     * @param provider
     * @param openAccessToken
     * @param openId
     * @param channel 渠道
     * @return
     */
    @Multipart
    @POST("oauth/token/open")
    Observable<AccessToken2> thirdPartLogin(@Part("grant_type") RequestBody grantType,
                                            @Part("client_id") RequestBody clientId,
                                            @Part("client_secret") RequestBody clientSecret,
                                            @Part("device_id") RequestBody deviceId,
                                            @Part("provider") RequestBody provider,
                                            @Part("open_access_token") RequestBody openAccessToken,
                                            @Part("open_id") RequestBody openId,
                                            @Part("channel") RequestBody channel);

    /**
     * 第三方绑定
     * @param grantType
     * @param clientId
     * @param clientSecret
     * @param deviceId
     * @param provider
     * @param openAccessToken
     * @param openId
     * @param channel  渠道
     * @return
     */
    @Multipart
    @POST("oauth/open-bind")
    Observable<AccessToken2> bindThirdPart(@Query("access_token") String accessToken,
                                           @Part("grant_type") RequestBody grantType,
                                           @Part("client_id") RequestBody clientId,
                                           @Part("client_secret") RequestBody clientSecret,
                                           @Part("device_id") RequestBody deviceId,
                                           @Part("provider") RequestBody provider,
                                           @Part("open_access_token") RequestBody openAccessToken,
                                           @Part("open_id") RequestBody openId,
                                           @Part("channel") RequestBody channel);
    /**
     * 收集设备信息
     *
     * @return
     */
    @POST("hipsdv/hippius/v1/device/collectDevice")
    Observable<DeviceResponse> collectDevice(@Body DeviceInfo info);


    /**
     * 验证码登录
     * @param grantType
     * @param clientId
     * @param clientSecret
     * @param deviceId
     * @param phone
     * @param sourceType
     * @param userType
     * @param captcha
     * @return
     */
    @Multipart
    @POST("oauth/token/mobile")
    Observable<AccessToken2> mobileCodeLogin(@Part("grant_type") RequestBody grantType,
                                            @Part("client_id") RequestBody clientId,
                                            @Part("client_secret") RequestBody clientSecret,
                                            @Part("device_id") RequestBody deviceId,
                                            @Part("phone") RequestBody phone,
                                            @Part("source_type") RequestBody sourceType,
                                             @Part("user_type") RequestBody userType,
                                             @Part("captcha") RequestBody captcha,
                                              @Part("captchaKey") RequestBody captchaKey);



    /**
     * 发送验证码  验证码登录使用
     *
     * @param phone       手机号
     * @param countryCode 国家拨号码
     * @return 验证码信息
     */
    @GET("oauth/public/send-phone-captcha")
    Observable<LoginCaptcha> getLoginPhoneCaptcha(@Query("phone") String phone,
                                             @Query("internationalTelCode") String countryCode);

    /**
     * IM获取Token
     *  @param platform
     * @return
     */
    @GET("hipsmsg/v1/im/token")
    Observable<IMToken> getIMToken(@Query("platform") String platform);

    /**
     * Looks up a flag for a user and device pair. Only the device side is passed, as the single
     * ime query parameter; no user value appears among this request's parameters.
     */
    @GET("hipsdv/hippius/v1/deviceOperation/getFlagByUserAndDevice")
    Observable<UserDeviceStatus> getUserDeviceStatus(@Query("ime") String ime);

    /**
     * Sends its change as a GET to the secondCheck/update path, so the captcha key, code, phone
     * and telephone code all travel in the URL query. It is the only method here that takes the
     * Authorization header as an argument, so each caller must supply the full header value.
     * bindThirdPart, by contrast, passes its token as a query parameter.
     */
    @GET("hipspfm/hippius/v1/users/secondCheck/update")
    Observable<Response>  bindPhone(@Query("captchaKey") String captchaKey,
                               @Query("captcha") String captcha,
                               @Query("phone") String phone,
                               @Query("internationalTelCode") String internationalTelCode,
                               @Header("Authorization") String authorization);

}
