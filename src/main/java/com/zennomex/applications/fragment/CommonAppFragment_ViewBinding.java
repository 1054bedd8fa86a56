/*
 * Binds the RecyclerView with id rcv_common_apps into CommonAppFragment.rcvCommonApps and fails at
 * construction if the layout lacks it. unbind clears that field and may run only once.
 */
package com.zennomex.applications.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.applications.R;

public class CommonAppFragment_ViewBinding implements Unbinder {
  private CommonAppFragment target;

  public CommonAppFragment_ViewBinding(CommonAppFragment target, View source) {
    this.target = target;

    target.rcvCommonApps = Utils.findRequiredViewAsType(source, R.id.rcv_common_apps, "field 'rcvCommonApps'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCommonApps = null;
  }
}
