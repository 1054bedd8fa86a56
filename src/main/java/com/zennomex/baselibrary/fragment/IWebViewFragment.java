/*
 * Contract of a fragment hosting a WebView, through which callers reach its activity, menu data,
 * web view, loading indicator, permission and result requests, and screen and header controls.
 */
package com.zennomex.baselibrary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;

import org.json.JSONObject;

public interface IWebViewFragment {

    /**
     * Empty default, so implementers that never push actions to JavaScript need not override it.
     */
    default void  toJS(String action, String args){

    }

    Activity getActivity();

    String getMenuId();

    String getMenuName();

    String getArgs();

    WebView getWebView();

    void showLoading();

    void dismissLoading();

    void requestPermissions(String[] permissions, int requestCode);

    void startActivityForResult(Intent intent, int requestCode);

    void openApplication(Application app, JSONObject args);

    Fragment getParentFragment();

    void closeWebView();

    void setHeaderEnable(boolean enable);

    default void disableDarkLayer(){

    }

    void fullScreen();

    void smallScreen();

    /**
     * Lets a plugin register for callbacks from this fragment.
     */
    void addFragmentCallBackListener(HippiusPlugin.FragmentCallback callback);

    default void openApplicationForResult(Application app, JSONObject params, String callbackId) {

    }

    default void setBackResult(String callbackId) {

    }
}
