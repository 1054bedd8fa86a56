/*
 * Reusable title bar with a back button, an optional close button, a title, and right-side text
 * and icon. The constructor reads XML attributes, inflates the bar, and wires back and close only
 * when the context is an Activity. Back runs the caller's listener when one is set. Otherwise it
 * hides the soft keyboard of a top BaseFragment and steps back through the fragment stack or the
 * activity. Close finishes the activity.
 */
package com.zennomex.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.Utils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 通用header 标题栏
 */

public class HeaderBar extends RelativeLayout {

    private View mView;
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivRightIcon;
    private TextView tvRightText;
    private OnClickListener onBackClickListener = null;

    public HeaderBar(Context context) {
        this(context, null);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar);
        String title = ta.getString(R.styleable.HeaderBar_title);
        String rightText = ta.getString(R.styleable.HeaderBar_rightText);
        // The background falls back to the theme's second_bg_color.
        int bgColor = ta.getColor(R.styleable.HeaderBar_backGroundColor, Utils.getColorAttr( context, R.attr.second_bg_color, false));
        // The bottom border shows unless borderEnable is false, while the close button stays
        // hidden unless closeEnable is true.
        boolean borderEnable = ta.getBoolean(R.styleable.HeaderBar_borderEnable, true);
        boolean closeEnable = ta.getBoolean(R.styleable.HeaderBar_closeEnable, false);
        // A value of 0 means no right icon, so the layout's own icon is left as is.
        int rightIcon = ta.getResourceId(R.styleable.HeaderBar_rightIcon, 0);
        // Every attribute is read into locals before this, so the array is no longer needed.
        ta.recycle();
        mView = LayoutInflater.from(context).inflate(R.layout.base_widget_header_bar, this);
        mView.setBackgroundColor(bgColor);
        tvTitle = mView.findViewById(R.id.tv_title);
        ivBack = mView.findViewById(R.id.iv_back);
        tvRightText = mView.findViewById(R.id.tv_right);
        ivRightIcon = mView.findViewById(R.id.iv_right);
        View border = mView.findViewById(R.id.border);
        ivClose = mView.findViewById(R.id.iv_close);
        border.setVisibility(borderEnable ? VISIBLE : GONE);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (rightText != null) {
            tvRightText.setText(rightText);
        }
        ivClose.setVisibility(closeEnable ? VISIBLE : GONE);
        // A context that only wraps an activity, such as a ContextThemeWrapper, fails this test,
        // which leaves back and close without listeners.
        if (context instanceof Activity) {
            ivBack.setOnClickListener(v -> onBackPressed(context));
            ivClose.setOnClickListener(v -> onFinish(context));
        }
        if (rightIcon != 0) {
            ivRightIcon.setImageResource(rightIcon);
        }
    }

    public void setCloseVisibility(boolean visibility) {
        ivClose.setVisibility(visibility?VISIBLE:GONE);
    }
    /**
     * Replaces the default back handling. Passing null restores it, since onBackPressed checks for
     * null on each click.
     */
    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    private void onBackPressed(Context context) {
        if (onBackClickListener != null) {
            onBackClickListener.onClick(ivBack);
        } else {
            onClose(context);
        }
    }

    //返回：先收起软键盘再回退
    private void onClose(Context context) {

        // In Fragmentation activities, the keyboard of a BaseFragment on top is hidden before
        // popping, so it does not stay open over the previous screen. Other activities use plain
        // onBackPressed.
        if (context instanceof SupportActivity) {
            if (((SupportActivity) context).getTopFragment() instanceof BaseFragment) {
                ((BaseFragment) ((SupportActivity) context).getTopFragment()).hideSoftInput();
            }
            ((SupportActivity) context).onBackPressedSupport();
        } else if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    //关闭页面
    private void onFinish(Context context) {
        // Close finishes the whole activity even when fragments are stacked, unlike back, which
        // pops one step.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * Takes a string resource id and resolves it through Utils.getString.
     */
    public void setTitle(int title) {
        this.tvTitle.setText(Utils.getString(title));
    }

    public void setTvRightText(String tvRightText) {
        this.tvRightText.setText(tvRightText);
    }

    public void setTvRightText(int txtId) {
        this.tvRightText.setText(Utils.getString(txtId));
    }

    public void setIvRightIcon(int icon) {
        this.ivRightIcon.setImageResource(icon);
    }

    public void setTvRightClickListener(OnClickListener listener) {
        this.tvRightText.setOnClickListener(listener);
    }

    public TextView getTvRightText() {
        return tvRightText;
    }

    /**
     * Only changes visibility; the icon set in XML or by setIvRightIcon stays.
     */
    public void setIvRightIconEnable(boolean show) {
        this.ivRightIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIvRightClickListener(OnClickListener listener) {
        this.ivRightIcon.setOnClickListener(listener);
    }
}
