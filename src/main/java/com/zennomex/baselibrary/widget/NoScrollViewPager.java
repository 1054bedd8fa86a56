package com.zennomex.baselibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off. While it is off, pages change only through
 * setCurrentItem, and they change at once without sliding through the pages between.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollAble = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is off, horizontal drags stay with the page's children.
        return scrollAble && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While swiping is off, touches are left unconsumed, so a drag never moves the pager.
        return scrollAble && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Smooth scrolling follows scrollAble. With swiping off, the pager jumps straight to the
        // item.
        super.setCurrentItem(item, scrollAble);
    }
}
