package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennomex.baselibrary.utils.ImageLoaderListener;

/**
 * Loading cover for a page: a skeleton image (usually a screenshot of the page's layout) shown at
 * full width, top aligned. Until the image has loaded, or when it fails, grey placeholder blocks
 * stand in for it. Pass the view itself as the ImageLoaderListener of the image load.
 */
public class SkeletonView extends FrameLayout implements ImageLoaderListener {

    private final PreLoadView placeholder;
    private final ImageView imageView;

    public SkeletonView(Context context) {
        this(context, null);
    }

    public SkeletonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        placeholder = new PreLoadView(context);
        // Added first, so the image added next covers the blocks once it has content.
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // With adjustViewBounds, wrapped height follows the image's aspect ratio at full width.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Taps must not reach the page loading below.
        setClickable(true);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public boolean onException(Exception e) {
        // Brings the blocks back on failure, also after an earlier success.
        placeholder.setVisibility(VISIBLE);
        return false;
    }

    /**
     * The image now covers the page, so the blocks are hidden.
     */
    @Override
    public boolean onResourceReady(Bitmap resource) {
        placeholder.setVisibility(GONE);
        return false;
    }
}
