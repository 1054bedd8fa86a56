/*
 * Floating ad badge on a draggable base class. It supplies its layout through getLayoutId and
 * binds the image and close views in renderView. showSmallAdsInfo then shows or hides the badge
 * and loads its cover image.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;

/**
 * 广告悬浮窗
 */

public class AdsDragView extends AbstractDragFloatActionButton {
    ImageView ivAds;
    ImageView ivAdsClose;

    public AdsDragView(Context context) {
        super(context);
    }

    public AdsDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ads_drag;
    }

    @Override
    public void renderView(View view) {
        ivAds = view.findViewById(R.id.iv_ads);
        ivAdsClose = view.findViewById(R.id.iv_ads_close);
        // Closing hides the whole badge, not just the image. A later showSmallAdsInfo call with
        // non-null info makes it visible again.
        ivAdsClose.setOnClickListener(v -> setVisibility(GONE));
    }

    public void showSmallAdsInfo(AppAdsInfo2 info) {
        // Null info hides the badge instead of keeping the previous image.
        if (info != null) {
            setVisibility(VISIBLE);
            String coverImage = info.getCoverImage();
            // The GIF test is a case-insensitive suffix match on "gif", so "AD.GIF" is loaded as a
            // GIF at a fixed 60dp by 60dp. A null cover image skips this branch and goes to the
            // still-image loader.
            if (coverImage != null && coverImage.toLowerCase().endsWith("gif")) {
                ImageLoadUtils.loadGifWithOrgIdWH(ivAds, coverImage, "hipsam",
                        info.getOrganizationId(),
                        R.drawable.base_banner_default_0,
                        Utils.getDimen(R.dimen.dp_60),
                        Utils.getDimen(R.dimen.dp_60));
            } else {
                ImageLoadUtils.loadImageWithOrgId(
                        ivAds, coverImage, "hipsam", info.getOrganizationId(),
                        R.drawable.base_banner_default_0);
            }

        } else {
            setVisibility(GONE);
        }
    }
}
