/*
 * Attaches ContactFragment's three view fields by resource id and routes clicks on the search row
 * to onSearchClick. unbind clears them again and may run only once.
 */
package com.zennomex.contacts.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.contacts.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View view2131427755;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from the inflated layout, so a layout
    // missing one of these ids fails at bind time.
    target.lsvContact = Utils.findRequiredViewAsType(source, R.id.lsv_contact, "field 'lsvContact'", ExpandableListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.vBottomBorder = Utils.findRequiredView(source, R.id.v_bottom_border, "field 'vBottomBorder'");
    view = Utils.findRequiredView(source, R.id.rlt_search, "method 'onSearchClick'");
    // Kept so unbind can detach the listener.
    view2131427755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lsvContact = null;
    target.emptyView = null;
    target.vBottomBorder = null;

    view2131427755.setOnClickListener(null);
    view2131427755 = null;
  }
}
