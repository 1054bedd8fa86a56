/*
 * Binds the screen's switch: the constructor finds the required view in the source view and
 * assigns it to the target's switchOften field, and unbind clears that field again.
 */
package com.zennomex.contacts.activity;

import android.view.View;

import com.zennomex.baselibrary.widget.SwitchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class OftenContactSetActivity_ViewBinding implements Unbinder {
  private OftenContactSetActivity target;

  public OftenContactSetActivity_ViewBinding(OftenContactSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OftenContactSetActivity_ViewBinding(OftenContactSetActivity target, View source) {
    this.target = target;

    target.switchOften = Utils.findRequiredViewAsType(source, R.id.switch_often, "field 'switchOften'", SwitchView.class);
  }

  @Override
  public void unbind() {
    OftenContactSetActivity target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchOften = null;
  }
}
