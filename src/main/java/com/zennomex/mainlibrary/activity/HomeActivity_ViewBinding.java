/*
 * Looks up HomeActivity's pager, tab layout and tab background view by ID and writes them into the
 * activity's fields; the required lookups fail when a view is absent. unbind clears those fields
 * again.
 */
package com.zennomex.mainlibrary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zennomex.baselibrary.widget.NoScrollViewPager;
import com.zennomex.mainlibrary.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'viewPager'", NoScrollViewPager.class);
    target.tbNavigation = Utils.findRequiredViewAsType(source, R.id.tb_navigation, "field 'tbNavigation'", TabLayout.class);
    target.tagBg = Utils.findRequiredView(source, R.id.tab_bg, "field 'tagBg'");
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tbNavigation = null;
    target.tagBg = null;
  }
}
