/*
 * Wires AboutActivity's @BindView fields and @OnClick handlers to views found under a source view,
 * and undoes this in unbind. The one-argument constructor uses the activity window's decor view as
 * the source. Every lookup is required, so a missing id or a wrong view type stops construction
 * with a message that names the field. The two clickable rows are kept in private fields so unbind
 * can detach their listeners.
 */
package com.zennomex.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewRltService;

  private View viewRltPrivace;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the root of the window, so every id in the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    // Each row is looked up once as a plain View and then cast for the field, so the field and the
    // click listener share the same instance.
    view = Utils.findRequiredView(source, R.id.rlt_service, "field 'rltService' and method 'onServiceProtocol'");
    target.rltService = Utils.castView(view, R.id.rlt_service, "field 'rltService'", RelativeLayout.class);
    viewRltService = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap opens ProtocolActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onServiceProtocol(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_privace, "field 'rltPrivace' and method 'onPrivacy'");
    target.rltPrivace = Utils.castView(view, R.id.rlt_privace, "field 'rltPrivace'", RelativeLayout.class);
    viewRltPrivace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrivacy(clickedView);
      }
    });
    target.darkLayer = Utils.findRequiredViewAsType(source, R.id.dark_layer, "field 'darkLayer'", DarkLayer.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind call
    // throws "Bindings already cleared." instead of running twice.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBar = null;
    target.ivImage = null;
    target.appName = null;
    target.appVersion = null;
    target.rltService = null;
    target.rltPrivace = null;
    target.darkLayer = null;

    // Removing the listeners stops the rows from keeping the activity reachable through the
    // anonymous listener classes.
    viewRltService.setOnClickListener(null);
    viewRltService = null;
    viewRltPrivace.setOnClickListener(null);
    viewRltPrivace = null;
  }
}
