/*
 * Placeholder for empty lists: an image, an optional main title, a secondary text line and an
 * optional refresh button. The constructor inflates the layout into this view and applies XML
 * attributes. The setters change the same child views afterwards.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

/**
 * 列表页面空页面
 */

public class EmptyView extends LinearLayout {

    private ImageView ivImage;
    private TextView tvText;
    private TextView tvMainTitle;
    private TextView tvRefresh;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children here, so the returned view is
        // this layout and the lookups search it.
        View view = LayoutInflater.from(context).inflate(R.layout.base_widget_empty, this);
        ivImage = view.findViewById(R.id.iv_image);
        tvMainTitle = view.findViewById(R.id.tv_main_title);
        tvText = view.findViewById(R.id.tv_title);
        tvRefresh = view.findViewById(R.id.tv_refresh);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Without an src attribute, base_none is shown.
        int resourceSrc = ta.getResourceId(R.styleable.EmptyView_src, R.drawable.base_none);
        String text = ta.getString(R.styleable.EmptyView_text);
        String mainText = ta.getString(R.styleable.EmptyView_main_text);
        // A pixel size that defaults to 18dp converted to pixels; it is used only when main_text
        // is given.
        int textSize = ta.getDimensionPixelSize(R.styleable.EmptyView_main_text_size, Utils.getDimen(R.dimen.dp_18));
        ivImage.setImageResource(resourceSrc);
        // A missing text attribute leaves whatever text the layout sets.
        if (text != null) {
            tvText.setText(text);
        }
        if (mainText != null) {
            // The size is in pixels here, unlike setMainTitle, which uses the default sp unit.
            tvMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvMainTitle.setVisibility(VISIBLE);
            tvMainTitle.setText(mainText);
        } else {
            tvMainTitle.setVisibility(GONE);
        }
        // Recycled only after every attribute has been read.
        ta.recycle();

    }

    /**
     * A non-null listener shows the refresh button; passing null hides it.
     */
    public void setOnRefreshListener(OnClickListener listener) {
        if (listener != null) {
            tvRefresh.setVisibility(VISIBLE);
            tvRefresh.setOnClickListener(listener);
        } else {
            tvRefresh.setVisibility(GONE);
        }
    }

    public void setSrc(int resId) {
        ivImage.setImageResource(resId);
    }

    public void setMainTitle(String mainText, int textSize) {
        tvMainTitle.setVisibility(VISIBLE);
        // Zero or a negative value keeps the current size. A positive value is taken as sp, so 18
        // means 18sp, not the 18 pixels of the XML path.
        if (textSize > 0) {
            tvMainTitle.setTextSize(textSize);
        }
        tvMainTitle.setText(mainText);
    }


    public void setText(String text) {
        tvText.setText(text);
    }
}
