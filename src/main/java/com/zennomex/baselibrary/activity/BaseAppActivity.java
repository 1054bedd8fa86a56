/*
 * Activity base that opens the app's sub-applications by menu type and decides whether a local
 * copy must first be downloaded. cacheAppMap maps menu ids to the TApplication rows stored through
 * GreenDao; it is filled in onCreate and reloaded when an AppDownloadEvent with status 2 or 4
 * arrives over RxBus. openApplication checks maintenance first, then opens an online page directly
 * or, for local, react and cloud types, compares the requested version with the cached one and
 * either opens the cached copy or shows an update dialog. The update path starts
 * AppDownloadService and posts a download event, click statistics go to the server through
 * ApiService, and every subscription is held in one CompositeDisposable cleared on destroy.
 */
package com.zennomex.baselibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.MenuId;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.gen.TApplicationDao;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.service.AppDownloadService;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.Image3Dialog;
import com.zennomex.baselibrary.widget.Image4Dialog;
import com.zennomex.webview.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import retrofit2.Response;

/**
 * Extends the raw BaseActivity type, so getPresenter is overridden below with an unchecked cast
 * back to P.
 */
public abstract class BaseAppActivity<P extends BasePresenter<V>, V extends IBaseActivity> extends BaseActivity {

    private static final String TAG = "BaseAppActivity";

    /**
     * Keyed by menu id; if several stored rows share an id, the last one read wins.
     */
    private ArrayMap<String, TApplication> cacheAppMap;
    private CompositeDisposable compositeDisposable;

    /**
     * Created once and reused for every update; each update overwrites its extras before starting
     * the service.
     */
    private Intent downloadIntent;
    /**
     * Set when an opened application has message show flag 1, so the next onResume calls
     * refreshUnReadNum once and clears it.
     */
    private boolean needRefreshUnReadNum;
    private ApiService apiService;
    private TApplicationDao applicationDao;

    public BaseAppActivity() {
        cacheAppMap = new ArrayMap<>();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Service, DAO and cache are prepared before super.onCreate, so they are ready when
        // BaseActivity calls onBindView.
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        applicationDao = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao();

        initCacheAppMap();

        //注册RxBus
        Disposable disposable = RxBus.get().register(AppDownloadEvent.class, AndroidSchedulers.mainThread(), new Consumer<AppDownloadEvent>() {
            @Override
            public void accept(AppDownloadEvent event) throws Exception {
                onDownloadUpdate(event);
            }
        });
        // Keeping the registration in compositeDisposable lets onDestroy stop event delivery to
        // this activity.
        compositeDisposable.add(disposable);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefreshUnReadNum){
            needRefreshUnReadNum = false;
            refreshUnReadNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the RxBus registration and any survey request still running.
        compositeDisposable.clear();
    }

    protected void refreshUnReadNum(){

    }

    /**
     * Only statuses 2 and 4 reload the cache from the database; any other status changes nothing
     * here.
     */
    public void onDownloadUpdate(AppDownloadEvent event) {
        if (event.getStatus() == 2 ||
                event.getStatus() == 4) {
            initCacheAppMap();
        }
    }

    /**
     * Requires a non-null menu type, compared case-insensitively. A maintenance entry for the menu
     * id stops the open entirely, and an unknown type opens nothing.
     */
    protected void openApplication(Application application) {
        if(1 == application.getMessageShowFlag()){
            needRefreshUnReadNum = true;
        }
        AppMaintenanceList.MaintenanceInfo info = getMaintenanceInfo(application.getMenuId());
        if (info != null) {
            showMaintenanceDialog(info);
            return;
        }
        if ("online".equals(application.getMenuType().toLowerCase())) {// 互联网应用
            //上传服务器统计点击量
            collectSubMenuSurvey(application.getMenuId());
            // The current screen orientation is passed on to WebActivity.
            int orientation = getResources().getConfiguration().orientation;
            WebActivity.startActivity(this, application.getMenuResource(), application, orientation);

        } else if ("local".equals(application.getMenuType().toLowerCase())) {//H5应用

            // needUpdate is true when no cached row exists or the server version is newer; the
            // dialog then offers a download or an update instead of opening.
            if (needUpdate(application)) {//需要更新或者下载
                showDialog(application);
            } else {//有缓存直接打开

                openOfflineApp(application);
            }

        } else if ("react".equals(application.getMenuType().toLowerCase())) {//react应用

            if (needUpdate(application)) {//需要更新或者下载
                showDialog(application);
            } else {//有缓存直接打开
                openReactNativeApp(application);
            }
        } else if ("cloud".equals(application.getMenuType().toLowerCase())) {

            if (needUpdate(application)) {//需要更新或者下载
                showDialog(application);
            } else {//有缓存直接打开
                openCloudAdapterApp(application);
            }
        }

        // After any branch, including one that only showed the dialog, the push, splash and
        // argument extras are set to null, so a later open of the same object starts without them.
        application.setPushExtra(null);
        application.setBannerSplashExtra(null);
        application.setArgsExtra(null);
    }

    protected abstract AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId);

    @Override
    protected P getPresenter() {
        return (P) super.getPresenter();
    }

    private void collectSubMenuSurvey(String menuId) {
        // The menu id is transformed by Utils.en with a fixed key and sent as the MenuId body.
        String token = Utils.en(menuId, "YOUR_MENU_ID_KEY");
        // The request runs on the io scheduler and a failure is only logged, so counting a click
        // never blocks opening the app.
        Disposable disposable = apiService.collectSubMenuSurvey(new MenuId(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSurveyAccept(response), e -> onSurveyError(e));
        compositeDisposable.add(disposable);
    }

    private void onSurveyAccept(Response<Void> response) {

    }

    private void onSurveyError(Throwable e) {
        LogUtils.e(TAG, e.getMessage() + "");
    }

    private void showMaintenanceDialog(AppMaintenanceList.MaintenanceInfo info) {

        new Image3Dialog.Builder()
                .setMainImgRes(R.drawable.base_submenu_maintenance)
                .setMainTitle(Utils.getString(R.string.base_system_maintenance))
                .setContent(info.getMaintenanceDescribe())
                .build(this)
                .show();
    }

    private void openOfflineApp(Application application) {
        //上传服务器统计点击量
        collectSubMenuSurvey(application.getMenuId());
        //跳转
        TApplication app = cacheAppMap.get(application.getMenuId());
        String url = "";
        if (app != null) {
            url = app.getMenuDirPath() + File.separator + application.getMenuLocalPath();
            int orientation = getResources().getConfiguration().orientation;
            WebActivity.startActivity(this, "file://" + url, application, orientation);
        }
    }

    private void openReactNativeApp(Application application) {
        //上传服务器统计点击量
        collectSubMenuSurvey(application.getMenuId());
        //跳转
        TApplication app = cacheAppMap.get(application.getMenuId());
        String jsBundleFile = "";
        if (app != null) {
            // The JS bundle path is built the same way as an offline page and passed with the
            // component name, the three extras and the menu id to the react route.
            jsBundleFile = app.getMenuDirPath() + File.separator + application.getMenuLocalPath();
            ARouter.getInstance().build("/reactnative/reactnativeactivity")
                    .withString("js_bundle_file", jsBundleFile)
                    .withString("start_component", application.getAndroidComponentName())
                    .withString("push_extra", application.getPushExtra())
                    .withString("splash_banner_extra", application.getBannerSplashExtra())
                    .withString("args_extra", application.getArgsExtra())
                    .withString("menuId", application.getMenuId())
                    .navigation();
        }
    }

    private void openCloudAdapterApp(Application application) {
        //上传服务器统计点击量
        collectSubMenuSurvey(application.getMenuId());
        LogUtils.e(TAG, application.getMenuLocalPath() + "===");
        //跳转
        TApplication app = cacheAppMap.get(application.getMenuId());
        String path = "";
        if (app != null) {
            path = app.getMenuDirPath();
            // A non-empty local path is sent as config_path beside the app directory; otherwise
            // the first entry listed in the directory is sent as path, and a missing or empty
            // directory opens nothing.
            if (!StringUtils.isEmpty(application.getMenuLocalPath())) {
                ARouter.getInstance().build("/runtime/adapter_act")
                        .withParcelable("application", application)
                        .withString("path", app.getMenuDirPath())
                        .withString("config_path", application.getMenuLocalPath())
                        .navigation();
            } else {
                File file = new File(path);
                if (file.exists() && file.isDirectory() && file.listFiles().length > 0) {
                    File configFile = file.listFiles()[0];

                    ARouter.getInstance().build("/runtime/adapter_act")
                            .withParcelable("application", application)
                            .withString("path", configFile.getAbsolutePath())
                            .navigation();
                }
            }
            LogUtils.e(TAG, path + "====");
        }

    }

    private void showDialog(Application application) {
        //是否是新应用
        boolean isNewApp = isNewApp(application);
        // Whether the app counts as new picks the download wording rather than the update wording.
        String title = isNewApp ? Utils.getString(R.string.base_find_new_submenu) : Utils.getString(R.string.base_find_new_version);
        String okText = isNewApp ? Utils.getString(R.string.base_download) : Utils.getString(R.string.base_update_now);

        new Image4Dialog.Builder()
                .setMainImage("1".equals(application.getForceUpdateFlag()) ? R.drawable.base_submenu_force : R.drawable.base_submenu_unforce)
                .setTitle(title)
                .setImportTip("1".equals(application.getForceUpdateFlag()) ? Utils.getString(R.string.base_force_update_app) : null)
                .setContent(application.getVersionDesc())
                .setCancelText("1".equals(application.getForceUpdateFlag()) ? null : Utils.getString(R.string.base_do_later))
                .setCancelTextColor(R.color.text_dark_gray)
                .setOkTextColor(getPageColor())
                .setOKText(okText)
                .setOnCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(application);
                        dialog.dismiss();
                    }
                })
                .setOnOKListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        update(application);
                    }
                })
                .build(this)
                .show();

    }

    protected boolean hasNewApp(){
        return false;
    }

    /**
     * Returns 0 by default; subclasses return a color resource for the OK text.
     */
    @ColorRes
    protected int getPageColor(){
        return 0;
    }

    /**
     * 取消
     */
    private void cancel(Application application) {
        // For a non-forced update, cancelling still opens the older cached copy of a local, react
        // or cloud app; a forced update, or any other type, opens nothing.
        if (!"1".equals(application.getForceUpdateFlag()) && "local".equals(application.getMenuType().toLowerCase())) {
            openOfflineApp(application);
        } else if (!"1".equals(application.getForceUpdateFlag()) && "react".equals(application.getMenuType().toLowerCase())) {
            openReactNativeApp(application);
        } else if (!"1".equals(application.getForceUpdateFlag()) && "cloud".equals(application.getMenuType().toLowerCase())) {
            openCloudAdapterApp(application);
        }
    }

    /**
     * 应用更新
     */
    private void update(Application application) {
        // With no resource there is nothing to download. Otherwise the service gets the
        // Application with action 0, and an AppDownloadEvent carrying 0, the resource and 0 is
        // posted on RxBus.
        if (application.getMenuResource() == null) {
            return;
        }
        Intent intent = getDownloadIntent();
        intent.putExtra("extra_app", application);
        intent.putExtra("extra_action", 0);
        startService(intent);
        RxBus.get().post(new AppDownloadEvent(0, application.getMenuResource(), 0));
    }

    private Intent getDownloadIntent() {
        if (downloadIntent == null) {
            downloadIntent = new Intent(this, AppDownloadService.class);
        }
        return downloadIntent;
    }

    /**
     * 应用是否需要更新
     */
    public boolean needUpdate(Application application) {
        //互联网应用
        if ("online".equals(application.getMenuType().toLowerCase())) {
            return false;
        }

        TApplication temp = cacheAppMap.get(application.getMenuId());
        // Online apps never need an update; any other app needs one when absent from the cache or
        // when versionBigThan ranks the server version above the cached one.
        return temp == null || Utils.versionBigThan(application.getMenuVersion(), temp.getMenuVersion());
    }

    /**
     * 是否是新应用: 创建时间在14天以内且未下载过
     */
    protected boolean isNewApp(Application application) {
        if ("online".equals(application.getMenuType().toLowerCase())) {
            // Server time from config is preferred over the device clock. 1209600000 ms is 14
            // days, so an app created 10 days earlier (864000000 ms) is within the window and
            // counts as new.
            Long serverTime = (Long) Hippius.getConfig("server_time");
            long currentTime = serverTime == null ? System.currentTimeMillis() : serverTime;
            if (currentTime - application.getCreationTimestamp() <= 1209600000L) {
                return true;
            }
        }

        // The two more-entry types defer to hasNewApp, which returns false unless overridden.
        if("application_type_more".equals(application.getMenuType().toLowerCase())
                || "application_type_more_2".equals(application.getMenuType().toLowerCase())){
            return hasNewApp();
        }

        // A cached app is never new. An online app past the window also reaches this point and is
        // judged by the same 14-day test below.
        TApplication tApplication = cacheAppMap.get(application.getMenuId());
        if (tApplication != null) {//已经下载过,非新应用
            return false;
        }
        Long serverTime = (Long) Hippius.getConfig("server_time");
        long currentTime = serverTime == null ? System.currentTimeMillis() : serverTime;
        return currentTime - application.getCreationTimestamp() <= 1209600000L;
    }

    /**
     * Clearing first drops entries for rows no longer stored, so the map always mirrors the
     * current table.
     */
    private void initCacheAppMap() {
        cacheAppMap.clear();
        List<TApplication> list = applicationDao.queryBuilder().list();
        for (TApplication application : list) {
            cacheAppMap.put(application.getMenuId(), application);
        }
    }

}
