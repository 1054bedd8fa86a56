/*
 * Binds the target's RecyclerView field rcvList: the required view is found by id in the source
 * view, or in the window's decor view when none is given, and unbind sets it back to null.
 */
package com.zennomex.contacts.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class OtherTenantEmpInfoActivity_ViewBinding implements Unbinder {
  private OtherTenantEmpInfoActivity target;

  public OtherTenantEmpInfoActivity_ViewBinding(OtherTenantEmpInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherTenantEmpInfoActivity_ViewBinding(OtherTenantEmpInfoActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherTenantEmpInfoActivity target = this.target;
    // After the first unbind the target is gone, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
