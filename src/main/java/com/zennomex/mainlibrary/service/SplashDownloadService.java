/*
 * Downloads splash advertisement files in the background and records each finished one in the
 * local ad table. An intent carrying a list of ads becomes one delayed handler message per ad. The
 * handler rewrites each picture URL into an authorized redirect URL, and the download callback
 * matches results back through two maps keyed by that URL: downloadMap gives the ad and urlMap
 * gives the original URL. The service stops itself once downloadMap is empty and no ad message is
 * still queued.
 */
package com.zennomex.mainlibrary.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.zennomex.baselibrary.bean.AdsInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TAdsInfo;
import com.zennomex.baselibrary.greendao.gen.TAdsInfoDao;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownloadClient;
import com.zennomex.baselibrary.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SplashDownloadService extends Service {
    private static final String TAG = "SplashDownloadService";
    public static final String EXTRA_SPLASH = "extra_splash";

    /**
     * Files land in a "splash" folder under the app's external files directory; onCreate builds
     * the path with a trailing separator so it can be passed as a target directory.
     */
    private String splashDir;
    private TAdsInfoDao tAdsInfoDao;

    /**
     * Ads whose download is in flight, keyed by the authorized URL; an entry is added when a
     * download starts and removed when the callback reports completion or error.
     */
    private ArrayMap<String, AdsInfo> downloadMap = new ArrayMap<>();
    /**
     * Maps each authorized URL to the original picture URL, which is the one logged and stored in
     * the table.
     */
    private ArrayMap<String, String> urlMap = new ArrayMap<>();
    private ArrayList<AdsInfo> adsInfos;
    private DownloadHandler handler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        splashDir = this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "splash" + File.separator;
        tAdsInfoDao = GreenDaoManager.getInstance().getDaoSession().getTAdsInfoDao();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command queues its own batch; a null intent or a missing extra queues
        // nothing.
        if (intent != null) {
            adsInfos = intent.getParcelableArrayListExtra(EXTRA_SPLASH);
            if (adsInfos != null) {
                downloadAdsInfos(adsInfos);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 文件下载回调
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(String url, int progress) {

        }

        @Override
        public void onCompleted(String url, String filePath) {
            // log the original url, the download url carries the access token
            LogUtils.e(TAG, urlMap.get(url) + "-" + filePath);
            AdsInfo adsInfo = downloadMap.remove(url);
            if (adsInfo != null) {
                TAdsInfo tAdsInfo = new TAdsInfo();
                tAdsInfo.setId(adsInfo.getId());
                tAdsInfo.setValidDateTo(adsInfo.getValidDateTo());
                tAdsInfo.setValidDateFrom(adsInfo.getValidDateFrom());
                tAdsInfo.setShowTime(adsInfo.getShowTime());
                tAdsInfo.setMaterialTitle(adsInfo.getMaterialTitle());
                tAdsInfo.setRedirectUrl(adsInfo.getRedirectUrl());
                tAdsInfo.setNotShowFlag(adsInfo.getNotShowFlag());
                tAdsInfo.setPicUrl(urlMap.get(url));
                tAdsInfo.setShowIconFlag(adsInfo.getShowIconFlag());
                tAdsInfo.setLastUpdateDate(adsInfo.getLastUpdateDate());
                tAdsInfo.setFileName(filePath);
                tAdsInfo.setMaterialType(adsInfo.getMaterialType());
                tAdsInfo.setSubMenuId(adsInfo.getSubMenuId());
                tAdsInfo.setSubMenuName(adsInfo.getSubMenuName());
                tAdsInfo.setPageArgs(adsInfo.getPageArgs());
                tAdsInfo.setSplashType(adsInfo.getSplashType());
                tAdsInfoDao.insertOrReplace(tAdsInfo);
            }
            // The service stops once no download is running or queued.
            if (downloadMap.isEmpty() && !handler.hasMessages(0)) {
                stopSelf();
            }
        }

        @Override
        public void onError(String url, String message) {

            LogUtils.e(TAG, urlMap.get(url) + "-" + message);
            downloadMap.remove(url);
            if (downloadMap.isEmpty() && !handler.hasMessages(0)) {
                stopSelf();
            }
        }

        @Override
        public void onPause(String url) {

        }
    };

    /**
     * The handler is created once and reused, so a later start command adds to the same queue.
     * Messages are spaced 200 ms apart by index: three ads are posted with delays of 0, 200 and
     * 400 ms.
     */
    private void downloadAdsInfos(ArrayList<AdsInfo> adsInfos) {
        if (handler == null) {
            handler = new DownloadHandler(this);
        }
        for (int i = 0; i < adsInfos.size(); i++) {
            Message message = new Message();
            message.obj = adsInfos.get(i);
            handler.sendMessageDelayed(message, 200 * i);
        }
    }

    /**
     * 下载单个广告文件
     *
     * @param adsInfo 要下载的文件
     */
    private void downloadAds(AdsInfo adsInfo) {
        //record the mapping of url to adsInfo
        downloadMap.put(adsInfo.getPicUrl(), adsInfo);
        //download
        RetrofitDownloadClient.getInstance().downloadFile(0L, adsInfo.getPicUrl()
                , String.valueOf(System.currentTimeMillis()), splashDir, downloadCallback);
    }

    /**
     * Holds the service only through a weak reference, so a pending delayed message does not keep
     * the service object reachable; if it is gone, that ad is dropped without downloading.
     */
    private static class DownloadHandler extends Handler {
        private WeakReference<SplashDownloadService> serviceWeakReference;

        public DownloadHandler(SplashDownloadService service) {
            super();
            serviceWeakReference = new WeakReference<SplashDownloadService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The ad object is changed in place: its picture URL becomes the authorized URL before
            // it reaches downloadAds, which keys downloadMap on it.
            AdsInfo adsInfo = (AdsInfo) msg.obj;
            //record original url
            String picUrl = adsInfo.getPicUrl();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://api.example/");
            stringBuilder.append("hfle/v1/");
            stringBuilder.append(adsInfo.getTenantId());
            stringBuilder.append("/files/redirect-url");
            // The picture is fetched through the redirect endpoint, which needs the tenant id and
            // the current access token. The original URL is encoded as one query value.
            stringBuilder.append("?bucketName=").append("hipsam");
            stringBuilder.append("&access_token=").append(Hippius.getAccessToken());
            // Uri.encode escapes the original URL so its own query separators cannot split the
            // outer query string; the token is read when the message runs, so each delayed ad uses
            // the token current at that moment.
            stringBuilder.append("&url=").append(Uri.encode(picUrl));
            String authUrl = stringBuilder.toString();
            adsInfo.setPicUrl(authUrl);

            // urlMap is filled right after the download is started; both callbacks look up the
            // original URL in it for logging and storage.
            SplashDownloadService splashDownloadService = serviceWeakReference.get();
            if (splashDownloadService != null) {
                splashDownloadService.downloadAds(adsInfo);
                //record the mapping of authUrl to original url
                splashDownloadService.urlMap.put(authUrl, picUrl);
            }
        }
    }
}
