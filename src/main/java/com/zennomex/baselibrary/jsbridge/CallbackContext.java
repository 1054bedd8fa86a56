/*
 * Returns a result to a WebView page by calling a JavaScript function whose name the page
 * supplied; onSuccess and onError choose the stored name, and toJS runs the call.
 */
package com.zennomex.baselibrary.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.zennomex.baselibrary.utils.LogUtils;

public class CallbackContext {

    private static final String TAG = "CallbackContext";

    private WebView mWebView;

    private Handler handler;

    private String mSuccess;

    private String mError;

    public CallbackContext(WebView webView, String success, String error) {
        super();
        mWebView = webView;
        mSuccess = success;
        mError = error;
        // Bound to the main looper so toJS can be called from any thread, since WebView must be
        // driven from its UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void onSuccess(String success) {
        LogUtils.e(TAG, success);
        toJS(mSuccess, success);
    }

    public void onError(String error) {
        toJS(mError, error);
    }

    /**
     * Backslashes are escaped first so the ones added for quotes and line breaks aren't doubled
     * again; for example, it's becomes javascript:cb('it\'s'). A null argument appears as the text
     * null inside the quotes.
     */
    public void toJS(String callback, String argument) {
        // escape the argument so it stays inside the single-quoted JS string literal
        final String js = String.format("javascript:%s('%s')", callback,
                argument == null ? argument : argument.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r"));
        handler.post(new Runnable() {

            @Override
            public void run() {
                mWebView.evaluateJavascript(js, result -> {
                });
            }
        });
    }
}
