/*
 * Hosts a WebView that is built at view-binding time, configured with settings, page and chrome
 * clients and a JavaScript bridge, and then loaded with the url or HTML supplied before binding.
 * Page events go through the WebViewClient, which intercepts custom and payment URLs, shows error
 * panels and fades loading overlays, and through the WebChromeClient, which handles JS dialogs,
 * fullscreen video, geolocation, the file chooser and progress. Long-pressed images and
 * page-started downloads are fetched to local files and then saved, shared, QR-decoded or opened.
 * Permission prompts and activity results come back through onRequestPermissionsResult and
 * onActivityResult, which resume the pending action from fields stored before the request, or pass
 * unmatched codes to registered plugin callbacks.
 */
package com.zennomex.webview;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;
import com.zennomex.baselibrary.activity.BrowsePictureActivity;
import com.zennomex.baselibrary.activity.PdfViewerActivity;
import com.zennomex.baselibrary.activity.TextViewerActivity;
import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.communication.IQRCodeProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.decode.IQRCodeProcessor;
import com.zennomex.baselibrary.decode.QRCodeFactory;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.fragment.IShortCutAppFragment;
import com.zennomex.baselibrary.fragment.IWebViewFragment;
import com.zennomex.baselibrary.jsbridge.HippiusBridge;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.net.SSLHandlerProxy;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitWholeFileDownloadClient;
import com.zennomex.baselibrary.network_monitor.NetworkUtils;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.ShareUtil;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.AdsDragView;
import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.JSDialog;
import com.zennomex.baselibrary.widget.MyProgressBar;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.baselibrary.widget.PreLoadView;
import com.zennomex.baselibrary.widget.SkeletonView;
import com.zennomex.baselibrary.widget.WarnView;
import com.zennomex.baselibrary.widget.dialog.AssemblyDialogFragment;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWebViewFragment; this instance is handed to HippiusBridge, which initWebView
 * registers on the WebView under the name HandBridge.
 */
public class WebViewFragment extends BaseAppFragment implements IWebViewFragment {
    private static final String TAG = "WebViewFragment";
    /**
     * Created in code, not bound by ButterKnife: initWebView adds it to llContainer, and onDestroy
     * destroys it and sets the field to null.
     */
    WebView webView;
    @BindView(R2.id.header_bar)
    HeaderBar headerBar;
    @BindView(R2.id.empty_http_error)
    EmptyView emptyHttpError;
    @BindView(R2.id.warn_view)
    WarnView warnView;
    @BindView(R2.id.ll_container)
    LinearLayout llContainer;
    /**
     * Created lazily by getDialog on first use.
     */
    private JSDialog dialog;
    /**
     * Created on the first onProgress of downloadFile and dismissed by onCompleted or onError of
     * the same download.
     */
    private ProgressDialog progressDialog;
    @BindView(R2.id.my_progress_bar)
    MyProgressBar mProgressBar;
    /**
     * HTML stored by loadData when the WebView does not exist yet; onBindView loads it only if url
     * is null.
     */
    private String data;
    /**
     * Page to load. It is stored by loadUrl before binding, but initArguments overwrites it
     * whenever arguments exist. refreshWebView later uses it as the page to return to.
     */
    private String url;
    /**
     * Most recent URL from MyDownloadListener, downloaded after permission request 402 is granted;
     * a newer download replaces it.
     */
    private String downloadUrl;
    private AppAdsInfo2 mAdsInfo;

    /**
     * Set together with actionForDownload when preDownloadImgFor has to ask for storage
     * permission, and read back when request 1452 is granted.
     */
    private String urlForDownload;
    private int actionForDownload;

    @BindView(R2.id.iv_image)
    ImageView ivImage;
    @BindView(R2.id.loading_view)
    CardView loadingView;
    /**
     * Returned by isImmersionBarEnabled; must be set before the base class asks for it.
     */
    private boolean immersionBarEnabled = true;
    /**
     * Read from the hideStatusBar argument; true hides the statusBar spacer view in onBindView.
     */
    private boolean mHideStatusBar = false;
    /**
     * Shows the native alert, confirm and prompt dialogs for the page; created in onBindView
     * before initWebView installs the chrome client that uses it.
     */
    private CordovaDialogsHelper dialogsHelper;

    /**
     * Applied to darkLayer only in onBindView, so setEnableDarkLayer must run before binding;
     * disableDarkLayer hides the layer afterwards.
     */
    private boolean enableDarkLayer = true;
    /**
     * Kept with locationOrigin while location permission request 16386 is pending, so the
     * WebView's geolocation prompt can be answered once permission is granted.
     */
    private GeolocationPermissions.Callback locationCallBack;
    private String locationOrigin;

    /**
     * Header, title, right icon and tip values; initArguments fills them from arguments, and
     * onBindView applies them to the views.
     */
    private boolean headerEnable = false;
    private String title = "";
    private boolean rightIconEnable = false;
    private String tipContent = "";
    /**
     * Loading-overlay flags set through the setters before binding; onBindView, onPageFinished and
     * onProgressChanged choose which overlay to show and hide from them.
     */
    private boolean homePage = false;
    private boolean shortCutPage = false;
    private boolean showGifLoading = false;
    private boolean showSkeletonLoading = false;

    /**
     * Name of the page's JavaScript function that receives the result of an application started
     * with REQUEST_START_APPLICATION; the latest openApplicationForResult call replaces it.
     */
    private String resultCallback;

    @BindView(R2.id.skeleton_view)
    SkeletonView ivSkeleton;
    @BindView(R2.id.v_pre_load)
    PreLoadView vPreLoad;

    @Autowired
    IAppsProvider appsProvider;

    @BindView(R2.id.v_ads_drag)
    AdsDragView adsDragView;
    @BindView(R2.id.v_status_bar)
    View statusBar;

    @BindView(R2.id.v_dark_layer)
    DarkLayer darkLayer;
    /**
     * Request code of the chooser started in take; onActivityResult uses it to route the result to
     * the pending upload callback.
     */
    private static final int FILECHOOSER_RESULTCODE = 8193;
    /**
     * Pending upload callback from the single-Uri openFileChooser overloads; cleared after a value
     * is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending upload callback from onShowFileChooser; onActivityResultAboveL always delivers an
     * array, empty on cancel, and clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File Uri the camera apps are told to write to; used as the upload when the chooser returns
     * OK without a data Uri.
     */
    private Uri imageUri;
    public static final int REQUEST_START_APPLICATION = 0x08;
    /**
     * External files dir plus "temp/", computed and created on the first image download, then
     * reused.
     */
    private String tempCacheDir;
    /**
     * Skeleton image path; a value ending in "gif" selects the GIF loader in onBindView. It must
     * be set whenever showSkeletonLoading is true.
     */
    private String skeletonImg;
    private String menuId;
    private String menuName;
    private String args;
    @Autowired
    IQRCodeProvider qrCodeProvider;


    /**
     * Action codes for a downloaded image. They match the indices of the options shown by
     * showOptions: 0 save, 1 share, 2 scan QR.
     */
    private final int ACTION_FOR_SAVE = 0;
    private final int ACTION_FOR_SHARE = 1;
    private final int ACTION_FOR_QRCODE = 2;
    /**
     * MIME type reported by the download listener, keyed by the download URL.
     */
    private Map<String, String> urlMimeType = new HashMap<>();
    /**
     * Maps a lowercase extension including its dot to a MIME type; filled by the static block and
     * read by getMIMEType.
     */
    private static Map<String, String> typeMap;

    /**
     * Creates a fragment with no arguments; the url then comes from loadUrl or loadData before
     * binding.
     */
    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    /**
     * Same as the five-argument overload with header off, empty title, no right icon and a null
     * tip.
     */
    public static WebViewFragment newInstance(String url) {
        return newInstance(url, false, "", false, null);
    }

    public static WebViewFragment newInstance(String url, boolean headerEnable) {
        return newInstance(url, headerEnable, "", false, null);
    }

    /**
     * Writes the keys that initArguments reads back; hideStatusBar is absent, so it defaults to
     * false.
     */
    public static WebViewFragment newInstance(String url, boolean headerEnable, String title, boolean rightIconEnable, String tipContent) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("headerEnable", headerEnable);
        bundle.putString("title", title);
        bundle.putBoolean("rightIconEnable", rightIconEnable);
        bundle.putString("tipContent", tipContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null info hides the drag view. Otherwise the info is kept for onAdsDetail and shown in the
     * view.
     */
    public void showSmallAdsInfo(AppAdsInfo2 mAdsInfo) {
        if (mAdsInfo != null) {
            this.mAdsInfo = mAdsInfo;
            adsDragView.showSmallAdsInfo(mAdsInfo);
        } else {
            adsDragView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the stored ad's redirect URL in a new WebActivity with the header shown and the ad
     * title; an empty redirect does nothing.
     */
    @OnClick(R2.id.v_ads_drag)
    public void onAdsDetail(View v) {
        if (!StringUtils.isEmpty(mAdsInfo.getRedirectUrl()))
            WebActivity.startActivity(getActivity(), mAdsInfo.getRedirectUrl(), true,
                    mAdsInfo.getTitle(), null, null);
    }

    /**
     * menuId also controls loadUrl: only when it is non-null does a later loadUrl send the bearer
     * Authorization header.
     */
    public void setMenuInfo(String menuId, String menuName) {
        this.menuId = menuId;
        this.menuName = menuName;
    }

    /**
     * Takes effect only if called before onBindView, which applies it to darkLayer's visibility.
     */
    public void setEnableDarkLayer(boolean enableDarkLayer) {
        this.enableDarkLayer = enableDarkLayer;
    }

    @Override
    public void disableDarkLayer() {
        darkLayer.setVisibility(View.GONE);
    }

    public void setArgs(String args) {
        this.args = args;
    }

    @Override
    public String getArgs() {
        return args;
    }

    @Override
    public String getMenuId() {
        return menuId;
    }

    @Override
    public String getMenuName() {
        return menuName;
    }

    /**
     * @param hideStatusBar    顶部是否显示白色区域
     */
    public static WebViewFragment newInstance(String url, boolean headerEnable, String title, boolean rightIconEnable, String tipContent, boolean hideStatusBar) {
        // Same keys as the five-argument overload plus hideStatusBar, which initArguments reads
        // into mHideStatusBar to hide the status bar spacer.
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("headerEnable", headerEnable);
        bundle.putString("title", title);
        bundle.putBoolean("rightIconEnable", rightIconEnable);
        bundle.putString("tipContent", tipContent);
        bundle.putBoolean("hideStatusBar", hideStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters. ARouter injection fills appsProvider and qrCodeProvider, dialogsHelper must
     * exist before initWebView installs its clients, and arguments are read before the header, tip
     * and status bar views are configured and the page is loaded.
     */
    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        dialogsHelper = new CordovaDialogsHelper(getActivity());
        initWebView();
        initArguments();

        headerBar.setVisibility(headerEnable ? View.VISIBLE : View.GONE);
        headerBar.setTitle(title);
        headerBar.setIvRightIconEnable(rightIconEnable);

        warnView.setVisibility(StringUtils.isEmpty(tipContent) ? View.GONE : View.VISIBLE);
        statusBar.setVisibility(mHideStatusBar ? View.GONE : View.VISIBLE);
        warnView.setTipText(tipContent);
        headerBar.setIvRightClickListener(this::onRightIvClick);
        headerBar.setOnBackClickListener(this::onBackClickListener);
        darkLayer.setVisibility(enableDarkLayer ? View.VISIBLE : View.GONE);


        // A url, whether from arguments or stored before binding, takes precedence; stored HTML is
        // loaded only when there is no url.
        if (url != null) {
            // OAuth authorize pages get the bearer token and the current date as extra request
            // headers on this first load.
            if (url.contains("oauth/oauth/authorize")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Authorization", "bearer " + Hippius.getAccessToken());
                extraHeaders.put("Date", new Date().toString());
                LogUtils.e(TAG, url);
                webView.loadUrl(url, extraHeaders);
            } else {
                webView.loadUrl(url);
            }
        } else if (data != null) {
            loadData(data);
        }
        // GIF overlay for home pages: loads the theme's web_loading GIF into ivImage and shows the
        // card until onPageFinished hides it.
        if (showGifLoading) {
            ImageLoadUtils.loadLocalGif(ivImage, Utils.getResIdAttr(getContext(), R.attr.web_loading, false));
            showHomeLoading();
        }
        // Picks the GIF or static loader by the file ending, loading with the host activity's
        // bucket and tenant; the skeleton is faded by onProgressChanged and hidden by
        // onPageFinished.
        if (showSkeletonLoading) {
            if (skeletonImg.endsWith("gif")) {
                ImageLoadUtils.loadGifWithOrgId(ivSkeleton.getImageView(), skeletonImg, getBucketName(), getTenantId(), 0, ivSkeleton);
            } else {
                ImageLoadUtils.loadImageWithOrgId(ivSkeleton.getImageView(), skeletonImg, getBucketName(), getTenantId(), 0, ivSkeleton);
            }
            showSkeletonLoading();
        }
        if (shortCutPage) {
            vPreLoad.setVisibility(View.VISIBLE);
        }

        // The thin progress bar appears only when neither the GIF overlay nor the shortcut preload
        // view is used, matching the check in onProgressChanged.
        if (!showGifLoading && !shortCutPage) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        // Without this registration, long-presses on the WebView would not reach
        // onCreateContextMenu, and the image options would never appear.
        registerForContextMenu(webView);

    }

    /**
     * Casts the host activity to WebActivity, so this and getBucketName require that host; null is
     * returned only when detached.
     */
    public String getTenantId() {
        if (getActivity() != null) {
            WebActivity webActivity = (WebActivity) getActivity();
            return webActivity.getTenantId();
        }
        return null;
    }

    public String getBucketName() {
        if (getActivity() != null) {
            WebActivity webActivity = (WebActivity) getActivity();
            return webActivity.getBucketName();
        }
        return null;
    }

    /**
     * Adds no menu items. When the long-press hit an image or an image link, the hit's extra holds
     * the image URL, and the options popup is shown for it.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        LogUtils.e(TAG, "==================");
        if (v instanceof WebView) {
            WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
            if (hitTestResult != null) {
                int type = hitTestResult.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String url = hitTestResult.getExtra();
                    LogUtils.e(TAG, url);
                    showOptions(url);
                }
            }
        }
    }

    /**
     * The label order must stay aligned with the which-index checks below and with the
     * ACTION_FOR_* values.
     */
    private void showOptions(String url) {
        OptionsPopupDialog optionsPopupDialog = OptionsPopupDialog.newInstance(getContext(),
                new String[]{Utils.getString(R.string.base_save_to_local), Utils.getString(R.string.base_share), Utils.getString(R.string.base_rec_qrcode)});
        optionsPopupDialog.show();
        optionsPopupDialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                optionsPopupDialog.dismiss();
                if (which == 0) {
                    preDownloadImgFor(url, ACTION_FOR_SAVE);
                } else if (which == 1) {
                    preDownloadImgFor(url, ACTION_FOR_SHARE);
                } else if (which == 2) {
                    preDownloadImgFor(url, ACTION_FOR_QRCODE);
                }
            }
        });
    }

    /**
     * Downloading and decoding need storage access. When it is missing, the URL and action are
     * parked and request 1452 is made; onRequestPermissionsResult resumes with them on grant.
     */
    private void preDownloadImgFor(String url, int action) {
        //解码之类还是需要读写权限，先准备下
        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            downloadImgFor(url, action);
        } else {
            urlForDownload = url;
            actionForDownload = action;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1452);
        }
    }

    /**
     * Shows the loading indicator, then downloads the whole image to tempCacheDir as
     * <currentTimeMillis>.jpg. On completion the action picks the branch; each branch or onError
     * dismisses the indicator.
     */
    private void downloadImgFor(String url, int action) {
        showLoading();
        if (tempCacheDir == null) {
            tempCacheDir = getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "temp" + File.separator;
            File tempCacheFile = new File(tempCacheDir);
            if (!tempCacheFile.exists()) {
                tempCacheFile.mkdirs();
            }
        }
        RetrofitWholeFileDownloadClient.getInstance().downloadFile(url, System.currentTimeMillis() + ".jpg", tempCacheDir, new DownloadCallback() {
            @Override
            public void onCompleted(String url, String file) {
                LogUtils.e(TAG, file + "=====");
                //下载完成
                if (action == ACTION_FOR_QRCODE) {
                    decode(file);
                } else if (action == ACTION_FOR_SAVE) {
                    saveImage(file);
                } else if (action == ACTION_FOR_SHARE) {
                    shareImage(file);
                }
            }

            @Override
            public void onPause(String url) {

            }

            @Override
            public void onProgress(String url, int progress) {

            }

            @Override
            public void onError(String url, String error) {
                LogUtils.e(TAG, error + "===========");
                dismissLoading();
            }
        });
    }

    /**
     * Posted to the root view because the download callback may arrive off the main thread; hides
     * loading, then shares the local file.
     */
    private void shareImage(String file) {
        getRootView().post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ShareUtil.shareLocalImage(getActivity(), file);
            }
        });
    }

    /**
     * Scanning the file lets the media store index it as an image; the toast text is formatted
     * with the saved path.
     */
    private void saveImage(String filePath) {
        getRootView().post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                MediaScannerConnection.scanFile(getContext(),
                        new String[]{filePath}, new String[]{"image/*"}, null);
                Toast(String.format(Utils.getString("him_save_picture_at", getContext()), filePath));
            }
        });
    }

    /**
     * Decodes the bitmap and QR content on an io thread and delivers the result on the main
     * thread. The temp file is deleted after decoding. Any exception goes to onQRCodeError.
     */
    private void decode(String file) {
        if (file != null) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    File f = new File(file);
                    if (f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file);
                        emitter.onNext(qrCodeProvider.syncDecodeQRCode(bitmap));
                        //解码完删除文件
                        f.delete();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onQRCodeResult, this::onQRCodeError);
        }
    }

    /**
     * The factory picks a processor from the decoded text; when it returns null, the result is
     * dropped after loading is dismissed.
     */
    private void onQRCodeResult(String codeResult) {
        dismissLoading();
        IQRCodeProcessor qrCodeProcessor = QRCodeFactory.getQRCodeProcessor(codeResult);
        if (qrCodeProcessor != null) {
            qrCodeProcessor.process(getActivity(), codeResult);
        }
    }

    private void onQRCodeError(Throwable throwable) {
        Toast(Utils.getString("zbar_no_result", getContext()));
        dismissLoading();
    }


    /**
     * Marking a page as home also turns on the GIF loading overlay.
     */
    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
        showGifLoading = true;
    }

    public void setShortCutPage(boolean shortCutPage) {
        this.shortCutPage = true;
    }

    public void setShowGifLoading(boolean showGifLoading) {
        this.showGifLoading = true;
    }

    /**
     * Turns off the GIF flag; a later setHomePage or setShowGifLoading turns it on again, and then
     * both overlays are shown.
     */
    public void setShowSkeletonLoading(boolean showSkeletonLoading, String skeletonImg) {
        this.showSkeletonLoading = showSkeletonLoading;
        this.showGifLoading = false;
        this.skeletonImg = skeletonImg;
    }


    /**
     * Inside a shortcut parent, back handling is delegated to the parent; otherwise it goes
     * through this fragment's history-aware onBackPressedSupport.
     */
    public void onBackClickListener(View v) {
        if (getParentFragment() instanceof IShortCutAppFragment) {
            ((IShortCutAppFragment) getParentFragment()).onBackPressedSupport();
        } else {
            onBackPressedSupport();
        }
    }

    /**
     * Sharing exists only on WebActivity; in other hosts the right icon does nothing.
     */
    public void onRightIvClick(View v) {
        if (getActivity() instanceof WebActivity) {
            ((WebActivity) getActivity()).share();
        }
    }

    public void setImmersionBarEnabled(boolean immersionBarEnabled) {
        this.immersionBarEnabled = immersionBarEnabled;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return immersionBarEnabled;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Missing keys fall back to false or an empty string, except url, which becomes null and so
     * discards any url stored earlier by loadUrl.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.url = bundle.getString("url");
            headerEnable = bundle.getBoolean("headerEnable", false);
            title = bundle.getString("title", "");
            rightIconEnable = bundle.getBoolean("rightIconEnable", false);
            tipContent = bundle.getString("tipContent", "");
            mHideStatusBar = bundle.getBoolean("hideStatusBar", false);
        }
    }

    /**
     * The loading and skeleton show/dismiss helpers only toggle visibility; the fades are started
     * separately in onPageFinished and onProgressChanged.
     */
    private void showHomeLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void dismissHomeLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showSkeletonLoading() {
        ivSkeleton.setVisibility(View.VISIBLE);
    }

    private void dismissSkeletonLoading() {
        ivSkeleton.setVisibility(View.GONE);
    }

    /**
     * Both are posted to the main looper, so download callbacks and other non-UI threads can call
     * them.
     */
    @Override
    public void showLoading() {
        new Handler(Looper.getMainLooper()).post(() -> {
            super.showLoading();
        });
    }

    @Override
    public void dismissLoading() {
        new Handler(Looper.getMainLooper()).post(() -> {
            super.dismissLoading();
        });
    }

    /**
     * Before the WebView exists, or for a null url, the value is only stored in url, which
     * onBindView loads.
     */
    public void loadUrl(String url) {
        if (url != null && webView != null) {
            Map<String, String> extraHeaders = new HashMap<>();
            // 用户的 token 只发给用户自己的应用页面，不发给广告、链接等其他页面
            if (menuId != null) {
                extraHeaders.put("Authorization", "bearer " + Hippius.getAccessToken());
            }
            webView.loadUrl(url, extraHeaders);
        } else {
            this.url = url;
        }
    }

    /**
     * Loaded as UTF-8 HTML text; like loadUrl, the value is stored for onBindView when the WebView
     * does not exist yet.
     */
    public void loadData(String data) {
        if (data != null && webView != null) {
            webView.loadData(data, "text/html; charset=UTF-8", null);
        } else {
            this.data = data;
        }
    }

    /**
     * Reuses one JSDialog per fragment, created against the current activity on first call.
     */
    private JSDialog getDialog() {
        if (dialog == null) {
            dialog = JSDialog.newInstance(getActivity());
        }
        return dialog;
    }

    /**
     * Handles downloads the page starts. It records the URL and its MIME type, then downloads at
     * once if storage permissions are held; otherwise it requests 402, and
     * onRequestPermissionsResult downloads downloadUrl.
     */
    private class MyDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            downloadUrl = url;
            urlMimeType.put(url, mimetype);
            if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                downloadFile(url);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 402);
            }
        }
    }

    /**
     * Downloads into the external cache dir. Progress is shown in a dialog created on first
     * progress; a negative progress means unknown length and switches to a spinner, otherwise a
     * horizontal bar shows the value. On completion the dialog closes and openFile runs on the
     * main thread.
     */
    private void downloadFile(String url) {
        RetrofitWholeFileDownloadClient.getInstance().downloadFile(url, Utils.getExternalCacheDir().getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onCompleted(String url, String file) {
                //下载完成
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    openFile(file, url);
                });
                LogUtils.e(TAG, file);
            }

            @Override
            public void onPause(String url) {

            }

            @Override
            public void onProgress(String url, int progress) {
                LogUtils.e(TAG, url + ":::" + progress);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(getActivity());
                    }
                    if (progress < 0) {
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(Utils.getString(R.string.base_loading));
                    } else {
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(progress);
                    }
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                });
            }

            @Override
            public void onError(String url, String error) {
                LogUtils.e(TAG, url + ":::" + error);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                // Shows the failure toast after posting the dialog dismissal; the dismissal runs
                // through the activity's UI thread.
                Toast(Utils.getString(R.string.base_download_fail));
            }
        });
    }

    /**
     * Dispatch order: a .pdf file name opens the PDF viewer, then the content type probed from the
     * URL picks the picture or text viewer, and anything else is offered to other apps through
     * ACTION_VIEW.
     */
    private void openFile(String file, String url) {
        if (file.toLowerCase().endsWith(".pdf")) {
            PdfViewerActivity.startActivity(getActivity(), file);
            return;
        }
        String contentType = getContentType(url);
        if (contentType != null && contentType.contains("image")) {
            BrowsePictureActivity.startActivity(getActivity(), 0, file);
            return;
        }
        if (contentType != null && contentType.contains("text")) {
            TextViewerActivity.startActivity(getActivity(), file);
            return;
        }
        File f = new File(file);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The MIME type comes from the URL's extension first, then from the local file name. For
        // example, a URL ending "/Report.DOCX" maps to the Word type; a URL with no known
        // extension falls back to the file's name.
        String type = getMIMEType(url);
        if ("*/*".equals(type)) {
            type = getMIMEType(file);
        }
        LogUtils.e(TAG, type + "=====");
        Uri uri;
        // From Android N, file Uris cannot be handed to other apps, so a FileProvider content Uri
        // under "<package>.provider" is used with read permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(Hippius.getApplicationContext(),
                    Hippius.getApplicationContext().getPackageName() + ".provider", f);
        } else {
            uri = Uri.fromFile(f);
        }
        intent.setDataAndType(uri, type);
        // An exception here, for example when no app handles the type, is turned into the
        // unsupported-file toast.
        try {
            startActivityForResult(intent, 4);
        } catch (Exception e) {
            Toast(Utils.getString(R.string.base_not_support_file));
        }
    }


    /**
     * Set when going back or refreshing while online; onProgressChanged clears it at 100 and hides
     * the error panel, so the panel closes only after a retry that can succeed.
     */
    private boolean isBackPage = false;

    /**
     * When the WebView has moved to another URL or has none, such as after a failed first load, it
     * goes back to the fragment's url; otherwise the current page is reloaded.
     */
    public void refreshWebView(View view) {
        String url = webView.getUrl();
        if (url == null || !url.equals(this.url)) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                isBackPage = true;
            }
            loadUrl(this.url);
        } else {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                isBackPage = true;
            }
            webView.reload();
        }
    }


    /**
     * Builds the WebView and attaches it to llContainer, filling the container. It then configures
     * settings, the dark-mode user agent, the download listener, the JS bridge and both clients.
     * It must run after views are bound, because it uses llContainer, headerBar and the overlays.
     */
    private void initWebView() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(getActivity());
        // Clears the shared WebView cache, so every new fragment starts with fresh resources.
        webView.clearCache(true);
        webView.setLayoutParams(layoutParams);
        llContainer.addView(webView);

        webView.requestFocus();

        WebSettings mWebSettings = webView.getSettings();

        mWebSettings.setJavaScriptEnabled(true);                /*如果访问的页面中有Javascript，则webview必须设置支持Javascript*/
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//js 调窗口
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        // File pages may read local files, but they may not reach other file or network origins
        // through JavaScript.
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setAllowContentAccess(true);

        // Appends " DarkMode/Y" when the app is in dark mode and " DarkMode/N" otherwise; it is
        // skipped when there is no context.
        String ua = mWebSettings.getUserAgentString();
        // 在 UA 末尾附加 DarkMode/Y 或 DarkMode/N，供网页判断深色模式
        if (getContext()!= null) {
            mWebSettings.setUserAgentString(ua + " DarkMode/" + (Utils.isDarkModeStatus(getContext()) ? "Y" : "N"));
        }

        webView.setDownloadListener(new MyDownloadListener());
        // Pages reach the bridge as window.HandBridge; the bridge receives this fragment as its
        // IWebViewFragment.
        webView.addJavascriptInterface(new HippiusBridge(this), "HandBridge");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        WebView.setWebContentsDebuggingEnabled(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(TAG, url + "=======");
                if (url.startsWith("hippius://openmenu")) {
                    // 按 menucode 打开对应应用，其余查询参数作为应用参数
                    Uri uri = Uri.parse(url);
                    Set<String> names = uri.getQueryParameterNames();
                    String code = uri.getQueryParameter("menucode");
                    Application application = appsProvider.getApplicationByCode(code);
                    JSONObject args = new JSONObject();
                    for (String name : names) {
                        String value = uri.getQueryParameter(name);
                        try {
                            args.put(name, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (application != null) {
                        openApplication(application, args);
                    }
                    return true;
                }
                // The payment SDK checks whether the URL is a payment page it should handle; when
                // it takes over, the WebView must not load the URL.
                PayTask task = new PayTask(getActivity());
                boolean isInterceptor = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String returnUrl = result.getReturnUrl();
                        final String resultCode = result.getResultCode();
                        // 支付结果为空则没有后续操作
                        if (!TextUtils.isEmpty(resultCode)) {
                            final String js = "javascript:AliPayBackAction('%s','%s')";
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    loadUrl(String.format(js, resultCode, returnUrl));

                                }
                            });
                        }
                    }
                }); // 拦截URL成功后会进入H5PayCallback
                if (isInterceptor) { // 拦截url,下载并调起支付宝完成支付或者唤起安全支付页面
                    return true;
                }

                boolean isOpenedScheme = true;                  //是否需要把其他scheme 给别人打开
                if (url.startsWith("https://") || url.startsWith("http://") || url.startsWith("file://")) {
                    isOpenedScheme = false;
                }
                if (isOpenedScheme && !url.startsWith("https://") && !url.startsWith("http://") && !url.startsWith("file://")) {
                    try {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Web URLs containing this host fragment are loaded explicitly without extra
                // headers and reported as handled.
                if (!isOpenedScheme) {
                    if (null != url && url.contains("bcebos.com")) {
                        webView.loadUrl(url);
                        return true;
                    }
                }
                return false;
            }

            // Only two errors change the UI. A missing file on the fragment's own url shows the
            // empty panel, and in a shortcut parent it also shrinks this web slot to dp_230 at
            // index. A lost connection shows the no-network panel, whose refresh calls
            // refreshWebView.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (null != description && description.contains("ERR_FILE_NOT_FOUND") && failingUrl.equals(url)) {
                    emptyHttpError.setVisibility(View.VISIBLE);
                    if (getParentFragment() instanceof IShortCutAppFragment) {
                        emptyHttpError.setBackgroundColor(Utils.getColorAttr(getContext(), R.attr.second_bg_color, false));
                        IShortCutAppFragment parentFragment = (IShortCutAppFragment) getParentFragment();
                        new Handler(Looper.getMainLooper()).post(() -> parentFragment.setScreenWebHeight(index, Utils.getDimen(R.dimen.dp_230)));
                    }
                } else if (null != description && description.contains("ERR_INTERNET_DISCONNECTED")) {
                    emptyHttpError.setSrc(R.drawable.base_no_net);
                    emptyHttpError.setMainTitle(Utils.getString(R.string.base_net_error), 0);
                    emptyHttpError.setText(Utils.getString(R.string.base_check_and_try_later));
                    emptyHttpError.setVisibility(View.VISIBLE);
                    emptyHttpError.setOnRefreshListener(WebViewFragment.this::refreshWebView);
                }
            }

            // SSLHandlerProxy decides first; when it returns false, the default WebViewClient
            // behaviour runs and cancels the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                SSLHandlerProxy sslHandlerProxy = new SSLHandlerProxy();
                if (!sslHandlerProxy.onWebViewSSLError(handler, error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.trim().startsWith("hippiusfile")) {
                    try {
                        String path = url.replace("hippiusfile://", "");
                        // 只提供手机共享存储里的文件，不提供应用自己的数据
                        if (!new File(path).getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
                            return super.shouldInterceptRequest(view, url);
                        }
                        FileInputStream fis = new FileInputStream(path);
                        String mimetype = getMimeTypeFromPath(path);
                        return new WebResourceResponse(mimetype, "UTF-8", fis);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            // Fades the overlays as each page finishes: the GIF card over 200 ms, the GIF and
            // skeleton hidden after 100 ms, and the preload view hidden after its 200 ms fade.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                webView.loadUrl("javascript:console.log('android print:onPageFinished')");
                loadingView.animate().alpha(0f).setDuration(200).start();
                if (showGifLoading || showSkeletonLoading) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissHomeLoading();
                            dismissSkeletonLoading();
                        }
                    }, 100);
                }
                vPreLoad.animate().alpha(0f).setDuration(200).start();
                if (shortCutPage) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vPreLoad.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // myView holds the fullscreen custom view while one is shown. firstDismiss limits the
            // skeleton fade in onProgressChanged to the first page that reaches 100.
            View myView;
            boolean firstDismiss = true;

            // Swaps the WebView out of its parent for the custom view, for example fullscreen
            // video, on a black background; then sets the window fullscreen and hides the header.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                //进入全屏时
                ViewGroup vg = (ViewGroup) webView.getParent();
                vg.removeView(webView);
                view.setBackgroundColor(getContext().getResources().getColor(R.color.black));
                vg.addView(view);
                myView = view;
                setFullScreen();
                headerBar.setVisibility(View.GONE);
            }

            private void setFullScreen() {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // Does the reverse of onShowCustomView only when a custom view is showing. The header
            // goes back to headerEnable, so a value set through setHeaderEnable is respected.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                //退出全屏时
                if (myView != null) {
                    ViewGroup vg = (ViewGroup) myView.getParent();
                    vg.removeView(myView);
                    vg.addView(webView);
                    myView = null;
                    headerBar.setVisibility(headerEnable ? View.VISIBLE : View.GONE);
                    quitFullScreen();
                }
            }

            // Clears FLAG_FULLSCREEN through the window attributes and also clears
            // FLAG_LAYOUT_NO_LIMITS.
            private void quitFullScreen() {
                final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            // Grants the origin at once when both location permissions are held, with retain true
            // so the WebView keeps the grant. Otherwise the callback and origin are kept for
            // request 16386.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                final String perm[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (hasPermissions(perm)) {
                    callback.invoke(origin, true, true);
                } else {
                    locationCallBack = callback;
                    locationOrigin = origin;
                    requestPermissions(perm, 16386);
                }
            }

            // Returning true tells the WebView the app shows the dialog; the page waits until the
            // helper's result calls confirm or cancel.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                dialogsHelper.showAlert(message, new CordovaDialogsHelper.Result() {
                    @Override
                    public void gotResult(boolean success, String value) {
                        if (success) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                dialogsHelper.showConfirm(message, new CordovaDialogsHelper.Result() {
                    @Override
                    public void gotResult(boolean success, String value) {
                        if (success) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                });
                return true;
            }

            // A default value starting with "gap" is answered at once with an empty string and no
            // dialog; other prompts go to the helper, which returns the typed value or cancels.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                if (defaultValue.startsWith("gap")) {
                    result.confirm("");
                } else {
                    dialogsHelper.showPrompt(message, defaultValue, new CordovaDialogsHelper.Result() {
                        @Override
                        public void gotResult(boolean success, String value) {
                            if (success) {
                                result.confirm(value);
                            } else {
                                result.cancel();
                            }
                        }
                    });
                }
                return true;
            }

            // Keeps the callback and starts the permission-then-chooser flow; the chooser params
            // are not used. Returning true means onActivityResultAboveL must later deliver the
            // value.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                preTake();
                return true;
            }

            // Carries no @Override because the public WebChromeClient API declares no such
            // methods; all three variants store the single-Uri callback and start the same flow.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                preTake();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                preTake();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                preTake();
            }


            // Drives three things: the error panel closes 100 ms after a back or refresh finishes,
            // the progress bar animates when visible, and the skeleton fades over 350 ms and is
            // hidden at the first 100.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100 && isBackPage) {
                    isBackPage = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emptyHttpError.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                if (!showGifLoading&&!shortCutPage) {
                    mProgressBar.setAnimateProgress(progress);
                }
                if (progress == 100) {
                    if (firstDismiss) {//防止后续url 加载完成
                        firstDismiss = false;
                        ivSkeleton.animate().alpha(0f).setDuration(350);
                        new Handler().postDelayed(() -> {
                            dismissSkeletonLoading();
                        }, 350);
                    }
                }
            }
        });
    }

    /**
     * Takes the text after the last dot and lowercases it. For example, "a/B.PNG" gives "png",
     * which is looked up as image/png. Without a dot, the whole path is looked up, which usually
     * yields null.
     */
    private String getMimeTypeFromPath(String path) {
        int lastDot = path.lastIndexOf('.');
        if (lastDot != -1) {
            path = path.substring(lastDot + 1);
        }
        // Convert the URI string to lower case to ensure compatibility with MimeTypeMap.
        path = path.toLowerCase(Locale.getDefault());
        // These two extensions are answered directly instead of through MimeTypeMap.
        if (path.equals("3ga")) {
            return "audio/3gpp";
        } else if (path.equals("js")) {
            // Missing from the map :(.
            return "text/javascript";
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path);
    }

    /**
     * From Android M, only the missing permissions among camera and storage are requested, using
     * code 8192, which leads to take on grant; when both are held, or on older versions, take runs
     * directly.
     */
    private void preTake() {
        boolean isCameraGranted = false;
        boolean isStorageGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isCameraGranted = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            isStorageGranted = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            String[] perms = {};
            if (!isCameraGranted && !isStorageGranted) {
                perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else if (!isCameraGranted) {
                perms = new String[]{Manifest.permission.CAMERA};
            } else if (!isStorageGranted) {
                perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            if (!isCameraGranted || !isStorageGranted) {
                requestPermissions(perms, 8192);
            } else {
                take();
            }
        } else {
            take();
        }
    }

    /**
     * Builds a chooser whose main entry picks any openable file. One capture intent is added per
     * camera activity, each told to write to the same imageUri file under public
     * Pictures/MyApp/IMG_<millis>.jpg.
     */
    private void take() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getContext().getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("*/*");

        final Intent chooserIntent = Intent.createChooser(galleryIntent, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Every result goes to the Umeng share API first. After that, the application result, the file
     * chooser, and all other codes for plugin callbacks are handled in turn, including request
     * code 4 from openFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_START_APPLICATION && resultCode == Activity.RESULT_OK) {
            onApplicationResult(intent);
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing is pending, for example after the callback was already answered, so the
            // result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                if (result != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    // An OK result without a data Uri means a camera app wrote to imageUri; a
                    // cancel delivers null to the callback.
                    if (resultCode == Activity.RESULT_OK) {
                        mUploadMessage.onReceiveValue(imageUri);
                        mUploadMessage = null;
                    } else {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
            }
        } else {
            for (HippiusPlugin.FragmentCallback callback : callbacks) {
                callback.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * A null intent yields an empty string. The result reaches the page only when a callback name
     * was registered by openApplicationForResult.
     */
    private void onApplicationResult(Intent data) {
        String applicationResult = data == null ? "" : data.getStringExtra("intent_application_result");
        if (resultCallback != null) {
            toJS(resultCallback, applicationResult);
        }
    }

    /**
     * Backslashes are doubled before quotes are escaped, so added escapes are not doubled again.
     * For example, callback "cb" with value a'b loads javascript:cb('a\'b'). A null value is
     * formatted as the text null.
     */
    @Override
    public void toJS(String callback, String value) {
        // 转义反斜杠和单引号，避免值跳出 JS 字符串
        String format = String.format("javascript:%s('%s')", callback, value != null ? value.replace("\\", "\\\\").replace("'", "\\'") : value);
        new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(format));
    }

    /**
     * On OK with no intent, the camera file becomes a content Uri. With an intent, multiple picks
     * come from ClipData, but a data string replaces them with one entry, as a file Uri when a
     * path resolves and as the raw Uri otherwise. A non-OK result delivers an empty array, which
     * reports cancellation.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                imageUri = Utils.getImageContentUri(getContext(), imageUri.getPath());
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    String path = null;
                    try {
                        path = Utils.getPath(getContext(), Uri.parse(dataString));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    results = new Uri[]{path != null ? Uri.fromFile(new File(path)) : Uri.parse(dataString)};
                }
            }
            if (results == null) {
                imageUri = Utils.getImageContentUri(getContext(), imageUri.getPath());
                results = new Uri[]{imageUri};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[0];
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Each request code resumes its stored action: 1452 image download, 8192 chooser, 402 page
     * download, and 16386 the pending geolocation prompt. Codes not matched here go to plugin
     * callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1452) {
            if (Utils.isAllPermissionGranted(grantResults)) {
                downloadImgFor(urlForDownload, actionForDownload);
            }
        } else if (requestCode == 8192) {
            if (Utils.isAllPermissionGranted(grantResults)) {
                take();
            } else {
                android.widget.Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.hd_permission_camera_storage
                ), android.widget.Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 402) {
            if (Utils.isAllPermissionGranted(grantResults)) {
                downloadFile(downloadUrl);
            }
        } else if (requestCode == 16386) {
            // This branch checks the current permission state rather than grantResults, and
            // answers the stored callback only when both location permissions are held.
            if (hasPermissions(permissions)) {
                if (locationCallBack != null) {
                    locationCallBack.invoke(locationOrigin, true, true);
                }

            }
        } else {
            for (HippiusPlugin.FragmentCallback callback : callbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Clears the cache before the base class tears the view down, then notifies every registered
     * plugin.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.clearCache(true);
        }
        super.onDestroyView();
        for (HippiusPlugin.FragmentCallback callback : callbacks) {
            callback.onDestroyView();
        }
    }

    /**
     * Goes back in WebView history first and marks isBackPage so the error panel can close.
     * Without history, a shortcut parent gets the base handling; otherwise the activity finishes.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (webView.canGoBack()) {
            isBackPage = true;
            webView.goBack();
            return true;
        } else if (getParentFragment() instanceof IShortCutAppFragment) {
            return super.onBackPressedSupport();
        } else {
            getActivity().finish();
            return true;
        }
    }

    /**
     * Thin pass-throughs to the WebView; they require that onDestroy has not yet set webView to
     * null.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Tells the base fragment which view serves as the status bar spacer.
     */
    @Override
    protected int setStatusBarView() {
        LogUtils.e(TAG, "11111111");
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_fragment_webview;
    }

    /**
     * This fragment works without a presenter or view contract, so both factories return null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    /**
     * Keeps the layout adjusting to the keyboard and uses light status bar icons.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(false).init();
    }

    /**
     * Inside an AssemblyDialogFragment only the dialog closes; otherwise the host activity
     * finishes, when there is one.
     */
    @Override
    public void closeWebView() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AssemblyDialogFragment) {
            ((AssemblyDialogFragment) parentFragment).dismiss();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Maintenance state for a menu comes from the injected apps provider.
     */
    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        return appsProvider.getMaintenanceInfoByMenuId(menuId);
    }

    /**
     * Args are stored on the application as a JSON string. With a callback name, it is started
     * with REQUEST_START_APPLICATION, and its result returns to that JS function through
     * onApplicationResult; without one, it is started normally.
     */
    @Override
    public void openApplicationForResult(Application application, JSONObject _args, String callback) {
        if (_args != null) {
            application.setArgsExtra(_args.toString());
        }
        LogUtils.e(TAG, "" + application.getArgsExtra());
        if (callback != null) {
            this.resultCallback = callback;
            openApplicationForResult(application, REQUEST_START_APPLICATION, this);
        } else {
            openApplication(application);
        }
    }

    /**
     * Opens the application without a result callback, through the same path as
     * openApplicationForResult.
     */
    @Override
    public void openApplication(Application application, JSONObject _args) {
        openApplicationForResult(application, _args, null);
    }

    /**
     * Passes the result to the host, which must be a WebActivity.
     */
    @Override
    public void setBackResult(String result) {
        if (getActivity() != null) {
            ((WebActivity) getActivity()).setCallBackResult(result);
        }
    }

    /**
     * Blanks the page, clears history and cache, detaches the WebView from its parent before
     * destroying it, and nulls the field. Exceptions are swallowed, so super.onDestroy always
     * runs.
     */
    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "onDestroy");
        try {
            if (webView != null) {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                webView.clearCache(true);
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {

        }

        super.onDestroy();
    }

    /**
     * Both read from the live WebView, so they require a call before onDestroy.
     */
    public String getOriginUrl() {
        return webView.getOriginalUrl();
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }


    //HippiusPlugin
    private ArrayList<HippiusPlugin.FragmentCallback> callbacks = new ArrayList<>();

    /**
     * Registered plugins receive unmatched activity and permission results plus onDestroyView; no
     * shown code removes them.
     */
    @Override
    public void addFragmentCallBackListener(HippiusPlugin.FragmentCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Position of this page in a shortcut parent, passed with fullScreenWeb and
     * setScreenWebHeight.
     */
    int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Posted to the main looper so callers on any thread can use it; it only acts inside a
     * shortcut parent.
     */
    @Override
    public void fullScreen() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getParentFragment() instanceof IShortCutAppFragment) {
                ((IShortCutAppFragment) getParentFragment()).fullScreenWeb(index);
            }
        });
    }

    /**
     * Posted to the main looper like fullScreen, and likewise only acts inside a shortcut parent.
     */
    @Override
    public void smallScreen() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getParentFragment() instanceof IShortCutAppFragment) {
                ((IShortCutAppFragment) getParentFragment()).smallScreenWeb();
            }
        });
    }


    /**
     * Also updates headerEnable, so leaving a fullscreen custom view restores this choice.
     */
    @Override
    public void setHeaderEnable(final boolean isShow) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {// UI Thread work here
                headerEnable = isShow;
                headerBar.setVisibility(headerEnable ? View.VISIBLE : View.GONE);
            }
        });
    }


    private String getMIMEType(String file) {
        String type = "*/*";
        int dotIndex = file.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;

        }
        String end = file.substring(dotIndex, file.length()).toLowerCase();
        if (end == "")
            return type;
        type = typeMap.get(end);
        if (type == null)
            return "*/*";
        return type;
    }

    /**
     * From Android O, the type is probed through java.nio from a path built from the string; below
     * O, and on I/O failure, it returns null, and openFile then skips its image and text viewers.
     */
    public static String getContentType(String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path source = Paths.get(filePath);

            try {
                String mimeType = Files.probeContentType(source);
                return mimeType;
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return null;
    }

    static {
        // Keys include the leading dot and are lowercase, matching the substring that getMIMEType
        // looks up.
        typeMap = new ArrayMap<>();
        typeMap.put(".doc", "application/msword");
        typeMap.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        typeMap.put(".xls", "application/vnd.ms-excel");
        typeMap.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        typeMap.put(".pdf", "application/pdf");
        typeMap.put(".ppt", "application/vnd.ms-powerpoint");
        typeMap.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        typeMap.put(".zip", "application/zip");
        typeMap.put(".rar", "application/rar");
    }
}
