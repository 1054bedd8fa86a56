/*
 * An ImageView whose height follows a pull gesture reported through mPullListener, and which calls
 * an ImageListener once a pull is held past a threshold. The height grows with how far percent
 * exceeds 1, scaled by fullSize against dp_105. Crossing the threshold schedules runnable after
 * 500 ms. Falling back below it, or releasing, removes that callback, so onFullImageShow fires
 * only if the pull stays past the mark that long.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public class PullImageView extends ImageView {

    private static final String TAG = "PullImageView";
    private float fullSize = 3;  // 要拉动多少距离才会触发某个事件
    private boolean isFulling = false;  // 标记当前是是否已将被触发了释放就改变某件事的距离

    public PullImageView(Context context) {
        super(context);
    }

    public PullImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PullImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 外部调用
     * @param fullSize 要达到多少才会触发某个事件
     */
    public void setFullSize(float fullSize) {
        this.fullSize = fullSize;
    }

    public RefreshHeader1.PullListener mPullListener = new RefreshHeader1.PullListener() {
        @Override
        public void onPulling(float percent, int offset, int height, int maxDragHeight) {
            int dimen = Utils.getDimen(R.dimen.dp_105);
            // Example: fullSize 3 and percent 2.5 give 1.5 / 3, half of dp_105; percent 4 gives
            // all of it. At percent 1 or below, the height is left as it was.
            float imageHeight = (percent - 1) / fullSize * dimen;
            if (imageHeight > 0) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = (int) imageHeight;
                setLayoutParams(layoutParams);
            }
            if (!isFulling) {
                // The mark is 0.3 below fullSize, so 2.7 by default. isFulling lets only the first
                // crossing schedule the callback and stays set after the pull drops back, so
                // crossing again schedules nothing until onReleasing clears it.
                if ((percent - 1) > (fullSize - 0.3)) {
                    isFulling = true;
                    PullImageView.this.postDelayed(runnable, 500);
                }
            }
            if ((percent - 1) < (fullSize - 0.3)) {
                PullImageView.this.removeCallbacks(runnable);
            }
        }

        @Override
        public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
            int dimen = Utils.getDimen(R.dimen.dp_105);
            float imageHeight = (percent - 1) / fullSize * dimen;
            // Clamped to 0, so a release at percent 1 or below always collapses the image.
            if (!(imageHeight > 0))
                imageHeight = 0;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = (int) imageHeight;
            setLayoutParams(layoutParams);
            isFulling = false;
            PullImageView.this.removeCallbacks(runnable);
        }
    };

    // 接口回调
    private ImageListener mImageListener;
    public interface ImageListener{
        void onFullImageShow();
    }
    public void setImageListener(ImageListener l) {
        this.mImageListener = l;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mImageListener != null) {
                mImageListener.onFullImageShow();
            }
        }
    };
}
