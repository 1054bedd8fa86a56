/*
 * Runs a phone-and-password login screen. Its views are bound with ButterKnife, a cached account
 * and country code are restored, and the login button is enabled only while both fields have text.
 * A login tap joins the country code and the account with a hyphen and passes that string, with
 * the password, to the inherited startLogin, disabling the button until onLoginComplete turns it
 * back on. A code chosen in SelectInternationalCodeActivity returns through onActivityResult and
 * resets the account length limit, using the same rule as onBindView.
 */
package com.zennomex.loginupdatelibrary.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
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

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.SelectInternationalCodeActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.loginbaselibrary.fragment.login.BaseLoginFragment;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginupdatelibrary.R;
import com.zennomex.loginupdatelibrary.R2;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 新版普通登录
 */

public class LoginA0Fragment extends BaseLoginFragment implements IBaseLoginFragment {
    private static final String TAG = "LoginA0Fragment";
    /**
     * ARGB string that setDarkIcon parses for the login button text on dark backgrounds; it is
     * public and not final, so other code can change it before setDarkIcon runs.
     */
    public static String COLOR_BLUE = "#FF1F8CEB";


    @BindView(R2.id.tv_register_pre)
    TextView tvRegisterPre;
    @BindView(R2.id.tv_regist)
    TextView tvRegist;
    @BindView(R2.id.ll_bottom_privacy)
    LinearLayout llBottomPrivacy;
    @BindView(R2.id.tv_other_login)
    TextView tvOtherLogin;
    @BindView(R2.id.rl_root_view)
    RelativeLayout mRootView;

    /**
     * Passed to startActivityForResult for the country picker and matched again in
     * onActivityResult, so both places must keep using this one field.
     */
    private int REQUEST_CODE_FOR_COUNTRY_CODE = 291;

    @BindView(R2.id.iv_login_qq)
    ImageView ivLoginQQ;
    @BindView(R2.id.iv_login_weibo)
    ImageView ivLoginWeibo;
    @BindView(R2.id.iv_login_weChat)
    ImageView ivLoginWeChat;
    @BindView(R2.id.ll_third_party_login)
    LinearLayout llThirdPartyLogin;

    @BindView(R2.id.iv_logo)
    ImageView ivLogo;

    @BindView(R2.id.btn_login)
    Button btnLogin;

    @BindView(R2.id.edt_account)
    EditText edtAccount;
    @BindView(R2.id.edt_password)
    EditText edtPassword;

    @BindView(R2.id.iv_account_cancel)
    ImageView ivAccountCancel;

    @BindView(R2.id.iv_password_cancel)
    ImageView ivPasswordCancel;

    @BindView(R2.id.check_box_hide_show)
    CheckBox checkBoxHideShow;

    /**
     * Label above the account field, made visible only while the field holds text and hidden with
     * INVISIBLE so the layout keeps its space.
     */
    @BindView(R2.id.tv_account)
    TextView tvAccount;
    @BindView(R2.id.tv_password)
    TextView tvPassword;

    @BindView(R2.id.dark_layer_login)
    DarkLayer darkLayer;
    /**
     * Its text is prefixed to the account at login, cached after a successful login, and decides
     * the account length filter.
     */
    @BindView(R2.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R2.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R2.id.tv_welcome_msg)
    TextView tvWelcomeMsg;
    @BindView(R2.id.tv_mobile_code)
    TextView tvMobileCode;

    public static LoginA0Fragment newInstance() {
        return new LoginA0Fragment();
    }

    @Override
    public String getLoginAccount() {
        // Returns the bare account text without the country code, unlike the hyphenated string
        // that onLogin passes to startLogin.
        return edtAccount.getText().toString();
    }

    @Override
    protected void onLoginComplete(final boolean isSuccess) {
        // Posted to the UI thread because the result handler touches views; both outcomes
        // re-enable the button that onLogin disabled.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(true);
                    // Account and country code are cached (the password is not) only after a
                    // successful login, so a failed attempt never overwrites the saved values.
                    cacheLoginInfo(edtAccount.getText().toString(), "");
                    cacheInterTelCode(tvCountryCode.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // A dark background switches the widgets to white variants; otherwise, in system dark
        // mode, the DarkLayer overlay is shown instead.
        boolean isDarkBackground = isDarkBackground();
        if (isDarkBackground) {
            setDarkIcon();
        } else {
            boolean isDarkMode = Utils.isDarkModeStatus(getContext());
            if (isDarkMode) {
                //强制变成深色模式
                darkLayer.setVisibility(View.VISIBLE);
            }
        }

        edtAccount.requestFocus();
        // Places the cursor at the end of any text already in the field; it is repeated after the
        // cached account is restored.
        edtAccount.setSelection(edtAccount.getText().length());
        tvForgetPassword.setVisibility(isForgetPasswordEnable() ? View.VISIBLE : View.GONE);

        // The field keeps its current text when no account is cached (null); an empty cached
        // string still replaces it.
        String account = getCacheAccount();
        if (account != null) {
            edtAccount.setText(account);
            edtAccount.setSelection(account.length());
        }
        // An empty cached code leaves the country code from the layout, which then drives the
        // length filter below.
        String interTelCode = getCacheInterTelCode();
        if (!StringUtils.isEmpty(interTelCode)) {
            tvCountryCode.setText(interTelCode);
        }
        // With "+86" the account is capped at 11 characters, otherwise at 100; onActivityResult
        // applies the same rule when the code changes.
        if ("+86".equals(tvCountryCode.getText().toString())) {
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            edtAccount.setFilters(filters);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(100)};
            edtAccount.setFilters(filters);
        }

        ivLogo.setVisibility(View.VISIBLE);
        tvWelcomeMsg.setVisibility(View.GONE);

        initThirdPartyLogin();
        // INVISIBLE rather than GONE keeps the privacy row's space in the layout when it is
        // disabled.
        llBottomPrivacy.setVisibility(isPrivacyEnable() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void clearAccount() {
        edtAccount.setText("");
    }

    private void initThirdPartyLogin() {
        // The container and each provider icon are toggled separately, so an enabled icon stays
        // hidden if the container flag is off.
        llThirdPartyLogin.setVisibility(isThirdPartLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginQQ.setVisibility(isQQLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeChat.setVisibility(isWeChatLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeibo.setVisibility(isWeiboLoginEnable() ? View.VISIBLE : View.GONE);
        tvMobileCode.setVisibility(isMobileCodeLoginEnable() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onDeviceStatus(boolean isOpen) {
        super.onDeviceStatus(isOpen);
        // Clears the stored "sp_login_account" preference as well as both fields, so the next
        // onBindView finds no account text to restore from it.
        SPConfig.putString("sp_login_account", "");
        edtAccount.setText("");
        edtPassword.setText("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A field made non-focusable below becomes focusable again on the first touch;
        // setFocusableInTouchMode(true) also sets it focusable, and returning false lets the
        // EditText still handle the touch.
        edtAccount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtAccount.setFocusableInTouchMode(true);
                return false;
            }
        });
        edtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtPassword.setFocusableInTouchMode(true);
                return false;
            }
        });
        // With an empty account, focus starts on the account field; when it already has text, for
        // example a restored account, focus moves to the password.
        if (StringUtils.isEmpty(edtAccount.getText().toString())) {
            edtAccount.setFocusable(true);
            edtPassword.setFocusable(false);
            edtAccount.setFocusableInTouchMode(true);
            edtAccount.requestFocus();
        } else {
            edtAccount.setFocusable(false);
            edtPassword.setFocusable(true);
            edtPassword.setFocusableInTouchMode(true);
            edtPassword.requestFocus();
        }
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar text is used only on light backgrounds, matching the white widgets that
        // setDarkIcon applies on dark ones.
        ImmersionBar.with(this).statusBarDarkFont(!isDarkBackground()).init();
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_login_a0;
    }

    @OnClick(R2.id.tv_regist)
    public void onRegister() {
        startRegisterPage();
    }

    @OnClick(R2.id.tv_forget_password)
    void onForgetPassword(View view) {
        startForgetPage();
    }

    @OnClick(R2.id.tv_mobile_code)
    void onMobileCodeClick(View view) {
        start(LoginAMCodeFragment.newInstance());
    }

    @OnClick(R2.id.tv_register_privacy)
    void onPrivacyPolicy(View view) {
        startPrivacy();
    }

    @OnClick(R2.id.tv_user_protocol)
    void onUserProtocol(View view) {
        startUserProtocol();
    }

    @OnClick(R2.id.tv_country_code)
    void onCountryCodeClick() {
        // The picked code comes back in onActivityResult under the INTERNATIONAL_CODE extra.
        startActivityForResult(new Intent(getActivity(), SelectInternationalCodeActivity.class),
                REQUEST_CODE_FOR_COUNTRY_CODE);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The entrance animation runs each time the fragment becomes visible, replacing the
        // transitions zeroed in onCreateFragmentAnimator.
        startAnimate();
    }


    private void startAnimate() {
        // Animates the root view from its current alpha and vertical offset to full opacity and no
        // offset over 300 ms, slowing down toward the end.
        mRootView.animate().alpha(1.0f)
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @OnClick(R2.id.iv_login_weibo)
    void loginByWeiBo() {
        startLoginByWeiBo();
    }

    @OnClick(R2.id.iv_login_weChat)
    void loginByWeChat() {
        startLoginByWeChat();
    }

    @OnClick(R2.id.iv_login_qq)
    void loginByQQ() {
        startLoginByQQ();
    }

    @OnClick(R2.id.btn_login)
    void onLogin(View view) {
        String code = tvCountryCode.getText().toString();
        String account = edtAccount.getText().toString();
        String password = edtPassword.getText().toString();
        // An account that Utils.isInteger rejects shows a toast and returns before the button is
        // disabled, so the user can correct it and retry.
        if (!Utils.isInteger(account)) {
            Toast(Utils.getString(R.string.base_check_phone_tip));
            return;
        }
        // Disabled to block repeat taps while the login is in flight; onLoginComplete re-enables
        // it on both success and failure.
        btnLogin.setEnabled(false);
        // For example, code "+86" and account "12345" are sent as "+86-12345" together with the
        // password.
        startLogin(code + "-" + account, password);
    }

    @OnTextChanged(value = R2.id.edt_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAccountChanged(Editable editable) {
        // Shows the label and clear icon only while the field has text, then re-checks whether
        // login can be enabled.
        if (editable.toString().length() > 0) {
            tvAccount.setVisibility(View.VISIBLE);
            ivAccountCancel.setVisibility(View.VISIBLE);
        } else {
            tvAccount.setVisibility(View.INVISIBLE);
            ivAccountCancel.setVisibility(View.GONE);
        }
        changeLoginBtnStatus();
    }

    @OnClick(R2.id.iv_account_cancel)
    void onEditAccountCancel(View view) {
        edtAccount.setText("");
    }

    @OnClick(R2.id.iv_password_cancel)
    void onPasswordCancel(View view) {
        edtPassword.setText("");
    }

    @OnTextChanged(value = R2.id.edt_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPasswordChanged(Editable editable) {
        // The show/hide checkbox appears together with the clear icon, so an empty password offers
        // no visibility toggle.
        if (editable.toString().length() > 0) {
            tvPassword.setVisibility(View.VISIBLE);
            ivPasswordCancel.setVisibility(View.VISIBLE);
            checkBoxHideShow.setVisibility(View.VISIBLE);
        } else {
            tvPassword.setVisibility(View.INVISIBLE);
            ivPasswordCancel.setVisibility(View.GONE);
            checkBoxHideShow.setVisibility(View.GONE);
        }
        changeLoginBtnStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the country picker changes the code; a cancelled pick leaves
        // both the code and the length filter as they were.
        if (requestCode == REQUEST_CODE_FOR_COUNTRY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra(SelectInternationalCodeActivity.INTERNATIONAL_CODE);
                tvCountryCode.setText(code);
                if ("+86".equals(code)) {
                    InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                    edtAccount.setFilters(filters);
                } else {
                    InputFilter[] filters = {new InputFilter.LengthFilter(100)};
                    edtAccount.setFilters(filters);
                }
            }
        }
    }

    @OnCheckedChanged(R2.id.check_box_hide_show)
    void onPasswordHideShow(boolean isCheck) {
        // Checked shows the password as plain text and unchecked masks it; changing the input type
        // can move the cursor, so setSelection puts it back at the end.
        edtPassword.setInputType(isCheck ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtPassword.setSelection(edtPassword.length());
    }

    /**
     * Called after every change to either field: the button is enabled only when both have at
     * least one character, for example account "1" and empty password gives disabled.
     */
    private void changeLoginBtnStatus() {
        String stAccount = edtAccount.getText().toString();
        String stPassword = edtPassword.getText().toString();
        if (stAccount.length() > 0 && stPassword.length() > 0) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Zero enter and exit animations turn off the fragment transition so only startAnimate's
        // fade and slide on the root view is seen.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    private void setDarkIcon() {
        tvRegist.setTextColor(Color.WHITE);
        tvAccount.setTextColor(Color.WHITE);
        edtAccount.setTextColor(Color.WHITE);
        tvPassword.setTextColor(Color.WHITE);
        edtPassword.setTextColor(Color.WHITE);
        tvWelcomeMsg.setTextColor(Color.WHITE);
        tvRegisterPre.setTextColor(Color.WHITE);
        tvCountryCode.setTextColor(Color.WHITE);
        // Hints use white with alpha 0x80, about half opacity, so they stay dimmer than the fully
        // white typed text.
        edtAccount.setHintTextColor(0x80ffffff);
        edtPassword.setHintTextColor(0x80ffffff);
        ivAccountCancel.setImageResource(R.drawable.login_eipa_cancel_white);
        ivPasswordCancel.setImageResource(R.drawable.login_eipa_cancel_white);
        checkBoxHideShow.setBackgroundResource(R.drawable.logineipa_checkbox_visible_invisible_white);
        btnLogin.setBackgroundResource(R.drawable.loginupdate_login_button_background_color_selecter_blue);
        btnLogin.setTextColor(Color.parseColor(COLOR_BLUE));
        tvForgetPassword.setTextColor(Color.WHITE);
        ivLoginQQ.setImageResource(R.drawable.loginupdate_login_iv_qq_white);
        ivLoginWeChat.setImageResource(R.drawable.loginupdate_login_iv_weixin_white);
        ivLoginWeibo.setImageResource(R.drawable.loginupdate_login_iv_weibo_white);
        tvOtherLogin.setTextColor(Color.WHITE);
    }
}
