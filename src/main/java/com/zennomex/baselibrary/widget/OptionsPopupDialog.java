/*
 * Builds one fixed-height text row per option string in the constructor, in array order, so the
 * index a row reports matches the option's position in the array. The listener is read at tap
 * time, so it may be set after newInstance.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Centered list of options. Tapping one closes the dialog and reports the option's index.
 */
public class OptionsPopupDialog extends Dialog {

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private OnOptionsItemClickedListener listener;

    private OptionsPopupDialog(Context context, String[] options) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_options_dialog);
        LinearLayout llOptions = findViewById(R.id.base_widget_ll_options);
        int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_48);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        for (int i = 0; i < options.length; i++) {
            // Copied into a final local so that each row's click lambda captures its own index;
            // for example, the third row reports 2.
            final int which = i;
            TextView row = new TextView(context);
            row.setText(options[i]);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, 0, padding, 0);
            // getDimension already returns screen-scaled pixels, so the size is set in px to avoid
            // scaling it twice.
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_15));
            row.setTextColor(context.getResources().getColor(R.color.base_widget_dialog_title));
            row.setOnClickListener(v -> {
                // The dialog closes before the listener runs, so a listener may open another
                // dialog without this one still showing.
                dismiss();
                if (listener != null) {
                    listener.onOptionsItemClicked(which);
                }
            });
            llOptions.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    public static OptionsPopupDialog newInstance(Context context, String[] options) {
        return new OptionsPopupDialog(context, options);
    }

    public void setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
    }
}
