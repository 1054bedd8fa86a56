/*
 * Inflates its own layout into itself, then fills the image and name from the ipvSrc and ipvText
 * attributes. The select flag drives both the check mark's visibility and the view's selected
 * state.
 */
package com.zennomex.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A pickable card background: its image (iv_bg), its name and a mark shown while it is selected.
 * The image and name can come from the layout (ipvSrc, ipvText).
 */
public class ImagePikerView extends FrameLayout {
    private final ImageView ivBg;
    private final TextView tvName;
    private final View ivSelect;
    /**
     * Mirrors the view's selected state; setSelect is the only place that changes it.
     */
    private boolean select;

    public ImagePikerView(Context context) {
        this(context, null);
    }

    public ImagePikerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true places the layout's children under this FrameLayout, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.contact_view_image_piker, this, true);
        ivBg = findViewById(R.id.iv_bg);
        tvName = findViewById(R.id.tv_card_name);
        ivSelect = findViewById(R.id.iv_select);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImagePikerView);
        // 0 means no ipvSrc was given, so the layout's own image stays.
        int src = a.getResourceId(R.styleable.ImagePikerView_ipvSrc, 0);
        if (src != 0) {
            ivBg.setImageResource(src);
        }
        // getString gives null when ipvText is absent, which leaves the text empty.
        tvName.setText(a.getString(R.styleable.ImagePikerView_ipvText));
        a.recycle();
        setClickable(true);
        // Starts unselected, which hides the mark.
        setSelect(false);
    }

    public void setOnclickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setSelect(boolean select) {
        this.select = select;
        ivSelect.setVisibility(select ? VISIBLE : GONE);
        // setSelected also lets selector drawables in the layout react.
        setSelected(select);
    }

    public boolean isSelect() {
        return select;
    }

    public void setTextName(String name) {
        tvName.setText(name);
    }
}
