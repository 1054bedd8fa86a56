package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the SmartRefreshLayout library's layout: hosts a content view and, when it has two
 * or more children, a refresh header (the first child) kept just above the content, out of sight,
 * and an optional footer (a third child) just below it. Pull gestures are not part of it.
 */
public class SmartRefreshLayout extends ViewGroup {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int contentIndex() {
        return getChildCount() > 1 ? 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (i == contentIndex()) {
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int content = contentIndex();
        int contentBottom = top;
        if (content < getChildCount()) {
            View child = getChildAt(content);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            contentBottom = top + child.getMeasuredHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (i == content) {
                continue;
            }
            View child = getChildAt(i);
            int height = child.getMeasuredHeight();
            if (i < content) {
                child.layout(left, top - height, left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, contentBottom, left + child.getMeasuredWidth(), contentBottom + height);
            }
        }
    }
}
