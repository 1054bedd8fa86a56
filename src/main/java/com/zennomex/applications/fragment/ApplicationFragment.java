/*
 * Shows four web panels, each a WebViewFragment found by id once the view exists and pointed at
 * its own page. Tapping the first or second panel hides the top bar, shrinks the app bar to zero
 * height, hides the other panels and stretches the tapped panel and the scroll view to the root
 * view's measured height. The height field doubles as the expanded flag, and zero means normal
 * layout. Back first steps back in the visible panel's web history, then undoes an expansion, and
 * only when neither applies defers to the base.
 */
package com.zennomex.applications.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zennomex.applications.R;
import com.zennomex.applications.R2;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.widget.EventLinearLayout;
import com.zennomex.baselibrary.widget.MyNestedScrollView;
import com.zennomex.webview.WebViewFragment;

public class ApplicationFragment extends BaseFragment
{

    private static final String TAG = "ApplicationFragment";
    @BindView(R2.id.ctb_header)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R2.id.app_bar)
    public AppBarLayout appBarLayout;

    @BindView(R2.id.rlt_bar)
    public RelativeLayout rltBar;

    @BindView(R2.id.nsv)
    MyNestedScrollView nsv;

    private Context mContext;
    /**
     * Zero in normal layout; while a panel is expanded it holds the app bar's earlier layout
     * height, for example -2 for WRAP_CONTENT, which is nonzero.
     */
    int height = 0;
    /**
     * The four panels are assigned in onViewCreated; the click and back handlers use them, so they
     * run only after the view exists.
     */
    public WebViewFragment fragment0;
    public WebViewFragment fragment1;
    public WebViewFragment fragment2;
    public WebViewFragment fragment3;

    public static ApplicationFragment newInstance()
    {
        return new ApplicationFragment();
    }

    @Override
    protected Object setLayout()
    {
        return R.layout.app_fragment_apps_a;
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    protected IBaseFragment createView()
    {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState)
    {
        mContext = getContext();
    }

    // expands the first panel to the full screen height and hides the others
    @OnClick(R2.id.ell_0)
    public void onEll0Click(View view)
    {
        rltBar.setVisibility(View.GONE);
        // These steps run on every tap, even while already expanded; only the resizing below is
        // guarded by height.
        appBarLayout.setExpanded(true);
        nsv.fullScroll(View.FOCUS_UP);
        View rootView = getRootView();
        // The root view's measured height becomes the panel's and the scroll view's height, so the
        // tapped panel fills the fragment's area.
        int measuredHeight = rootView.getMeasuredHeight();
        LogUtils.e(TAG, measuredHeight + "===============================");
        // The guard stops a second tap while expanded from saving the collapsed app bar height, 0,
        // into height, which would clear the expanded flag.
        if (height == 0) {
            LogUtils.e(TAG, "---------------------------------");
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            height = layoutParams.height;
            LogUtils.e(TAG, height + "---------");
            // The earlier height was saved just above; zero takes the app bar out of view while
            // the panel is expanded.
            layoutParams.height = 0;
            appBarLayout.setLayoutParams(layoutParams);
            ell1.setVisibility(View.GONE);
            ell2.setVisibility(View.GONE);
            ell3.setVisibility(View.GONE);
            nsv.setFrameLayout(true);
            ViewGroup.LayoutParams params0 = ell0.getLayoutParams();
            params0.height = measuredHeight;
            ell0.setLayoutParams(params0);
            ell0.requestLayout();
            ViewGroup.LayoutParams paramsNSV = nsv.getLayoutParams();
            paramsNSV.height = measuredHeight;
            nsv.setLayoutParams(paramsNSV);
            nsv.requestLayout();
        }

    }

    @BindView(R2.id.ell_1)
    public EventLinearLayout ell1;

    @BindView(R2.id.ell_2)
    public EventLinearLayout ell2;

    @BindView(R2.id.ell_3)
    public EventLinearLayout ell3;

    @BindView(R2.id.ell_0)
    public EventLinearLayout ell0;

    // expands the second panel to the full screen height and hides the others
    @OnClick(R2.id.ell_1)
    public void onEll1Click(View view)
    {
        rltBar.setVisibility(View.GONE);
        appBarLayout.setExpanded(true);
        nsv.fullScroll(View.FOCUS_UP);
        View rootView = getRootView();
        int measuredHeight = rootView.getMeasuredHeight();

        // Same guard and steps as onEll0Click, but ell1 stays and ell0 is hidden.
        if (height == 0) {
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            height = layoutParams.height;
            layoutParams.height = 0;
            appBarLayout.setLayoutParams(layoutParams);
            ell0.setVisibility(View.GONE);
            ell2.setVisibility(View.GONE);
            ell3.setVisibility(View.GONE);
            nsv.setFrameLayout(true);
            ViewGroup.LayoutParams params1 = ell1.getLayoutParams();
            params1.height = measuredHeight;
            ell1.requestLayout();
            ViewGroup.LayoutParams paramsNSV = nsv.getLayoutParams();
            paramsNSV.height = measuredHeight;
            nsv.requestLayout();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The casts and the loadUrl calls fail if ft_0 to ft_3 are missing from the layout or hold
        // another fragment type.
        fragment0 = (WebViewFragment) childFragmentManager.findFragmentById(R.id.ft_0);
        fragment1 = (WebViewFragment) childFragmentManager.findFragmentById(R.id.ft_1);
        fragment2 = (WebViewFragment) childFragmentManager.findFragmentById(R.id.ft_2);
        fragment3 = (WebViewFragment) childFragmentManager.findFragmentById(R.id.ft_3);
        fragment0.loadUrl("http://www.jd.com");
        fragment1.loadUrl("http://www.baidu.com");
        fragment2.loadUrl("http://www.qq.com");
        fragment3.loadUrl("http://www.company.example");
    }

    // restores the normal layout after a panel was expanded
    @Override
    public boolean onBackPressedSupport()
    {
        // Web history of the panel in view (the second one while it is expanded, else the first) is
        // consumed before the layout is restored.
        WebViewFragment shownFragment = ell0.getVisibility() == View.VISIBLE ? fragment0 : fragment1;
        // Only the panel chosen above is checked for history, the first or the second.
        if (shownFragment.canGoBack()) {
            shownFragment.goBack();
            return true;
        }

        // height is nonzero only while a panel is expanded, so this branch undoes that expansion.
        if (height != 0) {
            rltBar.setVisibility(View.VISIBLE);
            nsv.fullScroll(View.FOCUS_DOWN);
            nsv.setFrameLayout(false);
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            // The app bar still has the 0 height set on expansion, so height reads back 0 and the
            // next tap can expand again.
            height = layoutParams.height;
            // After restore, the app bar sizes to its content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            appBarLayout.setLayoutParams(layoutParams);
            ell0.setVisibility(View.VISIBLE);
            ell1.setVisibility(View.VISIBLE);
            ell2.setVisibility(View.VISIBLE);
            ell3.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams paramsNSV = nsv.getLayoutParams();
            paramsNSV.height = ViewGroup.LayoutParams.MATCH_PARENT;
            nsv.requestLayout();
            ((BaseActivity) getActivity()).showTabLayout(true);

            // Each panel goes back to a fixed height of 600 pixels with its margins cleared;
            // margins are touched only when the parent uses margin layout params.
            ViewGroup.LayoutParams params0 = ell0.getLayoutParams();
            if (params0 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params0;
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }
            params0.height = 600;
            ell0.requestLayout();

            ViewGroup.LayoutParams params1 = ell1.getLayoutParams();
            if (params1 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params1;
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }
            params1.height = 600;
            ell1.requestLayout();
            ViewGroup.LayoutParams params2 = ell2.getLayoutParams();
            if (params2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params2;
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }
            params2.height = 600;
            ell2.requestLayout();
            ViewGroup.LayoutParams params3 = ell3.getLayoutParams();
            if (params3 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params3;
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }
            params3.height = 600;
            ell3.requestLayout();
            // Consumes the back press, so the screen stays open after the layout is restored.
            return true;
        } else {
            // No expansion to undo, so the base decides what back does.
            return super.onBackPressedSupport();
        }
    }
}
