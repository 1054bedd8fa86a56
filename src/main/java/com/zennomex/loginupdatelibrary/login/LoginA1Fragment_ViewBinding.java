/*
 * Connects a LoginA1Fragment to the views in a source layout and later removes those connections.
 * The constructor looks up each required view by id and stores it in the fragment's fields. It
 * also attaches listeners that forward text edits, debounced clicks and check changes to the
 * fragment's handler methods. This binder's own view and listener fields keep the references
 * needed to detach those listeners. unbind works once after construction: it clears the fragment's
 * fields and every listener the constructor attached, and a second call throws.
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

public class LoginA1Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and events. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private LoginA1Fragment target;

  /**
   * Kept so unbind can remove accountTextWatcher from the same view it was added to.
   */
  private View accountEditView;

  /**
   * Held in a field because removeTextChangedListener needs the exact instance that was added, not
   * an equal new one.
   */
  private TextWatcher accountTextWatcher;

  private View passwordEditView;

  private TextWatcher passwordTextWatcher;

  /**
   * This and the click views below are kept only so unbind can call setOnClickListener(null) on
   * each of them.
   */
  private View loginButtonView;

  private View forgetPasswordView;

  private View registerView;

  private View qqLoginView;

  private View weChatLoginView;

  private View weiboLoginView;

  private View accountCancelView;

  private View passwordCancelView;

  /**
   * The password checkbox is kept so unbind can clear its OnCheckedChangeListener, which is
   * separate from the click listeners.
   */
  private View hideShowView;

  /**
   * The privacy policy and user protocol links get no fragment field, so these two references are
   * the only way to reach them and detach their listeners.
   */
  private View privacyPolicyView;

  private View userProtocolView;

  /**
   * If an id is missing from source or has the wrong view type, the lookups below raise an error
   * that includes the quoted description. Binding then stops at the first failing view, and no
   * later listener is attached.
   */
  public LoginA1Fragment_ViewBinding(final LoginA1Fragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a listener, so one lookup feeds
    // the cast, the stored reference and the listener.
    View view;
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    // The view is found once as a plain View and cast only for the field. The uncast reference is
    // the one that receives the watcher and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'edtAccount' and method 'onAccountChanged'");
    target.edtAccount = Utils.castView(view, R.id.et_account, "field 'edtAccount'", EditText.class);
    accountEditView = view;
    accountTextWatcher = new TextWatcher() {
      // Left empty; only afterTextChanged forwards anything.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Runs after every change to the text, including setText calls made in code, and passes the
      // whole Editable so the fragment sees the final content.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onAccountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    // Same pattern as the account field: lookup, cast, store, then a watcher that forwards only
    // afterTextChanged.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'edtPassword' and method 'onPasswordChanged'");
    target.edtPassword = Utils.castView(view, R.id.et_password, "field 'edtPassword'", EditText.class);
    passwordEditView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPasswordChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread loop, so a fast double tap on login calls onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onForgetPassword'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassword(p0);
      }
    });
    // Views with no handler are looked up and typed in a single call and are not stored in this
    // binder.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_image_logo, "field 'ivLogo'", ImageView.class);
    target.tvWelcomeMsg = Utils.findRequiredViewAsType(source, R.id.tv_welcome_msg, "field 'tvWelcomeMsg'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_account, "field 'tvRegist' and method 'onRegister'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist_account, "field 'tvRegist'", TextView.class);
    registerView = view;
    // onRegister, loginByQQ, loginByWeChat and loginByWeiBo take no argument, so the clicked view
    // is dropped for these four.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_qq, "field 'ivLoginQQ' and method 'loginByQQ'");
    target.ivLoginQQ = Utils.castView(view, R.id.login_iv_qq, "field 'ivLoginQQ'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weixin, "field 'ivLoginWeChat' and method 'loginByWeChat'");
    target.ivLoginWeChat = Utils.castView(view, R.id.login_iv_weixin, "field 'ivLoginWeChat'", ImageView.class);
    weChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weibo, "field 'ivLoginWeibo' and method 'loginByWeiBo'");
    target.ivLoginWeibo = Utils.castView(view, R.id.login_iv_weibo, "field 'ivLoginWeibo'", ImageView.class);
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeiBo();
      }
    });
    target.tvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // DarkLayer comes from the base library; the cast checks only that the view in the layout is
    // of that type.
    target.darkLayer = Utils.findRequiredViewAsType(source, R.id.dark_layer, "field 'darkLayer'", DarkLayer.class);
    target.llBottomPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottomPrivacy'", LinearLayout.class);
    target.llThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_party_login, "field 'llThirdPartyLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_account_cancel, "field 'ivAccountCancel' and method 'onEditAccountCancel'");
    target.ivAccountCancel = Utils.castView(view, R.id.iv_account_cancel, "field 'ivAccountCancel'", ImageView.class);
    accountCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAccountCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_cancel, "field 'ivPasswordCancel' and method 'onPasswordCancel'");
    target.ivPasswordCancel = Utils.castView(view, R.id.iv_password_cancel, "field 'ivPasswordCancel'", ImageView.class);
    passwordCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pwd_hide_show, "field 'checkBoxHideShow' and method 'onPasswordHideShow'");
    target.checkBoxHideShow = Utils.castView(view, R.id.cb_pwd_hide_show, "field 'checkBoxHideShow'", CheckBox.class);
    hideShowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPasswordHideShow(p1);
      }
    });
    // This view is bound only for its listener, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onUserProtocol'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProtocol(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local and the field is nulled before the views are cleared. A
    // second unbind then finds null and throws.
    LoginA1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds this layout's views; any access
    // to them after unbind gets null.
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
    target.llContainer = null;
    target.darkLayer = null;
    target.llBottomPrivacy = null;
    target.llThirdPartyLogin = null;
    target.ivAccountCancel = null;
    target.ivPasswordCancel = null;
    target.checkBoxHideShow = null;

    ((TextView) accountEditView).removeTextChangedListener(accountTextWatcher);
    accountTextWatcher = null;
    accountEditView = null;
    ((TextView) passwordEditView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordEditView = null;
    // The anonymous listeners capture the fragment, so clearing them removes the path from each
    // view back to it.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weChatLoginView.setOnClickListener(null);
    weChatLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
    accountCancelView.setOnClickListener(null);
    accountCancelView = null;
    passwordCancelView.setOnClickListener(null);
    passwordCancelView = null;
    ((CompoundButton) hideShowView).setOnCheckedChangeListener(null);
    hideShowView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
  }
}
