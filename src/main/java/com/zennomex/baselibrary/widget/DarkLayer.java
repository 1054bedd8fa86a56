package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;

/**
 * Translucent black layer laid over light content so it is dimmed while the system is in dark
 * mode; in light mode it draws nothing. It never takes touches.
 */
public class DarkLayer extends View {

    private final int dimColor;

    public DarkLayer(Context context) {
        this(context, null);
    }

    public DarkLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimColor = context.getResources().getColor(R.color.base_widget_dark_layer);
        setClickable(false);
        setFocusable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // uiMode is read at draw time rather than cached, so the layer always matches the current
        // mode. The mask keeps only the night bits out of the other uiMode fields.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            canvas.drawColor(dimColor);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without this redraw, the layer keeps its old dim state after a mode switch until
        // something else invalidates it.
        invalidate();
    }
}
