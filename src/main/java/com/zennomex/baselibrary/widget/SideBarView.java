/*
 * Splits its height, less padding, into equal cells, one per entry of LETTERS; both drawing and
 * touch map a y position to a cell through cellHeight. selectedIndex is the shared state. A touch
 * sets it, onDraw highlights that letter and fills the background while it is set, and lift or
 * cancel resets it to -1 after reporting the letter.
 */
package com.zennomex.baselibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennomex.baselibrary.R;

/**
 * Vertical A-Z (and #) index. Touching it reports the letter under the finger: onLetterSelected
 * on touch down, onLetterChanged each time the finger moves onto another letter, and
 * onLetterReleased when the finger lifts.
 */
public class SideBarView extends View {

    public interface LetterSelectListener {
        void onLetterSelected(String letter);

        void onLetterChanged(String letter);

        void onLetterReleased(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int selectedColor;
    private final int touchBgColor;
    /**
     * -1 while no finger is down; otherwise the index into LETTERS of the highlighted letter.
     */
    private int selectedIndex = -1;
    private LetterSelectListener listener;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = context.getResources().getColor(R.color.base_widget_sidebar_text);
        selectedColor = context.getResources().getColor(R.color.base_widget_sidebar_selected);
        touchBgColor = context.getResources().getColor(R.color.base_widget_sidebar_touch_bg);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterSelectListen(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getResources().getDimensionPixelSize(R.dimen.dp_24);
        // Width defaults to 24dp within the parent's limit. Height takes the size the parent
        // offers, and the cells stretch to fill it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float cellHeight() {
        // For example, 540px of height with no padding gives 540 / 27 = 20px per letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIndex >= 0) {
            canvas.drawColor(touchBgColor);
        }
        float cell = cellHeight();
        float maxText = getResources().getDimension(R.dimen.sp_12);
        // Text is capped at 80% of a cell so that letters do not touch. A 20px cell allows at most
        // 16px, and the sp_12 size is used instead if it is smaller.
        paint.setTextSize(Math.min(maxText, cell * 0.8f));
        float cx = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? selectedColor : textColor);
            paint.setFakeBoldText(i == selectedIndex);
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyph's middle sits on the cell's centre.
            canvas.drawText(LETTERS[i], cx, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellHeight();
        // A finger at y = 105 with 20px cells gives index 5, "F". A view with no height (cell 0)
        // skips the division. The clamp maps a finger above the top to "A" and one below the
        // bottom to "#".
        int index = cell <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / cell);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // The action is compared without masking, so pointer events from extra fingers fall
        // through to View's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onLetterSelected(LETTERS[index]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the last highlighted letter. The up event's position is used only if no
                // down event was seen.
                String letter = LETTERS[selectedIndex >= 0 ? selectedIndex : index];
                selectedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterReleased(letter);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
