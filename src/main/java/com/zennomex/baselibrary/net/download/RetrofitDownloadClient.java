/*
 * Downloads a file with an HTTP byte range into a named file under targetDir, so an interrupted
 * download can continue from a given offset. downloadFile sends the Range request on an RxJava IO
 * thread and writes the body with a RandomAccessFile starting at that offset. As it goes it saves
 * the offset in SPConfig under the url key, and it removes the key when the download completes.
 * pause(url, true) sets a per-URL flag that the copy loop checks before each chunk. Progress,
 * pause, completion and error go through onCallback to a main-thread Handler, which calls the
 * DownloadCallback; progressMap lets through only progress values that are new multiples of 5.
 */
package com.zennomex.baselibrary.net.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.SSLHandlerProxy;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitDownloadClient {
    private static final String TAG = "RetrofitDownloadClient";
    /**
     * Retrofit proxy built once in the constructor; every download from this singleton shares its
     * OkHttp client.
     */
    private ApiService mApiService;
    /**
     * Keyed by download URL. An entry stays until pause(url, false) removes it, so it also stops
     * later downloads of the same URL.
     */
    private Map<String, Boolean> pauseMap = new ConcurrentHashMap<>();
    //临时缓存进度
    private Map<String, Integer> progressMap = new ConcurrentHashMap<>();

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM's class
     * initialization creates the single instance exactly once.
     */
    private static class SingletonHolder {
        private static final RetrofitDownloadClient instance = new RetrofitDownloadClient();
    }

    public static RetrofitDownloadClient getInstance() {
        return SingletonHolder.instance;
    }

    private OkHttpClient.Builder builder;

    private RetrofitDownloadClient() {
        // Connect, read and write timeouts are 15 seconds each, so a stalled body read fails after
        // 15 seconds and reaches onError or the catch in onNext.
        builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS);
        // The SSL socket factory and hostname verifier from SSLHandlerProxy are applied only when
        // non-null; otherwise OkHttp keeps its defaults.
        SSLHandlerProxy proxy = new SSLHandlerProxy();
        SSLContext sllContext = proxy.getSLLContext(Hippius.getApplicationContext());
        if (sllContext != null){
            LogUtils.e(TAG,"SSLCONTEXT IS NOT NULL");
            builder.sslSocketFactory(sllContext.getSocketFactory());
        }else {
            LogUtils.e(TAG,"SSLCONTEXT IS NULL");
        }
        HostnameVerifier hostNameVerifier = proxy.getHostNameVerifier();
        if (hostNameVerifier != null) {
            builder.hostnameVerifier(hostNameVerifier);
        }
        OkHttpClient client = builder.build();

        // Retrofit needs a base URL to build; each download passes its own url argument to
        // ApiService.download.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.sample-host.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * downLoadLength is the byte offset to start from: 0 starts a new download, and a positive
     * value resumes into the existing file of that name.
     */
    public void downloadFile(final long downLoadLength, final String url, final String fileName, final String targetDir, final DownloadCallback callback) {
        File downloadfile = new File(targetDir, fileName);
        // Builds the Range header "bytes=<start>-<end>". A resume ends at the last byte of the
        // preallocated file; a new download leaves the end open, whatever file of that name is
        // there. For example, a resume at 1000 in a 5000-byte file sends "bytes=1000-4999".
        String rangePra = "-";
        if (downLoadLength > 0 && downloadfile.exists()) {
            rangePra += downloadfile.length() - 1;
        }
        // subscribeOn and observeOn the IO scheduler, so onNext copies the body off the main
        // thread and reports back only through the Handler.
        mApiService.download("bytes=" + Long.toString(downLoadLength) + rangePra, url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        RandomAccessFile randomAccessFile = null;
                        InputStream is = null;
                        try {
                            byte[] buffer = new byte[2048];
                            int len;
                            // For a resumed range, contentLength is only the remaining bytes; it
                            // is used in full only for a new download (range "bytes=0-").
                            long total = responseBody.contentLength();
                            long current = downLoadLength;
                            LogUtils.e(TAG, total + "=======");
                            is = responseBody.byteStream();
                            File file = new File(targetDir, fileName);
                            File fileDir = new File(targetDir);
                            if (!fileDir.exists()) {
                                fileDir.mkdirs();
                            }
                            // Mode "rwd" writes each update of the file content synchronously to
                            // storage, so the saved offset never runs ahead of the bytes on disk
                            // for long.
                            randomAccessFile = new RandomAccessFile(file, "rwd");
                            // A new download preallocates the file to the full content length, so
                            // later resumes see the final size as the file length; an unknown
                            // length (-1) empties it.
                            if (downLoadLength == 0) {
                                randomAccessFile.setLength(Math.max(total, 0));
                            }
                            // Writing starts at the resume offset, so the bytes of an earlier run
                            // before it are kept.
                            randomAccessFile.seek(current);
                            int lastProgress = 0;
                            while ((len = is.read(buffer)) != -1) {
                                // The flag is checked before each 2048-byte chunk is written. The
                                // pause report carries the last computed percentage, and the
                                // finally block still closes the file and the body.
                                if (isPause(url)) {
                                    onCallback(callback, url, TYPE_PAUSE, lastProgress, null);
                                    return;
                                }
                                randomAccessFile.write(buffer, 0, len);
                                current += len;
                                // Stored only when the running total is a multiple of 5: 4100 is
                                // saved, 4096 is not, so a resume may restart a little before the
                                // true end.
                                SPPutLong(url, current);//文件下载点记录
                                // Percentage is relative to the file length, which matches the
                                // full size after preallocation: 2500 of 5000 bytes gives 50.
                                int progress = (int) (current * 100 / randomAccessFile.length());
                                // Reports only changes above 0; onCallback then drops everything
                                // that isn't a new multiple of 5.
                                if (progress > 0 && progress != lastProgress) {
                                    onCallback(callback, url, TYPE_PROGRESS, progress, null);
                                }
                                lastProgress = progress;
                            }
                            //下载结束后完成移除文件的下载点保存
                            SPRemoveKey(url);
                            // Reached only when the stream ends without a pause; the absolute path
                            // goes to onCompleted as the message.
                            onCallback(callback, url, TYPE_COMPLETE, 100, file.getAbsolutePath());
                        } catch (Exception e) {
                            // Any failure while reading, writing or saving, including file
                            // creation, is reported as an error with progress 0, which also clears
                            // the cached progress for the url.
                            e.printStackTrace();
                            onCallback(callback, url, TYPE_ERROR, 0, e.getMessage());
                            e.printStackTrace();
                        } finally {
                            // Closes the file, the stream and the body in that order; a failure
                            // while closing is only logged and sends no callback.
                            try {
                                if (randomAccessFile != null) {
                                    randomAccessFile.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                                if (responseBody != null) {
                                    responseBody.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The second element of the array returned by Utils.getError becomes the
                        // error message shown to the callback.
                        String[] error = Utils.getError(e);
                        onCallback(callback, url, TYPE_ERROR, 0, error[1]);//显示错误信息
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both SPConfig writes lock this instance, so removing a key can't interleave with a
     * concurrent offset save.
     */
    private synchronized void SPRemoveKey(String url) {
        SPConfig.removeKey(url);
    }

    /**
     * Skips offsets that aren't multiples of 5 to cut down preference writes.
     */
    private void SPPutLong(String key, long value) {
        if (value % 5 != 0) {
            return;
        }
        synchronized (this) {
            SPConfig.putLong(key, value);
        }
    }

    /**
     * Message codes shared by onCallback (sender) and the Handler (receiver); they select which
     * DownloadCallback method runs.
     */
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_COMPLETE = 1;
    private final int TYPE_PAUSE = 2;
    private final int TYPE_ERROR = 3;

    /**
     * Bound to the main looper, so every DownloadCallback method runs on the main thread,
     * whichever IO thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //用Object携带回调
            DownloadCallback cb = (DownloadCallback) msg.obj;
            String url = msg.getData().getString("URL");
            int progress = msg.getData().getInt("PROGRESS");
            String message = msg.getData().getString("MESSAGE");
            switch (msg.what) {
                case TYPE_PROGRESS:
                    cb.onProgress(url, progress);
                    break;
                case TYPE_COMPLETE:
                    cb.onCompleted(url, message);
                    break;
                case TYPE_PAUSE:
                    cb.onPause(url);
                    break;
                case TYPE_ERROR:
                    cb.onError(url, message);
                    break;
            }
        }
    };

    /**
     * Progress passes only when it is a multiple of 5 and differs from the last value sent for
     * that url: 37 is dropped, 40 is sent, and a repeated 40 is dropped.
     */
    private void onCallback(DownloadCallback callback, String url, int type, int progress, String message) {
        ////主线程回调 同一次progress仅回调一次
        if (type == TYPE_PROGRESS) {
            if (progress % 5 != 0) {
                return;
            }
            Integer integer = progressMap.get(url);
            if (integer != null && integer == progress) {
                return;
            }
            progressMap.put(url,progress);
        } else {
            //无论出现何种状态下都要移除进度map缓存
            progressMap.remove(url);
        }

        Message msg = new Message();
        msg.what = type;
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);//利用Bundle携带数据
        bundle.putInt("PROGRESS", progress);
        bundle.putString("MESSAGE", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 暂停下载
     *
     * @param url
     */
    public void pause(String url, boolean pause) {
        // A true value sets the flag that the running copy loop sees at its next chunk; false
        // deletes the entry rather than storing false.
        if (pause)
            pauseMap.put(url, pause);
        else
            pauseMap.remove(url);
    }

    /**
     * A URL that was never paused, or whose entry was removed, counts as not paused.
     */
    public boolean isPause(String url) {
        Boolean pause = pauseMap.get(url);
        return pause == null ? false : pause.booleanValue();
    }

}
