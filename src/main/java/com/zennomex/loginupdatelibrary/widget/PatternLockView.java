/*
 * Turns a touch gesture into a list of dot indices. The grid is a square of three cells a side,
 * centred in the padded area, and every position is worked out from the current size on each call.
 * ACTION_DOWN clears the last pattern and its error state and starts a new one. Each move joins
 * the dot under the finger, ACTION_UP hands a copy of the list to the listener, and ACTION_CANCEL
 * drops it. onDraw paints the joined lines, a line to the finger while drawing, and the nine dots.
 */
package com.zennomex.loginupdatelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern input: the finger joins dots (numbered 0..8, row by row) and the pattern is handed
 * to the listener when it lifts. A dot passed over between two joined dots is joined too.
 */
public class PatternLockView extends View {

    public interface OnPatternListener {
        void onPatternDetected(List<Integer> pattern);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#FFB0B8C4");
    private static final int COLOR_SELECTED = Color.parseColor("#FF1F8CEB");
    private static final int COLOR_ERROR = Color.parseColor("#FFE5484D");

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Joined dots in order; join never adds a dot twice, so it holds at most nine entries.
     */
    private final List<Integer> pattern = new ArrayList<>();
    private OnPatternListener listener;
    /**
     * Last touch position, the far end of the line drawn from the last joined dot to the finger.
     */
    private float touchX;
    private float touchY;
    /**
     * True from ACTION_DOWN until ACTION_UP; only then is the line to the finger drawn.
     */
    private boolean drawing;
    private boolean error;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the last pattern as wrong until the next one is started.
     */
    public void setError() {
        error = true;
        invalidate();
    }

    public void clearPattern() {
        // Also the reset run at each ACTION_DOWN and on ACTION_CANCEL.
        pattern.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    private float cellSize() {
        // Side of one cell: the smaller padded dimension over three, so a 300 by 450 content area
        // gives cells of 100.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int dot) {
        // Width left beside the grid; half goes on each side to centre it. In a 300 by 450 area
        // this is 0, while the vertical leftover is 150, so rows start 75 below the top padding.
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - cellSize() * 3;
        // dot % 3 is the column; adding 0.5 moves to the middle of the cell.
        return getPaddingLeft() + free / 2 + cellSize() * (dot % 3 + 0.5f);
    }

    private float centerY(int dot) {
        float free = getHeight() - getPaddingTop() - getPaddingBottom() - cellSize() * 3;
        // dot / 3 is the row; dot 4 in the 300 by 450 example is centred at paddingTop + 75 + 150.
        return getPaddingTop() + free / 2 + cellSize() * (dot / 3 + 0.5f);
    }

    /**
     * The dot whose circle (a third of its cell) the point is in, or -1.
     */
    private int dotAt(float x, float y) {
        // The hit radius is a third of a cell, so neighbouring circles, one cell apart, never
        // overlap and the first match is the only one.
        float radius = cellSize() / 3;
        for (int dot = 0; dot < 9; dot++) {
            float dx = x - centerX(dot);
            float dy = y - centerY(dot);
            if (dx * dx + dy * dy <= radius * radius) {
                return dot;
            }
        }
        return -1;
    }

    private void join(int dot) {
        // -1 (no dot hit) and dots already joined are ignored, so sliding back over a joined dot
        // changes nothing.
        if (dot < 0 || pattern.contains(dot)) {
            return;
        }
        if (!pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            // The dot halfway between two dots of the same row, column or diagonal.
            if ((last % 3 + dot % 3) % 2 == 0 && (last / 3 + dot / 3) % 2 == 0) {
                // Works because the index is 3 * row + column: 0 and 8, 3 and 5, and 2 and 6 all
                // give 4.
                int middle = (last + dot) / 2;
                if (!pattern.contains(middle)) {
                    // The middle dot goes in before the new one, so the drawn line passes through
                    // it in order.
                    pattern.add(middle);
                }
            }
        }
        pattern.add(dot);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view takes no touches and returns false, leaving the event to other views.
        if (!isEnabled()) {
            return false;
        }
        // Recorded for every action, so onDraw always has the latest finger position.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                join(dotAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                join(dotAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A lift that hit no dot is not reported. The copy keeps the listener's list
                // intact when the next ACTION_DOWN clears this one.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for ACTION_DOWN keeps the following move and up events coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are an eighth of a cell in radius, joined dots 1.5 times that, and lines half the
        // radius wide.
        float radius = cellSize() / 8;
        int selected = error ? COLOR_ERROR : COLOR_SELECTED;
        linePaint.setColor(selected);
        linePaint.setStrokeWidth(radius / 2);
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)),
                    centerX(pattern.get(i)), centerY(pattern.get(i)), linePaint);
        }
        // drawing is false after ACTION_UP, so the line to the finger disappears and only the
        // joined lines remain.
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int dot = 0; dot < 9; dot++) {
            dotPaint.setColor(pattern.contains(dot) ? selected : COLOR_NORMAL);
            canvas.drawCircle(centerX(dot), centerY(dot), pattern.contains(dot) ? radius * 1.5f : radius, dotPaint);
        }
    }
}
