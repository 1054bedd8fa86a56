/*
 * Wires BindThirdPartFragment's views from an inflated layout and later undoes that wiring. The
 * constructor looks up the three account rows and three labels by id and routes clicks on the rows
 * to the fragment's handlers. A lookup fails with an exception naming the field when a view is
 * missing or has the wrong type. unbind clears those fields and listeners, and it may run only
 * once.
 */
package com.zennomex.contacts.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class BindThirdPartFragment_ViewBinding implements Unbinder {
  private BindThirdPartFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment's fields have been
   * cleared.
   */
  private View viewRltQQ;

  private View viewRltWeChat;

  private View viewRltWeiBo;

  public BindThirdPartFragment_ViewBinding(final BindThirdPartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlt_qq, "field 'rltQQ' and method 'onQQClick'");
    target.rltQQ = Utils.castView(view, R.id.rlt_qq, "field 'rltQQ'", RelativeLayout.class);
    viewRltQQ = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one, so a quick double tap starts only one flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_we_chat, "field 'rltWeChat' and method 'onWechatClick'");
    target.rltWeChat = Utils.castView(view, R.id.rlt_we_chat, "field 'rltWeChat'", RelativeLayout.class);
    viewRltWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_wei_bo, "field 'rltWeiBo' and method 'onWeiboClick'");
    target.rltWeiBo = Utils.castView(view, R.id.rlt_wei_bo, "field 'rltWeiBo'", RelativeLayout.class);
    viewRltWeiBo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiboClick(p0);
      }
    });
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_we_chat, "field 'tvWeChat'", TextView.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
  }

  @Override
  public void unbind() {
    BindThirdPartFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltQQ = null;
    target.rltWeChat = null;
    target.rltWeiBo = null;
    target.tvQQ = null;
    target.tvWeChat = null;
    target.tvWeibo = null;

    // The anonymous listeners capture the fragment, so removing them keeps the views from holding
    // on to it.
    viewRltQQ.setOnClickListener(null);
    viewRltQQ = null;
    viewRltWeChat.setOnClickListener(null);
    viewRltWeChat = null;
    viewRltWeiBo.setOnClickListener(null);
    viewRltWeiBo = null;
  }
}
