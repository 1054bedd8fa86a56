/*
 * Binds the screen's expandable list: the one-argument constructor searches the window's decor
 * view, finds the required view by id and stores it in the target's expandableListView field, and
 * unbind reverses this.
 */
package com.zennomex.contacts.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class OtherTenantContactActivity_ViewBinding implements Unbinder {
  private OtherTenantContactActivity target;

  public OtherTenantContactActivity_ViewBinding(OtherTenantContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherTenantContactActivity_ViewBinding(OtherTenantContactActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    OtherTenantContactActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
