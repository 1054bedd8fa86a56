/*
 * Builds a prompt dialog from the base_dialog_tip layout with a title, an optional highlighted
 * tip, scrollable content and up to two buttons. Builder only stores values; build creates a new
 * TipDialog and applies them, so one Builder can produce several dialogs. A button is shown only
 * when it has a click handler, and if either one is missing, line is hidden too.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.StringUtils;

public class TipDialog extends Dialog {

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set in the constructor so build can look up the child views right after
        // creating the dialog.
        setContentView(R.layout.base_dialog_tip);
    }

    public static class Builder {
        private String title;
        private String importTip;
        private String content;
        private String cancelText;
        private String okText;
        /**
         * Holds a colour resource id, not a colour value; the default 0 leaves the layout's
         * colour.
         */
        private int okTextColor;
        private boolean cancelable = true;

        private DialogInterface.OnClickListener onOkClickListener;
        private DialogInterface.OnClickListener onCancelClickListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setImportTip(String importTip) {
            this.importTip = importTip;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setOkTextColor(int color) {
            this.okTextColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnOkClickListener(DialogInterface.OnClickListener listener) {
            this.onOkClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(DialogInterface.OnClickListener listener) {
            this.onCancelClickListener = listener;
            return this;
        }

        public TipDialog build(Context context) {
            final TipDialog dialog = new TipDialog(context, R.style.Dialog_No_Border);

            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            View line = dialog.findViewById(R.id.line);
            tvTitle.setText(title);
            if (StringUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            }

            TextView importTipView = dialog.findViewById(R.id.tv_important_tip);
            importTipView.setText(importTip);
            // Made visible only for a non-null tip, so an empty string still shows the view.
            if (importTip != null) {
                importTipView.setVisibility(View.VISIBLE);
            }

            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(content);

            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            tvCancel.setText(cancelText);
            TextView tvOk = dialog.findViewById(R.id.tv_ok);
            // Clicks are forwarded with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE but do
            // not dismiss it; the listener has to do that.
            if (onCancelClickListener != null) {
                tvCancel.setOnClickListener(view -> {
                    onCancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                });
            } else {
                tvCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            // The OK button needs both text and a listener. With only one of them it stays hidden.
            if (okText != null && onOkClickListener != null) {
                tvOk.setVisibility(View.VISIBLE);
                // Only a positive id is resolved through ContextCompat.getColor; 0 keeps the
                // colour from the layout.
                if (okTextColor > 0) {
                    tvOk.setTextColor(ContextCompat.getColor(context, okTextColor));
                }
                tvOk.setText(okText);
                tvOk.setOnClickListener(view -> {
                    onOkClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                });
            } else {
                tvOk.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            // Applied last and independent of the buttons. With the default true, the dialog is
            // cancelable.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
