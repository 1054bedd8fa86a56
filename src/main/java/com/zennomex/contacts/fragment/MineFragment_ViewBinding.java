/*
 * Connects MineFragment's twelve view fields and three click handlers to views found in a root
 * view. The constructor assigns each field from source and installs DebouncingOnClickListener
 * instances that call the fragment's handler methods; three views are also kept in fields so their
 * listeners can be removed. unbind may run only once: it nulls every view field on the fragment,
 * removes the listeners and drops the fragment reference.
 */
package com.zennomex.contacts.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.PointView;
import com.zennomex.contacts.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to reject a second call.
   */
  private MineFragment target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View view7f080407;

  private View view7f080400;

  private View view7f080391;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class.
    target.rcvApps = Utils.findRequiredViewAsType(source, R.id.rcv_apps, "field 'rcvApps'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rlt_new_versions, "field 'rltNewVersions' and method 'onDownloadClick'");
    target.rltNewVersions = Utils.castView(view, R.id.rlt_new_versions, "field 'rltNewVersions'", RelativeLayout.class);
    view7f080407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    target.tvNewVersions = Utils.findRequiredViewAsType(source, R.id.tv_new_versions, "field 'tvNewVersions'", TextView.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'pointView'", PointView.class);
    target.ivBusinesscardBg = Utils.findRequiredViewAsType(source, R.id.iv_businesscard_bg, "field 'ivBusinesscardBg'", ImageView.class);
    target.mContainerBackgroundImage = Utils.findRequiredViewAsType(source, R.id.rlt_card_bg, "field 'mContainerBackgroundImage'", RelativeLayout.class);
    // The QR view is likewise bound as a field and as a click target, and it passes the clicked
    // view to onQRCodeClick.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQRCode' and method 'onQRCodeClick'");
    target.ivQRCode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQRCode'", ImageView.class);
    view7f080400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQRCodeClick(p0);
      }
    });
    target.ivAvatarBorder = Utils.findRequiredViewAsType(source, R.id.iv_avatar_border, "field 'ivAvatarBorder'", ImageView.class);
    // card_business has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.card_business, "method 'onCardBusinessClick'");
    view7f080391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardBusinessClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fragment's fields be nulled after this.target has been cleared.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so fragment code that runs later, such as network
    // callbacks, must not touch them.
    target.rcvApps = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvPosition = null;
    target.ivAvatar = null;
    target.rltNewVersions = null;
    target.tvNewVersions = null;
    target.pointView = null;
    target.ivBusinesscardBg = null;
    target.mContainerBackgroundImage = null;
    target.ivQRCode = null;
    target.ivAvatarBorder = null;

    // Removing each listener releases the anonymous class that captures the fragment.
    view7f080407.setOnClickListener(null);
    view7f080407 = null;
    view7f080400.setOnClickListener(null);
    view7f080400 = null;
    view7f080391.setOnClickListener(null);
    view7f080391 = null;
  }
}
