/*
 * Builder collects two image resources and two strings; build passes them to the private
 * constructor, which inflates a fixed layout and fills it. The dialog cannot be cancelled and has
 * no buttons, so the caller must keep the instance and dismiss it.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Message dialog without buttons: a main image, a small status image beside the title and a
 * subtitle. It stays until the code dismisses it (e.g. "registered, logging in").
 */
public class Image0Dialog extends Dialog {

    /**
     * Private, so Builder.build is the only way to create one.
     */
    private Image0Dialog(Context context, Builder builder) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_image0_dialog);
        // Neither Back nor a tap outside closes it.
        setCancelable(false);
        ImageView ivMain = findViewById(R.id.base_widget_iv_main);
        ImageView ivSub = findViewById(R.id.base_widget_iv_sub);
        TextView tvTitle = findViewById(R.id.base_widget_tv_title);
        TextView tvSubTitle = findViewById(R.id.base_widget_tv_sub_title);
        // 0 means no resource; the main image then keeps what the layout shows.
        if (builder.mainImgRes != 0) {
            ivMain.setImageResource(builder.mainImgRes);
        }
        // Unlike the main image, the status image is hidden when it is 0.
        if (builder.subImgRes != 0) {
            ivSub.setImageResource(builder.subImgRes);
        } else {
            ivSub.setVisibility(View.GONE);
        }
        tvTitle.setText(builder.mainTitle);
        tvSubTitle.setText(builder.subTitle);
    }

    public static class Builder {
        private int mainImgRes;
        private int subImgRes;
        private String mainTitle;
        private String subTitle;

        public Builder setMainImgRes(int mainImgRes) {
            this.mainImgRes = mainImgRes;
            return this;
        }

        public Builder setSubImgRes(int subImgRes) {
            this.subImgRes = subImgRes;
            return this;
        }

        public Builder setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Image0Dialog build(Context context) {
            return new Image0Dialog(context, this);
        }
    }
}
