/*
 * Declares the callbacks a view implements to receive category menus with their applications,
 * common and main application lists, the menu sort result, request errors tagged with a request
 * code, and per-menu unread information.
 */
package com.zennomex.applications.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;

import java.util.ArrayList;

public interface IBaseApplicationActivity extends IBaseActivity {
    void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus, ArrayList<Application> applications);

    void onCommonApplications(ArrayList<Application> applications);

    void onMainApplications(ArrayList<Application> applications);

    void onSortMenuSuccess(String msg);

    void onError(int requestCode, String errorMsg);

    void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos);
}
