package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * The user's menus; the applications grouped by category.
 */
public class Menus {
    private ArrayList<CategoryMenus> categoryMenus;

    public ArrayList<CategoryMenus> getCategoryMenus() {
        return categoryMenus;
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
