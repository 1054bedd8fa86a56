package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Refresh-layout header that holds its own content (e.g. an ad image) and passes the pull on to a
 * PullListener. The refresh layout calls onPulling while the finger pulls and onReleasing while
 * the header springs back; percent is the pull distance over the header height, so a value
 * above 1 is an over-pull.
 */
public class RefreshHeader1 extends FrameLayout implements RefreshHeader {

    /**
     * Gets the refresh layout's values unchanged; the header adds nothing and keeps no state.
     */
    public interface PullListener {
        void onPulling(float percent, int offset, int height, int maxDragHeight);

        void onReleasing(float percent, int offset, int height, int maxDragHeight);
    }

    private PullListener pullListener;

    public RefreshHeader1(Context context) {
        super(context);
    }

    public RefreshHeader1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshHeader1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null removes the listener, and later pulls are then dropped.
     */
    public void setPullListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * Forwarded only while a listener is set; otherwise the pull is ignored.
     */
    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        if (pullListener != null) {
            pullListener.onPulling(percent, offset, height, maxDragHeight);
        }
    }

    /**
     * Called while the header springs back, with the same meaning of percent as in onPulling.
     */
    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
        if (pullListener != null) {
            pullListener.onReleasing(percent, offset, height, maxDragHeight);
        }
    }
}
