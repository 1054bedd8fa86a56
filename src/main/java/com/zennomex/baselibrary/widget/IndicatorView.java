/*
 * Draws a horizontal track of num equal slots with a one-slot thumb that slides along it as a
 * ViewPager scrolls. The width always comes from num rather than from the layout, and onMeasure
 * caches that width and the vertical centre that onDraw uses. setNum gives the track its length,
 * and setUpWithViewPager registers the listener that moves the thumb by rewriting startX and
 * redrawing.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public class IndicatorView extends View {
    private static final String TAG = "IndicatorView";
    private int num = 0;
    /**
     * Left x of the thumb. It starts at the dp_3 margin, which keeps the round stroke caps inside
     * the view.
     */
    private int startX = Utils.getDimen(R.dimen.dp_3);
    private int midHeight;
    private int width;
    private Paint mPaint;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setNum(int num) {
        this.num = num;
        // Applies the new width right away and asks for a new layout, so the bounds follow it;
        // then resets the thumb to the first page, since the old offset may no longer fit the new
        // count.
        this.setMeasuredDimension(width(), getMeasuredHeight());
        requestLayout();
        startX = Utils.getDimen(R.dimen.dp_3);
        width = width();
        postInvalidate();
    }

    /**
     * Example: num 4, dp_20 at 40 px and dp_3 at 6 px give 4 × 40 + 2 × 6 = 172, so the track runs
     * from 6 to 166.
     */
    private int width() {
        return num * Utils.getDimen(R.dimen.dp_20) + Utils.getDimen(R.dimen.dp_3) * 2;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_3));
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(width(), getMeasuredHeight());
        width = width();
        midHeight = getMeasuredHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Utils.getColor(R.color.app_page_enable_color));
        // The track is drawn first and the thumb over it, with one paint recoloured between the
        // two lines.
        canvas.drawLine(Utils.getDimen(R.dimen.dp_3), midHeight, width - Utils.getDimen(R.dimen.dp_3), midHeight, mPaint);
        mPaint.setColor(Utils.getColor(R.color.app_page_color));
        canvas.drawLine(startX, midHeight, startX + Utils.getDimen(R.dimen.dp_20), midHeight, mPaint);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The thumb moves one slot per page, interpolated by the offset. With the numbers
            // above, position 1 at offset 0.5 gives 6 + 1.5 × 40 = 66, so the thumb runs from 66
            // to 106; on the last page (3) it ends at 166, together with the track.
            startX = Utils.getDimen(R.dimen.dp_3) + (int) ((position + positionOffset) * Utils.getDimen(R.dimen.dp_20));
            postInvalidate();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    public void setUpWithViewPager(ViewPager mViewPager) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }
}
