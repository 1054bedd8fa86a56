package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ImmersionBar library: makes the status bar transparent with the content drawn
 * under it, dark or light status bar icons, the keyboard resizing the window on request, and a
 * placeholder view sized to the status bar height. One instance per activity or fragment until
 * destroy().
 */
public class ImmersionBar {

    private static final Map<String, ImmersionBar> sBars = new HashMap<>();

    private final Activity mActivity;
    private final String mKey;
    private boolean mDarkFont;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity, String key) {
        mActivity = activity;
        mKey = key;
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, keyOf(activity));
    }

    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("The fragment is not attached to an activity");
        }
        return get(activity, keyOf(activity) + "/" + fragment.getClass().getName() + "@" + System.identityHashCode(fragment));
    }

    private static String keyOf(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    private static ImmersionBar get(Activity activity, String key) {
        synchronized (sBars) {
            ImmersionBar bar = sBars.get(key);
            if (bar == null) {
                bar = new ImmersionBar(activity, key);
                sBars.put(key, bar);
            }
            return bar;
        }
    }

    /**
     * Dark status bar icons (for a light background) when true, light icons when false.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /**
     * When true the window is resized for the soft keyboard, so inputs at the bottom stay visible.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Releases this activity's or fragment's instance.
     */
    public void destroy() {
        synchronized (sBars) {
            sBars.remove(mKey);
        }
    }

    /**
     * Gives the view the height of the status bar, so it keeps the content below the bar.
     */
    public static void setStatusBarView(Activity activity, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Activity activity) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
