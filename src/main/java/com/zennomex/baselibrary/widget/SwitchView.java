/*
 * Keeps two pieces of state: opened, the committed answer, and fraction, the thumb position that
 * onDraw paints. setOpened updates opened at once and moves fraction toward it, animated over
 * 200ms while attached and set directly otherwise. Track colour and thumb position both come from
 * fraction, so frames mid-animation show a blended colour.
 */
package com.zennomex.baselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;

/**
 * On/off switch. A tap asks the listener to switch (toggleToOn / toggleToOff) and the listener
 * commits the new state with setOpened, so it can refuse or wait for a server answer; without a
 * listener a tap switches at once. setOpened never calls the listener.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int colorOn;
    private final int colorOff;
    private final int colorThumb;
    private final int defaultWidth;
    private final int defaultHeight;
    /**
     * The committed state. It changes only through setOpened, even for a tap with no listener.
     */
    private boolean opened;
    /**
     * Thumb position, 0 = off (left) to 1 = on (right).
     */
    private float fraction;
    private ValueAnimator animator;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorOn = context.getResources().getColor(R.color.base_widget_switch_on);
        colorOff = context.getResources().getColor(R.color.base_widget_switch_off);
        colorThumb = context.getResources().getColor(R.color.base_widget_switch_thumb);
        defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_50);
        defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        setClickable(true);
        // A tap reads the committed state, not the thumb. Repeated taps while the listener waits
        // therefore ask for the same change again.
        super.setOnClickListener(v -> {
            if (listener != null) {
                if (opened) {
                    listener.toggleToOff(this);
                } else {
                    listener.toggleToOn(this);
                }
            } else {
                setOpened(!opened);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        // If the state is unchanged, nothing animates or redraws, so repeating the same value has
        // no effect.
        if (this.opened == opened) {
            return;
        }
        this.opened = opened;
        if (animator != null) {
            // A running animation is stopped so the new one starts from where the thumb is; for
            // example, reversing at 0.4 animates from 0.4 to 0.
            animator.cancel();
        }
        // Without a window there is nothing to animate, so the thumb jumps straight to its end
        // position.
        if (!isAttachedToWindow()) {
            fraction = opened ? 1f : 0f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, opened ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50dp by 30dp unless the parent sets another size.
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Using half the height as the corner radius gives the track round ends.
        float radius = height / 2f;

        // Track: off colour blended into on colour as the thumb moves right.
        paint.setColor(blend(colorOff, colorOn, fraction));
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The thumb sits 8% of the height inside the track; a 30px height gives a 2.4px gap and a
        // 12.6px thumb radius.
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        // The centre travels the width minus the height. At 50 by 30 it travels 20px, so fraction
        // 0.5 puts it 15 + 10 = 25px from the left edge.
        float cx = left + radius + (width - height) * fraction;
        paint.setColor(colorThumb);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float f) {
        // Each channel moves linearly between the two colours and is truncated; for example, red
        // from 32 to 160 at 0.5 gives 96. Alpha uses >>> because a colour's top bit is the int's
        // sign bit.
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * f);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
