/*
 * Binds the views of a LoginA2Fragment layout into the fragment's fields and routes their events
 * to its methods, then undoes all of it in unbind. The constructor looks up each required view
 * under source and assigns it to the matching target field. For each view that gets a handler, it
 * also keeps the view in a bound* field so unbind can detach that exact listener later. Text edits
 * on the two input fields forward the finished Editable, clicks pass through ButterKnife's
 * debouncing listener, and the checkbox forwards its new checked state. unbind works once per
 * instance; because it clears target first, a second call throws.
 */
package com.zennomex.loginupdatelibrary.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.loginupdatelibrary.R;

public class LoginA2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; a null value here is the marker that unbind has already run.
   */
  private LoginA2Fragment target;

  /**
   * Each bound* field keeps a view only so unbind can remove the listener it was given. The
   * privacy-policy and user-protocol views are kept this way even though the fragment has no field
   * for them.
   */
  private View boundAccountView;
  /**
   * The watcher instances are kept because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher accountTextWatcher;
  private View boundPasswordView;
  private TextWatcher passwordTextWatcher;
  private View boundLoginButton;
  private View boundForgetPasswordView;
  private View boundRegistView;
  private View boundQqView;
  private View boundWeChatView;
  private View boundWeiboView;
  private View boundAccountCancelView;
  private View boundPasswordCancelView;
  private View boundHideShowView;
  private View boundPrivacyPolicyView;
  private View boundUserProtocolView;

  /**
   * Each lookup takes a description string, which ButterKnife puts into the error it raises when a
   * required id is missing from source or the view has the wrong type. Binding therefore fails at
   * construction rather than later with a null field.
   */
  public LoginA2Fragment_ViewBinding(final LoginA2Fragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for every view that also gets a listener, so the same found
    // view serves both the field cast and the listener registration.
    View view;
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    // Found as a plain View first so this one reference can be cast into the field and also have
    // the watcher attached.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'edtAccount' and method 'onAccountChanged'");
    target.edtAccount = Utils.castView(view, R.id.et_account, "field 'edtAccount'", EditText.class);
    boundAccountView = view;
    // Only afterTextChanged forwards, so onAccountChanged sees the whole text once each edit is
    // done; the other two callbacks stay empty.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAccountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'edtPassword' and method 'onPasswordChanged'");
    target.edtPassword = Utils.castView(view, R.id.et_password, "field 'edtPassword'", EditText.class);
    boundPasswordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPasswordChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // onLogin, onForgetPassword, onEditAccountCancel, onPasswordCancel and the two policy handlers
    // receive the clicked view. onRegister and the three loginBy* methods take no argument.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    boundLoginButton = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a rapid double tap reaches onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onForgetPassword'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    boundForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassword(p0);
      }
    });
    // Views with no handler are found and cast in a single call and need no bound* field.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_image_logo, "field 'ivLogo'", ImageView.class);
    target.tvWelcomeMsg = Utils.findRequiredViewAsType(source, R.id.tv_welcome_msg, "field 'tvWelcomeMsg'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_account, "field 'tvRegist' and method 'onRegister'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist_account, "field 'tvRegist'", TextView.class);
    boundRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_qq, "field 'ivLoginQQ' and method 'loginByQQ'");
    target.ivLoginQQ = Utils.castView(view, R.id.login_iv_qq, "field 'ivLoginQQ'", ImageView.class);
    boundQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weixin, "field 'ivLoginWeChat' and method 'loginByWeChat'");
    target.ivLoginWeChat = Utils.castView(view, R.id.login_iv_weixin, "field 'ivLoginWeChat'", ImageView.class);
    boundWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weibo, "field 'ivLoginWeibo' and method 'loginByWeiBo'");
    target.ivLoginWeibo = Utils.castView(view, R.id.login_iv_weibo, "field 'ivLoginWeibo'", ImageView.class);
    boundWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeiBo();
      }
    });
    target.tvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
    target.tvRegisterPre = Utils.findRequiredViewAsType(source, R.id.tv_register_pre, "field 'tvRegisterPre'", TextView.class);
    // The cast fails at bind time if the layout's dark_layer is not a DarkLayer.
    target.darkLayer = Utils.findRequiredViewAsType(source, R.id.dark_layer, "field 'darkLayer'", DarkLayer.class);
    target.llBottomPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottomPrivacy'", LinearLayout.class);
    target.llThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_party_login, "field 'llThirdPartyLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_account_cancel, "field 'ivAccountCancel' and method 'onEditAccountCancel'");
    target.ivAccountCancel = Utils.castView(view, R.id.iv_account_cancel, "field 'ivAccountCancel'", ImageView.class);
    boundAccountCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAccountCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_cancel, "field 'ivPasswordCancel' and method 'onPasswordCancel'");
    target.ivPasswordCancel = Utils.castView(view, R.id.iv_password_cancel, "field 'ivPasswordCancel'", ImageView.class);
    boundPasswordCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordCancel(p0);
      }
    });
    // The checkbox gets a checked-change listener rather than a click listener. Android also fires
    // it when setChecked changes the state from code, and only the boolean reaches
    // onPasswordHideShow.
    view = Utils.findRequiredView(source, R.id.cb_pwd_hide_show, "field 'checkBoxHideShow' and method 'onPasswordHideShow'");
    target.checkBoxHideShow = Utils.castView(view, R.id.cb_pwd_hide_show, "field 'checkBoxHideShow'", CheckBox.class);
    boundHideShowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPasswordHideShow(p1);
      }
    });
    // These two views have no target field and are reached only through their click handlers.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyPolicy'");
    boundPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onUserProtocol'");
    boundUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProtocol(p0);
      }
    });
  }

  /**
   * Target is copied to a local and the field cleared before any other work, so the guard below
   * catches a repeated unbind.
   */
  @Override
  public void unbind() {
    LoginA2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be released while the fragment itself lives on.
    target.tvAccount = null;
    target.tvPassword = null;
    target.edtAccount = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.tvForgetPassword = null;
    target.ivLogo = null;
    target.tvWelcomeMsg = null;
    target.mRootView = null;
    target.tvRegist = null;
    target.ivLoginQQ = null;
    target.ivLoginWeChat = null;
    target.ivLoginWeibo = null;
    target.tvOtherLogin = null;
    target.tvRegisterPre = null;
    target.darkLayer = null;
    target.llBottomPrivacy = null;
    target.llThirdPartyLogin = null;
    target.ivAccountCancel = null;
    target.ivPasswordCancel = null;
    target.checkBoxHideShow = null;

    ((TextView) boundAccountView).removeTextChangedListener(accountTextWatcher);
    // The watcher is removed before its reference is dropped; otherwise it would stay on the
    // EditText and keep calling the fragment.
    accountTextWatcher = null;
    boundAccountView = null;
    ((TextView) boundPasswordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    boundPasswordView = null;
    // Clearing each click listener breaks the view-to-fragment reference held by the anonymous
    // listener.
    boundLoginButton.setOnClickListener(null);
    boundLoginButton = null;
    boundForgetPasswordView.setOnClickListener(null);
    boundForgetPasswordView = null;
    boundRegistView.setOnClickListener(null);
    boundRegistView = null;
    boundQqView.setOnClickListener(null);
    boundQqView = null;
    boundWeChatView.setOnClickListener(null);
    boundWeChatView = null;
    boundWeiboView.setOnClickListener(null);
    boundWeiboView = null;
    boundAccountCancelView.setOnClickListener(null);
    boundAccountCancelView = null;
    boundPasswordCancelView.setOnClickListener(null);
    boundPasswordCancelView = null;
    ((CompoundButton) boundHideShowView).setOnCheckedChangeListener(null);
    // The checked-change listener was cleared just above with setOnCheckedChangeListener(null),
    // the counterpart to how it was registered.
    boundHideShowView = null;
    boundPrivacyPolicyView.setOnClickListener(null);
    boundPrivacyPolicyView = null;
    boundUserProtocolView.setOnClickListener(null);
    boundUserProtocolView = null;
  }
}
