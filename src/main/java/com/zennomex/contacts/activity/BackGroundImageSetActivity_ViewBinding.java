/*
 * Fills the activity's view fields from its window and clears them again on unbind. A missing id
 * or wrong view type fails at bind time with an exception naming the field.
 */
package com.zennomex.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.ImagePikerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class BackGroundImageSetActivity_ViewBinding implements Unbinder {
  private BackGroundImageSetActivity target;

  /**
   * Looks views up from the decor view, so the content view must already be set.
   */
  public BackGroundImageSetActivity_ViewBinding(BackGroundImageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackGroundImageSetActivity_ViewBinding(BackGroundImageSetActivity target, View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headerBar'", HeaderBar.class);
    // Both picker cards are bound as ImagePikerView; a view of another type under these ids fails
    // the cast check.
    target.ipvDefault = Utils.findRequiredViewAsType(source, R.id.ipv_default, "field 'ipvDefault'", ImagePikerView.class);
    target.mBackGroundImg = Utils.findRequiredViewAsType(source, R.id.iv_background_img, "field 'mBackGroundImg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.mIpvHippius = Utils.findRequiredViewAsType(source, R.id.ipv_hippius, "field 'mIpvHippius'", ImagePikerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BackGroundImageSetActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the view tree.
    target.tvCompany = null;
    target.tvName = null;
    target.tvPosition = null;
    target.headerBar = null;
    target.ipvDefault = null;
    target.mBackGroundImg = null;
    target.ivAvatar = null;
    target.mIpvHippius = null;
    target.recyclerView = null;
  }
}
