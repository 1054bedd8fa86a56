/*
 * Adds two children in the constructor: the download icon, centred, and the dot, pinned to the top
 * end corner inside the padding. setSignalVisible only toggles the dot.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennomex.baselibrary.R;

/**
 * Download shortcut icon with a red dot that signals something new there (e.g. apps that can be
 * updated). The dot is hidden until setSignalVisible(true).
 */
public class SignalItem extends FrameLayout {

    private final ImageView ivSignal;

    public SignalItem(Context context) {
        this(context, null);
    }

    public SignalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same 4dp on every side, so the dot's corner sits 4dp in from the edge.
        int pad = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        setPadding(pad, pad, pad, pad);
        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageResource(R.drawable.base_widget_download_icon);
        addView(ivIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the icon, so the dot is drawn over it where they overlap.
        ivSignal = new ImageView(context);
        ivSignal.setImageResource(R.drawable.base_widget_signal_dot);
        ivSignal.setVisibility(GONE);
        addView(ivSignal, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setSignalVisible(boolean visible) {
        ivSignal.setVisibility(visible ? VISIBLE : GONE);
    }
}
