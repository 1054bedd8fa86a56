/*
 * Sets GuideActivity's pager, circle indicator and login-now text to the views with those ids,
 * found under the window's decor view unless another root is given. Each lookup is required, so a
 * missing id or a view of another type makes the constructor throw. unbind nulls the three fields
 * and works only once.
 */
package com.zennomex.mainlibrary.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.indicator.CircleIndicator;
import com.zennomex.mainlibrary.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.tvLoginNow = Utils.findRequiredViewAsType(source, R.id.tv_login_now, "field 'tvLoginNow'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.circleIndicator = null;
    target.tvLoginNow = null;
  }
}
