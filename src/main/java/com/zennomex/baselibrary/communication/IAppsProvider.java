/*
 * Declares the service other modules look up through ARouter as an IProvider. It offers
 * Application lookups by menu id or menu code, in plain and FromCache forms, and maintenance info
 * and tenant id by menu id. It also returns the user's applications, applications for a url and
 * common apps per organization, beside init, refresh and refreshUnReadNum.
 */
package com.zennomex.baselibrary.communication;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;

import java.util.ArrayList;

/**
 * The applications module's app cache, looked up through ARouter by the other modules.
 */
public interface IAppsProvider extends IProvider {

    void init();

    void refresh();

    void refreshUnReadNum();

    Application getApplicationById(String menuId);

    Application getApplicationByCode(String menuCode);

    Application getApplicationFromCacheById(String menuId);

    Application getApplicationFromCacheByCode(String menuCode);

    AppMaintenanceList.MaintenanceInfo getMaintenanceInfoByMenuId(String menuId);

    String getTenantIdByMenuId(String menuId);

    ArrayList<Application> getMineApplications();

    ArrayList<Application> getApplicationsByUrl(String url);

    String getCommonApps(String organizationId);
}
