/*
 * Binds the views of an ApplicationFragment layout into its fields and wires two click handlers,
 * using ButterKnife. The constructor looks up each id in the source view and stores the result on
 * the target. unbind reverses this: it nulls the fields and detaches the listeners. The layout
 * must exist before construction. unbind may run only once, because the target reference is what
 * marks the bindings as live.
 */
package com.zennomex.applications.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zennomex.applications.R;
import com.zennomex.baselibrary.widget.EventLinearLayout;
import com.zennomex.baselibrary.widget.MyNestedScrollView;

public class ApplicationFragment_ViewBinding implements Unbinder {
  private ApplicationFragment target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View ell0ClickView;

  private View ell1ClickView;

  public ApplicationFragment_ViewBinding(final ApplicationFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names both the field and
    // the handler that needed it. castView then checks the view's type before it is assigned.
    target.ell0 = Utils.castView(view = Utils.findRequiredView(source, R.id.ell_0, "field 'ell0' and method 'onEll0Click'"), R.id.ell_0, "field 'ell0'", EventLinearLayout.class);
    ell0ClickView = view;
    // Quick repeat taps are filtered out by the debouncing listener before they reach onEll0Click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEll0Click(p0);
      }
    });
    target.ell1 = Utils.castView(view = Utils.findRequiredView(source, R.id.ell_1, "field 'ell1' and method 'onEll1Click'"), R.id.ell_1, "field 'ell1'", EventLinearLayout.class);
    ell1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEll1Click(p0);
      }
    });
    target.ell2 = Utils.findRequiredViewAsType(source, R.id.ell_2, "field 'ell2'", EventLinearLayout.class);
    target.ell3 = Utils.findRequiredViewAsType(source, R.id.ell_3, "field 'ell3'", EventLinearLayout.class);
    target.rltBar = Utils.findRequiredViewAsType(source, R.id.rlt_bar, "field 'rltBar'", RelativeLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctb_header, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", MyNestedScrollView.class);
  }

  @Override
  public void unbind() {
    ApplicationFragment target = this.target;
    // A second call finds target already null and fails here, rather than nulling the fields and
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.ell0 = null;
    target.ell1 = null;
    target.ell2 = null;
    target.ell3 = null;
    target.rltBar = null;
    target.collapsingToolbarLayout = null;
    target.nsv = null;

    ell0ClickView.setOnClickListener(null);
    ell0ClickView = null;
    ell1ClickView.setOnClickListener(null);
    ell1ClickView = null;
  }
}
