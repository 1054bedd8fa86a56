/*
 * Lets page JavaScript call native plugin classes chosen by name. postMessage unpacks a JSON
 * message and forwards it to invoke, which loads or reuses a plugin and hands it the parsed params
 * along with a CallbackContext that holds the page's callback names. Plugins answer asynchronously
 * through that context.
 */
package com.zennomex.baselibrary.jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennomex.baselibrary.fragment.IWebViewFragment;
import com.zennomex.baselibrary.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HippiusBridge {
    private static final String TAG = "HippiusBridge";
    private WebView mWebView;
    /**
     * Plugin instances keyed by full class name, so each class is instantiated once per bridge and
     * then reused.
     */
    private HashMap<String, HippiusPlugin> plugins = new HashMap<String, HippiusPlugin>();
    private IWebViewFragment mWebViewFragment;

    public HippiusBridge(IWebViewFragment webViewFragment) {
        mWebViewFragment = webViewFragment;
        mWebView = webViewFragment.getWebView();
    }


    @JavascriptInterface
    public void postMessage(String respond) {
        LogUtils.e(TAG, respond + "");
        try {
            // getString throws if className, function or either callback name is missing, and the
            // message is then dropped with nothing sent to the page; params alone is optional.
            JSONObject jsonObject = new JSONObject(respond);
            String className = jsonObject.getString("className");
            String function = jsonObject.getString("function");
            String params = jsonObject.optString("params");
            String successCallBack = jsonObject.getString("successCallBack");
            String failCallBack = jsonObject.getString("failCallBack");
            invoke(className, function, params, successCallBack, failCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String invoke(String className, String function, String params, String successCallBack, String failCallBack) {
        // For example, Camera resolves to com.zennomex.plugin.Camera.
        String pluginName = String.format("com.zennomex.plugin.%s", className);
        HippiusPlugin mPlugin = getPluginInstance(pluginName);
        JSONObject mData;
        try {
            mData = new JSONObject(params);
        } catch (JSONException e) {
            // Missing or malformed params, including the empty string from optString, fall back to
            // an empty object.
            mData = new JSONObject();
        }
        if (mPlugin != null) {
            CallbackContext mCallbackContext = new CallbackContext(
                    mWebView, successCallBack, failCallBack);

            mPlugin.setWebViewFragment(mWebViewFragment);
            return mPlugin.execute(function, mData, mCallbackContext);
        }
        return "";
    }

    /**
     * find pluginInstance
     */
    private HippiusPlugin getPluginInstance(String className) {
        HippiusPlugin mPlugin = plugins.get(className);
        if (mPlugin == null) {
            try {
                // Needs a public no-argument constructor. If loading fails, null is stored, which
                // reads as absent, so the load is tried again on the next call.
                mPlugin = (HippiusPlugin) Class.forName(className).newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            plugins.put(className, mPlugin);
        }
        return mPlugin;
    }

    @JavascriptInterface
    public String on(String eventName, String callbackId, String data) {

        return "";
    }


}
