/*
 * Binds four views of the target screen, namely the list, side bar, tip text and selected-region
 * text, from the source view onto its fields, and clears all four on unbind. Each lookup is
 * required, so a layout missing any of these ids fails when binding.
 */
package com.zennomex.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.widget.SideBarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class RegionSelectActivity_ViewBinding implements Unbinder {
  private RegionSelectActivity target;

  /**
   * Without an explicit source view, the window's decor view is searched.
   */
  public RegionSelectActivity_ViewBinding(RegionSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegionSelectActivity_ViewBinding(RegionSelectActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.sideBarView = Utils.findRequiredViewAsType(source, R.id.side_bar_view, "field 'sideBarView'", SideBarView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSelectRegion = Utils.findRequiredViewAsType(source, R.id.tv_select_region, "field 'tvSelectRegion'", TextView.class);
  }

  @Override
  public void unbind() {
    RegionSelectActivity target = this.target;
    // The target reference is dropped first, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.sideBarView = null;
    target.tvTip = null;
    target.tvSelectRegion = null;
  }
}
