/*
 * Butter Knife binding for BindPhoneFragment. The constructor looks up each required view in the
 * source layout, casts it into the fragment's field, and attaches a watcher or click listener that
 * forwards to the fragment's annotated method. The views and listeners are kept in fields so
 * unbind() can detach exactly those listeners and null the fragment's view references. unbind()
 * may run only once per binding.
 */
package com.zennomex.loginbaselibrary.fragment.doublecheck;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.loginbaselibrary.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind() and serves as the guard against a second unbind.
   */
  private BindPhoneFragment target;

  private View edtPhoneView;
  private TextWatcher edtPhoneTextWatcher;
  private View edtCodeView;
  private TextWatcher edtCodeTextWatcher;
  private View tvGetCodeView;
  private View tvBindView;
  private View tvCountryCodeView;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.edt_phone, "field 'edtPhone' and method 'onTextChanged'");
    target.edtPhone = Utils.castView(view, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    edtPhoneView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback requested on
    // onTextChanged.
    edtPhoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_code, "field 'edtCode' and method 'onCodeChanged'");
    target.edtCode = Utils.castView(view, R.id.edt_code, "field 'edtCode'", EditText.class);
    edtCodeView = view;
    edtCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCodeChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onGetCodeClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener ignores a repeat click arriving before the previous one is released
    // on the main thread, so a quick double tap calls onGetCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_now, "field 'tvBind' and method 'onBindPhone'");
    target.tvBind = Utils.castView(view, R.id.tv_bind_now, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This goes to the View overload of onBindPhone, which sends the request, not to the
        // (boolean, String) result callback.
        target.onBindPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onCountryCodeClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryCodeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later unbind call fails the guard above.
    this.target = null;

    target.edtPhone = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.tvBind = null;
    target.tvCountryCode = null;

    ((TextView) edtPhoneView).removeTextChangedListener(edtPhoneTextWatcher);
    edtPhoneTextWatcher = null;
    edtPhoneView = null;
    ((TextView) edtCodeView).removeTextChangedListener(edtCodeTextWatcher);
    edtCodeTextWatcher = null;
    edtCodeView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
  }
}
