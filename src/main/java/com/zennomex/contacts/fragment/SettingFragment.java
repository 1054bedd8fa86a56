/*
 * Wires the settings rows to other pages: language and third-party accounts open fragments, and
 * the phone row opens BindPhoneActivity with the phone held by the hosting SettingActivity. The
 * two lock switches read and clear per-user flags in SPConfig, keyed by the user id read once at
 * bind time. onSupportVisible reloads both switches and the phone text each time the page comes
 * back to the front. Log out calls Utils.logout and then closes the activity.
 */
package com.zennomex.contacts.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.activity.BindPhoneActivity;
import com.zennomex.contacts.activity.SettingActivity;

/**
 * The settings page: language, bound phone, bound third-party accounts, app lock by fingerprint
 * or pattern, and log out.
 */
public class SettingFragment extends BaseFragment {
    private String mUserId;
    private SwitchView switchFingerprint;
    private SwitchView switchPattern;
    private TextView tvPhone;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_setting;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The lock keys below append this id, so each user gets separate lock flags. Example: user
        // 42 reads "sp_pattern_lock_enable42".
        mUserId = SPConfig.getString("sp_userid", "");
        ((HeaderBar) getRootView().findViewById(R.id.header_bar)).setTitle(Utils.getString(R.string.base_set));
        tvPhone = getRootView().findViewById(R.id.tv_phone);
        switchFingerprint = getRootView().findViewById(R.id.switch_fingerprint);
        switchPattern = getRootView().findViewById(R.id.switch_pattern);

        getRootView().findViewById(R.id.rlt_language).setOnClickListener(v -> start(LangSettingFragment.newInstance()));
        getRootView().findViewById(R.id.rlt_bind_phone).setOnClickListener(v ->
                BindPhoneActivity.startActivity(getActivity(), ((SettingActivity) getActivity()).getPhone()));
        getRootView().findViewById(R.id.rlt_third_part).setOnClickListener(v -> start(BindThirdPartFragment.newInstance()));
        // Turning a lock on goes through the login page, which sets the lock up and keeps the flag;
        // turning it off clears the flag here.
        switchFingerprint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is not set on here. onSupportVisible sets it from the stored flag
                // when this page is visible again.
                openLoginPage(Constants.LoginPage.TYPE_FINGERPRINT_SET);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                SPConfig.putBoolean("sp_fingerprint_lock_enable" + mUserId, false);
                // The flag is stored before the switch is shown off, with no confirmation step.
                view.setOpened(false);
            }
        });
        switchPattern.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                openLoginPage(Constants.LoginPage.TYPE_PATTERN_SET);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                SPConfig.putBoolean("sp_pattern_lock_enable" + mUserId, false);
                view.setOpened(false);
            }
        });
        getRootView().findViewById(R.id.tv_logout).setOnClickListener(v -> {
            Utils.logout();
            getActivity().finish();
        });
    }

    /**
     * Opens the login route through ARouter, passing the lock setup type as an int extra and the
     * activity as the navigation context.
     */
    private void openLoginPage(int type) {
        ARouter.getInstance().build(Constants.LOGIN_ROUTE)
                .withInt(Constants.LoginPage.TYPE, type)
                .navigation(getActivity());
    }

    /**
     * The switches and the phone follow what changed while another page was in front.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Both flags default to false, so a user with no stored flags sees both locks off.
        switchFingerprint.setOpened(SPConfig.getBoolean("sp_fingerprint_lock_enable" + mUserId, false));
        switchPattern.setOpened(SPConfig.getBoolean("sp_pattern_lock_enable" + mUserId, false));
        tvPhone.setText(((SettingActivity) getActivity()).getPhone());
    }
}
