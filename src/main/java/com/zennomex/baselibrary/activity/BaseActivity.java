/*
 * Base activity that, in onCreate, picks a light or dark theme, optionally marks the window secure
 * from a stored flag, and builds a presenter and view from the subclass factories, attaching them
 * only when both are non-null. It then sets the content from setLayout, applies ImmersionBar
 * status-bar styling, binds ButterKnife views and finally calls onBindView. One Handler and one
 * Runnable drive a delayed progress dialog through showLoading and dismissLoading. onDestroy
 * detaches the presenter, cancels loading and releases ImmersionBar.
 */
package com.zennomex.baselibrary.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.ProgressDialog;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 基础父类Activity
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V extends IBaseActivity> extends SupportActivity {

    private static final String     TAG                    = "BaseActivity";

    private Handler            progressHandler;
    private ProgressDialog     progressDialog;

    /**
     * Runs on the main looper 200 ms after showLoading posts it, and reads progressDialog only at
     * run time; showLoading creates the dialog before posting, so it is set by then.
     */
    private Runnable           progressRunnable       = new Runnable() {
        @Override
        public void run() {
            progressDialog.show();
        }
    };

    private P presenter;
    private V view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate so the window and any inflated views use it.
        setTheme(getThemeStyle());

        super.onCreate(savedInstanceState);

        LogUtils.e(TAG, Utils.isDarkModeStatus(this) + "=========");

        // Only the exact string Y adds FLAG_SECURE; an empty or missing value leaves screenshots
        // allowed.
        String forbidScreenShot = SPConfig.getString("sp_forbid_screen_shot", "");
        if ("Y".equals(forbidScreenShot)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The null checks keep an existing presenter or view, and a factory that returns null
        // leaves its field null, which skips attaching below.
        if (presenter == null) {
            presenter = createPresenter();
        }

        if (view == null) {
            view = createView();
        }

        if (presenter != null && view != null) {
            //建立关系
            presenter.attachView(view);
        }

        // setLayout may return a layout id (boxed as Integer) or a ready View; any other type,
        // including null, sets no content. It is called up to three times, so it should return the
        // same value on each call.
        if (setLayout() instanceof Integer) {
            setContentView((Integer) setLayout());
        } else if (setLayout() instanceof View) {
            setContentView((View) setLayout());
        }

        // Status bar setup follows setContentView because setStatusBarView is resolved with
        // findViewById in the inflated layout.
        initImmersionBar();

        if (isImmersionBarEnabled() && setStatusBarView() != 0) {
            ImmersionBar.setStatusBarView(this, findViewById(setStatusBarView()));
        }

        // Binding after the content is set and before onBindView means bound fields are already
        // filled when onBindView runs.
        ButterKnife.bind(this);

        onBindView(savedInstanceState);
    }

    protected int getThemeStyle() {
        if (Utils.isDarkModeStatus(this)) {
            return R.style.main_theme_dark;
        } else {
            return R.style.main_theme_light;
        }
    }

    /**
     * Dark status-bar icons are used in light mode and light icons in dark mode, matching the
     * theme chosen in getThemeStyle.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(!Utils.isDarkModeStatus(this)).init();
    }

    /**
     * The default of 0 skips the status bar placeholder in onCreate; override it with a view id to
     * have ImmersionBar size that view.
     */
    @IdRes
    protected int setStatusBarView() {
        return 0;
    }

    /**
     * 是否支持状态栏, 默认支持
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void showTabLayout(boolean isShow) {
    }

    //==================================== 常用方法 ============================================

    protected abstract Object setLayout();

    protected abstract void onBindView(Bundle savedInstanceState);

    protected abstract P createPresenter();

    protected abstract V createView();

    /**
     * The dialog appears only after a 200 ms delay, so a dismissLoading within that time removes
     * the pending show and nothing flashes. Two calls post the same Runnable twice;
     * removeCallbacks in dismissLoading drops every pending copy.
     */
    protected void showLoading() {
        if (progressHandler == null) {
            progressHandler = new Handler(getMainLooper());
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressHandler.postDelayed(progressRunnable, 200);
    }

    /**
     * Only a visible dialog counts, so during the 200 ms delay this still returns false.
     */
    protected boolean isLoading() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }

    protected void dismissLoading() {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected P getPresenter() {
        return presenter;
    }

    protected void Toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Below Android M permissions are granted at install time, so true is returned at once. An
     * empty array also gives true, and the first permission not granted gives false.
     */
    protected boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(Hippius.getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Forwards to the Activity method, whose parameters come in the order permissions,
     * requestCode.
     */
    protected void requestPermissions(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();//解除绑定
        }
        // A pending show would open the dialog on the destroyed window; a shown one would leak it.
        dismissLoading();
        ImmersionBar.with(this).destroy();
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        //默认左右滑
        return new DefaultHorizontalAnimator();
    }

    protected void hideSoftInput(View view) {
        SupportHelper.hideSoftInput(view);
    }
}
