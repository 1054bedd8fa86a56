package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * Panel of stacked content (e.g. a web page) that takes the touches itself while it sits in a
 * scrolling list, so a tap reaches its own click listener instead of the content. Once the
 * enclosing MyNestedScrollView is in frame-layout mode (the panel is expanded), touches go to the
 * content again.
 */
public class EventLinearLayout extends LinearLayout {

    public EventLinearLayout(Context context) {
        super(context);
    }

    public EventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        // Walks up through any number of parents to the nearest MyNestedScrollView. Without one,
        // this behaves as a plain LinearLayout.
        while (parent != null && !(parent instanceof MyNestedScrollView)) {
            parent = parent.getParent();
        }
        // Returning true takes the gesture away from the children, so this panel's own touch and
        // click handling gets it.
        if (parent != null && !((MyNestedScrollView) parent).isFrameLayout()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
