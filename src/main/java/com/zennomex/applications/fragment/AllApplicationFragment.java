package com.zennomex.applications.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.activity.AppSearchActivity;
import com.zennomex.applications.activity.ApplicationActivity;
import com.zennomex.applications.adapter.ApplicationAdapter;
import com.zennomex.applications.callback.IApp;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Banner;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SwitchView;

import java.util.ArrayList;

/**
 * All applications as a page of its own: the common apps above, then every category (a tab per
 * category scrolls to it). Editing happens in ApplicationActivity, which the "more" button opens
 * at the selected category.
 */
public class AllApplicationFragment extends BaseApplicationFragment implements IApp {
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout ctllBar;
    TabLayout tabMenu;
    RecyclerView rcvApps;
    RecyclerView rcvCommonApps;
    EmptyView emptyView;
    View border;
    LinearLayout llSearch;
    RelativeLayout rltSwitch;
    SwitchView multiPageSwitch;
    ImageView ivMore;

    private final ArrayList<Application> commonApps = new ArrayList<>();
    private final ArrayList<Application> apps = new ArrayList<>();
    private final ArrayList<Integer> titlePositions = new ArrayList<>();
    private final ArrayList<String> categoryIds = new ArrayList<>();
    private ApplicationAdapter commonAdapter;
    private ApplicationAdapter appsAdapter;
    private GridLayoutManager appsLayoutManager;
    private boolean tabsBuilding;

    public static AllApplicationFragment newInstance() {
        return new AllApplicationFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.app_fragment_all_application;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        rltSwitch.setVisibility(View.GONE);
        commonAdapter = new ApplicationAdapter(getContext(), commonApps);
        commonAdapter.setAppManager(this);
        commonAdapter.setOnItemClickListener(position -> openApplication(commonApps.get(position)));
        rcvCommonApps.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rcvCommonApps.setAdapter(commonAdapter);

        appsAdapter = new ApplicationAdapter(getContext(), apps);
        appsAdapter.setAppManager(this);
        appsAdapter.setOnItemClickListener(position -> {
            if (!"application_category_title".equals(apps.get(position).getMenuType())) {
                openApplication(apps.get(position));
            }
        });
        appsLayoutManager = new GridLayoutManager(getContext(), 5);
        appsLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return "application_category_title".equals(apps.get(position).getMenuType()) ? 5 : 1;
            }
        });
        rcvApps.setLayoutManager(appsLayoutManager);
        rcvApps.setAdapter(appsAdapter);
        tabMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!tabsBuilding && tab.getPosition() < titlePositions.size()) {
                    appsLayoutManager.scrollToPositionWithOffset(titlePositions.get(tab.getPosition()), 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
        llSearch.setOnClickListener(v -> AppSearchActivity.startActivity(getActivity(), false, commonApps, false));
        super.onBindView(savedInstanceState);
    }

    @Override
    public void onCommonApplications(ArrayList<Application> applications) {
        commonApps.clear();
        commonApps.addAll(applications);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus) {
        apps.clear();
        titlePositions.clear();
        categoryIds.clear();
        tabsBuilding = true;
        tabMenu.removeAllTabs();
        for (Menus.CategoryMenus category : categoryMenus) {
            Application title = new Application();
            title.setMenuType("application_category_title");
            title.setMenuName(category.getCategoryName());
            titlePositions.add(apps.size());
            categoryIds.add(category.getCategoryId());
            apps.add(title);
            apps.addAll(category.getMenuVersionDTOList());
            tabMenu.addTab(tabMenu.newTab().setText(category.getCategoryName()));
        }
        tabsBuilding = false;
        appsAdapter.notifyDataSetChanged();
        emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the application list for editing, at the selected category. */
    public void onTabMoreClick() {
        int selected = tabMenu.getSelectedTabPosition();
        String anchor = selected >= 0 && selected < categoryIds.size() ? categoryIds.get(selected) : "all";
        ApplicationActivity.startActivity(getActivity(), true, anchor, true);
    }

    @Override
    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos) {
        commonAdapter.onMenuUnReadInfos(unReadInfos);
        appsAdapter.onMenuUnReadInfos(unReadInfos);
    }

    @Override
    public void onDownloadUpdate(AppDownloadEvent event) {
        super.onDownloadUpdate(event);
        if (commonAdapter != null) {
            commonAdapter.updateStatus(event);
            appsAdapter.updateStatus(event);
        }
    }

    @Override
    public boolean needUpdate(Application application) {
        return super.needUpdate(application);
    }

    @Override
    public boolean isNewApp(Application application) {
        return super.isNewApp(application);
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    @Override
    protected ArrayList<Application> getApplicationsByUrl(String url) {
        return AppCenter.getInstance().getApplicationsByUrl(url);
    }

    @Override
    protected void refreshUnReadNum() {
        AppCenter.getInstance().getMenuUnReadInfos();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onBannerList(ArrayList<Banner> banners) {
    }

    @Override
    public void onBannerError() {
    }

    @Override
    public void onOrganizations(ArrayList<Organization> organizations) {
    }

    @Override
    public void onError(int code, String message) {
        Toast(message);
    }

    @Override
    public void onMaintenanceInfo() {
    }

    @Override
    public void onAppAdsInfo(boolean success, ArrayList<AppAdsInfo2> appAdsInfos, String infoType) {
    }
}
