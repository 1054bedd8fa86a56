/*
 * ButterKnife binding for AllApplicationFragment. The constructor looks up each view in the
 * inflated layout and writes it into the fragment's fields, then attaches a debounced click
 * listener to the more icon. unbind nulls every field it set and detaches that listener, and it
 * can be called once; a second call throws.
 */
package com.zennomex.applications.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennomex.applications.R;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SwitchView;

public class AllApplicationFragment_ViewBinding implements Unbinder {

    private AllApplicationFragment target;

    private View ivMoreView;


    public AllApplicationFragment_ViewBinding(final AllApplicationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error, so a layout change fails here rather than
        // later on a null field.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.ctllBar = Utils.findRequiredViewAsType(source, R.id.ctll_bar, "field 'ctllBar'", CollapsingToolbarLayout.class);
        target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_app_menu, "field 'tabMenu'", TabLayout.class);
        target.rcvApps = Utils.findRequiredViewAsType(source, R.id.rcv_apps, "field 'rcvApps'", RecyclerView.class);
        target.rcvCommonApps = Utils.findRequiredViewAsType(source, R.id.rcv_common_app, "field 'rcvCommonApps'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        // border is bound as a plain View, so no type check is made.
        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");

        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'",
                LinearLayout.class);
        target.rltSwitch = Utils.findRequiredViewAsType(source, R.id.rlt_switch, "field 'rltSwitch'",
                RelativeLayout.class);
        target.multiPageSwitch = Utils.findRequiredViewAsType(source, R.id.switch_multi_page, "field 'multiPageSwitch'",
                SwitchView.class);

        // The view is looked up once and cast separately so the same object can also be kept in
        // ivMoreView for unbinding.
        View viewIvMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onTabMoreClick'");
        target.ivMore = Utils.castView(viewIvMore, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = viewIvMore;
        // DebouncingOnClickListener drops repeat clicks until the main thread runs its next posted
        // task, so a rapid double tap calls onTabMoreClick once.
        viewIvMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        AllApplicationFragment target = this.target;
        // Clearing target first makes unbind one-shot: a repeat call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.ctllBar = null;
        target.tabMenu = null;
        target.rcvApps = null;
        target.rcvCommonApps = null;
        target.emptyView = null;
        target.border = null;
        target.llSearch = null;
        target.rltSwitch = null;
        target.multiPageSwitch = null;

        target.ivMore = null;

        // The anonymous listener holds the fragment, so detaching it stops the view from keeping
        // the fragment reachable.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
    }
}
