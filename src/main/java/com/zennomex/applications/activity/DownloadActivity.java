/*
 * Lists installable applications on tabbed, swipeable pages tinted with the colour of the calling
 * page. onBindView reads the extras and styles the tabs. When the shared AppCenter has already
 * loaded, it asks the presenter to build the pages at once; otherwise it registers firstLoad and
 * starts a refresh, so the presenter starts when loading completes. The presenter answers through
 * onPageApplications, which fills the pager and selects the requested page, and through
 * getTabName, which resolves a key to text.
 */
package com.zennomex.applications.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.adapter.DownloadPagerAdapter;
import com.zennomex.applications.callback.AppListener;
import com.zennomex.applications.presenter.DownloadActPresenter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PageApplications;
import com.zennomex.baselibrary.utils.Utils;

import java.util.ArrayList;

/**
 * The download centre (route /apps/downloadactivity): one page of installable applications per
 * home page (app, contact, me) after an "all" page. Extras: PAGE_COLOR, the colour resource of the
 * page it was opened from, and PAGE_CODE, the page to show first.
 */
public class DownloadActivity extends BaseActivity<DownloadActPresenter, IDownloadActivity> implements IDownloadActivity {
    public static final String PAGE_COLOR = "PAGE_COLOR";
    public static final String PAGE_CODE = "PAGE_CODE";

    /**
     * A colour resource id, not a colour value; Utils.getColor resolves it each time it is
     * applied.
     */
    private int pageColor;
    private String pageCode;
    private TabLayout tabPages;
    private ViewPager vpPages;

    // Waits for the first load of the menus when the centre is opened before anything loaded them.
    private final AppListener firstLoad = new AppListener() {
        @Override
        public void onComplete() {
            // Removes itself first, so later refreshes of the shared AppCenter do not rebuild the
            // pages again.
            AppCenter.getInstance().removeAppListener(this);
            getPresenter().init();
        }
    };

    @Override
    protected Object setLayout() {
        return R.layout.app_activity_download;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected DownloadActPresenter createPresenter() {
        return new DownloadActPresenter();
    }

    @Override
    protected IDownloadActivity createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Falls back to the module's own page colour when the caller passes none.
        pageColor = getIntent().getIntExtra(PAGE_COLOR, R.color.app_page_color);
        pageCode = getIntent().getStringExtra(PAGE_CODE);
        tabPages = findViewById(R.id.tab_pages);
        vpPages = findViewById(R.id.vp_pages);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tabPages.setSelectedTabIndicatorColor(Utils.getColor(pageColor));
        tabPages.setTabTextColors(Utils.getColor(R.color.text_dark_gray), Utils.getColor(pageColor));

        AppCenter.getInstance().init();
        if (AppCenter.getInstance().isLoaded()) {
            getPresenter().init();
        } else {
            // The listener is added before refresh starts, so a load that completes straight away
            // still reaches it.
            AppCenter.getInstance().addAppListener(firstLoad);
            AppCenter.getInstance().refresh();
        }
    }

    @Override
    public void onPageApplications(ArrayList<PageApplications> pageApplications) {
        vpPages.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager(), pageApplications, pageColor));
        // Keeps every page alive, so swiping back to a page never rebuilds its fragment.
        vpPages.setOffscreenPageLimit(pageApplications.size());
        tabPages.setupWithViewPager(vpPages);
        // With a null pageCode the first page stays selected; if several pages share the code, the
        // last match wins.
        for (int i = 0; i < pageApplications.size(); i++) {
            if (pageCode != null && pageCode.equals(pageApplications.get(i).getPageCode())) {
                vpPages.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public String getTabName(String key) {
        return Utils.getString(key, this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters in case the load never completed, so the AppCenter singleton no longer
        // reaches this finished activity.
        AppCenter.getInstance().removeAppListener(firstLoad);
        super.onDestroy();
    }
}
