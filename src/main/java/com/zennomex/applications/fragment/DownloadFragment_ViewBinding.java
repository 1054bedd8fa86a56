/*
 * Binds DownloadFragment's update-all TextView and its list RecyclerView, and routes taps on the
 * text to onUpdateAll through a debouncing listener. The constructor throws if either id is
 * missing or the text view has the wrong type. unbind nulls both fields and detaches the listener,
 * and throws if it is called a second time.
 */
package com.zennomex.applications.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.applications.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  /**
   * Held so unbind can detach the listener independently of the target's field.
   */
  private View tvUpdateAllClickView;

  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    target.tvUpdateAll = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_update_all, "field 'tvUpdateAll' and method 'onUpdateAll'"), R.id.tv_update_all, "field 'tvUpdateAll'", TextView.class);
    tvUpdateAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateAll();
      }
    });
    target.rcvApps = Utils.findRequiredViewAsType(source, R.id.rcv_apps, "field 'rcvApps'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateAll = null;
    target.rcvApps = null;

    tvUpdateAllClickView.setOnClickListener(null);
    tvUpdateAllClickView = null;
  }
}
