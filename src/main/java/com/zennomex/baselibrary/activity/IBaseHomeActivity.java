package com.zennomex.baselibrary.activity;

import androidx.fragment.app.Fragment;

/**
 * What the home screen offers the pages it hosts: the current tenant and its listeners, tab
 * badges and visibility, the theme and activity results for fragments.
 */
public interface IBaseHomeActivity extends IBaseActivity {

    void setCurrentTenant(String tenantId, String tenantName);

    void addTenantChangeListener(OnTenantChangeListener listener);

    void removeTenantChangeListener(OnTenantChangeListener listener);

    void updateAppTheme(String openAppId);

    void setBadgeViewCount(String pageCode, int count);

    /**
     * Sets the same badge as the pageCode overload, but picks the tab by its position.
     */
    void setBadgeViewCount(int pageIndex, int count);

    void setTabBarVisible(boolean visible);

    void requestResult(int requestCode, Fragment fragment);

    interface OnTenantChangeListener {
        void onTenantChange(String tenantId, String tenantName);
    }
}
