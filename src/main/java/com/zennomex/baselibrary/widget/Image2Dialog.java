/*
 * Builder collects image, texts, cancelable flag and two click listeners; build passes them to the
 * private constructor, which fills the shared image-dialog layout. Each button calls its listener
 * with this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, or dismisses when it has none. A
 * listener that wants the dialog closed must dismiss it itself.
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
 * Version-update dialog: image, title, release notes and an OK button, with a cancel button when
 * a cancel text is given. The buttons do not close the dialog by themselves when a listener is
 * set, so a forced update can keep it open; without a listener a button just dismisses it.
 */
public class Image2Dialog extends Dialog {

    private Image2Dialog(Context context, Builder builder) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_image_dialog);
        // One flag drives both Back and outside taps; the builder defaults it to true.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        ImageView ivMain = findViewById(R.id.base_widget_iv_main);
        TextView tvTitle = findViewById(R.id.base_widget_tv_title);
        TextView tvContent = findViewById(R.id.base_widget_tv_content);
        TextView tvCancel = findViewById(R.id.base_widget_tv_cancel);
        TextView tvOk = findViewById(R.id.base_widget_tv_ok);
        View divider = findViewById(R.id.base_widget_v_btn_divider);

        // 0 means no image resource, and the image view is removed from the layout.
        if (builder.mainImage != 0) {
            ivMain.setImageResource(builder.mainImage);
        } else {
            ivMain.setVisibility(View.GONE);
        }
        tvTitle.setText(builder.title);
        tvContent.setText(builder.content);
        // Null or empty notes hide the text view; long notes scroll inside it through the movement
        // method.
        tvContent.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // No cancel text means a single OK button.
        if (builder.cancelText == null) {
            tvCancel.setVisibility(View.GONE);
            // The divider goes with the cancel button so no separator is left beside OK.
            divider.setVisibility(View.GONE);
        } else {
            // An empty string is not null, so it still shows the cancel button, only without text.
            tvCancel.setText(builder.cancelText);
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
                // A listener on OK replaces the default dismiss entirely.
                builder.onOKListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
    }

    public static class Builder {
        private int mainImage;
        private String title;
        private String content;
        /**
         * True unless setCancelable(false) is called, unlike the Image4 variant which derives it
         * from the cancel text.
         */
        private boolean cancelable = true;
        private String cancelText;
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

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Whether Back and taps outside close the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Null hides the cancel button.
         */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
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

        public Image2Dialog build(Context context) {
            return new Image2Dialog(context, this);
        }
    }
}
