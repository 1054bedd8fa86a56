/*
 * Connects WebViewFragment's view fields to the views in its layout and routes a click on the
 * floating ad view to the fragment's onAdsDetail. The constructor looks up each view by id under
 * source and stores it in the fragment's field, failing at once if any id is missing or of another
 * type. unbind clears the same fields and detaches the click listener so the fragment holds no
 * views after they are gone, and it may run only once per binding.
 */
package com.zennomex.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.AdsDragView;
import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.MyProgressBar;
import com.zennomex.baselibrary.widget.PreLoadView;
import com.zennomex.baselibrary.widget.SkeletonView;
import com.zennomex.baselibrary.widget.WarnView;

/**
 * Binds the views of WebViewFragment's layout and the floating ad's click.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View adsDragClickView;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type;
    // the quoted text only names the field in that error.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.emptyHttpError = Utils.findRequiredViewAsType(source, R.id.empty_http_error, "field 'emptyHttpError'", EmptyView.class);
    target.warnView = Utils.findRequiredViewAsType(source, R.id.warn_view, "field 'warnView'", WarnView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.my_progress_bar, "field 'mProgressBar'", MyProgressBar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", CardView.class);
    target.ivSkeleton = Utils.findRequiredViewAsType(source, R.id.skeleton_view, "field 'ivSkeleton'", SkeletonView.class);
    target.vPreLoad = Utils.findRequiredViewAsType(source, R.id.v_pre_load, "field 'vPreLoad'", PreLoadView.class);
    // The ad view is found once as a plain View so the same reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.v_ads_drag, "field 'adsDragView' and method 'onAdsDetail'");
    target.adsDragView = Utils.castView(view, R.id.v_ads_drag, "field 'adsDragView'", AdsDragView.class);
    adsDragClickView = view;
    // Butter Knife's debouncing listener ignores repeated clicks that arrive before the first has
    // been handled, so a quick double tap calls onAdsDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdsDetail(p0);
      }
    });
    target.statusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'statusBar'");
    target.darkLayer = Utils.findRequiredViewAsType(source, R.id.v_dark_layer, "field 'darkLayer'", DarkLayer.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    target.headerBar = null;
    target.emptyHttpError = null;
    target.warnView = null;
    target.llContainer = null;
    target.mProgressBar = null;
    target.ivImage = null;
    target.loadingView = null;
    target.ivSkeleton = null;
    target.vPreLoad = null;
    target.adsDragView = null;
    target.statusBar = null;
    target.darkLayer = null;

    adsDragClickView.setOnClickListener(null);
    adsDragClickView = null;
  }
}
