/*
 * Wires a LoginAMCodeFragment to the views of its inflated layout and later undoes that wiring.
 * The constructor looks up each required view under source, stores typed references on the
 * fragment's fields, and attaches click listeners or text watchers that call the fragment's
 * handler methods. Each view that gets a listener is also kept in a field here, so unbind can
 * reach it. unbind may run only once; afterwards the fragment's view fields are null and each
 * listener and watcher added here has been detached.
 */
package com.zennomex.loginupdatelibrary.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.loginupdatelibrary.R;

public class LoginAMCodeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private LoginAMCodeFragment target;

  private View view7f0b01dc;

  private View view7f0b01d4;

  private View view7f0b00a1;

  /**
   * The watcher instance must be kept because removeTextChangedListener in unbind removes only the
   * exact object that was added.
   */
  private TextWatcher view7f0b00a1TextWatcher;

  private View view7f0b0099;

  /**
   * Same role as view7f0b00a1TextWatcher, for the captcha field.
   */
  private TextWatcher view7f0b0099TextWatcher;

  private View view7f0b01c9;

  private View view7f0b0124;

  private View view7f0b0126;

  private View view7f0b0125;

  private View view7f0b01bd;

  private View view7f0b01e5;

  private View view7f0b01f6;

  /**
   * source is the root of the inflated layout; each required lookup throws if its id is absent,
   * and the quoted text names the field or method in that error, so a layout missing any of these
   * ids cannot be bound.
   */
  public LoginAMCodeFragment_ViewBinding(final LoginAMCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onLoginClick'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    // Kept so unbind can clear the click listener set on the next line.
    view7f0b01dc = view;
    // A debouncing listener filters rapid repeated clicks before calling onLoginClick, and the
    // clicked view is passed through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onGetCaptcha'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    view7f0b01d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onGetCaptcha takes no argument, so the clicked view is not passed on.
        target.onGetCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_phone, "field 'edtPhone' and method 'onPhoneChanged'");
    target.edtPhone = Utils.castView(view, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view7f0b00a1 = view;
    // Only afterTextChanged forwards anything: the fragment gets the edited Editable once per
    // change, after the edit is applied, while the other two callbacks are empty.
    view7f0b00a1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b00a1TextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_captcha, "field 'edtCaptcha' and method 'onCodeChanged'");
    target.edtCaptcha = Utils.castView(view, R.id.edt_captcha, "field 'edtCaptcha'", EditText.class);
    view7f0b0099 = view;
    view7f0b0099TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Forwards the captcha text after each edit, the same way the phone watcher does.
        target.onCodeChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b0099TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'selectCode'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view7f0b01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCode();
      }
    });
    // Bound as a field only; no listener is attached, so no view reference is kept for unbind.
    target.llThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_party_login, "field 'llThirdPartyLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_iv_qq, "field 'ivLoginQQ' and method 'onLoginQQ'");
    target.ivLoginQQ = Utils.castView(view, R.id.login_iv_qq, "field 'ivLoginQQ'", ImageView.class);
    view7f0b0124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginQQ(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weixin, "field 'ivLoginWeChat' and method 'onLoginWechat'");
    target.ivLoginWeChat = Utils.castView(view, R.id.login_iv_weixin, "field 'ivLoginWeChat'", ImageView.class);
    view7f0b0126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weibo, "field 'ivLoginWeibo' and method 'onLoginWeibo'");
    target.ivLoginWeibo = Utils.castView(view, R.id.login_iv_weibo, "field 'ivLoginWeibo'", ImageView.class);
    view7f0b0125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWeibo();
      }
    });
    // This view and the two below are bound only for their click handlers, so the fragment gets no
    // field for them, but each view is still kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_account_login, "method 'onBackLogin'");
    view7f0b01bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyPolicy'");
    view7f0b01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onUserProtocol'");
    view7f0b01f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserProtocol(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any clearing makes every later unbind
    // call fail with IllegalStateException.
    LoginAMCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view references so it holds no views from the discarded layout.
    target.tvNextStep = null;
    target.tvGetCaptcha = null;
    target.edtPhone = null;
    target.edtCaptcha = null;
    target.tvCountryCode = null;
    target.llThirdPartyLogin = null;
    target.ivLoginQQ = null;
    target.ivLoginWeChat = null;
    target.ivLoginWeibo = null;

    // Each click listener is detached before its view reference is dropped.
    view7f0b01dc.setOnClickListener(null);
    view7f0b01dc = null;
    view7f0b01d4.setOnClickListener(null);
    view7f0b01d4 = null;
    ((TextView) view7f0b00a1).removeTextChangedListener(view7f0b00a1TextWatcher);
    // Nulled only after removeTextChangedListener on the line above, which needs this same
    // instance.
    view7f0b00a1TextWatcher = null;
    view7f0b00a1 = null;
    ((TextView) view7f0b0099).removeTextChangedListener(view7f0b0099TextWatcher);
    view7f0b0099TextWatcher = null;
    view7f0b0099 = null;
    view7f0b01c9.setOnClickListener(null);
    view7f0b01c9 = null;
    view7f0b0124.setOnClickListener(null);
    view7f0b0124 = null;
    view7f0b0126.setOnClickListener(null);
    view7f0b0126 = null;
    view7f0b0125.setOnClickListener(null);
    view7f0b0125 = null;
    view7f0b01bd.setOnClickListener(null);
    view7f0b01bd = null;
    view7f0b01e5.setOnClickListener(null);
    view7f0b01e5 = null;
    view7f0b01f6.setOnClickListener(null);
    view7f0b01f6 = null;
  }
}
