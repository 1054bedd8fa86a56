/*
 * Pairs a menu id with its unread count; the id can be set and read, but the count can only be
 * read.
 */
package com.zennomex.baselibrary.bean;

/**
 * Unread message count of one sub-application menu.
 */
public class MenuUnReadInfo {
    private String menuId;
    /**
     * Boxed, so a missing count reads as null, not 0.
     */
    private Integer messageCount;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public Integer getMessageCount() {
        return messageCount;
    }
}
