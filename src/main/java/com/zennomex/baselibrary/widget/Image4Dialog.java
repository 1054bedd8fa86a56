/*
 * Builder collects image, title, tip, notes, button texts, colours and listeners; build passes
 * them to the private constructor, which fills the shared image-dialog layout. Whether a cancel
 * text was given decides three things together: cancel button visibility, Back and outside taps.
 * Each button calls its listener with this dialog and the button constant, or dismisses when it
 * has none.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Sub-app download/update dialog: image, title, an optional important tip (e.g. "this update is
 * required"), the version notes, and OK plus an optional cancel button. Without a cancel text
 * there is no way to close it other than OK, so Back and taps outside are ignored too.
 */
public class Image4Dialog extends Dialog {

    private Image4Dialog(Context context, Builder builder) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_image_dialog);
        // Example: cancel text "Later" shows the cancel button and lets Back or an outside tap
        // close the dialog; null leaves OK as the only way out.
        boolean hasCancel = builder.cancelText != null;
        setCancelable(hasCancel);
        setCanceledOnTouchOutside(hasCancel);

        ImageView ivMain = findViewById(R.id.base_widget_iv_main);
        TextView tvTitle = findViewById(R.id.base_widget_tv_title);
        TextView tvImportTip = findViewById(R.id.base_widget_tv_import_tip);
        TextView tvContent = findViewById(R.id.base_widget_tv_content);
        TextView tvCancel = findViewById(R.id.base_widget_tv_cancel);
        TextView tvOk = findViewById(R.id.base_widget_tv_ok);

        if (builder.mainImage != 0) {
            ivMain.setImageResource(builder.mainImage);
        } else {
            ivMain.setVisibility(View.GONE);
        }
        tvTitle.setText(builder.title);
        // A null tip leaves the tip view at whatever visibility the layout gives it.
        if (builder.importTip != null) {
            tvImportTip.setText(builder.importTip);
            tvImportTip.setVisibility(View.VISIBLE);
        }
        tvContent.setText(builder.content);
        // Null or empty notes hide the text view; long notes scroll inside it.
        tvContent.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (hasCancel) {
            tvCancel.setText(builder.cancelText);
        } else {
            // The divider goes with the cancel button so no separator is left beside OK.
            tvCancel.setVisibility(View.GONE);
            findViewById(R.id.base_widget_v_btn_divider).setVisibility(View.GONE);
        }
        // Colour resources; 0 keeps the layout's colour.
        if (builder.cancelTextColor != 0) {
            // The value is looked up as a colour resource id, so callers must pass an R.color id,
            // not an ARGB value.
            tvCancel.setTextColor(context.getResources().getColor(builder.cancelTextColor));
        }
        if (builder.okTextColor != 0) {
            tvOk.setTextColor(context.getResources().getColor(builder.okTextColor));
        }
        // Null keeps the OK text from the layout.
        if (builder.okText != null) {
            tvOk.setText(builder.okText);
        }
        tvCancel.setOnClickListener(v -> {
            if (builder.onCancelListener != null) {
                // The dialog itself is passed so the listener can dismiss it or leave it open.
                builder.onCancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        });
        tvOk.setOnClickListener(v -> {
            if (builder.onOKListener != null) {
                // With a listener set, OK does not dismiss; the dialog stays open unless the
                // listener closes it.
                builder.onOKListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
    }

    public static class Builder {
        private int mainImage;
        private String title;
        /**
         * Text for the tip view above the notes.
         */
        private String importTip;
        private String content;
        private String cancelText;
        /**
         * Colour resource ids for the button texts; 0 keeps the layout's colours.
         */
        private int cancelTextColor;
        private int okTextColor;
        private String okText;
        /**
         * Null listeners make the matching button dismiss the dialog.
         */
        private DialogInterface.OnClickListener onCancelListener;
        private DialogInterface.OnClickListener onOKListener;

        public Builder setMainImage(int mainImage) {
            this.mainImage = mainImage;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Null hides the tip.
         */
        public Builder setImportTip(String importTip) {
            this.importTip = importTip;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Null hides the cancel button and makes the dialog not cancelable.
         */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setOkTextColor(int okTextColor) {
            this.okTextColor = okTextColor;
            return this;
        }

        public Builder setOKText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnOKListener(DialogInterface.OnClickListener onOKListener) {
            this.onOKListener = onOKListener;
            return this;
        }

        public Image4Dialog build(Context context) {
            return new Image4Dialog(context, this);
        }
    }
}
