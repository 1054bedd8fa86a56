/*
 * Wires BindPhoneTipFragment's annotated view fields and its check-account click handler to the
 * inflated layout, and clears them again on unbind. The constructor looks up each required view by
 * id, and unbind nulls the fields and removes the click listener.
 */
package com.zennomex.contacts.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.contacts.R;

public class BindPhoneTipFragment_ViewBinding implements Unbinder {
    private BindPhoneTipFragment target;

    private View checkAccountView;

    public BindPhoneTipFragment_ViewBinding(BindPhoneTipFragment target, View view) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the view is missing or has
        // the wrong type.
        target.ivTip = Utils.findRequiredViewAsType(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
        target.tvNoPhone = Utils.findRequiredViewAsType(view, R.id.tv_no_phone, "field 'tvNoPhone'", TextView.class);
        target.lytHasPhone = Utils.findRequiredViewAsType(view, R.id.lyt_has_phone, "field 'lytHasPhone'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.tv_check_account, "method 'onCheckAccount'");
        checkAccountView = view1;
        // ButterKnife's debouncing listener drops a click that arrives right after another, so a
        // rapid double tap does not open the screen twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckAccount();
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneTipFragment target = this.target;
        // Clearing the target first makes a second unbind throw instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTip = null;
        target.tvNoPhone = null;
        target.lytHasPhone = null;
        target.tvPhone = null;

        checkAccountView.setOnClickListener(null);
        checkAccountView = null;
    }
}
