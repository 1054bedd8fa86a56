package com.zennomex.baselibrary.bean;

/**
 * One entry of the menu maintenance list: a sub-application (menu) under maintenance and the
 * notice shown instead of opening it.
 */
public class AppMaintenanceList {
    private String menuId;
    private MaintenanceInfo maintenanceInfo;

    public String getMenuId() {
        return menuId;
    }

    public MaintenanceInfo getMaintenanceInfo() {
        return maintenanceInfo;
    }

    /**
     * Static, so it can be created without an enclosing AppMaintenanceList.
     */
    public static class MaintenanceInfo {
        private String maintenanceDescribe;

        public String getMaintenanceDescribe() {
            return maintenanceDescribe;
        }
    }
}
