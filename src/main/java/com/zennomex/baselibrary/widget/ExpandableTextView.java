/*
 * Builds its own two children in code: the content text and a toggle button below it. setText sets
 * a flag and asks for layout. The next onMeasure then measures the whole text, counts its lines
 * and only then decides the line limit and whether the toggle is shown. Later measures skip that
 * check. A toggle click flips collapsed and the line limit directly, so the button stays visible
 * while the user switches back and forth.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Text that shows at most maxCollapsedLines lines (default 3) with a "More" button below when it
 * is longer; the button expands it fully and then reads "Less". Each setText starts collapsed.
 * The listener hears every expand and collapse.
 */
public class ExpandableTextView extends LinearLayout {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private final TextView tvContent;
    private final TextView tvToggle;
    /**
     * Read once from the layout attribute; it cannot change afterwards.
     */
    private final int maxCollapsedLines;
    /**
     * True shows at most maxCollapsedLines lines; it keeps its value across measures until a click
     * or setText.
     */
    private boolean collapsed = true;
    /**
     * Set when the text changed, so the next measure checks again whether it needs the button.
     */
    private boolean relayout;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 3);
        a.recycle();

        tvContent = new TextView(context);
        tvContent.setTextColor(context.getResources().getColor(R.color.base_widget_dialog_text));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_13));
        tvContent.setLineSpacing(context.getResources().getDimension(R.dimen.dp_2), 1f);
        // Full width, so the line count measured in onMeasure matches the width the text is really
        // shown at.
        addView(tvContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvToggle = new TextView(context);
        tvToggle.setText(R.string.base_widget_expand);
        tvToggle.setTextColor(context.getResources().getColor(R.color.base_widget_dialog_ok));
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_13));
        int pad = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        tvToggle.setPadding(0, pad, 0, pad);
        // Hidden until onMeasure finds more lines than the limit.
        tvToggle.setVisibility(GONE);
        LayoutParams toggleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.END;
        addView(tvToggle, toggleParams);
        // Only the line limit changes here; the following measure takes the plain path because
        // relayout is false, so the toggle stays visible.
        tvToggle.setOnClickListener(v -> {
            collapsed = !collapsed;
            tvToggle.setText(collapsed ? R.string.base_widget_expand : R.string.base_widget_collapse);
            tvContent.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
            if (listener != null) {
                // The second argument is the new state: true right after expanding.
                listener.onExpandStateChanged(tvContent, !collapsed);
            }
        });
    }

    public void setText(CharSequence text) {
        // The flag must be set before requestLayout so the coming measure runs the line check on
        // the new text.
        relayout = true;
        collapsed = true;
        tvToggle.setText(R.string.base_widget_expand);
        tvContent.setText(text);
        requestLayout();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the whole text first to learn whether it is longer than the collapsed height.
        tvToggle.setVisibility(GONE);
        tvContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count is only valid after measuring with no limit. Example: limit 3 with 2
        // lines returns here with the toggle hidden; 5 lines go on to apply the limit.
        if (tvContent.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // This follows the current collapsed state, so an expanded view keeps its full text.
        if (collapsed) {
            tvContent.setMaxLines(maxCollapsedLines);
        }
        tvToggle.setVisibility(VISIBLE);
        // The line limit and the now visible toggle both change the heights from the first pass,
        // so the children are measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
