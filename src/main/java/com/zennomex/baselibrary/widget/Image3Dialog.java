/*
 * Builder collects an image resource, title and text; build passes them to the private
 * constructor, which fills the shared image-dialog layout. It hides that layout's cancel button
 * and divider, sets a fixed "got it" text on OK and makes OK dismiss. Cancelable is left at the
 * Dialog default.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Notice dialog (e.g. an app under maintenance): image, title, text and one button that closes
 * it.
 */
public class Image3Dialog extends Dialog {

    private Image3Dialog(Context context, Builder builder) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_image_dialog);

        ImageView ivMain = findViewById(R.id.base_widget_iv_main);
        TextView tvTitle = findViewById(R.id.base_widget_tv_title);
        TextView tvContent = findViewById(R.id.base_widget_tv_content);
        TextView tvOk = findViewById(R.id.base_widget_tv_ok);

        // 0 means no image resource, and the image view is removed.
        if (builder.mainImgRes != 0) {
            ivMain.setImageResource(builder.mainImgRes);
        } else {
            ivMain.setVisibility(View.GONE);
        }
        tvTitle.setText(builder.mainTitle);
        tvContent.setText(builder.content);
        // Null or empty text hides the text view; long text scrolls inside it.
        tvContent.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The layout holds two buttons; hiding cancel and its divider leaves OK alone.
        findViewById(R.id.base_widget_tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.base_widget_v_btn_divider).setVisibility(View.GONE);
        tvOk.setText(R.string.base_widget_got_it);
        // No listener can be set; closing is all OK does.
        tvOk.setOnClickListener(v -> dismiss());
    }

    public static class Builder {
        private int mainImgRes;
        private String mainTitle;
        private String content;

        public Builder setMainImgRes(int mainImgRes) {
            this.mainImgRes = mainImgRes;
            return this;
        }

        public Builder setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Image3Dialog build(Context context) {
            return new Image3Dialog(context, this);
        }
    }
}
