/*
 * Builds the page-grouped application lists for a download screen. The constructor creates empty
 * lists and the tab-name key table. init loads cached TApplication rows into a menu-id map and
 * copies the app, contact and mine lists from AppCenter. It then walks the configured functions to
 * build one PageApplications per page that has applications, with an "all" page placed first. init
 * is meant to run once, because every list it fills is appended to and never cleared.
 */
package com.zennomex.applications.presenter;

import android.util.ArrayMap;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.activity.IDownloadActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.bean.PageApplications;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.gen.TApplicationDao;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadActPresenter extends BasePresenter<IDownloadActivity> {

    private ArrayList<PageApplications> pageApplicationsList;
    private ArrayList<Application> allDownloadList;
    private ArrayList<Application> appPageDownloadList;
    private ArrayList<Application> contactPageDownloadList;
    private ArrayList<Application> minePageDownloadList;

    /**
     * Keyed by menu id; initAppCacheList fills it and getCacheApplicationByMenuId reads it.
     */
    private ArrayMap<String, TApplication> cacheAppMap;
    /**
     * Maps a function's index in the config to its tab-name key.
     */
    private HashMap<Integer, String> tabNameMap;
    private TApplicationDao tApplicationDao;

    public DownloadActPresenter() {

        pageApplicationsList = new ArrayList<>();
        allDownloadList = new ArrayList<>();
        appPageDownloadList = new ArrayList<>();
        contactPageDownloadList = new ArrayList<>();
        minePageDownloadList = new ArrayList<>();
        cacheAppMap = new ArrayMap<>();
        tabNameMap = new HashMap<>();
        tApplicationDao = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao();

        tabNameMap.put(0, "main_tabs_lang_0");
        tabNameMap.put(1, "main_tabs_lang_1");
        tabNameMap.put(2, "main_tabs_lang_2");
        tabNameMap.put(3, "main_tabs_lang_3");
        tabNameMap.put(4, "main_tabs_lang_4");
        tabNameMap.put(5, "main_tabs_lang_5");
    }

    public void init() {
        initAppCacheList();
        initPageApps();
        HippiusConfig config = (HippiusConfig) Hippius.getConfig("hippius_config");
        ArrayList<HippiusConfig.Function> functions;
        // A missing config gives no per-page entries, but the "all" page is still added.
        if (config == null) functions = new ArrayList<>();
        else functions = config.getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            HippiusConfig.Function function = functions.get(i);
            if ("app".equals(function.getPageCode()) ||
                    "contact".equals(function.getPageCode()) ||
                    "me".equals(function.getPageCode())) {
                PageApplications pageApplications = new PageApplications();
                // The key depends on the function's position, not its page code; for example, the
                // function at index 2 gets "main_tabs_lang_2". Indexes above 5 have no key and
                // leave the page name unset.
                String key = tabNameMap.get(i);
                if (!StringUtils.isEmpty(key) && getView() != null)
                    pageApplications.setPageName(getView().getTabName(key));
                pageApplications.setPageCode(function.getPageCode());
                pageApplications.setApplications(getApplications(function.getPageCode()));
                // The "all" list receives each matching page's applications, including pages that
                // are then skipped for being empty.
                allDownloadList.addAll(getApplications(function.getPageCode()));
                // Pages with no applications get no tab of their own.
                if (pageApplications.getApplications().size() > 0)
                    pageApplicationsList.add(pageApplications);
            }
        }

        PageApplications pageApplications = new PageApplications();
        pageApplications.setPageName(Utils.getString(R.string.base_all));
        pageApplications.setApplications(allDownloadList);
        // The "all" page is inserted at index 0 so it comes before the per-page tabs.
        pageApplicationsList.add(0, pageApplications);

        getView().onPageApplications(pageApplicationsList);
    }

    public void initAppCacheList() {
        List<TApplication> list = tApplicationDao.queryBuilder()
                .list();
        for (TApplication application : list) {
            // A later row with the same menu id replaces an earlier one.
            cacheAppMap.put(application.getMenuId(), application);
        }
    }

    public TApplication getCacheApplicationByMenuId(String menuId) {
        return cacheAppMap.get(menuId);
    }

    private void initPageApps() {
        appPageDownloadList.addAll(AppCenter.getInstance().getAppApplications());
        contactPageDownloadList.addAll(AppCenter.getInstance().getContactApplications());
        minePageDownloadList.addAll(AppCenter.getInstance().getMineApplications());
    }

    private ArrayList<Application> getApplications(String pageCode) {
        // Returns the field list itself, so the page object and the presenter share it; unknown
        // codes get a fresh empty list.
        if ("app".equals(pageCode)) return appPageDownloadList;
        else if ("contact".equals(pageCode)) return contactPageDownloadList;
        else if ("me".equals(pageCode)) return minePageDownloadList;
        else return new ArrayList<>();
    }
}
