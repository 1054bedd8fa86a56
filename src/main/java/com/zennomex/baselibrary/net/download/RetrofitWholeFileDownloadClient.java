/*
 * Downloads a whole file in one request, with no range and no pause, and writes it into targetDir
 * under a caller-given name or one taken from the response. An application interceptor added in
 * the constructor sees every response before onNext does. It takes a name from the
 * Content-Disposition header or the URL and records it in fileNameMap under both the encoded and
 * the decoded request URL. When no name is given, onNext looks the name up by the caller's URL,
 * trying forms without a default port and OkHttp's normalized form. Progress, completion and
 * errors are posted through a main-thread Handler to the DownloadCallback; this class never posts
 * TYPE_PAUSE.
 */
package com.zennomex.baselibrary.net.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.SSLHandlerProxy;
import com.zennomex.baselibrary.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWholeFileDownloadClient {
    private static final String TAG = "RetrofitWholeFileDownlo";
    private ApiService mApiService;

    /**
     * Maps request URL to file name. Entries are written by the interceptor on the OkHttp thread
     * and read in onNext on an IO thread; nothing here removes them.
     */
    private Map<String, String> fileNameMap = new ConcurrentHashMap<>();
    private OkHttpClient.Builder builder;

    private static class SingletonHolder {
        private static final RetrofitWholeFileDownloadClient instance = new RetrofitWholeFileDownloadClient();
    }

    public static RetrofitWholeFileDownloadClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The lambda is an application interceptor, so it runs once per call and sees the final
     * response before Retrofit hands the body to onNext.
     */
    private RetrofitWholeFileDownloadClient() {
        // 应用拦截器
        builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(chain -> intercept(chain));
        // Like the other download client: the SSL factory and hostname verifier are applied only
        // when SSLHandlerProxy returns them.
        SSLHandlerProxy proxy = new SSLHandlerProxy();
        SSLContext sllContext = proxy.getSLLContext(Hippius.getApplicationContext());
        if (sllContext != null) {
            builder.sslSocketFactory(sllContext.getSocketFactory());
        }
        HostnameVerifier hostNameVerifier = proxy.getHostNameVerifier();
        if (hostNameVerifier != null) {
            builder.hostnameVerifier(hostNameVerifier);
        }
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.sample-host.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * @param url       下载地址
     * @param targetDir 目标文件存储的文件夹路径
     * @param callback  下载监听回调
     */
    public void downloadFile(String url, String targetDir, final DownloadCallback callback) {
        // A null file name makes onNext use the name the interceptor derived from the response.
        downloadFile(url, null, targetDir, callback);
    }

    /**
     * 带文件名的下载
     *
     * @param url            下载地址
     * @param targetFileName 目标文件名称,非路径
     * @param targetDir      目标文件存储的文件夹路径
     * @param callback       下载监听回调
     */
    public void downloadFile(String url, final String targetFileName, final String targetDir, final DownloadCallback callback) {
        // The request and the body copy both run on the IO scheduler; results reach the caller
        // only through the Handler.
        mApiService.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        String fileName = targetFileName;
                        if (fileName == null) {
                            // 从拦截器记录中获取文件名
                            fileName = fileNameMap.get(url);
                            // 当有端口号时候有些会产生变化 如google.com/:80
                            if (fileName == null) {
                                if (url.startsWith("https")) {
                                    String newUrl = url.replace(":443", "");
                                    fileName = fileNameMap.get(newUrl);
                                } else if (url.startsWith("http")) {
                                    String newUrl = url.replace(":80", "");
                                    fileName = fileNameMap.get(newUrl);
                                }
                            }
                            // The interceptor records the URL as OkHttp wrote it (host in lower
                            // case, dot segments resolved), which may differ from the caller's.
                            if (fileName == null) {
                                fileName = fileNameMap.get(HttpUrl.get(url).uri().toString());
                            }
                        }

                        // The file is created in targetDir, which must already exist; this method
                        // doesn't create it.
                        File file = new File(targetDir, fileName);
                        long current = 0;
                        // contentLength is the whole file here because no Range header is sent.
                        long total = body.contentLength();
                        LogUtils.e(TAG, total + "=====" + fileName);
                        InputStream is = body.byteStream();
                        OutputStream os = null;
                        try {
                            // FileOutputStream truncates any existing file of that name, so each
                            // call downloads from the start.
                            os = new BufferedOutputStream(new FileOutputStream(file));

                            byte data[] = new byte[2048];
                            int len;
                            while ((len = is.read(data, 0, data.length)) != -1) {
                                os.write(data, 0, len);
                                current += len;
                                // Percentage of bytes copied so far: 1024 of 4096 gives 25. A
                                // message is posted for every 2048-byte chunk, with no filtering
                                // of repeated values.
                                int percent = (int) (current * 100 / total);
                                // Every callback goes through the main-thread handler.
                                onCallback(callback, url, TYPE_PROGRESS, percent, null);
                            }
                            // Flushed before it is reported, so the listener reads the whole file.
                            os.flush();
                            onCallback(callback, url, TYPE_COMPLETE, 100, file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Write and read failures are reported with the exception's localized
                            // message.
                            onCallback(callback, url, TYPE_ERROR, 0, e.getLocalizedMessage());
                        } finally {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (os != null) {
                                    os.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request and HTTP failures are reported with the throwable's message and
                        // progress 0.
                        onCallback(callback, url, TYPE_ERROR, 0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * 拦截器
     *
     * @param chain
     * @return
     * @throws IOException
     */
    private Response intercept(Interceptor.Chain chain) throws IOException {
        // The key is the URL as OkHttp holds it, normalized, which is why onNext also tries
        // HttpUrl's form of the caller's URL.
        Request request = chain.request();
        String url = request.url().uri().toString();
        Response response = chain.proceed(request);
        String fileName = getNetFileName(response, url);
        // Stored twice so a caller passing an unencoded URL still finds it: "a%20b.pdf" is also
        // stored as "a b.pdf". URLDecoder also turns '+' into a space.
        fileNameMap.put(url, fileName);
        // 解决中文文件或者url编码问题
        fileNameMap.put(URLDecoder.decode(url, "UTF-8"), fileName);
        return response;
    }

    /**
     * 获取下载url文件名of头部文件名contentDisposition
     *
     * @param response
     * @param url
     * @return
     */
    public static String getNetFileName(Response response, String url) {
        // Order of preference: header name, then a name parsed from the URL, then the fixed
        // fallback "nofilename", so the result is never empty.
        String filename = getHeaderFileName(response);

        if (TextUtils.isEmpty(filename)) {
            filename = getUrlFileName(url);
        }

        if (TextUtils.isEmpty(filename)) {
            filename = "nofilename";
        }
        return filename;
    }

    /**
     * 从返回头部获取文件名
     *
     * @param response
     * @return
     */
    private static String getHeaderFileName(Response response) {
        // Takes everything after "filename=" to the end of the header; for filename="report.pdf"
        // the quotes are stripped later, leaving report.pdf.
        String dispositionHeader = response.header("Content-Disposition");
        if (dispositionHeader != null) {
            String split = "filename=";
            int index = dispositionHeader.indexOf(split);
            if (index != -1) {
                index += split.length();
                String fileName = dispositionHeader.substring(index, dispositionHeader.length());
                if (fileName.toLowerCase().contains("?utf-8?")) {
                    // Handles an RFC 2047 Base64 word "=?utf-8?b?...?="; 10 is the length of that
                    // prefix, and the text up to the last "?=" is Base64-decoded.
                    int pos1 = fileName.toLowerCase().indexOf("=?utf-8?b?");
                    int pos_begin = pos1 + 10;
                    int pos_end = fileName.toLowerCase().lastIndexOf("?=");
                    if (pos1 >= 0 && pos_end > 0) {
                        String encodeFileName = fileName.substring(pos_begin, pos_end);
                        encodeFileName = new String(Base64.decode(encodeFileName, Base64.NO_WRAP));
                        fileName = encodeFileName;
                    }
                }
                try {
                    // Percent-decodes the name; if decoding fails the name is kept as it was.
                    fileName = java.net.URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                String filename = fileName.replaceAll("\"", "");
                // Keeps only the text after the last '/' or '\\', so "../x/a.pdf" becomes "a.pdf",
                // and a trailing slash yields an empty name that makes the caller fall back to the
                // URL.
                filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
                // A bare "." or ".." would name a directory, so the header is treated as having no
                // name.
                if (".".equals(filename) || "..".equals(filename)) {
                    return null;
                }
                LogUtils.e(TAG, filename + "=======");
                return filename;
            }
        }
        return null;
    }

    /**
     * 从下载连接中解析文件名
     *
     * @param url
     * @return
     */
    private static String getUrlFileName(String url) {
        String filename = null;
        String type = "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc|xls|xlsx|ppt|pptx|txt";
        Pattern p = Pattern.compile("[\\w]+[\\.](" + type + ")");
        Matcher m = p.matcher(url);
        while (m.find()) {
            filename = m.group();
            Log.e("substring:", filename);
        }

        if (filename == null) {
            int index = url.lastIndexOf("/");
            filename = url.substring(index + 1);
        }
        return filename;
    }

    /**
     * Message codes read by the Handler; TYPE_PAUSE is handled there but never sent by this class.
     */
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_COMPLETE = 1;
    private final int TYPE_PAUSE = 2;
    private final int TYPE_ERROR = 3;

    /**
     * Runs on the main looper and turns each message back into the matching DownloadCallback call,
     * with the callback carried in msg.obj.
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
     * Every call becomes one main-thread message; unlike the range client, nothing here filters
     * progress values.
     */
    private void onCallback(DownloadCallback callback, String url, int type, int progress, String message) {
        //主线程回调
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

}
