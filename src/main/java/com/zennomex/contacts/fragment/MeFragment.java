/*
 * Handles actions on the user's own screen. It logs out, and it turns fingerprint or pattern login
 * on through the login route, or off by writing false to per-user preference keys. Each time the
 * fragment is shown, it copies the user's applications from an injected provider into a local
 * list. The user id read at bind time forms the suffix of those preference keys.
 */
package com.zennomex.contacts.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.R;

import java.util.ArrayList;

public class MeFragment extends BaseFragment {
    private static final String TAG = "MeFragment";
    private String mUserId;
    @Autowired
    IAppsProvider iAppsProvider;
    private ArrayList<Application> mMineApplications = new ArrayList<>();

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Fills the @Autowired provider; onMineApplications allows for it being null.
        ARouter.getInstance().inject(this);
        // Defaults to empty, in which case the lock keys are just the bare prefixes.
        mUserId = SPConfig.getString("sp_userid", "");
    }

    @OnClick(R.id.tv_logout)
    public void onLogoutClick(View view) {
        // The saved login password is cleared only after the host activity has been finished.
        Utils.logout();
        //登出
        getActivity().finish();
        //密码清空
        SPConfig.putString("sp_login_password","");
    }
    /**打开指纹登录*/
    @OnClick(R.id.rlt_fingerprint)
    public void onOpenFingerprint(){
        // The same login route serves both lock setups; the TYPE extra selects fingerprint setup
        // here and pattern setup in onOpenPattern.
        ARouter.getInstance().build("/login/loginactivity")
                .withInt(Constants.LoginPage.TYPE, Constants.LoginPage.TYPE_FINGERPRINT_SET)
                .navigation(getActivity());
    }
    /**关闭指纹登录*/
    @OnClick(R.id.tv_clear_fingerprint)
    public void onClearFingerprint(){
        // The key is suffixed with mUserId so each user's setting is kept separately.
        SPConfig.putBoolean("sp_fingerprint_lock_enable" + mUserId, false);
    }

    /**打开图案登录*/
    @OnClick(R.id.rlt_pattern)
    public void onOpenPattern(){
        ARouter.getInstance().build("/login/loginactivity")
                .withInt(Constants.LoginPage.TYPE, Constants.LoginPage.TYPE_PATTERN_SET)
                .navigation(getActivity());
    }
    /**关闭图案登录*/
    @OnClick(R.id.tv_pattern)
    public void onClearPattern(){
        SPConfig.putBoolean("sp_pattern_lock_enable" + mUserId, false);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //我的应用更新
        onMineApplications();
    }

    private void onMineApplications() {
        if (iAppsProvider != null) {
            // A null result keeps the previous list; otherwise the result replaces its contents
            // entirely.
            ArrayList<Application> mineApplications = iAppsProvider.getMineApplications();
            if (mineApplications != null) {
                Toast("我的应用数量" + mineApplications.size());
                mMineApplications.clear();
                mMineApplications.addAll(mineApplications);
            }
        }
    }


    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_me;
    }

    @Override
    protected IBaseFragment createView() {
        // There is no presenter or view contract, so both factories return null.
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
