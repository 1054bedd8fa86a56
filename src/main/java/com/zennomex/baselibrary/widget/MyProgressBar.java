package com.zennomex.baselibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;

/**
 * Thin page-loading bar. setAnimateProgress slides the bar to the new percentage; at 100 it fades
 * out, and a lower value afterwards (a new page) starts it again from the left.
 */
public class MyProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Percentage of the width, from 0 to 100.
     */
    private float progress;
    private ValueAnimator progressAnimator;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(context.getResources().getColor(R.color.base_widget_progress));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setAnimateProgress(int newProgress) {
        // Out-of-range input is clamped; for example, 120 becomes 100 and -5 becomes 0.
        int target = Math.max(0, Math.min(100, newProgress));
        // Already complete: repeated 100s leave the fading or faded bar alone.
        if (target >= 100 && progress >= 100) {
            return;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // A value below the current one is a new load, which starts again from the left.
        if (target < progress) {
            progress = 0;
        }
        // A running fade is stopped and full opacity restored, so the next load shows.
        animate().cancel();
        setAlpha(1f);
        progressAnimator = ValueAnimator.ofFloat(progress, target);
        progressAnimator.setDuration(200);
        progressAnimator.addUpdateListener(animation -> {
            // progress follows the drawn position, so a call made mid-animation starts from where
            // the bar is rather than from the old target.
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        if (target >= 100) {
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                // Android's Animator calls onAnimationEnd after onAnimationCancel as well. This
                // flag keeps a cancelled run from fading the bar.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        animate().alpha(0f).setDuration(300).start();
                    }
                }
            });
        }
        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a width of 1000 px at progress 37.5 fills 375 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops update callbacks from invalidating a view that is no longer attached.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
