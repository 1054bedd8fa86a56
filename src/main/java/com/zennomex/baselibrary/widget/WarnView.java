/*
 * A warning strip laid out in code rather than from XML: a horizontal row with the icon on the
 * left and the tip text filling the rest, centered vertically on a tinted background. The colors,
 * sizes and icon come from the library's resources, and setTipText only changes the text.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Warning strip shown above a page: an icon and one line of tip text.
 */
public class WarnView extends LinearLayout {

    private final TextView tvTip;

    public WarnView(Context context) {
        this(context, null);
    }

    public WarnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.base_widget_warn_bg));
        int padH = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        int padV = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        setPadding(padH, padV, padH, padV);

        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageResource(R.drawable.base_widget_warn_icon);
        addView(ivIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvTip = new TextView(context);
        tvTip.setTextColor(context.getResources().getColor(R.color.base_widget_warn_text));
        // getDimension has already turned the sp value into pixels, with the font scale included,
        // so the size is set in px to keep it from being scaled a second time.
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_13));
        // A width of 0 with weight 1 gives the tip all the width left after the icon and the
        // margin, so a long tip wraps instead of pushing the icon off the strip.
        LayoutParams tipParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        tipParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dp_8));
        addView(tvTip, tipParams);
    }

    public void setTipText(String tip) {
        tvTip.setText(tip);
    }
}
