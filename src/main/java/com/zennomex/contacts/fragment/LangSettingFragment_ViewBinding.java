/*
 * Attaches the three language checkboxes by id and sends clicks on the zh, en and ja rows to their
 * handlers in LangSettingFragment. unbind reverses both and throws if called twice.
 */
package com.zennomex.contacts.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class LangSettingFragment_ViewBinding implements Unbinder {
  private LangSettingFragment target;

  private View view2131427762;

  private View view2131427738;

  private View view2131427744;

  public LangSettingFragment_ViewBinding(final LangSettingFragment target, View source) {
    this.target = target;

    View view;
    // Ids map ckb to Chinese, ckb2 to English and ckb3 to Japanese, matching the fields' @BindView
    // ids.
    target.checkBoxZh = Utils.findRequiredViewAsType(source, R.id.ckb, "field 'checkBoxZh'", CheckBox.class);
    target.checkBoxEn = Utils.findRequiredViewAsType(source, R.id.ckb2, "field 'checkBoxEn'", CheckBox.class);
    target.checkBoxJa = Utils.findRequiredViewAsType(source, R.id.ckb3, "field 'checkBoxJa'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlt_zh, "method 'onZhClick'");
    // Each clickable row is kept in its own field so unbind can detach its listener.
    view2131427762 = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // double tap does not switch and restart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_en, "method 'onEnClick'");
    view2131427738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_ja, "method 'onJaClick'");
    view2131427744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJaClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LangSettingFragment target = this.target;
    // target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxZh = null;
    target.checkBoxEn = null;
    target.checkBoxJa = null;

    // Detaching the listeners keeps the rows from calling into the fragment after unbind.
    view2131427762.setOnClickListener(null);
    view2131427762 = null;
    view2131427738.setOnClickListener(null);
    view2131427738 = null;
    view2131427744.setOnClickListener(null);
    view2131427744 = null;
  }
}
