/*
 * Base fragment that opens sub-applications described by Application records, choosing by menu
 * type between a web page, a local HTML bundle, a React Native bundle or a routed adapter
 * activity. It keeps cacheAppMap, an in-memory copy of the installed-app rows from TApplicationDao
 * keyed by menu id, and that cache drives the version checks, the download dialog, path building
 * and uninstall. The cache is loaded when the view is created and reloaded on download events;
 * subclasses supply maintenance info and may override the unread refresh, URL lookup, new-app flag
 * and page color hooks. Survey requests and the event subscription are held in compositeDisposable
 * and released when the view or fragment is destroyed.
 */
package com.zennomex.baselibrary.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public abstract class BaseAppFragment<P extends BasePresenter<V>, V extends IBaseFragment> extends BaseFragment {

    private static final String TAG = "BaseAppFragment";
    /**
     * Both this and applicationDao are set in onCreateView, so every method that uses them needs
     * the view to have been created first.
     */
    private ApiService apiService;
    private TApplicationDao applicationDao;
    /**
     * Reset and recounted on each getUpdateAbleNum call.
     */
    private int updateAbleNum = 0;
    /**
     * Set when an opened app has message show flag 1, and consumed on the next onSupportVisible so
     * the unread count is refreshed once after the user comes back.
     */
    private boolean needRefreshUnReadNum;

    /**
     * Rebuilt from the whole table by initCacheAppMap; a missing key means the app is not
     * installed.
     */
    private ArrayMap<String, TApplication> cacheAppMap = new ArrayMap<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable downloadDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        applicationDao = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao();
        // Download and uninstall events reload the cache, and the subscription is released in
        // onDestroyView, so a view made again does not add a second one.
        downloadDisposable = RxBus.get().register(AppDownloadEvent.class, AndroidSchedulers.mainThread(), new Consumer<AppDownloadEvent>() {
            @Override
            public void accept(AppDownloadEvent appDownloadEvent) throws Exception {
                onDownloadUpdate(appDownloadEvent);
            }
        });
        compositeDisposable.add(downloadDisposable);
        // Loaded here so the install and version checks below have data as soon as the view
        // exists.
        initCacheAppMap();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        LogUtils.e(TAG, "onVisible");
        if (needRefreshUnReadNum) {
            // Cleared before the refresh so each opening triggers at most one refresh.
            needRefreshUnReadNum = false;
            refreshUnReadNum();
        }
    }

    /**
     * Empty by default; subclasses override it to reload their unread count.
     */
    protected void refreshUnReadNum() {

    }

    protected int getUpdateAbleNum(ArrayList<Application> remotes, ArrayList<Application> toDownloadList) {
        updateAbleNum = 0;
        for (Application application : remotes) {
            if (isAppUpdateAble(application)) {
                if (toDownloadList != null && 1 == application.getDefaultDownloadFlag()) {
                    toDownloadList.add(application);
                }
                updateAbleNum++;
            }
        }
        return updateAbleNum;
    }

    private boolean isAppUpdateAble(Application application) {
        // Only cloud, local and react apps can need updating; online and other types always give
        // false. The menu type must be non-null since toLowerCase is called on it.
        if ("cloud".equals(application.getMenuType().toLowerCase()) || "local".equals(application.getMenuType().toLowerCase()) || "react".equals(application.getMenuType().toLowerCase())) {
            TApplication local = cacheAppMap.get(application.getMenuId());
            String version = local == null ? null : local.getMenuVersion();
            // A missing cache row or null stored version counts as update-able, i.e. an app not
            // yet installed.
            if (version == null || Utils.versionBigThan(application.getMenuVersion(), version))
                return true;
            else return false;
        } else return false;
    }

    public void onDownloadUpdate(AppDownloadEvent event) {
        // 2: download finished, 4: uninstalled
        if (event.getStatus() == 2 || event.getStatus() == 4)
            initCacheAppMap();
    }

    /**
     * True exactly when the subclass returns maintenance info for the id.
     */
    protected boolean isMaintenance(String menuId) {
        return getMaintenanceInfo(menuId) != null;
    }

    /**
     * Subclasses return null when the app is not under maintenance.
     */
    protected abstract AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId);

    protected void openApplicationForResult(final Application application, final int requestCode, final Object requestPage) {
        if (1 == application.getMessageShowFlag())
            needRefreshUnReadNum = true;

        // Maintenance is checked before any launch, and this early return also skips clearing the
        // extras at the end.
        AppMaintenanceList.MaintenanceInfo maintenanceInfo = getMaintenanceInfo(application.getMenuId());
        if (maintenanceInfo != null) {
            showMaintenanceDialog(maintenanceInfo);
            return;
        }
        if ("online".equals(application.getMenuType().toLowerCase())) {
            collectSubMenuSurvey(application.getMenuId());
            int orientation = getResources().getConfiguration().orientation;
            // A result route is used only when both a real request code and a page are given;
            // openApplication passes -1 and null.
            if (requestCode != -1 && requestPage != null) {
                WebActivity.startActivityForResult(requestPage, application.getMenuResource(), application, orientation, requestCode);
            } else {
                WebActivity.startActivity(getActivity(), application.getMenuResource(), application, orientation);
            }
        } else if ("local".equals(application.getMenuType().toLowerCase())) {
            if (needUpdate(application)) {
                // Local apps keep the request code through the dialog, so cancelling it can still
                // open the app for a result.
                showDialogForResult(application, requestCode, requestPage);
            } else {
                openOfflineAppForResult(application, requestCode, requestPage);
            }
        } else if ("react".equals(application.getMenuType().toLowerCase())) {
            if (needUpdate(application)) {
                // React and cloud apps go through showDialog, which passes -1 and null, so their
                // later opens never return a result.
                showDialog(application);
            } else {
                openReactNativeApp(application);
            }
        } else if ("cloud".equals(application.getMenuType().toLowerCase())) {
            if (needUpdate(application)) {
                showDialog(application);
            } else {
                openCloudAdapterApp(application);
            }
        }
        // Extras are cleared after the launch or dialog so they are not reused the next time the
        // same Application object is opened.
        application.setPushExtra(null);
        application.setBannerSplashExtra(null);
        application.setArgsExtra(null);
    }

    protected void openApplication(final Application application) {
        openApplicationForResult(application, -1, null);
    }

    private void collectSubMenuSurvey(String menuId) {

        // The id sent to the server is the output of Utils.en with a fixed second argument, not
        // the raw menu id.
        menuId = Utils.en(menuId, "hipsst");
        MenuId form = new MenuId(menuId);
        // The request runs on the io scheduler and reports on the main thread; the disposable is
        // kept so onDestroy can cancel it.
        Disposable disposable = apiService.collectSubMenuSurvey(form).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<Void>>() {
            @Override
            public void accept(Response<Void> responseBody) throws Exception {
                onSurveyAccept(responseBody);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onSurveyError(throwable);
            }
        });
        compositeDisposable.add(disposable);

    }

    private void onSurveyAccept(Response<Void> voidResponse) {

    }

    private void onSurveyError(Throwable throwable) {
        // Appending "" keeps a null message from being passed on, logging the text "null" instead.
        LogUtils.e(TAG, throwable.getMessage() + "");
    }


    private void showMaintenanceDialog(AppMaintenanceList.MaintenanceInfo maintenanceInfo) {

        new Image3Dialog.Builder()
                .setMainImgRes(R.drawable.base_submenu_maintenance)
                .setMainTitle(Utils.getString(R.string.base_system_maintenance))
                .setContent(maintenanceInfo.getMaintenanceDescribe())
                .build(getActivity())
                .show();
    }

    private void openOfflineAppForResult(final Application application, final int requestCode, final Object requestPage) {
        collectSubMenuSurvey(application.getMenuId());
        TApplication local = cacheAppMap.get(application.getMenuId());
        // With no cached row nothing is launched, although the survey has already been sent.
        if (local != null) {
            String path = local.getMenuDirPath() + File.separator + application.getMenuLocalPath();
            LogUtils.e(TAG, path);
            int orientation = getResources().getConfiguration().orientation;
            if (requestCode != -1 && requestPage != null) {
                WebActivity.startActivityForResult(requestPage, "file://" + path, application, orientation, requestCode);
            } else {
                WebActivity.startActivity(getActivity(), "file://" + path, application, orientation);
            }
        }
    }

    private void openOfflineApp(final Application application) {
        openOfflineAppForResult(application, -1, null);
    }

    private void openCloudAdapterApp(Application application) {
        collectSubMenuSurvey(application.getMenuId());
        LogUtils.e(TAG, application.getMenuLocalPath() + "===");
        TApplication local = cacheAppMap.get(application.getMenuId());
        if (local != null) {
            String path = local.getMenuDirPath();
            // With no local path, the first entry returned by listFiles in the app directory is
            // launched; listFiles gives no ordering guarantee. Otherwise the directory and config
            // path are passed separately.
            if (StringUtils.isEmpty(application.getMenuLocalPath())) {
                File file = new File(path);
                // The exists and isDirectory checks come first because listFiles returns null for
                // a non-directory.
                if (file.exists() && file.isDirectory() && file.listFiles().length > 0) {
                    File[] listFiles = file.listFiles();
                    File dest = listFiles[0];
                    ARouter.getInstance().build("/runtime/adapter_act").withParcelable("application", application).withString("path", dest.getAbsolutePath()).navigation();
                }
            } else {
                ARouter.getInstance().build("/runtime/adapter_act").withParcelable("application", application)
                        .withString("path", local.getMenuDirPath()).withString("config_path", application.getMenuLocalPath()).navigation();
            }
            LogUtils.e(TAG, path + "====");
        }
    }

    protected String getOfflineAppPath(Application application) {
        TApplication local = cacheAppMap.get(application.getMenuId());
        return local != null ? ("file://" + local.getMenuDirPath() + File.separator + application.getMainMenuResource()) : null;
    }

    private void openReactNativeApp(final Application application) {
        collectSubMenuSurvey(application.getMenuId());
        TApplication local = cacheAppMap.get(application.getMenuId());
        if (local != null) {
            String path = local.getMenuDirPath() + File.separator + application.getMenuLocalPath();
            // When reached directly from openApplicationForResult, the extras are read here before
            // that method clears them.
            ARouter.getInstance().build("/reactnative/reactnativeactivity")
                    .withString("js_bundle_file", path)
                    .withString("start_component", application.getAndroidComponentName())
                    .withString("push_extra", application.getPushExtra())
                    .withString("splash_banner_extra", application.getBannerSplashExtra())
                    .withString("args_extra", application.getArgsExtra())
                    .withString("menuId", application.getMenuId())
                    .navigation();
        }
    }

    protected void showDialogForResult(final Application application, final int requestCode, final Object requestPage) {
        boolean isNewApp = isNewApp(application);
        String title = isNewApp ? Utils.getString(R.string.base_find_new_submenu) : Utils.getString(R.string.base_find_new_version);
        String okText = isNewApp ? Utils.getString(R.string.base_download) : Utils.getString(R.string.base_update_now);
        // Force flag "1" picks the force image, shows the important tip and sets no cancel text;
        // any other value gives a later button.
        new Image4Dialog.Builder()
                .setMainImage("1".equals(application.getForceUpdateFlag()) ? R.drawable.base_submenu_force : R.drawable.base_submenu_unforce)
                .setTitle(title)
                .setImportTip(("1".equals(application.getForceUpdateFlag())) ? Utils.getString(R.string.base_force_update_app) : null)
                .setContent(application.getVersionDesc())
                .setCancelText(!"1".equals(application.getForceUpdateFlag()) ? Utils.getString(R.string.base_do_later) : null)
                .setCancelTextColor(R.color.text_dark_gray)
                .setOkTextColor(getPageColor())
                .setOKText(okText)
                .setOnCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling still opens the installed version unless the update is
                        // forced; see cancel.
                        cancel(application, requestCode, requestPage);
                        dialogInterface.dismiss();
                    }
                })
                .setOnOKListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog is dismissed before the download service starts.
                        dialogInterface.dismiss();
                        update(application);
                    }
                })
                .build(getActivity())
                .show();
    }

    protected void showDialog(final Application application) {
        showDialogForResult(application, -1, null);
    }

    private void cancel(Application application, int requestCode, Object requestPage) {
        // A forced update opens nothing on cancel; online apps never get here because needUpdate
        // is false for them.
        if (!"1".equals(application.getForceUpdateFlag()) && "local".equals(application.getMenuType().toLowerCase())) {
            openOfflineAppForResult(application, requestCode, requestPage);
        } else if (!"1".equals(application.getForceUpdateFlag()) && "react".equals(application.getMenuType().toLowerCase())) {
            openReactNativeApp(application);
        } else if (!"1".equals(application.getForceUpdateFlag()) && "cloud".equals(application.getMenuType().toLowerCase())) {
            openCloudAdapterApp(application);
        }
    }

    private void update(final Application application) {
        // Without a resource URL there is nothing to download, so no service start or event.
        if (application.getMenuResource() == null) return;
        // The same Intent is reused, so extras from the last call are overwritten each time.
        Intent intent = getDownloadIntent();
        intent.putExtra("extra_app", application);
        intent.putExtra("extra_action", 0);
        getActivity().startService(intent);

        // Announces the new download on the bus with status 0 and the resource URL.
        RxBus.get().post(new AppDownloadEvent(0, application.getMenuResource(), 0));
    }

    /**
     * Created lazily with the activity present at the first call.
     */
    private Intent downloadIntent;

    protected Intent getDownloadIntent() {
        if (downloadIntent == null)
            downloadIntent = new Intent(getActivity(), AppDownloadService.class);
        return downloadIntent;
    }

    protected boolean needUpdate(Application application) {
        // Online apps are never downloaded, so they never need an update; a missing cache row
        // always does.
        if ("online".equals(application.getMenuType().toLowerCase())) return false;
        TApplication local = cacheAppMap.get(application.getMenuId());
        return local == null || Utils.versionBigThan(application.getMenuVersion(), local.getMenuVersion());
    }

    protected boolean isNewApp(Application application) {
        if ("online".equals(application.getMenuType().toLowerCase())) {
            // The server_time config is used when set, otherwise the device clock.
            Long serverTime = (Long) Hippius.getConfig("server_time");
            long time = serverTime == null ? System.currentTimeMillis() : serverTime;
            // Fourteen days is 1,209,600,000 ms, which still fits an int; an online app created
            // ten days before the reference time returns true here.
            if (time - application.getCreationTimestamp() <= 1000 * 60 * 60 * 24 * 14) {
                return true;
            }
        }
        // The two "more" tile types defer to hasNewApp, which is false unless overridden.
        if ("application_type_more".equals(application.getMenuType().toLowerCase())||"application_type_more_2".equals(application.getMenuType().toLowerCase())) {
            return hasNewApp();
        } else {
            TApplication local = cacheAppMap.get(application.getMenuId());
            // Any app already in the cache is never new; otherwise the same fourteen-day window
            // applies, so an online app outside it is checked a second time here.
            if (local != null) return false;
            Long serverTime = (Long) Hippius.getConfig("server_time");
            long time = serverTime == null ? System.currentTimeMillis() : serverTime;
            return time - application.getCreationTimestamp() <= 1000 * 60 * 60 * 24 * 14;
        }
    }

    /**
     * Hook for the "more" tiles; false by default.
     */
    protected boolean hasNewApp() {
        return false;
    }

    /**
     * True when the menu id has a cached, installed row.
     */
    protected boolean hasOldVersion(String menuId) {
        TApplication local = cacheAppMap.get(menuId);
        return local != null;
    }

    /**
     * Always returns true, whether or not anything was removed.
     */
    protected boolean unInstallApp(Application application) {
        TApplication local = cacheAppMap.get(application.getMenuId());
        if (local != null) {
            String path = local.getMenuDirPath();
            File file = new File(path);
            LogUtils.e(TAG, file.getAbsolutePath());
            Utils.deleteFile(file);
            // Every app sharing the resource URL loses its row and cache entry and gets a status 4
            // event, which reloads the cache through onDownloadUpdate. With the default null list
            // only the directory is deleted.
            ArrayList<Application> applications = getApplicationsByUrl(application.getMenuResource());
            if (applications != null) {
                for (Application app : applications) {
                    TApplication oldApp = cacheAppMap.get(app.getMenuId());
                    if (oldApp != null)
                        applicationDao.delete(oldApp);
                    cacheAppMap.remove(app.getMenuId());
                    AppDownloadEvent event = new AppDownloadEvent(4, app.getMenuResource());
                    RxBus.get().post(event);
                }
            }
        }
        return true;
    }

    /**
     * Default returns null, so uninstallApp touches neither the database nor the cache unless
     * overridden.
     */
    protected ArrayList<Application> getApplicationsByUrl(String url) {
        return null;
    }

    /**
     * Used as the dialog's OK text color; subclasses override the default 0.
     */
    protected int getPageColor() {
        return 0;
    }

    @Override
    protected P getPresenter() {
        // Unchecked cast; the presenter created by the subclass must be of type P.
        return (P) super.getPresenter();
    }

    private void initCacheAppMap() {
        // Cleared first so uninstalled apps drop out; if two rows share a menu id, the later one
        // in the query wins.
        cacheAppMap.clear();
        List<TApplication> applications = applicationDao.queryBuilder().list();
        for (TApplication application : applications) {
            cacheAppMap.put(application.getMenuId(), application);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // remove disposes only the event subscription, so a recreated view registers afresh while
        // survey requests continue until onDestroy.
        compositeDisposable.remove(downloadDisposable);
    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null)
            compositeDisposable.clear();
        super.onDestroy();
    }
}
