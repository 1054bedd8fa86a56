package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * The user's menus; the applications grouped by category.
 */
public class Menus {
    private ArrayList<CategoryMenus> categoryMenus;
    // the menus of each organization (tenant) the user belongs to
    private ArrayList<TenantMenus> tenantMenus;

    public ArrayList<CategoryMenus> getCategoryMenus() {
        return categoryMenus;
    }

    public ArrayList<TenantMenus> getTenantMenus() {
        return tenantMenus;
    }

    /**
     * One organization's menus: its categories, the user's common and main (shortcut) areas in
     * the user's order, and the apps placed on the contact and "me" pages.
     */
    public static class TenantMenus {
        private String organizationId;
        private String organizationName;
        // 1: the user's master organization
        private int masterFlag;
        /**
         * Each list is null when it was not loaded; none is initialized here.
         */
        private ArrayList<CategoryMenus> categoryMenus;
        private ArrayList<Application> commonMenus;
        private ArrayList<Application> mainMenus;
        private ArrayList<Application> contactMenus;
        private ArrayList<Application> mineMenus;

        public String getOrganizationId() {
            return organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public int getMasterFlag() {
            return masterFlag;
        }

        public ArrayList<CategoryMenus> getCategoryMenus() {
            return categoryMenus;
        }

        /**
         * The getters return the live lists, so reordering one changes what this object holds.
         */
        public ArrayList<Application> getCommonMenus() {
            return commonMenus;
        }

        public ArrayList<Application> getMainMenus() {
            return mainMenus;
        }

        public ArrayList<Application> getContactMenus() {
            return contactMenus;
        }

        public ArrayList<Application> getMineMenus() {
            return mineMenus;
        }
    }

    /**
     * One category and its applications, in display order.
     */
    public static class CategoryMenus {
        private String categoryId;
        private String categoryName;
        private ArrayList<Application> menuVersionDTOList;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public ArrayList<Application> getMenuVersionDTOList() {
            return menuVersionDTOList;
        }
    }
}
