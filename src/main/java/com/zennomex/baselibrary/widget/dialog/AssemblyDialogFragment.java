package com.zennomex.baselibrary.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.utils.LogUtils;

/**
 * Pop-up tab: a dialog fixed to the bottom of the screen, full width, whose height is the given
 * fraction of the screen height (full height when the fraction is not between 0 and 1). It hosts,
 * as a child fragment, the page that the tab's Function names, built the same way as the home
 * tabs: native (a fragment route), online (a web page), offline (a page from the assets folder
 * of the tab's index) or rn (React Native bundle of that folder). A web page inside can close the
 * dialog through its parent fragment.
 */
public class AssemblyDialogFragment extends DialogFragment {

    private static final String TAG = "AssemblyDialogFragment";
    private static final String ARG_HEIGHT = "height";
    private static final String ARG_FUNCTION = "function";
    private static final String ARG_INDEX = "index";
    private static final String WEB_FRAGMENT = "com.zennomex.webview.WebViewFragment";

    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature can only be requested before content is added, and the fragment's view
        // is set on the dialog only after this returns, so the request must stay here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_widget_assembly_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the page itself.
        if (savedInstanceState == null) {
            // A null page leaves the container empty and the dialog still shows.
            Fragment page = createPage();
            if (page != null) {
                // commit, not commitNow, so the page is added on a later pass of the main thread.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.base_widget_flt_assembly, page)
                        .commit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Replaces the theme's dialog background, so only the layout's own background shows around
        // the page.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A Builder left without a height stores 0, which gives a full-height dialog.
        float fraction = getArguments() == null ? 0 : getArguments().getFloat(ARG_HEIGHT, 0);
        // For example, 0.5 on a 1920 px high screen gives 960 px; 0, 1, negatives and values above
        // 1 all give MATCH_PARENT.
        int height = fraction > 0 && fraction < 1 ? (int) (metrics.heightPixels * fraction)
                : WindowManager.LayoutParams.MATCH_PARENT;
        // This runs after super.onStart has shown the dialog, so the size and gravity are applied
        // on every start.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
    }

    private Fragment createPage() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        // The Builder accepts a null Function; that case and a missing page type give no page.
        HippiusConfig.Function function = (HippiusConfig.Function) args.getSerializable(ARG_FUNCTION);
        // With no index stored, offline and rn pages read from assets folder 0.
        int index = args.getInt(ARG_INDEX, 0);
        if (function == null || function.getPageType() == null) {
            return null;
        }
        HippiusConfig.Function.Extra extra = function.getExtra();
        String displayName = function.getParams() == null ? null : function.getParams().getDisplayName();
        switch (function.getPageType()) {
            case "native":
                // Native pages get no arguments here; the route alone picks the fragment.
                return routeFragment(extra == null ? null : extra.getRoutePath(), null);
            case "online":
                return extra == null ? null : webFragment(extra.getOnlineUrl(), function.getPageCode(), displayName);
            case "offline":
                return extra == null ? null : webFragment("file:///android_asset/" + index + "/" + extra.getResourcePath(),
                        function.getPageCode(), displayName);
            case "rn":
                Bundle bundle = new Bundle();
                // Without an extra the React Native fragment is still created, with an empty
                // bundle.
                if (extra != null) {
                    // The bundle path sits under the tab's assets folder, e.g. "2/" followed by
                    // the Android resource path.
                    bundle.putString("js_bundle_file", index + "/" + extra.getResourceAndroidPath());
                    bundle.putString("start_component", extra.getResourceAndroidName());
                }
                return routeFragment("/reactnative/reactnativefragment", bundle);
            default:
                return null;
        }
    }

    private Fragment routeFragment(String routePath, Bundle arguments) {
        if (routePath == null || routePath.isEmpty()) {
            return null;
        }
        // An unknown route, or a route to something other than a fragment, gives null or a
        // non-fragment and so no page.
        Object target = ARouter.getInstance().build(routePath).navigation(getContext());
        if (!(target instanceof Fragment)) {
            return null;
        }
        Fragment fragment = (Fragment) target;
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * The web page fragment lives in the webview package, above this library, so it is reached
     * by name.
     */
    private Fragment webFragment(String url, String pageCode, String displayName) {
        try {
            // Any failure here, whether the class or a method is missing or newInstance throws, is
            // logged and leaves the dialog empty.
            Class<?> webClass = Class.forName(WEB_FRAGMENT);
            Object fragment = webClass.getMethod("newInstance", String.class).invoke(null, url);
            // Set on the new instance before it is added, so the page has its menu data from the
            // start.
            webClass.getMethod("setMenuInfo", String.class, String.class).invoke(fragment, pageCode, displayName);
            return (Fragment) fragment;
        } catch (Exception e) {
            LogUtils.e(TAG, "no web page fragment: " + e);
            return null;
        }
    }

    public static class Builder {
        private float height;
        private HippiusConfig.Function function;
        private int index;

        /**
         * Height as a fraction of the screen height, e.g. 0.5.
         */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setFunction(HippiusConfig.Function function) {
            this.function = function;
            return this;
        }

        /**
         * Position of the tab, which names the assets folder of offline and rn pages.
         */
        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public AssemblyDialogFragment build() {
            AssemblyDialogFragment fragment = new AssemblyDialogFragment();
            Bundle args = new Bundle();
            args.putFloat(ARG_HEIGHT, height);
            // Function is read back with a cast to Function, so it must stay Serializable.
            args.putSerializable(ARG_FUNCTION, function);
            args.putInt(ARG_INDEX, index);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
