/*
 * Base fragment for application pages, paired with a BaseApplicationPresenter. Binding the view
 * starts the presenter's initial load, and organization changes and refreshes are forwarded to the
 * presenter. createView returns the fragment itself, so the presenter's results come back through
 * the IBaseApplicationFragment callbacks implemented here and in subclasses.
 */
package com.zennomex.applications.fragment;

import android.os.Bundle;

import com.zennomex.applications.R;
import com.zennomex.applications.presenter.BaseApplicationPresenter;
import com.zennomex.baselibrary.bean.Banner;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.fragment.BaseAppFragment;

import java.util.ArrayList;

public abstract class BaseApplicationFragment extends BaseAppFragment<BaseApplicationPresenter, IBaseApplicationFragment> implements IBaseApplicationFragment {

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        getPresenter().initData();
    }

    protected int getPageColor() {
        return R.color.app_page_color;
    }

    protected void setMasterOrganization(String orgId) {
        getPresenter().setOrgId(orgId);
    }

    protected void refresh() {
        getPresenter().refreshData();
    }

    @Override
    protected BaseApplicationPresenter createPresenter() {
        return new BaseApplicationPresenter();
    }

    @Override
    protected IBaseApplicationFragment createView() {
        return this;
    }

    /**
     * Left empty so subclasses need to override only the callbacks they use.
     */
    @Override
    public void onBannerList(ArrayList<Banner> banners) {
    }

    @Override
    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos) {

    }
}
