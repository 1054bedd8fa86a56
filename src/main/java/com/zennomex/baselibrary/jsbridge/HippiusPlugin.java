package com.zennomex.baselibrary.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.zennomex.baselibrary.fragment.IWebViewFragment;

import org.json.JSONObject;

/**
 * Base of the native plugins a web page calls through HippiusBridge (class name under
 * com.zennomex.plugin). A plugin works for the web view fragment that hosts the page: it starts
 * activities and asks permissions through that fragment, and gets the fragment's activity results,
 * permission results and view destruction back through a FragmentCallback.
 */
public abstract class HippiusPlugin {

    /** What the web view fragment passes on to the plugins it hosts. */
    public interface FragmentCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onDestroyView();
    }

    /**
     * Null until the bridge sets a fragment; getActivity then returns null and the request methods
     * below cannot be used.
     */
    private IWebViewFragment mWebViewFragment;

    /**
     * One listener object per plugin, so a fragment is always handed the same instance; it only
     * forwards to the overridable hooks below.
     */
    private final FragmentCallback mFragmentCallback = new FragmentCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            HippiusPlugin.this.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            HippiusPlugin.this.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onDestroyView() {
            HippiusPlugin.this.onDestroyView();
        }
    };

    /**
     * Runs the action with the page's arguments; results go back to the page through the callback
     * context. The returned string is handed to the page as the bridge call's return value.
     */
    public abstract String execute(String action, JSONObject args, CallbackContext callbackContext);

    /**
     * The bridge sets the fragment before each call; the plugin listens to a fragment once.
     */
    public void setWebViewFragment(IWebViewFragment webViewFragment) {
        // Compared by reference: the same fragment again registers nothing, and null drops the
        // fragment without registering anything.
        if (mWebViewFragment != webViewFragment) {
            mWebViewFragment = webViewFragment;
            if (webViewFragment != null) {
                webViewFragment.addFragmentCallBackListener(mFragmentCallback);
            }
        }
    }

    public IWebViewFragment getWebViewFragment() {
        return mWebViewFragment;
    }

    public Activity getActivity() {
        return mWebViewFragment == null ? null : mWebViewFragment.getActivity();
    }

    protected boolean hasPermissions(String... permissions) {
        // Before API 23 permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Every permission must be granted; an empty list counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asked through the fragment, so the answer comes back in onRequestPermissionsResult. */
    protected void requestPermissions(String[] permissions, int requestCode) {
        // Needs a fragment set through setWebViewFragment.
        mWebViewFragment.requestPermissions(permissions, requestCode);
    }

    /** Started from the fragment, so the result comes back in onActivityResult. */
    protected void startActivityForResult(Intent intent, int requestCode) {
        mWebViewFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Empty by default; subclasses override the hooks they need.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void onDestroyView() {
    }
}
