package com.zennomex.baselibrary.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View view_agree;

  private View view_disagree;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onAgreeClick'");
    view_agree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onDisAgreeClick'");
    view_disagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisAgreeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytBottom = null;

    view_agree.setOnClickListener(null);
    view_agree = null;
    view_disagree.setOnClickListener(null);
    view_disagree = null;
  }
}
