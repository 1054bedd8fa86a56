/*
 * Shows up to five guide images in a swipeable pager and reveals a login button on the last page.
 * onBindView fills the drawable list through initDrawables, sets pageCount from how many images
 * loaded, and installs the adapter only when at least one loaded. A page-change listener and a
 * single-page check below it show the login text on the last page. The last page's click area
 * calls goLoginPage, which calls Utils.login(null) and closes the activity. The circle indicator
 * is bound to the pager but every visibility call in this class hides it.
 */
package com.zennomex.mainlibrary.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.indicator.CircleIndicator;
import com.zennomex.mainlibrary.R;
import com.zennomex.mainlibrary.R2;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R2.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R2.id.circle_indicator)
    CircleIndicator circleIndicator;
    @BindView(R2.id.tv_login_now)
    TextView tvLoginNow;
    /**
     * Number of pages, equal to the number of images that loaded; the last page is index pageCount
     * - 1.
     */
    private int pageCount = 0;
    /**
     * Tried in order by resource name. Loading stops at the first name with no drawable, so if
     * main_guide_2 is missing only pages 0 and 1 appear, even when main_guide_3 and main_guide_4
     * exist.
     */
    private String[] imageGuides = new String[]{"main_guide_0", "main_guide_1", "main_guide_2", "main_guide_3", "main_guide_4"};
    private ArrayList<Drawable> imgDrawables = new ArrayList<>();

    /**
     * 获取界面布局文件ID
     *
     * @return
     */
    @Override
    protected Object setLayout() {
        return R.layout.main_activity_guide;
    }

    /**
     * 页面绑定处理
     *
     * @param savedInstanceState
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Loading must run before pageCount is read, because it is taken from the list this fills.
        initDrawables();
        pageCount = imgDrawables.size();
        if (imgDrawables.size() == 0) {
            // With no images no adapter is set, so the pager stays empty and only the toast is
            // shown.
            Toast("The number of guide images is wrong,please connect developer");
        } else {
            setPagerAdapter();
        }
        circleIndicator.setViewPager(vpGuide);
        circleIndicator.setVisibility(View.GONE);
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping onto the last page shows the login text, and leaving it hides the text
                // again.
                if (position == pageCount - 1) {
                    circleIndicator.setVisibility(View.GONE);
                    tvLoginNow.setVisibility(View.VISIBLE);
                } else
                    tvLoginNow.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With one page no page change can happen, so the listener never fires and the login text
        // is shown here directly.
        if (pageCount == 1) {
            circleIndicator.setVisibility(View.GONE);
            tvLoginNow.setVisibility(View.VISIBLE);
        }
    }

    private void initDrawables() {
        // The bound of 5 matches the length of imageGuides, so the index never leaves the array.
        for (int i = 0; i < 5; i++) {
            Drawable img = Utils.getDrawable(imageGuides[i], Hippius.getApplicationContext());
            if (img == null) {
                // Returning keeps the images found so far; the gap also ends the sequence.
                return;
            }
            imgDrawables.add(img);
        }
    }

    /**
     * The View parameter lets this method serve as the OnClickListener method reference on the
     * last page.
     */
    private void goLoginPage(View view) {
        Utils.login(null);
        finish();
    }

    private void setPagerAdapter() {
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view is inflated without attaching, added by hand, and returned as the page
                // key, which isViewFromObject matches by identity.
                View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.main_guide_item, container, false);
                ((ImageView) view.findViewById(R.id.iv_view)).setImageDrawable(imgDrawables.get(position));
                // Only the last page gets a click handler, so tapping earlier pages does nothing.
                if (position == pageCount - 1) {
                    view.findViewById(R.id.v_click).setOnClickListener(GuideActivity.this::goLoginPage);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * 创建Presenter
     *
     * @return
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 接口实现用于 Presenter 回调数据到 View 层
     *
     * @return
     */
    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
