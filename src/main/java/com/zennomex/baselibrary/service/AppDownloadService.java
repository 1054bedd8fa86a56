/*
 * Downloads zipped app packages, unpacks each into its own folder under the private files
 * directory, and records the unpacked apps in the local database. A start command carries either
 * one Application with a start or pause action, or a list that a handler replays 200 ms apart.
 * Each request's resource is rewritten into a redirect URL. That URL then keys every map, queue
 * and download callback, while urlMap keeps the original resource for events and lookups. At most
 * MAX_NUM downloads run at once; the rest wait in FIFO order and start as active ones pause,
 * complete or fail. Outcomes go out on RxBus as AppDownloadEvent codes (0 progress, 1 paused, 2
 * unpacked, 3 failed), and a survey record is reported when a download starts and again when it
 * ends.
 */
package com.zennomex.baselibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.Hotfix;
import com.zennomex.baselibrary.dto.HotfixResponse;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.gen.TApplicationDao;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownloadClient;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.utils.Zip4jUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AppDownloadService extends Service {
    private static final String TAG = "AppDownloadService";
    public static final int ACTION_START = 0;
    public static final int ACTION_PAUSE = 1;
    public static final String EXTRA_APP = "extra_app";
    public static final String EXTRA_ACTION = "extra_action";
    public static final String EXTRA_APP_LIST = "extra_app_list";

    /**
     * One concurrent download below API 21, four from API 21 on.
     */
    private static final int MAX_NUM = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 1 : 4;
    /**
     * Redirect URL to Application, filled only for start requests; unZipFile reads the menu id
     * from here to name the target folder.
     */
    private ArrayMap<String, Application> downloadMap = new ArrayMap<>();
    /**
     * Redirect URL to the original menu resource, so every event reports the resource that
     * listeners already know.
     */
    private ArrayMap<String, String> urlMap = new ArrayMap<>();
    /**
     * Redirect URL to the survey record id returned when the download started; gives null if that
     * report failed or has not returned yet.
     */
    private ArrayMap<String, String> urlIdMap = new ArrayMap<>();

    private MyHandler handler = null;
    /**
     * Entries hold the rewritten resource, so isActiveOrWait, pause and removeFromActive all
     * compare redirect URLs.
     */
    private ArrayList<Application> activeDownloadQueue = new ArrayList<>();
    private ArrayList<Application> waitDownloadQueue = new ArrayList<>();
    private ApiService apiService;
    private String deviceId;
    private TApplicationDao tApplicationDao;
    private String appsDir;

    /**
     * Filled by ARouter.inject in onCreate.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    /**
     * Shared by every download and keyed by redirect URL; pause, completion and error all end in
     * onDownloadComplete so the slot is freed and the next waiting app starts.
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(String url, int progress) {
            LogUtils.e(TAG, urlMap.get(url) + ":" + progress);
            RxBus.get().post(new AppDownloadEvent(0, urlMap.get(url), progress));
        }

        @Override
        public void onPause(String url) {
            LogUtils.e(TAG, urlMap.get(url) + ":" + "pause");
            RxBus.get().postSticky(new AppDownloadEvent(1, urlMap.get(url)));
            // A paused download gives up its slot; resuming needs a new start command, which
            // queues it again.
            onDownloadComplete(url);
        }

        @Override
        public void onCompleted(String url, String filePath) {
            LogUtils.e(TAG, urlMap.get(url) + ":" + "complete" +":"+filePath);
            // Unpacking runs asynchronously, so the next download can start before this archive is
            // extracted.
            unZipFile(url,filePath);
            onDownloadComplete(url);
        }

        @Override
        public void onError(String url, String msg) {
            Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.base_app_download_fail), Toast.LENGTH_SHORT).show();
            // Reports failure "0" with the message against the id recorded at start.
            collectHotfixSurveyResult(urlIdMap.get(url),"0",msg);
            RxBus.get().postSticky(new AppDownloadEvent(3, urlMap.get(url)));
            onDownloadComplete(url);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        // Must run before any command arrives, since downloadApplication calls iAppsProvider.
        ARouter.getInstance().inject(this);
        tApplicationDao = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao();
        // Folder such as <filesDir>/apps/; mkdir creates only this last level, as the files dir
        // already exists.
        appsDir = getFilesDir().getAbsolutePath() + File.separator+"apps"+File.separator;
        File dir = new File(appsDir);
        if (!dir.exists()){
            dir.mkdir();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-read on every command so the start report uses the latest stored id, or an empty
        // string if none is stored.
        deviceId = SPConfig.getString("sp_device_id_from_server", "");
        // The intent can be null when the system restarts the service; then nothing is queued.
        if (intent != null) {
            Application application = intent.getParcelableExtra(EXTRA_APP);
            // A missing action counts as a start.
            int action = intent.getIntExtra(EXTRA_ACTION, AppDownloadService.ACTION_START);
            if (application != null) {
                downloadApplication(application, action);
            } else {
                ArrayList<Application> applications = intent.getParcelableArrayListExtra(EXTRA_APP_LIST);
                downloadApplicationList(applications);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApplicationList(ArrayList<Application> applications) {
        if (handler == null) {
            handler = new MyHandler(this);
        }
        // 每个应用间隔200ms依次开始下载
        for (int i = 0; i < applications.size(); i++) {
            // Message i is delayed 200*i ms, so the third app (i = 2) starts after 400 ms;
            // handleMessage sends each one through downloadApplication as a start.
            Message msg = new Message();
            msg.obj = applications.get(i);
            handler.sendMessageDelayed(msg, 200 * i);
        }
    }

    /**
     * Mutates the passed Application so its resource becomes the redirect URL; returns without any
     * event when no tenant is found for the menu id.
     */
    private void downloadApplication(Application application, int action){
        String oldUrl = application.getMenuResource();
        String organizationId = iAppsProvider.getTenantIdByMenuId(application.getMenuId());
        if (organizationId == null){
            return;
        }
        // The access token is part of the URL, so the same app maps to a different key once the
        // token changes.
        String url = "https://api.example/"
                .concat("hfle/v1/")
                .concat(organizationId)
                .concat("/files/redirect-url?bucketName=")
                .concat("hippius-submenu")
                .concat("&access_token=")
                .concat(Hippius.getAccessToken())
                .concat("&url=")
                .concat(application.getMenuResource());
        LogUtils.e(TAG,"test:"+oldUrl);
        application.setMenuResource(url);
        // Recorded for pause too, so a pause event can still report the original resource.
        urlMap.put(url,oldUrl);
        if (action == ACTION_START) {
            downloadMap.put(application.getMenuResource(), application);
            download(application);
        } else if (action == ACTION_PAUSE) {
            pause(application);
        }
    }

    private void download(Application application) {
        if (isActiveOrWait(application)) {
            //下载队列中已存在，则不再请求
            return;
        }
        // With four active downloads on API 21+, a fifth goes to the wait queue and gets no start
        // report until it is promoted.
        if (activeDownloadQueue.size() < MAX_NUM) {
            activeDownloadQueue.add(application);
            collectHotfixSurvey(application);
            String fileName = application.getMenuId() + ".zip";
            String url = application.getMenuResource();
            // Clears a pause flag left from an earlier pause, so the restarted download is not
            // stopped again.
            if (RetrofitDownloadClient.getInstance().isPause(url)) {
                RetrofitDownloadClient.getInstance().pause(url, false);
            }
            // Offset stored in SPConfig under the URL, 0 when nothing is stored, passed as the
            // start position.
            long startLength = SPConfig.getLong(url, 0);
            RetrofitDownloadClient.getInstance().downloadFile(startLength, url, fileName, appsDir, downloadCallback);
        } else {
            waitDownloadQueue.add(application);
        }
    }

    private void collectHotfixSurvey(Application application) {
        Hotfix hotfix = new Hotfix();
        // The menu id is passed through Utils.en with a fixed key before sending.
        hotfix.setMenuId(Utils.en(application.getMenuId(),"hipsst"));
        hotfix.setDeviceId(deviceId);
        // The start report is always "0"; the result report later sends "1" on success or "0" with
        // an error.
        hotfix.setSuccessFlag("0");
        hotfix.setMenuVersionId(application.getVersionId());
        // The request runs on the io thread and the result is handled on the main thread, where
        // the maps are changed.
        apiService.collectHotfixSurvey(hotfix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotfixResponse -> onCollectAccept(application.getMenuResource(), hotfixResponse),
                        throwable -> onCollectError(throwable));
    }

    private void onCollectAccept(String menuResource, HotfixResponse hotfixResponse) {
        // A failed response stores no id, so the later result report carries a null id.
        if (hotfixResponse.isFailed()){
            return;
        }
        urlIdMap.put(menuResource,hotfixResponse.getId());
    }

    private void onCollectError(Throwable throwable) {
        LogUtils.e(TAG, "" + throwable.getMessage());
    }

    /**
     * Uses the same endpoint as the start report; the id ties this result to that record, and the
     * response is ignored.
     */
    private void collectHotfixSurveyResult(String id, String success, String errorMessage) {
        Hotfix hotfix = new Hotfix();
        hotfix.setId(id);
        hotfix.setSuccessFlag(success);
        hotfix.setErrorMessage(errorMessage);
        apiService.collectHotfixSurvey(hotfix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotfixResponse>() {
                    @Override
                    public void accept(HotfixResponse hotfixResponse) throws Exception {
                        onCollectResult(hotfixResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onCollectError(throwable);
                    }
                });
    }


    private void onCollectResult(HotfixResponse hotfixResponse) {

    }

    private void onCollectResultError(Throwable throwable) {

    }

    /**
     * A waiting app leaves the queue with its event posted here; an active one is paused through
     * the client, whose onPause callback posts the event and frees the slot.
     */
    private void pause(Application application) {
        String url = application.getMenuResource();
        // One still waiting leaves the queue, as its download never started.
        Iterator<Application> iterator = waitDownloadQueue.iterator();
        while (iterator.hasNext()) {
            if (url.equals(iterator.next().getMenuResource())) {
                iterator.remove();
                // Posted here because no download callback will fire for an app that never
                // started.
                RxBus.get().postSticky(new AppDownloadEvent(1, urlMap.get(url)));
                return;
            }
        }
        // Also runs for a URL in neither queue, setting a pause flag that the next start clears.
        RetrofitDownloadClient.getInstance().pause(url, true);
    }

    /**
     * Prevents duplicates: a second start for a queued or running URL is ignored.
     */
    private boolean isActiveOrWait(Application application) {
        for (Application active : activeDownloadQueue) {
            if (active.getMenuResource().equals(application.getMenuResource())) {
                return true;
            }
        }
        for (Application wait : waitDownloadQueue) {
            if (wait.getMenuResource().equals(application.getMenuResource())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the service weakly so delayed messages do not keep a destroyed service reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AppDownloadService> serviceWeakReference;

        public MyHandler(AppDownloadService service) {
            serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Application application = (Application) msg.obj;
            AppDownloadService service = serviceWeakReference.get();
            // If the service is gone, the pending app is dropped.
            if (service != null) {
                service.downloadApplication(application, ACTION_START);
            }
        }
    }

    /**
     * Takes the oldest waiting app; it is no longer in either queue, so download gives it the
     * freed slot.
     */
    private synchronized void onDownloadComplete(String url) {
        removeFromActive(url);
        if (waitDownloadQueue.size() > 0) {
            Application application = waitDownloadQueue.remove(0);
            download(application);
        }
    }

    private void removeFromActive(String url) {
        Iterator<Application> iterator = activeDownloadQueue.iterator();
        while (iterator.hasNext()) {
            Application application = iterator.next();
            // A null URL matches nothing, so the queue is unchanged.
            if (url != null && url.equals(application.getMenuResource())) {
                iterator.remove();
                break;
            }
        }
    }

    private void unZipFile(String url, String filePath) {
        // Target folder is appsDir plus the menu id, for example <filesDir>/apps/123.
        String targetPath = appsDir+downloadMap.get(url).getMenuId();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Runs on the io thread; an exception from unpacking goes to onUnZipError instead
                // of onNext.
                Zip4jUtils.unZipFile(filePath,targetPath);
                e.onNext(url);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        onUnZipAccept(str,targetPath);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onUnZipError(throwable,url);
                    }
                });

    }

    private void onUnZipAccept(String url,String targetPath) {
        // Success is reported only after unpacking, not when the download finishes.
        collectHotfixSurveyResult(urlIdMap.get(url),"1",null);
        if (iAppsProvider != null) {
            // Every app sharing the original resource is stored with this folder; the database
            // write is skipped when no provider was injected.
            ArrayList<TApplication> applications = convertApplication2TApplication(iAppsProvider.getApplicationsByUrl(urlMap.get(url)),targetPath);
            tApplicationDao.insertOrReplaceInTx(applications);
        }
        // Code 2 is posted after the database write, so listeners can read the stored rows.
        RxBus.get().postSticky(new AppDownloadEvent(2, urlMap.get(url)));
    }

    private ArrayList<TApplication> convertApplication2TApplication(ArrayList<Application> applications, String targetPath) {
        ArrayList<TApplication> tApplications = new ArrayList<>();
        for (Application application : applications){
            TApplication tApplication = new TApplication();
            // Both id and menuId are set to the menu id, so insertOrReplace keeps one row per
            // menu.
            tApplication.setId(application.getMenuId());
            tApplication.setMenuId(application.getMenuId());
            tApplication.setMenuDirPath(targetPath);
            tApplication.setMenuName(application.getMenuName());
            tApplication.setMenuVersion(application.getMenuVersion());
            tApplications.add(tApplication);
        }
        return tApplications;
    }

    private void onUnZipError(Throwable throwable,String url) {
        throwable.printStackTrace();
        // Unpack failures post code 3 just like download errors, so listeners cannot tell them
        // apart.
        Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.base_unzip_fail), Toast.LENGTH_SHORT).show();
        collectHotfixSurveyResult(urlIdMap.get(url),"0",throwable.getMessage());
        RxBus.get().postSticky(new AppDownloadEvent(3, urlMap.get(url)));
    }
}
