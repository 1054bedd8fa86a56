/*
 * Connects five click targets of a MeFragment to handler methods and later disconnects them. The
 * constructor finds each view by id in the given root view, keeps it in a field, and installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind may run only once; it
 * drops the fragment reference and removes every listener.
 */
package com.zennomex.contacts.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a second call.
   */
  private MeFragment target;

  private View view7f0801f4;

  private View view7f0801ee;

  private View view7f0801ef;

  private View view7f0801f1;

  private View view7f0801f0;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent from source; the text names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
    view7f0801f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the logout handler receives the clicked view; the other four handlers take no
        // arguments.
        target.onLogoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_fingerprint, "method 'onOpenFingerprint'");
    view7f0801ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenFingerprint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_fingerprint, "method 'onClearFingerprint'");
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFingerprint();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_pattern, "method 'onOpenPattern'");
    view7f0801f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenPattern();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pattern, "method 'onClearPattern'");
    view7f0801f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPattern();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures the final target parameter, so removing it stops the view
    // from keeping the fragment reachable.
    view7f0801f4.setOnClickListener(null);
    view7f0801f4 = null;
    view7f0801ee.setOnClickListener(null);
    view7f0801ee = null;
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
    view7f0801f1.setOnClickListener(null);
    view7f0801f1 = null;
    view7f0801f0.setOnClickListener(null);
    view7f0801f0 = null;
  }
}
