/*
 * Drives the home screen's background work: on construction it reports device info, and its public
 * methods fetch app-version flags, the theme, user and tenant profiles, global options and splash
 * ads over Retrofit. Results reach the IHomeActivity view or are posted as sticky RxBus events.
 * Most responses are observed on the main thread. The splash flow stays on an io thread because it
 * reads and writes the greenDAO cache and deletes files, and it posts only the final download list
 * to the main looper. The options config key is written by both the version check and getOptions,
 * so whichever result arrives first decides the stored options.
 */
package com.zennomex.mainlibrary.presenter;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.AdsInfo;
import com.zennomex.baselibrary.bean.AppTheme;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.dto.DeviceInfo;
import com.zennomex.baselibrary.dto.DeviceResponse;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TAdsForbidden;
import com.zennomex.baselibrary.greendao.bean.TAdsInfo;
import com.zennomex.baselibrary.greendao.gen.TAdsForbiddenDao;
import com.zennomex.baselibrary.greendao.gen.TAdsInfoDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.OptionsEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.mainlibrary.activity.IHomeActivity;
import com.zennomex.mainlibrary.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class HomeActivityPresenter extends BasePresenter<IHomeActivity> {
    private static final String TAG = "HomeActivityPresenter";
    /**
     * Per-tab popup heights, kept as strings and parsed on each getTabPopHeight call; there are
     * six entries, so valid positions are 0 to 5.
     */
    private String[] tabPopHeights = {"0.5", "0.5", "0.5", "0.5", "0.5", "0.5"};

    /**
     * Height-to-width ratios of the candidate splash image sizes, compared against the device
     * ratio in the two best-size methods; for example 1920/1080 is about 1.778.
     */
    private float scale1080_1920 = 1920.f / 1080.f;
    private float scale1080_2340 = 2340.f / 1080.f;
    private float scale1080_1470 = 1470.f / 1080.f;
    private float scale1080_1840 = 1840.f / 1080.f;
    private float scale1242_1908 = 1908.f / 1242.f;
    private float scale1242_2388 = 2388.f / 1242.f;

    /**
     * Read once in the constructor; used as the suffix of the cached profile keys and, encoded, as
     * the userId path segment.
     */
    private String mUserId;
    private ApiService apiService;
    private com.zennomex.baselibrary.net.ApiService globalApiService;
    /**
     * Last profile and tenant list received by this presenter's user-info request;
     * onUserInfoComplete posts them together.
     */
    private UserInfo userInfo;
    private ArrayList<TenantUserInfo> tenantUserInfos;
    private TAdsInfoDao tAdsInfoDao;
    private TAdsForbiddenDao tAdsForbiddenDao;
    /**
     * In-memory snapshot of the cached splash rows. It is reloaded in onSplashAccept and shrunk by
     * deleteExpireSplashCache before the download check reads it.
     */
    private List<TAdsInfo> tAdsInfos;
    private Gson mGson;

    /**
     * Every field that the request path touches is assigned before collectDeviceInfo, so
     * constructing the presenter already fires the device report.
     */
    public HomeActivityPresenter() {
        mUserId = SPConfig.getString("sp_userid", "");
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        globalApiService = RetrofitClient.getInstance().getService(com.zennomex.baselibrary.net.ApiService.class);
        tAdsInfoDao = GreenDaoManager.getInstance().getDaoSession().getTAdsInfoDao();
        tAdsForbiddenDao = GreenDaoManager.getInstance().getDaoSession().getTAdsForbiddenDao();
        mGson = new Gson();
        collectDeviceInfo();
    }

    private void collectDeviceInfo() {
        // Fire-and-forget: both callbacks are empty, so the response and any error are dropped.
        // Observing on io keeps them off the main thread.
        apiService.collectDevice(DeviceInfo.getDeviceInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onCollectAccept, this::onError);
    }

    /**
     * Returns the 1-based position of the first array element whose iconCode equals the argument.
     * It returns -1 for an empty code, no match, or a JSON parse failure.
     */
    public int getIconIndex(String iconCode) {
        //图标统一管理
        if (StringUtils.isEmpty(iconCode))
            return -1;
        try {
            JSONArray array = new JSONArray("[]");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (iconCode != null && iconCode.equals(jsonObject.optString("iconCode")))
                    return i + 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sends the package name as bundleId, the installed version as edition and android as
     * platform. The endpoint variant depends on Constants.MULTI_TENANT, and results land on the
     * main thread.
     */
    public void checkAppUpdate() {
        String appId = Hippius.getApplicationContext().getPackageName();
        Observable<AppVersionResponse> observable;
        if (Constants.MULTI_TENANT)
            observable = apiService.checkAppUpdate(appId, DeviceUtil.getAppVersion(), "android");
        else {
            observable = apiService.checkAppUpdateOrg(appId, DeviceUtil.getAppVersion(), "android");
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppVersionAccept, this::onAppVersionError);
    }

    /**
     * Positions at or past the array end return 0 directly. A negative position throws inside the
     * try and also yields 0, as does an entry that fails to parse. Example: position 2 gives 0.5f,
     * position 6 gives 0.
     */
    public float getTabPopHeight(int position) {
        try {
            if (position < tabPopHeights.length) {
                LogUtils.e(TAG, position + "=====" + tabPopHeights[position]);
                return Float.valueOf(tabPopHeights[position]);
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    public void getAppTheme(String organizationId) {
        apiService.getAppTheme(organizationId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppTheme, this::onAppThemeError);
    }

    private void onAppTheme(AppTheme appTheme) {
        // A null theme produces no view callback at all, unlike an error, which reports false with
        // a null theme.
        if (appTheme != null) {
            getView().onAppTheme(true, appTheme);
        }
    }

    private void onAppThemeError(Throwable throwable) {
        getView().onAppTheme(false, null);
    }

    /**
     * Does nothing when the response is failed. Otherwise it stores the encryption flag and then
     * the watermark options. With watermark Y it stores two options and posts a sticky
     * OptionsEvent; otherwise it stores an empty list and posts no event. Either way the options
     * key becomes non-null, so a later getOptions result is ignored.
     */
    private void onAppVersionAccept(AppVersionResponse appVersionResponse) {
        if (!appVersionResponse.isFailed()) {
            if ("Y".equals(appVersionResponse.getKeyEncrypt())) {
                Hippius.putConfig("encrypt_primary_key", true);
            } else {
                Hippius.putConfig("encrypt_primary_key", false);
            }
            if ("Y".equals(appVersionResponse.getWatermark())) {
                ArrayList<Option> options = new ArrayList<>();
                Option waterMarkTypeOption = new Option();
                waterMarkTypeOption.setOptionType(Option.OptionType.WATER_MARK_TYPE);
                waterMarkTypeOption.setOptionValue(appVersionResponse.getWaterMarkType());
                options.add(waterMarkTypeOption);
                Option waterMarkPageOption = new Option();
                waterMarkPageOption.setOptionType(Option.OptionType.WATER_MARK_PAGE);
                waterMarkPageOption.setOptionValue(appVersionResponse.getWaterMarkPage());
                options.add(waterMarkPageOption);
                Hippius.putConfig("options", options);
                RxBus.get().postSticky(new OptionsEvent());
            } else {
                Hippius.putConfig("options", new ArrayList<Option>());
            }
            // The screenshot policy and the sticky response are published for every non-failed
            // response, even when no newer version exists.
            getView().onForbidScreenShot(appVersionResponse.isForbidScreenShot());
            RxBus.get().postSticky(appVersionResponse);
            // The update prompt appears only when Utils.versionBigThan reports the server edition
            // as greater than the installed version.
            if (Utils.versionBigThan(appVersionResponse.getEdition(), DeviceUtil.getAppVersion())) {
                onAppUpdate(appVersionResponse);
            }
        }
    }

    private void onAppUpdate(AppVersionResponse appVersionResponse) {
        // Force is true only for the exact string Y; any other value, or null, gives an optional
        // update.
        getView().onAppUpdate(appVersionResponse, "Y".equals(appVersionResponse.getForce()));
    }

    private void onAppVersionError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void updateSplash() {
        // There is no observeOn, so onSplashAccept runs on an io thread, which keeps its database
        // and file work off the main thread.
        apiService.getBannerOrSplash("splash", "video", "0")
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSplashAccept, this::onSplashError);
    }

    /**
     * Replaces the ids in place with their decoded form; subMenuId is decoded only when it is
     * non-empty.
     */
    private void decryptAdsId(ArrayList<AdsInfo> adsInfos) {
        for (AdsInfo info : adsInfos) {
            info.setId(Utils.de(info.getId(), "hipsam"));
            if (!StringUtils.isEmpty(info.getSubMenuId()))
                info.setSubMenuId(Utils.de(info.getSubMenuId(), "hipsam"));
        }
    }

    /**
     * The order of steps matters. Ids are decoded before they are compared with cached rows, and
     * picUrl is resolved to the best size before isSplashNeedDownload compares it. Expired rows
     * are removed from tAdsInfos first, so the download check sees only live ones. An empty server
     * list clears the whole cache and returns.
     */
    private void onSplashAccept(ArrayList<AdsInfo> adsInfos) {
        decryptAdsId(adsInfos);
        convertBestSize(adsInfos);
        tAdsInfos = tAdsInfoDao.queryBuilder().list();
        deleteExpireSplashCache(adsInfos);
        if (adsInfos.size() == 0)
            return;
        ArrayList<AdsInfo> needDownloads = new ArrayList<>();
        for (AdsInfo info : adsInfos) {
            if (isSplashNeedDownload(info))
                needDownloads.add(info);
        }
        if (needDownloads.size() > 0) {
            // The view is touched only from the main looper, because this method runs on the io
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getView().onSplashDownload(needDownloads);
                }
            });
        }
    }

    /**
     * Full-screen ads (showIconFlag 0) use the whole screen's height/width ratio; other ads
     * subtract the splash icon height first. The chosen URL replaces picUrl only when it is
     * non-empty.
     */
    private void convertBestSize(ArrayList<AdsInfo> adsInfos) {
        int splashIconHeight = DeviceUtil.getSplashIconHeight();
        Point point = DeviceUtil.getScreenSize();
        for (AdsInfo info : adsInfos) {
            if (info.getShowIconFlag() == 0) {
                float scale = (point.y * 1.f) / (point.x * 1.f);
                String bestSize = getFullScreenBestSize(info, scale);
                if (!StringUtils.isEmpty(bestSize))
                    info.setPicUrl(bestSize);
            } else {
                float scale = (point.y * 1.f - splashIconHeight) / (point.x * 1.f);
                String bestSize = getIconScreenBestSize(info, scale);
                if (!StringUtils.isEmpty(bestSize))
                    info.setPicUrl(bestSize);
            }
            LogUtils.e(TAG, info.getPicUrl());
        }
    }

    /**
     * Picks the nearer of the two ratios, with ties going to 1080x2340. Example: a 1080x2340
     * screen has ratio 2.167, giving gap1 0.389 and gap2 0, so getSplash1080x2340 wins.
     */
    private String getFullScreenBestSize(AdsInfo info, float screenScale) {
        //对比1080x1920，1080x2340哪个更接近屏幕分辨率
        float gap1 = Math.abs(scale1080_1920 - screenScale);
        float gap2 = Math.abs(scale1080_2340 - screenScale);
        LogUtils.e(TAG, gap1 + "==================" + gap2);
        return gap1 < gap2 ? info.getSplash1080x1920() : info.getSplash1080x2340();
    }

    /**
     * Ties favor the earlier candidate. The four ratios map to getSplash1080x1920,
     * getSplash1080x2340, getPicUrl and getBangsPicUrl, in that order. Example: a 1080x2340 screen
     * with a 300px icon gives 2040/1080 = 1.889. The gaps are 0.528, 0.185, 0.353 and 0.034, so
     * getBangsPicUrl is returned.
     */
    private String getIconScreenBestSize(AdsInfo info, float screenScale) {
        //对比1080x1470，1080x1840，1242x1908，1242x2388哪个更接近屏幕可用区域比例
        float gap1 = Math.abs(scale1080_1470 - screenScale);
        float gap2 = Math.abs(scale1080_1840 - screenScale);
        float gap3 = Math.abs(scale1242_1908 - screenScale);
        float gap4 = Math.abs(scale1242_2388 - screenScale);
        LogUtils.e(TAG, gap1 + "==================" + gap2 + "=========" + gap3 + "==========" + gap4);
        if (gap1 <= gap2 && gap1 <= gap3 && gap1 <= gap4)
            return info.getSplash1080x1920();
        else if (gap2 <= gap1 && gap2 <= gap3 && gap2 <= gap4)
            return info.getSplash1080x2340();
        else if (gap3 <= gap1 && gap3 <= gap2 && gap3 <= gap4)
            return info.getPicUrl();
        else
            return info.getBangsPicUrl();
    }

    private void deleteExpireSplashCache(ArrayList<AdsInfo> adsInfos) {
        // For each cached ad absent from the server list, removes its row, its TAdsForbidden rows
        // by AdsId, its file, and its entry in tAdsInfos. Using iterator.remove avoids a
        // ConcurrentModificationException while looping.
        Iterator<TAdsInfo> iterator = tAdsInfos.iterator();
        while (iterator.hasNext()) {
            TAdsInfo info = iterator.next();
            if (isSplashExpired(info, adsInfos)) {
                tAdsInfoDao.delete(info);
                List<TAdsForbidden> forbiddenList = tAdsForbiddenDao.queryBuilder()
                        .where(TAdsForbiddenDao.Properties.AdsId.eq(info.getId()))
                        .list();
                tAdsForbiddenDao.deleteInTx(forbiddenList);
                File file = new File(info.getFileName());
                Utils.deleteFile(file);
                iterator.remove();
            }
        }
    }

    /**
     * An ad counts as expired when no server entry has the same id. The cached id must be
     * non-null, because equals is called on it.
     */
    private boolean isSplashExpired(TAdsInfo info, ArrayList<AdsInfo> adsInfos) {
        for (AdsInfo a : adsInfos) {
            if (info.getId().equals(a.getId()))
                return false;
        }
        return true;
    }

    /**
     * The decision comes from the first cached row with a matching id. If its lastUpdateDate is
     * the same, nothing is downloaded. If the date differs but the cached picUrl is non-null and
     * unchanged, the row's metadata is updated and the download is skipped. A changed or null
     * cached picUrl means download, and so does the absence of any matching row.
     */
    private boolean isSplashNeedDownload(AdsInfo info) {
        for (TAdsInfo ta : tAdsInfos) {
            if (ta.getId().equals(info.getId()) && ta.getLastUpdateDate().equals(info.getLastUpdateDate()))
                return false;
            if (!ta.getId().equals(info.getId()))
                continue;
            if (ta.getPicUrl() == null || !ta.getPicUrl().equals(info.getPicUrl()))
                break;
            updateAdsInfo(ta, info);
            return false;
        }
        return true;
    }

    /**
     * Copies the metadata but leaves id, picUrl and file name as cached, then persists the row
     * with insertOrReplace.
     */
    private void updateAdsInfo(TAdsInfo tAdsInfo, AdsInfo adsInfo) {
        tAdsInfo.setLastUpdateDate(adsInfo.getLastUpdateDate());
        tAdsInfo.setRedirectUrl(adsInfo.getRedirectUrl());
        tAdsInfo.setShowTime(adsInfo.getShowTime());
        tAdsInfo.setValidDateFrom(adsInfo.getValidDateFrom());
        tAdsInfo.setValidDateTo(adsInfo.getValidDateTo());
        tAdsInfo.setNotShowFlag(adsInfo.getNotShowFlag());
        tAdsInfo.setShowIconFlag(adsInfo.getShowIconFlag());
        tAdsInfo.setMaterialTitle(adsInfo.getMaterialTitle());
        tAdsInfo.setMaterialType(adsInfo.getMaterialType());
        tAdsInfo.setSubMenuId(adsInfo.getSubMenuId());
        tAdsInfo.setSubMenuName(adsInfo.getSubMenuName());
        tAdsInfo.setPageArgs(adsInfo.getPageArgs());
        tAdsInfo.setSplashType(adsInfo.getSplashType());
        tAdsInfoDao.insertOrReplace(tAdsInfo);
    }

    private void onSplashError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void getUserInfo() {
        // Cached profiles are kept per user, because both keys end with mUserId.
        String userInfoStr = SPConfig.getString("sp_user_info" + mUserId, "");
        String tenantUserInfosStr = SPConfig.getString("sp_user_tenant_info" + mUserId, "");
        // Publishes the cached data first. Malformed JSON is swallowed by the catch, and an empty
        // string gives null from Gson, so the event may carry nulls.
        try {
            UserInfo userInfo = mGson.fromJson(userInfoStr, UserInfo.class);
            Hippius.putConfig("user_info", userInfo);
            Type type = new TypeToken<ArrayList<TenantUserInfo>>() {
            }.getType();
            ArrayList<TenantUserInfo> tenantUserInfos = mGson.fromJson(tenantUserInfosStr, type);
            Hippius.putConfig("tenant_user_info", tenantUserInfos);
            UserInfoEvent userInfoEvent = new UserInfoEvent(userInfo, tenantUserInfos);
            RxBus.get().postSticky(userInfoEvent);
        } catch (Exception e) {

        }
        // The network phase always runs after the cached one; the encoded user id fills the path
        // segment.
        String code = Utils.en(mUserId, "iam");
        Observable<UserInfo> userInfoObservable;
        if (Constants.MULTI_TENANT)
            userInfoObservable = apiService.getUserInfo(code).subscribeOn(Schedulers.io());
        else {
            userInfoObservable = apiService.getUserInfoOrg(code).subscribeOn(Schedulers.io());
        }
        Observable<ArrayList<TenantUserInfo>> tenantUserInfosObservable;
        // Null employeeId and organizationId are left out of the query.
        if (Constants.MULTI_TENANT)
            tenantUserInfosObservable = apiService.getTenantUserInfos(null, null).subscribeOn(Schedulers.io());
        else
            tenantUserInfosObservable = apiService.getTenantUserInfosOrg(null, null).subscribeOn(Schedulers.io());
        // mergeArrayDelayError lets one request still deliver its result if the other fails. The
        // error then ends the stream, so onUserInfoComplete is not called and no refreshed event
        // is posted.
        Observable.mergeArrayDelayError(userInfoObservable, tenantUserInfosObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoAccept, this::onUserInfoError, this::onUserInfoComplete);
    }

    /**
     * Items arrive as Object because the merged stream mixes two types, so the runtime type picks
     * the branch. Each result is stored in config and cached as JSON under the per-user key.
     */
    private void onUserInfoAccept(Object object) {
        if (object instanceof UserInfo) {
            userInfo = (UserInfo) object;
            Hippius.putConfig("user_info", userInfo);
            SPConfig.putString("sp_user_info" + mUserId, mGson.toJson(userInfo));
        } else if (object instanceof ArrayList) {
            tenantUserInfos = (ArrayList<TenantUserInfo>) object;
            Hippius.putConfig("tenant_user_info", tenantUserInfos);
            SPConfig.putString("sp_user_tenant_info" + mUserId, mGson.toJson(tenantUserInfos));
        }
    }

    private void onUserInfoError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onUserInfoComplete() {
        // Posts when at least one of the two results arrived, so either value in the event may be
        // null.
        if (userInfo != null || tenantUserInfos != null) {
            UserInfoEvent userInfoEvent = new UserInfoEvent(userInfo, tenantUserInfos);
            RxBus.get().postSticky(userInfoEvent);
        }
    }

    public void getOptions() {
        globalApiService.getOptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAcceptOptions, this::onOptionsError);
    }

    private void onAcceptOptions(ArrayList<Option> options) {
        // Fills options only when none are stored yet, for example by onAppVersionAccept; a null
        // response is ignored and no event is posted.
        if (Hippius.getConfig("options") == null) {
            if (options != null) {
                Hippius.putConfig("options", options);
                RxBus.get().postSticky(new OptionsEvent());
            }
        }
    }

    private void onOptionsError(Throwable throwable) {
        // On failure with nothing stored, an empty list is stored and an OptionsEvent is still
        // posted. If options already exist, the error is not even printed.
        if (Hippius.getConfig("options") == null) {
            Hippius.putConfig("options", new ArrayList<Option>());
            RxBus.get().postSticky(new OptionsEvent());
            throwable.printStackTrace();
        }
    }

    public void collectUserSurvey() {
        // The response and any error are both ignored.
        apiService.collectUserSurvey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectUserSurveyAccept, this::onCollectUserSurveyError);
    }

    private void onCollectUserSurveyAccept(Response<Void> response) {

    }

    private void onCollectUserSurveyError(Throwable throwable) {

    }

    private void onCollectAccept(DeviceResponse response) {

    }

    private void onError(Throwable throwable) {

    }
}
