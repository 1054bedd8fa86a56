package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Red count bubble pinned to the top-right corner of a target view. A count of zero or less hides
 * it; counts above 99 show "99+".
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(context.getResources().getColor(R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_10));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.base_widget_badge_bg);
        int minSize = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        setMinWidth(minSize);
        setMinHeight(minSize);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
    }

    /**
     * Places the badge over the target. A target inside a FrameLayout gets the badge as a sibling;
     * any other target is first wrapped in a FrameLayout that takes its place and layout params.
     */
    public void setTargetView(View target) {
        if (target == null) {
            return;
        }
        ViewGroup targetParent = (ViewGroup) target.getParent();
        if (targetParent == null) {
            return;
        }
        // A badge already beside the target is left alone, so repeated calls do not nest more
        // wrappers.
        if (getParent() != null && getParent() == targetParent) {
            return;
        }
        // A view can have only one parent, so the badge leaves its old one first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        if (targetParent instanceof FrameLayout) {
            targetParent.addView(this, badgeParams);
        } else {
            // The index and params are read before removal so the wrapper takes the target's exact
            // slot.
            int index = targetParent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            targetParent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            targetParent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Adding the badge after the target draws it on top.
            container.addView(this, badgeParams);
        }
    }

    public void setBadgeCount(int count) {
        // Zero or less hides the badge and keeps the old text.
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        // 42 shows "42"; 100 shows "99+".
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(VISIBLE);
    }
}
