package com.zennomex.applications.activity;

import android.os.Bundle;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.presenter.BaseAppActivityPresenter;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;

import java.util.ArrayList;

/**
 * Base of the application-centre screens: wires the presenter, which passes on the AppCenter's
 * lists (loading them when nothing is loaded yet) and saves the order of the common and main
 * apps.
 */
public abstract class BaseApplicationActivity extends BaseAppActivity<BaseAppActivityPresenter, IBaseApplicationActivity>
        implements IBaseApplicationActivity {

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // init runs before initData, so the presenter sees whatever the AppCenter already holds.
        AppCenter.getInstance().init();
        getPresenter().initData();
        // A refresh happens only when nothing is loaded yet, so opening a screen does not reload
        // the menus each time.
        if (!AppCenter.getInstance().isLoaded()) {
            AppCenter.getInstance().refresh();
        }
    }

    @Override
    protected BaseAppActivityPresenter createPresenter() {
        return new BaseAppActivityPresenter();
    }

    @Override
    protected IBaseApplicationActivity createView() {
        return this;
    }

    @Override
    protected int getPageColor() {
        return R.color.app_page_color;
    }

    /** Saves the order of the common apps (the list as shown). */
    protected void sortMenuList(ArrayList<Application> applications) {
        getPresenter().sortMenuList(applications);
    }

    /** Saves the order of the main (shortcut) apps. */
    protected void sortAreaMenuList(ArrayList<Application> applications) {
        getPresenter().sortAreaMenuList(applications);
    }

    @Override
    public void onSortMenuSuccess(String msg) {
        Toast(msg);
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        Toast(errorMsg);
    }

    @Override
    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos) {
    }
}
