/*
 * Shows an email-and-password login screen built on BaseLoginFragment, whose inherited actions
 * (login, register, forget password, third-party login, privacy pages) this class calls.
 * ButterKnife fills the view fields from R2 ids, and annotated handlers receive taps, edits and
 * check changes. Each edit to either field updates that field's label and clear icon, plus the
 * show-password toggle for the password field, and then recomputes whether login is enabled.
 * onLogin disables the button during a request; onLoginComplete re-enables it on failure or caches
 * the account on success. onBindView sets the theme-dependent look and restores a cached account,
 * and onViewCreated moves focus to whichever field still needs input.
 */
package com.zennomex.loginupdatelibrary.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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

import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.loginbaselibrary.fragment.login.BaseLoginFragment;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginupdatelibrary.R;
import com.zennomex.loginupdatelibrary.R2;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class LoginA2Fragment extends BaseLoginFragment implements IBaseLoginFragment {
    /**
     * A colour string in #AARRGGBB form with full alpha. It is parsed in setDarkIcon for the login
     * button text, and because it is a public non-final static, reassigning it affects every
     * instance.
     */
    public static String COLOR_BLUE = "#FF1F8CEB";
    /**
     * ButterKnife assigns each field from the id in its annotation. R2 ids are used because
     * annotation values must be constants, which R ids in a library module are not.
     */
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
    @BindView(R2.id.iv_image_logo)
    ImageView ivLogo;
    @BindView(R2.id.tv_welcome_msg)
    TextView tvWelcomeMsg;
    @BindView(R2.id.tv_regist_account)
    TextView tvRegist;
    @BindView(R2.id.rl_container)
    RelativeLayout mRootView;
    @BindView(R2.id.login_iv_qq)
    ImageView ivLoginQQ;
    @BindView(R2.id.login_iv_weixin)
    ImageView ivLoginWeChat;
    @BindView(R2.id.login_iv_weibo)
    ImageView ivLoginWeibo;
    @BindView(R2.id.tv_other_login)
    TextView tvOtherLogin;
    @BindView(R2.id.dark_layer)
    DarkLayer darkLayer;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottomPrivacy;
    @BindView(R2.id.tv_forget_password)
    TextView tvForgetPassword;
    /**
     * Only setDarkIcon uses this view, to recolour it.
     */
    @BindView(R2.id.tv_register_pre)
    TextView tvRegisterPre;
    @BindView(R2.id.ll_third_party_login)
    LinearLayout llThirdPartyLogin;
    @BindView(R2.id.iv_account_cancel)
    ImageView ivAccountCancel;
    @BindView(R2.id.iv_password_cancel)
    ImageView ivPasswordCancel;
    @BindView(R2.id.cb_pwd_hide_show)
    CheckBox checkBoxHideShow;

    public LoginA2Fragment() {
    }

    public static LoginA2Fragment newInstance() {
        return new LoginA2Fragment();
    }

    @Override
    public String getLoginAccount() {
        // Reads the live field text, so the result is whatever is typed at the moment of the call,
        // not the cached account.
        return edtAccount.getText().toString();
    }

    @Override
    protected void onLoginComplete(boolean success) {
        // On failure this re-enables the button that onLogin disabled so the user can retry. On
        // success it caches the typed account with an empty second argument and leaves the button
        // disabled.
        if (!success) {
            btnLogin.setEnabled(true);
        } else {
            cacheLoginInfo(edtAccount.getText().toString(), "");
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        //判断背景为深色界面，还是浅色界面
        if (isDarkBackground()) {
            //深色界面，显示深色图标
            setDarkIcon();
        } else {
            //浅色界面，根据手机是否为黑夜模式决定是否显示遮罩
            if (Utils.isDarkModeStatus(getContext())) {
                // This is the only place darkLayer visibility is set; nothing in this class hides
                // it again.
                darkLayer.setVisibility(View.VISIBLE);
            }
        }
        edtAccount.requestFocus();
        // Moves the cursor to the end of any existing text. With an empty field that is position
        // 0.
        edtAccount.setSelection(edtAccount.getText().length());
        // GONE removes the link from the layout. The privacy bar below uses INVISIBLE instead, so
        // it keeps its space when disabled.
        tvForgetPassword.setVisibility(isForgetPasswordEnable() ? View.VISIBLE : View.GONE);
        String account = getCacheAccount();
        if (account != null) {
            edtAccount.setText(account);
            edtAccount.setSelection(account.length());
        }
        ivLogo.setVisibility(View.VISIBLE);
        tvWelcomeMsg.setVisibility(View.GONE);
        initThirdPartyLogin();
        llBottomPrivacy.setVisibility(isPrivacyEnable() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The container flag and the per-provider flags are applied independently. A hidden container
     * therefore hides all three icons whatever their own flags say.
     */
    private void initThirdPartyLogin() {
        //根据是否允许第三方登录，决定整个布局是否显示
        llThirdPartyLogin.setVisibility(isThirdPartLoginEnable() ? View.VISIBLE : View.GONE);
        //根据是否允许该第三方登录，决定该图标是否显示
        ivLoginQQ.setVisibility(isQQLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeChat.setVisibility(isWeChatLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeibo.setVisibility(isWeiboLoginEnable() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void clearAccount() {
        // Clears only the account; the password field is left as it is.
        edtAccount.setText("");
    }

    @Override
    public void onDeviceStatus(boolean isOpened) {
        // Whatever isOpened is, after the base handling this wipes the "sp_login_account"
        // preference and clears both fields.
        super.onDeviceStatus(isOpened);
        SPConfig.putString("sp_login_account", "");
        edtAccount.setText("");
        edtPassword.setText("");
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //设置获取焦点事件
        edtAccount.setOnTouchListener(new View.OnTouchListener() {

            // Returning false leaves the touch to EditText's own handling, so the field still
            // takes focus and positions the cursor. The listener only restores touch focusability
            // that the block below may have removed.
            public boolean onTouch(View v, MotionEvent event) {

                edtAccount.setFocusableInTouchMode(true);

                return false;
            }
        });
        edtPassword.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                edtPassword.setFocusableInTouchMode(true);

                return false;
            }
        });

        //根据账号密码为空设置焦点
        if (StringUtils.isEmpty(edtAccount.getText().toString())) {
            // With an empty account, the account field takes focus and the password field becomes
            // unfocusable. Otherwise the reverse happens, so a restored account sends typing
            // straight to the password. setFocusable(false) also turns off
            // focusable-in-touch-mode, which the touch listeners above turn back on with the first
            // tap.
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
    protected Object setLayout() {
        // The layout resource id is returned as Object to match the base class's signature.
        return R.layout.loginupdate_fragment_login_a2;
    }

    @OnClick(R2.id.tv_regist_account)
    public void onRegister() {
        startRegisterPage();
    }

    @OnClick(R2.id.tv_forget_password)
    void onForgetPassword(View view) {
        startForgetPage();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on each return to visibility, not only the first, so the root animates every time
        // the screen reappears.
        startAnimate();
    }

    private void startAnimate() {
        // Animates the root to full opacity and zero vertical offset over 300 ms, slowing toward
        // the end. If the root is already in that state, nothing visibly changes.
        mRootView.animate().alpha(1).translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    @OnClick(R2.id.login_iv_weibo)
    void loginByWeiBo() {
        startLoginByWeiBo();
    }

    @OnClick(R2.id.login_iv_weixin)
    void loginByWeChat() {
        startLoginByWeChat();
    }

    @OnClick(R2.id.login_iv_qq)
    void loginByQQ() {
        startLoginByQQ();
    }


    @OnClick(R2.id.tv_privacy_policy)
    void onPrivacyPolicy(View view) {
        startPrivacy();
    }

    @OnClick(R2.id.tv_user_protocol)
    void onUserProtocol(View view) {
        startUserProtocol();

    }

    @OnClick(R2.id.btn_login)
    void onLogin(View view) {
        String account = edtAccount.getText().toString();
        String password = edtPassword.getText().toString();
        // Only the account format is checked here. A non-email account shows the tip and returns
        // with the button still enabled; an empty password cannot reach this point because
        // changeLoginBtnStatus keeps the button disabled.
        if (!Utils.isEmail(account)) {
            Toast(Utils.getString(R.string.base_check_email_tip));
            return;
        }

        // The button is disabled before the request, so repeated taps send nothing more until
        // onLoginComplete reports failure.
        btnLogin.setEnabled(false);
        startLogin(account, password);
    }

    @OnTextChanged(value = R2.id.et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAccountChanged(Editable edt) {
        // Also runs on setText from the clear icon and from cache restore. INVISIBLE keeps the
        // label's space, while GONE removes the clear icon from the layout.
        if (edt.toString().length() > 0) {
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
        // setText("") triggers onAccountChanged, which hides this icon and disables login.
        edtAccount.setText("");
    }

    @OnClick(R2.id.iv_password_cancel)
    void onPasswordCancel(View view) {
        edtPassword.setText("");
    }

    @OnTextChanged(value = R2.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPasswordChanged(Editable edt) {
        // The show-password checkbox appears only while there is a password to reveal.
        if (edt.toString().length() > 0) {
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

    @OnCheckedChanged(R2.id.cb_pwd_hide_show)
    void onPasswordHideShow(boolean isChecked) {
        // Checked shows the characters through the visible-password variation; unchecked restores
        // text input with password masking.
        if (isChecked) {
            edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end after the input type switch, for example position 8 for
        // an 8-character password.
        edtPassword.setSelection(edtPassword.length());
    }

    private void changeLoginBtnStatus() {
        String account = edtAccount.getText().toString();
        String pwd = edtPassword.getText().toString();
        // Enabled only when both fields are non-empty: "a" with "" gives disabled, and "a" with
        // "x" gives enabled. The email format is checked in onLogin, not here.
        if (account.length() > 0 && pwd.length() > 0) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {

        //返回空的动画效果  setEnter(0) setExit(0)

        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();

        // Only enter and exit are zeroed; any other animations from the base animator are left as
        // they are. The visible entry motion comes from startAnimate.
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
        // Hints are white at alpha 0x80, about half-transparent, so they stay dimmer than the
        // white typed text.
        edtAccount.setHintTextColor(0x80FFFFFF);
        edtPassword.setHintTextColor(0x80FFFFFF);

        // The login button switches to the blue selector background, with the blue from COLOR_BLUE
        // as its text colour.
        btnLogin.setBackgroundResource(R.drawable.loginupdate_login_button_background_color_selecter_blue);
        btnLogin.setTextColor(Color.parseColor(COLOR_BLUE));

        tvForgetPassword.setTextColor(Color.WHITE);

        // The third-party icons are swapped for their white variants so they stand out on the dark
        // background.
        ivLoginQQ.setImageResource(R.drawable.loginupdate_login_iv_qq_white);
        ivLoginWeChat.setImageResource(R.drawable.loginupdate_login_iv_weixin_white);
        ivLoginWeibo.setImageResource(R.drawable.loginupdate_login_iv_weibo_white);
        tvOtherLogin.setTextColor(Color.WHITE);
    }
}
