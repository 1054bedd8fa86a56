/*
 * Binds LoginEnterSSOFragment's logo, welcome text and dark overlay fields, and routes clicks on
 * the login button and the privacy link to the fragment's handlers. It keeps both clickable views
 * so that unbind, which may run only once, can clear the fields and detach both listeners.
 */
package com.zennomex.loginupdatelibrary.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.loginupdatelibrary.R;

public class LoginEnterSSOFragment_ViewBinding implements Unbinder {
  private LoginEnterSSOFragment target;

  private View view7f0b0039;

  private View view7f0b01e5;

  public LoginEnterSSOFragment_ViewBinding(final LoginEnterSSOFragment target, View source) {
    this.target = target;

    View view;
    // Field-only views are looked up and cast in one call; a missing id or a view of another type
    // makes binding fail.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_image_logo, "field 'ivLogo'", ImageView.class);
    target.tvWelcomeMsg = Utils.findRequiredViewAsType(source, R.id.tv_welcome_msg, "field 'tvWelcomeMsg'", TextView.class);
    target.darkLayer = Utils.findRequiredViewAsType(source, R.id.dark_layer, "field 'darkLayer'", DarkLayer.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    view7f0b0039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    // Bound only for its click handler, so no fragment field is set, but the view is kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyPolicy'");
    view7f0b01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginEnterSSOFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvWelcomeMsg = null;
    target.darkLayer = null;

    view7f0b0039.setOnClickListener(null);
    view7f0b0039 = null;
    view7f0b01e5.setOnClickListener(null);
    view7f0b01e5 = null;
  }
}
