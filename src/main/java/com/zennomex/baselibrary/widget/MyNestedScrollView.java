package com.zennomex.baselibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView with a "frame layout" mode: while one panel fills it, it stops scrolling and
 * leaves every touch to its content, like a plain FrameLayout.
 */
public class MyNestedScrollView extends NestedScrollView {

    private boolean frameLayout;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No scroll reset or relayout happens here. EventLinearLayout reads the flag on each
     * intercept.
     */
    public void setFrameLayout(boolean frameLayout) {
        this.frameLayout = frameLayout;
    }

    boolean isFrameLayout() {
        return frameLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In frame mode this never intercepts, so children receive every gesture.
        return !frameLayout && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so the view itself never scrolls by touch
        // in this mode.
        return !frameLayout && super.onTouchEvent(ev);
    }
}
