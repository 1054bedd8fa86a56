/*
 * Full-screen image viewer that pages through a list of image paths or URLs, starting at a given
 * index. The index arrives as a string extra and the list as a string array extra. readIntent
 * parses both, and init clamps the index into the list before handing an adapter and start page to
 * the ViewPager. ImageAdapter inflates one page per entry and loads it with Glide, either from the
 * network or from a local file.
 */
package com.zennomex.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;

import java.io.File;
import java.util.ArrayList;

public class BrowsePictureActivity extends BaseActivity {

    public static final String CURRENT_INDEX = "current_index";
    public static final String URLS = "urls";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    private int mCurrentIndex;
    private ArrayList<String> mUrls;
    @BindView(R2.id.vp_image_show)
    ViewPager mViewPager;

    public static void startActivity(Context context, String currentIndex, ArrayList<String> urls) {
        Intent intent = new Intent(context, BrowsePictureActivity.class);
        intent.putExtra(CURRENT_INDEX, currentIndex);
        intent.putStringArrayListExtra(URLS, urls);
        context.startActivity(intent);
    }

    /**
     * Single-image shortcut; the index is turned into a string because readIntent parses
     * CURRENT_INDEX from a string.
     */
    public static void startActivity(Context context, Integer current_index, String url) {
        ArrayList<String> locImgUrls = new ArrayList<>();
        locImgUrls.add(url);
        Intent intent = new Intent(context, BrowsePictureActivity.class);
        intent.putExtra(CURRENT_INDEX, current_index.toString());
        intent.putStringArrayListExtra(URLS, locImgUrls);
        context.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.browse_aty_photo;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Light status bar icons are forced here over the theme-based choice made in
        // BaseActivity.initImmersionBar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        readIntent(getIntent());
        init();
    }

    /**
     * With a null presenter and view, BaseActivity attaches nothing.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    private void init() {
        ImageAdapter adapter = new ImageAdapter();
        // Clamps the start page into range: index 5 with 3 urls becomes 2 and -1 becomes 0, while
        // an empty list leaves -1.
        if (mCurrentIndex < 0) {
            mCurrentIndex = 0;
        } else if (mCurrentIndex >= mUrls.size()) {
            mCurrentIndex = mUrls.size() - 1;
        }
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        adapter.notifyDataSetChanged();
    }

    private void readIntent(Intent intent) {
        // A missing or non-numeric index throws NumberFormatException here, before any page is
        // built.
        mCurrentIndex = Integer.parseInt(intent.getStringExtra(CURRENT_INDEX));
        mUrls = intent.getStringArrayListExtra(URLS);
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_view_image, container, false);
            ImageView image = itemView.findViewById(R.id.iv_browse_image);
            // Any entry containing http is loaded as a URL; anything else is treated as a file
            // path, and a missing file leaves the page blank.
            if(mUrls.get(position).contains(HTTP) || mUrls.get(position).contains(HTTPS)){
                Glide.with(getApplicationContext()).load(mUrls.get(position)).into(image);
            } else {
                File f = new File(mUrls.get(position));
                if(f.exists()) {
                    Glide.with(getApplicationContext()).load(f).into(image);
                }
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its inflated view, so an identity check is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
