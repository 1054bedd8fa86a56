/*
 * Connects CheckPhoneFragment to its layout. The constructor finds each view by id, assigns it to
 * the fragment's field, and routes clicks on get captcha and next step to onGetCaptcha and
 * onNextStep. Text changes in the captcha field go to onSmsCodeChanged. unbind reverses all of
 * this once.
 */
package com.zennomex.loginbaselibrary.fragment.doublecheck;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.loginbaselibrary.R;

public class CheckPhoneFragment_ViewBinding implements Unbinder {
  private CheckPhoneFragment target;

  /**
   * These fields keep the views that have listeners so unbind can detach them.
   */
  private View view2131427762;
  private View view2131427769;
  private View view2131427479;
  private TextWatcher view2131427479TextWatcher;

  public CheckPhoneFragment_ViewBinding(final CheckPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onGetCaptcha'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    view2131427762 = view;
    // Clicks are debounced through DebouncingOnClickListener before reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCaptcha(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onNextStep'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    view2131427769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_captcha, "field 'edtCaptcha' and method 'onSmsCodeChanged'");
    target.edtCaptcha = Utils.castView(view, R.id.edt_captcha, "field 'edtCaptcha'", EditText.class);
    view2131427479 = view;
    // Only afterTextChanged forwards to the fragment; the other two callbacks do nothing.
    view2131427479TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onSmsCodeChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427479TextWatcher);
    target.rltError = Utils.findRequiredViewAsType(source, R.id.rlt_error, "field 'rltError'", RelativeLayout.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvErrorContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckPhoneFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNum = null;
    target.tvGetCaptcha = null;
    target.tvNextStep = null;
    target.edtCaptcha = null;
    target.rltError = null;
    target.tvErrorContent = null;

    // Listeners are detached from the views so that the views no longer hold references to the
    // fragment.
    view2131427762.setOnClickListener(null);
    view2131427762 = null;
    view2131427769.setOnClickListener(null);
    view2131427769 = null;
    ((TextView) view2131427479).removeTextChangedListener(view2131427479TextWatcher);
    view2131427479TextWatcher = null;
    view2131427479 = null;
  }
}
