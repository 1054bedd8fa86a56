/*
 * Looks up the picture pager in a view tree, stores it in the activity's field and clears that
 * field on unbind; the one-argument constructor searches the window's decor view.
 */
package com.zennomex.baselibrary.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

/**
 * Binds the picture pager of BrowsePictureActivity.
 */
public class BrowsePictureActivity_ViewBinding implements Unbinder {
  private BrowsePictureActivity target;

  public BrowsePictureActivity_ViewBinding(BrowsePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowsePictureActivity_ViewBinding(BrowsePictureActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_show, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BrowsePictureActivity target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
