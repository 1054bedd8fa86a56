/*
 * Looks up each field by id under the given root, by default the window's decor view; a missing id
 * or a view of the wrong type makes the constructor throw. The subscribe row is both a field and a
 * click target, and the search frame only a click target. Both listeners are debounced and pass
 * the tapped view to the activity's handler. The two clicked views are kept so that unbind can
 * remove their listeners after nulling every field; unbind works only once.
 */
package com.zennomex.messages.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.messages.R;

/**
 * Binds ChannelDetailActivity's views, and the search and subscribe taps to their handlers.
 */
public class ChannelDetailActivity_ViewBinding implements Unbinder {
  private ChannelDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener; the activity has no field for this view.
   */
  private View viewFlSearch;

  /**
   * Kept apart from target.rltSubscribe, so the listener can still be removed after the activity's
   * field is nulled.
   */
  private View viewRltSubscribe;

  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the listeners below can call its handlers.
   */
  public ChannelDetailActivity_ViewBinding(final ChannelDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMsgFlag = Utils.findRequiredViewAsType(source, R.id.tv_msg_flag, "field 'tvMsgFlag'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.switchToTop = Utils.findRequiredViewAsType(source, R.id.switch_to_top, "field 'switchToTop'", SwitchView.class);
    target.switchNoDisturb = Utils.findRequiredViewAsType(source, R.id.switch_no_disturb, "field 'switchNoDisturb'", SwitchView.class);
    target.llMsgContainer = Utils.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsgContainer'", LinearLayout.class);
    // The description names both the field and the handler, so the error for a missing view says
    // what depends on it.
    view = Utils.findRequiredView(source, R.id.rlt_subscribe, "field 'rltSubscribe' and method 'onSubscribe'");
    target.rltSubscribe = Utils.castView(view, R.id.rlt_subscribe, "field 'rltSubscribe'", RelativeLayout.class);
    viewRltSubscribe = view;
    // Debounced, so a rapid repeat tap does not run onSubscribe twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribe(p0);
      }
    });
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onSearchClick'");
    viewFlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChannelDetailActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvMsgFlag = null;
    target.tvDescription = null;
    target.switchToTop = null;
    target.switchNoDisturb = null;
    target.llMsgContainer = null;
    target.rltSubscribe = null;
    target.tvSubscribe = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    viewRltSubscribe.setOnClickListener(null);
    viewRltSubscribe = null;
    viewFlSearch.setOnClickListener(null);
    viewFlSearch = null;
  }
}
