/*
 * Shows an account-and-password login page and sends the typed pair to startLogin from
 * BaseLoginFragment. Side buttons open registration, password recovery, third-party logins and the
 * policy pages. onBindView decides which parts show from the base class's switches and refills a
 * cached account. Text watchers then keep the labels, clear icons and login button in step with
 * the fields. onLogin disables the button until onLoginComplete turns it back on and, on success,
 * caches the trimmed account.
 */
package com.zennomex.loginupdatelibrary.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.loginbaselibrary.fragment.login.BaseLoginFragment;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginupdatelibrary.R;
import com.zennomex.loginupdatelibrary.R2;

/**
 * Login with any account name the server knows (login name, e-mail address or phone number) and
 * a password. Its fields and handlers are the ones LoginA1Fragment_ViewBinding binds.
 */
public class LoginA1Fragment extends BaseLoginFragment implements IBaseLoginFragment {
    @BindView(R2.id.tv_account)
    TextView tvAccount;
    @BindView(R2.id.tv_password)
    TextView tvPassword;
    @BindView(R2.id.et_account)
    EditText edtAccount;
    @BindView(R2.id.et_password)
    EditText edtPassword;
    @BindView(R2.id.btn_login)
    Button btnLogin;
    @BindView(R2.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R2.id.iv_image_logo)
    ImageView ivLogo;
    @BindView(R2.id.tv_welcome_msg)
    TextView tvWelcomeMsg;
    @BindView(R2.id.rl_container)
    RelativeLayout mRootView;
    @BindView(R2.id.tv_regist_account)
    TextView tvRegist;
    @BindView(R2.id.login_iv_qq)
    ImageView ivLoginQQ;
    @BindView(R2.id.login_iv_weixin)
    ImageView ivLoginWeChat;
    @BindView(R2.id.login_iv_weibo)
    ImageView ivLoginWeibo;
    @BindView(R2.id.tv_other_login)
    TextView tvOtherLogin;
    @BindView(R2.id.ll_container)
    LinearLayout llContainer;
    @BindView(R2.id.dark_layer)
    DarkLayer darkLayer;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottomPrivacy;
    @BindView(R2.id.ll_third_party_login)
    LinearLayout llThirdPartyLogin;
    @BindView(R2.id.iv_account_cancel)
    ImageView ivAccountCancel;
    @BindView(R2.id.iv_password_cancel)
    ImageView ivPasswordCancel;
    @BindView(R2.id.cb_pwd_hide_show)
    CheckBox checkBoxHideShow;

    /**
     * No arguments are passed; the page reads its settings from the base class at bind time.
     */
    public static LoginA1Fragment newInstance() {
        return new LoginA1Fragment();
    }

    @Override
    public String getLoginAccount() {
        // Leading and trailing spaces are cut, so "  ann " logs in and is cached as "ann".
        return edtAccount.getText().toString().trim();
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_login_a1;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // The dark layer shows only when isDarkBackground is false and Utils reports dark mode for
        // the context.
        if (!isDarkBackground() && Utils.isDarkModeStatus(getContext())) {
            darkLayer.setVisibility(View.VISIBLE);
        }
        tvForgetPassword.setVisibility(isForgetPasswordEnable() ? View.VISIBLE : View.GONE);
        String account = getCacheAccount();
        if (account != null) {
            edtAccount.setText(account);
            // setSelection puts the cursor after the refilled text, e.g. at 3 for "ann".
            edtAccount.setSelection(account.length());
        }
        ivLogo.setVisibility(View.VISIBLE);
        tvWelcomeMsg.setVisibility(View.GONE);
        llThirdPartyLogin.setVisibility(isThirdPartLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginQQ.setVisibility(isQQLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeChat.setVisibility(isWeChatLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeibo.setVisibility(isWeiboLoginEnable() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the privacy row's space, so the views laid out against
        // it do not shift.
        llBottomPrivacy.setVisibility(isPrivacyEnable() ? View.VISIBLE : View.INVISIBLE);
        // With an account filled in, the password is what is typed next.
        (StringUtils.isEmpty(edtAccount.getText().toString()) ? edtAccount : edtPassword).requestFocus();
    }

    /**
     * Runs when a login started by onLogin finishes; the button disabled there is enabled again
     * whatever the outcome.
     */
    @Override
    protected void onLoginComplete(boolean success) {
        btnLogin.setEnabled(true);
        if (success) {
            cacheLoginInfo(getLoginAccount(), "");
        }
    }

    @Override
    protected void clearAccount() {
        edtAccount.setText("");
    }

    @Override
    public void onDeviceStatus(boolean isOpen) {
        super.onDeviceStatus(isOpen);
        // The account stored under sp_login_account is replaced by an empty string, and both
        // fields are cleared so the page shows blank.
        SPConfig.putString("sp_login_account", "");
        edtAccount.setText("");
        edtPassword.setText("");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Animates the root view to full opacity and zero vertical offset over 300 ms, slowing
        // toward the end.
        mRootView.animate().alpha(1).translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    @OnClick(R2.id.btn_login)
    void onLogin(View view) {
        String account = getLoginAccount();
        String password = edtPassword.getText().toString();
        // The password is not trimmed, so a password of only spaces passes this check; an account
        // of only spaces trims to empty and is refused here.
        if (account.isEmpty() || password.isEmpty()) {
            Toast(Utils.getString(R.string.loginupdate_account_password_empty));
            return;
        }
        // The button stays disabled until onLoginComplete, so a second tap cannot start a second
        // login.
        btnLogin.setEnabled(false);
        startLogin(account, password);
    }

    @OnClick(R2.id.tv_regist_account)
    void onRegister() {
        startRegisterPage();
    }

    @OnClick(R2.id.tv_forget_password)
    void onForgetPassword(View view) {
        startForgetPage();
    }

    @OnClick(R2.id.login_iv_qq)
    void loginByQQ() {
        startLoginByQQ();
    }

    @OnClick(R2.id.login_iv_weixin)
    void loginByWeChat() {
        startLoginByWeChat();
    }

    @OnClick(R2.id.login_iv_weibo)
    void loginByWeiBo() {
        startLoginByWeiBo();
    }

    @OnClick(R2.id.tv_privacy_policy)
    void onPrivacyPolicy(View view) {
        startPrivacy();
    }

    @OnClick(R2.id.tv_user_protocol)
    void onUserProtocol(View view) {
        startUserProtocol();
    }

    @OnClick(R2.id.iv_account_cancel)
    void onEditAccountCancel(View view) {
        edtAccount.setText("");
    }

    @OnClick(R2.id.iv_password_cancel)
    void onPasswordCancel(View view) {
        edtPassword.setText("");
    }

    @OnTextChanged(value = R2.id.et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAccountChanged(Editable edt) {
        boolean filled = edt.length() > 0;
        // INVISIBLE keeps the label's space, while GONE removes the clear icon from the layout.
        tvAccount.setVisibility(filled ? View.VISIBLE : View.INVISIBLE);
        ivAccountCancel.setVisibility(filled ? View.VISIBLE : View.GONE);
        changeLoginBtnStatus();
    }

    @OnTextChanged(value = R2.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPasswordChanged(Editable edt) {
        boolean filled = edt.length() > 0;
        tvPassword.setVisibility(filled ? View.VISIBLE : View.INVISIBLE);
        ivPasswordCancel.setVisibility(filled ? View.VISIBLE : View.GONE);
        // The hide/show box shows only while there is a password to reveal.
        checkBoxHideShow.setVisibility(filled ? View.VISIBLE : View.GONE);
        changeLoginBtnStatus();
    }

    @OnCheckedChanged(R2.id.cb_pwd_hide_show)
    void onPasswordHideShow(boolean isChecked) {
        edtPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type can move the cursor, so it is put back after the last character.
        edtPassword.setSelection(edtPassword.length());
    }

    /**
     * Uses the raw lengths, so "  " in the account field enables the button, though onLogin then
     * rejects it after trimming.
     */
    private void changeLoginBtnStatus() {
        btnLogin.setEnabled(edtAccount.length() > 0 && edtPassword.length() > 0);
    }
}
