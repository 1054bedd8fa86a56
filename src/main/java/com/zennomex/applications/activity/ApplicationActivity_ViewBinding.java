/*
 * Looks up each view field of ApplicationActivity in the given root view and wires four clicks,
 * then undoes all of it in unbind. Each lookup throws an exception naming the field when the id is
 * missing or the view has another type, so a layout change that drops one of these ids breaks
 * binding at once. Both the close icon and the close text call onCloseClick. The four clickable
 * views are kept in their own fields so that unbind can remove their listeners.
 */
package com.zennomex.applications.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennomex.applications.R;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SwitchView;

/**
 * Binds the views of ApplicationActivity and its edit, finish and close clicks.
 */
public class ApplicationActivity_ViewBinding implements Unbinder {
  private ApplicationActivity target;

  private View ivEditView;
  private View tvFinishView;
  private View ivCloseView;
  private View tvCloseView;

  public ApplicationActivity_ViewBinding(ApplicationActivity target) {
    // An activity binds against its window's decor view, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ApplicationActivity_ViewBinding(final ApplicationActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click are found and cast in one call; clickable ones are found, cast and
    // kept separately.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.multiPageSwitch = Utils.findRequiredViewAsType(source, R.id.multi_page_switch, "field 'multiPageSwitch'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onEditClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    // The debouncing listener drops a debounced click that comes before the main thread's next
    // pass after a handled one, so a quick double tap reaches onEditClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onFinishClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // Second view for the same handler: either close control ends in onCloseClick.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onCloseClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // border is bound as a plain View, with no type check.
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rcvApps = Utils.findRequiredViewAsType(source, R.id.rcv_apps, "field 'rcvApps'", RecyclerView.class);
    target.rcvCommonApps = Utils.findRequiredViewAsType(source, R.id.rcv_common_apps, "field 'rcvCommonApps'", RecyclerView.class);
    target.ctllBar = Utils.findRequiredViewAsType(source, R.id.ctll_bar, "field 'ctllBar'", CollapsingToolbarLayout.class);
    target.rltSwitch = Utils.findRequiredViewAsType(source, R.id.rlt_switch, "field 'rltSwitch'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tabMenu, "field 'tabMenu'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ApplicationActivity target = this.target;
    // Because the first unbind clears target, a repeated call fails here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets those views be released even while the activity
    // object is still held.
    target.appBarLayout = null;
    target.multiPageSwitch = null;
    target.ivEdit = null;
    target.tvFinish = null;
    target.ivClose = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.border = null;
    target.llSearch = null;
    target.rcvApps = null;
    target.rcvCommonApps = null;
    target.ctllBar = null;
    target.rltSwitch = null;
    target.emptyView = null;
    target.tabMenu = null;

    // Listeners are removed so the views stop calling into the activity after unbind.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
