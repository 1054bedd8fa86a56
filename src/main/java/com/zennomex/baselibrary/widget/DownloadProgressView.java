/*
 * Draws a download indicator: a grey full ring, a two-bar pause glyph in the middle, and a
 * clockwise progress arc from twelve o'clock. onMeasure derives the centre, the ring radius and
 * the arc bounds from the measured size. onDraw reuses one progress paint for both the bars and
 * the arc by changing its stroke width between them.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public class DownloadProgressView extends View {

    private int progress = 83;
    private Paint mCirclePaint;
    private Paint mProgressPaint;
    RectF rectF = new RectF();
    int centerX;
    int centerY;
    int radius;
    /**
     * Half-gap and half-height of the pause bars, read once in init.
     */
    private int dp_3;
    private int dp_4;

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        dp_3 = Utils.getDimen(R.dimen.dp_3);
        dp_4 = Utils.getDimen(R.dimen.dp_4);
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Utils.getColor(R.color.gray_d8));
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_4));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mProgressPaint = new Paint();
        mProgressPaint.setColor(Utils.getColor(R.color.app_page_color));
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        centerX = w / 2;
        centerY = h / 2;
        // The radius uses only the width: a 40dp-wide view gives 20dp minus 2dp, which is 18dp.
        radius = centerX - Utils.getDimen(R.dimen.dp_2);
        // The arc box is inset 2dp on every side, which matches the ring radius, so the arc's 4dp
        // stroke covers the ring exactly.
        rectF.set(Utils.getDimenF(R.dimen.dp_2), Utils.getDimenF(R.dimen.dp_2),
                w - Utils.getDimenF(R.dimen.dp_2), h - Utils.getDimenF(R.dimen.dp_2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, mCirclePaint);
        // The bars use a 2dp stroke. Because the paint is shared, the width must be set again
        // below before the arc is drawn.
        mProgressPaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_2));
        // The left bar is at centreX minus 3dp and is 8dp tall, from centreY-4dp to centreY+4dp;
        // the right bar mirrors it.
        canvas.drawLine(centerX - dp_3, centerY - dp_4,
                centerX - dp_3, centerY + dp_4, mProgressPaint);
        canvas.drawLine(centerX + dp_3, centerY - dp_4,
                centerX + dp_3, centerY + dp_4, mProgressPaint);
        mProgressPaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_4));
        // The default of 83 percent sweeps 298.8 degrees.
        float angle = progress * 3.6f;
        canvas.drawArc(rectF, -90, angle, false, mProgressPaint);
    }
}
