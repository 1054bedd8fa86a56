/*
 * Binds the container and progress bar of a LoginSSOFragment to its fields. Neither view has a
 * listener, so unbind only nulls the two fields, after refusing a second call.
 */
package com.zennomex.loginupdatelibrary.login;

import android.view.View;
import android.widget.LinearLayout;
import com.zennomex.baselibrary.widget.MyProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.loginupdatelibrary.R;

public class LoginSSOFragment_ViewBinding implements Unbinder {
  private LoginSSOFragment target;

  public LoginSSOFragment_ViewBinding(final LoginSSOFragment target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", MyProgressBar.class);
  }

  @Override
  public void unbind() {
    LoginSSOFragment target = this.target;
    // Throws if unbind has already run, leaving the fields as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.mProgressBar = null;

  }
}
