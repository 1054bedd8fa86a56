/*
 * Connects ContactActivity's annotated fields to the views in its layout and routes taps on the
 * search bar to onSearchClick. Binding happens once, in the constructor, and unbind releases
 * everything; the two are meant to run as a pair.
 */
package com.zennomex.contacts.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View rltSearchView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * layout.
   */
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id or has a view of another
    // type, rather than leaving the field null.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hscrollview_contact_nav, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.lytNavContainer = Utils.findRequiredViewAsType(source, R.id.lyt_nav_container, "field 'lytNavContainer'", LinearLayout.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.rlt_search, "method 'onSearchClick'");
    rltSearchView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the search
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second call to unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalScrollView = null;
    target.headerBar = null;
    target.lytNavContainer = null;
    target.rcvList = null;
    target.emptyView = null;

    // Detaching the listener drops its reference to the activity held through the view.
    rltSearchView.setOnClickListener(null);
    rltSearchView = null;
  }
}
