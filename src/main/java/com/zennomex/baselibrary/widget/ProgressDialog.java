package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;

import com.zennomex.baselibrary.R;

/**
 * Small modal loading dialog: a spinner over a dark rounded card. Taps outside do not close it;
 * Back does.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_progress_dialog);
        // Only outside taps are blocked; the dialog stays cancelable, so Back dismisses it.
        setCanceledOnTouchOutside(false);
    }
}
