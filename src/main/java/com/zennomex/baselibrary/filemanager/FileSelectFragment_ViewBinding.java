/*
 * Looks up the fragment's three required child views inside a given root view, stores them in the
 * fragment's fields, and clears those fields again on unbind. The constructor must run first.
 * After that, unbind can run exactly once for each binding object.
 */
package com.zennomex.baselibrary.filemanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SearchBar;

/**
 * Binds the search bar, list and empty view of FileSelectFragment.
 */
public class FileSelectFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value afterwards marks this binding as already
   * cleared.
   */
  private FileSelectFragment target;

  public FileSelectFragment_ViewBinding(FileSelectFragment target, View source) {
    this.target = target;

    // A required lookup throws an exception that names the field when the id is missing or the
    // view has a different type. A layout change therefore fails at bind time rather than later.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    FileSelectFragment target = this.target;
    // A second unbind throws instead of silently writing nulls into a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.rcvList = null;
    target.emptyView = null;
  }
}
