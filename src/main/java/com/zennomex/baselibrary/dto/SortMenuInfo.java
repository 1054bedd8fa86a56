package com.zennomex.baselibrary.dto;

import java.util.ArrayList;

/**
 * Body of a menu reorder within one organization: every menu with its new 1-based place.
 */
public class SortMenuInfo {
    private String organizationId;
    /**
     * Starts empty, and items keep the order in which they were added.
     */
    private ArrayList<Item> items = new ArrayList<>();

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public static class Item {
        private String menuId;
        /**
         * Counts from 1: the third menu gets 3.
         */
        private int sequence;

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }
    }
}
