/*
 * Runs login inside an embedded WebView: it builds the view in code, adds it to the bound
 * container, loads SSO_URL, and checks each navigation for an access token in the URL fragment.
 * When a token is found it is stored through Hippius.setAccessToken and onAccessToken(null) is
 * called, while other http, https and file URLs keep loading in the same view. Page-load progress
 * drives the bound progress bar, and session cookies are removed when the fragment is destroyed.
 */
package com.zennomex.loginupdatelibrary.login;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.widget.MyProgressBar;
import com.zennomex.loginbaselibrary.fragment.login.BaseLoginFragment;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginupdatelibrary.R;
import com.zennomex.loginupdatelibrary.R2;

public class LoginSSOFragment extends BaseLoginFragment implements IBaseLoginFragment {
    private static String SSO_URL = "null";
    private static final String TAG = "LoginSSOFragment";

    @BindView(R2.id.ll_container)
    LinearLayout llContainer;
    @BindView(R2.id.mProgressBar)
    MyProgressBar mProgressBar;
    private WebView webView;


    public LoginSSOFragment() {
        // Required empty public constructor
    }

    @Override
    protected int setStatusBarView() {
        // Returns the id of status_bar_view in this layout for the base class.
        return R.id.status_bar_view;
    }

    public static LoginSSOFragment newInstance() {
        return new LoginSSOFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // initWebView must run first, since loadUrl uses the webView field it creates, and it in
        // turn needs llContainer to be bound already.
        initWebView();
        loadUrl();
    }

    private void initWebView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Created with the activity as context and sized to fill the container; clearCache(true)
        // also drops disk-cached files before the first load.
        webView = new WebView(getActivity());
        webView.clearCache(true);
        webView.setLayoutParams(params);
        llContainer.addView(webView);
        WebSettings web = webView.getSettings();
        web.setJavaScriptEnabled(true);
        //有javascript向新窗口跳转
        web.setJavaScriptCanOpenWindowsAutomatically(true);
        //默认缓存模式
        web.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许开启缓存
        web.setAppCacheEnabled(true);
        //允许访问文件
        web.setAllowFileAccess(true);
        //启用DOM存储
        web.setDomStorageEnabled(true);
        //禁用缩放及屏幕缩放控制
        web.setSupportZoom(false);
        web.setBuiltInZoomControls(false);
        //是否支持HTML的“视口”标签或使用宽视角
        web.setUseWideViewPort(true);
        //不允许JS访问本地文件
        web.setAllowFileAccessFromFileURLs(false);
        //是否允许通过file url加载的Javascript可以访问其他的源，包括其他的文件和http，https等其他的源
        web.setAllowUniversalAccessFromFileURLs(false);
        web.setAllowContentAccess(true);
        //5.0 以上不允许Http和Https混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check; from then on
            // an https page in this view cannot load http resources.
            web.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // This static call applies to every WebView in the app process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the token travels in the fragment, which is kept out of the log
                LogUtils.e(TAG, url.split("#")[0]);
                // The token check runs first; if the URL contains access_token= but no value can
                // be extracted, accessToken is null and the URL falls through to the scheme check
                // below.
                String accessToken = url.contains("access_token=") ? getAccessTokenFromUrl(url) : null;
                if (accessToken != null) {
                    LogUtils.e(TAG, "access token received");
                    onSSOLoginAccept(accessToken);
                    return true;
                } else if (url.startsWith("https://") || url.startsWith("http://") || url.startsWith("file://")) {
                    // Returning true after loading the URL here keeps navigation in this WebView;
                    // a URL with any other scheme returns false and is left to the WebView's
                    // default handling.
                    webView.loadUrl(url);
                    return true;
                }
                return false;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is passed straight to the bar.
                mProgressBar.setAnimateProgress(newProgress);
            }
        });
    }

    private String getAccessTokenFromUrl(String url) {
        String accessToken = null;
        try {
            String[] urlParts = url.split("#");
            String urlFragment = urlParts[1];
            String[] params = urlFragment.split("&");
            for (String param : params) {
                if (param.startsWith("access_token")) {
                    accessToken = param.split("=")[1];
                    break;
                }
            }
        } catch (Exception e) {
            // malformed URL: no token
        }
        return accessToken;
    }

    public void onSSOLoginAccept(String accessToken) {
        // Stores the token through the static Hippius.setAccessToken, then calls the inherited
        // onAccessToken with a null argument.
        Hippius.setAccessToken(accessToken);
        onAccessToken(null);
    }

    private void loadUrl() {
        webView.loadUrl(SSO_URL);
    }

    @Override
    protected Object setLayout() {
        return R.layout.logineipa_fragment_login_sso;
    }

    @Override
    protected void onLoginComplete(boolean success) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears session cookies from the process-wide CookieManager after the base teardown, so
        // they are not left behind for later WebViews.
        CookieManager.getInstance().removeSessionCookie();
    }

    @Override
    public String getLoginAccount() {
        return null;
    }
}
