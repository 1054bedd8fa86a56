/*
 * Binds the layout views of a LoginA0Fragment into its fields and connects their events to its
 * handler methods, and unbind undoes all of it. The constructor looks up each view in the source
 * view and stores it on the target. For each view that has a handler, it also keeps the view here
 * and attaches a listener that calls the target method. Clicks go through
 * DebouncingOnClickListener, the two edit fields through TextWatchers that act after each change,
 * and the hide/show box through a checked-change listener. unbind must follow the constructor and
 * may run once; it clears the target's fields, then detaches every listener attached here.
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
import com.zennomex.baselibrary.widget.DarkLayer;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.loginupdatelibrary.R;

public class LoginA0Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to refuse a second call.
   */
  private LoginA0Fragment target;

  /**
   * Each view_* field keeps a view that got a listener, so unbind can detach it after the target's
   * own field for that view is nulled. Two of them, for the privacy and user-protocol texts, have
   * no target field at all.
   */
  private View view_tv_regist;

  private View view_iv_login_qq;

  private View view_iv_login_weibo;

  private View view_iv_login_weChat;

  private View view_btn_login;

  private View view_edt_account;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher view_edt_accountTextWatcher;

  private View view_edt_password;

  private TextWatcher view_edt_passwordTextWatcher;

  private View view_iv_account_cancel;

  private View view_iv_password_cancel;

  private View view_check_box_hide_show;

  private View view_tv_country_code;

  private View view_tv_forget_password;

  private View view_tv_mobile_code;

  private View view_tv_register_privacy;

  private View view_tv_user_protocol;

  /**
   * Every lookup is required: if an id is missing from source, or its view has another type,
   * ButterKnife's Utils throws, and the quoted description names the field or method in the
   * message. A throw part way through leaves the target fields bound before it still set.
   */
  public LoginA0Fragment_ViewBinding(final LoginA0Fragment target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    target.tvRegisterPre = Utils.findRequiredViewAsType(source, R.id.tv_register_pre, "field 'tvRegisterPre'", TextView.class);
    // Lookup and cast are split so that the untyped view can also get the listener and be kept in
    // view_tv_regist.
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onRegister'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    view_tv_regist = view;
    // DebouncingOnClickListener forwards to doClick but drops repeat clicks that arrive too
    // quickly after one it handled, so a double tap does not run onRegister twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    target.llBottomPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_bottom_privacy, "field 'llBottomPrivacy'", LinearLayout.class);
    target.tvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQQ' and method 'loginByQQ'");
    target.ivLoginQQ = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQQ'", ImageView.class);
    view_iv_login_qq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weibo, "field 'ivLoginWeibo' and method 'loginByWeiBo'");
    target.ivLoginWeibo = Utils.castView(view, R.id.iv_login_weibo, "field 'ivLoginWeibo'", ImageView.class);
    view_iv_login_weibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeiBo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weChat, "field 'ivLoginWeChat' and method 'loginByWeChat'");
    target.ivLoginWeChat = Utils.castView(view, R.id.iv_login_weChat, "field 'ivLoginWeChat'", ImageView.class);
    view_iv_login_weChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeChat();
      }
    });
    target.llThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_party_login, "field 'llThirdPartyLogin'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view_btn_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_account, "field 'edtAccount' and method 'onAccountChanged'");
    target.edtAccount = Utils.castView(view, R.id.edt_account, "field 'edtAccount'", EditText.class);
    view_edt_account = view;
    // Only afterTextChanged forwards, handing the target the whole edited text after each change;
    // the other two callbacks do nothing.
    view_edt_accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAccountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view_edt_accountTextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_password, "field 'edtPassword' and method 'onPasswordChanged'");
    target.edtPassword = Utils.castView(view, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view_edt_password = view;
    view_edt_passwordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view_edt_passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_account_cancel, "field 'ivAccountCancel' and method 'onEditAccountCancel'");
    target.ivAccountCancel = Utils.castView(view, R.id.iv_account_cancel, "field 'ivAccountCancel'", ImageView.class);
    view_iv_account_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAccountCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_cancel, "field 'ivPasswordCancel' and method 'onPasswordCancel'");
    target.ivPasswordCancel = Utils.castView(view, R.id.iv_password_cancel, "field 'ivPasswordCancel'", ImageView.class);
    view_iv_password_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordCancel(p0);
      }
    });
    // The box is wired through setOnCheckedChangeListener, and only its new checked state reaches
    // onPasswordHideShow. unbind must clear it the same way rather than with setOnClickListener.
    view = Utils.findRequiredView(source, R.id.check_box_hide_show, "field 'checkBoxHideShow' and method 'onPasswordHideShow'");
    target.checkBoxHideShow = Utils.castView(view, R.id.check_box_hide_show, "field 'checkBoxHideShow'", CheckBox.class);
    view_check_box_hide_show = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPasswordHideShow(p1);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.darkLayer = Utils.findRequiredViewAsType(source, R.id.dark_layer_login, "field 'darkLayer'", DarkLayer.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onCountryCodeClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view_tv_country_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onForgetPassword'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view_tv_forget_password = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassword(p0);
      }
    });
    target.tvWelcomeMsg = Utils.findRequiredViewAsType(source, R.id.tv_welcome_msg, "field 'tvWelcomeMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile_code, "field 'tvMobileCode' and method 'onMobileCodeClick'");
    target.tvMobileCode = Utils.castView(view, R.id.tv_mobile_code, "field 'tvMobileCode'", TextView.class);
    view_tv_mobile_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileCodeClick(p0);
      }
    });
    // This view and tv_user_protocol only get a handler: no target field is set, so
    // view_tv_register_privacy is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.tv_register_privacy, "method 'onPrivacyPolicy'");
    view_tv_register_privacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onUserProtocol'");
    view_tv_user_protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProtocol(p0);
      }
    });
  }

  /**
   * Order matters. The target reference is dropped first so that a second call throws. Then the
   * target's view fields are nulled. Last, the listeners are removed from the views kept here, so
   * those views no longer hold the anonymous listeners that reference the fragment.
   */
  @Override
  public void unbind() {
    LoginA0Fragment target = this.target;
    // On a second call no view is touched; the exception reports it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegisterPre = null;
    target.tvRegist = null;
    target.llBottomPrivacy = null;
    target.tvOtherLogin = null;
    target.mRootView = null;
    target.ivLoginQQ = null;
    target.ivLoginWeibo = null;
    target.ivLoginWeChat = null;
    target.llThirdPartyLogin = null;
    target.ivLogo = null;
    target.btnLogin = null;
    target.edtAccount = null;
    target.edtPassword = null;
    target.ivAccountCancel = null;
    target.ivPasswordCancel = null;
    target.checkBoxHideShow = null;
    target.tvAccount = null;
    target.tvPassword = null;
    target.darkLayer = null;
    target.tvCountryCode = null;
    target.tvForgetPassword = null;
    target.tvWelcomeMsg = null;
    target.tvMobileCode = null;

    // A null click listener replaces the debouncing one; after this a click on the view reaches no
    // handler.
    view_tv_regist.setOnClickListener(null);
    view_tv_regist = null;
    view_iv_login_qq.setOnClickListener(null);
    view_iv_login_qq = null;
    view_iv_login_weibo.setOnClickListener(null);
    view_iv_login_weibo = null;
    view_iv_login_weChat.setOnClickListener(null);
    view_iv_login_weChat = null;
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    ((TextView) view_edt_account).removeTextChangedListener(view_edt_accountTextWatcher);
    // The watcher is removed before its reference is dropped, since removal needs the same
    // instance.
    view_edt_accountTextWatcher = null;
    view_edt_account = null;
    ((TextView) view_edt_password).removeTextChangedListener(view_edt_passwordTextWatcher);
    view_edt_passwordTextWatcher = null;
    view_edt_password = null;
    view_iv_account_cancel.setOnClickListener(null);
    view_iv_account_cancel = null;
    view_iv_password_cancel.setOnClickListener(null);
    view_iv_password_cancel = null;
    ((CompoundButton) view_check_box_hide_show).setOnCheckedChangeListener(null);
    view_check_box_hide_show = null;
    view_tv_country_code.setOnClickListener(null);
    view_tv_country_code = null;
    view_tv_forget_password.setOnClickListener(null);
    view_tv_forget_password = null;
    view_tv_mobile_code.setOnClickListener(null);
    view_tv_mobile_code = null;
    view_tv_register_privacy.setOnClickListener(null);
    view_tv_register_privacy = null;
    view_tv_user_protocol.setOnClickListener(null);
    view_tv_user_protocol = null;
  }
}
