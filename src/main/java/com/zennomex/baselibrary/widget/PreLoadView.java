package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;

/**
 * Placeholder drawn over a page while it loads: grey blocks in the shape of a header, a picture
 * and lines of text. The page hides it once loaded.
 */
public class PreLoadView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int backgroundColor;
    private final float unit;

    public PreLoadView(Context context) {
        this(context, null);
    }

    public PreLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(context.getResources().getColor(R.color.base_widget_skeleton));
        backgroundColor = context.getResources().getColor(R.color.base_widget_skeleton_bg);
        unit = context.getResources().getDimension(R.dimen.dp_4);
        // Taps must not reach the half-loaded page below.
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        // Margin is four units on each side; width is what lies between the two margins.
        float margin = unit * 4;
        float width = getWidth() - margin * 2;
        float y = margin;
        float radius = unit;
        // Header: round avatar and two short lines.
        canvas.drawCircle(margin + unit * 5, y + unit * 5, unit * 5, paint);
        // Header lines start 13 units in: 10 for the avatar's diameter plus a 3-unit gap.
        drawBar(canvas, margin + unit * 13, y + unit, width * 0.4f, unit * 3, radius);
        drawBar(canvas, margin + unit * 13, y + unit * 6, width * 0.25f, unit * 3, radius);
        // The header takes 16 units: the 10-unit avatar plus a 6-unit gap before the picture.
        y += unit * 16;
        // Picture block.
        drawBar(canvas, margin, y, width, width * 0.45f, radius);
        y += width * 0.45f + margin;
        // Text lines until the view is full, the last of each paragraph shorter.
        int line = 0;
        // A line is drawn only if its full 3-unit height fits above the bottom edge.
        while (y + unit * 3 < getHeight()) {
            // Every fourth line (index 3, 7, 11, …) ends a paragraph. It is 60% wide and is
            // followed by a 9-unit step instead of 6, so the gap grows from 3 to 6 units.
            boolean lastOfParagraph = line % 4 == 3;
            drawBar(canvas, margin, y, lastOfParagraph ? width * 0.6f : width, unit * 3, radius);
            y += lastOfParagraph ? unit * 9 : unit * 6;
            line++;
        }
    }

    private void drawBar(Canvas canvas, float left, float top, float w, float h, float radius) {
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
