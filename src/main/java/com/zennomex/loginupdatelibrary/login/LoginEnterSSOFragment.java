/*
 * Entry screen for single sign-on login: it shows the logo, hides the welcome text, and sends the
 * user to LoginSSOFragment when the login button is tapped. It also opens the login privacy page
 * and acts as an IMicroLoginCallback, passing a successful Microsoft sign-in to
 * startMicrosoftLogin and dismissing the loading indicator on failure.
 */
package com.zennomex.loginupdatelibrary.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.loginbaselibrary.IMicroLoginCallback;
import com.zennomex.loginbaselibrary.fragment.login.BaseLoginFragment;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginupdatelibrary.R;
import com.zennomex.loginupdatelibrary.R2;

public class LoginEnterSSOFragment extends BaseLoginFragment implements IBaseLoginFragment, IMicroLoginCallback {

    @BindView(R2.id.dark_layer)
    DarkLayer darkLayer;
    @BindView(R2.id.iv_image_logo)
    ImageView ivLogo;
    @BindView(R2.id.tv_welcome_msg)
    TextView tvWelcomeMsg;

    public LoginEnterSSOFragment() {
        // Required empty public constructor
    }

    public static LoginEnterSSOFragment newInstance() {
        return new LoginEnterSSOFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The dim overlay is made visible only when isDarkBackground() is false and
        // Utils.isDarkModeStatus reports dark mode; otherwise it keeps the visibility set in the
        // layout.
        if (!isDarkBackground() && Utils.isDarkModeStatus(getContext())) {
            darkLayer.setVisibility(View.VISIBLE);
        }
        ivLogo.setVisibility(View.VISIBLE);
        tvWelcomeMsg.setVisibility(View.GONE);
    }

    @Override
    public void initImmersionBar() {
        // Status bar icons are drawn dark only when the background is not dark, so they stay
        // readable against it.
        ImmersionBar.with(this)
                .statusBarDarkFont(!isDarkBackground())
                .init();
    }

    @OnClick(R2.id.btn_login)
    void onLoginClick(View view) {
        // Pushes a new LoginSSOFragment on top of this one, where the web login takes place.
        start(LoginSSOFragment.newInstance());
    }

    @OnClick(R2.id.tv_privacy_policy)
    void onPrivacyPolicy(View view) {
        ProtocolActivity.startActivity(getContext(), ProtocolActivity.LOGIN_PAGE_PRIVACY);
    }

    @Override
    protected Object setLayout() {
        return R.layout.logineipa_fragment_login_enter_sso;
    }

    @Override
    protected void onLoginComplete(boolean success) {

    }


    @Override
    public void onMicroLoginSuccess(String microSignInName, String account) {
        startMicrosoftLogin(microSignInName, account);
    }

    @Override
    public void onMicroLoginError(int exception, String message) {
        // The error code and message are not used; only the loading indicator is dismissed.
        dismissLoading();
    }

    @Override
    public String getLoginAccount() {
        // This screen collects no account, so it returns null.
        return null;
    }
}
