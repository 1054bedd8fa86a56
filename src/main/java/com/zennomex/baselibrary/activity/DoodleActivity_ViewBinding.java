/*
 * Fills the annotated view fields of DoodleActivity by looking up each id under a source view, by
 * default the window's decor view, and clears them again on unbind. findRequiredViewAsType throws
 * with the field's name when a view is missing or has another type. unbind works once; a second
 * call throws because the target has already been dropped.
 */
package com.zennomex.baselibrary.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.ColorSelector;

public class DoodleActivity_ViewBinding implements Unbinder {
  private DoodleActivity target;

  public DoodleActivity_ViewBinding(DoodleActivity target) {
    // Uses the whole window as lookup root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DoodleActivity_ViewBinding(DoodleActivity target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.flt_container, "field 'mFrameLayout'", FrameLayout.class);
    target.colorSelector = Utils.findRequiredViewAsType(source, R.id.color_selector, "field 'colorSelector'", ColorSelector.class);
    target.ivDoodle = Utils.findRequiredViewAsType(source, R.id.iv_doodle, "field 'ivDoodle'", ImageView.class);
    target.ivMosaic = Utils.findRequiredViewAsType(source, R.id.iv_mosaic, "field 'ivMosaic'", ImageView.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.iv_abc, "field 'ivText'", ImageView.class);
    target.ivCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'ivCrop'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoodleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.colorSelector = null;
    target.ivDoodle = null;
    target.ivMosaic = null;
    target.ivText = null;
    target.ivCrop = null;
  }
}
