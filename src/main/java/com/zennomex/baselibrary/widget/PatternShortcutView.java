/*
 * Renders a small 3 × 3 dot grid in which each of the nine cells is painted in the foreground
 * colour when its flag in pattern is set, and in the background colour otherwise. Cells are
 * indexed row by row, index = row × 3 + col, from 0 at top left to 8 at bottom right. setPattern
 * replaces the flags, appendPattern adds one and clear resets them all, each followed by a redraw.
 * While run is false the first two are ignored, but clear still works.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;

import java.util.List;

/**
 * 九宫格缩略图
 */
public class PatternShortcutView extends View {
    private static final String TAG = "PatternShortcutView";
    //屏幕默认为正方形
    private Paint paintBackground;
    private Paint paintForeground;
    private float span;
    private boolean[] pattern = new boolean[]{false, false, false, false, false, false, false, false, false};
    private float radius = 10;
    private int appendedIndex = 0;
    private boolean run = true;

    public PatternShortcutView(Context context) {
        this(context, null);
    }

    public PatternShortcutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackground.setColor(getResources().getColor(R.color.light_gray));

        paintForeground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintForeground.setColor(getResources().getColor(R.color.login_page_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Spacing comes only from the width. Example: width 100 and radius 10 give span 50 − 20 =
        // 30, so the centres sit at 10, 40 and 70 on each axis.
        span = getWidth() / 2 - 2 * radius;
        int i = 0;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                if (pattern[i]) {
                    canvas.drawCircle(col * span + radius, row * span + radius, radius, paintForeground);
                } else {
                    canvas.drawCircle(col * span + radius, row * span + radius, radius, paintBackground);
                }
                i++;
            }
        }
    }

    public void setPattern(List<Integer> patternList) {
        if (!run) {
            return;
        }
        appendedIndex = 0;
        pattern = new boolean[]{false, false, false, false, false, false, false, false, false};
        // Each entry must be 0–8, or the array access throws. A repeated index just sets the same
        // flag again.
        for (int i = 0; i < patternList.size(); i++) {
            pattern[patternList.get(i)] = true;
        }
        invalidate();
    }

    public void appendPattern(int index) {
        if (!run) {
            return;
        }
        pattern[index] = true;
        invalidate();
    }

    public void clear() {
        appendedIndex = 0;
        pattern = new boolean[]{false, false, false, false, false, false, false, false, false};
        invalidate();
    }

    public void setRun(boolean run) {
        this.run = run;
    }
}
