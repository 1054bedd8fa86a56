/*
 * Handles two web view bridge actions. "fullScreen" switches the hosting web view fragment between
 * full and small screen, and "loadWebView" opens an http or https URL in a separate WebActivity.
 */
package com.zennomex.plugin;

import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.webview.WebActivity;

import org.json.JSONObject;

public class WebViewBridge extends HippiusPlugin {

    private final String ACTION_FULLSCREEN = "fullScreen";
    private final String ACTION_LOAD_PAGE = "loadWebView";

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        if (ACTION_FULLSCREEN.equals(action)) {
            boolean fullscreen = args.optBoolean("fullScreen");
            // Defaults to 1, which disables the header; any other value keeps it enabled. The flag
            // is applied only when entering full screen.
            int coverNavBarFlag = args.optInt("coverNavBarFlag", 1);
            if (fullscreen) {
                getWebViewFragment().fullScreen();
                getWebViewFragment().setHeaderEnable(!(1 == coverNavBarFlag));
            } else
                getWebViewFragment().smallScreen();
        } else if (ACTION_LOAD_PAGE.equals(action)) {
            loadWebView(callbackContext, args);
        }
        return null;
    }

    private void loadWebView(CallbackContext callbackContext, JSONObject args) {
        String url = args.optString("url", null);
        // A missing url or one not starting with "http" is rejected with "wrong url"; "https" URLs
        // pass because they share that prefix.
        if (url != null && url.startsWith("http")) {
            WebActivity.startActivity(getActivity(), url);
        } else
            callbackContext.onError("wrong url");
    }
}
