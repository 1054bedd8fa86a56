/*
 * Draws a row of equal dots and keeps two numbers in step with a ViewPager: count, taken from the
 * adapter, and current, taken from the pager. setViewPager must be called before any dots show. It
 * hooks page selection, adapter swaps and the adapter's data-set observer. Page selection only
 * redraws, while the other two go through refreshCount, which also requests a layout because the
 * measured width depends on count.
 */
package com.zennomex.baselibrary.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennomex.baselibrary.R;

/**
 * One dot per page of a ViewPager, centred in a row, with the current page's dot highlighted.
 * It follows page changes and changes of the adapter's page count.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private final int selectedColor;
    private final int normalColor;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * Number of dots; 0 draws nothing and measures to the padding alone. current is the
     * highlighted index, and an index outside 0..count-1 highlights no dot.
     */
    private int count;
    private int current;

    /**
     * watchAdapter registers this on the attached adapter, so notifyDataSetChanged resizes the
     * row.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCount();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = context.getResources().getDimension(R.dimen.dp_4);
        gap = context.getResources().getDimension(R.dimen.dp_8);
        selectedColor = context.getResources().getColor(R.color.base_widget_indicator_selected);
        normalColor = context.getResources().getColor(R.color.base_widget_indicator_normal);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> watchAdapter(newAdapter));
        watchAdapter(viewPager.getAdapter());
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the attached adapter can
     * change the count; a null adapter gives zero dots.
     */
    private void watchAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        refreshCount();
    }

    private void refreshCount() {
        count = adapter == null ? 0 : adapter.getCount();
        // current is re-read as well, since the pager's current item can move when its data
        // changes.
        current = viewPager == null ? 0 : viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count diameters plus count-1 gaps. For example, radius 4 px, gap 8 px and 3
        // dots give 24 + 16 = 40 px plus padding. max keeps the gap term at 0 for zero dots, and
        // resolveSize lets the parent's spec cap or override the result.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * gap;
        // Centres the row in the actual width, ignoring padding. For example, width 100 and total
        // 40 give startX 34 and dots at 34, 50 and 66.
        float startX = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(startX + i * (radius * 2 + gap), cy, radius, paint);
        }
    }
}
