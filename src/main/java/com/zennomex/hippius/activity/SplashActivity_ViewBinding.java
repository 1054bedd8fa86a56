/*
 * Wires SplashActivity's views to its fields and click handlers, looking each one up by id in a
 * given root view and casting it to the field's type. The constructor fills seven fields and
 * registers debouncing click listeners on four views, two of which call onAddsClick. unbind undoes
 * all of this and may run only once per binding.
 */
package com.zennomex.hippius.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.FullVideoView;
import com.zennomex.hippius.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value afterwards marks the binding as cleared.
   */
  private SplashActivity target;

  private View skipTimeClickView2;
  private View addsClickView3;
  private View noShowAgainClickView4;
  private View videoAddsClickView5;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from source, naming the field in its message,
    // so a layout change fails here and not at first use.
    target.rltAds = Utils.findRequiredViewAsType(source, R.id.rlt_ads, "field 'rltAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_skip_time, "field 'tvSkipTime' and method 'onSkipTime'");
    target.tvSkipTime = Utils.castView(view, R.id.tv_skip_time, "field 'tvSkipTime'", TextView.class);
    skipTimeClickView2 = view;
    // The debouncing listener collapses rapid repeat clicks, so one double tap does not run
    // onSkipTime twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_adds, "field 'imgAdds' and method 'onAddsClick'");
    target.imgAdds = Utils.castView(view, R.id.img_adds, "field 'imgAdds'", ImageView.class);
    addsClickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddsClick(p0);
      }
    });
    target.vBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'vBottom'");
    view = Utils.findRequiredView(source, R.id.tv_no_show_again, "field 'tvNoShowAgain' and method 'onNoShowAgain'");
    target.tvNoShowAgain = Utils.castView(view, R.id.tv_no_show_again, "field 'tvNoShowAgain'", TextView.class);
    noShowAgainClickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoShowAgain(p0);
      }
    });
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    // The video and the image both call onAddsClick; the passed view p0 is what lets the handler
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.video_adds, "field 'videoView' and method 'onAddsClick'");
    target.videoView = Utils.castView(view, R.id.video_adds, "field 'videoView'", FullVideoView.class);
    videoAddsClickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltAds = null;
    target.tvSkipTime = null;
    target.imgAdds = null;
    target.vBottom = null;
    target.tvNoShowAgain = null;
    target.bar = null;
    target.videoView = null;

    // Removing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the activity reachable.
    skipTimeClickView2.setOnClickListener(null);
    skipTimeClickView2 = null;
    addsClickView3.setOnClickListener(null);
    addsClickView3 = null;
    noShowAgainClickView4.setOnClickListener(null);
    noShowAgainClickView4 = null;
    videoAddsClickView5.setOnClickListener(null);
    videoAddsClickView5 = null;
  }
}
