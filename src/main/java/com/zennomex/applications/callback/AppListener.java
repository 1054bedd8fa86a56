/*
 * Callback base for the results of an application data load. Every hook has an empty body, so a
 * subclass overrides only the results it cares about: main, common, contact, hot or own
 * application lists, category menus, organizations and unread counts, plus error and completion.
 */
package com.zennomex.applications.callback;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.Organization;

import java.util.ArrayList;

public abstract class AppListener {

    public void onMainApplications(ArrayList<Application> applications) {
    }

    public void onCommonApplications(ArrayList<Application> commonApplications) {
    }

    public void onContactApplication(ArrayList<Application> contactApplication) {
    }

    public void onHotApplications(ArrayList<Application> hotApplications) {
    }

    public void onMineApplications(ArrayList<Application> mineApplications) {
    }

    public void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus) {
    }

    public void onOrganization(ArrayList<Organization> organizations) {
    }

    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos) {
    }


    /**
     * Carries a numeric code and a message; the default body ignores the failure.
     */
    public void onError(int code, String msg) {
    }

    public void onComplete() {
    }

    /**
     * 运维公告收到消息后
     */
    public void onMaintenanceInfoAccept() {
    }

}
