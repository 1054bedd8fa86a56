/*
 * Opens a file for the "open" bridge action, either from a URL or from a local path. Once both
 * storage permissions are held or granted, open() downloads any URL containing "http" into the
 * external cache directory, shows progress on the main thread, and passes the saved path to
 * openFile(). openFile() sends PDFs, images and text to in-app viewers and everything else to an
 * ACTION_VIEW intent whose type comes from typeMap. The args and callbackContext fields carry the
 * request across the permission round trip, and progressDialog is shared by the download
 * callbacks.
 */
package com.zennomex.plugin;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.widget.Toast;

import com.zennomex.baselibrary.activity.BrowsePictureActivity;
import com.zennomex.baselibrary.activity.PdfViewerActivity;
import com.zennomex.baselibrary.activity.TextViewerActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitWholeFileDownloadClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.camera.FileProvider;
import com.zennomex.pluginlibrary.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;

public class OfficeBridge extends HippiusPlugin {
    private static final String ACTION_OPEN = "open";
    private static final String TAG = "OfficeBridge";
    private static final String HTTP = "http";
    private static final String IMAGE = "image";
    private static final String PDF = "pdf";
    private static final String TEXT = "text";
    /**
     * Read by the download error callback, so the page can be told about a failure after the
     * asynchronous download returns.
     */
    private CallbackContext callbackContext;
    /**
     * Created lazily on the first progress event and reused after that; it is only touched inside
     * code posted to the main thread.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onRequestPermissionsResult can rerun open() with the same arguments once permission
     * is granted.
     */
    private JSONObject args;
    /**
     * 文件类型
     */
    private static Map<String, String> typeMap = new ArrayMap<>();

    static {
        //Word文件
        typeMap.put(".doc", "application/msword");
        // Keys carry the leading dot in lowercase because getMIMEType looks up the lowercased text
        // from the last dot onward, e.g. "Report.DOCX" gives ".docx".
        typeMap.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        //Excel文件
        typeMap.put(".xls", "application/vnd.ms-excel");
        typeMap.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        //PDF文件
        typeMap.put(".pdf", "application/pdf");
        //PPT文件
        typeMap.put(".ppt", "application/vnd.ms-powerpoint");
        typeMap.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        //Zip文件
        typeMap.put(".zip", "application/zip");
        typeMap.put(".rar", "application/rar");
    }

    /**
     * Only "open" is acted on, and every action returns null, so any result reaches the page
     * through callbackContext rather than the return value.
     */
    @Override
    public String execute(final String action, final JSONObject args, final CallbackContext callbackContext) {
        if (ACTION_OPEN.equals(action)) {
            this.args = args;
            this.callbackContext = callbackContext;
            // Both storage permissions must be held. Otherwise request code 3 is used, which
            // onRequestPermissionsResult checks before calling open() with the saved args.
            if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                open(args);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        }
        return null;
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens only for request code 3 when hasPermissions reports the returned permissions as
        // held; a denial ends the call without any callback.
        if (requestCode == 3 && hasPermissions(permissions)) {
            open(args);
        }
    }

    private void open(JSONObject args) {
        String url = args.optString("url", "");
        // An absent or empty url ends the call silently, without an error callback.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (url.toLowerCase().contains(HTTP)) {
            RetrofitWholeFileDownloadClient.getInstance().downloadFile(url, Utils.getExternalCacheDir().getAbsolutePath(), new DownloadCallback() {
                @Override
                public void onProgress(String tag, final int progress) {
                    LogUtils.e(TAG, tag + ":::" + progress);
                    // Progress may arrive off the main thread, so all dialog work is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (progressDialog == null)
                            progressDialog = new ProgressDialog(getActivity());
                        // A negative progress is treated as an unknown size and shows a spinner
                        // with the loading message; any other value, e.g. 40, sets a horizontal
                        // bar to that value.
                        if (progress < 0) {
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setMessage(Utils.getString(R.string.base_loading));
                        } else {
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setProgress(progress);
                        }
                        // show() is called only once, so later progress events update the same
                        // dialog in place.
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                    });
                }

                @Override
                public void onPause(String tag) {
                }

                @Override
                public void onCompleted(String tag, String url) {
                    // The dialog is dismissed and the file opened on the main thread; openFile
                    // treats the reported url as a file path.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        openFile(url);
                    });
                    LogUtils.e(TAG, url);
                }

                @Override
                public void onError(String tag, String msg) {
                    LogUtils.e(TAG, tag + ":::" + msg);
                    // Any showing dialog is dismissed on the UI thread, then the page receives a
                    // fixed message instead of the client's msg.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    });
                    callbackContext.onError("Failed connected to the file");
                }
            });
        }

        // A path that exists on disk is opened directly.
        if (new File(url).exists()) {
            openFile(url);
        }
    }

    private void openFile(String filePath) {
        // The PDF check relies only on the extension, so it works at any API level. Image and text
        // detection needs getContentType, which returns null below API 26, so on those versions
        // such files fall through to the external-viewer intent.
        if(filePath.toLowerCase().endsWith("." + PDF)){
            PdfViewerActivity.startActivity(getActivity(), filePath);
            return ;
        }
        String contentType = getContentType(filePath);
        // contains() matches whole MIME families such as "image/png" or "text/plain".
        if(contentType != null && contentType.contains(IMAGE)){
            BrowsePictureActivity.startActivity(getActivity(), 0, filePath);
            return;
        }

        if(contentType != null && contentType.contains(TEXT)){
            TextViewerActivity.startActivity(getActivity(), filePath);
            return;
        }
        File file = new File(filePath);
        Intent intent = new Intent();
        //设置为新任务
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置Action
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件类型
        String type = getMIMEType(filePath);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //声明临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(Hippius.getApplicationContext(),
                    Hippius.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            //不需要声明临时权限
            data = Uri.fromFile(file);
        }
        //设置Intent URI
        intent.setDataAndType(data, type);
        // If starting the activity fails, for example because no installed app handles the type, a
        // toast is shown and the page gets no callback.
        try {
            startActivityForResult(intent, 4);
        }catch (Exception e){
            Toast.makeText(Hippius.getApplicationContext(),Utils.getString(R.string.base_not_support_file),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取文件类型
     */
    private String getMIMEType(String file) {
        String type = "*/*";
        int dotIndex = file.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        //获取文件后缀名
        String end = file.substring(dotIndex, file.length()).toLowerCase();
        if (end == "")
            return type;
        //在kv中查找文件类型
        type = typeMap.get(end);
        if (type == null)
            type = "*/*";
        return type;
    }
    /**
     * Uses Files.probeContentType, which is available from API 26 and may return null when the
     * type cannot be determined; an IOException is logged and also yields null.
     */
    public static String getContentType(String filePath){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            Path path = Paths.get(filePath);
            try {
                return Files.probeContentType(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
