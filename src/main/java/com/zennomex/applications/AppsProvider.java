/*
 * Passes each call straight to the AppCenter singleton, so every result reflects whatever that
 * shared instance holds at the time. The lookups by id and by code share one finder, which gets
 * either the id or the code and null for the other. The cache variants run AppCenter's init before
 * looking up. The common apps are returned as a JSON string rather than as a list.
 */
package com.zennomex.applications;

import android.content.Context;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.communication.IAppsProvider;

import java.util.ArrayList;

/**
 * The applications module's IAppsProvider (route /apps/provider): other modules reach the
 * AppCenter's applications through it.
 */
public class AppsProvider implements IAppsProvider {

    /**
     * The router calls this once when it creates the provider; the loading work is done in the
     * no-argument init instead.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void init() {
        AppCenter.getInstance().init();
    }

    @Override
    public void refresh() {
        AppCenter.getInstance().refresh();
    }

    @Override
    public void refreshUnReadNum() {
        AppCenter.getInstance().getMenuUnReadInfos();
    }

    /** The loaded application with the id, or null. */
    @Override
    public Application getApplicationById(String menuId) {
        return AppCenter.getInstance().findApplication(menuId, null);
    }

    @Override
    public Application getApplicationByCode(String menuCode) {
        // A null code returns null at once, so the finder is never called here with both arguments
        // null.
        return menuCode == null ? null : AppCenter.getInstance().findApplication(null, menuCode);
    }

    /** Like getApplicationById, but reads the saved menus first when none are loaded yet (e.g. at a cold start). */
    @Override
    public Application getApplicationFromCacheById(String menuId) {
        AppCenter.getInstance().init();
        return getApplicationById(menuId);
    }

    @Override
    public Application getApplicationFromCacheByCode(String menuCode) {
        AppCenter.getInstance().init();
        return getApplicationByCode(menuCode);
    }

    @Override
    public AppMaintenanceList.MaintenanceInfo getMaintenanceInfoByMenuId(String menuId) {
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    @Override
    public String getTenantIdByMenuId(String menuId) {
        return AppCenter.getInstance().getTenantIdByMenuId(menuId);
    }

    @Override
    public ArrayList<Application> getMineApplications() {
        return AppCenter.getInstance().getMineApplications();
    }

    @Override
    public ArrayList<Application> getApplicationsByUrl(String url) {
        return AppCenter.getInstance().getApplicationsByUrl(url);
    }

    /** The organization's common applications as JSON. */
    @Override
    public String getCommonApps(String organizationId) {
        // Gson serializes the list returned by AppCenter; callers must parse the string back.
        return new Gson().toJson(AppCenter.getInstance().getCommonApplications(organizationId));
    }
}
