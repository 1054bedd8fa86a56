/*
 * Binds the search screen's views to the activity's fields and routes text edits and two clicks to
 * its methods. Each view with a listener is also kept here, so unbind can detach exactly those
 * listeners after nulling the fields.
 */
package com.zennomex.contacts.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.contacts.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  /**
   * Held only so unbind can remove the watcher from the same view it was added to.
   */
  private View viewEdtSearch;

  private TextWatcher viewEdtSearchTextWatcher;

  private View viewIvDelete;

  private View viewTvCancel;

  public ContactSearchActivity_ViewBinding(ContactSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactSearchActivity_ViewBinding(final ContactSearchActivity target, View source) {
    this.target = target;

    View view;
    // Found once and then cast, so the same view serves as the field and as the listener host.
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onSearchChanged'");
    target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", EditText.class);
    viewEdtSearch = view;
    // Only afterTextChanged forwards. It runs after every change to the text, including setText
    // calls made from code, and passes the whole Editable.
    viewEdtSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEdtSearchTextWatcher);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rcvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rcv_search_history, "field 'rcvSearchHistory'", RecyclerView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // Bound as a plain View, so any view type is accepted for this id.
    target.borderTop = Utils.findRequiredView(source, R.id.border_top, "field 'borderTop'");
    target.rltBar = Utils.findRequiredViewAsType(source, R.id.rlt_bar, "field 'rltBar'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeleteClick'");
    viewIvDelete = view;
    // The debouncing listener ignores a second click until the main thread has run its posted
    // re-enable, so a double tap calls onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactSearchActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.llHistory = null;
    target.rcvSearchHistory = null;
    target.rcvList = null;
    target.ivSearch = null;
    target.progressBar = null;
    target.borderTop = null;
    target.rltBar = null;
    target.emptyView = null;

    ((TextView) viewEdtSearch).removeTextChangedListener(viewEdtSearchTextWatcher);
    // The removal above needs this same watcher instance, so it is cleared only after that call.
    viewEdtSearchTextWatcher = null;
    viewEdtSearch = null;
    // Clearing the click listeners drops the views' references to the activity.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
