/*
 * Draws eight fixed colours as dots in equal cells across the padded width and keeps the choice in
 * selectedIndex, which starts at 0. A release maps its x position to a cell, stores that index,
 * redraws and passes the colour to the listener. getSelectedColor reads the same index.
 */
package com.zennomex.baselibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennomex.baselibrary.R;

/**
 * Row of colour dots for the doodle pen. Tapping a dot selects it (drawn larger with a ring) and
 * reports its colour; the first colour is selected at the start.
 */
public class ColorSelector extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Array order is the left-to-right order of the dots.
     */
    private static final int[] COLORS = {
            Color.parseColor("#E64340"), Color.parseColor("#FF9500"), Color.parseColor("#FFCC00"),
            Color.parseColor("#4CD964"), Color.parseColor("#3B7CFF"), Color.parseColor("#AF52DE"),
            Color.BLACK, Color.WHITE
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring stroke in pixels; the dot radius is reduced by it so the ring fits inside its cell.
     */
    private final float ringWidth;
    private int selectedIndex;
    private OnColorSelectedListener listener;

    public ColorSelector(Context context) {
        this(context, null);
    }

    public ColorSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = context.getResources().getDimension(R.dimen.dp_2);
    }

    public void setColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return COLORS[selectedIndex];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for 44dp, which resolveSize trims to what the parent allows; width takes the
        // space the parent offers.
        int height = getResources().getDimensionPixelSize(R.dimen.dp_44);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float cellWidth() {
        // Example: width 400 with 20 padding each side gives 360 / 8 = 45 pixels per dot.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLORS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the smaller of cell width and content height, minus the ring width. Example: cell
        // 45, content height 44, ring 2 gives 20, so the selected dot has radius 15 and the others
        // 10.
        float maxRadius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - ringWidth;
        for (int i = 0; i < COLORS.length; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            float radius = i == selectedIndex ? maxRadius * 0.75f : maxRadius * 0.5f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawCircle(cx, cy, radius, paint);
            // A grey edge keeps white visible on light backgrounds and black on dark ones.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth / 2f);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            if (i == selectedIndex) {
                paint.setStrokeWidth(ringWidth);
                paint.setColor(Color.WHITE);
                // The white selection ring sits at the full radius, outside the enlarged dot.
                canvas.drawCircle(cx, cy, maxRadius, paint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Accepting the down is what lets the release reach this view; selection happens only
            // on release.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cellWidth();
            // Before layout the width is 0, and dividing by a zero cell would give a meaningless
            // index.
            if (cell <= 0) {
                return true;
            }
            // Example: padding 20, cell 45, x 110 gives 90 / 45 = index 2. Truncation toward zero
            // means a release in the left padding also maps to index 0; one in the right padding
            // gives 8 or more and is ignored.
            int index = (int) ((event.getX() - getPaddingLeft()) / cell);
            if (index >= 0 && index < COLORS.length) {
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    // Fires on every valid release, also when the same dot is tapped again.
                    listener.onColorSelected(COLORS[index]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
