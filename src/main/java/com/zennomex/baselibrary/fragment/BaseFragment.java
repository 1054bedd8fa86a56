/*
 * Base fragment for the MVP pattern. During view creation it builds the presenter and the view
 * through subclass factories, attaches them, inflates or takes the layout, binds ButterKnife and
 * then calls onBindView. Each time the fragment becomes visible it applies the ImmersionBar
 * status-bar style. It offers a loading dialog that appears only after a short delay. Teardown is
 * split: onDestroyView detaches the presenter and cancels loading, and onDestroy releases the bar.
 */
package com.zennomex.baselibrary.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.ProgressDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * MVP模式下的Fragment基类
 */

public abstract class BaseFragment<P extends BasePresenter<V>, V extends IBaseFragment> extends SupportFragment {

    private static final String TAG = "BaseFragment";

    /**
     * Created only while null, so one presenter survives view recreation; it is detached in
     * onDestroyView and attached again on the next onCreateView.
     */
    private P presenter;//presenter
    private V view;//view

    protected abstract P createPresenter();

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Id of a status-bar placeholder view inside the layout; the default 0 means none, and
     * onViewCreated then skips the placeholder setup.
     */
    protected int setStatusBarView() {
        return 0;
    }

    public void initImmersionBar() {
        // No context once detached, so nothing is applied then; dark status-bar icons are used
        // only when the system is not in dark mode.
        if (getContext() != null) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(!Utils.isDarkModeStatus(getContext()))
                    .init();
        }
    }

    protected abstract V createView();

    private View rootView;//rootView

    private Activity mActivity;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; it is kept for ImmersionBar.setStatusBarView in
        // onViewCreated.
        mActivity = (Activity) context;
        hideSoftInput();
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        // Attaches only when both factories returned non-null; with a null presenter, getPresenter
        // also returns null.
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }

        // An int layout id is autoboxed to Integer and inflated without attaching, since the
        // fragment manager adds the view; a returned View is used as is; any other value,
        // including null, throws.
        if (setLayout() instanceof Integer) {
            rootView = inflater.inflate((int) setLayout(), container, false);
        } else if (setLayout() instanceof View) {
            rootView = (View) setLayout();
        } else {
            throw new ClassCastException("setLayout() type must be int or view!");
        }
        // Binding comes before onBindView so subclasses can already use their bound fields there.
        ButterKnife.bind(this, rootView);
        onBindView(savedInstanceState);
        return rootView;
    }

    protected boolean hasPermissions(String... permissions) {
        // Below API 23 permissions are granted at install, so the answer is true; an empty
        // argument list also yields true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Hippius.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 设置布局
     */
    protected abstract Object setLayout();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled() && setStatusBarView() != 0) {
            LogUtils.e(TAG, "==============");
            View statusBarView = view.findViewById(setStatusBarView());
            ImmersionBar.setStatusBarView(mActivity, statusBarView);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * 初始化数据
     */
    protected abstract void onBindView(Bundle savedInstanceState);

    /**
     * 获取rootView
     */
    protected View getRootView() {
        return rootView;
    }

    /**
     * 获取presenter
     */
    protected P getPresenter() {
        return presenter;
    }

    /**
     * 吐司
     */
    protected void Toast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    private ProgressDialog progressDialog;
    private Handler progressHandler;
    /**
     * One shared instance, so dismissLoading can remove exactly the pending post made by
     * showLoading.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressDialog.show();
        }
    };

    protected void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (progressHandler == null) {
            progressHandler = new Handler(Looper.getMainLooper());
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // With the 200 ms delay, a request that ends sooner never flashes the dialog, because
        // dismissLoading removes the pending show first.
        progressHandler.postDelayed(progressRunnable, 200);
    }

    protected void dismissLoading() {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        // Only a dialog that is actually showing is dismissed; one still pending was already
        // dropped by removeCallbacks.
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideSoftInput() {
        super.hideSoftInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG, "onDestroyView");
        if (presenter != null) {
            presenter.detachView();
        }
        // No answer reaches a detached view to end the loading: the pending show is dropped and
        // a shown dialog closed with the view.
        dismissLoading();
    }


    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "onDestory");
        super.onDestroy();
        // Releases the ImmersionBar state bound to this fragment after the superclass teardown.
        ImmersionBar.with(this).destroy();
    }
}
