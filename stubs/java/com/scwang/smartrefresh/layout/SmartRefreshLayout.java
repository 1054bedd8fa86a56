package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for the SmartRefreshLayout library's layout: hosts a content view and, when it has two
 * or more children, a refresh header (the first child) kept just above the content, out of sight,
 * and an optional footer (a third child) just below it. A finger pulling down while the content
 * is at its top moves the content down and tells a RefreshHeader how far (onPulling), and when
 * it lets go (onReleasing); the content springs back.
 */
public class SmartRefreshLayout extends ViewGroup {
    private float downY;
    private boolean pulling;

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

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = contentIndex() < getChildCount() ? getChildAt(contentIndex()) : null;
        View header = contentIndex() > 0 ? getChildAt(0) : null;
        int offset = (int) Math.max(0, e.getY() - downY);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulling = false;
        } else if (!pulling && e.getActionMasked() == MotionEvent.ACTION_MOVE && content != null
                && offset > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !content.canScrollVertically(-1)) {
            // the pull starts: the content's own gesture ends here
            pulling = true;
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        if (!pulling) {
            return super.dispatchTouchEvent(e);
        }
        int height = header != null ? Math.max(1, header.getMeasuredHeight()) : 1;
        boolean up = e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL;
        if (header instanceof RefreshHeader) {
            if (up) {
                ((RefreshHeader) header).onReleasing(offset / (float) height, offset, height, getHeight());
            } else {
                ((RefreshHeader) header).onPulling(offset / (float) height, offset, height, getHeight());
            }
        }
        // Releasing always springs the content and header back to zero here, however far the pull
        // went; the library's layout instead holds the header open, enters its refreshing state
        // and calls its refresh listener once the pull passes the trigger height, and this stub
        // has no refreshing state.
        content.setTranslationY(up ? 0 : offset);
        if (header != null) {
            header.setTranslationY(up ? 0 : offset);
        }
        pulling = !up;
        return true;
    }
}
