/*
 * Draws two concentric filled circles centred in the view and animates them so the outer circle
 * grows while the inner dot shrinks, then both return. The animated value is the radius property,
 * written through setRadius, which redraws; onMeasure recomputes the centre and resets radius to
 * 0. start runs the animation for about three seconds: it starts or restarts the animator and
 * schedules runnable, which cancels it and restores the rest state.
 */
package com.zennomex.baselibrary.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;

/**
 * 红色扩散的点
 */

public class PointView extends View {
    private static final String TAG = "PointView";
    private Paint mPrimaryPaint, mSecondPaint;
    float radius;
    float centerX, centerY;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPrimaryPaint = new Paint();
        mPrimaryPaint.setAntiAlias(true);
        mPrimaryPaint.setStyle(Paint.Style.FILL);
        mPrimaryPaint.setColor(Utils.getColor(R.color.red3));

        mSecondPaint = new Paint();
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setStyle(Paint.Style.FILL);
        mSecondPaint.setColor(Utils.getColor(R.color.red4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2.0f;
        centerY = getMeasuredHeight() / 2.0f;

        radius = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both radii are offsets from centerX / 2. In a 100 px wide view centerX is 50, so at the
        // animation's peak (radius 25) the outer circle reaches 50 and spans the width, while the
        // inner one shrinks to 0.
        canvas.drawCircle(centerX, centerY, centerX / 2 + radius, mSecondPaint);
        canvas.drawCircle(centerX, centerY, centerX / 2 - radius, mPrimaryPaint);
    }

    private ObjectAnimator animator;

    public void start() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        startAnimator();
        // The pending stop is removed first, so repeated calls extend the run to 3 s after the
        // latest call instead of ending at the earliest one.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
    }

    private void startAnimator() {
        if (animator == null) {
            // The range is captured once, from centerX. Because the animator is reused, the first
            // start must come after measuring, or the range stays 0.
            animator = ObjectAnimator.ofFloat(this, "radius", 0, centerX / 2, 0);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(2000);
            LogUtils.e(TAG, "start...1");
        }
        if (!animator.isRunning() || animator.isPaused()) {
            animator.start();
            LogUtils.e(TAG, "start...2");
        }
    }


    /**
     * Public, so the animator finds it as the setter of the "radius" property.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }


    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                setRadius(0);
            }
        }
    };
}
