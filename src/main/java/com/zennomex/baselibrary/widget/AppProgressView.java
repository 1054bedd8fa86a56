/*
 * Draws a small circular progress indicator in the bottom-right corner, over a translucent white
 * wash of the whole view. onMeasure fixes the circle centre and the arc bounds from the measured
 * size. onDraw paints a faint ring and a clockwise arc from twelve o'clock. setProgress stores a
 * new value and asks for a redraw.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public class AppProgressView extends View {
    /**
     * Percent, meant to run from 0 to 100. It is not clamped, and at 100 or above the arc sweeps a
     * full circle.
     */
    private int progress = 72;
    private int centerCircleX;
    private int centerCircleY;
    private Paint mCirclePaint;
    private Paint mProgressPaint;
    private RectF mRectF = new RectF();

    public AppProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppProgressView(Context context) {
        this(context, null);
    }

    public AppProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.argb(76, 255, 255, 255));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_6));
        mCirclePaint.setAntiAlias(true);
        mProgressPaint = new Paint();
        mProgressPaint.setColor(Utils.getColor(R.color.app_page_color));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_4));
        mProgressPaint.setAntiAlias(true);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress updates come from a background thread.
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The centre sits 10dp in from the right and bottom edges.
        centerCircleX = w - Utils.getDimen(R.dimen.dp_10);
        centerCircleY = h - Utils.getDimen(R.dimen.dp_10);
        // The arc box spans w-17dp to w-3dp, a 14dp square around the same centre. So the arc has
        // the ring's 7dp radius and lies on top of it.
        mRectF.set(w - Utils.getDimenF(R.dimen.dp_17), h - Utils.getDimenF(R.dimen.dp_17),
                w - Utils.getDimenF(R.dimen.dp_3), h - Utils.getDimenF(R.dimen.dp_3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(153, 255, 255, 255);
        canvas.drawCircle(centerCircleX, centerCircleY, Utils.getDimen(R.dimen.dp_7), mCirclePaint);
        // Each percent is 3.6 degrees, so 72 gives 259.2 degrees. The sweep starts at -90, which
        // is the top of the circle.
        float angle = progress * 3.6f;
        canvas.drawArc(mRectF, -90, angle, false, mProgressPaint);
    }
}
