/*
 * Builds its spinner and status text in code and switches between them on calls from the refresh
 * layout. A refreshing flag lets the refresh state win over pull updates until onFinish clears it.
 */
package com.zennomex.baselibrary.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Pull-to-refresh header: a status line ("pull down", "release", "refreshing", "refreshed" or
 * "failed") with a spinner while refreshing. The refresh layout drives it: onPulling while the
 * finger pulls (percent = pull distance / header height), onRefreshing when the refresh starts and
 * onFinish when it ends.
 */
public class CustomRefreshHeader extends LinearLayout {

    private final ProgressBar pbLoading;
    private final TextView tvStatus;
    /**
     * Set by onRefreshing and cleared by onFinish; while true, onPulling leaves the spinner and
     * the refreshing text alone.
     */
    private boolean refreshing;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        setPadding(0, pad, 0, pad);

        // Spinner is added first so it sits left of the text. It starts GONE, so the text is
        // centred alone until a refresh begins.
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        pbLoading = new ProgressBar(context);
        pbLoading.setIndeterminate(true);
        pbLoading.setVisibility(GONE);
        LayoutParams pbParams = new LayoutParams(size, size);
        pbParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.dp_8));
        addView(pbLoading, pbParams);

        tvStatus = new TextView(context);
        tvStatus.setText(R.string.base_widget_refresh_pull);
        tvStatus.setTextColor(context.getResources().getColor(R.color.gray_9b));
        // getDimension already returns pixels, so the size is set in PX; passing it as SP would
        // scale it twice.
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_13));
        addView(tvStatus, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        if (!refreshing) {
            pbLoading.setVisibility(GONE);
            // percent 1 means the pull has reached the header height. For example, 90 px pulled on
            // a 60 px header gives 1.5 and the release text, while 30 px gives 0.5 and the pull
            // text.
            tvStatus.setText(percent >= 1f ? R.string.base_widget_refresh_release : R.string.base_widget_refresh_pull);
        }
    }

    public void onRefreshing() {
        refreshing = true;
        pbLoading.setVisibility(VISIBLE);
        tvStatus.setText(R.string.base_widget_refresh_refreshing);
    }

    /**
     * Clears the flag so the next pull updates the text again; the finish or failed text stays
     * until then.
     */
    public void onFinish(boolean success) {
        refreshing = false;
        pbLoading.setVisibility(GONE);
        tvStatus.setText(success ? R.string.base_widget_refresh_finish : R.string.base_widget_refresh_failed);
    }
}
