/*
 * Lets the user drag the view by moving its position by how far the finger has travelled since it
 * went down, kept inside the parent. Movement past the touch slop turns the gesture into a drag.
 * Release or cancel then slides the view to the nearer side, and a release without a drag clicks
 * it. Both touch methods call startTouch on ACTION_DOWN to fill the fields the move deltas read.
 * onInterceptTouchEvent takes the gesture away from a child that got the down once the finger
 * moves far enough.
 */
package com.zennomex.baselibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floating view that the user can drag around its parent. On release it snaps to the nearer side
 * edge; a touch that does not move counts as a click. Subclasses give the layout to inflate and
 * look up their views in renderView.
 */
public abstract class AbstractDragFloatActionButton extends FrameLayout {

    /**
     * Scaled system distance, in pixels, a finger must travel on either axis before the touch
     * counts as a drag.
     */
    private final int touchSlop;
    /**
     * Screen coordinates at the down, because the view itself moves and view-relative touch
     * coordinates would shift with it.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The view's position in its parent at the down, the base the finger's travel is added to.
     */
    private float startX;
    private float startY;
    /**
     * True once the current gesture passed the slop; it decides whether release snaps or clicks.
     */
    private boolean dragging;

    public AbstractDragFloatActionButton(Context context) {
        this(context, null);
    }

    public AbstractDragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractDragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // getLayoutId and renderView run inside this constructor, before a subclass's own field
        // initialisers, so implementations must not rely on subclass fields.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        renderView(view);
    }

    public abstract int getLayoutId();

    public abstract void renderView(View view);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When a child takes the down, onTouchEvent of this view never sees it, so the
                // start is recorded here as well.
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A child keeps taps; a real move turns into a drag of the whole view.
                return movedBeyondSlop(ev);
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once dragging, the view keeps following even if the finger comes back within the
                // slop.
                if (dragging || movedBeyondSlop(ev)) {
                    dragging = true;
                    // Example: down at raw x 500 with the view at x 100, finger now at 560, gives
                    // x 160 before clamping.
                    moveTo(startX + ev.getRawX() - downRawX, startY + ev.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    snapToEdge();
                } else {
                    performClick();
                }
                return true;
            // A cancelled drag still snaps, but a cancel never clicks.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    snapToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startX = getX();
        startY = getY();
        dragging = false;
        // Stops a running snap so it does not fight the finger and getX is current.
        animate().cancel();
    }

    private boolean movedBeyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    /**
     * Keeps the view inside its parent.
     */
    private void moveTo(float x, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Clamping at 0 pins a view larger than its parent to the left or top edge. Example:
        // parent 1080 wide, view 200 gives maxX 880, so x 950 becomes 880 and x -30 becomes 0.
        float maxX = Math.max(0, parent.getWidth() - getWidth());
        float maxY = Math.max(0, parent.getHeight() - getHeight());
        setX(Math.max(0, Math.min(maxX, x)));
        setY(Math.max(0, Math.min(maxY, y)));
    }

    private void snapToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        float center = getX() + getWidth() / 2f;
        // Only x snaps; y stays where the drag left it. Example: parent 1080, view 200 at x 300
        // has centre 400 < 540 and goes to 0, while at x 500 it goes to 880.
        float targetX = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }
}
