/*
 * Fills ProtocolActivity's layout fields from a view tree and routes the agree and disagree taps
 * to its handlers; unbind undoes both by nulling the fields and removing the listeners.
 */
package com.zennomex.baselibrary.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

/**
 * Binds the web view and the agree bar of ProtocolActivity and its two buttons.
 */
public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View agreeClickView;
  private View disagreeClickView;

  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onAgreeClick'");
    agreeClickView = view;
    // The debouncing listener drops taps that arrive right after one it has already accepted, so a
    // quick double tap calls onAgreeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onDisAgreeClick'");
    disagreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisAgreeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    // Fails on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytBottom = null;
    target.webView = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    agreeClickView.setOnClickListener(null);
    agreeClickView = null;
    disagreeClickView.setOnClickListener(null);
    disagreeClickView = null;
  }
}
