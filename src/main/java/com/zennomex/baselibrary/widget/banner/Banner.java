/*
 * An endless image carousel built on a ViewPager. The adapter reports ROUNDS copies of the item
 * list, each page maps back to an item by modulo, and paging starts in the middle copy; when the
 * pager comes to rest near either end it is moved back to the middle with no animation. Turning is
 * a Runnable on the main-thread Handler that posts itself again every DELAY_TIME ms. scheduleTurn
 * is the single place that decides whether it may run, so start, touch, attach and visibility
 * changes all go through it. setImages, setImageLoader and setOnBannerListener only store values,
 * and start() must be called after them.
 */
package com.zennomex.baselibrary.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennomex.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel. It shows one page per item given to setImages, drawn by the ImageLoader, with a
 * row of dots; after start() it turns to the next page every few seconds, endlessly, and stops
 * while touched or off screen. A tap reports the item's position.
 *
 * <pre>
 * banner.setImageLoader((context, item, imageView) -> ...)
 *       .setOnBannerListener(position -> ...)
 *       .setImages(items)
 *       .start();
 * </pre>
 */
public class Banner extends FrameLayout {

    public interface ImageLoader {
        void displayImage(Context context, Object item, ImageView imageView);
    }

    public interface OnBannerListener {
        void onBannerClick(int position);
    }

    private static final long DELAY_TIME = 3000;
    /**
     * Endless paging is a virtual range of this many rounds of the items; the pager is moved back
     * to the middle round whenever it comes near either end.
     */
    private static final int ROUNDS = 1000;

    private final ViewPager viewPager;
    private final LinearLayout llDots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items the runnable stops rescheduling itself, so a single page
            // never moves.
            if (items.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                // Reposting keeps the loop going; every path that stops turning removes this
                // callback, so at most one turn is ever pending.
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llDots = new LinearLayout(context);
        llDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        addView(llDots, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is a virtual page, for example 1501 with 3 items, and it maps to dot 1.
                selectDot(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int n = items.size();
                int current = viewPager.getCurrentItem();
                // Checking only when the pager is idle keeps the jump from cutting into a swipe or
                // an animation. With 3 items the range is 0 to 2999, and a rest below 3 or at 2997
                // or above jumps back: 2998 becomes 1500 + 2998 % 3 = 1501, the same item, with no
                // animation, so the user sees no change.
                if (state == ViewPager.SCROLL_STATE_IDLE && n > 1
                        && (current < n || current >= n * (ROUNDS - 1))) {
                    viewPager.setCurrentItem(middleOf(current), false);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Items to show, one page each; the ImageLoader turns an item into its picture. Takes effect
     * at start().
     */
    public Banner setImages(List<?> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        return this;
    }

    /**
     * Builds the pages from the current items (again, if called before) and starts turning them.
     */
    public Banner start() {
        // A pending turn from an earlier start is cancelled first so that two loops never run at
        // once.
        handler.removeCallbacks(turnPage);
        // A new adapter is set each time because the page count depends on the items as they are
        // now.
        viewPager.setAdapter(new BannerAdapter());
        buildDots();
        if (items.size() > 1) {
            // With one item the adapter has a single page, so there is no middle round to move to.
            viewPager.setCurrentItem(middleOf(0), false);
        }
        // With one item or none there are no dots, so this changes nothing.
        selectDot(0);
        started = true;
        scheduleTurn();
        return this;
    }

    /**
     * The page of the middle round that shows the same item as position.
     */
    private int middleOf(int position) {
        // With 3 items this is 3 × 500 + position % 3, so middleOf(0) = 1500.
        return items.size() * (ROUNDS / 2) + realPosition(position);
    }

    private int realPosition(int position) {
        // The empty check avoids a modulo by zero when start() runs with no items.
        return items.isEmpty() ? 0 : position % items.size();
    }

    private void buildDots() {
        llDots.removeAllViews();
        // A single page needs no indicator, so the row stays empty.
        if (items.size() <= 1) {
            return;
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_3);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            llDots.addView(dot, params);
        }
    }

    private void selectDot(int index) {
        for (int i = 0; i < llDots.getChildCount(); i++) {
            ((ImageView) llDots.getChildAt(i)).setImageResource(i == index
                    ? R.drawable.base_widget_dot_selected : R.drawable.base_widget_dot_normal);
        }
    }

    private void scheduleTurn() {
        handler.removeCallbacks(turnPage);
        // A turn is posted only after start(), with at least two items, while the view is attached
        // and its window is visible; otherwise it only cancels, which is how going off screen
        // stops the turning.
        if (started && items.size() > 1 && isAttachedToWindow() && getWindowVisibility() == VISIBLE) {
            handler.postDelayed(turnPage, DELAY_TIME);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Turning pauses while a finger is down, so it cannot move the page out from under a drag
        // or a tap.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Turning resumes when the gesture ends, whether it ends normally or is cancelled by a
            // parent.
            scheduleTurn();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        scheduleTurn();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // ROUNDS copies give the virtual range for endless paging; with 0 or 1 items the count
            // is the real size, so paging is plain.
            return items.size() > 1 ? items.size() * ROUNDS : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressLint("ClickableViewAccessibility")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The real index is captured here, so a click reports the item position (0 to size -
            // 1) and not the virtual page.
            final int real = realPosition(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows until the loader sets the picture, and it stays if no loader
            // was given.
            imageView.setImageResource(R.drawable.base_widget_banner_placeholder);
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), items.get(real), imageView);
            }
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(real);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView that instantiateItem returned, because isViewFromObject
            // compares the two for identity.
            container.removeView((View) object);
        }
    }
}
