/*
 * Binds the employee screen's header, list and action views to the activity's fields. It also
 * routes clicks to the activity's methods through debouncing listeners. The expanded header and
 * the collapsed bar each have their own head, share and back views, and each pair calls the same
 * method. Every view with a listener is also kept here, so unbind can detach it.
 */
package com.zennomex.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zennomex.contacts.R;

public class EmployeeActivity_ViewBinding implements Unbinder {
  private EmployeeActivity target;

  /**
   * These references exist only so unbind can remove the click listeners it set.
   */
  private View viewIvHead;

  private View viewRltDial;

  private View viewIvHeadBar;

  private View viewRltStartConversation;

  private View viewIvShare;

  private View viewIvShareBar;

  private View viewIvBack;

  private View viewIvBackBar;

  public EmployeeActivity_ViewBinding(EmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeActivity_ViewBinding(final EmployeeActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found once and then cast, so one view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'previewPhoto'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ivHead and ivHeadBar both lead here, so the photo preview works from the expanded header
        // and from the collapsed bar.
        target.previewPhoto();
      }
    });
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.rltTopContainer = Utils.findRequiredViewAsType(source, R.id.rlt_top_container, "field 'rltTopContainer'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_employee_list, "field 'rcvList'", RecyclerView.class);
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    // The dial row is both a field and a click target and calls onDialClick with no arguments.
    view = Utils.findRequiredView(source, R.id.rlt_dial, "field 'rltDial' and method 'onDialClick'");
    target.rltDial = Utils.castView(view, R.id.rlt_dial, "field 'rltDial'", RelativeLayout.class);
    viewRltDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialClick();
      }
    });
    target.tvNameBar = Utils.findRequiredViewAsType(source, R.id.tv_name_bar, "field 'tvNameBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_bar, "field 'ivHeadBar' and method 'previewPhoto'");
    target.ivHeadBar = Utils.castView(view, R.id.iv_head_bar, "field 'ivHeadBar'", ImageView.class);
    viewIvHeadBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_start_conversation, "field 'rltStartConversation' and method 'onStartConversation'");
    target.rltStartConversation = Utils.castView(view, R.id.rlt_start_conversation, "field 'rltStartConversation'", RelativeLayout.class);
    viewRltStartConversation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onStartConversation receives the clicked view.
        target.onStartConversation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
    // Bound as a plain View with no cast, so any view type is accepted under iv_share.
    target.ivShare = view;
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_bar, "field 'ivShareBar' and method 'share'");
    target.ivShareBar = view;
    viewIvShareBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // The back views are bound only for their clicks and have no field in the activity; both call
    // onBackClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_bar, "method 'onBackClick'");
    viewIvBackBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmployeeActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the view tree.
    target.appBar = null;
    target.toolbar = null;
    target.ivHead = null;
    target.ivHeadBg = null;
    target.rltTopContainer = null;
    target.tvName = null;
    target.ivGender = null;
    target.rcvList = null;
    target.vBottom = null;
    target.rltDial = null;
    target.tvNameBar = null;
    target.ivHeadBar = null;
    target.rltStartConversation = null;
    target.ivShare = null;
    target.ivShareBar = null;

    // Clearing the listeners drops each view's reference to the activity through its click
    // handler.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewRltDial.setOnClickListener(null);
    viewRltDial = null;
    viewIvHeadBar.setOnClickListener(null);
    viewIvHeadBar = null;
    viewRltStartConversation.setOnClickListener(null);
    viewRltStartConversation = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvShareBar.setOnClickListener(null);
    viewIvShareBar = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvBackBar.setOnClickListener(null);
    viewIvBackBar = null;
  }
}
